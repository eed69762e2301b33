/* Stand-in for AndEngine's multi-touch extension (GLES1 branch): hands every pointer's down, move and up on as a touch of its own. */
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

public class MultiTouchController implements ITouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}

	@Override
	public List<TouchEvent> onHandleMotionEvent(final MotionEvent pMotionEvent, final float pScaleX, final float pScaleY) {
		final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		final int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				touchEvents.add(touchEvent(pMotionEvent, i, TouchEvent.ACTION_MOVE, pScaleX, pScaleY));
			}
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			touchEvents.add(touchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN, pScaleX, pScaleY));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			touchEvents.add(touchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP, pScaleX, pScaleY));
		}
		// A cancel or any other action gives an empty list here, whereas AndEngine passes a cancel
		// on as a touch event of its own.
		return touchEvents;
	}

	private static TouchEvent touchEvent(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction, final float pScaleX, final float pScaleY) {
		return new TouchEvent(pAction, pMotionEvent.getX(pPointerIndex) * pScaleX, pMotionEvent.getY(pPointerIndex) * pScaleY, pMotionEvent.getPointerId(pPointerIndex));
	}
}
