/*
 * Wraps another click listener so that each click first plays the click sound effect and then
 * passes the same view to the wrapped listener.
 */
package com.lanvario.boxingmanager.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;

class BomaOnClickListener implements OnClickListener {

	private Context context;
	
	private OnClickListener originalListener;
	
	BomaOnClickListener(Context context, OnClickListener original) {
		this.context = context;
		this.originalListener = original;
	}
	
	@Override public void onClick(final View view) {
		// The sound is started before delegating, and the wrapped listener must not be null or
		// every click throws right after the sound.
		AudioEffects.getInstance(context).play(AudioEffect.CLICK);
		originalListener.onClick(view);
	}
	
}
