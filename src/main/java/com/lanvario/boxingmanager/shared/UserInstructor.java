/*
 * Shows a full-screen, non-cancelable dialog with an image chosen by UserInstructorType and the
 * message text, and tells the listener when the user closes it. show builds a new dialog on each
 * call and keeps the latest in a field that hide dismisses. Closing through the confirm area, the
 * close icon or the back key plays a click, dismisses the dialog and calls onClose.
 */
package com.lanvario.boxingmanager.shared;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.util.FontManager;

public class UserInstructor {

	private Context context;
	private Resources resources;
	private UserInstructorListener listener;

	public UserInstructor(Context context, Resources resources, UserInstructorListener listener) {
		this.context = context;
		this.resources = resources;
		this.listener = listener;
	}

	private Dialog dialog;

	public void show(String msg, UserInstructorType type) {
		// Each call replaces the field, so hide can no longer reach a dialog from an earlier call
		// that is still showing.
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.user_msg);
		dialog.setCancelable(false);

		int msgMajor = R.id.user_msg_msg_major;

		// The close and confirm labels are drawn with the icon font, so their text appears as
		// glyph icons.
		Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");

		TextView closeDialog = (TextView) dialog.findViewById(R.id.user_msg_close_dialog);
		closeDialog.setTypeface(iconFont);
		TextView confirmCheck = (TextView) dialog.findViewById(R.id.user_msg_confirm_check);
		confirmCheck.setTypeface(iconFont);

		ImageView imageView = (ImageView) dialog.findViewById(R.id.user_msg_img);
		Drawable bitmap = BitmapCache.getInstance().getBitmap(type.getImgResId(), resources);
		imageView.setImageDrawable(bitmap);

		TextView tv = (TextView) dialog.findViewById(msgMajor);
		tv.setText(msg);

		addCloseListener(dialog);
		dialog.show();
	}

	/**
	 * Dismisses without playing the click or calling the listener.
	 */
	public void hide() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The listeners capture this parameter, so they act on the dialog they were attached to even
	 * after show has replaced the field.
	 */
	private void addCloseListener(final Dialog dialog) {
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) { onClose(dialog); }
		};
		View clickArea = dialog.findViewById(R.id.user_msg_confirm_container);
		clickArea.setOnClickListener(listener);
		View closeView = dialog.findViewById(R.id.user_msg_close_dialog);
		closeView.setOnClickListener(listener);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface df, int keyCode, KeyEvent event) {
				// Back delivers both a down and an up event; the first one closes the dialog, and
				// this check stops the second from calling onClose again.
				if (dialog.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
					onClose(dialog);
				}
				// Returning true consumes every key, so keys other than back do nothing while the
				// dialog is up.
				return true;
			}
		});
	}

	/**
	 * The listener runs only after the click has played and the dialog is dismissed.
	 */
	private void onClose(final Dialog dialog) {
		AudioEffects.getInstance(context).play(AudioEffect.CLICK);
		dialog.dismiss();
		listener.onClose();
	}

	public interface UserInstructorListener {
		void onClose();
	}

}
