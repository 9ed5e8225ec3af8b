// Stand-in for the maker's ads library: list adapter base; it mixes in no ads, only the load-more hook.
package com.adssdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<?> list;
    private final OnCustomLoadMore loadMore;

    public NativeAdsListAdapter(Activity activity, List<?> list, int adLayout, OnCustomLoadMore loadMore) {
        this.list = list;
        this.loadMore = loadMore;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onAbstractBindViewHolder(holder, position);
        if (loadMore != null && position == getItemCount() - 1) loadMore.onLoadMore();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
