package com.gi.playinglibrary.core.threads;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;

/**
 * Listens to the microphone. A sound louder than the start level makes the character listen
 * (listenIn) while it is recorded, until it stays quieter than minAmplitude or maxRecordTime
 * passes; then the character stops listening (listenOut, played through) and the sound manager
 * speaks the recording back.
 */
public class TalkThread extends Thread {

	/** Length of one read of the microphone. */
	private static final int READ_TIME = 50;
	/** How long the sound must stay quiet to end a recording. */
	private static final int QUIET_TIME = 500;

	private final BasicView player;
	private final String listenInAnimation;
	private final String listenOutAnimation;
	private final long maxRecordTime;
	private final long startAmplitude;
	private final long minAmplitude;
	private final float frameRate;
	private final int playerSampleRate;
	private final int recordSampleRateInHz;
	/** Pause between two reads of the microphone, in milliseconds. */
	private final long waitTime;
	private volatile boolean running = true;

	public TalkThread(BasicView player, String idleAnimation, String listenInAnimation, String listenOutAnimation,
			long maxRecordTime, long startAmplitude, long minAmplitude, float frameRate, int playerSampleRate,
			int recordSampleRateInHz, long waitTime) {
		this.player = player;
		this.listenInAnimation = listenInAnimation;
		this.listenOutAnimation = listenOutAnimation;
		this.maxRecordTime = maxRecordTime;
		this.startAmplitude = startAmplitude;
		this.minAmplitude = minAmplitude;
		this.frameRate = frameRate;
		this.playerSampleRate = playerSampleRate;
		this.recordSampleRateInHz = recordSampleRateInHz;
		this.waitTime = waitTime;
	}

	/** Stops listening; a recording in progress is dropped. */
	public void parar() {
		running = false;
		interrupt();
	}

	@Override
	public void run() {
		int readSize = recordSampleRateInHz * READ_TIME / 1000;
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(recordSampleRateInHz, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), readSize * 2);
		AudioRecord microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, recordSampleRateInHz,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		short[] buffer = new short[readSize];
		try {
			microphone.startRecording();
			while (running) {
				int read = microphone.read(buffer, 0, readSize);
				if (read > 0 && amplitude(buffer, read) >= startAmplitude) {
					listen(microphone, buffer, read);
				}
				Thread.sleep(waitTime);
			}
		} catch (InterruptedException e) {
			// parar() ends the thread
		} finally {
			microphone.stop();
			microphone.release();
		}
	}

	private void listen(AudioRecord microphone, short[] buffer, int read) throws InterruptedException {
		SoundManagerBase soundManager = player.getSoundManager();
		long maxSamples = maxRecordTime * recordSampleRateInHz / 1000;
		long quietSamples = QUIET_TIME * recordSampleRateInHz / 1000;
		long recorded = 0;
		long quiet = 0;
		player.playAnimation(listenInAnimation);
		soundManager.startRecord();
		while (running && read > 0) {
			int count = (int) Math.min(read, maxSamples - recorded);
			soundManager.record(buffer, count);
			recorded += count;
			quiet = amplitude(buffer, count) < minAmplitude ? quiet + count : 0;
			if (recorded >= maxSamples || quiet >= quietSamples) {
				break;
			}
			Thread.sleep(waitTime);
			read = microphone.read(buffer, 0, buffer.length);
		}
		if (running) {
			microphone.stop();
			player.playAnimation(listenOutAnimation);
			Thread.sleep(player.getDuration(listenOutAnimation));
			soundManager.stopRecordAndSpeak(playerSampleRate, frameRate, recorded * 1000 / recordSampleRateInHz);
			microphone.startRecording();
		}
	}

	/** The loudest sample of the first count samples, 0 to 32767. */
	public static int amplitude(short[] samples, int count) {
		int max = 0;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, Math.abs((int) samples[i]));
		}
		return Math.min(max, Short.MAX_VALUE);
	}
}
