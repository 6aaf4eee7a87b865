/*
 * Plays short sounds from a SoundPool by string key. setSoundFile loads a resource and records its
 * sample ID under the key, and playSound plays it once at rate 1 with full or given volume on both
 * channels.
 */
package com.lanvario.boxingmanager.animmenu;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class AnimMenuSound {
	
	/**
	 * Static, so every new instance replaces the pool and key map that all instances share.
	 */
	static SoundPool soundPool;
	static HashMap<String, Integer> soundList;
		
	public AnimMenuSound() {
		soundPool = new SoundPool(
			5, 
			AudioManager.STREAM_MUSIC,
			0
		);

		soundList = new HashMap<String, Integer>();
	}
	
	public AnimMenuSound(int maxStreams) {
		soundPool = new SoundPool(
			maxStreams, 
			AudioManager.STREAM_MUSIC,
			0
		);	
		
		soundList = new HashMap<String, Integer>();
	}	
	
	public void setSoundFile(Context context, int resourceId, String soundListKey) {
		soundList.put(
			soundListKey,
			soundPool.load(
				context,
				resourceId, 
				0
			)
		);	
	}	
	
	/**
	 * An unregistered key makes get return null, and unboxing it to int throws
	 * NullPointerException.
	 */
	public void playSound(String soundListKey) {
		soundPool.play(
			soundList.get(soundListKey),
			1,
			1,
			0, 
			0,
			1
		);
	}
	
	public void playSound(String soundListKey, float volume) {
		soundPool.play(
			soundList.get(soundListKey),
			volume,
			volume,
			0, 
			0,
			1
		);		
	}
	
}
