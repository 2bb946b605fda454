/*
 * Plays a named dance on the character when its button is tapped, and gives the button a brief
 * glow.
 */
package com.gi.talkinggingerbread.listener;

import android.view.View;
import android.widget.ImageButton;

import com.gi.playinglibrary.core.views.BasicView;

/**
 * <p> Class for control the change dance listeners.
 *
 */
public class OnChangeDanceListener implements View.OnClickListener {

    /**
     * Glow duration in milliseconds.
     */
    private static final int GLOW_EFFECT_TIME = 500;

    private BasicView character;

    private String baile;

    private ImageButton imageButton;

    private int buttonOnResId;
    private int buttonOffResId;

    public OnChangeDanceListener(BasicView character, String baile, ImageButton imageButton, int buttonOnResId, int buttonOffResId) {
        this.character = character;
        this.baile = baile;
        this.imageButton = imageButton;
        this.buttonOnResId = buttonOnResId;
        this.buttonOffResId = buttonOffResId;
    }

    /**
     * The "on" image is set at once, and a runnable posted on the button's UI thread restores the
     * "off" image 500 ms later. Quick repeated taps each schedule their own restore. The animation
     * starts right after scheduling, without waiting for the glow.
     */
    @Override
    public void onClick(View v) {
        imageButton.setBackgroundResource(buttonOnResId);
        imageButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageButton.setBackgroundResource(buttonOffResId);
            }
        }, GLOW_EFFECT_TIME);
        character.playAnimation(baile);
    }

}
