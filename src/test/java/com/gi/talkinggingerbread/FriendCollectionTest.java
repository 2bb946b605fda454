/*
 * Tests the friend collection screen against a local https server that serves the apps file on one
 * fixed path and a small PNG logo on every other path. setUp clears the parser's static data so
 * each open downloads the file again, and it marks com.gi.talkingtoy as installed so that its cell
 * is treated as an installed app. Each test calls serve before open, and open waits until the grid
 * has an adapter. Cells are built straight from the adapter and clicked, and started() pops the
 * intents they start in order. tearDown stops whatever server is still running.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gi.playinglibrary.core.friendcollection.DialogIntersitial;
import com.gi.playinglibrary.core.friendcollection.FriendCollection;
import com.gi.playinglibrary.core.friendcollection.FriendCollectionParser;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The friend collection: the maker's apps from the file on apps.example, and the ways out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendCollectionTest {

	/**
	 * This app's own package; it is the first entry in the file and its intersitialPercentage sets
	 * the interstitial.
	 */
	private static final String OWN = "com.gi.talkinggingerbread";
	/**
	 * Each entry's urlMarket is this prefix followed by its package, and the click tests compare
	 * against that.
	 */
	private static final String MARKET = "https://play.google.com/store/apps/details?id=";

	/**
	 * Null when no server is running; the last test sets it to null after stopping it so tearDown
	 * does not stop it twice.
	 */
	private HttpsServer server;
	/**
	 * The activity under test, kept so started() can pop the intents it starts.
	 */
	private FriendCollection screen;

	@Before
	public void setUp() {
		// A static cache; clearing it makes open() read from the server instead of reusing a
		// previous test's data.
		FriendCollectionParser.data = null;
		// With this package installed, the toy's cell is expected to be green, checked and rated,
		// and clicking it launches com.gi.talkingtoy.Main.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.gi.talkingtoy";
		installed.versionName = "1.0";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Builds one app entry with every field the parser reads; the logo points at the same server,
	 * and inAppUrl is always empty.
	 */
	private static String app(String pkg, String name, String status, String video, String free, String percentage) {
		return "{\"package\": \"" + pkg + "\", \"name\": \"" + name + "\", \"status\": \"" + status
				+ "\", \"logo\": \"https://apps.example/logo.png\", \"urlMarket\": \"" + MARKET + pkg + "\", \"urlVideo\": \""
				+ video + "\", \"free\": \"" + free + "\", \"showFriendCollection\": \"true\", \"intersitialPercentage\": \""
				+ percentage + "\", \"inAppUrl\": \"\"}";
	}

	/** Serves the file, with its apps, and a logo, over https on apps.example (this machine). */
	private void serve(String ownPercentage, String... more) throws Exception {
		// Four entries in a fixed order: own app, installed toy, free elf with a video, and
		// unpublished snowman. Extra entries are appended as raw text, so each one must start with
		// a comma.
		String json = "{\"urlFacebook\": \"https://facebook.example/gingerbread\", \"apps\": ["
				+ app(OWN, "Talking Gingerbread", "published", "", "false", ownPercentage) + ", "
				+ app("com.gi.talkingtoy", "Talking Toy", "published", "", "false", "") + ", "
				+ app("com.gi.talkingelf", "Talking Elf", "published", "https://video.example/elf", "true", "") + ", "
				+ app("com.gi.talkingsnowman", "Talking Snowman", "not_published", "", "false", "") + String.join("", more)
				+ "]}";
		// An 8×8 red PNG; the grid test checks for width 8 to know that the logo came from this
		// server.
		Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		logo.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		logo.compress(Bitmap.CompressFormat.PNG, 100, png);

		// The https server comes from Host.https with the keys from the trust store, bound on the
		// loopback address at port 443.
		server = Host.https();
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.createContext("/", exchange -> {
			// Only the exact file path gets the JSON; the logo and any other path get the PNG.
			byte[] body = exchange.getRequestURI().getPath().equals("/Playing/FriendCollection/friend_collection.json")
					? json.getBytes(StandardCharsets.UTF_8)
					: png.toByteArray();
			// The response length is set to the body length before the body is written.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	private GridView open() {
		// setup() starts the download; Host.await polls up to 15 s, running the looper, until the
		// adapter is set.
		screen = Robolectric.buildActivity(FriendCollection.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridViewFC);
		Host.await("the file", () -> grid.getAdapter() != null);
		return grid;
	}

	private static View cell(GridView grid, int position) {
		// Passing a null convertView builds a fresh cell, so its state comes only from the adapter
		// and not from views the grid reuses.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static int resource(android.graphics.drawable.Drawable drawable) {
		// A missing drawable maps to 0, which is what the expected table uses for "no image".
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	private Intent started() {
		// Intents are popped in the order they were started, so each call returns the one started
		// since the previous call.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void theGridShowsEachAppWithItsLogoBackgroundAndBadges() throws Exception {
		serve("-1");
		GridView grid = open();
		// The unpublished app is still listed, so all four entries appear.
		assertEquals(4, grid.getAdapter().getCount());
		// name, background, status icon, share / video, rate / free, rate text shown
		Object[][] expected = {
				{ "Talking Gingerbread", R.drawable.fc_rounded_green, R.drawable.fc_bt_checked, R.drawable.fc_bt_send_friend, R.drawable.fc_btn_rated, View.VISIBLE },
				{ "Talking Toy", R.drawable.fc_rounded_green, R.drawable.fc_bt_checked, R.drawable.fc_bt_send_friend, R.drawable.fc_btn_rated, View.VISIBLE },
				{ "Talking Elf", R.drawable.fc_rounded_yellow, 0, R.drawable.fc_btn_youtube, R.drawable.fc_btn_free, View.GONE },
				{ "Talking Snowman", R.drawable.fc_rounded_purple, R.drawable.fc_comingsoon, 0, 0, View.GONE } };
		// Rows follow the entries: the installed apps (this one and the toy) get green, checked,
		// share and rated; the free elf gets yellow, no status icon, video and free, with the rate
		// text gone; the unpublished snowman gets purple and coming soon, with no share or rate.
		for (int i = 0; i < expected.length; i++) {
			View cell = cell(grid, i);
			assertEquals(expected[i][0], ((TextView) cell.findViewById(R.id.txtTalkingName)).getText().toString());
			assertEquals(expected[i][1], resource(cell.getBackground()));
			assertEquals(expected[i][2], resource(((ImageView) cell.findViewById(R.id.imgIcon)).getDrawable()));
			assertEquals(expected[i][3], resource(((ImageView) cell.findViewById(R.id.imgShareVideo)).getDrawable()));
			assertEquals(expected[i][4], resource(cell.findViewById(R.id.linearRateFree).getBackground()));
			assertEquals(expected[i][5], cell.findViewById(R.id.txtRate).getVisibility());
		}
		// The logo loads after the cell is built, so the test waits for it and then checks the
		// served width of 8.
		ImageView logo = (ImageView) cell(grid, 3).findViewById(R.id.imgTalking);
		Host.await("the logo", () -> logo.getDrawable() != null);
		assertEquals(8, logo.getDrawable().getIntrinsicWidth());

		// The names wrap differently; no cell covers another.
		Host.await("the cells", () -> grid.getChildCount() == 4);
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				View a = grid.getChildAt(i);
				View b = grid.getChildAt(j);
				assertFalse(i + " and " + j + " overlap", a.getLeft() < b.getRight() && b.getLeft() < a.getRight()
						&& a.getTop() < b.getBottom() && b.getTop() < a.getBottom());
			}
		}
	}

	@Test
	public void eachPartOfACellOpensWhatItNames() throws Exception {
		serve("-1");
		GridView grid = open();
		// An installed app launches its own Main class, while an app that is not installed opens
		// its store page.
		cell(grid, 1).performClick();
		assertEquals("com.gi.talkingtoy.Main", started().getComponent().getClassName());
		cell(grid, 2).performClick();
		assertEquals(MARKET + "com.gi.talkingelf", started().getDataString());

		// The share subject is the app's name, and the text starts with its store link and a
		// newline and does not mention this app.
		cell(grid, 1).findViewById(R.id.imgShareVideo).performClick();
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Talking Toy", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(MARKET + "com.gi.talkingtoy\n"));
		assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).contains("Gingerbread"));
		// For a free app this button is the video, which opens urlVideo.
		cell(grid, 2).findViewById(R.id.imgShareVideo).performClick();
		assertEquals("https://video.example/elf", started().getDataString());
		cell(grid, 2).findViewById(R.id.linearRateFree).performClick();
		assertEquals(MARKET + "com.gi.talkingelf", started().getDataString());
		// The header button opens the urlFacebook address from the file.
		screen.findViewById(R.id.btFacebook).performClick();
		assertEquals("https://facebook.example/gingerbread", started().getDataString());

		// This app's own cell closes the screen.
		cell(grid, 0).performClick();
		// Clicking this app's own cell slides the panel out; 700 ms covers that before the screen
		// finishes.
		Host.pass(700);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closingShowsTheInterstitialPerThisAppsPercentage() throws Exception {
		// With 99 the interstitial is expected; the tests that serve "-1" expect none.
		serve("99");
		open();
		screen.onBackPressed();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial instanceof DialogIntersitial && interstitial.isShowing());
		// The screen does not finish while the interstitial shows; it finishes only after the
		// interstitial's content is clicked.
		assertFalse(screen.isFinishing());
		((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Host.pass(50);
		assertTrue(screen.isFinishing());
		// The static showed flag is cleared once the screen has gone.
		assertFalse(FriendCollection.isShowed());
	}

	@Test
	public void closeWithoutTheInterstitialSlidesThePanelOut() throws Exception {
		serve("-1");
		open();
		assertTrue(FriendCollection.isShowed());
		screen.findViewById(R.id.imgCerrar).performClick();
		// The close button first starts an animation on the panel; the screen finishes only after
		// the 700 ms pass.
		assertNotNull(screen.findViewById(R.id.LinearLayoutFriendCollection).getAnimation());
		assertFalse(screen.isFinishing());
		Host.pass(700);
		assertTrue(screen.isFinishing());
		// No dialog was shown at all when the percentage is -1.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFileWithAMissingFieldOrNoNetworkGivesAnEmptyGrid() throws Exception {
		// An extra entry that has only a package makes the whole list come out empty rather than
		// four apps with one left out.
		serve("-1", ", {\"package\": \"com.gi.broken\"}");
		ListAdapter adapter = open().getAdapter();
		assertEquals(0, adapter.getCount());
		// With the server stopped and the cache cleared, the download fails, yet the grid still
		// gets an adapter, an empty one, so open() does not time out.
		server.stop(0);
		server = null;

		FriendCollectionParser.data = null;
		assertEquals(0, open().getAdapter().getCount());
	}
}
