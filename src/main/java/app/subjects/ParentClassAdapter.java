/*
 * Shows parent class groups, each as a titled row holding a nested three-column grid of its tab
 * entries. Every bind builds a new ClassListAdapter for the group's tab list and tags it with the
 * group's id. A tab click becomes a call on the caller's listener with the tapped tab model.
 * Groups with no tabs hide the nested grid.
 */
package app.subjects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.model.ClassModel;

public class ParentClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ClassModel> classes;
    private final Activity activity;
    private final Response.OnClickListener<ClassModel> clickListener;

    public ParentClassAdapter(ArrayList<ClassModel> classes, Activity activity, Response.OnClickListener<ClassModel> clickListener) {
        this.classes = classes;
        this.activity = activity;
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {
        TabsViewHolder holder = (TabsViewHolder)holderBase;
        holder.titleText.setText(classes.get(position).getTitle());
        // The nested grid is only set up for a tab list that is non-null and non-empty.
        if (classes.get(position).getTabList() != null
                && classes.get(position).getTabList().size() > 0) {
            // Layout type 2 draws coloured initial badges; there is no class listener, so clicks
            // reach only the tab listener.
            ClassListAdapter tabAdapter = new ClassListAdapter(classes.get(position).getTabList(),
                    activity, null, 2, false);
            // ClassListAdapter calls its tab listener only when this id is above 0, so a group
            // with an id of 0 or less gets no tab clicks.
            tabAdapter.setParentId(classes.get(position).getId());
            tabAdapter.setTabClickListener(new ClassListAdapter.TabClickListener() {
                @Override
                public void onTabClicked(int pos, int parentId) {
                    // The captured position picks the group and pos picks the tab within it; no
                    // view is passed.
                    clickListener.onItemClicked(null,
                            classes.get(position).getTabList().get(pos));
                }
            });
            holder.tabsRecycler.setHasFixedSize(true);
            // Three columns per grid row.
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            holder.tabsRecycler.setLayoutManager(manager);
            holder.tabsRecycler.setAdapter(tabAdapter);
            holder.tabsRecycler.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled row view may still show an earlier group's
            // grid.
            holder.tabsRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_data_parent, parent, false));
    }

    private class TabsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private final RecyclerView tabsRecycler;

        private TabsViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(com.adssdk.R.id.tv_title);
            tabsRecycler = itemView.findViewById(R.id.recycler_view);
        }
    }
}
