// Stand-in for the maker's MCQ library: answer of a list request.
package com.mcq.listeners;

import java.util.ArrayList;

public interface MCQNetworkListListener<T> {
    void onDataRefresh(boolean isRefreshed);

    void onSuccess(ArrayList<T> items);

    void onFailure(Exception e);
}
