/*
 * Shared game limits and the identity of the player's own company, whose id 1000 is used to build
 * MY_COMPANY.
 */
package com.lanvario.boxingmanager.util;

import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CompanyId;

public class Constants {

	public static final int AMATEUR_PLACES = 8;
	
	public static final int SQUAD_PLACES = 8;
	
	/**
	 * GamePreferences uses this as the unlocked squad slot count for a game that never saved one.
	 */
	public static final int FREE_SQUAD_PLACES = 2;
	
	public static final CompanyId MY_COMPANY_ID = new CompanyId(1000L);
	
	@SuppressWarnings("all")
	public static final Company MY_COMPANY = new Company(MY_COMPANY_ID, "undefined");
}
