/*
 * Opens the bell menu. A click stops the gingerbread's speech, highlights the pressed button,
 * enables video recording and resets the piano sound list to index 0. If the dance or number menu
 * is visible, it stops carol audio and animates the carols out. It then plays the bell animation,
 * shows the bells, rebinds the three carol buttons to song players and attaches a key touch
 * listener to the bell layout. The static button list is built once on demand from Main's
 * activity.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.utils.MenusAnimations;
import com.gi.talkinggingerbread.views.GingerbreadView;

import java.util.ArrayList;
import java.util.List;

public class OnclickListenerCampanaIn implements View.OnClickListener {

	private GingerbreadView galleta;
	/**
	 * Null until getInflatedButtonList first runs. After that the same twelve-button list is
	 * returned every time.
	 */
	public static List<ImageButton> campanasButtonList;
	private String song1 = "1";
	private String song2 = "2";
	private String song3 = "3";
	private SoundManagerBase sm;

	public OnclickListenerCampanaIn(GingerbreadView galleta) {

		this.galleta = galleta;

	}

	@Override
	public void onClick(View v) {
		galleta.stopTalkThread();
		// Iluminamos el botón presionado
		Main.pressButton(v.getId());
		Main.canRecordVideo = true;
		sm = galleta.getSoundManager();
		// Guarded because the view may have no sound manager. Without the guard the call would
		// throw.
		if (sm != null) sm.changePianoSoundList(0);
		if (Main.menuBailes.isShown() || Main.menuNumeros.isShown()) {
			// This static field stays null until a carol change listener has been constructed.
			if (OnClickListenerChangeVillancico.sm != null)	OnClickListenerChangeVillancico.sm.stop();
			MenusAnimations.villancicosOut();
		}
		galleta.playAnimation("sacarcampana");
		// Aparece el layout de las campanas
		MenusAnimations.introCampanas();
		// Asignamos las canciones a los botones
		asignaCanciones();
		// Each click installs a fresh touch listener with the current sound manager and index 0.
		Main.layoutCampanas.setOnTouchListener(new teclaCampanaListener(
				galleta.getSoundManager(), 0));
	}

	/**
	 * Replaces the carol listeners set by the carol menu, so the same three buttons play songs
	 * while the bells are shown.
	 */
	private void asignaCanciones() {
		Main.villancico1btn.setOnClickListener(new OnclickPlaySong(song1,
				galleta));
		Main.villancico2btn.setOnClickListener(new OnclickPlaySong(song2,
				galleta));
		Main.villancico3btn.setOnClickListener(new OnclickPlaySong(song3,
				galleta));

	}

	/**
	 * Método para inflar los botones y construir la lista de botones de campana
	 * y ocultar los diferentes layouts.
	 */
	public static List<ImageButton> getInflatedButtonList() {

		// The two key layouts are hidden only on this first build. Later calls skip both the
		// lookups and the hiding.
		if (campanasButtonList == null) {
			campanasButtonList = new ArrayList<ImageButton>();
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla1));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla2));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla3));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla4));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla5));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla6));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla7));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla8));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla9));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla10));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla11));
			campanasButtonList.add((ImageButton) Main.context
					.findViewById(R.id.ibtTecla12));
			Main.context.findViewById(R.id.layoutTeclasSuperiores).setVisibility(View.GONE);
			Main.context.findViewById(R.id.layoutTeclasInferiores).setVisibility(View.GONE);
		}

		return campanasButtonList;
	}
}
