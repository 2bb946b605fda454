package com.gi.playinglibrary.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gi.libraryutility.parser.plist.XMLPropertyListConfiguration;
import com.gi.playinglibrary.R;
import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.threads.TalkThread;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.parser.SongCsvParser;
import com.gi.talkinggingerbread.threads.SongThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The character's sounds: the sound of each animation, pianos whose keys play a sound set, bell
 * songs played on a piano, background music, and the recording spoken back in a higher voice.
 * Files are named by the plist (TEAnimationSound, and the lists of TECollections) relative to the
 * character's directory.
 */
public class SoundManagerBase {

	private static final String TAG = "SoundManagerBase";
	private static final String CSV_DELIMITER = ";";
	private static final int ANIMATION_STREAMS = 2;
	private static final int KEY_LIGHT_TIME = 150;

	protected Context context;
	private final BasicView character;
	private final Map<String, String> animationSounds = new HashMap<String, String>();
	private final Map<String, List<String>> collections = new HashMap<String, List<String>>();
	private final SoundPool animationPool = new SoundPool(ANIMATION_STREAMS, AudioManager.STREAM_MUSIC, 0);
	private final Map<String, Integer> animationSoundIds = new HashMap<String, Integer>();
	private final Map<String, Piano> pianos = new HashMap<String, Piano>();
	private final ByteArrayOutputStream recording = new ByteArrayOutputStream();
	private Piano songPiano;
	private SongThread songThread;
	private MediaPlayer backgroundMusic;

	@SuppressWarnings("unchecked")
	public SoundManagerBase(Context context, BasicView character) {
		this.context = context;
		this.character = character;
		try (InputStream in = context.getResources().openRawResource(R.raw.plist)) {
			Map<String, Object> plist = new XMLPropertyListConfiguration(in).getmPlistHashMap();
			for (Object item : (List<Object>) plist.get("TEAnimations")) {
				Map<String, Object> animation = (Map<String, Object>) item;
				if (animation.containsKey("TEAnimationSound")) {
					animationSounds.put((String) animation.get("TEName"), (String) animation.get("TEAnimationSound"));
				}
			}
			collections.putAll((Map<String, List<String>>) plist.get("TECollections"));
		} catch (IOException e) {
			Log.e(TAG, "The plist cannot be read", e);
		}
		for (String sound : animationSounds.values()) {
			String path = PlayingConstants.PATH_SOUND_BASIC + sound;
			animationSoundIds.put(path, animationPool.load(file(path).getPath(), 1));
		}
	}

	public BasicView getCharacter() {
		return character;
	}

	private File file(String path) {
		return new File(character.getDirectory(), path);
	}

	/**
	 * The sound file of an animation, relative to the character's directory; null when it has none.
	 */
	public String getAnimationSoundPath(String animationName) {
		String sound = animationSounds.get(animationName);
		return sound != null ? PlayingConstants.PATH_SOUND_BASIC + sound : null;
	}

	/** Plays the sound of an animation as it starts, if it has one. */
	public void playAnimationSound(String animationName) {
		Integer id = animationSoundIds.get(getAnimationSoundPath(animationName));
		if (id != null) {
			animationPool.play(id, 1, 1, 1, 0, 1);
		}
	}

