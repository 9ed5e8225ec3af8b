// Stand-in for the maker's config library: hears network state changes.
package com.config.network;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean isConnected, boolean isValidated);
}
