/*
 * Plays a song as a sequence of piano notes on a background thread, built on the LiveThread loop.
 * Each pass of threadActions walks the PianoSound list and maps each note name to its index in
 * chords. It asks the sound manager to play that key after the gap since the previous note, and
 * plays a right or left bell animation at random. A finished walk clears flag so the loop stops,
 * and setInterrupted(true) stops the walk between notes. The launched-thread marker and the key
 * and sound lists are static, so every SongThread shares them.
 */
package com.gi.talkinggingerbread.threads;

import android.graphics.PointF;

import com.gi.talkinggingerbread.cacheo.PianoSound;
import com.gi.playinglibrary.core.utils.SoundManagerBase;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class SongThread extends LiveThread {

    private List<PianoSound> sounds;
    private Random rnd; // Randomize the figure to shake

    private static final int refreshRate = 100; //En milisegundos
    private static List<Integer> mPianoKeys;
    private static List<PianoSound> mSounds;
    /**
     * Static, so isLaunched and wakeUp see a thread started by any SongThread instance.
     */
    private static Thread threadLaunched;
    private SoundManagerBase soundManager;

    private List<Integer> pianoKeys;
    private String [] chords = {"C4", "C#4", "D4", "D#4", "E4", "F4", "F#4", "G4", "G#4", "A4", "A#4", "B4","C5"};

	/**
	 * Indica si el hilo debe seguir ejecutandose.
	 */
	private volatile boolean flag;

    /**
     * Indica si el hilo ha sido interrumpido antes de su finalización
     */
    private volatile boolean interrupted;

	public SongThread(SoundManagerBase soundManager, List<PianoSound> sounds, Map<String, PointF> mapPosicionesPiano){
        // The 100 ms becomes the LiveThread sleep between passes.
        super(refreshRate);
        this.soundManager = soundManager;
        this.sounds = sounds;
        this.flag = true;
        this.interrupted = false;
    }

    @Override
	public boolean flagIsUp() {
		return flag && !interrupted;
	}

	@Override
	public Thread getThreadLaunched() {
		return threadLaunched;
	}

	@Override
	public void setThreadLaunched(Thread liveThread) {
		threadLaunched = liveThread;
	}

	@Override
	public void threadActions() {
        this.rnd = new Random();

        // Clearing the shared marker at the start of playback means a SongThread started later
        // runs its own loop instead of waking this one.
        setLaunched(false);

		if (sounds != null){
			try {
                long lastTime = 0;
                int numtecla = -1;
                if (sounds != null && sounds.size() > 0){

                    int tam = sounds.size();
                    for (int i = 0; i < tam && !interrupted; i++){
                        PianoSound s = sounds.get(i);
                        String note = s.getKey();
                        long time = lastTime;
                        if (note !=null){
                            numtecla = getKeyFromChord(note);
                            // Times are seconds from the song start; for example, notes at 0.5 and
                            // 1.25 give 500 and 1250 ms, so the delays are 500 then 750.
                            time = (long)(1000*s.getTime());
                            long delay = time - lastTime;

                            if(rnd.nextInt(2)==0){
                                soundManager.getCharacter().playAnimation("campanader");
                            }else{
                                soundManager.getCharacter().playAnimation("campanaizq");
                            }

                            // Se reproduce el sonido de la tecla correspondiente.
                            soundManager.makePianoSound(numtecla, delay);
                        }
                        // A null note keeps lastTime, so the next delay is the gap from the last
                        // note played.
                        lastTime = time;
                    }
                }

				flag = false;
			} catch (Exception e) {
				e.printStackTrace();
				// The exception is caught here, not in LiveThread, and flag is set true, so the
				// loop runs again and the song restarts from its first note on the next pass.
				flag = true;
			}
		}else{
			flag = false;
		}
	}

	@Override
	public void updatePrivates() {
		// updatePrivates runs before every pass, while updateStatics runs once at the start of
		// run, so this instance plays whichever lists were last published by any SongThread.
		this.pianoKeys = mPianoKeys;
		this.sounds = mSounds;
	}

	@Override
	public void updateStatics() {
		mPianoKeys = this.pianoKeys;
		mSounds = this.sounds;
	}

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * Linear search for the position of note in chords, from 0 for C4 to 12 for C5, or -1 when
     * note is null or not found; for example, "D#4" gives 3.
     */
    private int getKeyFromChord(String note){
        int index = -1;
        boolean enc = false;

        if (note != null){
            int tam = chords.length;
            for (int i = 0; i < tam && !enc; i++){
                String chord = chords[i];
                if (chord.equals(note)){
                    enc = true;
                    index = i;
                }
            }
        }

        return index;
    }

}
