/*
 * Maps touches on the gingerbread view to animations by hit-testing fixed body regions. The region
 * centres and margins are derived from the view's size the first time a touch arrives with a
 * positive size. On a down or move event while the view is clickable, the first region containing
 * the point plays its animation: eyes, legs, chest, belly, right hand, then left hand.
 */
package com.gi.talkinggingerbread.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.gi.playinglibrary.core.views.BasicView;
import com.gi.talkinggingerbread.constants.Constants;

public class OnTouchListenerGinger implements View.OnTouchListener{

	private BasicView galleta;
	private float ojosY, ojoDer, ojoIzq;
	private float piernasX, piernasY;
	private float huevosX, huevosY;
	private float pechoX, pechoY;
	private float manoIzqX, manoIzqY;
	private float manoDerX, manoDerY;
	private float width, height;
	private float marginHeight;
	private float marginWidth;

	/**
	 * Width and height start at -1. This defers measuring until the first touch.
	 */
	public OnTouchListenerGinger(BasicView galleta) {
		this.galleta = galleta;
		height = -1;
		width = -1;
	}
	
	/**
	 * Region centres are fractions of the view size, and the margins are 10% of each side.
	 * Example: width 480 gives a right eye at about 204.3, a left eye at about 266.7 and a margin
	 * width of 48.
	 */
	private void initialize(){
		width = galleta.getWidth();
		height = galleta.getHeight();
		ojosY = height / 3.6f;
		ojoDer = width / 2.35f;
		ojoIzq = width / 1.8f;
		piernasY = height / 1.3f;
		piernasX = width / 2.0f;
		pechoX = width / 2.3f;
		pechoY = height / 2.08f;
		huevosX = width / 2.3f;
		huevosY = height / 2.0f;
		manoDerX = width / 1.2f;
		manoDerY = height / 1.9f;
		manoIzqX = width / 3.5f;
		manoIzqY = height / 1.9f;
		marginHeight = height*.1f;
		marginWidth = width*.1f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean res = false;
		float x = event.getX();
		float y = event.getY();
		// Re-measures on every touch while either side is not positive, since a view reports 0
		// before layout.
		if(height <= 0 || width <= 0) initialize();
		// Returns false for down or move events on a clickable view, so the event is not consumed.
		// Every other event returns true.
		if(galleta.getClickable()
				&& (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)){
				// The eye band spans one margin above to 1.5 margins below. When
				// Constants.MOLESTAR is below 2 the angry hit plays, otherwise the crying one.
				// Points in this band never fall through to the lower regions.
				if (y >= ojosY - marginHeight && y <= ojosY + (marginHeight*1.5)) {
					if (x >= ojoDer - (marginWidth) && x <= ojoDer + (marginWidth)) {
						if (Constants.MOLESTAR < 2)galleta.playAnimation("golpeyenfado");
						else galleta.playAnimation("golpeyllanto");
					} else if (x >= ojoIzq - (marginWidth)
							&& x <= ojoIzq + (marginWidth)) {
						if (Constants.MOLESTAR < 2)galleta.playAnimation("golpeyenfado");
						else galleta.playAnimation("golpeyllanto");
					}
				} else if (y >= piernasY - (marginHeight)
						&& y <= piernasY + (marginHeight * 2)
						&& x >= piernasX - (marginWidth*3)
						&& x <= piernasX + (marginWidth * 3)) {
						galleta.playAnimation("chutabalon");
				} else if (y >= pechoY - (marginHeight)
						&& y <= pechoY + marginHeight
						&& x >= pechoX - (marginWidth)
						&& x <= pechoX + (marginWidth)) {
					galleta.playAnimation("Laugh");
				} else if (y >= huevosY - (marginHeight)
						&& y <= huevosY + marginHeight
						&& x >= huevosX - (marginWidth)
						&& x <= huevosX + (marginWidth * 2)) {
					galleta.playAnimation("Laugh");
				}
				else if (y >= manoDerY - (marginHeight)
						&& y <= manoDerY + marginHeight
						&& x >= manoDerX - (marginWidth)
						&& x <= manoDerX + marginWidth) {
					galleta.playAnimation("petardo");
				}
				else if (y >= manoIzqY - (marginHeight)
						&& y <= manoIzqY + marginHeight
						&& x >= manoIzqX - (marginWidth)
						&& x <= manoIzqX + (marginWidth)) {
					galleta.playAnimation("petardo");
				}
		}
		else{
			res = true;
		}
		return res;
	}

}
