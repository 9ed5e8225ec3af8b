/*
 * Passes pager visibility changes to the subclass, but only while the fragment is resumed; hints
 * that arrive earlier are dropped. fragmentInit stays true until the first visible call, so only
 * that call reports init as true.
 */
package app.catalog;

import androidx.fragment.app.Fragment;

import com.config.statistics.AppStatistics;

/**
 * A fragment told when a pager shows or hides it (user visible hint): the first time with
 * isFragmentInit true, later with false. Hosted directly, it loads from its own onResume.
 */
public abstract class BaseLazyFragment extends Fragment {
    private final AppStatistics statistics = new AppStatistics();
    private boolean fragmentInit = true;

    public abstract void onFragmentVisibilityChanged(boolean isVisibleToUser, boolean isFragmentInit);

    protected AppStatistics statistics() {
        return statistics;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            // A hide before the first show reports false and leaves fragmentInit set, so the next
            // show still counts as the first.
            onFragmentVisibilityChanged(isVisibleToUser, isVisibleToUser && fragmentInit);
            if (isVisibleToUser) fragmentInit = false;
        }
    }
}
