/*
 * Runs the app's background jobs under Robolectric. The notification service reads a JSON file
 * from an HttpServer that Host.serve starts, and runs on a worker thread; the notifications it
 * posts are read back from the shadow NotificationManager. Other tests fire the service's restart
 * alarm, a push broadcast and an install-referrer broadcast, then check what gets started, posted
 * or logged. Tests that change the default Locale or start a server rely on tearDown to undo it.
 */
package com.gi.talkinggingerbread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.gi.playingPushService.NotificationPushService;
import com.gi.playingPushService.NotificationPushServiceTest;
import com.gi.playingPushService.OnReceiverIntentNotification;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/** The notification service, its restart receiver, push messages and the install referrer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundJobsTest.ContextBeforeLollipopRules.class)
public class BackgroundJobsTest {

	/**
	 * The host's service start, with Android's rule for apps that target an SDK before 21: an
	 * implicit service intent is allowed (Robolectric refuses it for every app).
	 */
	@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
	public static class ContextBeforeLollipopRules extends ShadowContextImpl {
		@Implementation
		@Override
		protected void validateServiceIntent(Intent service) {
			// An app targeting 21 or later keeps Robolectric's check. For an older target the
			// check is skipped, so an intent naming only an action, like the one checked in
			// aStoppedServiceLeavesAnAlarmWhoseReceiverStartsItAgain, can start a service.
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
				super.validateServiceIntent(service);
			}
		}
	}

	private static final String OTHER = "com.gi.talkingtoy";

	private final Context app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private IntentService running;
	private Thread worker;
	/**
	 * The file the service is expected to write with the version it last notified about. The first
	 * test reads its version field, and the second expects it never to be created.
	 */
	private final File local = new File(Environment.getExternalStorageDirectory(), "/Playing/versionNotification.json");

	@Before
	public void setUp() {
		// External storage, where the local file lives, must count as available for each test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// Tests switch the default locale to choose a language entry, so it is put back here. The
		// last three tests start no server, hence the null check.
		Locale.setDefault(Locale.US);
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Each call replaces the served file. For example, serve(path, true, OTHER, 3) serves notify
	 * true, version 3 and name_package com.gi.talkingtoy. The EN and es entries differ in title
	 * and url, so a test can tell which language was chosen.
	 */
	private void serve(String path, boolean notify, String pkg, int version) throws Exception {
		String json = "{\"notify\": " + notify + ", \"version\": " + version + ", \"name_package\": \"" + pkg + "\", \"languages\": ["
				+ "{\"language\": \"EN\", \"url\": \"https://apps.example/en\", \"title\": \"New app\", \"description\": \"Try it\"},"
				+ "{\"language\": \"es\", \"url\": \"https://apps.example/es\", \"title\": \"Nueva app\", \"description\": \"Pruebala\"}]}";
		// The old server is stopped first so the new one can take the same port.
		if (server != null) {
			server.stop(0);
		}
		server = Host.serve(443, path, 200, json);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Starts the service as the system does, on a thread of its own, and ends its loop once it has checked once. */
	private void runService(Class<? extends IntentService> service) throws InterruptedException {
		int before = Host.served.get();
		Intent start = new Intent("serviceNotificationPlaying").putExtra("package", app.getPackageName());
		// create() runs only onCreate. onHandleIntent is called on the worker instead, because it
		// loops and would block the test thread.
		running = Robolectric.buildIntentService(service, start).create().get();
		worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(running, "onHandleIntent",
				ReflectionHelpers.ClassParameter.from(Intent.class, start)));
		// A daemon worker cannot keep the JVM alive if it outlives the five-second join below.
		worker.setDaemon(true);
		worker.start();
		// Host.served is read before the start, so the wait ends only on a request made by this
		// run.
		Host.await("the check", () -> Host.served.get() > before);
		Host.pass(300);
		// The flag is cleared before the interrupt, so the worker, woken from any sleep, sees it
		// false. join gives up after 5000 ms without failing.
		ReflectionHelpers.setField(running, "isServiceRunnig", false);
		worker.interrupt();
		worker.join(5000);
	}

	private static String title(Notification notification) {
		// Throws a NullPointerException for a notification that has no title in its extras.
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	private static String opens(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent().getDataString();
	}

	@Test
	public void theServicePostsANewerNotificationInThePhonesLanguageAndRemembersItsVersion() throws Exception {
		// With a Spanish default locale the es entry is expected.
		Locale.setDefault(new Locale("es", "ES"));
		serve("/Playing/notification_playing.json", true, OTHER, 3);
		runService(NotificationPushService.class);
		assertEquals(1, notifications().size());
		assertEquals("Nueva app", title(notifications().get(0)));
		assertEquals("https://apps.example/es", opens(notifications().get(0)));
		assertEquals(3, new org.json.JSONObject(new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8)).getInt("version"));

		// The same version again: nothing new. A newer one, on a phone in a language the file lacks: English.
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The served version is still 3, the one just saved, so this run should post nothing.
		// cancelAll cleared the earlier notification, so the count starts from zero.
		runService(NotificationPushService.class);
		assertEquals(0, notifications().size());
		// German has no entry in the file, so with version 4 the EN entry is expected as the
		// fallback.
		Locale.setDefault(Locale.GERMANY);
		serve("/Playing/notification_playing.json", true, OTHER, 4);
		runService(NotificationPushService.class);
		assertEquals("New app", title(notifications().get(0)));
		assertEquals("https://apps.example/en", opens(notifications().get(0)));
	}

	@Test
	public void theServicePostsNothingWhenNotToldToOrTheAppIsInstalledOrItsOwn() throws Exception {
		// There are three runs, each expected to post nothing: first notify is false, then
		// name_package is this app's own package, then it is a package the shadow package manager
		// reports as installed.
		serve("/Playing/notification_playing.json", false, OTHER, 3);
		runService(NotificationPushService.class);
		serve("/Playing/notification_playing.json", true, app.getPackageName(), 3);
		runService(NotificationPushService.class);
		PackageInfo installed = new PackageInfo();
		installed.packageName = OTHER;
		installed.versionName = "1.0";
		shadowOf(app.getPackageManager()).installPackage(installed);
		serve("/Playing/notification_playing.json", true, OTHER, 3);
		runService(NotificationPushService.class);
		assertEquals(0, notifications().size());
		// None of the runs posted, so none wrote the version file.
		assertTrue(!local.exists());
	}

	@Test
	public void theTestVariantReadsItsOwnFileEveryMinute() throws Exception {
		serve("/Playing_test/notification_playing.json", true, OTHER, 1);
		runService(NotificationPushServiceTest.class);
		assertEquals(1, notifications().size());
		// getTimeCheck is called by reflection on a fresh instance; 60 * 1000 ms is one minute.
		assertEquals(60 * 1000L, (long) ReflectionHelpers.callInstanceMethod(new NotificationPushServiceTest(), "getTimeCheck"));
	}

	@Test
	public void aStoppedServiceLeavesAnAlarmWhoseReceiverStartsItAgain() throws Exception {
		// Creating and then destroying the service is expected to leave an alarm whose
		// PendingIntent targets OnReceiverIntentNotification.
		Robolectric.buildIntentService(NotificationPushService.class).create().destroy();
		PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
		assertEquals(OnReceiverIntentNotification.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
		// Sending the alarm reaches the receiver, which should start a service with the
		// serviceNotificationPlaying action. resolveService must map that action to
		// NotificationPushService.
		alarm.send();
		Host.pass(50);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("serviceNotificationPlaying", started.getAction());
		assertEquals(NotificationPushService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensMain() {
		// A C2DM receive broadcast, with the app's package as its category, is expected to yield a
		// notification titled with the app name that opens Main.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", "Merry Christmas"));
		Host.pass(50);
		Notification notification = notifications().get(0);
		assertEquals(app.getString(R.string.app_name), title(notification));
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theInstallReferrerIsReceivedAndNotReportedWithoutAFlurryId() {
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=card"));
		Host.pass(50);
		assertEquals("Install referrer utm_source=card not reported: no Flurry id", ShadowLog.getLogsForTag("Referrer").get(0).msg);
	}
}
