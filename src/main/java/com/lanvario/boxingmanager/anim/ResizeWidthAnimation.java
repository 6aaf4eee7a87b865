package com.lanvario.boxingmanager.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes the width of the view's LayoutParams, in px, from its value when the animation is made
 * to the target, and requests a layout on every frame. The end is reported to a listener once.
 */
public class ResizeWidthAnimation extends Animation {

  private View view;
  private int startWidth;
  private int targetWidth;
  private AnimationProgressListener listener;

  ResizeWidthAnimation(View view, int targetWidth) {
    this.view = view;
    this.startWidth = view.getLayoutParams().width;
    this.targetWidth = targetWidth;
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
    view.getLayoutParams().width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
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
