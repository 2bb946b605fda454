/*
 * Stand-in for the AdWhirl ads SDK, an ad service that is not rebuilt: only the callback
 * interface that the friend collection implements.
 */
package com.adwhirl;

/** The ad layout of AdWhirl. */
public class AdWhirlLayout {

	/** What AdWhirl calls back for a generic (custom) ad. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}
}
