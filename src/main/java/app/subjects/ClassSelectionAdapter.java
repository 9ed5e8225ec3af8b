/*
 * Shows a list of ClassModel items as tappable chips that can be toggled on and off. A tap flips
 * the item's selected flag in the list the caller passed in, redraws every row, and then hands the
 * item to the click listener. Binding reads that flag to choose white text on the selected
 * background or hint-coloured text on the default one. Because the adapter keeps the caller's list
 * rather than a copy, the selected flags live in the caller's models.
 */
package app.subjects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.List;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.model.ClassModel;

public class ClassSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ClassModel> classes;
    private final Context context;
    private final Response.OnClickListener<ClassModel> itemClickListener;

    public ClassSelectionAdapter(Context context, List<ClassModel> classes, Response.OnClickListener<ClassModel> itemClickListener) {
        this.context = context;
        this.classes = classes;
        this.itemClickListener = itemClickListener;
    }

    /**
     * This toggles rather than sets, so a second tap on the same row deselects it. Out-of-range
     * positions are ignored. notifyDataSetChanged redraws all rows.
     */
    private void updateSelection(int position) {
        if (position >= 0 && classes.size() > position) {
            classes.get(position).setSelected(!classes.get(position).isSelected());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserPrefViewHolder userPrefViewHolder = (UserPrefViewHolder) holder;
        userPrefViewHolder.titleText.setText(classes.get(position).getTitle());
        if (classes.get(position).isSelected()) {
            userPrefViewHolder.titleText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            userPrefViewHolder.container.setBackgroundResource(R.drawable.bg_user_pref_selected);
        } else {
            userPrefViewHolder.titleText.setTextColor(ContextCompat.getColor(context, com.adssdk.R.color.themeHintColor));
            userPrefViewHolder.container.setBackgroundResource(R.drawable.bg_user_pref_default);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPrefViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_preference, parent, false));
    }

    private class UserPrefViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleText;
        private final View container;

        private UserPrefViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(com.adssdk.R.id.tv_title);
            container = itemView.findViewById(com.ytplayer.R.id.main_view);
            // Rows are made clickable only when a listener exists. With a null listener, taps
            // neither toggle selection nor report.
            if (itemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();

            // getAdapterPosition gives -1 while a row is being removed or before layout. This
            // guard drops such taps, along with any stale index past the list's end.
            if (adapterPosition < 0 || adapterPosition >= classes.size()) {
                return;
            }

            // Selection changes before the listener runs, so the model it receives already carries
            // the new flag.
            updateSelection(adapterPosition);

            if (itemClickListener != null) {
                itemClickListener.onItemClicked(view, classes.get(adapterPosition));
            }
        }
    }
}
