package app.catalog;

import androidx.fragment.app.Fragment;

import com.config.statistics.AppStatistics;

/**
 * A fragment told when it becomes visible: the first time with isFragmentInit true, later with
 * false.
 */
public abstract class BaseLazyFragment extends Fragment {
    private final AppStatistics statistics = new AppStatistics();
    private boolean fragmentInit = true;

    public abstract void onFragmentVisibilityChanged(boolean isVisibleToUser, boolean isFragmentInit);

    protected AppStatistics statistics() {
        return statistics;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentVisibilityChanged(true, fragmentInit);
        fragmentInit = false;
    }
}
