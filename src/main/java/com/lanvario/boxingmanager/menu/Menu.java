package com.lanvario.boxingmanager.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;

import java.util.ArrayList;
import java.util.List;

/**
 * Animated menu: sub buttons fan out to the left of the main button and fold back. Clicks are
 * ignored while any menu animation is counted as running.
 */
public class Menu extends FrameLayout {

	private static final String TAG = Menu.class.getName();

	private MenuOnClickListener clickListener;

	/**
	 * the main button to open/close the menu
	 */
	private View mainBtn;

	/**
	 * the sub buttons of the menu
	 */
	private List<ImageView> subBtns = new ArrayList<ImageView>();

	/**
	 * represents the states of the menu
	 */
	private boolean opened = false;

	/**
	 * represents the rotation of the button
	 */
	private float rotationAngle = 360f;

	/**
	 * represents the direction of the rotation - 1 => clockwise, -1 => counter
	 * clock wise
	 */
	private int rotation = 1;
	
	/**
	 * represents the number of currently running animations
	 */
	private int runningAnimations = 0;

	/**
	 * Per sub button travel in pixels, indexed like subBtns. It is recomputed from the button
	 * width each time an animation starts.
	 */
	private float[] offsetX;
	private float[] offsetY;

	public Menu(Context context) {
		super(context);
	}

