/*
 * Extends PlayingConstants with the gingerbread app's asset paths, animation names, audio rates
 * and recording thresholds, plus two mutable static maps. mapSoundsInit must run before
 * mapSoundPaths is read; each call builds a fresh map from every .ogg sound under PATH_SOUND_BASIC
 * to the file used in its place. Most entries switch to a .wav of the same name, while the
 * thirteen bell sounds map to themselves. Several values that look like settings are non-final
 * statics, so any code can change them at run time.
 */
package com.gi.talkinggingerbread.constants;

import android.graphics.PointF;

import com.gi.playinglibrary.core.constants.PlayingConstants;

import java.util.HashMap;
import java.util.Map;

public class Constants extends PlayingConstants {

	public static final String DIRECTORY_NAME = "PlayingGingerbread";

	public static final String FLURRY_APP_ID = "YOUR_FLURRY_APP_ID";
	
	/**
	 * Keys and values both start with PATH_SOUND_BASIC; it stays null until mapSoundsInit runs.
	 */
	public static Map<String,String> mapSoundPaths;
	
	/**
	 * Screen points keyed by name; nothing in this class assigns it, so it stays null unless set
	 * elsewhere.
	 */
	public static Map<String,PointF> mapPianoPositionsForAutoplay;

	/**
	 * Talk audio and player audio use different rates, 16000 and 22050, so buffers made at one
	 * rate are not interchangeable with the other.
	 */
	public static final int TALK_SAMPLE_RATE = 16000;
	public static final int PLAYER_SAMPLE_RATE = 22050;

	// Seleccion de villancico
	public static final int VILLANCICOS_PLAYER = 1;// valor para el modo villancicos
	/**
	 * Three carol files numbered 1 to 3; the same file names appear under PATH_SOUND_BASIC in
	 * mapSoundPaths, mapped to .wav.
	 */
	public static final String PATH_VILLANCICO_1 = "audio/villancicos/deck_the_halls.ogg";
	public static final String PATH_VILLANCICO_2 = "audio/villancicos/jingle_bell.ogg";
	public static final String PATH_VILLANCICO_3 = "audio/villancicos/merry_christmas.ogg";
	
	// Sonidos
	public static final String KEY_SOUND = "TEPlayingSounds";
	/**
	 * Typed as Object yet holding the text "campana", like SOUND_CAMPANAS and the group key
	 * written by GingerbreadData.escarbarEnMapSonidos; compare it with equals.
	 */
	public static final Object SOUND_BELL = "campana";

	public static int MOLESTAR = 0;

	// Campanas
	public static final String SOUND_CAMPANAS = "campana";
	
	
	/**
	 * The two mode values, 0 and 1, are non-final, so any code can reassign them.
	 */
	public static int MODE_CAMPANAS = 0;
	public static int MODE_VILLANCICO = 1;

	// Animaciones
	public static final String ANIM_HEAD1 = "golpeyllanto";
	/**
	 * If looked up through GingerbreadData.obtenerAnimacion, these names must equal a plist TEName
	 * exactly, case included, since matching uses String.equals.
	 */
	public static final String ANIM_ASKATTENTION1 = "atencion1";
	public static final String ANIM_ASKATTENTION2 = "atencion2";
	public static final String ANIM_BAILE_LARGO = "bailelargo";

	/**
	 * Eight dance segments named bailelargo plus two digits: part 1 to 4, then half 1 or 2.
	 */
	public static final String ANIM_BAILE_1_1 = "bailelargo11";
	public static final String ANIM_BAILE_1_2 = "bailelargo12";
	public static final String ANIM_BAILE_2_1 = "bailelargo21";
	public static final String ANIM_BAILE_2_2 = "bailelargo22";
	public static final String ANIM_BAILE_3_1 = "bailelargo31";
	public static final String ANIM_BAILE_3_2 = "bailelargo32";
	public static final String ANIM_BAILE_4_1 = "bailelargo41";
	public static final String ANIM_BAILE_4_2 = "bailelargo42";

	/**
	 * Entry and exit names for the listening pose.
	 */
	public static final String ANIM_LISTEN_IN = "escuchar";
	public static final String ANIM_LISTEN_OUT = "escucharOut";

	public static final String ANIM_BELLS_STAND = "campanaStand";

	/**
	 * Bell sequence names: take out, strike left, strike right, put away.
	 */
	public static final String ANIM_BELLS_IN = "sacarcampana";
	public static final String ANIM_BELL_LEFT = "campanaizq";
	public static final String ANIM_BELL_RIGHT = "campanader";
	public static final String ANIM_BELLS_OUT = "guardacampana";

	/**
	 * Firecracker names: forward, a standing pose, and a reverse.
	 */
	public static final String ANIM_PETARDO = "petardo";
	public static final String ANIM_PETARDO_STAND = "petardoStand";
	public static final String ANIM_PETARDO_REVERSE = "petardoreverse";

