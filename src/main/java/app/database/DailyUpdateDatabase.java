/*
 * Keeps server data in one SQLite file and reads it back as model lists. Quotes are paged by their
 * lowest id. Latest article ids form a queue that empties as their articles arrive. Articles carry
 * a local bookmark flag, subjects keep the server's order, and categories are keyed by parent and
 * kind. Most writes replace rows by key, but articles are updated before any insert so their fav
 * column survives. Subject and category loaders append to a list the caller owns, clearing it
 * first only when asked.
 */
package app.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.helper.util.BaseDatabaseHelper;
import com.pdfviewer.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.model.SubjectModel;

/**
 * The app's database: quotes, latest article ids, articles, subjects/books and MCQ categories
 * (kind 0: sub-categories of a class, kind 1: tests of a category), each as the server sent them.
 */
public class DailyUpdateDatabase extends BaseDatabaseHelper {
    /** The category column of the MCQ question store, used in its where clauses. */
    public static final String COLUMN_CATEGORY_ID = "cat_id";

    public DailyUpdateDatabase(Context context) {
        super(context, "daily_update.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quotes (id INTEGER PRIMARY KEY, quote TEXT, author TEXT)");
        db.execSQL("CREATE TABLE latest_ids (id INTEGER PRIMARY KEY)");
        // fav defaults to 0 and is written only by updateFavourite; the article save never sets
        // it.
        db.execSQL("CREATE TABLE articles (id INTEGER PRIMARY KEY, cat_id INTEGER, title TEXT, description TEXT, image TEXT, updated_at TEXT, view_count INTEGER, fav INTEGER DEFAULT 0)");
        // The key is (id, parent_id), so one subject id can sit under several parents. position
        // records the server's order.
        db.execSQL("CREATE TABLE subjects (id INTEGER, parent_id INTEGER, model_id INTEGER, title TEXT, pdf TEXT, view_count INTEGER, position INTEGER, PRIMARY KEY (id, parent_id))");
        // kind is part of the key, so a sub-category and a test with the same id under the same
        // parent are separate rows.
        db.execSQL("CREATE TABLE categories (id INTEGER, parent_id INTEGER, kind INTEGER, title TEXT, status INTEGER, position INTEGER, PRIMARY KEY (id, parent_id, kind))");
    }

    /**
     * Empty, so a version bump runs no migration here and the tables stay as onCreate made them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Turns each value into its String.valueOf text for selection arguments; args(5, 1) gives
     * {"5", "1"}.
     */
    private static String[] args(Object... values) {
        String[] a = new String[values.length];
        for (int i = 0; i < values.length; i++) a[i] = String.valueOf(values[i]);
        return a;
    }

    public void saveQuotes(ArrayList<QuoteData> quotes) {
        for (QuoteData q : quotes) {
            ContentValues v = new ContentValues();
            v.put("id", q.getId());
            v.put("quote", q.getQuote());
            v.put("author", q.getAuthor());
            // CONFLICT_REPLACE overwrites a quote with the same id, so fetching a page again does
            // not duplicate rows.
            getWritableDatabase().insertWithOnConflict("quotes", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The saved quotes, newest first. */
    public ArrayList<QuoteData> getQuotes() {
        ArrayList<QuoteData> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, quote, author FROM quotes ORDER BY id DESC", null)) {
            while (c.moveToNext()) list.add(new QuoteData(c.getInt(0), c.getString(1), c.getString(2)));
        }
        return list;
    }

    /** The page cursor of the next fetch: the lowest quote id saved so far. */
    public int getNextPage() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MIN(id) FROM quotes", null)) {
            // With no quotes, MIN(id) is SQL NULL and the method falls back to 999999999. With
            // quotes 40 to 50 saved, it returns 40.
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 999999999;
        }
    }

