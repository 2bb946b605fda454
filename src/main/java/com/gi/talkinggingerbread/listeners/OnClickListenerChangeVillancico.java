/*
 * Toggles one of three carols on the shared sound manager and plays a random dance with each
 * click. The constructor ties each instance to one carol number and captures the three carol
 * buttons with their off drawables. A click first switches all three buttons off, lights a dance
 * button briefly, and then either loads and starts the chosen carol on player track 1 or stops it.
 * The static lastVillancico is shared by every instance, which makes the carol buttons act as one
 * on/off group.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.utils.GingerbreadSoundManager;
import com.gi.talkinggingerbread.views.GingerbreadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnClickListenerChangeVillancico implements View.OnClickListener {

	/**
	 * Static and overwritten by each new instance. The bell menu listener also reads it to stop
	 * carol playback.
	 */
	public static GingerbreadSoundManager sm;
	public GingerbreadView galleta;
	private static final int GLOW_EFFECT_TIME = 500;
	private Integer numeroVillancico;
	/**
	 * The carol now playing, shared across instances. A value of 0 means none is playing, and the
	 * final start check relies on that.
	 */
	public static Integer lastVillancico = 0;
	private Random rnd;
	private List<ImageButton> listButtonsVillancicos;
	private List<Integer> listOffResources;

	/**
	 * Reads Main's three carol buttons at construction time. If Main changes them later, this
	 * instance keeps the old references.
	 */
	public OnClickListenerChangeVillancico(Integer villancico,
			GingerbreadView galleta) {
		this.numeroVillancico = villancico;
		this.galleta = galleta;
		sm = galleta.getSoundManager();
		rnd = new Random();
		listButtonsVillancicos = new ArrayList<ImageButton>();
		listOffResources = new ArrayList<Integer>();
		listButtonsVillancicos.add(Main.villancico1btn);
		listButtonsVillancicos.add(Main.villancico2btn);
		listButtonsVillancicos.add(Main.villancico3btn);
		listOffResources.add(R.drawable.btn_1);
		listOffResources.add(R.drawable.btn_2);
		listOffResources.add(R.drawable.btn_3);
	}

	@Override
	public void onClick(View v) {
		/** Switch off all the villancico buttons. */
		shutDownButtons();
		// nextInt(4) yields 0 to 3. Each value lights one of the four dance buttons, plays its
		// long dance, and after GLOW_EFFECT_TIME (500 ms) resets that button to its selector
		// drawable.
		int anim = rnd.nextInt(4);
		if (anim == 0) {
			Main.baile1btn.setBackgroundResource(R.drawable.btn_villancico1_on);
			galleta.playAnimation("bailelargo11");
			Main.baile1btn.postDelayed(new Runnable() {
				

				@Override
				public void run() {
					Main.baile1btn.setBackgroundResource(R.drawable.baile1_selector);

				}
			}, GLOW_EFFECT_TIME);
		} else if (anim == 1) {
			Main.baile2btn.setBackgroundResource(R.drawable.btn_villancico2_on);
			galleta.playAnimation("bailelargo21");
			Main.baile2btn.postDelayed(new Runnable() {

				@Override
				public void run() {
					Main.baile2btn.setBackgroundResource(R.drawable.baile2_selector);

				}
			}, GLOW_EFFECT_TIME);
		} else if (anim == 2) {
			Main.baile3btn.setBackgroundResource(R.drawable.btn_villancico3_on);
			galleta.playAnimation("bailelargo31");
			Main.baile3btn.postDelayed(new Runnable() {

				@Override
				public void run() {
					Main.baile3btn.setBackgroundResource(R.drawable.baile3_selector);

				}
			}, GLOW_EFFECT_TIME);
		} else if (anim == 3) {
			Main.baile4btn.setBackgroundResource(R.drawable.btn_villancico4_on);
			galleta.playAnimation("bailelargo41");
			Main.baile4btn.postDelayed(new Runnable() {

				@Override
				public void run() {
					Main.baile4btn.setBackgroundResource(R.drawable.baile4_selector);

				}
			}, GLOW_EFFECT_TIME);
		}
		// The instance's number is matched against Main's carol numbers. A new carol becomes
		// current: its button lights, track 1 stops, and the track's song is replaced. Clicking
		// the current carol again turns its button off, stops track 1 and resets lastVillancico to
		// 0.
		if (numeroVillancico == Main.villancico1) {
			if (sm != null) {
				if (numeroVillancico != lastVillancico) {
					lastVillancico = numeroVillancico;
					Main.villancico1btn.setBackgroundResource(R.drawable.btn_1_on);
					sm.getSynchronousMultiTrack().stopPlayer(1);
					sm.getSynchronousMultiTrack().changePlayerSong(1, "audio/villancicos/deck_the_halls.ogg");
				} else {
					Main.villancico1btn.setBackgroundResource(R.drawable.btn_1);
					sm.getSynchronousMultiTrack().stopPlayer(1);
					lastVillancico = 0;
				}
			}
		} else if (numeroVillancico == Main.villancico2) {
			if (sm != null) {
				if (numeroVillancico != lastVillancico) {
					lastVillancico = numeroVillancico;
					Main.villancico2btn.setBackgroundResource(R.drawable.btn_2_on);
					sm.getSynchronousMultiTrack().stopPlayer(1);
					sm.getSynchronousMultiTrack().changePlayerSong(1, "audio/villancicos/jingle_bell.ogg");
				} else {
					Main.villancico2btn.setBackgroundResource(R.drawable.btn_2);
					sm.getSynchronousMultiTrack().stopPlayer(1);
					lastVillancico = 0;
				}
			}
		} else if (numeroVillancico == Main.villancico3) {
			if (sm != null) {
				if (numeroVillancico != lastVillancico) {
					lastVillancico = numeroVillancico;
					Main.villancico3btn.setBackgroundResource(R.drawable.btn_3_on);
					sm.getSynchronousMultiTrack().stopPlayer(1);
					sm.getSynchronousMultiTrack().changePlayerSong(1, "audio/villancicos/merry_christmas.ogg");
				} else {
					Main.villancico3btn.setBackgroundResource(R.drawable.btn_3);
					sm.getSynchronousMultiTrack().stopPlayer(1);
					lastVillancico = 0;
				}
			}
		}
		// Example: the first click on carol 2 sets lastVillancico to 2, so track 1 starts playing.
		// A second click resets it to 0, so nothing restarts.
		if(lastVillancico > 0) sm.getSynchronousMultiTrack().startPlayer(1);
		
	}

	

	/**
	 * Restores each button to its off drawable by position. Both lists therefore need the same
	 * order and length.
	 */
	public void shutDownButtons() {
		int index = 0;
		for (ImageButton ib : listButtonsVillancicos) {
			ib.setBackgroundResource(listOffResources.get(index));
			index++;
		}
	}

}
