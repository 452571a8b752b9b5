package net.galnora.dealerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import net.galnora.dealerapp.activities.InitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenTheUserChoice() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.galnora.dealerapp");
        assertEquals(InitialActivity.class.getName(), launch.getComponent().getClassName());
        InitialActivity activity = (InitialActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(InitialActivity.class), launch).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookITextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.afterAnimationView).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.GONE, activity.findViewById(R.id.bookITextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.afterAnimationView).getVisibility());
        activity.findViewById(R.id.new_user_cb).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_user_holder).getVisibility());
        activity.findViewById(R.id.existing_user_cb).performClick();
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.existing_user_cb)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.new_user_holder).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.existing_user_holder).getVisibility());
    }
}
