/*
 * Lets SetTextAnimation, which writes the given text into a TextView on its first frame, be used
 * as an easyandroidanimations Animation. Duration (default 1000) and listener are set through
 * chaining setters and read only in animate(). animate() builds a new SetTextAnimation on each
 * call and starts it on the view.
 */
package com.lanvario.boxingmanager.anim;

import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

public class SetTextAdapter extends Animation {
  private TextView view;
  private String text;
  private long duration;
  private AnimationListener listener;

  public SetTextAdapter(TextView view, String text) {
    this.view = view;
    this.text = text;
    this.duration = 1000;
    this.listener = null;
  }

  @Override
  public void animate() {
    final SetTextAnimation anim = new SetTextAnimation(view, text);
    anim.setDuration(duration);
    anim.setListener(new SetTextAnimation.AnimationProgressListener() {
      @Override
      public void onAnimationEnd() {
        // Relays the end with this adapter as the source; skipped when no listener is set.
        if (getListener() != null) {
          getListener().onAnimationEnd(SetTextAdapter.this);
        }
      }
    });

    view.startAnimation(anim);
  }

  private AnimationListener getListener() {
    return listener;
  }

  public SetTextAdapter setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  public SetTextAdapter setListener(AnimationListener listener) {
    this.listener = listener;
    return this;
  }
}
