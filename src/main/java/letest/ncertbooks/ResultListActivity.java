/*
 * Reads the category from the intent, loads its saved results from DbHelper in a TaskRunner task,
 * and binds them into a RecyclerView through a private adapter. The no-data view shows when the
 * category is missing, or when the query returns null or an empty list.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.mcq.bean.MCQResult;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import gk.mokerlib.paid.util.DbHelper;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The saved MCQ results of the category in "data": title, score and time per row; none shows the
 * no-data view.
 */
public class ResultListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_cat_list);
        CategoryBean category = (CategoryBean) getIntent().getSerializableExtra("data");
        setUpActionBar(category == null ? "Results" : category.getTitle());
        View noDataView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without a category there is no id to query, so the screen stops at the no-data view and
        // the bar reads "Results".
        if (category == null) {
            SupportUtil.showNoData(noDataView);
            return;
        }
        // The first lambda runs the database query in the task. The second receives the list and
        // updates the views.
        TaskRunner.getInstance().executeAsync(() -> DbHelper.getInstance(this).getResults(category.getId()), results -> {
            if (results == null || results.isEmpty()) {
                SupportUtil.showNoData(noDataView);
            } else {
                // The no-data view is hidden explicitly before the list is shown.
                noDataView.setVisibility(View.GONE);
                recyclerView.setAdapter(new ResultAdapter(results));
            }
        });
    }

    /**
     * Keeps the list it was given and never changes it, so it sends no change notifications.
     */
    private static class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MCQResult> results;

        ResultAdapter(List<MCQResult> results) {
            this.results = results;
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses Android's built-in two-line row, wrapped in an anonymous ViewHolder because the
            // rows need no fields of their own.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MCQResult result = results.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(result.getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText("Score " + result.getCorrect() + "/" + result.getTotal() + " | " + DateFormat.getDateTimeInstance().format(new Date(result.getTime())));
        }
    }
}
