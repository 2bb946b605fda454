package com.gi.androidutilitiesretro;

/**
 *	Retro-compatible class of the R file where are generated all the references to the elements of the aplication

 */
public final class R {
	/**
	 * Drawable package list
	 */
	public static final class  drawable{
		
		public static final int icon = 0x7f0200d6;
	}
}
