/*
 * Lazily created singleton that starts and binds PlayerService and hands out the service and its
 * AudioPlayerManager. Callers pass work to runWhenConnected, which runs it at once when the
 * service is cached or after the bind completes. stop unbinds and stops the service and clears the
 * cached references. pause has the service release its player.
 */
package com.elmenix.growthbox.dvdbusiness.audio.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

public class PlayerServiceManager {
    private Context context = AppContextHolder.getInstance().getContext();

    private PlayerService service;
    private ServiceConnection serviceConnection;
    private AudioPlayerManager player;
    private boolean bound;

    /**
     * Public, and filled lazily by getInstance without locking.
     */
    public static PlayerServiceManager instance;

    public static PlayerServiceManager getInstance() {
        if (instance == null) {
            instance = new PlayerServiceManager();
        }
        return instance;
    }

    /**
     * The callback runs synchronously when a service is cached; otherwise it runs later from the
     * bind connection.
     */
    public void runWhenConnected(final ServiceReadyCallback callback) {
        if (this.service != null) {
            callback.onServiceReady(this.service);
        } else {
            try {
                Intent intent = new Intent(context, PlayerService.class);
                // The service is started as well as bound, so it keeps running after unbinding
                // until it is stopped.
                context.startService(intent);

                this.serviceConnection = new ServiceConnection() {
                    public void onServiceDisconnected(ComponentName name) {
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        // The binder must be a PlayerService.LocalBinder. The player is cached
                        // from the service at the same moment.
                        PlayerServiceManager.this.service = ((PlayerService.LocalBinder) binder)
                                .getService();
                        PlayerServiceManager.this.player = PlayerServiceManager.this.service
                                .getPlayer();
                        callback.onServiceReady(PlayerServiceManager.this.service);
                    }
                };
                context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
                // stop() unbinds only while this flag is set. It is set only once the bind call
                // above has returned normally.
                this.bound = true;
            } catch (Exception e) {
                // A failure to start or bind is only logged, and the callback then never runs.
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (this.bound) {
            context.unbindService(serviceConnection);
            this.bound = false;
        }
        Intent intent = new Intent(context, PlayerService.class);
        // Stopping goes through the cached service, so nothing is stopped if the connection never
        // completed.
        if (service != null) {
            service.stopService(intent);
        }
        service = null;
        player = null;
    }

    /**
     * Fetched again from the service after pause or stop has cleared it.
     */
    public AudioPlayerManager getPlayer() {
        if (player == null && service != null) {
            player = service.getPlayer();
        }
        return player;
    }

    public void pause() {
        // Dropping the cached reference makes the next getPlayer fetch whatever player the service
        // holds at that time.
        if (service != null)   service.releasePlayer();
        player = null;
    }

    public interface ServiceReadyCallback {
        public void onServiceReady(PlayerService service);

    }
}
