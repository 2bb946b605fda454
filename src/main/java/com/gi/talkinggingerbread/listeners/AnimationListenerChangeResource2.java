/*
 * Runs when the animation it listens to ends. It sets up the card dialog's listeners and grows the
 * main layout in the same way as the first resource listener, but leaves the background untouched.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.gi.talkinggingerbread.views.DialogChristmasCard;

public class AnimationListenerChangeResource2 implements Animation.AnimationListener{

	@Override
	public void onAnimationStart(Animation animation) {
	
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Width goes from 0 to full around the centre, with height unchanged, starting 200 ms late
		// and lasting 550 ms.
		ScaleAnimation agrandar = new ScaleAnimation(0.0f,1.0f,1.0f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		agrandar.setStartOffset(200);
		agrandar.setDuration(550);
		DialogChristmasCard.prepareListeners();
		DialogChristmasCard.layoutPrincipal.startAnimation(agrandar);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
