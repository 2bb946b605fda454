/*
 * Like the other resource listener, this one runs the listener setup on the card and unfolds the
 * main layout when an animation ends, but it leaves the background as it is.
 */
package com.gi.talkinggingerbread.listener;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.gi.talkinggingerbread.DialogChristmasCard;

public class AnimationListenerChangeResource2 implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        // Horizontal-only growth from 0 to full width around the centre, starting after 200 ms and
        // lasting 550 ms.
        final ScaleAnimation agrandar = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        agrandar.setStartOffset(200);
        agrandar.setDuration(550);
        DialogChristmasCard.prepareListeners();
        DialogChristmasCard.layoutPrincipal.startAnimation(agrandar);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
