// Stand-in for the maker's MCQ library: fetches MCQ categories and questions from the content server, opens the test.
package com.mcq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.helper.task.TaskRunner;
import com.helper.util.HttpUtil;
import com.mcq.activity.JsonContentActivity;
import com.mcq.activity.MCQTestActivity;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import gk.mokerlib.paid.util.DbHelper;

public class MCQSdk {
    private final Context context;
    private String baseUrl = "";

    public MCQSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The server's API root, ending in "/". */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** GETs the MCQ categories of catId; the listener hears the list on the main thread. */
    public void fetchMockCategoryList(MCQCategoryProperty property, int catId, int imageResId, String query, String host,
                                      String extra, MCQNetworkListListener<MCQCategoryBean> listener) {
        final String url = baseUrl + "mcq/categories?id=" + catId;
        TaskRunner.getInstance().executeAsync(() -> {
            JSONArray array = new JSONArray(HttpUtil.get(url));
            ArrayList<MCQCategoryBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new MCQCategoryBean(o.getInt("id"), o.optString("title"), o.optString("image")));
            }
            return list;
        }, list -> {
            if (list != null) listener.onSuccess(list);
            else listener.onFailure(new IOException("Request failed: " + url));
        });
    }

    /**
     * GETs the questions of the grand category catId, all its sub-categories, into the question
     * store; success when query then selects any.
     */
    public void downloadQuestions(String host, String query, int subCatId, int catId, MCQTest.DownloadWithQuery callback) {
        final String url = baseUrl + "mcq/questions?cat_id=" + catId;
        TaskRunner.getInstance().executeAsync(() -> {
            DbHelper db = DbHelper.getInstance(context);
            db.insertQuestions(new JSONArray(HttpUtil.get(url)));
            return db.getQuestions(query).size();
        }, count -> callback.openMCQ(count != null && count > 0,
                count == null ? "Download failed" : count + " questions"));
    }

    public void openTest(Context context, MCQMockHomeBean bean, int catId, String query) {
        Intent intent = new Intent(context, MCQTestActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("cat_id", catId);
        intent.putExtra("query", query);
        start(context, intent);
    }

    public void openJsonContent(Context context, String title, String json) {
        Intent intent = new Intent(context, JsonContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", json);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
