/*
 * Shows a boxer's name, layered portrait and a message in a full-screen dialog, then reports back
 * through BoxerNoticeListener once the user closes it. The constructor builds a map from image
 * layer to view id, and BoxerPainter uses that map both to draw the images and to clear them. The
 * confirm area, the close icon and the back key all lead to the same close path. That path plays a
 * click, clears the images, dismisses the dialog and only then calls the listener.
 */
package com.lanvario.boxingmanager.shared;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.FontManager;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

import java.util.HashMap;
import java.util.Map;

public class BoxerNotice {

	private Context context;
	private BoxerNoticeListener listener;
	private Resources resources;
	/**
	 * Maps each image layer to its ImageView id in the boxer_notice layout. BoxerPainter looks up
	 * all three layers, so each one must be present.
	 */
	private Map<BoxerImgLayer, Integer> resIds;

	public interface BoxerNoticeListener {

		public void onClose();
	}

	public BoxerNotice(Context context, Resources resources, BoxerNoticeListener listener) {
		this.context = context;
		this.resources = resources;
		this.listener = listener;
		this.resIds = new HashMap<BoxerImgLayer, Integer>();
		this.resIds.put(BoxerImgLayer.MAIN, R.id.boxer_notice_boxer_portrait);
		this.resIds.put(BoxerImgLayer.GLOVES, R.id.boxer_notice_boxer_gloves);
		this.resIds.put(BoxerImgLayer.SHORTS, R.id.boxer_notice_boxer_shorts);
	}

	/**
	 * Each call builds a new Dialog from the layout, so no views carry over between calls; resIds
	 * is the only thing they share.
	 */
	public void show(Boxer boxer, BoxerPermissions boxerPermissions, String msg) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.boxer_notice);
		// Because the dialog is not cancelable, back and outside touches do not dismiss it by
		// themselves, and every close goes through onClose.
		dialog.setCancelable(false);

		Typeface iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");
		((TextView) dialog.findViewById(R.id.boxer_notice_close_dialog)).setTypeface(iconFont);
		((TextView) dialog.findViewById(R.id.boxer_notice_confirm_check)).setTypeface(iconFont);

		((TextView) dialog.findViewById(R.id.boxer_notice_boxer_name)).setText(boxer.getName());
		View container = (View) dialog.findViewById(R.id.boxer_notice_boxer_imgs);
		// The images are drawn into the dialog's own container view, and onClose clears that same
		// container.
		BoxerPainter.drawBoxerImages(boxer.getBoxerImg(), boxerPermissions, container, resIds, resources);
		((TextView) dialog.findViewById(R.id.boxer_notice_msg_major)).setText(msg);

		addCloseListener(dialog);
		dialog.show();
	}

	private void addCloseListener(final Dialog dialog) {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onClose(dialog);
			}
		};

		View clickArea = (View) dialog.findViewById(R.id.boxer_notice_confirm_container);
		clickArea.setOnClickListener(listener);
		View closeView = (View) dialog.findViewById(R.id.boxer_notice_close_dialog);
		closeView.setOnClickListener(listener);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface df, int keyCode, KeyEvent e) {
				// The handler returns true for every key, so the dialog consumes all key events
				// while it has focus. Back closes the dialog only while it is still showing.
				if (dialog.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
					onClose(dialog);
				}
				return true;
			}
		});
	}

	/**
	 * Removes the pooled drawables from the image views before dismissing, and notifies the
	 * listener last, once the dialog is gone.
	 */
	private void onClose(Dialog dialog) {
		AudioEffects.getInstance(context).play(AudioEffect.CLICK);
		View container = (View) dialog.findViewById(R.id.boxer_notice_boxer_imgs);
		BoxerPainter.clearBoxerImages(container, resIds);
		dialog.dismiss();
		listener.onClose();
	}
}
