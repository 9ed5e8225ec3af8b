// Stand-in for the maker's helper library: the callback interfaces the app implements.
package com.helper.callback;

import android.view.View;

public interface Response {
    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        default void onProgressUpdate(Boolean isLoading) {
        }

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    interface OnListUpdateListener<T> {
        void onRemovedListItem(View view, int position, T item);

        void onUpdateListItem(View view, int position, T item);
    }

    interface Status<T> {
        void onSuccess(T status);
    }
}
