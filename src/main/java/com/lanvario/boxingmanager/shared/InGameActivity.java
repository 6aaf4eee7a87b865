/*
 * Base activity for in-game screens. It manages one please-wait progress dialog, with an optional
 * timeout observer, and shows error alerts. It also routes back presses to the office screen and
 * releases bitmaps when the activity pauses.
 */
package com.lanvario.boxingmanager.shared;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapGuard;

public class InGameActivity extends AppCompatActivity {

	/**
	 * Holds the dialog from the latest show call; dismissPleaseWaitDialog acts only on that one.
	 */
	private ProgressDialog pleaseWaitDialog;

	private TimeoutObserver timeoutObserver;

	protected void showPleaseWaitDialog() {
		showPleaseWaitDialog(-1, false);
	}

	protected void showPleaseWaitDialog(int titleResId, boolean observeDismiss) {
		showPleaseWaitDialog(titleResId, -1, observeDismiss);
	}

	protected void showPleaseWaitDialog(int titleResId, int msgResId, boolean observeDismiss) {
		pleaseWaitDialog = new ProgressDialog(this);
		// A negative id selects the default string, and the shorter overloads pass -1 to get it.
		pleaseWaitDialog.setTitle(getString(titleResId < 0 ? R.string.please_wait_title : titleResId));
		pleaseWaitDialog.setMessage(getString(msgResId < 0 ? R.string.please_wait : msgResId));
		pleaseWaitDialog.setCancelable(false);
		pleaseWaitDialog.show();

		// An observer is created only when the caller asks to watch for a timeout.
		if (observeDismiss) {
			timeoutObserver = new TimeoutObserver(this);
		}
	}

	public void dismissPleaseWaitDialog() {
		if (pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {
			pleaseWaitDialog.dismiss();

			// The observer is cancelled only when a showing dialog is dismissed here.
			if (timeoutObserver != null) {
				timeoutObserver.cancel();
			}
		}
	}

	private boolean isPleaseWaitDialogShowing() {
		return pleaseWaitDialog == null ? false : pleaseWaitDialog.isShowing();
	}

	void timeOut() {
		// Clearing the field first means the dismiss call below finds no observer left to cancel.
		timeoutObserver = null;

		if (isPleaseWaitDialogShowing()) {
			dismissPleaseWaitDialog();
		}
	}

	protected void showErrorMsg() {
		showErrorMsg(getString(R.string.common_error_accured));
	}

	protected void showErrorMsg(String msg) {
		new AlertDialog.Builder(this).setTitle(getString(R.string.error)).setMessage(msg)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes this activity; it starts the office screen, which reorders an
		// existing office instance to the front.
		startActivity(Forwarder.toOffice(this));
	}

	@Override
	protected void onPause() {
		// Releases bitmaps before the superclass pause handling.
		BitmapGuard.release(this);
		super.onPause();
	}
}
