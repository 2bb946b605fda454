/*
 * Cycles the card's background through listFondos in either direction, wrapping at both ends. The
 * left and right arrows share the current position.
 */
package com.gi.talkinggingerbread.listener;

import android.view.View;

import com.gi.talkinggingerbread.DialogChristmasCard;

public class OnClickListenerChangeFondos implements View.OnClickListener {

    private String direction;

    /**
     * List size captured at construction. Later changes to the list are not seen.
     */
    private int tamFondos;

    /** Shared by the left and the right arrow, so each steps from the background the other left. */
    private static int index;

    /**
     * Each new instance resets the shared index to 0, which matches the first background loaded
     * when the card opens.
     */
    public OnClickListenerChangeFondos(String direction) {
        this.direction = direction;
        this.tamFondos = DialogChristmasCard.listFondos.size();
        index = 0;
    }

    @Override
    public void onClick(View v) {
        // "izq" steps back and any other direction steps forward. With 3 backgrounds, left from 0
        // gives 2 and right from 2 gives 0. With an empty list, left sets index to -1 and get
        // throws.
        if (direction.equals("izq")) {
            if (index == 0) {
                index = tamFondos - 1;
                DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
            } else {
                index--;
                DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
            }
        } else {
            if (index == tamFondos - 1) {
                index = 0;
                DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
            } else {
                index++;
                DialogChristmasCard.fondoChristmas.setBackgroundResource(DialogChristmasCard.listFondos.get(index));
            }
        }

    }
}
