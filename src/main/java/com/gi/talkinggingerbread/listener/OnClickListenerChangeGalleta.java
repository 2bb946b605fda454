/*
 * Cycles the cookie image on the card through listGalletas, wrapping at both ends. Both arrows
 * share one position, which is separate from the background index.
 */
package com.gi.talkinggingerbread.listener;

import android.view.View;

import com.gi.talkinggingerbread.DialogChristmasCard;

public class OnClickListenerChangeGalleta implements View.OnClickListener {

    private String direction;

    private int tamGalletas;

    /** Shared by the left and the right arrow, so each steps from the cookie the other left. */
    private static int index;

    /**
     * Constructing either arrow resets the shared position to the first cookie.
     */
    public OnClickListenerChangeGalleta(String direction) {
        this.direction = direction;
        this.tamGalletas = DialogChristmasCard.listGalletas.size();
        index = 0;
    }

    @Override
    public void onClick(View v) {
        // "izq" moves back and anything else moves forward. With 4 cookies, left from 0 lands on 3
        // and right from 3 returns to 0. An empty list makes the first left tap read index -1 and
        // throw.
        if (direction.equals("izq")) {
            if (index == 0) {
                index = tamGalletas - 1;
                DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
            } else {
                index--;
                DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
            }
        } else {
            if (index == tamGalletas - 1) {
                index = 0;
                DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
            } else {
                index++;
                DialogChristmasCard.galleta.setBackgroundResource(DialogChristmasCard.listGalletas.get(index));
            }
        }

    }
}
