package com.lanvario.boxingmanager.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the assets once per path, and applies an icon font to the text views of a
 * view tree.
 */
public class FontManager {

	private static Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public static Typeface getTypeface(Context context, String assetPath) {
		Typeface typeface = typefaces.get(assetPath);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
			typefaces.put(assetPath, typeface);
		}
		return typeface;
	}

	/**
	 * Sets the typeface on the view itself if it is a TextView, and on every TextView under it.
	 */
	public static void markAsIconContainer(View view, Typeface typeface) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				markAsIconContainer(group.getChildAt(i), typeface);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		}
	}

}
