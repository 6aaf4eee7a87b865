/*
 * Converts game times into display strings and maps month-based time slots onto calendar dates. A
 * TimeSlot counts months from January 1990; toCalendar turns it into a Calendar, and the slot
 * formatters and the random-day method build on that Calendar. BomaTime values are read as epoch
 * milliseconds. All formats use the device locale as it was when the class was loaded.
 */
package com.lanvario.boxingmanager.util;

import com.lanvario.boxingmanager.vos.BomaTime;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class GameDate {
	
	public static final int START_YEAR = 1990;
	
	private static final DateFormat FORMAT_SHORT = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
	
	private static final DateFormat FORMAT_LONG = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
	
	private static final Format FORMAT = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
	
	private static final Format FORMAT_SHORTEST = new SimpleDateFormat("MM/yy", Locale.getDefault());

	/**
	 * The Long is unboxed, so a null argument throws a NullPointerException.
	 */
	public static String formatDateOfBirth(final Long dateOfBirth) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(dateOfBirth);
		return FORMAT_SHORT.format(calendar.getTime());
	}
	
	public static String formatFightDate(final BomaTime bomaTime) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(bomaTime.getValue());
		return FORMAT_LONG.format(calendar.getTime());
	}
	
	public static String formatFightDateShort(final BomaTime bomaTime) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(bomaTime.getValue());
		return FORMAT_SHORT.format(calendar.getTime());
	}
	
	public static String toOfficeDate(final TimeSlot timeSlot) {
		Calendar calendar = toCalendar(timeSlot);
		return FORMAT.format(calendar.getTime());
	}
	
	public static String toDisplayedDateShort(final TimeSlot timeSlot) {
		Calendar calendar = toCalendar(timeSlot);
		return FORMAT_SHORTEST.format(calendar.getTime());
	}

	public static Calendar toCalendar(TimeSlot timeSlot) {
		Calendar calendar = new GregorianCalendar();
		calendar.set(START_YEAR, 0, 1);
		// Roll changes only the named field, so month and year are moved separately: slot 14 rolls
		// January by 2 to March and 1990 by 1 to 1991, giving March 1991. The time of day stays as
		// it was when the calendar was created, because set only touches year, month and day.
		calendar.roll(Calendar.MONTH, timeSlot.getValue() % 12);
		calendar.roll(Calendar.YEAR, timeSlot.getValue() / 12);
		return calendar;
	}

	public static BomaTime toRandomDayOfMonth(TimeSlot timeSlot) {
		Calendar calendar = toCalendar(timeSlot);
		// The calendar starts on day 1, and Math.random()*27 cast to int gives 0 to 26, so the
		// result lands on day 1 to 27, which exists in every month and never wraps.
		calendar.roll(Calendar.DAY_OF_MONTH, (int)(Math.random()*27));
		return new BomaTime(calendar.getTimeInMillis());
	}
	
}
