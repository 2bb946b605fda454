/*
 * Launching runs in three stages: onCreate shows the splash image and starts a worker thread;
 * prepare, on that worker, unpacks the archive when hasCompressedFiles is set, reads the remote
 * config into the shared InterstitialFlagManager.canshowAds flag and starts the notification
 * service when push is on; then showVideoOrOpen runs back on the UI thread to play the video or go
 * straight on. A failed unpack or config read is logged, and the launch carries on.
 * openMainActivity is the only way out, reached when there is no video, when the video ends or
 * when it fails.
 */
package com.gi.playinglibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.VideoView;

import com.gi.libraryutility.parser.plist.XMLPropertyListConfiguration;
import com.gi.libraryutility.utils.UrlPlus;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The launch screen. It shows the splash image while, off the UI thread, it unpacks the
 * character's files (once per app version), reads the remote config and starts the notification
 * service; then it plays the splash video, if there is one, and opens the app's main screen.
 */
public abstract class PlayingBaseSplash extends Activity {

	public enum Store {
		Google
	}

	private static final String TAG = "PlayingBaseSplash";
	/**
	 * Hidden file in the character's directory that holds the versionCode of the last unpack that
	 * finished; unpack compares it to skip the work.
	 */
	private static final String VERSION_FILE = ".version";
	/**
	 * Key in the remote JSON config that sets InterstitialFlagManager.canshowAds.
	 */
	private static final String CONFIG_CAN_SHOW_ADS = "canshowAds";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(getSplashImageResId());
		setContentView(splash);
		// Unpacking and the network read would block the UI thread, so they run on a worker while
		// the splash image shows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				prepare();
			}
		}).start();
	}

	private void prepare() {
		final File directory = new File(Environment.getExternalStorageDirectory(), getDirectoryName());
		if (hasCompressedFiles()) {
			try {
				unpack(directory);
			} catch (IOException | PackageManager.NameNotFoundException e) {
				Log.e(TAG, "The character's files cannot be unpacked", e);
			}
		}
		// Runs whether or not the unpack succeeded, since a failure there is only logged.
		readConfig();
		if (getPushEnabled()) {
			// The service is found by its action within this app's own package, and the extra
			// "package" carries that package name.
			startService(new Intent("serviceNotificationPlaying").setPackage(getPackageName()).putExtra("package", getPackageName()));
		}
		// The VideoView has to be created and set as content on the UI thread, so the last step
		// goes back there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showVideoOrOpen(directory);
			}
		});
	}

	/** Unpacks the 7z raw resource into the directory, unless this version already did. */
	private void unpack(File directory) throws IOException, PackageManager.NameNotFoundException {
		File versionFile = new File(directory, VERSION_FILE);
		String version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		// Example: with versionCode 42 and a .version file reading "42", this version has already
		// unpacked, so nothing is copied.
		if (versionFile.exists() && version.equals(new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8))) {
			return;
		}
		// SevenZFile is built on a file here, so the raw resource is first copied to a temporary
		// file in the cache.
		File archive = File.createTempFile("files", ".7z", getCacheDir());
		try {
			try (InputStream in = getResources().openRawResource(get7ZipFileRawResId());
					OutputStream out = new FileOutputStream(archive)) {
				copy(in, out);
			}
			try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
				SevenZArchiveEntry entry;
				while ((entry = sevenZ.getNextEntry()) != null) {
					File file = new File(directory, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// An entry's folders may not come as directory entries of their own, so each
					// file's parent is created first.
					file.getParentFile().mkdirs();
					try (InputStream in = sevenZ.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
						copy(in, out);
					}
				}
			}
			// Written only after every entry is out, so an extraction that throws keeps the old
			// mark and the next start tries again.
			Files.write(versionFile.toPath(), version.getBytes(StandardCharsets.UTF_8));
		} finally {
			// The temporary archive is removed whether extraction succeeded or threw.
			archive.delete();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
	}

	/** The remote config; without network, or with a failing server, the defaults stay. */
	private void readConfig() {
		try {
			JSONObject config = (JSONObject) UrlPlus.readUrlInJson(getUrlConfigTalking(), "UTF-8");
			// A missing key keeps the current value as the default; any failure, including a reply
			// that is not a JSON object, lands in the catch and changes nothing.
			InterstitialFlagManager.canshowAds = config.optBoolean(CONFIG_CAN_SHOW_ADS, InterstitialFlagManager.canshowAds);
		} catch (Exception e) {
			Log.w(TAG, "No remote config: " + e);
		}
	}

	/** The splash video the plist names (TESplashVideo), when it was unpacked. */
	private File splashVideo(File directory) {
		try (InputStream in = getResources().openRawResource(getPlistResId())) {
			Object name = new XMLPropertyListConfiguration(in).getmPlistHashMap().get("TESplashVideo");
			// Null when the plist has no TESplashVideo, when the named file was never unpacked, or
			// when the plist cannot be read.
			File video = name != null ? new File(directory, (String) name) : null;
			return video != null && video.exists() ? video : null;
		} catch (IOException e) {
			return null;
		}
	}

	private void showVideoOrOpen(File directory) {
		// With the video splash off, or with no video file, the main screen opens at once.
		File video = isVideoSplashEnabled() ? splashVideo(directory) : null;
		if (video == null) {
			openMainActivity();
			return;
		}
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				openMainActivity();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				openMainActivity();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener, and the main screen opens only once.
				return true;
			}
		});
		videoView.setVideoPath(video.getPath());
		videoView.start();
	}

	private void openMainActivity() {
		startActivity(new Intent(this, getTalkingMainActivity()));
		// Finishing takes the splash off the back stack, so Back from the main screen does not
		// return to it.
		finish();
	}

	protected abstract String getUrlConfigTalking();

	protected abstract String getMarketUrl();

	protected abstract boolean isVideoSplashEnabled();

	protected abstract boolean getPushEnabled();

	protected abstract boolean hasCompressedFiles();

	protected abstract boolean hasExpansionApk();

	/**
	 * Folder under external storage that receives the unpacked files and is searched for the
	 * splash video.
	 */
	protected abstract String getDirectoryName();

	protected abstract Integer getExtensionApkVersionCode();

	protected abstract int getSplashImageResId();

	/**
	 * Raw resource holding the 7z archive; it is read only when hasCompressedFiles is true and the
	 * version mark does not match.
	 */
	protected abstract int get7ZipFileRawResId();

	protected abstract Integer getPlistResId();

	protected abstract Class<?> getTalkingMainActivity();
}
