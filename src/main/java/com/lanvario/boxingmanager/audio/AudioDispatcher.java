/*
 * Lazily created singleton that binds a MusicServiceStub when first requested. As an application
 * lifecycle listener, it starts music for the ENVIRONMENT holder on foreground and stops it on
 * background. Only the Application passed in the first getInstance call is used.
 */
package com.lanvario.boxingmanager.audio;

import android.app.Application;

import com.lanvario.boxingmanager.back.MusicServiceHolder;
import com.lanvario.boxingmanager.main.ApplicationLifecycleListener;

public class AudioDispatcher implements ApplicationLifecycleListener {
  private static AudioDispatcher me;
  private MusicServiceStub musicServiceStub;

  private AudioDispatcher(Application app) {
    musicServiceStub = new MusicServiceStub(app);
    musicServiceStub.doBindMusicService();
  }

  public static AudioDispatcher getInstance(Application app){
    if (me == null) {
      me = new AudioDispatcher(app);
    }

    return me;
  }

  @Override
  public void onForeground() {
    musicServiceStub.startMusic(MusicServiceHolder.ENVIRONMENT);
  }

  @Override public void onBackground() {
    musicServiceStub.stopMusic(MusicServiceHolder.ENVIRONMENT);
  }
}
