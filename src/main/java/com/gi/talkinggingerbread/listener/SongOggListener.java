package com.gi.talkinggingerbread.listener;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.data.SongsList;

/**
 * Plays the song as background music, looping when requested.
 */
public class SongOggListener extends SongListener {

    private boolean loop;

    /**
     * <p>
     * Instantiates a new listener that plays the song as background music.
     * </p>
     *
     * @param character
     * @param songList
     * @param songsCollectionName
     * @param songNum
     * @param pressedResId
     * @param loop
     */
    public SongOggListener(BasicView character, SongsList songList, String songsCollectionName, int songNum, int pressedResId, boolean loop) {
        super(character, songList, songsCollectionName, songNum, pressedResId);
        this.loop = loop;
    }

    /**
     * @see SongListener#djSpinThatShit(SoundManagerBase)
     */
    @Override
    protected void djSpinThatShit(SoundManagerBase soundM) {
        // Forwards the loop flag chosen at construction.
        soundM.playBackgroundMusic(songsCollectionName, songNum, loop);
    }

}
