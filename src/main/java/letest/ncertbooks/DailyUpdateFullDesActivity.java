package letest.ncertbooks;

/**
 * The daily-update article "id", shown as ImportantInfoDesActivity shows an article.
 */
public class DailyUpdateFullDesActivity extends ImportantInfoDesActivity {
}
