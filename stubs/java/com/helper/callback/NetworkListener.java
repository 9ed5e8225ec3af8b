// Stand-in for the maker's helper library: the retry hook a failed network call hands to its caller.
package com.helper.callback;

public interface NetworkListener {
    interface Retry {
        void retryNetworkCall();
    }
}
