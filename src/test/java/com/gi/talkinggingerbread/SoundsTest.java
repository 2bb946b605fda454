/*
 * Checks bells and dance mode by reading Robolectric shadows of the SoundPools and MediaPlayers,
 * reached by reflection into the character's sound manager. setUp resets the static current song,
 * collects every MediaPlayer the app creates into players, and registers each of the three carol
 * files with a 2000 ms duration and no preparation delay so the shadow player can prepare them.
 * Helpers click buttons, tell which drawable a view's background was made from, and count bell
 * playbacks per key. The tests drive the UI with these and compare the readings with expected
 * notes, backgrounds and player states.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.listener.SongListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Bells and dance mode: the piano, the bell songs, the carols, and the animations' sounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundsTest {

	/**
	 * A key's index in this array is its bell number minus one, as bell() builds campana_(key +
	 * 1).wav.
	 */
	private static final int[] KEYS = { R.id.ibtTecla1, R.id.ibtTecla2, R.id.ibtTecla3, R.id.ibtTecla4, R.id.ibtTecla5,
			R.id.ibtTecla6, R.id.ibtTecla7, R.id.ibtTecla8, R.id.ibtTecla9, R.id.ibtTecla10, R.id.ibtTecla11,
			R.id.ibtTecla12, R.id.ibtTecla13 };

	private ActivityController<Playing> playing;
	private BasicView character;
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Which song plays is shared by all the song buttons, across tests too.
		ReflectionHelpers.setStaticField(SongListener.class, "currentSong", -1);
		// Players are added in creation order, so the last one is the one the most recent click
		// made.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		for (int i = 1; i <= 3; i++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file("music/carol" + i + ".wav")),
					new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		playing = Host.startPlaying();
		character = Host.character(playing.get());
		Host.awaitShowing(character, "Idle");
	}

	@After
	public void tearDown() {
		Host.stop(playing);
	}

	private static String file(String path) {
		return new File(Host.directory(), path).getPath();
	}

	private void click(int id) {
		playing.get().findViewById(id).performClick();
	}

	private int background(int id) {
		// The resource the background was created from tells an "on" drawable from the button's
		// selector.
		return shadowOf(playing.get().findViewById(id).getBackground()).getCreatedFromResId();
	}

	private ShadowSoundPool bells() {
		// The bells are the pool of the "Piano1" entry in the sound manager's pianos map.
		Map<String, Object> pianos = ReflectionHelpers.getField(character.getSoundManager(), "pianos");
		return shadowOf((SoundPool) ReflectionHelpers.getField(pianos.get("Piano1"), "pool"));
	}

	/** How often the bell of the key has sounded. The song plays it on its own thread, so a read that meets a write is tried again. */
	private int played(int key) {
		// Retries until a read completes without meeting the song thread's write.
		while (true) {
			try {
				return bells().getPathPlaybacks(bell(key)).size();
			} catch (java.util.ConcurrentModificationException e) {
				Thread.yield();
			}
		}
	}

	private static String bell(int key) {
		return file("sounds/campana_" + (key + 1) + ".wav");
	}

	private void enterBells() throws Exception {
		click(R.id.imageButtonCampana);
		Host.awaitShowing(character, "campanaStand");
	}

	@Test
	public void eachPianoKeyPlaysItsBellAndShowsPressed() throws Exception {
		enterBells();
		for (int key = 0; key < KEYS.length; key++) {
			View view = playing.get().findViewById(KEYS[key]);
			// obtain takes down time, event time, action, x, y and meta state; the press at (1, 1)
			// falls inside the key.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertTrue(view.isPressed());
			// The bell sounds on the press itself, once, before the key is released.
			assertEquals(1, bells().getPathPlaybacks(bell(key)).size());
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			assertFalse(view.isPressed());
		}
	}

	@Test
	public void aBellSongPlaysItsNotesInOrderAndInTimeOnTheirKeysAndTheButtonAgainStopsIt() throws Exception {
		enterBells();
		// song1.csv: E4 x7, G4, C4, D4, E4, the last at 3.6 s.
		List<Integer> expected = List.of(4, 4, 4, 4, 4, 4, 4, 7, 0, 2, 4);
		List<Integer> heard = new ArrayList<>();
		boolean[] lit = new boolean[KEYS.length];
		long start = System.currentTimeMillis();
		click(R.id.imageButtonSong1);
		assertEquals(R.drawable.btn_1_on, background(R.id.imageButtonSong1));
		Host.await("the song", () -> {
			for (int key = 0; key < KEYS.length; key++) {
				// Adds the key to heard once for every playback beyond those heard already holds
				// for it, e.g. 3 playbacks of key 4 against 2 entries add one more 4.
				while (played(key) > heard.stream().filter(Integer.valueOf(key)::equals).count()) {
					heard.add(key);
				}
				// Latches any poll that finds the key pressed, since each key is lit only while
				// its note sounds.
				lit[key] |= playing.get().findViewById(KEYS[key]).isPressed();
			}
			return heard.size() == expected.size();
		});
		assertEquals(expected, heard);
		// The last note is due at 3.6 s, so a song that kept time cannot finish in under 3600 ms.
		assertTrue(System.currentTimeMillis() - start >= 3600);
		assertTrue(lit[4] && lit[7] && lit[0] && lit[2]);
		List<Integer> seen = ((Host.Screen) character.getHolder()).seen;
		// Either bell-swing animation counts, so the test does not depend on which side the
		// animation used.
		assertTrue(seen.contains(Host.colour("campanaizq")) || seen.contains(Host.colour("campanader")));

		click(R.id.imageButtonSong1);
		assertEquals(R.drawable.btn1_selector, background(R.id.imageButtonSong1));
	}

	@Test
	public void leavingBellsModeStopsTheSong() throws Exception {
		enterBells();
		click(R.id.imageButtonSong1);
		// The song opens on E4, which is key 4.
		Host.await("the first note", () -> played(4) == 1);
		click(R.id.imageButtonGrabar);
		Host.pass(1000);
		// The song holds seven E4s, so a count still at 1 a second after leaving the mode shows
		// that the song stopped.
		assertEquals(1, played(4));
	}

	@Test
	public void aCarolPlaysLoopingWithADanceAndTheButtonAgainOrLeavingDanceStopsIt() throws Exception {
		click(R.id.imageButtonBaile);
		Host.awaitShowing(character, "IdleVillancico");
		click(R.id.imageButtonSong2);
		// The newest player is the carol that this click created.
		MediaPlayer carol = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(file("music/carol2.wav")), shadowOf(carol).getDataSource());
		assertTrue(carol.isLooping());
		assertTrue(carol.isPlaying());
		assertEquals(R.drawable.btn_2_on, background(R.id.imageButtonSong2));
		int[] dances = { R.id.imageButtonVillancico1, R.id.imageButtonVillancico2, R.id.imageButtonVillancico3,
				R.id.imageButtonVillancico4 };
		int[] on = { R.drawable.btn_villancico1_on, R.drawable.btn_villancico2_on, R.drawable.btn_villancico3_on,
				R.drawable.btn_villancico4_on };
		// Picks the dance button showing its "on" drawable; index i names the animation
		// bailelargo(i + 1)1, e.g. index 2 gives bailelargo31.
		int danced = -1;
		for (int i = 0; i < 4; i++) {
			danced = background(dances[i]) == on[i] ? i : danced;
		}
		Host.awaitShowing(character, "bailelargo" + (danced + 1) + "1");

		click(R.id.imageButtonSong2);
		// A second click on the playing carol's button takes its player to END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(carol).getState());

		click(R.id.imageButtonSong3);
		MediaPlayer next = players.get(players.size() - 1);
		assertTrue(next.isPlaying());
		click(R.id.imageButtonGrabar);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(next).getState());
		// Leaving dance mode also clears the sound manager's backgroundMusic reference.
		assertNull(ReflectionHelpers.getField(character.getSoundManager(), "backgroundMusic"));
	}

	@Test
	public void anAnimationWithASoundPlaysItAsItStarts() throws Exception {
		// A touch at this point of the character starts the Laugh animation.
		Host.touch(character, character.getWidth() / 2.3f, character.getHeight() / 2.08f);
		Host.awaitShowing(character, "Laugh");
		SoundManagerBase sounds = character.getSoundManager();
		// Animation sounds come from a pool of their own, separate from the bells' pool.
		SoundPool pool = ReflectionHelpers.getField(sounds, "animationPool");
		assertTrue(shadowOf(pool).wasPathPlayed(file("sounds/risa.wav")));
	}
}
