/*
 * Stand-in for the maker's utility library (com.gi.libraryutility), which cannot be had: only the
 * members this app calls, written from its callers.
 */
package com.gi.libraryutility.util.storage;

import android.os.Environment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files on external storage (the SD card); paths are relative to its root. */
public class FilePlus {

	public static final int SD_OK = 0;
	public static final int SD_NOT_AVAILABLE = 1;

	/** SD_OK when external storage is mounted and writable. */
	public static int getStateSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? SD_OK : SD_NOT_AVAILABLE;
	}

	private static File file(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/** The JSON object in the file, or null when there is no such file. */
	public static JSONObject readContentJsonFileExternal(String path) throws IOException, JSONException {
		File file = file(path);
		if (!file.exists()) {
			return null;
		}
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				content.write(buffer, 0, read);
			}
		}
		return new JSONObject(content.toString("UTF-8"));
	}

	/** Writes the content, creating the folders it needs. */
	public static void writeFileExternal(String path, String content) throws IOException {
		File file = file(path);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
		}
	}
}
