package com.gi.playinglibrary.core.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gi.libraryutility.parser.plist.XMLPropertyListConfiguration;
import com.gi.playinglibrary.R;
import com.gi.playinglibrary.core.data.AnimationConfig;
import com.gi.playinglibrary.core.threads.TalkThread;
import com.gi.playinglibrary.core.utils.SoundManagerBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame animation engine of a talking character. The animations come from the plist; their
 * frames are the image files unpacked into the character's directory. A drawing thread shows the
 * current frame at the animation speed and chains each animation into the next one.
 */
public class BasicView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "BasicView";
	private static final String FRAME_FILE = "frames/%05d.png";
	private static final String LISTEN_IN = "escuchar";
	private static final String LISTEN_OUT = "escucharOut";
	private static final String SPEAKING = "Speaking";
	private static final int TALK_RECORD_RATE = 16000;
	private static final int TALK_PLAYER_RATE = 22050;
	private static final long TALK_MAX_RECORD_TIME = 15000;
	private static final long TALK_QUIET_AMPLITUDE = 5000;
	private static final long TALK_WAIT_TIME = 1;
	private static final int MAX_AMPLITUDE = 32768;

	protected Activity activity;
	private final Handler handler;
	private final File directory;
	private final int firstImageRes;
	private final int animationSpeed;
	private final boolean standardResolution;
	private final Map<String, AnimationConfig> animations = new HashMap<String, AnimationConfig>();
	private final Map<String, String> nextAnimations = new HashMap<String, String>();
	private final Map<Integer, Bitmap> frames = new HashMap<Integer, Bitmap>();
	private final SoundManagerBase soundManager;
	private String idleAnimation;
	private String firstAnimationName;
	private AnimationConfig current;
	private int frameIndex;
	/** Whether the frame at frameIndex has been drawn: a new animation shows its first frame too. */
	private boolean frameShown;
	private boolean paused;
	private long startAmplitude = 15000;
	private DrawThread drawThread;
	private TalkThread talkThread;

	public BasicView(Activity activity, Handler handler, String directoryName, String firstAnimationName, int firstImageRes,
			int animationSpeed, boolean standardResolution) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		this.directory = new File(Environment.getExternalStorageDirectory(), directoryName);
		this.firstAnimationName = firstAnimationName;
		this.firstImageRes = firstImageRes;
		this.animationSpeed = animationSpeed;
		this.standardResolution = standardResolution;
		readAnimations();
		this.soundManager = new SoundManagerBase(activity, this);
		getHolder().addCallback(this);
	}

	/**
	 * Reads TEAnimations: name, frame range, sound, flags (TELoopMode, TEWaitForUserAnimation,
	 * TEIdleAnimation, TEClickable) and the animation that follows (TENextAnimation).
	 */
	@SuppressWarnings("unchecked")
	private void readAnimations() {
		try (InputStream in = getResources().openRawResource(R.raw.plist)) {
			Map<String, Object> plist = new XMLPropertyListConfiguration(in).getmPlistHashMap();
			for (Object item : (List<Object>) plist.get("TEAnimations")) {
				Map<String, Object> map = (Map<String, Object>) item;
				AnimationConfig config = new AnimationConfig();
				String name = (String) map.get("TEName");
				int start = (Integer) map.get("TEInitialFrame");
				int end = (Integer) map.get("TELastFrame");
				config.setNombreAnimacion(name);
				config.setStartFrame(start);
				config.setEndFrame(end);
				config.setAnimationSound((String) map.get("TEAnimationSound"));
				config.setHasSound(map.containsKey("TEAnimationSound"));
				List<Integer> list = new ArrayList<Integer>();
				for (int frame = start; frame <= end; frame++) {
					list.add(frame);
				}
				config.setListFrames(list);
				List<Object> flags = (List<Object>) map.get("TEAnimationFlags");
				if (flags != null) {
					for (Object flag : flags) {
						if (flag.equals("TELoopMode")) {
							config.setMustLoop(true);
						} else if (flag.equals("TEWaitForUserAnimation")) {
							// Holds the last frame until another animation is asked for.
							config.setMustLoop(true);
							config.setLoopFrame(end - start);
						} else if (flag.equals("TEIdleAnimation")) {
							idleAnimation = name;
						} else if (flag.equals("TEClickable")) {
							config.setClickable(true);
						}
					}
				}
				if (map.containsKey("TENextAnimation")) {
					nextAnimations.put(name, (String) map.get("TENextAnimation"));
				}
				animations.put(name, config);
			}
		} catch (IOException e) {
			Log.e(TAG, "The plist cannot be read", e);
		}
	}

	public File getDirectory() {
		return directory;
	}

	public SoundManagerBase getSoundManager() {
		return soundManager;
	}

	public void setMinAutoRecordAmplitude(Integer minAutoRecordAmplitude) {
		this.startAmplitude = minAutoRecordAmplitude;
	}

	/** How long the named animation takes to show its frames once, in milliseconds. */
	public long getDuration(String animationName) {
		AnimationConfig config = animations.get(animationName);
		return config == null ? 0 : config.getListFrames().size() * 1000L / animationSpeed;
	}

	/**
	 * Whether the animation showing now reacts to touches.
	 */
	public synchronized boolean getClickable() {
		return current != null && current.isClickable();
	}

	/**
	 * Starts the named animation from its first frame, with its sound. Unknown names are ignored.
	 */
	public void playAnimation(String animationName) {
		AnimationConfig config = animations.get(animationName);
		if (config == null) {
			Log.w(TAG, "No animation " + animationName);
			return;
		}
		synchronized (this) {
			current = config;
			frameIndex = 0;
			frameShown = false;
		}
		soundManager.playAnimationSound(animationName);
		specialAnimationActions(animationName);
	}

	/**
	 * Plays "Speaking" with one frame for each stretch of the recording: the louder the stretch,
	 * the further into Speaking's frame range (the wider the mouth).
	 *
	 * @param listImage the loudness of each stretch, 0 to 32767
	 */
	public void speakingDinamicAnimation(List<Integer> listImage) {
		AnimationConfig speaking = animations.get(SPEAKING);
		int start = speaking.getStartFrame();
		int levels = speaking.getEndFrame() - start + 1;
		List<Integer> list = new ArrayList<Integer>();
		for (Integer loudness : listImage) {
			list.add(start + loudness * levels / MAX_AMPLITUDE);
		}
		synchronized (this) {
			speaking.setListFrames(list);
			frameIndex = 0;
		}
		playAnimation(SPEAKING);
	}

	/**
	 * Called when an animation starts. The talk thread listens while the idle animation shows, keeps
	 * running while the character listens and speaks, and stops for any other animation.
	 */
	protected void specialAnimationActions(String animation) {
		if (animation.equals(idleAnimation)) {
			if (talkThread == null) {
				talkThread = new TalkThread(this, idleAnimation, LISTEN_IN, LISTEN_OUT, TALK_MAX_RECORD_TIME, startAmplitude,
						TALK_QUIET_AMPLITUDE, animationSpeed / 10f, TALK_PLAYER_RATE, TALK_RECORD_RATE, TALK_WAIT_TIME);
				talkThread.start();
			}
		} else if (!animation.equals(LISTEN_IN) && !animation.equals(LISTEN_OUT) && !animation.equals(SPEAKING)) {
			stopTalkThread();
		}
	}

	/**
	 * Asked when a non-looping animation ends: the animation the plist names to follow it, else the
	 * idle animation.
	 */
	protected String getNextAnimation(String currentAnimation) {
		String next = nextAnimations.get(currentAnimation);
		return next != null ? next : idleAnimation;
	}

	/**
	 * A paused character keeps its frame and does not listen.
	 */
	public void setPaused(boolean paused) {
		String showing;
		synchronized (this) {
			this.paused = paused;
			showing = current != null ? current.getNombreAnimacion() : null;
		}
		if (paused) {
			stopTalkThread();
		} else if (showing != null) {
			specialAnimationActions(showing);
		}
	}

	private void stopTalkThread() {
		if (talkThread != null) {
			talkThread.parar();
			talkThread = null;
		}
	}

	/**
	 * Moves one frame on; at the end of the frames a looping animation goes back to its loop frame
	 * and any other one hands over to getNextAnimation.
	 */
	private void step() {
		String ended;
		synchronized (this) {
			if (paused || current == null || !frameShown) {
				return;
			}
			if (frameIndex < current.getListFrames().size() - 1) {
				frameIndex++;
				return;
			}
			if (current.isMustLoop()) {
				frameIndex = current.getLoopFrame();
				return;
			}
			ended = current.getNombreAnimacion();
		}
		playAnimation(getNextAnimation(ended));
	}

	private void draw(Bitmap firstImage) {
		Bitmap image = firstImage;
		synchronized (this) {
			if (current != null) {
				Bitmap frame = frames.get(current.getListFrames().get(frameIndex));
				frameShown = true;
				if (frame != null) {
					image = frame;
				}
			}
		}
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.BLACK);
			if (image != null) {
				canvas.drawBitmap(image, null, fit(image, canvas.getWidth(), canvas.getHeight()), null);
			}
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/** The largest rectangle of the image's proportions that fits the canvas, centred. */
	private static Rect fit(Bitmap image, int width, int height) {
		float scale = Math.min(width / (float) image.getWidth(), height / (float) image.getHeight());
		int w = Math.round(image.getWidth() * scale);
		int h = Math.round(image.getHeight() * scale);
		return new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
	}

	private void loadFrames() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = standardResolution ? 1 : 2;
		for (AnimationConfig config : animations.values()) {
			for (int frame = config.getStartFrame(); frame <= config.getEndFrame(); frame++) {
				File file = new File(directory, String.format(FRAME_FILE, frame));
				if (!frames.containsKey(frame) && file.exists()) {
					frames.put(frame, BitmapFactory.decodeFile(file.getPath(), options));
				}
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (drawThread == null) {
			drawThread = new DrawThread();
			drawThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The drawing thread scales every frame to the canvas it gets, so a new size needs nothing.
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (drawThread != null) {
			drawThread.running = false;
			drawThread.interrupt();
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			drawThread = null;
		}
	}

	/**
	 * Shows the first image while the frames load, starts the first animation, then draws a frame
	 * every 1/animationSpeed seconds.
	 */
	private class DrawThread extends Thread {
		private volatile boolean running = true;

		@Override
		public void run() {
			Bitmap firstImage = BitmapFactory.decodeResource(getResources(), firstImageRes);
			draw(firstImage);
			if (firstAnimationName != null) {
				loadFrames();
				String first = firstAnimationName;
				firstAnimationName = null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						playAnimation(first);
					}
				});
			}
			long frameTime = 1000 / animationSpeed;
			while (running) {
				draw(firstImage);
				try {
					Thread.sleep(frameTime);
				} catch (InterruptedException e) {
					return;
				}
				step();
			}
		}
	}
}
