/*
 * When the card's closing animation ends, it swaps the click listeners, shows the first background
 * and unfolds the main layout again.
 */
package com.gi.talkinggingerbread.listener;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.gi.talkinggingerbread.DialogChristmasCard;

public class AnimationListenerChangeResource implements Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        // X scales from 0 to full width while Y stays at 1, pivoting on the view's centre. The
        // layout grows sideways from its middle for 550 ms after a 200 ms delay.
        final ScaleAnimation agrandar = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        agrandar.setStartOffset(200);
        agrandar.setDuration(550);
        // Listeners are swapped before the layout reappears, so taps on the new content reach the
        // new handlers.
        DialogChristmasCard.changeListeners();

        // cargamos el primer fondo
        DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(0));
        DialogChristmasCard.layoutPrincipal.startAnimation(agrandar);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
