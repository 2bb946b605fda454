package com.gi.playinglibrary.core.constants;

import android.os.Environment;

/**
 * Paths shared by the library and the app's Constants classes, which extend this one.
 */
public class PlayingConstants {

	/** Folder of the animation sounds, inside the character's directory. */
	public static final String PATH_SOUND_BASIC = "sounds/";

	/** File the Christmas card JPEG is written to; on external storage so the share target can read it. */
	public static final String PATH_ECARD = Environment.getExternalStorageDirectory() + "/ecard.jpg";
}
