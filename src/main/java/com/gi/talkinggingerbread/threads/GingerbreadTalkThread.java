/*
 * Configures the library TalkThread for the gingerbread character. The short constructor supplies
 * the "Idle", "escuchar" and "escucharOut" animations, the auto-record limits from Constants, a
 * frame rate of 1.4 and the player sample rate, so only the recording sample rate comes from the
 * caller.
 */
package com.gi.talkinggingerbread.threads;

import com.gi.playinglibrary.core.threads.TalkThread;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.constants.Constants;

public class GingerbreadTalkThread extends TalkThread {

	private static final long WAITTIME = 1;

    public GingerbreadTalkThread(BasicView player, int sampleRateInHz) {
        this(player, "Idle", "escuchar", "escucharOut", Constants.MAX_AUTO_RECORD_TIME, Constants.START_AUTO_RECORD_AMPLITUDE, Constants.MIN_AUTO_RECORD_AMPLITUDE, 1.4f, Constants.PLAYER_SAMPLE_RATE, sampleRateInHz);
    }

	public GingerbreadTalkThread(BasicView player, String idleAnimation, String listenInAnimation, String listenOutAnimation, long maxRecordTime, long startAmplitude, long minAmplitude, float frameRate, int playerSampleRate, int recordSampleRateInHz) {
        super(player, idleAnimation, listenInAnimation, listenOutAnimation, maxRecordTime, startAmplitude, minAmplitude, frameRate, playerSampleRate, recordSampleRateInHz, WAITTIME);
	}
}
