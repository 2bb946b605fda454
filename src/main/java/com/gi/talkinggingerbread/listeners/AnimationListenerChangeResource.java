/*
 * Runs when the animation it listens to ends. It swaps the card dialog's listeners, shows the
 * first background in the list and grows the main layout back in.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.gi.talkinggingerbread.views.DialogChristmasCard;

public class AnimationListenerChangeResource implements Animation.AnimationListener{

	@Override
	public void onAnimationStart(Animation animation) {
	
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Scales x from 0 to 1 with y fixed at 1, pivoting on the centre, so the layout widens
		// from its middle after 200 ms over 550 ms.
		ScaleAnimation agrandar = new ScaleAnimation(0.0f,1.0f,1.0f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		agrandar.setStartOffset(200);
		agrandar.setDuration(550);
		DialogChristmasCard.changeListeners();
		DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(0));
		DialogChristmasCard.layoutPrincipal.startAnimation(agrandar);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
