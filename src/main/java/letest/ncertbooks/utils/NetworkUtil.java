/*
 * Every public fetch goes through one generic request method. It builds the URL, then runs the
 * download and a per-call Parser in a TaskRunner task, and sorts the outcome into success, failure
 * or retry on a Response.Callback. An OnCustomResponse overload adapts this for screens that need
 * only a flag and a short message, and getSubCategoriesTree adapts it to SubCatCallback. Parsers
 * write what they read to the shared database through callDBFunction inside the task.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.DailyUpdateDatabase;
import letest.ncertbooks.AppContainer;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * The app's calls to its content server (AppPreferences.getBaseUrl). Each runs off the main thread,
 * saves what its caller reads back from the database, and answers on the main thread: success,
 * failure, or (offline / server unreachable) a retry that repeats the request.
 */
public class NetworkUtil {
    /**
     * Used only by getSubCategoriesTree. The static calls use AppContainer's context.
     */
    private final Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    public interface OnCustomResponse {
        void onCustomResponse(boolean result, String msg);

        /**
         * The three-argument default drops bringNextPage. The generic adapter always passes false.
         */
        default void onCustomResponse(boolean result, String msg, boolean bringNextPage) {
            onCustomResponse(result, msg);
        }

        default void onCustomLoadMore() {
        }

        /**
         * These defaults do nothing, so a screen that does not override onRetry hears nothing at
         * all while offline.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /** Turns a response body into the caller's result, saving into the database on the way. */
    private interface Parser<T> {
        /**
         * Any exception thrown here is caught in request and routed to onFailure, or to onRetry
         * when it is an IOException.
         */
        T parse(String body) throws Exception;
    }

    private static DailyUpdateDatabase db() {
        return AppContainer.getInstance().getDatabase();
    }

    private static <T> void request(String path, Parser<T> parser, Response.Callback<T> callback) {
        request(AppContainer.getContext(), path, parser, callback);
    }

    private static <T> void request(Context ctx, String path, Parser<T> parser, Response.Callback<T> callback) {
        // The retry captures the same context, path, parser and callback. Each retry is therefore
        // a full new request, connectivity check included, and can repeat any number of times.
        NetworkListener.Retry retry = () -> request(ctx, path, parser, callback);
        // When offline, the callback gets onRetry at once, before any task starts, and never gets
        // onFailure.
        if (!BaseUtil.isConnected(ctx)) {
            callback.onRetry(retry);
            return;
        }
        // The base URL is read per request, so a changed preference applies from the next call.
        // Paths carry their own query, such as "article?id=42".
        String url = AppPreferences.getBaseUrl(ctx) + path;
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                T result = parser.parse(HttpUtil.get(url));
                // The task yields one value, so it returns result and exception as a two-slot
                // array. A non-null second slot means the call failed.
                return new Object[]{result, null};
            } catch (Exception e) {
                return new Object[]{null, e};
            }
        }, (Object[] r) -> {
            // An IOException from download or parse offers a retry. Any other exception, such as a
            // JSONException from a malformed body, goes to onFailure. Otherwise the parsed value,
            // which may be null, goes to onSuccess.
            if (r[1] instanceof IOException) callback.onRetry(retry);
            else if (r[1] != null) callback.onFailure((Exception) r[1]);
            else callback.onSuccess((T) r[0]);
        });
    }

    /**
     * On success the screen gets true with the parser's string. On failure it gets false with the
     * exception message.
     */
    private static void request(String path, Parser<String> parser, OnCustomResponse response) {
        request(path, parser, new Response.Callback<String>() {
            @Override
            public void onSuccess(String msg) {
                response.onCustomResponse(true, msg, false);
            }

            @Override
            public void onFailure(Exception e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null.
                response.onCustomResponse(false, String.valueOf(e.getMessage()), false);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                response.onRetry(retry);
            }
        });
    }

    /** Saves the articles of this JSON array; returns the last one's description. */
    private static String saveArticles(JSONArray array) throws Exception {
        // Every article is collected first, then the whole list is written in one database call.
        List<DailyUpdatesModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            DailyUpdatesModel m = new DailyUpdatesModel();
            // id and description use get, so an object missing either throws and fails the whole
            // request. The other fields fall back to 0 or "".
            m.setId(o.getInt("id"));
            m.setCategory_id(o.optInt("cat_id"));
            m.setTitle(o.optString("title"));
            m.setDescription(o.getString("description"));
            m.setImage(o.optString("image"));
            m.setUpdatedAt(o.optString("updated_at"));
            m.setViewCount(o.optInt("view_count"));
            list.add(m);
        }
        db().callDBFunction(() -> {
            db().insertArticles(list);
            return null;
        });
        // Returns "" for an empty array, otherwise the last article's description. For a
        // single-article fetch that is the article's own body.
        return list.isEmpty() ? "" : list.get(list.size() - 1).getDescription();
    }

    private static List<CategoryBean> parseCategories(String body) throws Exception {
        JSONArray array = new JSONArray(body);
        List<CategoryBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            CategoryBean b = new CategoryBean();
            b.setId(array.getJSONObject(i).getInt("id"));
            b.setTitle(array.getJSONObject(i).optString("title"));
            b.setStatus(array.getJSONObject(i).optInt("status"));
            list.add(b);
        }
        return list;
    }

    /**
     * Recursive: each children entry becomes a ClassModel in tabList. Missing playlists or
     * children arrays leave property or tabList null.
     */
    private static ClassModel parseNode(JSONObject o) throws Exception {
        ClassModel m = new ClassModel();
        m.setId(o.getInt("id"));
        m.setTitle(o.optString("title"));
        m.setType(o.optInt("type"));
        // toString keeps an object or array as JSON text, so it can be parsed again later.
        if (o.has("json")) m.setPropertyJson(o.get("json").toString());
        JSONArray playlists = o.optJSONArray("playlists");
        if (playlists != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < playlists.length(); i++) ids.add(playlists.getString(i));
            m.setProperty(new ClassModel.Property(ids));
        }
        JSONArray children = o.optJSONArray("children");
        if (children != null) {
            m.setTabList(new ArrayList<>());
            for (int i = 0; i < children.length(); i++) m.getTabList().add(parseNode(children.getJSONObject(i)));
        }
        return m;
    }

    /** Quotes with id below page (a cursor: 999999999 for the newest), max of them. */
    public static void fetchHomeQuotes(int max, int page, OnCustomResponse response) {
        // page is sent as max_id, so max 10 with page 999999999 asks for the newest ten quotes.
        request("quotes?max_id=" + page + "&count=" + max, body -> {
            JSONArray array = new JSONArray(body);
            ArrayList<QuoteData> quotes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                quotes.add(new QuoteData(o.getInt("id"), o.optString("quote"), o.optString("author")));
            }
            db().callDBFunction(() -> {
                db().saveQuotes(quotes);
                return null;
            });
            return "quotes";
        }, response);
    }

    /** Saves the ids of the latest articles below page; getSavedIds then gives the unfetched ones. */
    public static void fetchHomeLatestIds(int max, int page, int hash) {
        // Uses the two-argument lambda as an OnCustomResponse whose result is ignored. Its default
        // onRetry does nothing, so offline this call does nothing either.
        request("latest-ids?max_id=" + page + "&count=" + max, body -> {
            JSONArray array = new JSONArray(body);
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) ids.add(array.getInt(i));
            db().callDBFunction(() -> {
                db().saveLatestIds(ids);
                return null;
            });
            return "ids";
        }, (result, msg) -> {
        });
    }

    public static void fetchHomeArticleArrayId(String[] ids, OnCustomResponse response) {
        // Ids are joined with commas, so {"3","7"} gives "articles?ids=3,7".
        request("articles?ids=" + TextUtils.join(",", ids), body -> {
            saveArticles(new JSONArray(body));
            return "articles";
        }, response);
    }

    /** The article's HTML body, saved for the next open. */
    public static void fetchContentImportantID(int id, OnCustomResponse response) {
        // The single object is wrapped in a one-element array so saveArticles can be reused. Its
        // return, the article's description, becomes the message the screen receives.
        request("article?id=" + id, body -> saveArticles(new JSONArray().put(new JSONObject(body))), response);
    }

    /** The subjects of a class (or books of a subject), saved for loadSubjects. */
    public static void fetchSubjectTitle(int classId, OnCustomResponse response) {
        request("subjects?id=" + classId, body -> {
            JSONArray array = new JSONArray(body);
            List<SubjectModel> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                SubjectModel s = new SubjectModel();
                s.setId(o.getInt("id"));
                s.setTitle(o.optString("title"));
                s.setPdf(o.optString("pdf"));
                s.setModelId(o.optInt("model_id"));
                s.setViewCount(o.optInt("view_count"));
                list.add(s);
            }
            db().callDBFunction(() -> {
                db().insertSubjects(classId, list);
                return null;
            });
            // The message is the row count as text, such as "12", so a caller can tell an empty
            // answer ("0") from a failure.
            return "" + list.size();
        }, response);
    }

    public static void getSubCatForMCQ(int catId, Response.Callback<List<CategoryBean>> callback) {
        // Both MCQ lists share parseCategories and pass the parsed list straight to the caller's
        // Response.Callback.
        request("mcq/sub-categories?id=" + catId, NetworkUtil::parseCategories, callback);
    }

    /** Tests of catId with id below page (999999999 for the first page). */
    public static void getTestListMCQ(int catId, int page, Response.Callback<List<CategoryBean>> callback) {
        request("mcq/tests?id=" + catId + "&max_id=" + page, NetworkUtil::parseCategories, callback);
    }

    /** The sub-category tree of catId: its children (each with its own children as tabs) and the root. */
    public void getSubCategoriesTree(String host, int catId, AppCallback.SubCatCallback callback) {
        // The body is a single root object that parseNode turns into the full tree.
        request(context, "tree?id=" + catId, body -> parseNode(new JSONObject(body)), new Response.Callback<ClassModel>() {
            @Override
            public void onSuccess(ClassModel tree) {
                // The root's tabList is passed first, and it is null when the root had no children
                // array.
                callback.onSuccess(tree.getTabList(), tree);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                callback.onRetry(retry);
            }
        });
    }
}
