/*
 * Builds the home activity with native graphics and checks that the four tiles, the pager and its
 * arrows, the drawer and the navigation view are on screen. It then waits until the pager adapter
 * holds 18 items, draws the window's decor view into a bitmap and writes it to target/home.png.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import latest.ncert.hindi.books.R;

/**
 * Native mode makes decor.draw put real pixels into the bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends BaseTest {

    @Test
    public void startsWithTilesQuotesArrowsAndDrawer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ids come from two R classes; isShown is false if the view or any ancestor is hidden.
        for (int id : new int[]{R.id.ll_ncert_book, R.id.ll_ncert_solution, R.id.ll_rdsharma_solution,
                R.id.ll_hc_verma_solution, R.id.pager, com.mcq.R.id.iv_prev, com.mcq.R.id.iv_next}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.findViewById(R.id.nav_view) instanceof NavigationView);
        ViewPager pager = activity.findViewById(R.id.pager);
        // The first page and the one more it asks for: no request outlives the test.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 18);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size from setup's layout; createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
