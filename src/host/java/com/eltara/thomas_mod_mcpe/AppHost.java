/*
 * Runs the app interactively inside one Robolectric test. run() starts the launcher activity, then
 * repeats a cycle: settle the main looper and worker threads, print the top screen, and carry out
 * one typed command per line. It stops at end of input, at "quit", or when the last activity
 * closes. A deque of ActivityControllers, top at its head, stands for the back stack. start()
 * pushes onto it and follow() removes finished entries, each making the lifecycle calls Android
 * would. Views and menu items are addressed by their resource id names.
 */
package com.eltara.thomas_mod_mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * The app's host here, in place of a phone: Robolectric creates the manifest's Application, this
 * starts the launcher activity and follows every activity that the app starts, as Android keeps
 * them, and reads commands on standard input (see the README). main() runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * The back stack, with the top activity at the head; command() and print() act on peek(). It
     * becomes empty only after the last activity finishes, which ends run().
     */
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the toast count and log list size already printed, so print() reports only what
     * appeared since the previous screen.
     */
    private int toastsSeen;
    private int logsSeen;

    public static void main(String[] args) {
        // An exception escaping run() fails the single test, so the process exits with 1;
        // otherwise it exits with 0.
        System.exit(new JUnitCore().run(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        // Stops on end of input, where readLine returns null, or on a quit line. That line still
        // reaches command(), where quit is a no-op rather than an unknown command.
        while (line != null && !line.trim().equals("quit")) {
            settle();
            if (stack.isEmpty()) {
                System.out.println("The app has closed.");
                return;
            }
            print();
            System.out.print("> ");
            System.out.flush();
            line = in.readLine();
            if (line != null && !line.isBlank()) {
                // A limit of 2 keeps the rest of the line whole as the argument. For example,
                // "shot out/a b.png" gives verb shot and argument "out/a b.png".
                String[] words = line.trim().split("\\s+", 2);
                try {
                    command(words[0], words.length > 1 ? words[1] : "");
                } catch (Exception e) {
                    System.out.println(words[0] + " failed: " + e);
                }
            }
        }
    }

    private void command(String verb, String arg) throws Exception {
        Activity top = stack.peek().get();
        Dialog dialog = shownDialog(top);
        switch (verb) {
            case "tap": {
                // The dialog is searched first, so an id present on both the dialog and the screen
                // below taps the dialog's view.
                View view = dialog != null ? find(dialog.getWindow().getDecorView(), arg) : null;
                view = view != null ? view : find(top.getWindow().getDecorView(), arg);
                if (view == null) {
                    System.out.println("No view " + arg + " on this screen.");
                } else {
                    try {
                        // checkedPerformClick throws a RuntimeException when the view is not shown
                        // or not enabled. Its message is printed instead of failing the command.
                        shadowOf(view).checkedPerformClick();
                    } catch (RuntimeException e) {
                        System.out.println(arg + ": " + e.getMessage());
                    }
                }
                break;
            }
            case "menu": {
                MenuItem item = Screens.optionsMenu(top).findItem(id(arg));
                if (item == null || !item.isVisible()) {
                    System.out.println("No menu item " + arg + " is shown.");
                } else {
                    top.onOptionsItemSelected(item);
                }
                break;
            }
            case "rate": {
                // This is the first RatingBar found depth-first in the dialog, so a rating needs a
                // dialog showing over the top screen.
                RatingBar bar = dialog == null ? null : find(dialog.getWindow().getDecorView(), RatingBar.class);
                if (bar == null) {
                    System.out.println("No rating bar is shown.");
                } else {
                    bar.setRating(Float.parseFloat(arg));
                }
                break;
            }
            case "back":
                top.onBackPressed();
                break;
            case "shot":
                shot(top, dialog, arg);
                break;
            case "quit":
                break;
            default:
                System.out.println("Unknown command: " + verb);
        }
    }

    /** Runs the main looper until the app's worker threads end and no activity comes or goes. */
    private void settle() throws InterruptedException {
        // follow() is evaluated before working in the loop condition, so it runs on every pass;
        // written the other way round, it would be skipped while workers run. The loop ends only
        // after a pass that saw no workers and no activity change.
        boolean working;
        do {
            working = workersRunning();
            if (working) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (follow() || working);
    }

    private static boolean workersRunning() {
        // Any thread other than the current one counts if it has a frame of a class in the app's
        // package. Frames of AppHost and its nested classes are excluded, since their names share
        // the prefix.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread()
                        && frame.getClassName().startsWith("com.eltara.thomas_mod_mcpe.")
                        && !frame.getClassName().startsWith(AppHost.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts what the app asked for and drops what finished; says whether anything changed. */
    private boolean follow() {
        boolean changed = false;
        Intent intent;
        // Drains every intent started since the last call. Intents without a component or for
        // another package, such as a link opened with ACTION_VIEW, are printed rather than
        // started.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                start(intent);
                changed = true;
            } else {
                System.out.println("Outside the app: " + intent.getAction() + " " + intent.getData());
            }
        }
        // Iterates over a copy because entries are removed inside the loop.
        for (ActivityController<?> controller : stack.toArray(new ActivityController<?>[0])) {
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == stack.peek();
                // Only the top is still resumed. Those below were already paused and stopped by
                // start(), so they are only destroyed.
                if (wasTop) {
                    controller.pause().stop();
                }
                controller.destroy();
                stack.remove(controller);
                if (wasTop && !stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private void start(Intent intent) {
        ActivityController<?> below = stack.peek();
        // The current top is paused before the new activity is created and stopped only after it
        // is set up. This is the order Android uses when one activity covers another.
        if (below != null) {
            below.pause();
        }
        ActivityController<?> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only the first activity is marked as the task root, so isTaskRoot() answers as it would
        // on a device.
        shadowOf(controller.get()).setIsTaskRoot(below == null);
        stack.push(controller.setup());
        if (below != null) {
            below.stop();
        }
    }

    private void print() {
        Activity top = stack.peek().get();
        System.out.println("== " + top.getClass().getSimpleName());
        ViewGroup content = top.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            dump(content.getChildAt(i), true);
        }
        StringBuilder items = new StringBuilder("menu:");
        Menu menu = Screens.optionsMenu(top);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.append(' ').append(name(menu.getItem(i).getItemId()))
                        .append(" \"").append(menu.getItem(i).getTitle()).append('"');
            }
        }
        System.out.println(items);
        Dialog dialog = shownDialog(top);
        if (dialog != null) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), false);
        }
        // Only the latest toast's text is printed, so of several toasts since the last print only
        // the last appears.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogs().subList(logsSeen, ShadowLog.getLogs().size())) {
            if (log.tag.equals("UserMessagingPlatform") || log.tag.equals("AdManagerInterstitialAd") || log.tag.equals("FadeMove")) {
                System.out.println("log: " + log.tag + ": " + log.msg);
            }
        }
        logsSeen = ShadowLog.getLogs().size();
    }

    /** Prints each shown view that has an id name; view groups only where groups is true. */
    private void dump(View view, boolean groups) {
        // isShown() is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        String name = name(view.getId());
        // Views without an entry name are not printed, but their children are still visited. With
        // groups false, as for dialogs, only leaf views print.
        if (name != null && (groups || !(view instanceof ViewGroup))) {
            StringBuilder line = new StringBuilder("  " + name + " " + view.getClass().getSimpleName());
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            // RatingBar is a ProgressBar subclass, so it is tested first; this prints a rating
            // rather than a percentage.
            if (view instanceof RatingBar) {
                line.append(" rating ").append(((RatingBar) view).getRating());
            } else if (view instanceof ProgressBar) {
                ProgressBar bar = (ProgressBar) view;
                line.append(bar.isIndeterminate() ? " spinning" : " " + bar.getProgress() + "%");
            }
            if (view instanceof ImageView) {
                line.append(((ImageView) view).getDrawable() == null ? " (no image)" : " (image)");
            }
            if (!view.isEnabled()) {
                line.append(" (disabled)");
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), groups);
            }
        }
    }

    private static void shot(Activity top, Dialog dialog, String file) throws Exception {
        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen. For a 480x800 screen and a 400x300 dialog
            // window, the canvas moves by (40, 250).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                    (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /** The latest dialog while it shows over the top screen; one left by a closed screen is gone. */
    private static Dialog shownDialog(Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        // A dialog's context may wrap the activity in ContextWrappers. Unwrapping stops at top,
        // which is itself a ContextWrapper and would otherwise be unwrapped past. A dialog of
        // another screen never reaches top and is ignored.
        while (context instanceof ContextWrapper && context != top) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == top ? dialog : null;
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // Falls back to framework ids such as button1, the positive button of an AlertDialog. A
        // result of 0 means neither package has the name.
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private String name(int id) {
        try {
            // getResourceEntryName throws Resources.NotFoundException for ids without a resource,
            // such as generated ones; these map to null.
            return id == View.NO_ID ? null : app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(View root, String name) {
        int id = id(name);
        return id == 0 ? null : root.findViewById(id);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A pre-order depth-first search that may return the root itself; the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
