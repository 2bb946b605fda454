/*
 * Tests the launch: Splash shows its first frame, unpacks frames into Host.directory(), reads a
 * JSON config from an HTTP server on port 80, starts the notification service and goes on to
 * Playing. tearDown stops any server a test started and puts the static canshowAds flag back to
 * true, because the config test sets it to false and the flag would otherwise carry over into
 * later tests.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gi.playinglibrary.core.manager.InterstitialFlagManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: Splash prepares the character's files and opens Playing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private HttpServer server;

	@After
	public void tearDown() {
		// The first test starts no server.
		if (server != null) {
			server.stop(0);
		}
		InterstitialFlagManager.canshowAds = true;
	}

	/** The README's start: the launcher's Splash reaches Playing, whose character starts. */
	@Test
	public void splashOpensPlaying() throws Exception {
		ActivityController<Playing> playing = Host.startPlaying();
		Host.awaitShowing(Host.character(playing.get()), "Idle");
		Host.stop(playing);
	}

	@Test
	public void splashShowsItsImageUnpacksOnceReadsTheConfigAndStartsTheService() throws Exception {
		// The config answers false, so when canshowAds drops to false the config has been read and
		// applied.
		server = Host.serve(80, "/Playing/Config/Gingerbread/4.0/config_gingerbread.json", 200, "{\"canshowAds\": false}");
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Drawable image = ((ImageView) shadowOf(splash).getContentView()).getDrawable();
		assertEquals(R.drawable.player_00000, shadowOf(image).getCreatedFromResId());

		Host.await("the start", () -> !InterstitialFlagManager.canshowAds);
		File frame = new File(Host.directory(), "frames/00001.png");
		Host.await("the frames", frame::exists);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Host.await("the service", () -> service != null);
		assertEquals("serviceNotificationPlaying", service.getAction());
		assertEquals("com.gi.talkinggingerbread", service.getStringExtra("package"));

		// A second start finds the files of this version and leaves them as they are.
		assertTrue(frame.delete());
		Host.runSplash();
		// The deleted frame stays missing, which shows that the second start did not unpack the
		// files again.
		assertFalse(frame.exists());
	}

	@Test
	public void aFailingConfigServerStillReachesPlaying() throws Exception {
		// Every path answers 500, so the config cannot be read at all.
		server = Host.serve(80, "/", 500, "down");
		Intent next = Host.runSplash();
		assertEquals(Playing.class.getName(), next.getComponent().getClassName());
		// With no config read, the flag keeps its default of true.
		assertTrue(InterstitialFlagManager.canshowAds);
	}
}
