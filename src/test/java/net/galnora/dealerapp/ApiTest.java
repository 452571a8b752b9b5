package net.galnora.dealerapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import net.galnora.dealerapp.db.VoucherDb;
import net.galnora.dealerapp.db.VoucherDbProvider;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Callback;
import retrofit2.Response;

import server.ApiServer;

/** Starts the stub API on loopback once, points the app at it, and resets its state and the app's before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
    protected static ApiServer api;

    @Before
    public void startApi() throws Exception {
        if (api == null) {
            api = new ApiServer();
            System.setProperty("dealer.api.url", api.start());
        }
        api.reset();
        onDb(db -> { db.clearAllTables(); return null; });
        // The seed dealer, as a log-in stores it; static fields of the app read these once.
        b.c.a.a.a_2.b("dealer_id", "101");
        b.c.a.a.a_2.b("agent_id", "11");
        b.c.a.a.a_2.b("pin_code", "2580");
        b.c.a.a.a_2.b("dealer_number", "0922000101");
        b.c.a.a.a_2.b("commission", 8.5);
    }

    private static CountDownLatch held;

    /** Holds the app's AsyncTasks, which run one after another, until the latch opens (after the test at the latest). */
    protected static CountDownLatch holdTasks() {
        CountDownLatch release = held = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return release;
    }

    @After
    public void releaseTasks() {
        if (held != null) held.countDown();
    }

    /** A package-private Retrofit callback of the app, made as the app makes it. */
    @SuppressWarnings("unchecked")
    protected static <T> Callback<T> callback(String className, Object... args) throws Exception {
        Constructor<?> constructor = Class.forName("net.galnora.dealerapp." + className).getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return (Callback<T>) constructor.newInstance(args);
    }

    /** What Retrofit hands a callback when the API answers with an error status. */
    protected static <T> Response<T> errorReply() {
        return Response.error(401, ResponseBody.create(null, "{\"message\":\"Wrong auth_key\"}"));
    }

    protected interface DbWork<T> {
        T run(VoucherDb db) throws Exception;
    }

    /** Runs on another thread, since Room refuses the main thread; usable inside idleUntil's condition. */
    protected static <T> T onDb(DbWork<T> work) {
        VoucherDb db = VoucherDbProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        Callable<T> task = () -> work.run(db);
        try {
            return Executors.newSingleThreadExecutor().submit(task).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, letting Retrofit callbacks and AsyncTasks arrive. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out");
            Thread.sleep(20);
        }
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /** The error shown on a text field, or null. */
    protected static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : String.valueOf(view.getText());
    }
}
