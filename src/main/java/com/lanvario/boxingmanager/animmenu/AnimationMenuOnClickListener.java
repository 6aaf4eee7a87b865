package com.lanvario.boxingmanager.animmenu;

/**
 * Callbacks for the main button and for a sub button, which is identified by whichSubBtn.
 */
public interface AnimationMenuOnClickListener {
	public abstract void onMainBtnClick(AnimationMenu animMenu);    
	public abstract void onSubBtnClick(AnimationMenu animMenu, int whichSubBtn); 
}
