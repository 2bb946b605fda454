package com.gi.talkinggingerbread.cacheo;

/**
 * One note of a song: the key to play and when, in seconds from the song's start.
 */
public class PianoSound {

	private String key;
	private float time;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}
}
