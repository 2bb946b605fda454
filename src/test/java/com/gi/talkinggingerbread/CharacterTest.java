/*
 * Drives the Playing activity that Host starts and checks its BasicView in two ways: by the
 * animation names Host.awaitShowing waits for, and by what the view's holder, a Host.Screen,
 * records. Touch points are found by dividing the view's size, so they land on the same parts of
 * the character at any size. Each test starts from Idle, and tearDown stops the activity.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.gi.playinglibrary.core.views.BasicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The character: its frames, the chaining and looping of its animations, and its touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharacterTest {

	private ActivityController<Playing> playing;
	private BasicView character;

	@Before
	public void setUp() {
		playing = Host.startPlaying();
		character = Host.character(playing.get());
	}

	@After
	public void tearDown() {
		Host.stop(playing);
	}

	private void touchAt(float fx, float fy) {
		// This divides rather than multiplies. fx 2 is the horizontal middle, and on a
		// 480-pixel-wide view fx 2.3 gives x of about 208.7.
		Host.touch(character, character.getWidth() / fx, character.getHeight() / fy);
	}

	private int background(int id) {
		// Returns the resource id the background drawable was created from, so a glowing button
		// can be checked by its drawable id.
		return shadowOf(playing.get().findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startingEndsInIdleAndTheDefaultMode() throws Exception {
		Host.awaitShowing(character, "Idle");
		// Before the frames load, the first image of the resources shows.
		int first = android.graphics.BitmapFactory.decodeResource(playing.get().getResources(), R.drawable.player_00000).getPixel(32, 20);
		// The first value the Screen recorded must match a pixel of player_00000, the image drawn
		// before the frames load.
		assertEquals(first, (int) ((Host.Screen) character.getHolder()).seen.get(0));
		assertEquals(R.drawable.btn_grabar_on, background(R.id.imageButtonGrabar));
		// Idle loops: long after its three frames it still shows.
		Host.pass(600);
		assertEquals(Host.colour("Idle"), Host.shown(character));
	}

	@Test
	public void aNonLoopingAnimationShowsItsFramesAtTheFrameRateThenTheNextOne() throws Exception {
		Host.awaitShowing(character, "Idle");
		touchAt(2.3f, 2.08f);
		Host.awaitShowing(character, "Laugh");
		Host.Screen screen = (Host.Screen) character.getHolder();
		// DrawThread sleeps 1000 / 12 = 83 ms per frame by integer division, so Laugh's three
		// frames take about 249 ms. The bound of 240 below leaves slack for timer rounding.
		long start = screen.times.get(screen.checked - 1);
		Host.awaitShowing(character, "Idle");
		// Three frames at 12 frames a second: 250 ms from Laugh's first frame drawn to Idle's.
		assertTrue(screen.times.get(screen.checked - 1) - start >= 240);
	}

	@Test
	public void aHandPlaysPetardoThenPetardoStandAndTheReverseButtonPlaysPetardoreverse() throws Exception {
		Host.awaitShowing(character, "Idle");
		View reverse = playing.get().findViewById(R.id.imageButtonReverse);
		touchAt(1.2f, 1.9f);
		Host.awaitShowing(character, "petardo");
		Host.awaitShowing(character, "petardoStand");
		Host.await("the reverse button", () -> reverse.getVisibility() == View.VISIBLE);
		// petardoStand holds its last frame and takes no touches.
		touchAt(2.35f, 3.6f);
		Host.pass(500);
		// The touch that plays golpeyenfado from Idle leaves petardoStand on screen here.
		assertEquals(Host.colour("petardoStand"), Host.shown(character));

		reverse.performClick();
		// The click hides the button at once, before the next animation starts.
		assertEquals(View.GONE, reverse.getVisibility());
		Host.awaitShowing(character, "petardoreverse");
		Host.awaitShowing(character, "Idle");
	}

	@Test
	public void anEyeTheLegsAndTheOtherHandPlayTheirAnimations() throws Exception {
		Host.awaitShowing(character, "Idle");
		touchAt(2.35f, 3.6f);
		Host.awaitShowing(character, "golpeyenfado");
		Host.awaitShowing(character, "Idle");
		touchAt(2f, 1.3f);
		Host.awaitShowing(character, "chutabalon");
		Host.awaitShowing(character, "Idle");
		touchAt(3.5f, 1.9f);
		Host.awaitShowing(character, "petardo");
	}

	@Test
	public void eachDanceButtonGlowsAndDances() throws Exception {
		Host.awaitShowing(character, "Idle");
		playing.get().findViewById(R.id.imageButtonBaile).performClick();
		Host.awaitShowing(character, "IdleVillancico");
		int[] buttons = { R.id.imageButtonVillancico1, R.id.imageButtonVillancico2, R.id.imageButtonVillancico3,
				R.id.imageButtonVillancico4 };
		int[] on = { R.drawable.btn_villancico1_on, R.drawable.btn_villancico2_on, R.drawable.btn_villancico3_on,
				R.drawable.btn_villancico4_on };
		String[] dances = { "bailelargo11", "bailelargo21", "bailelargo31", "bailelargo41" };
		// buttons, on and dances are parallel arrays: index i pairs a button with its glowing
		// background and its dance.
		for (int i = 0; i < 4; i++) {
			playing.get().findViewById(buttons[i]).performClick();
			assertEquals(on[i], background(buttons[i]));
			Host.awaitShowing(character, dances[i]);
			Host.awaitShowing(character, "IdleVillancico");
		}
	}
}
