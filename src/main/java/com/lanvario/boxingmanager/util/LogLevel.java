/*
 * Holds a log threshold, set to 2 here, and derives one flag per level from it, so only ERROR and
 * WARN are true.
 */
package com.lanvario.boxingmanager.util;

public class LogLevel {
	
	//Error = 1
	//Warning = 2
	//Info = 3
	//Debug = 4
	//Verbose = 5
	private static int LOGLEVEL = 2; 
	
	/**
	 * Each flag is computed once, when the class is initialized.
	 */
	public static boolean ERROR = LOGLEVEL > 0;
	
	public static boolean WARN = LOGLEVEL > 1;
	
	public static boolean INFO = LOGLEVEL > 2;
	
	public static boolean DEBUG = LOGLEVEL > 3;
	
	public static boolean VERBOSE = LOGLEVEL > 4;
	
}
