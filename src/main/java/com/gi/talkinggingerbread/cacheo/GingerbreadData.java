/*
 * Loads the gingerbreadman.plist asset into a static map and turns it into static lists of
 * animation configs and grouped sound names. init must run first: it creates the empty collections
 * and parses the plist. escarbarEnMap then turns each "TEAnimations" entry into one or more
 * AnimationConfig objects, and escarbarEnMapSonidos gathers the bell sound names. obtenerAnimacion
 * searches the filled list by name, and getButtonList gathers thirteen key views from
 * Main.context.
 */
package com.gi.talkinggingerbread.cacheo;

import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gi.libraryutility.parser.plist.XMLPropertyListConfiguration;
import com.gi.playinglibrary.core.data.AnimationConfig;
import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.talkinggingerbread.Main;
import com.gi.talkinggingerbread.R;
import com.gi.talkinggingerbread.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GingerbreadData {

	/**
	 * Sound name lists keyed by group; only the "campana" group is filled here, and setMapSounds
	 * can replace the whole map.
	 */
	private static Map<String, List<String>> mapSounds;

	/**
	 * Root of the parsed plist; it stays an empty map if the asset cannot be opened.
	 */
	private static Map<String, Object> mapParser;

	/**
	 * Receives the flag text "TEIdleAnimation" once for each animation carrying that flag, not the
	 * animation name.
	 */
	private static List<String> listAnimacionesFlags;

	/**
	 * Animation configs in insertion order, from the plist and from addAnimationToListAnimations.
	 */
	private static List<AnimationConfig> listAnimationConfig;

	/**
	 * All four collections are replaced, so calling init again drops earlier results.
	 */
	public static void init() {
		listAnimacionesFlags = new ArrayList<String>();
		listAnimationConfig = new ArrayList<AnimationConfig>();
		mapSounds = new HashMap<String, List<String>>();
		mapParser = new HashMap<String, Object>();
		try (InputStream is = Main.context.getAssets().open("gingerbreadman.plist")) {
			XMLPropertyListConfiguration xml = new XMLPropertyListConfiguration(
					is);
			mapParser = xml.getmPlistHashMap(); // mapa de los datos del fichero
												// q se carga
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void escarbarEnMap() {
		// j numbers speaking frames across the whole list, so a second speaking animation
		// continues the numbering where the first stopped.
		int j = 1;
		List<Object> listAnimations = (List<Object>) mapParser.get("TEAnimations");// lista
																					// de
																					// animaciones
		for (Object o : listAnimations) {
			boolean estaGuardado = false;
			AnimationConfig ac = new AnimationConfig();
			Map<String, Object> map = ((Map<String, Object>) o);// cada animacion
																// de la lista
			String name = map.get("TEName").toString();
			ac.setNombreAnimacion(name);
			Integer frameIni = (Integer) map.get("TEInitialFrame");
			ac.setStartFrame(frameIni);
			Integer frameFinal = (Integer) map.get("TELastFrame");
			ac.setEndFrame(frameFinal);
			// With no "TEAnimationSound" key, toString on null throws, the exception is logged,
			// and hasSound is left unchanged.
			try {
				String sound = map.get("TEAnimationSound")
						.toString();
				ac.setAnimationSound(sound);
				ac.setHasSound(true);
			} catch (Exception e) {
				Log.d("GingerData", " sin sonido en: " + name + " -- " + e);
			}
			List<Object> listFlags = (List<Object>) map
					.get("TEAnimationFlags");
			if (listFlags != null) {
				for (Object flag : listFlags) {
					String sflag = flag.toString();
					// Loops back to offset 0, the first frame of the range.
					if (sflag.equals("TELoopMode")) {
						ac.setMustLoop(true);
						ac.setLoopFrame(0);
					} else if (sflag.equals("TEWaitForUserAnimation")) {
						// The loop point is the offset of the last frame: frames 10 to 25 give 15;
						// a reversed range is clamped to 0.
						int loopFrame = frameFinal - frameIni;
						if (loopFrame < 0)
							loopFrame = 0;
						ac.setLoopFrame(loopFrame);
						ac.setMustLoop(true);
					} else if (sflag.equals("TEIdleAnimation")) {
						listAnimacionesFlags.add(sflag);
					} else if (sflag
							.equals("TEAnimationSpeaking")) {

						// Una animacion por cada frame del rango
						// Each frame becomes its own looping one-frame animation, so frames 459 to
						// 467 yield nine entries; estaGuardado then keeps the whole-range entry
						// out of the list.
						for (int i = frameIni; i <= frameFinal; i++) {
							// ac is reassigned here, so any flag after TEAnimationSpeaking in the
							// same list changes the last one-frame entry, not the whole-range one;
							// names run name + "_level" + j.
							ac = new AnimationConfig();
							ac.setLoopFrame(0);
							ac.setMustLoop(true);
							ac.setStartFrame(i);
							ac.setEndFrame(i);
							ac.setNombreAnimacion(name + "_level" + j);
							listAnimationConfig.add(ac);
							j++;
						}
						estaGuardado = true;
					}
				}
			}
			// Animations without the speaking flag are stored once, with all flag settings
			// applied.
			if (!estaGuardado) {
				listAnimationConfig.add(ac);
			}

		}
	}

	/**
	 * Each call rebuilds the "campana" group; every element of the list under Constants.KEY_SOUND
	 * is cast to String, and the substring match also picks up names such as "campana_10".
	 */
	public static void escarbarEnMapSonidos() {
		List<String> campanas = new ArrayList<String>();
		List<Object> listSoundsPlist = (List<Object>) mapParser.get(Constants.KEY_SOUND);
		for (Object o : listSoundsPlist) {
			String s = (String) o;
			if (s.contains("campana"))
				campanas.add(s);
		}
		mapSounds.put("campana", campanas);
	}

	public static void addAnimationToListAnimations(AnimationConfig anim) {
		listAnimationConfig.add(anim);
	}

	public static List<AnimationConfig> getListAnimationConfig() {
		return listAnimationConfig;
	}

	/**
	 * Returns the first config whose name equals anim exactly, or null when none does; every
	 * stored config needs a non-null name.
	 */
	public static AnimationConfig obtenerAnimacion(String anim) {
		AnimationConfig resul = null;
		for (AnimationConfig ac : listAnimationConfig) {
			if (ac.getNombreAnimacion().equals(anim)) {
				resul = ac;
				break;
			}
		}
		return resul;
	}


	/**
	 * Builds a new list on each call, keys 1 to 13 in order; findViewById gives null for an id
	 * missing from the current layout.
	 */
	public static List<ImageView> getButtonList() {
		List<ImageView> buttonList = new ArrayList<ImageView>();
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla1));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla2));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla3));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla4));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla5));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla6));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla7));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla8));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla9));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla10));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla11));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla12));
		buttonList.add((ImageView) Main.context.findViewById(R.id.ibtTecla13));

		return buttonList;
	}

	public static void setPianoButtonsListeners(SoundManagerBase soundManager, List<ImageButton> buttonList) {
	}

	public static Map<String, List<String>> getMapSounds() {
		return mapSounds;
	}

	public static void setMapSounds(Map<String, List<String>> mapSounds) {
		GingerbreadData.mapSounds = mapSounds;
	}
}
