/*
 * Stand-in for the maker's utility library (com.gi.libraryutility), which cannot be had: only the
 * members this app calls, written from its callers.
 */
package com.gi.libraryutility.utils;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** JSON from the web. */
public class UrlPlus {

	private static final int TIMEOUT = 10000;

	public static Object readUrlInJson(String url, String encoding) throws IOException, JSONException {
		return readUrlInJson(url, encoding, true);
	}

	/**
	 * GETs the URL and parses its body, read in the given encoding, as a JSON object or array.
	 *
	 * @param useCaches whether a cached answer will do
	 */
	public static Object readUrlInJson(String url, String encoding, boolean useCaches) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setUseCaches(useCaches);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				body.write(buffer, 0, read);
			}
		} finally {
			connection.disconnect();
		}
		return new JSONTokener(body.toString(encoding)).nextValue();
	}
}
