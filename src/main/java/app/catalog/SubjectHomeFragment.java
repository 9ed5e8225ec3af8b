/*
 * Presents a fixed two-column grid of category tiles and launches the matching screen when one is
 * tapped. Three parallel arrays supply the id, image and name for each index. buildItems combines
 * them into CategoryBeanData items, setupList binds those items, and onCustomItemClick branches on
 * the tapped item's id. The host context must implement OnSubjectListener, or attaching fails.
 */
package app.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subjects.CategoryListAdapter;

import java.util.ArrayList;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.VideoListActivity;
import letest.ncertbooks.model.CategoryBeanData;
import letest.ncertbooks.utils.Constants;

public class SubjectHomeFragment extends Fragment implements CategoryListAdapter.CategoryClickListener {

    private OnSubjectListener listener;
    private View rootView;
    private Activity activity;
    //set static category data
    private int categoryIds[] = new int[]{Constants.NCERT_HINDI_NEW_BOOK_Id_2023_2024, 5657, 2774,
            5978, 6002, 5954, Constants.NCERT_HINDI_NEW_BOOK_Id_2022_2023, 28685, 18196, 8406, 388, 13662};
    private int[] categoryImages = new int[]{R.drawable.new_books, R.drawable.solutions, R.drawable.notes, R.drawable.sample_paper, R.drawable.previous_year_paper, R.drawable.important_question, R.drawable.new_books, R.drawable.new_books,
            R.drawable.old_books, R.drawable.old_books, R.drawable.old_books, R.drawable.video_courses};
    private String[] categoryNames = new String[]{"NCERT BOOKS (2023-24)", "solution".toUpperCase(), "Notes".toUpperCase(), "Sample Paper".toUpperCase(), "Previous Paper".toUpperCase(),
            "Important Question".toUpperCase(), "NCERT BOOKS (2022-23)", "NCERT BOOKS (2021-22)", "NCERT BOOKS (2020-21)", "NCERT BOOKS (2019-20)", "NCERT BOOKS (2015-16)", "Video Courses".toUpperCase()};

    private ArrayList<CategoryBeanData> items;

    private void buildItems() {
        // Item i combines element i of each of the three arrays, so a tile's id, image and name
        // come from one shared index.
        items = new ArrayList<>(categoryIds.length);
        for (int i = 0; i < categoryIds.length; i++) {
            CategoryBeanData categoryBeanData = new CategoryBeanData();
            categoryBeanData.setCategoryId(categoryIds[i]);
            categoryBeanData.setCategoryImage(categoryImages[i]);
            categoryBeanData.setCategoryName(categoryNames[i]);
            items.add(categoryBeanData);
        }
    }

    public SubjectHomeFragment() {
    }

    public static SubjectHomeFragment newInstance() {
        return new SubjectHomeFragment();
    }

    private void initView() {
        buildItems();
        setupList();

    }

    private void setupList() {
        // set recyclerview properties
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // This fragment is passed as the click listener, so taps arrive at onCustomItemClick with
        // an index into items.
        recyclerView.setAdapter(new CategoryListAdapter(items, this, R.layout.item_grid_home, activity));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement OnSubjectListener causes an immediate RuntimeException
        // while attaching, before any view is created.
        if (context instanceof OnSubjectListener) {
            listener = (OnSubjectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.content_subject, container, false);
        activity = getActivity();
        // When no activity is attached, initView is skipped and items stays null, leaving the grid
        // empty.
        if (activity != null)
            initView();
        return rootView;
    }

    @Override
    public void onCustomItemClick(int position) {
        // The two NCERT_HINDI_NEW_BOOK constants and id 28685 open ClassesDynamicActivity. Id
        // 13662 opens VideoListActivity, and every other id opens ClassesActivity. Both class
        // screens get the category name as both title and download tag, with tabs_show false.
        if (items.get(position).getCategoryId() == Constants.NCERT_HINDI_NEW_BOOK_Id_2022_2023 || items.get(position).getCategoryId() == Constants.NCERT_HINDI_NEW_BOOK_Id_2023_2024 || items.get(position).getCategoryId() == 28685) {
            Intent intent = new Intent(activity, ClassesDynamicActivity.class);
            intent.putExtra("langids", items.get(position).getCategoryId());
            intent.putExtra("tag_download", items.get(position).getCategoryName());
            intent.putExtra("title", items.get(position).getCategoryName());
            intent.putExtra("tabs_show", false);
            startActivity(intent);
        } else if (items.get(position).getCategoryId() == 13662) {
            Intent intent = new Intent(getActivity(), VideoListActivity.class);
            intent.putExtra("cat_id", items.get(position).getCategoryId());
            intent.putExtra("host_type", "translater_host");
            intent.putExtra("title", items.get(position).getCategoryName());
            startActivity(intent);

        } else {
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("langids", items.get(position).getCategoryId());
            intent.putExtra("tag_download", items.get(position).getCategoryName());
            intent.putExtra("title", items.get(position).getCategoryName());
            intent.putExtra("tabs_show", false);
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener reference is cleared on detach, so the fragment does not keep the old host
        // context.
        listener = null;
    }

    public interface OnSubjectListener {
    }


}
