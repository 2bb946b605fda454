/*
 * Toggles one of three bell songs through the shared sound manager. Each instance holds one song
 * key; a click turns all three carol buttons off and then starts or stops that song. Starting goes
 * through playSong with a CSV name, and stopping flags the song thread as interrupted. The static
 * lastSong is shared by every instance, so the buttons act as one on/off group.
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

public class OnclickPlaySong implements View.OnClickListener {

	/**
	 * Static and replaced by each constructor call. The last instance built decides which manager
	 * every click uses.
	 */
	public static GingerbreadSoundManager sm;
	/**
	 * The song key now playing. It is cleared after a stop, so the next click on that button
	 * starts the song again.
	 */
	public static String lastSong = "";

	private String song1 = "1";
	private String song2 = "2";
	private String song3 = "3";
	private String song;

	private List<ImageButton> listButtonsVillancicos;
	private List<Integer> listOffResources;

	public OnclickPlaySong(String song, GingerbreadView galleta) {
		this.song = song;
		sm = galleta.getSoundManager();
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

		// Example: with nothing playing, clicking song "2" records it, lights btn_2_on and plays
		// "ginger bell.csv". A second click on it turns the button off, interrupts the song thread
		// and clears lastSong.
		if (song == song1) {
			if (sm != null) {
				if (song != lastSong) {
					lastSong = song;
					Main.villancico1btn
							.setBackgroundResource(R.drawable.btn_1_on);
					sm.playSong("deck the hall.csv");
				} else {
					Main.villancico1btn.setBackgroundResource(R.drawable.btn_1);
					sm.getSongThread().setInterrupted(true);
					lastSong = "";
				}
			}
		} else if (song == song2) {
			if (sm != null) {
				if (song != lastSong) {
					lastSong = song;
					Main.villancico2btn
							.setBackgroundResource(R.drawable.btn_2_on);
					sm.playSong("ginger bell.csv");
				} else {
					Main.villancico2btn
							.setBackgroundResource(R.drawable.btn_2);
					sm.getSongThread().setInterrupted(true);
					lastSong = "";
				}
			}
		} else if (song == song3) {
			if (sm != null) {
				if (song != lastSong) {
					lastSong = song;
					Main.villancico3btn
							.setBackgroundResource(R.drawable.btn_3_on);
					sm.playSong("silent night.csv");
				} else {
					Main.villancico3btn
							.setBackgroundResource(R.drawable.btn_3);
					sm.getSongThread().setInterrupted(true);
					lastSong = "";
				}
			}
		}
	}

	

	/**
	 * Resets each carol button to the off drawable at the same position. Both lists are filled in
	 * matching order in the constructor.
	 */
	public void shutDownButtons() {
		int index = 0;
		for (ImageButton ib : listButtonsVillancicos) {
			ib.setBackgroundResource(listOffResources.get(index));
			index++;
		}
	}

}
