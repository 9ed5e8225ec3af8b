// Stand-in for the maker's helper library: runs a task off the main thread and posts its result to the main Looper.
package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static TaskRunner instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized TaskRunner getInstance() {
        if (instance == null) instance = new TaskRunner();
        return instance;
    }

    /** Runs callable on a background thread; callback gets its result (null on exception) on the main thread. */
    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e("TaskRunner", "task failed", e);
            }
            final R r = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onComplete(r);
            });
        });
    }

    public interface Callback<R> {
        void onComplete(R result);
    }
}
