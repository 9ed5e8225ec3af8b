// Stand-in for the maker's MCQ player library: the SQLite store of downloaded questions and saved results.
package gk.mokerlib.paid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mcq.bean.MCQResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    private static final String[] TEXTS = {"question", "option_a", "option_b", "option_c", "option_d", "answer"};
    private static DbHelper instance;
    private final Context appContext;

    private DbHelper(Context appContext) {
        super(appContext, "mcq_questions.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized DbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) instance = new DbHelper(app);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE questions (id INTEGER PRIMARY KEY, cat_id INTEGER, sub_cat_id INTEGER, question TEXT,"
                + " option_a TEXT, option_b TEXT, option_c TEXT, option_d TEXT, answer TEXT)");
        db.execSQL("CREATE TABLE results (id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER, title TEXT,"
                + " correct INTEGER, total INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the server's question objects; a question already stored (same id) is replaced. */
    public void insertQuestions(JSONArray questions) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < questions.length(); i++) {
                JSONObject o = questions.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", o.getInt("id"));
                values.put(COLUMN_CAT_ID, o.optInt(COLUMN_CAT_ID));
                values.put(COLUMN_SUB_CAT_ID, o.optInt(COLUMN_SUB_CAT_ID));
                for (String key : TEXTS) values.put(key, o.optString(key));
                db.insertWithOnConflict("questions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The questions that where (the app's own clause, e.g. "cat_id=42") selects, in id order. */
    public List<Question> getQuestions(String where) {
        List<Question> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("questions", TEXTS, where, null, null, null, "id")) {
            while (c.moveToNext()) {
                String[] options = {c.getString(1), c.getString(2), c.getString(3), c.getString(4)};
                list.add(new Question(c.getString(0), options, c.getString(5)));
            }
        }
        return list;
    }

    public void saveResult(int catId, String title, int correct, int total) {
        ContentValues values = new ContentValues();
        values.put("cat_id", catId);
        values.put("title", title);
        values.put("correct", correct);
        values.put("total", total);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("results", null, values);
    }

    /** Saved results of catId, newest first. */
    public List<MCQResult> getResults(int catId) {
        List<MCQResult> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("results", new String[]{"title", "correct", "total", "time"},
                "cat_id=?", new String[]{String.valueOf(catId)}, null, null, "time DESC, id DESC")) {
            while (c.moveToNext()) list.add(new MCQResult(c.getString(0), c.getInt(1), c.getInt(2), c.getLong(3)));
        }
        return list;
    }

    /** One stored question; answer is the index (0-3) of the right option, -1 when unknown. */
    public static class Question {
        public final String question;
        public final String[] options;
        public final int answer;

        Question(String question, String[] options, String answer) {
            this.question = question;
            this.options = options;
            int index = -1;
            // The server names the right option by letter ("a".."d", or "option_a") or by its text.
            for (int i = 0; i < 4; i++) {
                String letter = String.valueOf((char) ('a' + i));
                if (answer.equalsIgnoreCase(letter) || answer.equalsIgnoreCase("option_" + letter) || answer.equals(options[i]))
                    index = i;
            }
            this.answer = index;
        }
    }
}
