/*
 * Opens DetailActivity for item 6 of category 4 and expects its image to hold a bitmap. It then
 * waits for the button to appear, checks the completed state, and checks that the button finishes
 * the screen.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Test
    public void theBarFillsThenTheTitleAndButtonShowAndTheButtonCloses() throws Exception {
        Activity detail = Screens.start(Screens.item(DetailActivity.class, "4", "6", "Skin"));
        ImageView image = detail.findViewById(R.id.lrr168nzfubr1t);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        View title = detail.findViewById(R.id.Saw4wg5l4o);
        View button = detail.findViewById(R.id.Xqjmwdrvrhcuqadll);

        // runUntil polls with short sleeps and looper idles, so the progress may come from a
        // worker. The title text and 100 progress are checked only once the button is visible.
        Screens.runUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Your Skin is ready!", ((TextView) title).getText().toString());
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.rifvposz5dw)).getProgress());

        button.performClick();
        assertTrue(detail.isFinishing());
    }
}
