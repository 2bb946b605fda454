/*
 * Shows a two-stage Christmas card screen built from one set of views. Every view, both image
 * lists and the shrink animation live in static fields, so the static prepareListeners and
 * changeListeners methods and the listener classes can reach them; onCreate must run before either
 * method is called. The stage changes by swapping the click listeners on the same buttons and
 * toggling visibility: first the side buttons carry OnClickListenerChangeGalleta over the tray
 * background, then OnClickListenerChangeFondos, with the card text shown and send handled by
 * mandaTarjetaListener.
 */
package com.gi.talkinggingerbread;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;
import com.gi.talkinggingerbread.listener.AnimationListenerChangeResource;
import com.gi.talkinggingerbread.listener.AnimationListenerChangeResource2;
import com.gi.talkinggingerbread.listener.OnClickListenerChangeFondos;
import com.gi.talkinggingerbread.listener.OnClickListenerChangeGalleta;
import com.gi.talkinggingerbread.listener.mandaTarjetaListener;

import java.util.ArrayList;
import java.util.List;

public class DialogChristmasCard extends Activity {
	
	private static FrameLayout tarjeta;
	public static ImageButton backBtn;
	public static ImageButton writeBtn;
	public static ImageButton cambiaFondoIzq;
	public static ImageButton cambiaFondoDer;
	public static ImageButton sendBtn;
	public static EditText textoTarjeta; 
	public static ImageView fondoBandeja;
	public static ImageView galleta;
	
	public static List<Integer> listFondos;
	public static List<Integer> listGalletas;
	static ScaleAnimation achicar;
	public static ImageView fondoChristmas;
	public static FrameLayout layoutPrincipal;
	

	/**
	 * Read in each onCreate from the launching intent and passed to mandaTarjetaListener in the
	 * second stage.
	 */
	private static boolean isAndroidMarketReferencesEnabled;
	
