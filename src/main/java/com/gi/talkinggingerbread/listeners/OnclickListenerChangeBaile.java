/*
 * Plays one of four long dances, chosen by the string given at construction, and lights its button
 * for GLOW_EFFECT_TIME ms. The reset is posted on the button itself, so it runs on the UI thread
 * after the delay.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.View;

import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.views.GingerbreadView;

public class OnclickListenerChangeBaile implements View.OnClickListener {

	private GingerbreadView galleta;
	private String numeroBaile;
	private static final int GLOW_EFFECT_TIME = 500;

	public OnclickListenerChangeBaile(String numeroBaile,
			GingerbreadView galleta) {
		this.numeroBaile = numeroBaile;
		this.galleta = galleta;
	}

	@Override
	public void onClick(View v) {

		// Each branch lights the matching dance button and schedules a reset to the plain
		// btn_villancicoN drawable after 500 ms, then plays that dance. Any other string does
		// nothing.
		if (numeroBaile == "1") {
			Main.baile1btn.setBackgroundResource(R.drawable.btn_villancico1_on);
			Main.baile1btn.postDelayed(new Runnable() {

				@Override
				public void run() {

					Main.baile1btn.setBackgroundResource(R.drawable.btn_villancico1);

				}
			}, GLOW_EFFECT_TIME);
			galleta.playAnimation("bailelargo11");
		} else if (numeroBaile == "2") {
			Main.baile2btn.setBackgroundResource(R.drawable.btn_villancico2_on);
			Main.baile2btn.postDelayed(new Runnable() {

				@Override
				public void run() {

					Main.baile2btn.setBackgroundResource(R.drawable.btn_villancico2);

				}
			}, GLOW_EFFECT_TIME);
			galleta.playAnimation("bailelargo21");
		} else if (numeroBaile == "3") {
			Main.baile3btn.setBackgroundResource(R.drawable.btn_villancico3_on);
			Main.baile3btn.postDelayed(new Runnable() {

				@Override
				public void run() {

					Main.baile3btn.setBackgroundResource(R.drawable.btn_villancico3);

				}
			}, GLOW_EFFECT_TIME);
			galleta.playAnimation("bailelargo31");
		} else if (numeroBaile == "4") {
			Main.baile4btn.setBackgroundResource(R.drawable.btn_villancico4_on);
			Main.baile4btn.postDelayed(new Runnable() {

				@Override
				public void run() {

					Main.baile4btn.setBackgroundResource(R.drawable.btn_villancico4);

				}
			}, GLOW_EFFECT_TIME);
			galleta.playAnimation("bailelargo41");
		}
	}
}
