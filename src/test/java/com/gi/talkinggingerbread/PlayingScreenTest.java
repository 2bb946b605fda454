/*
 * Tests Playing's screen around the character: switching modes, the side buttons, the intents it
 * starts, leaving, and screen-lock handling. Host.startPlaying runs Splash, gives the character a
 * surface that records each colour it shows and waits for the side buttons. setUp then waits for
 * the Idle animation's colour, so every test begins after startup. Checks read button backgrounds,
 * enabled states, the translation animations and the started intents, waiting with Host.pass or
 * awaitShowing where the screen animates. tearDown stops Playing and clears FriendCollection's
 * static showed flag, which the screen-lock test sets.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gi.playinglibrary.core.friendcollection.FriendCollection;
import com.gi.playinglibrary.core.views.BasicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Playing's screen around the character: modes, buttons, the way out, the screen lock, and Main. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingScreenTest {

	private ActivityController<Playing> playing;
	private Playing activity;
	private BasicView character;

	@Before
	public void setUp() throws Exception {
		playing = Host.startPlaying();
		activity = playing.get();
		character = Host.character(activity);
		// awaitShowing looks up the first frame of Idle in the plist and waits until the surface
		// has shown that frame's colour.
		Host.awaitShowing(character, "Idle");
	}

	@After
	public void tearDown() {
		Host.stop(playing);
		// Reset here because the screen-lock test sets this static flag directly.
		ReflectionHelpers.setStaticField(FriendCollection.class, "showed", false);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private int background(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	/** The view's last animation is AnimationFactory's, moving it between its place and dx, dy. */
	private static void assertMoved(View view, float dx, float dy) {
		// The first animation in the set is the translation. From plus to equals the offset
		// whichever way the view moves, since one end is its own place: 0 → 1 and 1 → 0 both sum
		// to 1. The values are read by reflection, and they must match exactly.
		TranslateAnimation move = (TranslateAnimation) ((AnimationSet) view.getAnimation()).getAnimations().get(0);
		assertEquals(dx, (float) ReflectionHelpers.getField(move, "mFromXValue") + (float) ReflectionHelpers.getField(move, "mToXValue"), 0);
		assertEquals(dy, (float) ReflectionHelpers.getField(move, "mFromYValue") + (float) ReflectionHelpers.getField(move, "mToYValue"), 0);
	}

	@Test
	public void theSideButtonsStayHiddenWhileTheCharacterLoads() {
		// A second Playing from a fresh Splash still shows its buttons as hidden after 300 ms,
		// while setUp's Playing already shows them.
		Intent start = Host.runSplash();
		Playing loading = Robolectric.buildActivity(Playing.class, start).setup().get();
		Host.pass(300);
		assertEquals(View.INVISIBLE, loading.findViewById(R.id.layoutBotones).getVisibility());
		// Once "Starting" has ended the buttons show (Host.startPlaying waits for that).
		assertEquals(View.VISIBLE, view(R.id.layoutBotones).getVisibility());
	}

	@Test
	public void theModeButtonsSwitchModesBehindTheCurtain() throws Exception {
		View numbers = view(R.id.linearLayoutNumeros);
		View piano = view(R.id.layoutPiano);
		View dances = view(R.id.linearLayoutBailes);

		// Bell mode shows the curtain, lights the bell and unlights record. It moves the numbers
		// by 1 on x and the piano by 2 on y, and leaves numbers, songs and piano keys enabled; the
		// curtain is gone after 500 ms.
		view(R.id.imageButtonCampana).performClick();
		assertEquals(View.VISIBLE, view(R.id.cortinilla).getVisibility());
		assertEquals(R.drawable.btn_bell_on, background(R.id.imageButtonCampana));
		assertEquals(R.drawable.btn_grabar, background(R.id.imageButtonGrabar));
		assertMoved(numbers, 1, 0);
		assertMoved(piano, 0, 2);
		assertTrue(numbers.isEnabled() && view(R.id.imageButtonSong1).isEnabled() && view(R.id.ibtTecla7).isEnabled());
		Host.pass(500);
		assertEquals(View.GONE, view(R.id.cortinilla).getVisibility());

		// Dance mode disables the piano keys, keeps the carol and song buttons enabled, hides the
		// piano after 500 ms and shows the IdleVillancico animation.
		view(R.id.imageButtonBaile).performClick();
		assertEquals(R.drawable.btn_villancico_on, background(R.id.imageButtonBaile));
		assertEquals(R.drawable.btn_bell, background(R.id.imageButtonCampana));
		assertFalse(view(R.id.ibtTecla7).isEnabled());
		assertTrue(view(R.id.imageButtonVillancico1).isEnabled() && view(R.id.imageButtonSong1).isEnabled());
		assertMoved(dances, 0, 2);
		assertMoved(piano, 0, 2);
		Host.pass(500);
		assertEquals(View.INVISIBLE, piano.getVisibility());
		Host.awaitShowing(character, "IdleVillancico");

		// Record mode disables the carol and song buttons and brings back the Idle animation.
		view(R.id.imageButtonGrabar).performClick();
		assertEquals(R.drawable.btn_grabar_on, background(R.id.imageButtonGrabar));
		assertEquals(R.drawable.btn_villancico, background(R.id.imageButtonBaile));
		assertFalse(view(R.id.imageButtonVillancico1).isEnabled() || view(R.id.imageButtonSong1).isEnabled());
		assertMoved(numbers, 1, 0);
		Host.awaitShowing(character, "Idle");
	}

	@Test
	public void offlineTheModeStaysAsTheAnimationsGoOn() throws Exception {
		// A null active network means offline; the bell mode and its piano keys stay on after the
		// campanaStand animation has played.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		view(R.id.imageButtonCampana).performClick();
		Host.awaitShowing(character, "campanaStand");
		Host.pass(100);
		assertEquals(R.drawable.btn_bell_on, background(R.id.imageButtonCampana));
		assertTrue(view(R.id.ibtTecla7).isEnabled());
	}

	@Test
	public void sendOpensTheCardWithTheAdAndMarketSettings() {
		// The card's extras carry both flags as true, which the Christmas card tests build on.
		view(R.id.imageButtonSend).performClick();
		Intent card = shadowOf(activity).getNextStartedActivity();
		assertEquals(DialogChristmasCard.class.getName(), card.getComponent().getClassName());
		Bundle extras = card.getBundleExtra("playing_extras");
		assertTrue(extras.getBoolean("Ads_enabled"));
		assertTrue(extras.getBoolean("Market_reference_enabled"));
	}

	@Test
	public void tellAFriendOpensAShareChooser() {
		// The chooser is titled with the share string; its text starts with the tell-a-friend
		// string and ends with this app's store link.
		view(R.id.imageButtontell).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(activity.getString(R.string.tell_a_friend)));
		assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread"));
	}

	@Test
	public void thePurchaseButtonOffersThePremiumVersion() {
		// The offer is a dialog with one image; clicking it closes the dialog and opens the
		// premium package's store page.
		view(R.id.imageButtonCompra).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		ImageView image = (ImageView) ((ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.billing_img_gingerbread, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		assertFalse(offer.isShowing());
		assertEquals("https://play.google.com/store/apps/details?id=com.gi.talkinggingerbreadpremium",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void theFriendCollectionOpensOnlyWithAConnection() {
		// The same click starts nothing once the active network is null.
		view(R.id.imageButtonFriendCollection).performClick();
		assertEquals(FriendCollection.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		view(R.id.imageButtonFriendCollection).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backLeavesTheScreen() {
		// Back is handled (onKeyDown returns true) and finishes the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void afterTheScreenGoesOffTheCharacterWaitsForTheUnlock() {
		Context app = RuntimeEnvironment.getApplication();
		// Each broadcast is followed by a 50 ms pass so the receivers run. After screen off, a
		// pause and resume and then screen on, the character's paused field stays true until
		// ACTION_USER_PRESENT arrives.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Host.pass(50);
		playing.pause().resume();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Host.pass(50);
		assertTrue((Boolean) ReflectionHelpers.getField(character, "paused"));

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Host.pass(50);
		assertFalse((Boolean) ReflectionHelpers.getField(character, "paused"));
		assertFalse(activity.onBlockScreen);

		// Not while the friend collection shows.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Host.pass(50);
		playing.pause().resume();
		// Setting the static flag stands for the friend collection being on top;
		// ACTION_USER_PRESENT then leaves the character paused.
		ReflectionHelpers.setStaticField(FriendCollection.class, "showed", true);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Host.pass(50);
		assertTrue((Boolean) ReflectionHelpers.getField(character, "paused"));
	}

	@Test
	public void theAdBannerShows() {
		ViewGroup ads = (ViewGroup) view(R.id.adsLayoutContainer);
		// The banner container is visible, and its first child is a text view reading "Ad".
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
	}

	@Test
	public void mainOpensTheLauncherActivity() {
		// Main starts Splash and finishes straight away.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
