/*
 * Opens a coupon-code dialog when the given view is held pressed for eight seconds, and a matching
 * code reports a purchase of ShopArticle.ONE to the connection listener. The touch listener set up
 * in the constructor posts the runnable on press and removes it on release or cancel, so the
 * dialog appears only if the press lasts the whole delay.
 */
package com.lanvario.boxingmanager.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvario.boxingmanager.R;

/**
 * Lets us listen if a view is long touched (i.e. for some seconds).
 */
class ShopLongTouchListener {

	private View view;
	private Context context;
	private boolean mBooleanIsPressed;
	/**
	 * Built with no looper argument, so the posted runnable runs on the thread that created this
	 * object.
	 */
	private final Handler handler = new Handler();
	private RemoteStoreConnectionListener connectionListener;

	private final Runnable runnable = new Runnable() {
		public void run() {
			showCouponDialog(ShopArticle.ONE);
		}
	};

	ShopLongTouchListener(View view, Context context,
			RemoteStoreConnectionListener connectionListener) {
		this.view = view;
		this.context = context;
		this.connectionListener = connectionListener;
		this.view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The delay is 8000 ms, that is eight seconds.
					handler.postDelayed(runnable, 8000);
					mBooleanIsPressed = true;
				}
				if ((event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL)
						&& mBooleanIsPressed) {
					mBooleanIsPressed = false;
					handler.removeCallbacks(runnable);
				}
				// Returning true consumes every event, so the view's own click handling never
				// runs.
				return true;
			}
		});
	}

	private void showCouponDialog(final ShopArticle article) {
		final String OK = context.getString(R.string.common_ok);
		final String CANCEL = context.getString(R.string.cancel);
		final String msg = "Coupon code:";

		final EditText input = new EditText(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);

		new AlertDialog.Builder(context)
				.setMessage(msg).setView(input).setCancelable(false)
				.setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final String value = input.getText().toString();
						// Only an exact, case-sensitive match with the fixed code triggers the
						// purchase; any other input, including empty text, just closes the dialog.
						if ("lin17a".equals(value)) {
							connectionListener.purchaseExecuted(article);
						}
					}
				}).show();
	}
}
