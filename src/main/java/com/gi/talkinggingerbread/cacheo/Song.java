/*
 * Holds a list of PianoSound entries; the no-argument constructor starts it empty, and a supplied
 * list is stored without copying.
 */
package com.gi.talkinggingerbread.cacheo;

import java.util.ArrayList;
import java.util.List;

public class Song {

	private List<PianoSound> sounds;
		
	public Song() {
		this(new ArrayList<PianoSound>());
	}
	
	public Song(List<PianoSound> sounds) {
		this.sounds = sounds;
	}

	public List<PianoSound> getSounds() {
		return sounds;
	}

	public void setSounds(List<PianoSound> sounds) {
		this.sounds = sounds;
	}
	
}
