/* Stand-in for AndEngine (GLES1 branch): turns the view's MotionEvents into TouchEvents. */
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public interface ITouchController {
	/** The events' coordinates are the view's, times the scale. */
	public List<TouchEvent> onHandleMotionEvent(final MotionEvent pMotionEvent, final float pScaleX, final float pScaleY);
}
