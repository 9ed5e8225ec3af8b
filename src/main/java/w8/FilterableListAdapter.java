/*
 * Filters a list of history items by item type and by title text while keeping the list instance
 * it was constructed with. Callers set originalList, filterType and searchText first and then run
 * getFilter().filter(...); the constraint argument itself is ignored. The match is computed on the
 * Filter's worker thread, and publishResults then refills items on the main thread and reports the
 * new count.
 */
package w8;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.model.HistoryModelResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list adapter over items whose rows are filtered from originalList by item type (0 = all) and
 * by a search text in the title. The shown list is changed in place.
 */
public abstract class FilterableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * The full list the filter always starts from; items only ever holds a filtered copy of it.
     */
    public List<HistoryModelResponse> originalList = new ArrayList<>();
    /**
     * The subclass binds from this same list object, and publishResults changes it in place, so
     * the caller's list changes too.
     */
    protected final List<HistoryModelResponse> items;
    private int filterType = 0;
    private String searchText = "";
    private FilterListener filterListener;

    protected FilterableListAdapter(List<HistoryModelResponse> items) {
        this.items = items;
    }

    public void setOriginalList(List<HistoryModelResponse> originalList) {
        this.originalList = originalList;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setSearchText(String searchText) {
        // Lowercased with the same locale as the titles in performFiltering, so the comparison
        // ignores case; null becomes "", which matches every title.
        this.searchText = searchText == null ? "" : searchText.toLowerCase(Locale.getDefault());
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<HistoryModelResponse> filtered = new ArrayList<>();
                // The loop runs over a copy, so the filter reads a fixed snapshot of originalList.
                for (HistoryModelResponse item : new ArrayList<>(originalList)) {
                    String title = item.getTitle() == null ? "" : item.getTitle().toLowerCase(Locale.getDefault());
                    // A type of 0 accepts every type. For example, type 2 with search "phy" keeps
                    // a PDF titled "Physics" and drops an MCQ test with the same title.
                    if ((filterType == 0 || item.getItemType() == filterType) && title.contains(searchText)) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing and refilling the same list, then calling notifyDataSetChanged, keeps
                // items and the RecyclerView in step.
                items.clear();
                items.addAll((List<HistoryModelResponse>) results.values);
                notifyDataSetChanged();
                if (filterListener != null) {
                    filterListener.onItemCountChanged(items.size());
                }
            }
        };
    }

    public interface FilterListener {
        void onItemCountChanged(int count);
    }
}
