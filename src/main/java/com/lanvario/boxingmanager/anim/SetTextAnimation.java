/*
 * A view animation that applies no transformation and only sets a TextView's text once, on the
 * first frame it draws. The constructor installs its own Android AnimationListener, which forwards
 * the end to the package-private AnimationProgressListener. Calling setAnimationListener from
 * outside would therefore cut off that forwarding.
 */
package com.lanvario.boxingmanager.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class SetTextAnimation extends Animation {

  private TextView view;
  private String text;
  private AnimationProgressListener listener;
  private boolean textSet = false;

  SetTextAnimation(TextView view, String text) {
    this.view = view;
    this.text = text;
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
    // applyTransformation runs every frame; textSet limits the write to the first one and is never
    // reset, so a reused instance won't rewrite the text.
    if (!textSet) {
      view.setText(text);
      textSet = true;
    }
  }

  void setListener(AnimationProgressListener listener) {
    this.listener = listener;
  }

  interface AnimationProgressListener {
    void onAnimationEnd();
  }

}
