/*
 * Client for the bound MusicService. doBindMusicService requests a binding and records whether it
 * was accepted, while the ServiceConnection sets musicService once connected and clears it on
 * disconnect. Until that reference arrives, startMusic polls for it with a Handler, and stopMusic
 * and setVolume do nothing.
 */
package com.lanvario.boxingmanager.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.lanvario.boxingmanager.back.MusicService;
import com.lanvario.boxingmanager.back.MusicServiceHolder;

public class MusicServiceStub {

  private Context context;
  private MusicService musicService;
  private boolean bound;

  public MusicServiceStub(Context context) {
    this.context = context;
  }

  public void doBindMusicService() {
    Intent musicService = new Intent(
      context, MusicService.class
    );

    // bound only says the request was accepted; musicService stays null until onServiceConnected
    // runs later.
    bound = context.bindService(
      musicService,
      serviceConnection,
      Context.BIND_AUTO_CREATE
    );
  }

  /**
   * Unbinds whenever a bind is held, whether or not its connection has arrived yet.
   */
  public void doUnbindMusicService() {
    if (bound) {
      context.unbindService(
          serviceConnection
      );

      bound = false;
      musicService = null;
    }
  }

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      musicService = ((MusicService.ServiceBinder)binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      musicService = null;
    }
  };

  public void startMusic(final MusicServiceHolder holder) {
    startMusic(holder, 0);
  }

  // Retries while the service is not yet bound, up to a few times.
  private void startMusic(final MusicServiceHolder holder, final int tries) {
    // Checks run at tries 0 through 5, 200 ms apart, so the service is looked for over about one
    // second before giving up silently.
    if (tries > 5) {
      return;
    }

    if (musicService == null) {
      // A no-argument Handler uses the calling thread's Looper, so this must be called from a
      // thread that has one.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          startMusic(holder, tries + 1);
        }
      }, 200);
    } else {
      musicService.startMusic(holder);
    }
  }

  public void stopMusic(final MusicServiceHolder holder) {
    if (musicService != null) {
      musicService.stopMusic(holder);
    }
  }

  public void setVolume(final float volume) {
    if (musicService != null) {
      musicService.setVolume(volume);
    }
  }
}
