/*
 * Turns horizontal flings on a HorizontalScrollView into snaps to a boxer container. A leftward
 * fling scrolls to the nearest tagged child that starts inside the visible area, and a rightward
 * fling scrolls to the nearest one starting left of it. Only direct children of the scroll view's
 * first child that carry a tag under the given key are candidates.
 */
package com.lanvario.boxingmanager.shared;

import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

class SquadViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;

	private HorizontalScrollView scrollView;
	private int boxerContainerTag;

	SquadViewGestureDetector(HorizontalScrollView scrollView, int boxerContainerTag) {
		this.scrollView = scrollView;
		this.boxerContainerTag = boxerContainerTag;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				scrollView.smoothScrollTo(getScrollTargetX(true), 0);
				return true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				scrollView.smoothScrollTo(getScrollTargetX(false), 0);
				return true;
			}
		} catch (Exception e) {
			Log.w("Fling", "There was an error processing the Fling event:" + e.getMessage());
		}
		return false;
	}

	private int getScrollTargetX(boolean rightToLeft) {
		Rect scrollBounds = new Rect();
		scrollView.getDrawingRect(scrollBounds);

		// If no container qualifies, the target stays at Integer.MAX_VALUE (right to left) or 0
		// (left to right).
		float scrollTargetX = rightToLeft ? Integer.MAX_VALUE : 0;
		
		ViewGroup topLinearLayout = (ViewGroup) scrollView.getChildAt(0);
		int childCount = topLinearLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View boxerContainer = topLinearLayout.getChildAt(i);
			if (boxerContainer.getTag(boxerContainerTag) == null) continue;
			float left = boxerContainer.getX();
			if (rightToLeft) {
				// Keeps the leftmost container whose left edge lies strictly inside the visible
				// rect; for example, with view 0..1000 and containers at 0, 400 and 800, it picks
				// 400.
				if (left > scrollBounds.left && left < scrollBounds.right && left < scrollTargetX) {
					scrollTargetX = left;
				}
			} else {
				// Keeps the rightmost container starting left of the view; for example, scrolled
				// to 800 with containers at 0 and 400, it picks 400.
				if (left < scrollBounds.left && left > scrollTargetX) {
					scrollTargetX = left;
				}
			}
		}

		return (int) scrollTargetX;
	}

}
