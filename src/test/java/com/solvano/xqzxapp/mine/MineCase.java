/*
 * Base for the Mine tests. It starts screens through Robolectric, keeps each controller and tears
 * every one down after each test, so no screen carries over into the next test. Its static helpers
 * read the application's queue of started intents, click a view and report the screen it opened,
 * advance the main looper, read text views, answer the latest dialog and reach rows of a
 * RecyclerView. The started-intent queue is shared by the whole application, so opens empties it
 * before clicking to tie the result to that one click.
 */
package com.solvano.xqzxapp.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvano.xqzxapp.AppTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the Mine tests: screens started here are destroyed after each test (their EventBus registrations go). */
public abstract class MineCase extends AppTest {
    /**
     * Controllers in the order their screens were started; the After method walks this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        // Runs each screen back down the lifecycle in order, pause before stop before destroy.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    <T extends Activity> T start(Class<T> type) {
        // An explicit intent for the same class from the application context, for screens that
        // need no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static Intent next() {
        // Removes and returns the oldest intent the application started that nothing has read yet;
        // null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads and throws away every queued intent until next() gives null.
     */
    static void drain() {
        while (next() != null) ;
    }

    /** Clicks the view and returns the class name of the screen that it started (null when none). */
    static String opens(View view) {
        // Without this drain, an intent left by an earlier click would be read as the result of
        // this click.
        drain();
        view.performClick();
        Intent intent = next();
        // Suits clicks that start an explicit screen; MineTest reads the dial intent through
        // next() instead, because that intent carries an action and data rather than a component.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward by whole seconds and runs every task due by then;
        // for example, idle(1) runs posted work and delays of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // The decor view holds the whole window, so an id from any part of the screen is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the button with this label in the latest dialog. */
    static Dialog answer(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), label);
        return dialog;
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first and then idling lets the RecyclerView bind a holder for the position;
        // for an off-screen row, findViewHolderForAdapterPosition would otherwise give null.
        list.scrollToPosition(position);
        idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        // Gives -1 for a list with no adapter yet, so it can be told apart from an empty adapter's
        // 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