	public static final String ANIM_ANGRYANIMATION = "golpeyenfado";

	/**
	 * Names differ only by suffix and are case-sensitive, so "Idle" never matches
	 * "IdleVillancico".
	 */
	public static final String ANIM_IDLE = "Idle";
	public static final String ANIM_IDLE_VILLANCICO = "IdleVillancico";

	public static final String ANIM_BARRIGA_TOUCH = "Laugh";
	public static final String ANIM_LEGS_TOUCH = "chutabalon";

	// Nombres de las animaciones
	public static final String ANIM_WELCOME = "Welcome";
	/**
	 * If the plist's "Speaking" entry carries TEAnimationSpeaking, GingerbreadData stores only
	 * split entries named "Speaking_level" plus a number, so a lookup of "Speaking" itself returns
	 * null.
	 */
	public static final String ANIM_SPEAKING = "Speaking";

	/**
	 * %05d zero-pads to five digits, so 459 gives "ginger_00459"; the five levels step by two
	 * frames, 459 to 467.
	 */
	public static final String ANIM_SPEAKING_LEVEL1 = "ginger_"
			+ String.format("%05d", 459);
	public static final String ANIM_SPEAKING_LEVEL2 = "ginger_"
			+ String.format("%05d", 461);
	public static final String ANIM_SPEAKING_LEVEL3 = "ginger_"
			+ String.format("%05d", 463);
	public static final String ANIM_SPEAKING_LEVEL4 = "ginger_"
			+ String.format("%05d", 465);
	public static final String ANIM_SPEAKING_LEVEL5 = "ginger_"
			+ String.format("%05d", 467);

	/**
	 * Start and minimum amplitudes are mutable; starting needs 15000, three times the 5000
	 * minimum, while the 15000 below is a time in milliseconds, 15 seconds.
	 */
	public static long START_AUTO_RECORD_AMPLITUDE = 15000;
	public static final long MAX_AUTO_RECORD_TIME = 15000;// ms

	public static long MIN_AUTO_RECORD_AMPLITUDE = 5000;

	public static final float TALK_PITCH = 1.4f; // Hace mas aguda la voz

	/**
	 * Each call replaces the whole map; file names with spaces keep them, as in "chuta balon.ogg".
	 */
	public static void mapSoundsInit(){

		Constants.mapSoundPaths = new HashMap<String, String>();
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "saludo_video.ogg", PATH_SOUND_BASIC + "saludo_video.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "chuta balon.ogg", PATH_SOUND_BASIC + "chuta balon.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "explosion.ogg", PATH_SOUND_BASIC + "explosion.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "golpe enfado.ogg", PATH_SOUND_BASIC + "golpe enfado.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "golpe enfado2.ogg", PATH_SOUND_BASIC + "golpe enfado2.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "reverse.ogg", PATH_SOUND_BASIC + "reverse.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "risa.ogg", PATH_SOUND_BASIC + "risa.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "saca campanas.ogg", PATH_SOUND_BASIC + "saca campanas.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "suelta campanas.ogg", PATH_SOUND_BASIC + "suelta campanas.wav");
		// Bell entries map each .ogg to itself, unlike the .wav entries above; there are thirteen,
		// campana_1 to campana_13, as many as the key views GingerbreadData.getButtonList returns.
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_1.ogg", PATH_SOUND_BASIC + "campana_1.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_2.ogg", PATH_SOUND_BASIC + "campana_2.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_3.ogg", PATH_SOUND_BASIC + "campana_3.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_4.ogg", PATH_SOUND_BASIC + "campana_4.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_5.ogg", PATH_SOUND_BASIC + "campana_5.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_6.ogg", PATH_SOUND_BASIC + "campana_6.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_7.ogg", PATH_SOUND_BASIC + "campana_7.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_8.ogg", PATH_SOUND_BASIC + "campana_8.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_9.ogg", PATH_SOUND_BASIC + "campana_9.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_10.ogg", PATH_SOUND_BASIC + "campana_10.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_11.ogg", PATH_SOUND_BASIC + "campana_11.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_12.ogg", PATH_SOUND_BASIC + "campana_12.ogg");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "campana_13.ogg", PATH_SOUND_BASIC + "campana_13.ogg");

		// Carol entries point under PATH_SOUND_BASIC, not at the audio/villancicos paths above.
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "deck_the_halls.ogg", PATH_SOUND_BASIC + "deck_the_halls.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "jingle_bell.ogg", PATH_SOUND_BASIC + "jingle_bell.wav");
		Constants.mapSoundPaths.put(PATH_SOUND_BASIC + "merry_christmas.ogg", PATH_SOUND_BASIC + "merry_christmas.wav");

	}
	
	public static final String URL_SONGS_PREFIX = null;

}