	/**
	 * Turns the keys into a piano: touching key i plays sound i of the sound set and shows the key
	 * pressed.
	 *
	 * @param name the piano's name, which songs of the collection of the same name play on
	 * @param highlight drawn on a pressed key, or null to rely on the key's pressed state
	 * @param maxNotes how many notes sound at once
	 */
	public void createPiano(String name, LinearLayout layout, List<ImageView> keys, Drawable highlight, int maxNotes,
			String soundSet) {
		final Piano piano = new Piano(keys, highlight, maxNotes, collections.get(soundSet));
		pianos.put(name, piano);
		for (int i = 0; i < keys.size(); i++) {
			final int key = i;
			keys.get(i).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						piano.play(key);
						piano.light(key, true);
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						piano.light(key, false);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Plays one note of the song on the song's piano, delay milliseconds after the previous one.
	 */
	public void makePianoSound(int key, long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return;
		}
		final Piano piano = songPiano;
		if (piano == null || key < 0 || key >= piano.keys.size()) {
			return;
		}
		piano.play(key);
		final ImageView view = piano.keys.get(key);
		view.post(new Runnable() {
			@Override
			public void run() {
				piano.light(key, true);
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						piano.light(key, false);
					}
				}, KEY_LIGHT_TIME);
			}
		});
	}

	/**
	 * Plays song songNum of the collection, a CSV of note times and note names, on the piano of
	 * the same name.
	 *
	 * @param keyIdentifierType how the CSV names the keys; the song player reads note names ("chords")
	 */
	public void playSong(String collection, int songNum, String keyIdentifierType) {
		stopSongThread();
		songPiano = pianos.get(collection);
		try (InputStream in = new FileInputStream(file(collections.get(collection).get(songNum)))) {
			songThread = new SongThread(this, new SongCsvParser(in, CSV_DELIMITER).getSong().getSounds(), null);
			songThread.start();
		} catch (Exception e) {
			Log.e(TAG, "Song " + songNum + " of " + collection + " cannot be played", e);
		}
	}

	public void stopSongThread() {
		if (songThread != null) {
			songThread.setInterrupted(true);
			songThread.interrupt();
			songThread = null;
		}
	}

	public void playBackgroundMusic(String collection, int songNum, boolean loop) {
		stopBackgroundMusic();
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(file(collections.get(collection).get(songNum)).getPath());
			player.setLooping(loop);
			player.prepare();
			player.start();
			backgroundMusic = player;
		} catch (IOException e) {
			Log.e(TAG, "Music " + songNum + " of " + collection + " cannot be played", e);
			player.release();
		}
	}

	public void stopBackgroundMusic() {
		if (backgroundMusic != null) {
			backgroundMusic.stop();
			backgroundMusic.release();
			backgroundMusic = null;
		}
	}

	/** Stops the song and the background music. */
	public void stop() {
		stopSongThread();
		stopBackgroundMusic();
	}

	/** Starts a new recording, dropping what an earlier one left. */
	public void startRecord() {
		recording.reset();
	}

	/** Adds count samples to the recording. */
	public void record(short[] samples, int count) {
		for (int i = 0; i < count; i++) {
			recording.write(samples[i]);
			recording.write(samples[i] >> 8);
		}
	}

	/**
	 * Plays the recording back at playerSampleRate, higher than it was recorded at, so the voice is
	 * higher, while the character plays "Speaking" with a frame for each stretch of the recording
	 * chosen by its loudness. Returns when the playback has ended.
	 *
	 * @param frameRate Speaking frames for each tenth of a second of playback
	 * @param recordTime length of the recording in milliseconds, as it was recorded
	 */
	public void stopRecordAndSpeak(int playerSampleRate, float frameRate, long recordTime) {
		byte[] pcm = recording.toByteArray();
		recording.reset();
		int samples = pcm.length / 2;
		int stretch = Math.max(1, (int) (playerSampleRate / (10 * frameRate)));
		short[] part = new short[stretch];
		List<Integer> loudness = new ArrayList<Integer>();
		for (int start = 0; start < samples; start += stretch) {
			int count = Math.min(stretch, samples - start);
			for (int i = 0; i < count; i++) {
				part[i] = (short) ((pcm[2 * (start + i)] & 0xff) | (pcm[2 * (start + i) + 1] << 8));
			}
			loudness.add(TalkThread.amplitude(part, count));
		}
		Log.d(TAG, "Speaking " + recordTime + " ms of recording");
		character.speakingDinamicAnimation(loudness);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, playerSampleRate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length, AudioTrack.getMinBufferSize(playerSampleRate,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
		try {
			track.play();
			track.write(pcm, 0, pcm.length);
			Thread.sleep(samples * 1000L / playerSampleRate);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			track.stop();
			track.release();
		}
	}

	/** Keys and the sounds they play. */
	private class Piano {
		private final List<ImageView> keys;
		private final Drawable highlight;
		private final SoundPool pool;
		private final int[] soundIds;

		Piano(List<ImageView> keys, Drawable highlight, int maxNotes, List<String> sounds) {
			this.keys = keys;
			this.highlight = highlight;
			this.pool = new SoundPool(maxNotes, AudioManager.STREAM_MUSIC, 0);
			this.soundIds = new int[keys.size()];
			for (int i = 0; i < soundIds.length; i++) {
				soundIds[i] = pool.load(file(sounds.get(i)).getPath(), 1);
			}
		}

		void play(int key) {
			pool.play(soundIds[key], 1, 1, 1, 0, 1);
		}

		void light(int key, boolean on) {
			ImageView view = keys.get(key);
			view.setPressed(on);
			if (highlight != null) {
				view.setImageDrawable(on ? highlight : null);
			}
		}
	}
}
