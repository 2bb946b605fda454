/*
 * Drives the Christmas card screen under Robolectric, from picking the cookie to sharing or
 * leaving. setUp starts Playing through Host, clicks its send button and takes the intent that
 * click started. It then stops Playing and builds DialogChristmasCard from that intent, so every
 * test begins in stage one with the extras Playing really passes. Host.pass lets both the main
 * looper and real time advance, so the card's animations and delayed steps finish before a check.
 * Stage-two checks must first go through toStageTwo.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** The Christmas card: choosing the cookie and the background, writing, sending and leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChristmasCardTest {

	/**
	 * The store page of this package; the share text is expected to end with it when market
	 * references are on.
	 */
	private static final String MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread";
	/**
	 * In the order the right arrow walks in stage one; index 0 is the cookie shown when the card
	 * opens.
	 */
	private static final int[] COOKIES = { R.drawable.modelo_navidad, R.drawable.modelo_navidad2, R.drawable.modelo_santa,
			R.drawable.modelo_bailarina, R.drawable.modelo_buzo };

	/**
	 * Opened in setUp; some tests replace it with a card built from their own intent.
	 */
	private DialogChristmasCard card;

	@Before
	public void setUp() {
		// A static flag that the back-in-stage-one test expects to be cleared; it is set again
		// before every test so their order does not matter.
		InterstitialFlagManager.canshowAds = true;
		ActivityController<Playing> playing = Host.startPlaying();
		playing.get().findViewById(R.id.imageButtonSend).performClick();
		// This pops the intent that Playing's send button started, which carries the
		// playing_extras bundle checked in PlayingScreenTest.
		Intent open = shadowOf(playing.get()).getNextStartedActivity();
		// Playing is paused and its surface destroyed before the card opens, so the character
		// stops drawing.
		Host.stop(playing);
		card = open(open);
	}

	private static DialogChristmasCard open(Intent intent) {
		// setup() takes the activity through create, start and resume; the 100 ms pass then runs
		// what the card posted after that.
		DialogChristmasCard card = Robolectric.buildActivity(DialogChristmasCard.class, intent).setup().get();
		Host.pass(100);
		return card;
	}

	private void click(int id) {
		card.findViewById(id).performClick();
	}

	private int background(int id) {
		// The shadow reports the resource id the background drawable was made from, so it can be
		// compared with R.drawable ids.
		return shadowOf(card.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Send in stage one: the card shrinks and comes back as stage two. */
	private void toStageTwo() {
		// One send click in stage one; 1500 ms lets the shrink and return animations finish before
		// stage-two views are checked.
		click(R.id.imageButtonSend);
		Host.pass(1500);
	}

	@Test
	public void stageOneCyclesTheFiveCookiesWrappingAtBothEnds() {
		// From index 0, left wraps to the last cookie and right comes back. The loop then checks
		// indices 1, 2, 3, 4 and, on the fifth click, 0 again (5 % 5), so the right end wraps too.
		click(R.id.buttonIzq);
		assertEquals(R.drawable.modelo_buzo, background(R.id.imageViewGingerChristmas));
		click(R.id.buttonDer);
		assertEquals(R.drawable.modelo_navidad, background(R.id.imageViewGingerChristmas));
		for (int i = 1; i <= 5; i++) {
			click(R.id.buttonDer);
			assertEquals(COOKIES[i % 5], background(R.id.imageViewGingerChristmas));
		}
	}

	@Test
	public void sendOpensStageTwoWhereTheArrowsCycleTheBackgrounds() {
		toStageTwo();
		assertEquals(View.VISIBLE, card.findViewById(R.id.ImageViewFondoChristmas).getVisibility());
		assertEquals(View.INVISIBLE, card.findViewById(R.id.imageViewFondoBandeja).getVisibility());
		// Stage two starts on christmas1, and left wraps to christmas4, so there are four
		// backgrounds; two rights from christmas4 give christmas1 and then christmas2.
		assertEquals(R.drawable.christmas1, background(R.id.ImageViewFondoChristmas));
		click(R.id.buttonIzq);
		assertEquals(R.drawable.christmas4, background(R.id.ImageViewFondoChristmas));
		click(R.id.buttonDer);
		click(R.id.buttonDer);
		assertEquals(R.drawable.christmas2, background(R.id.ImageViewFondoChristmas));

		assertEquals(View.VISIBLE, card.findViewById(R.id.imageButtonWriteDelete).getVisibility());
		// The write button hands focus to the text field, so typing can start at once.
		click(R.id.imageButtonWriteDelete);
		assertTrue(card.findViewById(R.id.editText1).hasFocus());
	}

	@Test
	public void sendInStageTwoSavesTheCardAsAJpegAndSharesIt() throws Exception {
		toStageTwo();
		// The card writes its picture to this fixed path on every send.
		File saved = new File(PlayingConstants.PATH_ECARD);
		click(R.id.imageButtonSend);
		// The first send has no text; these bytes are kept to compare with the later send.
		byte[] blank = Files.readAllBytes(saved.toPath());
		// The decoded width matches the linearLayoutEnviable layout, so the saved picture is a
		// capture of that view.
		assertEquals(card.findViewById(R.id.linearLayoutEnviable).getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// Every JPEG begins with the start-of-image marker 0xFF 0xD8.
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xd8 }, new byte[] { blank[0], blank[1] });

		Intent chooser = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(card.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared stream is a file URI to the same path that was just written.
		assertEquals(Uri.parse("file://" + saved.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// Expected text: the share line, then the download line, then a newline and a space, then
		// the store link.
		assertEquals(card.getString(R.string.text_share_with_friends) + card.getString(R.string.download_it_in_google_play)
				+ "\n " + MARKET, share.getStringExtra(Intent.EXTRA_TEXT));
		// The share line's last word and the download line's first meet with no separator between
		// them.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Gingerbread. Download"));

		((EditText) card.findViewById(R.id.editText1)).setText("Merry Christmas, Grandma");
		// The pause lets the new text reach the view before the next capture.
		Host.pass(100);
		click(R.id.imageButtonSend);
		// A changed file shows that the typed text is drawn into the saved picture.
		assertFalse("the text is in the card", java.util.Arrays.equals(blank, Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void withoutMarketReferencesTheShareTextHasNoMarketLink() {
		Bundle extras = new Bundle();
		// The same key Playing sets; false leaves the share text as the share line alone, with no
		// download line and no link.
		extras.putBoolean("Market_reference_enabled", false);
		card = open(new Intent().putExtra("playing_extras", extras));
		toStageTwo();
		click(R.id.imageButtonSend);
		Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(card.getString(R.string.text_share_with_friends), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backInStageTwoReturnsToStageOneKeepingTheCookie() {
		// One right click picks modelo_navidad2, which must still be there after coming back.
		click(R.id.buttonDer);
		toStageTwo();
		click(R.id.imageButtonBack);
		// Back in stage two also animates, so it gets the same 1500 ms wait as toStageTwo.
		Host.pass(1500);
		assertEquals(View.VISIBLE, card.findViewById(R.id.imageViewFondoBandeja).getVisibility());
		assertEquals(View.INVISIBLE, card.findViewById(R.id.ImageViewFondoChristmas).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.imageButtonWriteDelete).getVisibility());
		assertEquals(R.drawable.modelo_navidad2, background(R.id.imageViewGingerChristmas));
		// No animation is left on the cookie once it is back in stage one.
		assertNull(card.findViewById(R.id.imageViewGingerChristmas).getAnimation());
		assertFalse(card.isFinishing());
	}

	@Test
	public void backInStageOneLeavesShowingTheInterstitialOnce() {
		click(R.id.imageButtonBack);
		assertTrue(card.isFinishing());
		assertFalse(InterstitialFlagManager.canshowAds);
		// The interstitial is counted through log lines with tag AdsLibBinding that start
		// "Interstitial over".
		assertEquals(1, ShadowLog.getLogsForTag("AdsLibBinding").stream().filter(log -> log.msg.startsWith("Interstitial over")).count());

		// A second card opened with an empty intent finds the flag already cleared, so the count
		// stays at one.
		DialogChristmasCard again = open(new Intent());
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("AdsLibBinding").stream().filter(log -> log.msg.startsWith("Interstitial over")).count());
	}

	@Test
	public void theAdBannerShows() {
		ViewGroup ads = (ViewGroup) card.findViewById(R.id.adsLayoutContainer);
		// The banner counts as shown when the container's first child is a text view reading "Ad".
		assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
	}
}
