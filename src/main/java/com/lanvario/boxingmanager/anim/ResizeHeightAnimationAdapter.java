/*
 * Lets the view-level ResizeHeightAnimation be used as an easyandroidanimations Animation. View
 * and target height are fixed at construction. Duration and listener come from chaining setters
 * and are read only when animate() runs, so set them first. Each animate() call builds a fresh
 * ResizeHeightAnimation and starts it on the view.
 */
package com.lanvario.boxingmanager.anim;

import android.view.View;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

public class ResizeHeightAnimationAdapter extends Animation {

  private View view;
  private int targetHeight;
  private long duration;
  private AnimationListener listener;

  public ResizeHeightAnimationAdapter(View view, int targetHeight) {
    this.view = view;
    this.targetHeight = targetHeight;
    this.duration = 1000;
    this.listener = null;
  }

  public ResizeHeightAnimationAdapter setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  @Override
  public void animate() {
    ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(view, targetHeight);
    resizeAnimation.setDuration(duration);
    resizeAnimation.setListener(new ResizeHeightAnimation.AnimationProgressListener() {
      @Override
      public void onAnimationEnd() {
        // With no listener set, the end is ignored; otherwise the library listener receives this
        // adapter, not the inner animation.
        if (getListener() != null) {
          getListener().onAnimationEnd(ResizeHeightAnimationAdapter.this);
        }
      }
    });

    view.startAnimation(resizeAnimation);
  }

  private AnimationListener getListener() {
    return listener;
  }

  public ResizeHeightAnimationAdapter setListener(AnimationListener listener) {
    this.listener = listener;
    return this;
  }
}
