package com.gi.talkinggingerbread.utils;

import android.content.Context;

import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.data.AnimationConfig;
import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.cacheo.GingerbreadData;
import com.gi.talkinggingerbread.cacheo.PianoSound;
import com.gi.talkinggingerbread.cacheo.Song;
import com.gi.talkinggingerbread.constants.Constants;
import com.gi.talkinggingerbread.parser.SongCsvParser;
import com.gi.talkinggingerbread.threads.SongThread;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains methods to load animation and song sounds.
 */
public class GingerbreadSoundManager extends SoundManagerBase {

	/** Thread for playing songs (auto-play) */
	private SongThread songThread;
	
	/** Song lookup Map*/
	private Map<String, Song> mapSongs;
	
	/**
	 * The class constructor. It passes the App context to the parent.
	 * 
	 * @param context The App context.
	 */
	public GingerbreadSoundManager(Context context, BasicView player) {
		super(context, player);
	}
	
	/**
	 * Method that returns the animation sound path.
	 * 
	 * @param animationName The animation name
	 * @return The animation sound path
	 */
	@Override
	public String getAnimationSoundPath(String animationName) {
		AnimationConfig config = GingerbreadData.obtenerAnimacion(animationName);
		StringBuilder sb = new StringBuilder(PlayingConstants.PATH_SOUND_BASIC);
		sb.append(config.getAnimationSound());
		return sb.toString();
	}
	
	/**
	 * In this custom method we use stopRecordAndSpeak method from the parent,
	 * but with a fixed frame rate of 0.9.
	 * 
	 * @param playerSampleRate
	 * @param frameRate
	 * @param recordTime
	 */
	@Override
	public void stopRecordAndSpeak(int playerSampleRate, float frameRate, long recordTime) {
		// The frameRate argument is ignored; the parent always receives 0.9.
		super.stopRecordAndSpeak(playerSampleRate, 0.9f, recordTime);
	}
	
	@Override
	public void stop() {
		super.stop();
		if (songThread != null) {
			songThread.setInterrupted(true);
		}
	}
	
	public static void releaseAllSounds() {

	}
	
	public void playSong(String song) {
		// This code is used to play a song (auto-play)
		Song son = loadSong(song);
		List<PianoSound> vec = son.getSounds();

		// SongThread interruption
		if (songThread != null && songThread.isAlive()){
			songThread.setInterrupted(true);
			songThread.interrupt();
		}	
		// SongThread initialization and execution
		songThread = new SongThread(GingerbreadSoundManager.this, vec, Constants.mapPianoPositionsForAutoplay);
		songThread.start();
	}
	
	/**
	 * Load a song from asset
	 * 
	 * @param fileName
	 *            the fileName
	 * @return the Song
	 */
	public Song loadSong(String fileName) {

		Song song = null;
		
		// The cache is created on first use and keeps every song loaded during this manager's
		// lifetime.
		if (mapSongs == null)
			mapSongs = new HashMap<String, Song>();
		
		// If Map hasn't the song, read it and add it to a Map
		if (mapSongs.containsKey(fileName)) {
			song = mapSongs.get(fileName);
		} else {
			// If opening or parsing fails, this empty Song is cached under the name, so the file
			// is not read again on later calls.
			song = new Song();
			
			try {
				String filePath = fileName;
				InputStream is = context.getAssets().open(filePath);
				
				SongCsvParser songCsvParser = new SongCsvParser(is, " ");
				song = songCsvParser.getSong();
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
						
			// Add song to Map
			mapSongs.put(fileName, song);
			
		}		
		
		return song;
	}
	
	public SongThread getSongThread() {
		return songThread;
	}

	public void setSongThread(SongThread songThread) {
		this.songThread = songThread;
	}
}
