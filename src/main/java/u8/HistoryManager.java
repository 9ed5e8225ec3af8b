/*
 * Keeps the list of opened items in a "history" table of the app database, with one row per pair
 * of item type and id. A single instance is shared and is replaced whenever AppContainer hands out
 * a different database object. Writes go through the database's callDBFunction, while loading and
 * clearing run on TaskRunner and report back through callbacks. Each new visit refreshes the row's
 * title, data and time and raises its open count, so sorting by time puts recent items first.
 */
package u8;

import android.content.Context;
import android.database.Cursor;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.mcq.listeners.MCQCallback;

import java.util.ArrayList;
import java.util.List;

import app.database.DailyUpdateDatabase;
import letest.ncertbooks.AppContainer;

/**
 * The history of opened items (w8.ItemTypes), one row per type and id, kept in a table of the
 * app's database. Opening an item again counts it and moves it to the top.
 */
public class HistoryManager {
    private static final String TABLE = "history";
    private static HistoryManager instance;

    public boolean hideMcq = false;
    public boolean hidePdf = false;
    public boolean hideArticles = false;
    public boolean hideVideos = false;

    private final DailyUpdateDatabase database;

    private HistoryManager(DailyUpdateDatabase database) {
        this.database = database;
        database.callDBFunction(() -> {
            // The composite primary key is what makes INSERT OR IGNORE in addHistory skip existing
            // rows, so one item never gets two rows.
            database.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (item_type INTEGER, item_id INTEGER, title TEXT, data TEXT, row_count INTEGER, time INTEGER, PRIMARY KEY (item_type, item_id))");
            return null;
        });
    }

    /**
     * Made again when the app's database changes (a new application instance).
     */
    public static synchronized HistoryManager getInstance(Context context) {
        DailyUpdateDatabase database = AppContainer.getInstance().getDatabase();
        // Comparing database objects rebuilds the manager when the app's database is swapped, e.g.
        // in a new application instance, so no call reaches a stale database.
        if (instance == null || instance.database != database) {
            instance = new HistoryManager(database);
        }
        return instance;
    }

    /**
     * Two statements in a fixed order make a single upsert: the insert creates the row with count
     * 0 only if it is missing, and the update then always raises the count. A first visit ends at
     * 1, a second at 2.
     */
    public void addHistory(int itemType, int id, String title, String data) {
        database.callDBFunction(() -> {
            long time = System.currentTimeMillis();
            database.getWritableDatabase().execSQL("INSERT OR IGNORE INTO " + TABLE + " VALUES (?, ?, ?, ?, 0, ?)", new Object[]{itemType, id, title, data, time});
            // Title and data are overwritten too, so a row shows what its item was last opened
            // with, and the new time moves it to the top of a newest-first load.
            database.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET title = ?, data = ?, time = ?, row_count = row_count + 1 WHERE item_type = ? AND item_id = ?", new Object[]{title, data, time, itemType, id});
            return null;
        });
    }

    public void removeHistory(int itemType, int id) {
        // The selection arguments must be strings, so type 2 and id 15 become "2" and "15".
        database.callDBFunction(() -> database.getWritableDatabase().delete(TABLE, "item_type = ? AND item_id = ?", new String[]{"" + itemType, "" + id}));
    }

    public void loadHistory(boolean newestFirst, Response.Callback<List<HistoryModelResponse>> callback) {
        // The read runs off the main thread; if callDBFunction returns null, the caller gets
        // onFailure, so an empty table still counts as success with an empty list.
        TaskRunner.getInstance().executeAsync(() -> database.callDBFunction(() -> readHistory(newestFirst)), list -> {
            if (list != null) {
                callback.onSuccess(list);
            } else {
                callback.onFailure(new Exception("History could not be read"));
            }
        });
    }

    private List<HistoryModelResponse> readHistory(boolean newestFirst) {
        List<HistoryModelResponse> list = new ArrayList<>();
        String order = newestFirst ? " DESC" : " ASC";
        // rowid breaks ties between rows with the same millisecond time, and it follows the same
        // direction so the order stays stable.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT item_type, item_id, title, data, row_count, time FROM " + TABLE + " ORDER BY time" + order + ", rowid" + order, null)) {
            // The columns are read by their position in the SELECT list, so changing that list
            // means changing these indexes too.
            while (cursor.moveToNext()) {
                HistoryModelResponse item = new HistoryModelResponse();
                item.setItemType(cursor.getInt(0));
                item.setId(cursor.getInt(1));
                item.setTitle(cursor.getString(2));
                item.setData(cursor.getString(3));
                item.setRowCount(cursor.getInt(4));
                item.setTime(cursor.getLong(5));
                list.add(item);
            }
        }
        return list;
    }

    public void clearHistory(Context context, MCQCallback<Boolean> callback) {
        // With null selection every row is deleted; the callback gets true whenever a count came
        // back, even when the table was already empty.
        TaskRunner.getInstance().executeAsync(() -> database.callDBFunction(() -> database.getWritableDatabase().delete(TABLE, null, null)),
                deleted -> callback.onCallback(deleted != null));
    }
}
