package com.gi.talkinggingerbread.listener;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.data.SongsList;

/**
 * Plays through playSong with a key identifier type instead of as background music.
 */
public class SongCsvListener extends SongListener {

    private String keyIdentifierType;

    /**
     * <p>
     * Instantiates a new listener that plays the song through the CSV player.
     * </p>
     *
     * @param character
     * @param songList
     * @param songsCollectionName
     * @param songNum
     * @param pressedResId
     * @param keyIdentifierType
     */
    public SongCsvListener(BasicView character, SongsList songList, String songsCollectionName, int songNum,
                           int pressedResId, String keyIdentifierType) {
        super(character, songList, songsCollectionName, songNum, pressedResId);
        this.keyIdentifierType = keyIdentifierType;
    }

    /**
     * @see SongListener#djSpinThatShit(SoundManagerBase)
     */
    @Override
    protected void djSpinThatShit(SoundManagerBase soundM) {
        // Replaces the base playback. The key identifier type is forwarded unchanged.
        soundM.playSong(songsCollectionName, songNum, keyIdentifierType);
    }


}
