/*
 * Keeps the on-screen list as a copy of what the database holds, filled by a background task on
 * resume, after the server answers, and after a delete. Every reload checks the files again.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pdfviewer.util.PDFFileUtil;

import java.util.ArrayList;

import app.database.DailyUpdateDatabase;
import app.subjects.SubjectListAdapter;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The books of "subjectId": fetched from the server into the database, read back on every resume
 * (so a book downloaded meanwhile shows as downloaded), listed with the PDF buttons; a downloaded
 * book's delete button deletes its file.
 */
public class BooksActivity extends BaseActivity implements NetworkUtil.OnCustomResponse, SubjectListAdapter.OnSubjectDeleteListener {
    private final ArrayList<SubjectModel> books = new ArrayList<>();
    private SubjectListAdapter adapter;
    private View noDataView;
    private int subjectId;
    /**
     * Set once the server answered or cannot be asked; only then does an empty list show no data.
     */
    private boolean responded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_cat_list);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        setUpActionBar(getIntent().getStringExtra("subjectName"));
        noDataView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectListAdapter(this, books, 3, null, getIntent().getStringExtra("tag_download"), "book");
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
        // Offline, responded is set at once, so an empty database shows no data instead of waiting
        // for a reply that never comes.
        if (BaseUtil.isConnected(this)) {
            NetworkUtil.fetchSubjectTitle(subjectId, this);
        } else {
            responded = true;
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBooks();
    }

    private void loadBooks() {
        DailyUpdateDatabase database = AppContainer.getInstance().getDatabase();
        // Permission is read on the main thread before the task starts; without it, no book shows
        // as downloaded.
        boolean permission = !PDFFileUtil.shouldAskPermissions(this);
        TaskRunner.getInstance().executeAsync(() -> {
            ArrayList<SubjectModel> list = new ArrayList<>();
            // loadSubjects fills a fresh list off the main thread: cleared, all subjects, in
            // server order, numbered from 1.
            database.callDBFunction(() -> database.loadSubjects(this, true, list, subjectId, false, permission, false, true));
            return list;
        }, list -> {
            // books is changed only here, in the result callback, and the adapter is reset to the
            // same list before it is notified.
            books.clear();
            books.addAll(list);
            adapter.resetSubjects(books);
            adapter.notifyDataSetChanged();
            if (!books.isEmpty()) {
                noDataView.setVisibility(View.GONE);
            } else if (responded) {
                SupportUtil.showNoData(noDataView);
            }
        });
    }

    @Override
    public void onCustomResponse(boolean success, String result) {
        // success is not checked, so a failed fetch still shows what the database already holds.
        responded = true;
        loadBooks();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry view appears only when there is nothing to show.
        if (books.isEmpty()) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }

    @Override
    public void onSubjectDelete(SubjectModel model) {
        if (PDFFileUtil.getFile(this, model.getPdf()).delete()) {
            SupportUtil.showToastCentre(this, "File deleted");
        }
        // The list reloads whether or not the delete succeeded, so the row's downloaded mark
        // follows the file.
        loadBooks();
    }
}
