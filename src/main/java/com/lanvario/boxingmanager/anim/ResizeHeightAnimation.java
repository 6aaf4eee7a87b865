package com.lanvario.boxingmanager.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes the height of the view's LayoutParams, in px, from its value when the animation is made
 * to the target, and requests a layout on every frame. The end is reported to a listener once.
 */
public class ResizeHeightAnimation extends Animation {

  private View view;
  private int startHeight;
  private int targetHeight;
  private AnimationProgressListener listener;

  ResizeHeightAnimation(View view, int targetHeight) {
    this.view = view;
    this.startHeight = view.getLayoutParams().height;
    this.targetHeight = targetHeight;
    // This is the only path to the progress listener, as in SetTextAnimation.
    setAnimationListener(new AnimationListener() {
      @Override
      public void onAnimationStart(
          android.view.animation.Animation animation
      ) {
      }

      @Override
      public void onAnimationRepeat(
          android.view.animation.Animation animation
      ) {
      }

      @Override
      public void onAnimationEnd(
          android.view.animation.Animation animation
      ) {
        if (listener != null) {
          listener.onAnimationEnd();
        }
      }
    });
  }

  @Override
  protected void applyTransformation(
      float interpolatedTime,
      Transformation t
  ) {
    view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
    view.requestLayout();
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }

  void setListener(AnimationProgressListener listener) {
    this.listener = listener;
  }

  interface AnimationProgressListener {
    void onAnimationEnd();
  }

}
