// Stand-in for the maker's config library: listens for CONNECTIVITY_ACTION and tells its listeners.
package com.config.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The receiver is registered on the application context while an activity or a listener wants it. */
public class NetworkMonitor extends BroadcastReceiver {
    private final Context context;
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    private final Set<Integer> activities = new HashSet<>();
    private boolean registered;

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register(Activity activity) {
        activities.add(activity.hashCode());
        update();
    }

    public void unregister(Activity activity) {
        activities.remove(activity.hashCode());
        update();
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
        update();
    }

    public void removeConnectivityListener(int key) {
        listeners.remove(key);
        update();
    }

    private void update() {
        boolean wanted = !activities.isEmpty() || !listeners.isEmpty();
        if (wanted == registered) return;
        if (wanted) context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        else context.unregisterReceiver(this);
        registered = wanted;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        boolean connected = BaseUtil.isConnected(context);
        for (ConnectivityListener listener : new ArrayList<>(listeners.values()))
            listener.onNetworkStateChanged(connected, connected);
    }
}
