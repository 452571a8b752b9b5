/*
 * Starts the app the way a home screen would, by resolving the package's launcher intent and
 * building its activity from that intent. It then checks the splash views, moves the paused main
 * looper three seconds forward so the delayed switch runs, and checks the user-choice screen that
 * replaces the splash. After printing that screen's visible text through a recursive view walk, it
 * clicks the new-user and existing-user checkboxes to check that each shows its own holder and
 * hides the other.
 */
package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import net.galnora.dealerapp.activities.InitialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Also the README's start: it starts the stub API and the app from its launcher, and prints the first screen. */
public class StartTest extends ApiTest {

    @Test
    public void launcherOpensSplashThenTheUserChoice() throws Exception {
        // The launcher intent comes from the app's manifest; asserting its component is
        // InitialActivity checks the entry point before anything is built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.galnora.dealerapp");
        assertEquals(InitialActivity.class.getName(), launch.getComponent().getClassName());
        // The class is loaded from the intent's component name and the intent itself is passed in,
        // so the activity starts with the same intent the launcher would give it; asSubclass fails
        // if that class is not an InitialActivity.
        InitialActivity activity = (InitialActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(InitialActivity.class), launch).setup().get();

        // Before any main-looper time passes, the splash text and progress bar show, while
        // afterAnimationView is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookITextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.afterAnimationView).getVisibility());

        // idleFor moves the paused main looper's clock forward by three seconds and runs every
        // task posted to run within that window, which is when the splash gives way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.GONE, activity.findViewById(R.id.bookITextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.afterAnimationView).getVisibility());
        // The printed URL is read from the dealer.api.url system property.
        System.out.println("Stub API at " + System.getProperty("dealer.api.url") + "; first screen shows:");
        print(activity.getWindow().getDecorView());
        activity.findViewById(R.id.new_user_cb).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_user_holder).getVisibility());
        // After this click the existing-user box is ticked and the new-user holder is hidden
        // again, so the two choices act as exclusive.
        activity.findViewById(R.id.existing_user_cb).performClick();
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.existing_user_cb)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.new_user_holder).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.existing_user_holder).getVisibility());
    }

    /**
     * Walks the tree depth first in child order and returns before recursing, so a view that is
     * INVISIBLE or GONE hides its whole subtree from the printout.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Any TextView subclass, such as Button, EditText or CheckBox, prints its class name
            // and text, falling back to the hint when the text is empty; an empty field with no
            // hint prints "null".
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : text.getHint()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
