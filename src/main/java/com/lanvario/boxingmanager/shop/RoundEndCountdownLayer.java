/*
 * Builds a non-cancelable full-screen dialog that counts down in whole seconds and reports back
 * through RoundEndCountdownListener: onCountdownFinish when the timer runs out, onClose when the
 * user taps a close view or presses back. show must run before hide or any close handling, since
 * it creates both the dialog and the timer those paths use.
 */
package com.lanvario.boxingmanager.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.TimeSlot;

class RoundEndCountdownLayer {

	interface RoundEndCountdownListener {
		public void onClose();
		public void onCountdownFinish();
	}

	private Context context;
	private Dialog dialog;
	private Resources resources;
	private RoundEndCountdownListener listener;
	
	/**
	 * Created in show; onClose and hide cancel it, which keeps onFinish from firing after the
	 * dialog is gone.
	 */
	private CountDownTimer countDownTimer;

	RoundEndCountdownLayer(Context context, Resources resources, RoundEndCountdownListener listener) {
		this.context = context;
		this.resources = resources;
		this.listener = listener;
	}

	void show(TimeSlot timeSlot) {
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.round_end_countdown_dialog);
		// Not cancelable, so back is handled by the key listener from addCloseListener instead of
		// simply dismissing.
		dialog.setCancelable(false);

		Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");

		TextView txt = (TextView) dialog.findViewById(R.id.countdown_close_dialog);
		txt.setTypeface(iconFont);

		txt = (TextView) dialog.findViewById(R.id.countdown_shopping_cart);
		txt.setTypeface(iconFont);

		ImageView imageView = (ImageView) dialog.findViewById(R.id.countdown_donking_img);
		Drawable drawable = BitmapCache.getInstance().getBitmap(R.drawable.donking_surly, resources);
		imageView.setImageDrawable(drawable);

		addCloseListener(dialog);

		
		final TextView countdownView = (TextView) dialog.findViewById(R.id.countdown_stand);
		
		
		// Duration in milliseconds from the slot band, e.g. slot 50 gives 8 seconds, so 8000 ms
		// with a tick every 1000 ms.
		long duration = getCountdownStartValue(timeSlot) * 1000; // in msec.
		long interval = 1000;
		countDownTimer = new CountDownTimer(duration, interval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left, truncated: 7400 ms remaining displays 7.
				countdownView.setText(String.valueOf((int) millisUntilFinished / 1000));
			}
			
			@Override
			public void onFinish() {
				// Dismisses before notifying, so the listener starts the next screen with the
				// dialog already gone.
				dialog.dismiss();
				
				listener.onCountdownFinish();
			}
		}.start();

		
		dialog.show();
	}
	
	void hide() {
		// Does nothing when show has not run or the dialog is no longer showing.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			
			countDownTimer.cancel();
		}
	}

	private void addCloseListener(final Dialog dialog) {
		final View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClose(dialog);
			}
		};

		View view = dialog.findViewById(R.id.countdown_confirm_container);
		view.setOnClickListener(listener);

		view = dialog.findViewById(R.id.countdown_close_dialog);
		view.setOnClickListener(listener);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface df, int keyCode, KeyEvent arg2) {

				// Returning true consumes every key event, so only back has an effect and it takes
				// the same close path as the close views.
				if (dialog.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
					onClose(dialog);
				}

				return true;
			}
		});
	}

	/**
	 * Cancels the timer before dismissing so onCountdownFinish cannot follow a close.
	 */
	private void onClose(Dialog dialog) {
		AudioEffects.getInstance(context).play(AudioEffect.CLICK);
		countDownTimer.cancel();
		dialog.dismiss();
		listener.onClose();
	}
	
	private int getCountdownStartValue(TimeSlot timeSlot) {
		// Bands by slot value: below 36 gives 5 s, below 72 gives 8 s, below 108 gives 12 s,
		// anything else 15 s; e.g. 100 falls in the third band and yields 12.
		int countdownValue = 5;
		if(timeSlot.getValue() < 36) {
			countdownValue = 5; 
		} else if(timeSlot.getValue() < 72) {
			countdownValue = 8; 
		} else if(timeSlot.getValue() < 108) {
			countdownValue = 12; 
		} else {
			countdownValue = 15; 
		}
		
		return countdownValue;
	}
}