	public Menu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Menu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param clickListener
	 *            the clickListener to set
	 */
	public void setMenuOnClickListener(MenuOnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * @return the menuOnClickListener
	 */
	public MenuOnClickListener getMenuOnClickListener() {
		return clickListener;
	}

	/**
	 * Sets the main button
	 * 
	 * @param mainBtn
	 */
	public void setMainBtn(View mainBtn) {
		this.mainBtn = mainBtn;
		// Must be called before addSubBtn, which copies this button's margins and brings it to
		// front.
		this.mainBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clicks during an animation are dropped, so the opened flag and the buttons'
				// positions keep changing in step.
				if (!isAnimRunning()) {
					mainBtnClick();
				}
			}
		});
	}

	/**
	 * Adds a sub button
	 * 
	 * @param bitmap
	 */
	public void addSubBtn(final BitmapDrawable bitmap) {
		final ImageView subBtn = new ImageView(this.getContext());
		subBtn.setImageDrawable(bitmap);
		subBtn.setBackgroundColor(0);
		subBtn.setVisibility(View.INVISIBLE);
		final LayoutParams btnParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		// sets same margins as main button
		LayoutParams lp = (LayoutParams) mainBtn.getLayoutParams();
		btnParams.rightMargin = lp.rightMargin;
		btnParams.bottomMargin = lp.bottomMargin;

		subBtn.setLayoutParams(btnParams);

		// add the new button to the list of sub buttons
		subBtns.add(subBtn);

		// add on click listener
		subBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!isAnimRunning()) {
					AudioEffects.getInstance(getContext()).play(AudioEffect.CLICK);
					closeMenu();
					if (clickListener != null) {
						clickListener.onSubBtnClick(Menu.this,
								subBtns.indexOf(subBtn));
					}
				}
			}
		});

		// instantiates offset
		offsetX = new float[subBtns.size()];
		offsetY = new float[subBtns.size()];

		// add the button view to the frame layout
		this.addView(subBtn);

		// make sure the sub buttons are on front, the main button on top of them
		for (int i = subBtns.size() - 1; i >= 0; i--) {
			(subBtns.get(i)).bringToFront();
		}
		mainBtn.bringToFront();
	}

	public boolean isOpened() {
		return opened;
	}
	
	public boolean isInited() {
		return !subBtns.isEmpty();
	}

	/**
	 * Does nothing while an animation is counted as running. The opened flag flips when the
	 * animation is started, not when it ends.
	 */
	public void closeMenu() {
		if(!isAnimRunning()) {
			startMenuAnimation(false);
			opened = false;
		}
	}

	/**
	 * behavior when the main button has been clicked
	 */
	private void mainBtnClick() {		
		AudioEffects.getInstance(getContext()).play(AudioEffect.SWISH);
		startMenuAnimation(!opened);
		opened = !opened;
	}

	/**
	 * Starts the animation of the main button and all sub buttons
	 * 
	 * @param isClosed true if the menu is being opened from the closed state
	 */
	public void startMenuAnimation(boolean isClosed) {
		final int interpolatorResId = android.R.anim.overshoot_interpolator;
		final int duration = 1000;

		Animation mainBtnRotation;
		if (isClosed) {
			// rotate the main button clockwise
			mainBtnRotation = new RotateAnimation(0.0f,
					this.rotation * this.rotationAngle, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		} else {
			// rotate the main button counter clockwise
			mainBtnRotation = new RotateAnimation(this.rotation
					* this.rotationAngle, 0.0f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}

		mainBtnRotation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), interpolatorResId));
		mainBtnRotation.setFillAfter(true);
		mainBtnRotation.setDuration(duration);

		mainBtnRotation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animStarted();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animEnded();
			}
		});

		mainBtn.startAnimation(mainBtnRotation);

		for (int i = 0; i < subBtns.size(); i++) {
			startSubButtonAnimation(i, subBtns.get(i), isClosed);
		}
	}

	/**
	 * starts the animation of a certain sub button
	 * 
	 * @param index
	 * @param subBtn
	 * @param isClosed
	 */
	public void startSubButtonAnimation(final int index, final ImageView subBtn,
			final boolean isClosed) {
		final int duration = 500;
		final int openInterpolatorResId = android.R.anim.overshoot_interpolator;
		final int closeInterpolatorResId = android.R.anim.anticipate_interpolator;
		final int animOffset = 100;

		// calculate the distance of 2 buttons with a spacer in between
		final float btnAreaWidth = subBtn.getWidth() + subBtn.getWidth() / 8;

		// the offset of a certain button:
		// each button moves further to the left than the previous one
		offsetX[index] = -1 * btnAreaWidth * (index + 1);
		// Buttons only move horizontally.
		offsetY[index] = 0;

		// the animation set that contains rotate and translate
		final AnimationSet animation = new AnimationSet(false);

		// rotate the sub button
		final Animation rotate = new RotateAnimation(0f, this.rotationAngle
				* this.rotation, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration);
		rotate.setRepeatCount(0);

		// translate the sub button
		final Animation translate;

		// the translation of the button if it is opened or closed
		if (isClosed) {

			// the translate animation
			translate = new TranslateAnimation(0f, offsetX[index], 0f,
					offsetY[index]);
			translate.setDuration(duration);
			translate.setInterpolator(AnimationUtils.loadInterpolator(getContext(), openInterpolatorResId));
			// Opening staggers from the first button outward: index times 100 ms.
			translate.setStartOffset(animOffset * index);

		} else {

			// the translate animation
			translate = new TranslateAnimation(0f, -offsetX[index], 0f,
					-offsetY[index]);
			translate.setDuration(duration);
			translate.setInterpolator(AnimationUtils.loadInterpolator(getContext(), closeInterpolatorResId));
			// Closing staggers in reverse, outermost first. With 4 buttons, index 3 starts at 0 ms
			// and index 0 at 300 ms.
			translate.setStartOffset((subBtns.size() - (index + 1))
					* animOffset);
		}

		// The view snaps back to its layout spot after the animation. moveSubButton then shifts
		// the view itself so it stays at the end point and is clickable there.
		animation.setFillAfter(false);
		animation.addAnimation(rotate);
		animation.addAnimation(translate);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Shown only once opening starts. It is hidden again after closing ends.
				if (isClosed) {
					subBtn.setVisibility(View.VISIBLE);
				}
				animStarted();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// set invisible on close
				if (!isClosed) {
					subBtn.setVisibility(View.INVISIBLE);
				}

				// hack for moving the view to the end position
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						moveSubButton(index, subBtn, isClosed);
					}
				}, 10L);

				animEnded();
			}

		});

		subBtn.startAnimation(animation);
	}

	/**
	 * moves the sub button view on its parents canvas by invoking the methods
	 * offsetLeftAndRight and offsetTopAndBottom. This causes the view to be moved.
	 * 
	 * @param pos
	 * @param child
	 * @param isClosed
	 */
	private void moveSubButton(int pos, ImageView child, boolean isClosed) {
		// The float offsets are truncated toward zero by the int cast.
		if (isClosed) {
			child.offsetLeftAndRight((int) offsetX[pos]);
			child.offsetTopAndBottom((int) offsetY[pos]);
		} else {
			child.offsetLeftAndRight(-((int) offsetX[pos]));
			child.offsetTopAndBottom(-((int) offsetY[pos]));
		}
	}
	
	/**
	 * indicating that an animation of the menu is running at the moment
	 */
	private synchronized void animStarted() {
		runningAnimations++;
	}
	
	private synchronized void animEnded() {
		runningAnimations--;
	}
	
	private synchronized boolean isAnimRunning() {
		return runningAnimations > 0;
	}
}
