/*
 * Binds each model's title and first letter to a grid tile. Each holder gets its click listener
 * once, when it is created. At tap time the listener reads the holder's current position, so a
 * recycled tile reports the model it shows now.
 */
package app.subjects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.ClassModel;

/**
 * Grid tiles of sub-categories: the title under a circle with its first letter; a tap reports the
 * tile's model.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so the owner's changes appear once it calls a notify method.
     */
    private final ArrayList<ClassModel> classes;
    private final Response.OnClickListener<ClassModel> clickListener;

    public CategoryAdapter(Activity activity, int layoutType, ArrayList<ClassModel> classes, Response.OnClickListener<ClassModel> clickListener) {
        this.classes = classes;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_classes, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is negative while the item is being removed or the data has
            // changed without a new layout; taps in that window are ignored.
            if (holder.getAdapterPosition() >= 0) {
                clickListener.onItemClicked(v, classes.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null title becomes empty and the text is trimmed, so the circle shows the first
        // visible character: "  Maths" shows "M", and an empty title shows nothing.
        String title = classes.get(position).getTitle() == null ? "" : classes.get(position).getTitle().trim();
        ((TextView) holder.itemView.findViewById(R.id.tv_class_text)).setText(title);
        ((TextView) holder.itemView.findViewById(R.id.tv_class_circle_text)).setText(title.isEmpty() ? "" : title.substring(0, 1));
    }
}
