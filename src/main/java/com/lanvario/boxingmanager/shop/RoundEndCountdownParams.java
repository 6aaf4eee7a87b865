/*
 * Serializable intent extra carrying an optional time slot; a null slot marks it as unavailable.
 */
package com.lanvario.boxingmanager.shop;

import com.lanvario.boxingmanager.vos.TimeSlot;

import java.io.Serializable;

public class RoundEndCountdownParams implements Serializable {

	private TimeSlot timeSlot;
	
	public RoundEndCountdownParams(TimeSlot timeSlot) {
		super();
		this.timeSlot = timeSlot;
	}
	
	public boolean isTimeSlotAvailable() {
		return timeSlot != null;
	}
	
	public TimeSlot getTimeSlot() {
		return timeSlot;
	}
	
}
