/*
 * Menu show/hide transitions for the main screen, kept as static methods that act on the static
 * views and mode field of Main. introAnimation slides the top and left menus in;
 * introCampanas/campanasOut and villancicosIn/villancicosOut are in/out pairs that set
 * Main.lastMode to a mode constant on entry and to -1 on exit. Both exit methods end by calling
 * resetBotonesNumericos, so the numbered buttons and the listeners' last-song markers are cleared
 * whichever mode is closed.
 */
package com.gi.talkinggingerbread.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.gi.playinglibrary.core.utils.SynchronousMultiTrack;
import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.constants.Constants;
import com.gi.talkinggingerbread.listeners.OnClickListenerChangeVillancico;
import com.gi.talkinggingerbread.listeners.OnTouchListenerGinger;
import com.gi.talkinggingerbread.listeners.OnclickPlaySong;

public class MenusAnimations {

	
	static LinearLayout menuIzq;
	static LinearLayout menuTop;
	static LinearLayout menuDcha;
	
	/**
	 * Stores the top and left menus in the static fields, then slides each in over 1000 ms from
	 * one of its own sizes away.
	 */
	public static void introAnimation(LinearLayout top, LinearLayout izq, LinearLayout dcha){

		menuIzq = izq;
		menuTop = top;		
		
		/**
		 * Menú superior
		 */		
		Animation lateralSuperior = new TranslateAnimation( 
				TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) -1.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0);
		lateralSuperior.setDuration(1000);
		menuTop.startAnimation(lateralSuperior);
		
		/**
		 * Menú izquierdo
		 */
		Animation lateralIzquierda = new TranslateAnimation( 
				TranslateAnimation.RELATIVE_TO_SELF, (float) -1.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0);
		lateralIzquierda.setDuration(1000);		
		menuIzq.startAnimation(lateralIzquierda);
		
	}
	
	/**
	 * Shows the numbered menu with a fade and slides the bells layout up from one own height
	 * below, then switches off cookie touch handling while bells mode is active.
	 */
	public static void introCampanas(){
		
		Animation lateralSuperior = new TranslateAnimation( 
				TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 1.0,
                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0);
		lateralSuperior.setDuration(600);
		lateralSuperior.setStartTime(100);
		
		Animation alfa = new AlphaAnimation(0f, 1f);
		alfa.setDuration(600);
		alfa.setStartTime(100);
		
		// Views are made visible before their animations start, so the animation plays on a shown
		// view.
		Main.menuNumeros.setVisibility(View.VISIBLE);
		Main.layoutCampanas.setVisibility(View.VISIBLE);
		
		Main.menuNumeros.startAnimation(alfa);
		Main.layoutCampanas.startAnimation(lateralSuperior);			
		Main.lastMode = Constants.MODE_CAMPANAS;
		
		// Listener DrawMode desactivado
		Main.galleta.setOnTouchListener(null);
	}
	/**
	 * Slides the bells down by its own height and fades the numbers, only for views still visible,
	 * then hides both, restores the cookie touch listener and stops any running song.
	 */
	public static void campanasOut(){
		
		if (Main.layoutCampanas.getVisibility() == View.VISIBLE) {
			Animation lateralSuperior = new TranslateAnimation( 
					TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
	                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
	                TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0,
	                TranslateAnimation.RELATIVE_TO_SELF, (float) 1.0);
			lateralSuperior.setDuration(400);									
			Main.layoutCampanas.startAnimation(lateralSuperior);
		}

		if (Main.menuNumeros.getVisibility() == View.VISIBLE) {
			Animation alfa = new AlphaAnimation(1.0F, 0.0F);
			alfa.setDuration(600);
			alfa.setStartTime(100);
			Main.menuNumeros.startAnimation(alfa);
		}
		Main.layoutCampanas.setVisibility(View.GONE);
		Main.menuNumeros.setVisibility(View.GONE);
		Main.lastMode = -1;
		
		// Listener DrawMode reactivado
		Main.galleta.setOnTouchListener(new OnTouchListenerGinger(Main.galleta));
		
		// getSongThread stays null until playSong has run once, so the resulting exception is
		// caught here instead of stopping the exit sequence.
		try {
			Main.galleta.getSoundManager().getSongThread().setInterrupted(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		resetBotonesNumericos();
	}
	/**
	 * One AlphaAnimation instance drives the fade-in of both menus.
	 */
	public static void villancicosIn(){
		Animation alfa = new AlphaAnimation(0f, 1f);
		alfa.setDuration(600);
		alfa.setStartTime(100);
		Main.menuBailes.setVisibility(View.VISIBLE);
		Main.menuNumeros.setVisibility(View.VISIBLE);
		Main.menuBailes.startAnimation(alfa);
		Main.menuNumeros.startAnimation(alfa);
		Main.lastMode = Constants.MODE_VILLANCICO;
	}
	/**
	 * Fades out the dance and number menus, hides them, and stops every track of the sound
	 * manager's multitrack when both the manager and the multitrack exist.
	 */
	public static void villancicosOut(){
		Animation alfa = new AlphaAnimation(1.0F, 0.0F);
		alfa.setDuration(600);
		alfa.setStartTime(100);
		if(Main.menuBailes.getVisibility()==View.VISIBLE){
			Main.menuBailes.startAnimation(alfa);
		}
		if(Main.menuNumeros.getVisibility()==View.VISIBLE){
			Main.menuNumeros.startAnimation(alfa);
		}
		Main.menuBailes.setVisibility(View.GONE);
		Main.menuNumeros.setVisibility(View.GONE);
		Main.lastMode = -1;
		
		GingerbreadSoundManager manager = Main.galleta.getSoundManager();
		if (manager != null) {
			SynchronousMultiTrack multi = manager.getSynchronousMultiTrack();
			if (multi != null) {
				multi.stopAll();
			}			
		}
		
		resetBotonesNumericos();
	}
	
	/**
	 * Puts the three numbered buttons back to their plain drawables and sets the static markers of
	 * OnclickPlaySong and OnClickListenerChangeVillancico back to "" and 0.
	 */
	public static void resetBotonesNumericos(){		
		
		Main.villancico1btn.setBackgroundResource(R.drawable.btn_1);
		Main.villancico2btn.setBackgroundResource(R.drawable.btn_2);
		Main.villancico3btn.setBackgroundResource(R.drawable.btn_3);

		OnclickPlaySong.lastSong = "";
		OnClickListenerChangeVillancico.lastVillancico = 0;		
	}
}
