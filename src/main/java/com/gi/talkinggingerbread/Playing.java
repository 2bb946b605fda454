/*
 * Drives the main play screen: it builds the character view, wires the record, reverse, bells,
 * dance, send-card and share buttons, and switches between three UI modes. changeUI is the hub
 * that every mode button ends in. It first tears down the widgets of the mode held in lastUIMode,
 * then brings up the new mode's widgets and rebinds the three shared number buttons to that mode's
 * song listeners. The character view feeds back into it: its animation hooks reveal the reverse
 * button and force default mode once startup ends. changeUI and initCharacter rely on fields that
 * initUIElements sets (buttons, songList, layoutPiano); initCharacter passes layoutPiano as it
 * stands, so it is null there if initUIElements has not run yet.
 */
package com.gi.talkinggingerbread;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gi.playinglibrary.PlayingActivity;
import com.gi.playinglibrary.PlayingBaseSplash;
import com.gi.playinglibrary.core.listeners.OpenActivityListener;
import com.gi.playinglibrary.core.listeners.TellAFriendListener;
import com.gi.playinglibrary.core.utils.AnimationFactory;
import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.playinglibrary.extras.promo.PromoBannerDialog;
import com.gi.talkinggingerbread.data.CustomSongListWithDance;
import com.gi.talkinggingerbread.listener.CustomSongOggListener;
import com.gi.talkinggingerbread.listener.OnChangeDanceListener;
import com.gi.talkinggingerbread.listener.SongCsvListener;
import com.gi.talkinggingerbread.listeners.OnTouchListenerGinger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Playing extends PlayingActivity
{
	/**
	 * Mode ids compared with the inherited lastUIMode; a 0 in that field means no mode has been
	 * shown yet, which changeUI handles as a separate case.
	 */
	private static final byte UIMODE_DEFAULT = 1;
	private static final byte UIMODE_BELLS = 2;
	private static final byte UIMODE_DANCE = 3;
	
	/**
	 * Built in initUIElements from the song button, drawable and dance button id lists; every song
	 * listener receives it, and changeUI calls resetNumeros on it when leaving bells or dance
	 * mode.
	 */
	private CustomSongListWithDance songList;
	
	/**
	 * Self reference the share listener reads; set in onCreate and again in initUIElements if
	 * still null.
	 */
	private Playing playing;
	private int plistResId;
		
	private ImageView btGrabar;
	private ImageButton reverseButton, bellsModeButton, danceModeButton;
	private LinearLayout layoutPiano;
	
	/**
	 * Carries the ads and market-reference flags into the card dialog opened by the send button.
	 */
	private Bundle bundle;
		
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
						
		this.playing = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not only after creation, so whatever initializeParams sets is
		// redone each time the screen comes back to the front.
		this.initializeParams();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Ends the whole process after the superclass cleanup, so no static state of the app
		// outlives this activity.
		System.exit(0);
	}
	
	@Override
	public void showExitCollectionBanner(PromoBannerDialog.AfterBanner afterBanner) {
		// Skips the banner and goes straight to back navigation; afterBanner is never invoked
		// here.
		this.onBackPressed();
	}
	
	@Override
	protected boolean showPurchaseButton() {	
		return true;
	}
	
	@Override
	public void showButtonsLoading() {
		super.showButtonsLoading();
		
		// showPurchaseButton returns true in this class, so these buttons are hidden only if a
		// subclass overrides it to return false.
		if( !this.showPurchaseButton() ) {
			this.friendCollectionButton.setVisibility( View.GONE );
		
			//COMPRAR
			this.findViewById(R.id.imageButtonCompra).setVisibility( View.GONE );
		}
	}

	@Override
	protected void initUIElements() {
		super.initUIElements();
		
		// Guards the case where playing is still unset when this runs, because the share listener
		// below dereferences it.
		if( this.playing == null ) {
			this.playing = this;
		}
		
		//GRABAR
		this.btGrabar = (ImageView) this.findViewById( R.id.imageButtonGrabar );
		// The record button is the way back to default mode; if default is already active,
		// changeUI does nothing but rewrite lastUIMode.
		this.btGrabar.setOnClickListener( new View.OnClickListener() {			
			@Override
			public void onClick( View v ) {
				Playing.this.changeUI( UIMODE_DEFAULT );
			}
		} );
		
		// Must exist before any mode change, because changeUI's bells and dance branches call
		// resetNumeros on it and every number-button listener captures it.
		this.songList = new CustomSongListWithDance( this, this.getButtonsViewIds(), this.getButtonDrawableResIds(), this.getDanceButtonViewIds() );
		
		//REVERSE
		this.reverseButton = (ImageButton)this.findViewById( R.id.imageButtonReverse );
		this.reverseButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Hides itself at once; GingerView.specialAnimationActions shows it again when the
				// "petardoStand" animation is reached.
				v.setVisibility( View.GONE );
				Playing.this.character.playAnimation( "petardoreverse" );
			}
		} );
	
		//CAMPANA!!!!!!!!!!
		this.bellsModeButton = (ImageButton) this.findViewById( R.id.imageButtonCampana );
		this.bellsModeButton.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				// The animation starts before the mode switch; when bells mode is left for
				// default, changeUI plays "guardacampana" in its place.
				Playing.this.character.playAnimation( "sacarcampana" );
				Playing.this.changeUI( UIMODE_BELLS );
			}
		} );		
		
		this.layoutPiano = (LinearLayout) this.findViewById( R.id.layoutPiano );
		
		//VILLANCICO!!!!
		this.danceModeButton = (ImageButton) this.findViewById( R.id.imageButtonBaile );
		this.danceModeButton.setOnClickListener( new View.OnClickListener() {		
			@Override
			public void onClick( View v ) {
				// lastUIMode is read before changeUI updates it, so it still holds the mode being
				// left; leaving bells plays a transition animation instead of the plain dance
				// idle.
				if( Playing.this.lastUIMode == UIMODE_BELLS ) {
					Playing.this.character.playAnimation( "guardacampanatodance" );
				}
				else {
					Playing.this.character.playAnimation( "IdleVillancico" );
				}
				
				Playing.this.changeUI( UIMODE_DANCE );
			}
		} );
		
		// Built on each initUIElements call and captured by reference by the send listener, so the
		// dialog receives the flags as they were read here.
		this.bundle = new Bundle();
		this.bundle.putBoolean( "Ads_enabled", this.getAdsEnabled() );
		this.bundle.putBoolean( "Market_reference_enabled", this.getMarketReferencesEnabled() );

		//MANDAR BOTON
    	this.findViewById( R.id.imageButtonSend ).setOnClickListener( new View.OnClickListener () {
			@Override
			public void onClick( View v ) {
				// A fresh OpenActivityListener is made per click, and the click is handed straight
				// to it.
				new OpenActivityListener( Playing.this, DialogChristmasCard.class, Playing.this.bundle ).onClick( v );
			}
		} );
	
    	//TELL A FRIEND
    	this.findViewById( R.id.imageButtontell ).setOnClickListener(
				new TellAFriendListener( this.playing, this.playing.getString( R.string.share ),
										 this.playing.getString( R.string.app_name ),
										 this.playing.getString( R.string.tell_a_friend ),
										 true, this.getMarketReferencesEnabled(),
										 "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread" ) );
	}
	
	@Override
	protected void initSplashParams() {
		// Same raw plist resource that Splash returns from getPlistResId.
		this.plistResId = R.raw.plist;
	}

	@Override
	protected void resetUI() {
		this.changeUI( UIMODE_DEFAULT );
	}

	@Override
	protected BasicView initCharacter( String firstAnimationName, int maxFps, boolean standardResolution, String directoryName ) {
		// Handler with no arguments binds to the looper of the thread that runs initCharacter.
		BasicView gingerView = new GingerView( this, new Handler(), directoryName, firstAnimationName, maxFps, standardResolution );
		gingerView.setMinAutoRecordAmplitude( this.getMinAutoRecordAmplitude() );
		gingerView.setOnTouchListener( new OnTouchListenerGinger( gingerView ) );

		SoundManagerBase soundManager = gingerView.getSoundManager();

		// Registers the piano under "Piano1", the name the bell number buttons pass to
		// SongCsvListener, built on layoutPiano with the thirteen key views in order.
		soundManager.createPiano( "Piano1", this.layoutPiano, this.getPianoButtonList(), null, 3, "ModeBells" );

		return gingerView;
	}
	
	@Override
	public void changeUI( int newUIModeId ) {
		// Selecting the current mode again skips both switches, so animations and listener binding
		// do not repeat; lastUIMode is still written below.
		if( this.lastUIMode != newUIModeId ) {
			// The first switch undoes the old mode; with 0 (nothing shown yet) it shows the
			// loading buttons instead of tearing anything down.
			switch( this.lastUIMode ) {
				case 0:
					showButtonsLoading();
					break;
				
				case UIMODE_DEFAULT:
					// Leaving default hides the reverse button and puts the record button back to
					// its plain background.
					this.reverseButton.setVisibility( View.GONE );
					this.btGrabar.setBackgroundResource( R.drawable.btn_grabar );
				break;

				case UIMODE_BELLS:
					// The bells teardown stops the song thread, hides and animates out the number
					// row, resets the song buttons through songList, then disables and animates
					// out the piano.
					this.character.getSoundManager().stopSongThread();
					this.bellsModeButton.setBackgroundResource( R.drawable.btn_bell );
					
					this.enableView( this.findViewById( R.id.linearLayoutNumeros ), false );
					AnimationFactory.startAnimation( this.findViewById( R.id.linearLayoutNumeros ), 2, true );
					this.songList.resetNumeros();
					
					this.enableView( this.layoutPiano, false );
					AnimationFactory.startAnimation( this.layoutPiano, 5 );
				break;
				
				case UIMODE_DANCE:
					// The dance teardown mirrors bells, but stops background music and hides the
					// dance row instead of the piano.
					this.character.getSoundManager().stopBackgroundMusic();
					this.danceModeButton.setBackgroundResource( R.drawable.btn_villancico );
					
					this.enableView( this.findViewById( R.id.linearLayoutNumeros ), false );
					AnimationFactory.startAnimation( this.findViewById( R.id.linearLayoutNumeros ), 2, true );
					this.songList.resetNumeros();
					
					this.enableView( this.findViewById( R.id.linearLayoutBailes ), false );
					AnimationFactory.startAnimation( this.findViewById( R.id.linearLayoutBailes ), 5 );
				break;
	
				default:
				break;
			}
			
			// The second switch builds the new mode. For example, going from bells to dance, the
			// first switch stops the song thread and hides the piano, then this one rebinds the
			// number buttons to ogg listeners and shows the dance row.
			switch( newUIModeId ) {				
				case UIMODE_DEFAULT:
					// On the very first change (lastUIMode 0) mostrarCortinilla is skipped, so
					// startup goes straight into default mode.
					if( this.lastUIMode != 0 ) {
						this.mostrarCortinilla();
					}
					
					if( this.lastUIMode == UIMODE_BELLS ) {
						this.character.playAnimation( "guardacampana" );
					}
					else {
						this.character.playAnimation( "Idle" );
					}
					
					this.btGrabar.setBackgroundResource( R.drawable.btn_grabar_on );
				break;
	
				case UIMODE_BELLS:
					this.mostrarCortinilla();
					
					this.bellsModeButton.setBackgroundResource( R.drawable.btn_bell_on );
				
					// Bells and dance share the number buttons, so each entry rebinds them and
					// replaces the previous mode's listeners.
					this.associateListenersToBellSongCsvNumberButtons(); // ES CSV!!!
					
					this.enableView( this.findViewById( R.id.linearLayoutNumeros ), true );
					AnimationFactory.startAnimation( this.findViewById( R.id.linearLayoutNumeros ), 7, true );

					this.enableView( this.layoutPiano, true );
					AnimationFactory.startAnimation( this.layoutPiano, 10 );
				break;
				
				case UIMODE_DANCE:
					this.mostrarCortinilla();

					this.danceModeButton.setBackgroundResource( R.drawable.btn_villancico_on );
									
					this.associateListenersToMusicNumberButtons(); // ES OGG!!!
					this.enableView( this.findViewById( R.id.linearLayoutNumeros ), true );
					AnimationFactory.startAnimation( this.findViewById( R.id.linearLayoutNumeros ), 7, true );
	
					this.enableView( this.findViewById( R.id.linearLayoutBailes ), true );
					AnimationFactory.startAnimation( this.findViewById( R.id.linearLayoutBailes ), 10 );
					// Dance buttons are bound again on every entry to dance mode, after their row
					// has been enabled.
					this.associateListenersToDanceButton();
				break;
	
				default:
				break;
			}
		}
	
		// Written even when the mode did not change, and also for ids outside the three constants,
		// which both switches ignore.
		this.lastUIMode = newUIModeId;
	}

	@Override
	protected String getMarketUrl() {
		return "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread";
	}
	
	@Override
	protected String getMarketUrlPremium() {
		return "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbreadpremium";
	}
	
	@Override
	protected boolean getPushEnabled() {
		return true;
	}
	
	@Override
	protected boolean hasCompressedFiles() {
		return true;
	}
	
	@Override
	protected boolean hasExpansionApk() {
		return false;
	}
	
	@Override
	protected String getDirectoryName() {
		return ".TalkingGingerbread";
	}
	
	@Override
	protected boolean hasWakeLockEnabled() {
		return false;
	}
	
	@Override
	protected Integer getMinAutoRecordAmplitude() {
		// Read by initCharacter and handed to the character view's setMinAutoRecordAmplitude.
		return 20000;
	}
	
	@Override
	protected String getWebTabUrl() {
		return null;
	}
	
	@Override
	protected Integer getDefaultDataFcID() {
		return null;
	}
	
	@Override
	protected boolean hasTapTapKidTab() {
		return false;
	}
	
	@Override
	protected boolean hasTalkingToysTab() {
		return false;
	}
	
	@Override
	protected boolean getMarketReferencesEnabled() {
		return true;
	}
	
	@Override
	protected boolean getAdsEnabled() {
		return true;
	}
	
	@Override
	protected Integer getResIdImagePremium() {
		return R.drawable.billing_img_gingerbread;
	}
	
	@Override
	protected PlayingBaseSplash.Store getStore() {
		return PlayingBaseSplash.Store.Google;
	}
	
	
	//CUSTOM
	private void associateListenersToMusicNumberButtons() {
		// Indexes 0 to 2 follow the order of getButtonsViewIds, so song button n plays entry n-1
		// of "Villancicos".
		ImageButton button1 = (ImageButton) this.findViewById( R.id.imageButtonSong1 );
		button1.setOnClickListener( new CustomSongOggListener( this.character, this.songList, "Villancicos", 0, R.drawable.btn_1_on, true ) );	
		ImageButton button2 = (ImageButton) this.findViewById( R.id.imageButtonSong2 );
		button2.setOnClickListener( new CustomSongOggListener( this.character, this.songList, "Villancicos", 1, R.drawable.btn_2_on, true ) );
		ImageButton button3 = (ImageButton) this.findViewById( R.id.imageButtonSong3 );
		button3.setOnClickListener( new CustomSongOggListener( this.character, this.songList, "Villancicos", 2, R.drawable.btn_3_on, true ) );
	}
	
	private void associateListenersToBellSongCsvNumberButtons() {
		ImageButton button1 = (ImageButton) this.findViewById( R.id.imageButtonSong1 );
		// Same three buttons as in dance mode, but with CSV listeners that play on the "Piano1"
		// piano created in initCharacter, all with "chords".
		button1.setOnClickListener( new SongCsvListener( this.character, this.songList, "Piano1", 0, R.drawable.btn_1_on, "chords" ) );	
		ImageButton button2 = (ImageButton) this.findViewById( R.id.imageButtonSong2 );
		button2.setOnClickListener( new SongCsvListener( this.character, this.songList, "Piano1", 1, R.drawable.btn_2_on, "chords" ) );
		ImageButton button3 = (ImageButton) this.findViewById( R.id.imageButtonSong3 );
		button3.setOnClickListener( new SongCsvListener( this.character, this.songList, "Piano1", 2, R.drawable.btn_3_on, "chords" ) );
	}

	private void associateListenersToDanceButton() {
		ImageButton button1 = (ImageButton) this.findViewById( R.id.imageButtonVillancico1 );
		// Each dance button gets its own animation name and a pair of on and off drawables; the
		// listener also receives the button itself.
		button1.setOnClickListener( new OnChangeDanceListener( this.character, "bailelargo11", button1, R.drawable.btn_villancico1_on, R.drawable.btn_villancico1) );	
		ImageButton button2 = (ImageButton) this.findViewById( R.id.imageButtonVillancico2 );
		button2.setOnClickListener( new OnChangeDanceListener( this.character, "bailelargo21", button2, R.drawable.btn_villancico2_on, R.drawable.btn_villancico2) );
		ImageButton button3 = (ImageButton) this.findViewById( R.id.imageButtonVillancico3 );
		button3.setOnClickListener( new OnChangeDanceListener( this.character, "bailelargo31", button3, R.drawable.btn_villancico3_on, R.drawable.btn_villancico3) );
		ImageButton button4 = (ImageButton) this.findViewById( R.id.imageButtonVillancico4 );
		button4.setOnClickListener( new OnChangeDanceListener( this.character, "bailelargo41", button4, R.drawable.btn_villancico4_on, R.drawable.btn_villancico4) );
	}
	
	private List<ImageView> getPianoButtonList() {
		// Thirteen keys in fixed order; createPiano receives them in exactly this sequence.
		List<ImageView> buttonList = new ArrayList<ImageView>();
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla1 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla2 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla3 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla4 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla5 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla6 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla7 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla8 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla9 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla10 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla11 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla12 ) );
		buttonList.add( (ImageView) this.findViewById( R.id.ibtTecla13 ) );
		return buttonList;
	}
	
	private List<Integer> getButtonDrawableResIds() {
		// Entries line up one to one with getButtonsViewIds: the first drawable goes with the
		// first song button, and so on.
		List<Integer> result = new LinkedList<Integer>();
		result.add( R.drawable.btn1_selector );
		result.add( R.drawable.btn2_selector );
		result.add( R.drawable.btn3_selector );
		return result;
	}
	
	private List<Integer> getButtonsViewIds() {
		List<Integer> result = new LinkedList<Integer>();
		result.add( R.id.imageButtonSong1 );
		result.add( R.id.imageButtonSong2 );
		result.add( R.id.imageButtonSong3 );
		return result;
	}
	
	private List<Integer> getDanceButtonViewIds() {
		List<Integer> result = new LinkedList<Integer>();
		result.add( R.id.imageButtonVillancico1 );
		result.add( R.id.imageButtonVillancico2 );
		result.add( R.id.imageButtonVillancico3 );
		result.add( R.id.imageButtonVillancico4 );
		return result;
	}
	
	
	//CLASSES
	private class GingerView extends BasicView {
		/**
		 * Passes the same player_00000 drawable that Splash returns as its splash image.
		 */
		public GingerView( Activity parentActivity, Handler handler, String directoryName, String firstAnimationName, int animationSpeed, boolean standardResolution ) {
			super( parentActivity, handler, directoryName, firstAnimationName, R.drawable.player_00000, animationSpeed, standardResolution);
		}
		
		@Override
		protected void specialAnimationActions(String animation) {
			super.specialAnimationActions(animation);
			// When "petardoStand" is reached, the reverse button is looked up again if the field
			// is still null, and post runs the visibility change on the UI thread whatever thread
			// calls this hook.
			if( animation.equals( "petardoStand" ) ) {
				if( Playing.this.reverseButton == null ) {
					Playing.this.reverseButton = (ImageButton) findViewById( R.id.imageButtonReverse );
				}
				
				Playing.this.reverseButton.post( new Runnable() {
					@Override
					public void run() {
						Playing.this.reverseButton.setVisibility( View.VISIBLE );
					}
				} );
			}			
		}
		
		@Override
		protected String getNextAnimation(String currentAnimation) {
			// The superclass chooses the next animation; this override only adds a side effect and
			// returns that choice unchanged.
			String result = super.getNextAnimation(currentAnimation);
			
			// Forces default mode once startup hands over from "Starting" to "Idle", or, while
			// thereIsConnection returns false, at the first call before any mode shows. changeUI
			// touches views, so it is sent to the UI thread.
			if( ( currentAnimation.equals( "Starting" ) && result.equals( "Idle" ) ) || ( !PlayingActivity.thereIsConnection( this.activity ) && Playing.this.lastUIMode == 0 ) ) {
				Playing.this.runOnUiThread( new Runnable() {					
					@Override
					public void run() {
						Playing.this.changeUI( UIMODE_DEFAULT );						
					}
				} );
			}
			
			return result;
		}
	}
}
