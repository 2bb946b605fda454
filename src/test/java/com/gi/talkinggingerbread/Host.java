package com.gi.talkinggingerbread;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.gi.libraryutility.parser.plist.XMLPropertyListConfiguration;
import com.gi.playinglibrary.core.views.BasicView;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The host's part in the tests: the surface, the clock, the web servers and the start. */
final class Host {

	private Host() {
	}

	/** Runs the main looper (and its clock) along with real time until done, for 15 s at most. */
	static void await(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets real and looper time pass. */
	static void pass(long millis) {
		long end = System.currentTimeMillis() + millis;
		await(millis + " ms", () -> System.currentTimeMillis() >= end);
	}

	/** How many requests the servers of serve have answered. */
	static final AtomicInteger served = new AtomicInteger();

	/**
	 * A server on this machine (the hosts file points the app's hosts here) answering one path; on
	 * port 443 it is https, with the build's certificate.
	 */
	static HttpServer serve(int port, String path, int status, String body) throws Exception {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		HttpServer server = port == 443 ? https() : HttpServer.create();
		server.bind(address, 0);
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
			served.incrementAndGet();
		});
		server.start();
		return server;
	}

	/** An https server, not yet bound, with the certificate the build makes for this machine's hosts. */
	static HttpsServer https() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create();
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		return server;
	}

	/** Starts Splash as the launcher does and plays its video through; returns the intent it opens. */
	static Intent runSplash() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		Activity activity = splash.get();
		await("the splash video", () -> activity.findViewById(android.R.id.content) != null
				&& ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof VideoView);
		VideoView video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Playing as Splash opens it, with its character on a surface, in its first mode. */
	static ActivityController<Playing> startPlaying() {
		ActivityController<Playing> playing = Robolectric.buildActivity(Playing.class, runSplash()).setup();
		BasicView character = character(playing.get());
		ReflectionHelpers.setField(Shadow.extract(character), "fakeSurfaceHolder", new Screen());
		character.surfaceCreated(character.getHolder());
		await("the first mode", () -> playing.get().findViewById(R.id.layoutBotones).getVisibility() == View.VISIBLE);
		return playing;
	}

	/** Stops what the screen left running. */
	static void stop(ActivityController<Playing> playing) {
		BasicView character = character(playing.get());
		playing.pause();
		character.surfaceDestroyed(character.getHolder());
	}

	static BasicView character(Activity playing) {
		return (BasicView) ((ViewGroup) playing.findViewById(R.id.layoutCharacter)).getChildAt(0);
	}

	static File directory() {
		return new File(Environment.getExternalStorageDirectory(), ".TalkingGingerbread");
	}

	/** The colour the character shows now. */
	static int shown(BasicView character) {
		return ((Screen) character.getHolder()).shown;
	}

	/** The colour of an animation's frames, from the unpacked frame files the plist names. */
	@SuppressWarnings("unchecked")
	static int colour(String animation) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.plist)) {
			for (Object item : (List<Object>) new XMLPropertyListConfiguration(in).getmPlistHashMap().get("TEAnimations")) {
				Map<String, Object> map = (Map<String, Object>) item;
				if (animation.equals(map.get("TEName"))) {
					File frame = new File(directory(), String.format("frames/%05d.png", (Integer) map.get("TEInitialFrame")));
					return BitmapFactory.decodeFile(frame.getPath()).getPixel(X, Y);
				}
			}
		}
		throw new AssertionError("No animation " + animation);
	}

	/** Waits until the character shows the animation, after what the last wait saw. */
	static void awaitShowing(BasicView character, String animation) throws IOException {
		int colour = colour(animation);
		Screen screen = (Screen) character.getHolder();
		await(animation, () -> {
			int index = screen.seen.subList(screen.checked, screen.seen.size()).indexOf(colour);
			if (index >= 0) {
				screen.checked += index + 1;
			}
			return index >= 0;
		});
	}

	static void touch(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static final int X = 32;
	private static final int Y = 20;

	/** A surface that the character really draws on; it remembers the colour shown. */
	static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		private final Bitmap bitmap = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
		volatile int shown;
		/** Each colour shown, in order, once for each time it comes. */
		final List<Integer> seen = new CopyOnWriteArrayList<>();
		/** When each colour of seen was first shown. */
		final List<Long> times = new CopyOnWriteArrayList<>();
		int checked;
		/** For each frame drawn in Speaking's colour: whether its mouth is wide open. */
		final List<Boolean> speaking = new CopyOnWriteArrayList<>();
		volatile int speakingColour;

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			shown = bitmap.getPixel(X, Y);
			if (seen.isEmpty() || seen.get(seen.size() - 1) != shown) {
				times.add(System.currentTimeMillis());
				seen.add(shown);
			}
			if (shown == speakingColour) {
				speaking.add(bitmap.getPixel(40, 64) == Color.WHITE);
			}
		}
	}
}
