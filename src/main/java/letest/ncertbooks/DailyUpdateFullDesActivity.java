/*
 * Looks up the article's title and stores it as the "title" extra, then lets the parent screen
 * show the article as usual.
 */
package letest.ncertbooks;

import android.os.Bundle;

/**
 * The daily-update article "id", shown as ImportantInfoDesActivity shows an article. The update
 * card passes no title, so the title comes from the article's saved row, as its body does.
 */
public class DailyUpdateFullDesActivity extends ImportantInfoDesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the title extra is already in the intent when the
        // parent starts. A missing id looks up 0.
        getIntent().putExtra("title", AppContainer.getInstance().getDatabase().getTitle(getIntent().getIntExtra("id", 0)));
        super.onCreate(savedInstanceState);
    }
}
