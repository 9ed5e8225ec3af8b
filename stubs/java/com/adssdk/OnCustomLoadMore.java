// Stand-in for the maker's ads library: asks for the next page when a list's last row binds.
package com.adssdk;

public interface OnCustomLoadMore {
    void onLoadMore();
}
