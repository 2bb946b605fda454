/*
 * Handles a press of the talk button: it reports the pressed view id to Main, allows video
 * recording, gives the three carol buttons do-nothing listeners, closes whichever of the bells or
 * carols menu is shown, and returns the character to "Idle".
 */
package com.gi.talkinggingerbread.listeners;

import android.view.View;

import com.gi.libraryutility.listeners.OnClickListenerDoNothing;
import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.utils.MenusAnimations;
import com.gi.talkinggingerbread.views.GingerbreadView;

public class OnclickTalkButton implements View.OnClickListener {

	private GingerbreadView galleta;
	
	public OnclickTalkButton(GingerbreadView galletaPlayer) {
		this.galleta = galletaPlayer;
	}
	
	@Override
	public void onClick(View view) {			
		Main.pressButton(view.getId());
		Main.canRecordVideo = true;
		Main.villancico1btn.setOnClickListener(new OnClickListenerDoNothing());
		Main.villancico2btn.setOnClickListener(new OnClickListenerDoNothing());
		Main.villancico3btn.setOnClickListener(new OnClickListenerDoNothing());

		// Only one menu is closed, with bells checked first; closing bells also plays
		// "guardacampana" before "Idle" is played.
		if (Main.layoutCampanas.isShown()){ // CIERRA EL MENU DE LAS CAMPANAS
			MenusAnimations.campanasOut();
			galleta.playAnimation("guardacampana");
		} else if(Main.layoutVillancicos.isShown()){ // CIERRA EL MENU DE LOS VILLANCICOS
				MenusAnimations.villancicosOut();
			}

        galleta.playAnimation("Idle");
	}
}
