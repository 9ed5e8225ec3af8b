/*
 * Reuses the parent screen's flow but lists classes in parent rows and always loads them from the
 * server.
 */
package letest.ncertbooks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subjects.ParentClassAdapter;

/**
 * The server's sub-category tree of "langids": parent titles over grids of their tabs; a tab opens
 * SubjectsActivity.
 */
public class ClassesDynamicActivity extends ClassesActivity {

    @Override
    protected void setUpList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tab taps go through openSubjects, so they extend the breadcrumb exactly as grid taps do.
        adapter = new ParentClassAdapter(classes, this, (view, model) -> openSubjects(model));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadClasses() {
        // Skips HomeListData and always asks the server.
        fetchClasses();
    }
}
