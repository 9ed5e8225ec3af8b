package letest.ncertbooks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's action-bar screens.
 */
public class BaseActivity extends AppCompatActivity {
}
