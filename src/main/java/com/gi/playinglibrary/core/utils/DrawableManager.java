package com.gi.playinglibrary.core.utils;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches images from the web off the UI thread and keeps each one for the next time.
 */
public class DrawableManager {

	private final Map<String, Drawable> drawables = new ConcurrentHashMap<String, Drawable>();

	/** Shows the image at url in imageView once it has been fetched. */
	public void fetchDrawableOnThread(final String url, final ImageView imageView) {
		Drawable known = drawables.get(url);
		if (known != null) {
			imageView.setImageDrawable(known);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Drawable drawable = Drawable.createFromStream(in, url);
					if (drawable != null) {
						drawables.put(url, drawable);
						imageView.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageDrawable(drawable);
							}
						});
					}
				} catch (IOException e) {
					Log.w("DrawableManager", "Cannot fetch " + url, e);
				}
			}
		}).start();
	}
}
