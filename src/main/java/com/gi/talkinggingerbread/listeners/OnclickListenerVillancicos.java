/*
 * Opens the carol menu. It rebinds the three carol buttons to carol toggles numbered 1 to 3, puts
 * the bells away if their layout is shown, stops speech, animates the carols in and starts the
 * idle carol animation.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.View;

import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.utils.MenusAnimations;
import com.gi.talkinggingerbread.views.GingerbreadView;

public class OnclickListenerVillancicos implements View.OnClickListener {

	private GingerbreadView galleta;
	/**
	 * Passed as the carol numbers of the three toggle listeners. A later click then compares them
	 * against Main's carol numbers.
	 */
	public static Integer villancico1 = 1;
	public static Integer villancico2 = 2;
	public static Integer villancico3 = 3;

	public OnclickListenerVillancicos(GingerbreadView galleta) {

		this.galleta = galleta;

	}

	@Override
	public void onClick(View v) {
		Main.pressButton(v.getId());
		Main.villancico1btn
				.setOnClickListener(new OnClickListenerChangeVillancico(
						villancico1, galleta));
		Main.villancico2btn
				.setOnClickListener(new OnClickListenerChangeVillancico(
						villancico2, galleta));
		Main.villancico3btn.setOnClickListener(new OnClickListenerChangeVillancico(villancico3, galleta));
		// Plays the put-away animation and slides the bell layout out only when it is currently
		// shown.
		if(Main.layoutCampanas.isShown()){
			galleta.playAnimation("guardacampana");
			MenusAnimations.campanasOut();
		}
		galleta.stopTalkThread();
		MenusAnimations.villancicosIn();
		galleta.playAnimation("IdleVillancico");
	}

}
