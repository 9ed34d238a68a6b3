/*
 * Shared helpers for the tests: each screen starts from an intent carrying the four item extras.
 * The main looper is idled explicitly, so tests decide when posted work runs. Activities are built
 * directly with Robolectric controllers, so callers check what a screen started through
 * assertStarted.
 */
package com.eltara.thomas_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.function.BooleanSupplier;

/** Starts the app's screens as their callers do and lets the main looper and workers run. */
final class Screens {
    /**
     * The nine screens that checks meant for all screens loop over.
     */
    static final Class<?>[] ALL = {MainActivity.class, MainMenuActivity.class, AdMenuActivity.class,
            MenuActivity.class, SkinsMenuActivity.class, LoadingAdActivity.class,
            InstallProgressActivity.class, ProgressAdActivity.class, DetailActivity.class};

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that a category menu sends for one item, as the progress screens receive it. */
    static Intent item(Class<?> screen, String category, String item, String name) {
        // The second extra always carries "for"; the other three are the caller's category, item
        // number and item name strings.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("iycw4hfujazytw7y", category)
                .putExtra("Yajp9asjha9hb1okl", "for")
                .putExtra("mb7cazc", item)
                .putExtra("bbs5dq4e5c6l", name);
    }

    static Activity start(Class<?> screen) {
        // Screens started by class get category "1", item "2" and name "Map".
        return start(item(screen, "1", "2", "Map"));
    }

    static Activity start(Intent intent) {
        // setup() runs the lifecycle through resume and visibility; the idle afterwards runs
        // anything posted during start-up.
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        idle();
        return activity;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the connectivity manager report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Lets the app's worker run, and the main looper take what it posts, until done holds. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Allows at most 4000 rounds of a 2 ms sleep and an idle, so at least about 8 seconds,
        // before the final assertion fails.
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            Thread.sleep(2);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The options menu as Android shows it: created, then prepared. */
    static Menu optionsMenu(Activity activity) {
        // Both callbacks receive the same RoboMenu in order, so items hidden in
        // onPrepareOptionsMenu report isVisible false.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    static void assertStarted(Activity from, Class<?> screen, Intent expected) {
        // Consumes the next started intent. The four extras must match, and an extra missing from
        // both compares equal as null.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        for (String key : new String[] {"iycw4hfujazytw7y", "Yajp9asjha9hb1okl", "mb7cazc", "bbs5dq4e5c6l"}) {
            assertEquals(key, expected.getStringExtra(key), started.getStringExtra(key));
        }
    }
}