	/**
	 * Set in onCreate; the static click handlers use it to show interstitials and to finish the
	 * screen.
	 */
	public static Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.dialog_christmas);
		
		activity=this;

		isAndroidMarketReferencesEnabled = isAndroidMarketReferencesEnabled();
		layoutPrincipal = (FrameLayout) findViewById(R.id.FrameLayouChristmasPpal);
		fondoBandeja = (ImageView) findViewById(R.id.imageViewFondoBandeja);
		fondoChristmas = (ImageView) findViewById(R.id.ImageViewFondoChristmas);
		galleta = (ImageView) findViewById(R.id.imageViewGingerChristmas);
		tarjeta = (FrameLayout) findViewById(R.id.linearLayoutEnviable);
		textoTarjeta = (EditText) findViewById(R.id.editText1);
		backBtn = (ImageButton) findViewById(R.id.imageButtonBack);
		writeBtn = (ImageButton) findViewById(R.id.imageButtonWriteDelete);
		sendBtn = (ImageButton) findViewById(R.id.imageButtonSend);
		cambiaFondoIzq = (ImageButton) findViewById(R.id.buttonIzq);
		cambiaFondoDer = (ImageButton) findViewById(R.id.buttonDer);

		// Rebuilt in every onCreate, so entries never pile up across recreations.
		listFondos = new ArrayList<Integer>();
		listGalletas = new ArrayList<Integer>();

		listFondos.add(R.drawable.christmas1);
		listFondos.add(R.drawable.christmas2);
		listFondos.add(R.drawable.christmas3);
		listFondos.add(R.drawable.christmas4);

		listGalletas.add(R.drawable.modelo_navidad);
		listGalletas.add(R.drawable.modelo_navidad2);
		listGalletas.add(R.drawable.modelo_santa);
		listGalletas.add(R.drawable.modelo_bailarina);
		listGalletas.add(R.drawable.modelo_buzo);

		// Squashes the whole layout horizontally to zero width about its centre while the height
		// stays the same, 100 ms after start, over 400 ms; what follows depends on the listener
		// attached at that moment.
		achicar = new ScaleAnimation(1.0f, 0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		achicar.setStartOffset(100);
		achicar.setDuration(400);
		achicar.setRepeatMode(Animation.REVERSE);
		achicar.setAnimationListener(new AnimationListenerChangeResource());
		
		// Enters the first stage only after all views and the animation exist, since it
		// dereferences them.
		prepareListeners();
		
		AdsManager.shareAdsManager().configAds(this, findViewById(R.id.adsLayoutContainer), isAdEnabled());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}

	private boolean isAdEnabled() {
		return BuildConfig.ADS_ENABLED;
	}

	
	/**
	 * Returns false when the intent has no extras, when the nested "playing_extras" bundle is
	 * missing, or when the key is absent, because Bundle.getBoolean defaults to false.
	 */
	private boolean isAndroidMarketReferencesEnabled() {
		boolean value = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras = extras.getBundle("playing_extras");
			if (extras != null) {
				value = extras.getBoolean("Market_reference_enabled");
			}
		}
		return value;
	}
	
	@Override
	public void onBackPressed() {
		/*
		 * call of Interstitial show when user use the back button
		 */
		if(InterstitialFlagManager.canshowAds){
			// Only while the flag allows: shows the cached interstitial, caches the next one and
			// records the showing; normal back handling runs either way.
			AdsLibBinding.showCachedInterstitial(DialogChristmasCard.activity);
			AdsLibBinding.cacheInterstitial(DialogChristmasCard.activity);
			InterstitialFlagManager.AdInterstitialShowed();
		}
		super.onBackPressed();
	}

	/**
	 * Also undoes the second stage, so its steps restore what changeListeners changed.
	 */
	public static void prepareListeners() {
		fondoBandeja.setVisibility(View.VISIBLE);
		writeBtn.setVisibility(View.GONE);
		fondoChristmas.setVisibility(View.INVISIBLE);
		// Restores the first listener, because the second-stage back button swaps in
		// AnimationListenerChangeResource2.
		achicar.setAnimationListener(new AnimationListenerChangeResource());

		fondoBandeja.setBackgroundResource(R.drawable.bandeja);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (InterstitialFlagManager.canshowAds) {
					AdsLibBinding.showCachedInterstitial(DialogChristmasCard.activity);
					AdsLibBinding.cacheInterstitial(DialogChristmasCard.activity);
					InterstitialFlagManager.AdInterstitialShowed();
				}
				DialogChristmasCard.activity.finish();
			}
		});

		writeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textoTarjeta.requestFocus();
			}
		});

		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutPrincipal.startAnimation(achicar);
			}
		});

		cambiaFondoIzq.setOnClickListener(new OnClickListenerChangeGalleta("izq"));
		cambiaFondoDer.setOnClickListener(new OnClickListenerChangeGalleta("der"));
		// Drops the shrunk and moved figure transform that changeListeners keeps with fill-after.
		galleta.clearAnimation();
	}

	public static void changeListeners() {
		fondoBandeja.setVisibility(View.INVISIBLE);
		fondoChristmas.setVisibility(View.VISIBLE);
		cambiaFondoIzq.setOnClickListener(new OnClickListenerChangeFondos("izq"));
		cambiaFondoDer.setOnClickListener(new OnClickListenerChangeFondos("der"));
		sendBtn.setOnClickListener(new mandaTarjetaListener(activity, tarjeta, isAndroidMarketReferencesEnabled));
		textoTarjeta.setVisibility(View.VISIBLE);

		writeBtn.setVisibility(View.VISIBLE);
		// Back in the second stage does not leave the screen; it hides the text and write button,
		// swaps the shrink listener and plays the shrink.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				achicar.setAnimationListener(new AnimationListenerChangeResource2());
				textoTarjeta.setVisibility(View.GONE);
				writeBtn.setVisibility(View.GONE);
				layoutPrincipal.startAnimation(achicar);
			}
		});

		// Moves the figure down by 10 percent of its own height while escalar shrinks it to 80
		// percent about its centre, both over one second; a 200-pixel figure ends 160 pixels tall
		// and about 20 pixels lower, held until prepareListeners clears it.
		Animation trasladar = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, .1f);

		trasladar.setDuration(1000);
		trasladar.setFillAfter(true);
		
		Animation escalar = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		escalar.setDuration(1000);
		escalar.setFillAfter(true);

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(escalar);
		animationSet.addAnimation(trasladar);
		animationSet.setFillAfter(true);

		galleta.startAnimation(animationSet);
	}
	
}
