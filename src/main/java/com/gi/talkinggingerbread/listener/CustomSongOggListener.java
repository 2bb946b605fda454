/*
 * Plays a song as background music and then starts a random dance, by pairing the ogg song
 * listener with a song list that knows the dance buttons.
 */
package com.gi.talkinggingerbread.listener;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.data.CustomSongListWithDance;

public class CustomSongOggListener extends SongOggListener {

    public CustomSongOggListener(BasicView character, CustomSongListWithDance songList, String songsCollectionName, int songNum, int pressedResId, boolean loop) {
        super(character, songList, songsCollectionName, songNum, pressedResId, loop);
    }

    /**
     * SongListener calls this only when a different song starts. The cast always holds, because
     * the constructor accepts only a CustomSongListWithDance.
     */
    @Override
    protected void djSpinThatShit(SoundManagerBase soundM) {
        super.djSpinThatShit(soundM);
        ((CustomSongListWithDance) songList).playRandomDanceAnimation();
    }

}
