package com.gi.talkinggingerbread.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.data.AnimationConfig;
import com.gi.playinglibrary.core.friendcollection.FriendCollection;
import com.gi.playinglibrary.core.threads.TalkThread;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.cacheo.GingerbreadData;
import com.gi.talkinggingerbread.constants.Constants;
import com.gi.talkinggingerbread.threads.GingerbreadTalkThread;
import com.gi.talkinggingerbread.utils.GingerbreadSoundManager;

import java.util.ArrayList;
import java.util.List;

public class GingerbreadView extends BasicView
{

	/**
	 * Constantes
	 */
	public static final int DEFAULT_MODE = 0, MAXFPS = 12;

	/**
	 * Thread del TalkThread
	 */
	private TalkThread		talkThread;

	/**
	 * Frames per second of the draw thread, kept for the thread that a new surface gets
	 */
	private int		maxFPS;

	public GingerbreadView( Activity context, String firstAnimationName, int maxFPS )
	{
		this( context, firstAnimationName, maxFPS, DEFAULT_MODE, true );
	}

	public GingerbreadView( Activity context, String firstAnimationName, int maxFPS, int mode )
	{
		this( context, firstAnimationName, maxFPS, mode, true );
	}

	public GingerbreadView( Activity context, String firstAnimationName, int maxFPS, int mode, boolean optimizeImages )
	{
		super( context, firstAnimationName , maxFPS , optimizeImages);

		SurfaceHolder holder = getHolder();
		holder.addCallback( this );
		this.optimizeImages = optimizeImages;

		// Only the draw thread gets this corrected rate. The super constructor has already
		// received the original value, and a value of zero or less becomes MAXFPS (12).
		if ( maxFPS <= 0 ) maxFPS = MAXFPS;
		this.maxFPS = maxFPS;

		mThread = new GingerbreadThread( holder, context, new Handler(), R.drawable.first_image, maxFPS  );

		mThread.setPriority( Thread.MAX_PRIORITY );

		PlayingConstants.init( "PlayingGingerbread", "", "" );

		talkThread = new GingerbreadTalkThread( this, Constants.TALK_SAMPLE_RATE );

		if (soundManager != null){
			soundManager.changePianoSoundList( mode );
		}

		// This runs after the draw and talk threads exist and the piano list is chosen.
		playAnimation( firstAnimationName );
	}

	public void saveState()
	{
		// Recording is closed first, then the talk thread, and last the draw thread.
		// stopDrawThread blocks until drawing ends.
		if ( recordVideo )
		{
			changeRecordVideoState( false, R.string.share_video_title, R.string.share_video_message );
		}
		stopTalkThread();
		stopDrawThread();
	}

	/**
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(SurfaceHolder,
	 *      int, int, int)
	 */
	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
	{
	}

