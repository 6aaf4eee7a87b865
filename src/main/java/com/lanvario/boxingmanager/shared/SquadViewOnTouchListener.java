package com.lanvario.boxingmanager.shared;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch event to the gesture detector and returns its answer, so a recognised fling
 * is consumed and normal scrolling goes on otherwise.
 */
class SquadViewOnTouchListener implements View.OnTouchListener {

	private GestureDetector detector;

	SquadViewOnTouchListener(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

}
