/*
 * Callback for clicks on a Menu's main button and its numbered sub-buttons.
 */
package com.lanvario.boxingmanager.animmenu;

import com.lanvario.boxingmanager.menu.Menu;

public interface AnimationMenuOnClickListener {
	public abstract void onMainBtnClick(Menu animMenu);    
	public abstract void onSubBtnClick(Menu animMenu, int whichSubBtn); 
}
