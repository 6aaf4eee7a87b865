/*
 * Serializable holder for the office screen's optional time slot; null means none was given.
 */
package com.lanvario.boxingmanager.office;

import com.lanvario.boxingmanager.vos.TimeSlot;

import java.io.Serializable;

public class OfficeParams implements Serializable {
	private TimeSlot timeSlot;
	
	public OfficeParams() {
		this(null);
	}
	
	public OfficeParams(TimeSlot timeSlot) {
		this.timeSlot = timeSlot;
	}

	/**
	 * True only when a non-null slot was passed in.
	 */
	public boolean isTimeSlotAvailable() {
		return this.timeSlot != null;
	}

	public TimeSlot getTimeSlot() {
		return this.timeSlot;
	}
}
