/*
 * Runs three screens of the item flow through one shared scenario: LoadingAdActivity,
 * InstallProgressActivity and ProgressAdActivity. Each call names its own view ids, title text and
 * next screen. Together the three tests cover the chain from download to check to install to
 * DetailActivity. A further test checks every screen's preview for an item with no image. NATIVE
 * graphics mode keeps real pixels in bitmaps, so the preview can be compared with the decoded
 * asset.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressScreensTest {
    /**
     * Opens the screen for item 5 of category 2, checks its title and preview, runs Start to the
     * end and presses the button that it reveals, which must re-enable Start and pass the item on.
     */
    private static void runAndContinue(Class<?> screen, int title, String titleText, int image,
                                       int[] bars, int[] texts, int start, int next, Class<?> target)
            throws Exception {
        Intent intent = Screens.item(screen, "2", "5", "Mod");
        Activity activity = Screens.start(intent);
        assertEquals(titleText, ((TextView) activity.findViewById(title)).getText().toString());
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(image)).getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so the preview must match the decoded asset for
        // this item exactly.
        assertTrue(BitmapFactory.decodeStream(activity.getAssets().open("img/yfycnrgu2u1e52for5.jpg"))
                .sameAs(preview));

        View startButton = activity.findViewById(start);
        View nextButton = activity.findViewById(next);
        startButton.performClick();
        // While running, Start is disabled and the continue button stays INVISIBLE. runUntil then
        // waits for the worker and looper to reveal it.
        assertFalse(startButton.isEnabled());
        assertEquals(View.INVISIBLE, nextButton.getVisibility());
        Screens.runUntil(() -> nextButton.getVisibility() == View.VISIBLE);
        // Both bars must reach 100, with their status texts reading "100% OK".
        for (int i = 0; i < 2; i++) {
            assertEquals(100, ((ProgressBar) activity.findViewById(bars[i])).getProgress());
            assertEquals("100% OK", ((TextView) activity.findViewById(texts[i])).getText().toString());
        }
        assertFalse(startButton.isEnabled());

        // Pressing the revealed button re-enables Start and hides itself. After idling, it starts
        // target with the same four extras as intent.
        nextButton.performClick();
        assertTrue(startButton.isEnabled());
        assertEquals(View.INVISIBLE, nextButton.getVisibility());
        Screens.idle();
        Screens.assertStarted(activity, target, intent);
    }

    @Test
    public void downloadRunsThenContinueOpensTheCheck() throws Exception {
        runAndContinue(LoadingAdActivity.class, R.id.E1myanazitossg2qm, "Download Mod",
                R.id.lrr168nzfubr1t, new int[] {R.id.rifvposz5dw, R.id.R64mgmt9pw3},
                new int[] {R.id.Hhkgka0bgbtmozrho, R.id.Efuaumhl}, R.id.fu4birtj0kszltrg,
                R.id.pmgsza8selig5yvj, InstallProgressActivity.class);
    }

    @Test
    public void checkRunsThenResetOpensTheInstall() throws Exception {
        // InstallProgressActivity uses its own layout ids but the same flow; its reset button is
        // what continues to ProgressAdActivity.
        runAndContinue(InstallProgressActivity.class, R.id.itemLabel, "Check Mod", R.id.previewImage,
                new int[] {R.id.firstProgressBar, R.id.secondProgressBar},
                new int[] {R.id.firstStatusText, R.id.secondStatusText}, R.id.startButton,
                R.id.resetButton, ProgressAdActivity.class);
    }

    @Test
    public void installRunsThenNextOpensTheDetail() throws Exception {
        runAndContinue(ProgressAdActivity.class, R.id.E1myanazitossg2qm, "Install Mod",
                R.id.lrr168nzfubr1t, new int[] {R.id.rifvposz5dw, R.id.R64mgmt9pw3},
                new int[] {R.id.Hhkgka0bgbtmozrho, R.id.Efuaumhl}, R.id.b5iecdgk5ob86uvu,
                R.id.pmgsza8selig5yvj, DetailActivity.class);
    }

    @Test
    public void aMissingPreviewImageLeavesTheViewEmpty() {
        // Item "9" of category "2" is expected to have no preview. Each screen still sets a
        // BitmapDrawable, but one holding a null bitmap.
        Class<?>[] screens = {LoadingAdActivity.class, InstallProgressActivity.class,
                ProgressAdActivity.class, DetailActivity.class};
        int[] images = {R.id.lrr168nzfubr1t, R.id.previewImage, R.id.lrr168nzfubr1t, R.id.lrr168nzfubr1t};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = Screens.start(Screens.item(screens[i], "2", "9", "Mod"));
            ImageView image = activity.findViewById(images[i]);
            assertNull(screens[i].getName(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        }
    }
}
