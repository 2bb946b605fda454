package com.gi.playinglibrary.core.data;

import java.util.List;

/**
 * One animation of the character as the plist describes it: its frames, sound and loop.
 */
public class AnimationConfig {

	private String nombreAnimacion;
	private Integer startFrame;
	private Integer endFrame;
	private String animationSound;
	private boolean hasSound;
	private boolean mustLoop;
	/** Index in the frame list that a looping animation goes back to after its last frame. */
	private int loopFrame;
	private boolean clickable;
	/** Frame numbers in the order they show. */
	private List<Integer> listFrames;

	public String getNombreAnimacion() {
		return nombreAnimacion;
	}

	public void setNombreAnimacion(String nombreAnimacion) {
		this.nombreAnimacion = nombreAnimacion;
	}

	public Integer getStartFrame() {
		return startFrame;
	}

	public void setStartFrame(Integer startFrame) {
		this.startFrame = startFrame;
	}

	public Integer getEndFrame() {
		return endFrame;
	}

	public void setEndFrame(Integer endFrame) {
		this.endFrame = endFrame;
	}

	public String getAnimationSound() {
		return animationSound;
	}

	public void setAnimationSound(String animationSound) {
		this.animationSound = animationSound;
	}

	public void setHasSound(boolean hasSound) {
		this.hasSound = hasSound;
	}

	public boolean isMustLoop() {
		return mustLoop;
	}

	public void setMustLoop(boolean mustLoop) {
		this.mustLoop = mustLoop;
	}

	public int getLoopFrame() {
		return loopFrame;
	}

	public void setLoopFrame(int loopFrame) {
		this.loopFrame = loopFrame;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public List<Integer> getListFrames() {
		return listFrames;
	}

	public void setListFrames(List<Integer> listFrames) {
		this.listFrames = listFrames;
	}
}
