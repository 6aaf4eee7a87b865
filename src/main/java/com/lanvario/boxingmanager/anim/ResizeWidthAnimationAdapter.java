/*
 * Lets the view-level ResizeWidthAnimation be used as an easyandroidanimations Animation. View and
 * target width are fixed at construction. Duration and listener come from chaining setters and are
 * read only when animate() runs, so set them first. Each animate() call builds a fresh
 * ResizeWidthAnimation and starts it on the view.
 */
package com.lanvario.boxingmanager.anim;

import android.view.View;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

public class ResizeWidthAnimationAdapter extends Animation {

  private View view;
  private int targetWidth;
  private long duration;
  private AnimationListener listener;

  public ResizeWidthAnimationAdapter(View view, int targetWidth) {
    this.view = view;
    this.targetWidth = targetWidth;
    this.duration = 1000;
    this.listener = null;
  }

  public ResizeWidthAnimationAdapter setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  @Override
  public void animate() {
    final ResizeWidthAnimation resizeAnimation = new ResizeWidthAnimation(view, targetWidth);
    resizeAnimation.setDuration(duration);
    resizeAnimation.setListener(new ResizeWidthAnimation.AnimationProgressListener() {
      @Override
      public void onAnimationEnd() {
        // With no listener set, the end is ignored; otherwise the library listener receives this
        // adapter, not the inner animation.
        if (getListener() != null) {
          getListener().onAnimationEnd(ResizeWidthAnimationAdapter.this);
        }
      }
    });

    view.startAnimation(resizeAnimation);
  }

  private AnimationListener getListener() {
    return listener;
  }

  public ResizeWidthAnimationAdapter setListener(AnimationListener listener) {
    this.listener = listener;
    return this;
  }



}
