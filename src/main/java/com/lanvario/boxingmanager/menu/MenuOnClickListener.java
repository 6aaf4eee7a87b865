/*
 * Callback that receives the menu and the index of the clicked sub button.
 */
package com.lanvario.boxingmanager.menu;

public interface MenuOnClickListener {

	public void onSubBtnClick(Menu menu, int i);
	
}
