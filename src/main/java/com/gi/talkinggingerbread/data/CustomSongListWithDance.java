/*
 * Extends the song list with a set of dance button ids, so starting a song can also trigger a
 * dance by tapping one of those buttons.
 */
package com.gi.talkinggingerbread.data;

import android.app.Activity;
import android.widget.ImageButton;

import java.util.List;
import java.util.Random;

public class CustomSongListWithDance extends SongsList {

    private List<Integer> danceButtonViewIds;

    public CustomSongListWithDance(Activity activity, List<Integer> viewIds, List<Integer> resIds, List<Integer> danceButtonViewIds) {
        super(activity, viewIds, resIds);
        this.danceButtonViewIds = danceButtonViewIds;
    }

    /**
     * Picks one dance button uniformly at random and calls performClick, so that button's own
     * listener plays the dance. An empty id list makes nextInt(0) throw IllegalArgumentException.
     */
    public void playRandomDanceAnimation() {
        ImageButton b = (ImageButton) activity.findViewById(danceButtonViewIds.get(new Random().nextInt(danceButtonViewIds.size())));
        if (b != null) {
            b.performClick();
        }
    }
}
