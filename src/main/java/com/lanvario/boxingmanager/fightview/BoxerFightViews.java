/*
 * Holds one boxer's fight-screen views and measures two size limits from reference views once
 * Android has laid them out. setHealth and setAttackEffectivity each register a one-shot global
 * layout listener. That listener copies the reference view's height or width into a limit field,
 * posts a GlobalLayoutSetEvent on the default EventBus and unregisters itself. Until that happens
 * both limits read 0, so code that sizes the bars should wait for the event.
 */
package com.lanvario.boxingmanager.fightview;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

class BoxerFightViews {
	private View health;
	/**
	 * Zero means not measured yet; it is filled from referenceHealthView's height on the first
	 * layout pass.
	 */
	private int healthBarHeightMaxLimit = 0;
	private int attackEffectivityWidthMaxLimit = 0;
	private View referenceHealthView;
	private View referenceAttackEffectivityView;
	private View attackGlove;
	private View defenseGlove;
	private View mainContainer;
	private View shakeContainer;
	private TextView strikeImpact;
	private TextView healthValueView;

	private View attackEffectivity;
	
	public TextView getHealthValueView() {
		return healthValueView;
	}

	/**
	 * The view immediately gets the placeholder text "000", so a null argument fails here.
	 */
	public void setHealthValueView(TextView healthValueView) {
		this.healthValueView = healthValueView;
		this.healthValueView.setText("000");
	}

	View getHealth() {
		return health;
	}

	/**
	 * The listener reads referenceHealthView when layout happens, not at registration, which is
	 * why the reference view is stored before the listener is added.
	 */
	void setHealth(View health, View referenceHealthView) {
		this.health = health;
		this.referenceHealthView = referenceHealthView;
		ViewTreeObserver vto = health.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new HealthBarHeightLayoutListener(this));
	}

	int getHealthHeightMaxLimit() {
		return healthBarHeightMaxLimit;
	}

	void setHealthHeightMaxLimit(int healthBarHeightMaxLimit) {
		this.healthBarHeightMaxLimit = healthBarHeightMaxLimit;
	}

	int getAttackEffectivityWidthMaxLimit() {
		return attackEffectivityWidthMaxLimit;
	}

	void setAttackEffectivityWidthMaxLimit(int attackEffectivityWidthMaxLimit) {
		this.attackEffectivityWidthMaxLimit = attackEffectivityWidthMaxLimit;
	}

	View getAttackGlove() {
		return attackGlove;
	}

	void setAttackGlove(View attackGlove) {
		this.attackGlove = attackGlove;
	}

	View getDefenseGlove() {
		return defenseGlove;
	}

	void setDefenseGlove(View defenseGlove) {
		this.defenseGlove = defenseGlove;
	}

	View getMainContainer() {
		return mainContainer;
	}

	void setMainContainer(View mainContainer) {
		this.mainContainer = mainContainer;
	}

	View getShakeContainer() {
		return shakeContainer;
	}

	void setShakeContainer(View shakeContainer) {
		this.shakeContainer = shakeContainer;
	}

	TextView getStrikeImpact() {
		return strikeImpact;
	}

	void setStrikeImpact(TextView strikeImpact) {
		this.strikeImpact = strikeImpact;
	}

	View getAttackEffectivity() {
		return attackEffectivity;
	}

	void setAttackEffectivity(View attackEffectivity, View referenceAttackEffectivityView) {
		this.attackEffectivity = attackEffectivity;
		this.referenceAttackEffectivityView = referenceAttackEffectivityView;
		ViewTreeObserver vto = attackEffectivity.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new AttackEffectivityWidthLayoutListener(this));
	}


	/**
	 * On the first layout pass it takes the reference view's height as the limit, announces it,
	 * then removes itself so it never runs again. Below Jelly Bean only the older
	 * removeGlobalOnLayoutListener name exists, hence the version check.
	 */
	private class HealthBarHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private BoxerFightViews boxerFightViews;

		HealthBarHeightLayoutListener(BoxerFightViews boxerFightViews) {
			this.boxerFightViews = boxerFightViews;
		}

		@Override
		public void onGlobalLayout() {
			int healthBarHeightMaxLimit = referenceHealthView.getHeight();
			boxerFightViews.setHealthHeightMaxLimit(healthBarHeightMaxLimit);
			EventBus.getDefault().post(new GlobalLayoutSetEvent());
			ViewTreeObserver obs = health.getViewTreeObserver();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				obs.removeOnGlobalLayoutListener(this);
			} else {
				obs.removeGlobalOnLayoutListener(this);
			}
		}
	}


	/**
	 * Same one-shot pattern for the width limit; each listener posts its own GlobalLayoutSetEvent,
	 * built with no arguments, so a fully set up instance posts two such events.
	 */
	private class AttackEffectivityWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private BoxerFightViews boxerFightViews;

		AttackEffectivityWidthLayoutListener(BoxerFightViews boxerFightViews) {
			this.boxerFightViews = boxerFightViews;
		}

		@Override
		public void onGlobalLayout() {
			int attackEffectivityWidthMaxLimit = referenceAttackEffectivityView.getWidth();
			boxerFightViews.setAttackEffectivityWidthMaxLimit(attackEffectivityWidthMaxLimit);
			EventBus.getDefault().post(new GlobalLayoutSetEvent());
			ViewTreeObserver obs = attackEffectivity.getViewTreeObserver();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				obs.removeOnGlobalLayoutListener(this);
			} else {
				obs.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
