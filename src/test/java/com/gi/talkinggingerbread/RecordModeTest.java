/*
 * Drives record mode end to end under Robolectric: a scripted microphone answers the shadow
 * AudioRecord's reads, and a listener on shadow AudioTrack adds up the bytes the app plays and
 * notes their sample rate. Each test starts Playing and waits for Idle, then sets what the
 * microphone hears and checks which animation colours appear and how much audio comes back out.
 * setUp installs the source and listener before the activity starts, and tearDown removes them
 * only after stopping it.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.gi.playinglibrary.core.views.BasicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Record mode: the character listens to the microphone and repeats what it heard, higher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordModeTest {

	/** The microphone, in real time at 16000 Hz unless fast: loudness for the next samples, then silence. */
	private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Volatile because sound() writes these on the test thread while another thread may be
		 * reading the microphone.
		 */
		volatile boolean fast;
		volatile int samplesLeft;
		volatile short level;

		/**
		 * The next samples reads return alternating +level and -level, and every read after that
		 * returns zeros.
		 */
		void sound(short level, int samples) {
			this.level = level;
			this.samplesLeft = samples;
		}

		@Override
		public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
			for (int i = 0; i < size; i++) {
				// Alternating signs keep every sample at full magnitude with a zero mean, e.g.
				// level 25000 gives 25000, -25000, 25000, ...
				buffer[offset + i] = samplesLeft > 0 ? (i % 2 == 0 ? level : (short) -level) : 0;
				// Clamped at zero so that long silences after the burst cannot drive the counter
				// negative.
				samplesLeft = Math.max(0, samplesLeft - 1);
			}
			if (blocking && !fast) {
				try {
					// At 16000 Hz, 16 samples last one millisecond, so a read of 1600 samples
					// sleeps 100 ms; fast skips this so that a 20 s burst does not take 20 s.
					Thread.sleep(size / 16);
				} catch (InterruptedException e) {
					// Restores the interrupt flag that catching the exception cleared.
					Thread.currentThread().interrupt();
				}
			}
			return size;
		}
	}

	private final Microphone microphone = new Microphone();
	private final AtomicInteger playedBytes = new AtomicInteger();
	private volatile int playedRate;
	/**
	 * Keeps the last sample rate written and the running byte total, which the tests compare
	 * against the recorded length.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (AudioTrack track, byte[] audio, AudioFormat format) -> {
		playedRate = format.getSampleRate();
		playedBytes.addAndGet(audio.length);
	};
	private ActivityController<Playing> playing;
	private BasicView character;
	private Host.Screen screen;

	@Before
	public void setUp() throws Exception {
		ShadowAudioRecord.setSource(microphone);
		ShadowAudioTrack.addAudioDataListener(speaker);
		playing = Host.startPlaying();
		character = Host.character(playing.get());
		screen = (Host.Screen) character.getHolder();
		screen.speakingColour = Host.colour("Speaking");
		Host.awaitShowing(character, "Idle");
	}

	@After
	public void tearDown() {
		Host.stop(playing);
		ShadowAudioTrack.removeAudioDataListener(speaker);
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void aLoudSoundIsHeardThenSpokenBackHigherWithTheMouthFollowingItsLoudness() throws Exception {
		// Half a second loud; half a second of quiet then ends the recording.
		microphone.sound((short) 25000, 8000);
		Host.awaitShowing(character, "escuchar");
		Host.awaitShowing(character, "escucharOut");
		Host.awaitShowing(character, "Speaking");
		// 8000 loud plus 8000 quiet samples make 16000 samples, at 2 bytes each, so the playback
		// covers the quiet tail as well.
		Host.await("the playback", () -> playedBytes.get() == 16000 * 2);
		// Samples recorded at 16000 Hz and played at 22050 Hz run about 1.38 times faster, which
		// raises the pitch.
		assertEquals(22050, playedRate);
		Host.awaitShowing(character, "Idle");
		List<Boolean> mouth = screen.speaking;
		assertTrue("a loud stretch opens the mouth wide", mouth.get(0));
		assertFalse("a quiet stretch closes it", mouth.get(mouth.size() - 1));

		// Back in Idle it listens again.
		microphone.sound((short) 25000, 8000);
		Host.awaitShowing(character, "escuchar");
	}

	@Test
	public void aSoundLongerThanTheMaximumRecordTimeIsCutThere() {
		// With no sleeping, the 20 seconds of sound arrive at once.
		microphone.fast = true;
		microphone.sound((short) 25000, 20 * 16000);
		Host.await("the playback", () -> playedBytes.get() > 0);
		// The cut is at 15 s: 15 × 16000 samples × 2 bytes = 480000 bytes, not the 640000 bytes
		// offered.
		assertEquals(15 * 16000 * 2, playedBytes.get());
	}

	@Test
	public void aSoundQuieterThanTheStartLevelStartsNothing() throws Exception {
		// At 19000, where the first test's 25000 starts a recording, a full second of sound must
		// leave the character in Idle.
		microphone.sound((short) 19000, 16000);
		Host.pass(1000);
		assertEquals(Host.colour("Idle"), Host.shown(character));
		assertEquals(0, playedBytes.get());
	}

	@Test
	public void inBellsOrDanceModeTheMicrophoneIsNotListenedTo() throws Exception {
		// Bells mode first, then dance mode; in each, a burst that would start a recording in Idle
		// must leave the mode's own animation showing.
		playing.get().findViewById(R.id.imageButtonCampana).performClick();
		Host.awaitShowing(character, "campanaStand");
		microphone.sound((short) 25000, 8000);
		Host.pass(800);
		assertEquals(Host.colour("campanaStand"), Host.shown(character));

		playing.get().findViewById(R.id.imageButtonBaile).performClick();
		Host.awaitShowing(character, "IdleVillancico");
		microphone.sound((short) 25000, 8000);
		Host.pass(800);
		assertEquals(Host.colour("IdleVillancico"), Host.shown(character));
		assertEquals(0, playedBytes.get());
	}
}
