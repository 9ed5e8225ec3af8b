/*
 * Every flag returns false whatever the context, so callers always take the default design.
 */
package letest.ncertbooks.utils;

import android.content.Context;

/**
 * Design flags of this app's flavour: none of the other designs is on.
 */
public class AppStyle {

    public static boolean isStateBoardResultDesign() {
        return false;
    }

    public static boolean isApplySelfStudyDesign(Context context) {
        return false;
    }

    public static boolean isJeeNeetDesign(Context context) {
        return false;
    }
}
