/*
 * Shared setup for screens with an action bar: a title, and an up arrow that closes the screen.
 */
package letest.ncertbooks;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's action-bar screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** Shows title in the action bar, with an up arrow that closes the screen. */
    protected void setUpActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calls finish, so up leaves this screen just as back would; returning true reports that
        // navigation was handled.
        finish();
        return true;
    }
}