    public void saveLatestIds(List<Integer> ids) {
        for (int id : ids) {
            ContentValues v = new ContentValues();
            v.put("id", id);
            // CONFLICT_IGNORE keeps an id that is already queued, so a repeated list adds nothing.
            getWritableDatabase().insertWithOnConflict("latest_ids", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /** Latest article ids whose articles are not fetched yet, or null when there are none. */
    public String[] getSavedIds() {
        ArrayList<String> ids = new ArrayList<>();
        // The NOT IN subquery drops ids that already have an article, so an id leaves the result
        // once insertArticles saves it. The row itself stays in latest_ids.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM latest_ids WHERE id NOT IN (SELECT id FROM articles) ORDER BY id DESC", null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        // Returns null rather than an empty array when every queued id already has an article.
        return ids.isEmpty() ? null : ids.toArray(new String[0]);
    }

    /** Saves articles, keeping a saved article's bookmark. */
    public void insertArticles(List<DailyUpdatesModel> articles) {
        for (DailyUpdatesModel m : articles) {
            ContentValues v = new ContentValues();
            v.put("cat_id", m.getCategory_id());
            v.put("title", m.getTitle());
            v.put("description", m.getDescription());
            v.put("image", m.getImage());
            v.put("updated_at", m.getUpdatedAt());
            v.put("view_count", m.getViewCount());
            // Updating first and inserting only when no row matched leaves fav untouched for a
            // saved article. A conflict replace would reset fav to its default 0.
            if (getWritableDatabase().update("articles", v, "id=?", args(m.getId())) == 0) {
                // id is added only for the insert, because the update's where clause already fixes
                // it.
                v.put("id", m.getId());
                getWritableDatabase().insert("articles", null, v);
            }
        }
    }

    /** The saved articles, newest first. */
    public ArrayList<DailyUpdatesModel> getUpdates() {
        ArrayList<DailyUpdatesModel> list = new ArrayList<>();
        // Sorted by id descending, so a higher id counts as newer.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, cat_id, title, description, image, updated_at, view_count, fav FROM articles ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                DailyUpdatesModel m = new DailyUpdatesModel();
                m.setId(c.getInt(0));
                m.setCategory_id(c.getInt(1));
                m.setTitle(c.getString(2));
                m.setDescription(c.getString(3));
                m.setImage(c.getString(4));
                m.setUpdatedAt(c.getString(5));
                m.setViewCount(c.getInt(6));
                m.setIsFav(c.getInt(7));
                list.add(m);
            }
        }
        return list;
    }

    /** The article's HTML body, or "" when it is not saved. */
    public String getDescription(int id) {
        return getArticleColumn(id, "description");
    }

    /** The article's title, or "" when it is not saved. */
    public String getTitle(int id) {
        return getArticleColumn(id, "title");
    }

    private String getArticleColumn(int id, String column) {
        // The column name is put into the SQL text because bind arguments carry only values; the
        // id still goes through args.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM articles WHERE id=?", args(id))) {
            // A missing row and a NULL value both yield "".
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    public boolean deleteUpdate(int id) {
        // Returns true only when a row was removed. latest_ids keeps the id, so a deleted
        // article's id appears again in getSavedIds.
        return getWritableDatabase().delete("articles", "id=?", args(id)) > 0;
    }

    public void updateFavourite(int fav, int id) {
        ContentValues v = new ContentValues();
        v.put("fav", fav);
        // Changes nothing when the article is not saved. getUpdates reads the value back through
        // setIsFav.
        getWritableDatabase().update("articles", v, "id=?", args(id));
    }

    /** Replaces the subjects (or books) of parentId with these, in this order. */
    public void insertSubjects(int parentId, List<SubjectModel> subjects) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting the parent's rows first makes the call a full replacement: a subject the server
        // dropped disappears, and positions restart at 0.
        db.delete("subjects", "parent_id=?", args(parentId));
        for (int i = 0; i < subjects.size(); i++) {
            SubjectModel s = subjects.get(i);
            ContentValues v = new ContentValues();
            v.put("id", s.getId());
            v.put("parent_id", parentId);
            v.put("model_id", s.getModelId());
            v.put("title", s.getTitle());
            v.put("pdf", s.getPdf());
            v.put("view_count", s.getViewCount());
            v.put("position", i);
            // If the same id appears twice in one list, the later entry wins and takes its own
            // position.
            db.insertWithOnConflict("subjects", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Reads the subjects of classId into list (cleared first when clear), only the downloaded
     * ones when downloadedOnly, by views when ranking, numbered when counter. Returns whether any
     * subject's PDF is downloaded (checked only with storage permission).
     */
    public boolean loadSubjects(Activity activity, boolean clear, ArrayList<SubjectModel> list, int classId, boolean downloadedOnly,
                                boolean hasPermission, boolean ranking, boolean counter) {
        if (clear) list.clear();
        boolean anyDownloaded = false;
        // With ranking, subjects with equal views keep server order. For example, views 5, 9, 5 at
        // positions 0, 1, 2 come out in position order 1, 0, 2.
        String order = ranking ? "view_count DESC, position" : "position";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, model_id, title, pdf, view_count FROM subjects WHERE parent_id=? ORDER BY " + order, args(classId))) {
            while (c.moveToNext()) {
                SubjectModel s = new SubjectModel();
                s.setId(c.getInt(0));
                s.setModelId(c.getInt(1));
                s.setTitle(c.getString(2));
                s.setPdf(c.getString(3));
                s.setViewCount(c.getInt(4));
                // Without permission, or with an empty pdf, no file is checked and the subject
                // counts as not downloaded.
                s.setDownloaded(hasPermission && !TextUtils.isEmpty(s.getPdf()) && PDFFileUtil.getFile(activity, s.getPdf()).exists());
                // anyDownloaded is gathered before the downloadedOnly filter, so it reports on all
                // subjects, not just the ones kept.
                anyDownloaded |= s.getisDownloaded();
                if (downloadedOnly && !s.getisDownloaded()) continue;
                // The number follows the list's current size, so it continues after entries left
                // in place when clear is false and skips filtered subjects. With two entries
                // already in the list, the next one gets 3.
                if (counter) s.setCounter(list.size() + 1);
                list.add(s);
            }
        }
        return anyDownloaded;
    }

    /** Removes the saved sub-categories of catId that are not in list. */
    public void deleteExtraCategory(List<CategoryBean> list, int catId, DataType type) {
        StringBuilder in = new StringBuilder();
        ArrayList<String> a = new ArrayList<>();
        a.add("" + catId);
        for (CategoryBean b : list) {
            in.append(in.length() == 0 ? "?" : ",?");
            a.add("" + b.getId());
        }
        // Arguments are catId followed by each bean id, matching the order of the placeholders.
        // For ids 4 and 7 the clause ends in NOT IN (?,?) with args {catId, 4, 7}. Only kind 0
        // rows are touched, so tests are never removed here.
        getWritableDatabase().delete("categories", "kind=0 AND parent_id=? AND id NOT IN (" + in + ")", a.toArray(new String[0]));
    }

    public void insertCategories(List<CategoryBean> list, int catId) {
        // Sub-categories are stored as kind 0 rows under catId.
        saveCategories(list, catId, 0);
    }

    public void fetchCategories(boolean clear, int catId, List<CategoryBean> list) {
        // Reads the kind 0 rows of catId in saved order.
        loadCategories(clear, catId, list, 0);
    }

    /** Saves the tests of catId. */
    public void saveMcqCategories(List<CategoryBean> list, int catId) {
        saveCategories(list, catId, 1);
    }

    public void loadMcqCategories(boolean clear, int catId, List<CategoryBean> list) {
        loadCategories(clear, catId, list, 1);
    }

    /**
     * Rows are upserted without clearing first, so stale sub-categories leave only through
     * deleteExtraCategory, and nothing in this class removes stale tests. position is the index in
     * this list.
     */
    private void saveCategories(List<CategoryBean> list, int catId, int kind) {
        for (int i = 0; i < list.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("id", list.get(i).getId());
            v.put("parent_id", catId);
            v.put("kind", kind);
            v.put("title", list.get(i).getTitle());
            v.put("status", list.get(i).getStatus());
            v.put("position", i);
            getWritableDatabase().insertWithOnConflict("categories", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private void loadCategories(boolean clear, int catId, List<CategoryBean> list, int kind) {
        if (clear) list.clear();
        // Sorting by position shows a list saved again in its latest server order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, title, status FROM categories WHERE parent_id=? AND kind=? ORDER BY position", args(catId, kind))) {
            while (c.moveToNext()) {
                CategoryBean b = new CategoryBean();
                b.setId(c.getInt(0));
                b.setTitle(c.getString(1));
                b.setStatus(c.getInt(2));
                list.add(b);
            }
        }
    }
}
