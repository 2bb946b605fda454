/*
 * Extends the library constants with string keys for song collections, a piano mode, dance and
 * character animations, plus a store link. The keys are matched by exact text, so renaming one
 * must match the asset or animation it names. The card-sending listener appends the link to shared
 * text.
 */
package com.gi.talkinggingerbread.constant;

import com.gi.playinglibrary.core.constants.PlayingConstants;

public class Constants extends PlayingConstants {

    public static final String VILLANCICO_NAME = "Villancicos";

    public static final String PIANO_NAME = "Piano1";

    public static final String PIANO_MODE_BELLS = "ModeBells";

    /**
     * Four dance animation keys, kept as separate constants so callers can pick any one of them.
     */
    public static final String BAILE_1 = "bailelargo11";

    public static final String BAILE_2 = "bailelargo21";

    public static final String BAILE_3 = "bailelargo31";

    public static final String BAILE_4 = "bailelargo41";

    public static final String ANIM_PETARDO_REVERSE = "petardoreverse";

    public static final String ANIM_PETARDO_STAND = "petardoStand";

    public static final String ANIM_IDLE_VILLANCICO = "IdleVillancico";

    public static final String ANIM_BELLS_IN = "sacarcampana";

    public static final String ANIM_BELLS_OUT = "guardacampana";

    public static final String ANIM_BELLS_OUT_TO_DANCE = "guardacampanatodance";

    /**
     * Added to the shared card text only when market references are enabled.
     */
    public static final String DIRECCION_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkinggingerbread";

}
