/*
 * Interface whose only member is SubCatCallback. onRetry and onDataRefreshFromServer default to
 * doing nothing, so an implementer needs only onSuccess and onFailure.
 */
package letest.ncertbooks.utils;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * Callbacks of the app's network calls.
 */
public interface AppCallback {
    /** The answer of NetworkUtil.getSubCategoriesTree: the children of the id, and the tree itself. */
    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> list, ClassModel tree);

        void onFailure(Exception e);

        default void onRetry(NetworkListener.Retry retry) {
        }

        default void onDataRefreshFromServer(boolean isHomeTree) {
        }
    }
}
