/*
 * Calls the activity's timeOut ten seconds after construction through a Handler on the
 * constructing thread, unless cancel runs first.
 */
package com.lanvario.boxingmanager.shared;

import android.os.Handler;

class TimeoutObserver {

	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {
			sendTimeoutEvent();
		}
	};
	private InGameActivity activity;

	TimeoutObserver(InGameActivity activity) {
		this.activity = activity;
		handler.postDelayed(runnable, 10000);
	}

	void cancel() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	private void sendTimeoutEvent() {
		// Nulling the handler makes any later cancel a no-op.
		handler = null;
		activity.timeOut();
	}

}
