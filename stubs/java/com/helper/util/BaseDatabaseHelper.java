// Stand-in for the maker's helper library: SQLiteOpenHelper base with a guarded call wrapper.
package com.helper.util;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.Callable;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    public enum DataType { CATEGORY, SUBJECT, ARTICLE }

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /** Runs callable on the caller's thread, one at a time; an exception is logged and gives null. */
    public synchronized <T> T callDBFunction(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            Log.e("BaseDatabaseHelper", "callDBFunction", e);
            return null;
        }
    }
}
