/*
 * Shows history rows on top of FilterableListAdapter's filtered list and turns taps into actions.
 * The remove button deletes the row from HistoryManager and tells the listener, which decides what
 * happens to the shown list. A tap on the row tells the listener and then reopens the item by
 * type: PDFs through SupportUtil, articles in ImportantInfoDesActivity and videos as a playlist.
 * MCQ rows only reach the listener.
 */
package v8;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;

import java.util.Arrays;
import java.util.List;

import latest.ncert.hindi.books.R;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.utils.SupportUtil;
import u8.HistoryManager;
import w8.FilterableListAdapter;
import w8.ItemTypes;

/**
 * History rows: title, type and how often the item was opened. The remove button drops the stored
 * row; a tap reports the row and opens its item again (an MCQ test is not reopened from here).
 */
public class HistoryAdapter extends FilterableListAdapter {
    /**
     * Receives both removals and taps; the adapter never removes a row from items itself.
     */
    private final Response.OnListUpdateListener<HistoryModelResponse> listener;

    public HistoryAdapter(List<HistoryModelResponse> items, Response.OnListUpdateListener<HistoryModelResponse> listener) {
        super(items);
        this.listener = listener;
    }

    /**
     * Unknown types get an empty label instead of a placeholder.
     */
    private static String typeName(int itemType) {
        switch (itemType) {
            case ItemTypes.PDF:
                return "PDF";
            case ItemTypes.MCQ:
                return "MCQ Test";
            case ItemTypes.ARTICLE:
                return "Article";
            case ItemTypes.VIDEO:
                return "Video";
            default:
                return "";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The info line reads, e.g., "PDF | Opened 3" for a PDF opened three times, while an MCQ
        // row shows only "MCQ Test" because hasRowCount is false for it.
        HistoryModelResponse item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_history_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_history_info)).setText(typeName(item.getItemType())
                + (ItemTypes.hasRowCount(item.getItemType()) ? " | Opened " + item.getRowCount() : ""));
        holder.itemView.findViewById(R.id.iv_history_remove).setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row was bound, because rows
            // can move after earlier removals or a new filter.
            int pos = holder.getAdapterPosition();
            // getAdapterPosition returns -1 while a change is pending, and a filter can shrink
            // items, so out-of-range positions are ignored.
            if (pos >= 0 && pos < items.size()) {
                HistoryModelResponse removed = items.get(pos);
                // The stored row is deleted before the listener hears of it, so a reload started
                // from the listener no longer finds it.
                HistoryManager.getInstance(v.getContext()).removeHistory(removed.getItemType(), removed.getId());
                listener.onRemovedListItem(v, pos, removed);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < items.size()) {
                listener.onUpdateListItem(v, pos, items.get(pos));
                // The cast needs the row's context to be an Activity, which holds while the list
                // sits inside an activity's layout.
                open((Activity) v.getContext(), items.get(pos));
            }
        });
    }

    /**
     * Each opener records the visit again. Data: a PDF's url, a playlist's ids joined by ",".
     */
    private void open(Activity activity, HistoryModelResponse item) {
        // A null data value becomes "", so the string calls below never throw.
        String data = item.getData() == null ? "" : item.getData();
        if (item.getItemType() == ItemTypes.PDF) {
            SupportUtil.openPdfDownloadActivity(activity, item.getId(), item.getTitle(), data.substring(data.lastIndexOf('/') + 1), data, item.getTitle(), false, false, 0);
        } else if (item.getItemType() == ItemTypes.ARTICLE) {
            Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTitle());
            activity.startActivity(intent);
        } else if (item.getItemType() == ItemTypes.VIDEO) {
            // An empty data string splits into a list holding one empty id, not an empty list.
            McqApplication.getInstance().openVideoPlaylist(activity, item.getId(), null, item.getTitle(), Arrays.asList(data.split(",")));
        }
    }
}
