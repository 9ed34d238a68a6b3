/*
 * Checks the rating dialog that LoadingAdActivity shows on start. It must appear once, and four or
 * more stars open the store page. The web store page is the fallback when nothing handles the
 * market link. Fewer stars show a thank-you toast.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private static final String STORE = "market://details?id=com.eltara.thomas_mod_mcpe";
    private static final String WEB_STORE =
            "http://play.google.com/store/apps/details?id=com.eltara.thomas_mod_mcpe";

    /**
     * Sets the given stars on the showing dialog and presses its positive button. It then idles so
     * the resulting start or toast is recorded.
     */
    private static Activity rate(float stars) {
        Activity activity = Screens.start(LoadingAdActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.zawqghuivyefn7j)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return activity;
    }

    @Test
    public void theDialogIsShownOnceOnly() {
        rate(3);
        // reset() clears the recorded dialogs, so a null latest dialog proves that the second
        // start, after a rating, showed none.
        ShadowDialog.reset();
        Screens.start(LoadingAdActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fourStarsOrMoreOpenTheStorePage() {
        Activity activity = rate(4);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoStoreAppTheWebStorePageOpens() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the web URL gets a resolver, so the market intent fails
        // and the fallback is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);
        Activity activity = rate(5);
        assertEquals(WEB_STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerStarsShowTheThankYouToast() {
        Activity activity = rate(3);
        // Three stars start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.auagkkfp), ShadowToast.getTextOfLatestToast());
    }
}
