/*
 * Two-stage card screen built on static views. onCreate inflates the layout, fills four background
 * and five cookie drawable lists, builds the shared horizontal-squeeze animation achicar and calls
 * prepareListeners for the first stage, where the side buttons change the cookie and send plays
 * achicar. changeListeners moves to the second stage: side buttons change the background, send
 * hands the card frame to mandaTarjetaListener, and back replays achicar with a second listener.
 * prepareListeners re-attaches the first listener and clears the cookie's animation, undoing what
 * changeListeners set.
 */
package com.gi.talkinggingerbread.views;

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

import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.listeners.AnimationListenerChangeResource;
import com.gi.talkinggingerbread.listeners.AnimationListenerChangeResource2;
import com.gi.talkinggingerbread.listeners.OnClickListenerChangeFondos;
import com.gi.talkinggingerbread.listeners.OnClickListenerChangeGalleta;
import com.gi.talkinggingerbread.listener.mandaTarjetaListener;

import java.util.ArrayList;
import java.util.List;

public class DialogChristmasCard extends Activity {
	
	public static ImageView fondoBandeja;
	public static ImageView fondoChristmas;
	public static ImageView galleta;
	public static ImageButton sendBtn;
	public static ImageButton backBtn;
	public static ImageButton writeBtn;
	public static ImageButton cambiaFondoIzq;
	public static ImageButton cambiaFondoDer;
	public static FrameLayout layoutPrincipal;
	private static FrameLayout tarjeta;
	public static EditText textoTarjeta;
	public static List<Integer> listFondos;
	public static List<Integer> listGalletas;
	static ScaleAnimation achicar;
	public static Activity activity;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.dialog_christmas);
		
		// Static reference that the static listener methods use to finish the activity and to pass
		// to mandaTarjetaListener.
		activity = this;
	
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
		
		// X scales from 1 to 0 while Y stays 1, pivoting on the centre, so the layout narrows to a
		// vertical line after a 100 ms offset and 400 ms.
		achicar = new ScaleAnimation(
				1, 0,
				1, 1,
				Animation.RELATIVE_TO_SELF,(float) 0.5,
				Animation.RELATIVE_TO_SELF,(float) 0.5);
		achicar.setStartOffset(100);
		achicar.setDuration(400);
		// 2 is the value of Animation.REVERSE.
		achicar.setRepeatMode(2);
		achicar.setAnimationListener(new AnimationListenerChangeResource());
		prepareListeners();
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
	
	/**
	 * Static and reads the static views, so onCreate must have assigned them first.
	 */
	public static void prepareListeners(){
		
		fondoBandeja.setVisibility(View.VISIBLE);
		writeBtn.setVisibility(View.GONE);
		fondoChristmas.setVisibility(View.INVISIBLE);
		// Re-attached each time because the back button of the second stage swaps in
		// AnimationListenerChangeResource2.
		achicar.setAnimationListener(new AnimationListenerChangeResource());
		fondoBandeja.setBackgroundResource(R.drawable.bandeja);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activity.finish();				
			}
		});
		writeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				textoTarjeta.requestFocus();
			}
		});
		sendBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				layoutPrincipal.startAnimation(achicar);
				}
		});
		cambiaFondoIzq.setOnClickListener(new OnClickListenerChangeGalleta("izq"));
		cambiaFondoDer.setOnClickListener(new OnClickListenerChangeGalleta("der"));
		// Drops the transform kept by fillAfter in changeListeners, so the cookie returns to full
		// size and position.
		galleta.clearAnimation();
	}
	public static void changeListeners(){
		fondoBandeja.setVisibility(View.INVISIBLE);
		fondoChristmas.setVisibility(View.VISIBLE);
		cambiaFondoIzq.setOnClickListener(new OnClickListenerChangeFondos("izq"));
		cambiaFondoDer.setOnClickListener(new OnClickListenerChangeFondos("der"));		
		// Sends the card frame itself rather than the whole layout, so the tray and buttons stay
		// out of it.
		sendBtn.setOnClickListener(new mandaTarjetaListener(activity, tarjeta, false));
		textoTarjeta.setVisibility(View.VISIBLE);
		writeBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View v) {
				// The listener is swapped just before starting, so the same squeeze ends through
				// the second listener.
				achicar.setAnimationListener(new AnimationListenerChangeResource2());
				textoTarjeta.setVisibility(View.GONE);
				writeBtn.setVisibility(View.GONE);
				layoutPrincipal.startAnimation(achicar);				
			}
		});
		
		// Moves the cookie down by 0.1 of its own height, e.g. 20 px for a 200 px tall image.
		TranslateAnimation trasladar = new TranslateAnimation( 
				TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.1);
		trasladar.setDuration(1000);
		trasladar.setFillAfter(true);
		
		// Shrinks the cookie to 80% around its centre; together with the move it makes room for
		// the card text.
		ScaleAnimation escalar = new ScaleAnimation(
				1, 0.8f,
				1, 0.8f,
				Animation.RELATIVE_TO_SELF, (float) 0.5,
				Animation.RELATIVE_TO_SELF, (float) 0.5);
		escalar.setDuration(1000);
		escalar.setFillAfter(true);
		
		// true shares one interpolator among both children, and fillAfter keeps the end state
		// until clearAnimation.
		AnimationSet animacion = new AnimationSet(true);
		animacion.addAnimation(escalar);
		animacion.addAnimation(trasladar);
		animacion.setFillAfter(true);
		
		galleta.startAnimation(animacion);	
	}
}
