/*
 * Shows each bean's title in a one-line row and reports taps by the row's current adapter
 * position. The caller looks the bean up in its own list, which this adapter reads by reference.
 */
package app.subjects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import letest.ncertbooks.CustomClickListener;
import letest.ncertbooks.model.CategoryBean;

/**
 * Rows of MCQ sub-categories or tests, each showing its title; a tap reports the row's position.
 */
public class CategoryListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CategoryBean> categories;
    private final CustomClickListener clickListener;

    public CategoryListAdapter2(List<CategoryBean> categories, CustomClickListener clickListener, boolean isTestList, Activity activity) {
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform simple_list_item_1 layout has a TextView as its root, which lets
        // onBindViewHolder cast itemView directly.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            // A negative position means the item is being removed or is not laid out yet; such
            // taps are dropped.
            if (holder.getAdapterPosition() >= 0) {
                clickListener.onCustomClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position).getTitle());
    }
}