	/**
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(SurfaceHolder)
	 */
	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		// A Thread can be started only once, so a surface made again (after surfaceDestroyed
		// stopped the thread) gets a new draw thread, made as the constructor makes it.
		synchronized ( mThread ){
			// Si el thread de dibujo no se encuentra en ejecucion
			// lo marcamos como en ejecucion y lo arrancamos
			if ( !mThread.isRunning() ){
				if ( mThread.getState() != Thread.State.NEW ){
					mThread = new GingerbreadThread( holder, (Activity) getContext(), new Handler(), R.drawable.first_image, maxFPS );
					mThread.setPriority( Thread.MAX_PRIORITY );
				}
				mThread.setRunning( true );
				try
				{
					mThread.start();
				}
				catch ( IllegalThreadStateException e )
				{
					e.printStackTrace();
					mThread.interrupt();
				}
			}
		}
	}

	/**
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		stopDrawThread();
	}

	/**
	 * Crea el gestor de sonido con el piano de campanas y su lista de notas
	 *
	 */
	@Override
	public GingerbreadSoundManager createDefaultSoundManager(){

		GingerbreadSoundManager sm = new GingerbreadSoundManager( getContext(), this );

		List<Integer> playerIDs = new ArrayList<Integer>();
		//identificador de pistas de audio
		playerIDs.add(1);

		// A single track with id 1 is used, and sound set 0 holds the bell list.
		sm.createSynchronousMultiTrack(playerIDs);

		sm.createPiano( Main.getPianoLayout(), GingerbreadData.getButtonList(), getResources().getDrawable( R.drawable.campana_destello ), 2, 0 );
		sm.addSoundSet( 0, chargePianoSounds() );

		return sm;
	}

	private List<String> chargePianoSounds(){

		int cont = 1;
		List<String> list = new ArrayList<String>();
		// Fourteen paths are built, campana_1.ogg to campana_14.ogg.
		for (int i = 0; i <= 13; i++) {
			list.add("audio/bells/campana_" + String.valueOf(cont) + ".ogg");
			cont++;
		}

		return list;
	}

	/**
	 * Return the reverse list of images for the reverse animations. In this
	 * case, we don't have reverse animations
	 */
	@Override
	protected List<Integer> reverseList( String nombreAnimacion, List<Integer> imageList ) {return imageList;}

	/**
	 * Obtiene el nombre del recurso del gingerbread basado en la imagen que se
	 * le pase.
	 * Este metodo es el que sabe la estructura de nombres que tienen las imagenes
	 * del gingerbread.
	 *
	 * @param imageNum
	 * @return El nombre sin extension del fichero donde esta la imagen
	 */
	@Override
	protected String getImageName( int imageNum )
	{
		// The number is zero-padded to five digits, so 42 gives "ginger_00042". Values above 99999
		// get more digits.
		String result = "ginger_" + String.format( "%05d", imageNum );
		return result;
	}

	@Override
	public void registerVideoSoundFrame( String soundPath ) {} // Not needed

	/**
	 * Obtiene la configuracion de una animacion en funcion del nombre.
	 * Establece si la animacion es clickable o no.
	 *
	 * @param animationName, Nombre de la animacion.
	 * @return Configuracion de la animacion
	 */

	@Override
	protected AnimationConfig configAnimation( String animationName ){

		AnimationConfig animConfig = GingerbreadData.obtenerAnimacion( animationName );
		if ( animConfig == null ) Log.d( "PlayingGingerbread", " La animacion " + animationName + " es nula " );
		else animConfig.setClickable( isAnimationClickable( animationName ) );

		return animConfig;
	}

	/**
	 * Debe establecerse si una animacion es clickable o no
	 *
	 * @param animationName
	 * @return true si la animacion es clickable
	 */

	@Override
	protected boolean isAnimationClickable( String animationName )
	{
		boolean result = false;
		// The match is exact and case-sensitive. Any name not listed here is not clickable.
		if ( animationName.equals( "Idle" ) ) result = true;
		else if ( animationName.equals( "Speaking" ) ) result = true;
		else if ( animationName.equals( "escuchar" ) ) result = true;
		else if ( animationName.equals( "escucharOut" ) ) result = true;
		else if ( animationName.equals( "golpeyenfado" ) ) result = true;
		else if ( animationName.equals( "atencion1" ) ) result = true;
		else if ( animationName.equals( "atencion2" ) ) result = true;
		else if ( animationName.equals( "Laugh" ) ) result = true;
		else if ( animationName.equals( "golpeyllanto" ) ) result = true;
		else if ( animationName.equals( "petardo" ) ) result = true;
		else if ( animationName.equals( "chutabalon" ) ) result = true;
		return result;
	}

	/**
	 * Obtiene la siguiente animacion a la pasada en parametros. Si no hay una
	 * animacion posterior a la enviada se devuelve "Idle"
	 *
	 * @param currentAnimation
	 * @return La siguiente animacion
	 */
	@Override
	protected String getNextAnimation( String currentAnimation )
	{
		// Any name not matched below falls back to "Idle".
		String resul = "Idle";
		if ( currentAnimation.equals( "Welcome" ) ){
			resul = "Idle";
			FriendCollection.showDialog( Main.context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen );
		}
		else if ( currentAnimation.equals( "golpeyenfado" ) ){
			resul = "Idle";
			// Counts "golpeyenfado" endings. An ending of "golpeyllanto" resets the count to 0.
			Constants.MOLESTAR++;
		}
		else if ( currentAnimation.equals( "golpeyllanto" ) ){
			resul = "Idle";
			Constants.MOLESTAR = 0;
		}
		else if ( currentAnimation.contains( "campana" ) )
		{// Si la animacion se llama campanaXXXXX
			// Every name containing "campana" except "guardacampana" goes to "campanaStand", so
			// "campanaStand" repeats until "guardacampana" plays.
			if ( currentAnimation.equals( "guardacampana" ) ) resul = "Idle";
			else resul = "campanaStand";
		}

		//----------Fuegos Artificiales------------
		else if (currentAnimation.equals("petardo")){
			//Una vez revientan los petardos, se pasa a "petardoStand"
			resul = "petardoStand";
			// Besides being returned, "petardoStand" is also started here directly.
			playAnimation( "petardoStand" );
		}
		else if (currentAnimation.equals("petardoreverse")){
			//Se oculta el boton lateral de "petardoreverse"
			Main.reverseButton.setVisibility( View.GONE );
			resul = "Idle";
		}

		else if ( currentAnimation.equals( "bailelargo12" ) || currentAnimation.equals( "bailelargo22" ) || currentAnimation.equals( "bailelargo32" ) || currentAnimation.equals( "bailelargo42" ) || currentAnimation.equals( "IdleVillancico" ) ) resul = "IdleVillancico";
		else if ( currentAnimation.equals( "bailelargo11" ) )
		{
			// Each long dance runs part N1, then N2, then "IdleVillancico", which repeats itself.
			resul = "bailelargo12";
		}
		else if ( currentAnimation.equals( "bailelargo21" ) )
		{
			resul = "bailelargo22";
		}
		else if ( currentAnimation.equals( "bailelargo31" ) )
		{
			resul = "bailelargo32";
		}
		else if ( currentAnimation.equals( "bailelargo41" ) )
		{
			resul = "bailelargo42";
		}
		return resul;
	}

	/**
	 * Permite a la clase desarrolladora realizar cualquier tipo de actuacion
	 * adicional cuando cambia la animacion
	 *
	 * @param animationName
	 */
	@Override
	protected void specialAnimationActions( String animationName )
	{
		if ( animationName.equals( "Idle" ) )
		{
			// "Idle" starts a talk thread only when none is alive. Listening, speaking and
			// "IdleVillancico" keep it running, and every other animation stops it.
			if ( talkThread == null || !talkThread.isAlive() ) runTalkThread();
		}
		else if ( !( talkThread == null ) && !animationName.equals( "escuchar" ) && !animationName.equals( "escucharOut" ) && !animationName.equals( "Speaking" ) && !animationName.equals( "IdleVillancico" ) ) stopTalkThread();

		// The reverse button is shown only during "petardoStand". post() makes the change run on
		// the UI thread.
		if (animationName.equals("petardoStand")){
			Main.reverseButton.post(new Runnable() {

				@Override
				public void run() {
					Main.reverseButton.setVisibility( View.VISIBLE );
				}
			});
		}else{
			Main.reverseButton.post(new Runnable() {

				@Override
				public void run() {
					Main.reverseButton.setVisibility( View.GONE );
				}
			});
		}
	}

	@Override
	public void speakingDinamicAnimation(List<Integer> listImage) {

		Resources res = getResources();
		String pack = getContext().getPackageName();

		int arrayIntegers[] = new int[5];

		arrayIntegers[0]=res.getIdentifier(Constants.ANIM_SPEAKING_LEVEL1, "drawable", pack);
		arrayIntegers[1]=res.getIdentifier(Constants.ANIM_SPEAKING_LEVEL2, "drawable", pack);
		arrayIntegers[2]=res.getIdentifier(Constants.ANIM_SPEAKING_LEVEL3, "drawable", pack);
		arrayIntegers[3]=res.getIdentifier(Constants.ANIM_SPEAKING_LEVEL4, "drawable", pack);
		arrayIntegers[4]=res.getIdentifier(Constants.ANIM_SPEAKING_LEVEL5, "drawable", pack);

		AnimationConfig animacionSpeaking = new AnimationConfig();
		animacionSpeaking.setNombreAnimacion( "Speaking" );

		int image;

		List<Integer> listFrames = new ArrayList<Integer>();

		// Levels are 1-based: level n reads arrayIntegers[n-1]. Levels 1 to 4 expand to the
		// triplet n, n+1, n; level 5 expands to 5, 4, 5; anything above 5 gives one level-1 frame.
		// Every fifth entry (i = 0, 5, 10...) adds its triplet twice. For example, [2, 5] gives L2
		// L3 L2 L2 L3 L2 L5 L4 L5, which is nine frames.
		for (int i = 0; i < listImage.size(); i++) {

			image = listImage.get(i);

			if (image < 5){

				if (i % 5 == 0) {

					listFrames.add(arrayIntegers[image-1]);
					listFrames.add(arrayIntegers[image]);
					listFrames.add(arrayIntegers[image-1]);
				}

				listFrames.add(arrayIntegers[image-1]);
				listFrames.add(arrayIntegers[image]);
				listFrames.add(arrayIntegers[image-1]);

			}else if (image == 5){

				if (i % 5 == 0) {

					listFrames.add(arrayIntegers[image-1]);
					listFrames.add(arrayIntegers[image-2]);
					listFrames.add(arrayIntegers[image-1]);
				}

				listFrames.add(arrayIntegers[image-1]);
				listFrames.add(arrayIntegers[image-2]);
				listFrames.add(arrayIntegers[image-1]);
			}
			else{

				listFrames.add(res.getIdentifier(Constants.ANIM_SPEAKING_LEVEL1, "drawable", pack));
			}
		}

		animacionSpeaking.setListFrames( listFrames );
		// The frame list is registered under "Speaking" both in the animation list and in the
		// image map, so both lookups see the same frames.
		animacionSpeaking.setStartFrame( -1 );

		GingerbreadData.addAnimationToListAnimations( animacionSpeaking ); //Añadimos la secuencia de frames a la lista de animaciones
		putOnMapImageList( "Speaking", animacionSpeaking.getListFrames() ); //Implementa el mapa de los frames
	}

	private void stopDrawThread()
	{
		boolean retry = true;
		// Clearing the running flag first lets the draw loop end, so the join can return.
		// Interrupted joins are retried, so this only returns once the thread has finished.
		mThread.setRunning( false );
		while ( retry )
		{
			try
			{
				mThread.join();
				retry = false;
			}
			catch (InterruptedException e){}
		}
	}

	public TalkThread getTalkThread(){
		// Creates the thread lazily but does not start it.
		if ( talkThread == null ) talkThread = new GingerbreadTalkThread( this, Constants.TALK_SAMPLE_RATE );
		return talkThread;
	}

	public void runTalkThread(){
		// Does nothing while no talk thread exists. Otherwise the old thread is interrupted and a
		// fresh one is started, because a finished thread cannot be restarted.
		if ( talkThread != null )
		{
			talkThread.interrupt();
			talkThread = new GingerbreadTalkThread( this, Constants.TALK_SAMPLE_RATE );
			talkThread.start();
		}
	}

	public void stopTalkThread(){
		if ( talkThread != null ) talkThread.parar();
	}

	/**
	 * Hilo de dibujo del gingerbread
	 */
	public class GingerbreadThread extends BasicViewThread
	{
		public GingerbreadThread( SurfaceHolder holder, Context context, Handler handler, Integer firstImageId, int maxFPS )
		{
			super( holder, context, handler, firstImageId, maxFPS );
		}
		@Override
		protected boolean mustLoop() {
			// Looping follows the inherited loop flag.
			return loop;
		}

		@Override
		protected void lastFrameActions() {}
	}

	@Override
	public GingerbreadSoundManager getSoundManager(){
		// Returns null when no sound manager exists.
		GingerbreadSoundManager result = null;
		if (soundManager != null)
			result = (GingerbreadSoundManager) this.soundManager;
		return result;
	}
}
