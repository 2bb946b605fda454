package com.gi.talkinggingerbread.listener;

import android.view.View;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.data.SongsList;

/**
 * <p> Listener to trigger the song's playback.
 *
 */
public abstract class SongListener implements View.OnClickListener {

    private BasicView character;

    /**
     * Static, so it is shared by every listener of every collection. -1 means nothing is playing.
     * Two collections with the same song number count as the same song.
     */
    private static int currentSong = -1;

    /** The pressed resid. */
    private int pressedResId;

    protected SongsList songList;

    /** The name of the song's collection. */
    protected String songsCollectionName;

    /** The song number. */
    protected int songNum;

    /**
     * <p>
     * Instantiates a new listener.
     * </p>
     *
     * @param character
     * @param songList
     * @param songsCollectionName
     * @param songNum
     * @param pressedResId
     */
    public SongListener(BasicView character, SongsList songList, String songsCollectionName, int songNum, int pressedResId) {
        this.character = character;
        this.songList = songList;
        this.songsCollectionName = songsCollectionName;
        // Negative numbers are clamped to 0. songNum must still be a valid index into the view
        // ids.
        if (songNum < 0) {
            this.songNum = 0;
        } else {
            this.songNum = songNum;
        }
        this.pressedResId = pressedResId;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Clears every highlight first, so at most one view stays in the pressed state.
        songList.resetNumeros();

        if (character != null) {
            final SoundManagerBase soundM = character.getSoundManager();

            if (soundM != null) {
                // Acts as a toggle. Tapping the playing song stops it and clears the highlights.
                // Any other song starts and highlights its own view.
                if (this.currentSong != this.songNum) {
                    djSpinThatShit(soundM);
                    this.currentSong = this.songNum;
                    songList.setImageViewDrawable(songList.getViewIds().get(songNum), pressedResId); // Seteamos la nueva NOTITA
                } else {
                    soundM.stop();
                    this.currentSong = -1;
                    songList.resetNumeros();
                }
            }
        }
    }

    /**
     * <p>
     * Starts the playback of the song.
     * </p>
     */
    protected abstract void djSpinThatShit(SoundManagerBase soundM);

}
