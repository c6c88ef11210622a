/*
 * Turns connectivity callbacks into the online flag in the activity's state holder: true when a
 * network becomes available and false when one is lost. Each update is posted to the main looper.
 */
package app.ui.handlers;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.state.StateHolder;

import com.vonlegohufvud.texttvsv.MainActivity;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;

    public NetworkStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        StateHolder stateHolder = this.activity.stateHolder;
        Boolean online = Boolean.TRUE;
        // The update is posted so that it runs on the main looper, not on the thread that
        // delivered the callback.
        new Handler(Looper.getMainLooper()).post(new CheckedStateTask(stateHolder, online, online, 4));
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        StateHolder stateHolder = this.activity.stateHolder;
        Boolean online = Boolean.FALSE;
        // Losing any one network sets the flag to false, even if another network is still up.
        new Handler(Looper.getMainLooper()).post(new CheckedStateTask(stateHolder, online, online, 4));
    }
}
