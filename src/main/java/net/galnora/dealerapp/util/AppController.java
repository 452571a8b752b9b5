/*
 * Keeps the running Application in a static field set during onCreate. At startup it also
 * configures an a_3 builder with this context, private mode, the package name and true, then calls
 * its final a().
 */
package net.galnora.dealerapp.util;

import android.app.Application;
import android.content.Context;

public class AppController extends Application {

    public static int pinFirstStart;
    public static int pinSecondStart = 10, pinFirstEnd = 6, pinSecondEnd = 18;
    private static AppController instance;

    /**
     * Returns null until onCreate has run. WelcomePrefs reads resources through this when its
     * static apiKey is set, so that class must not be loaded earlier.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        b.c.a.a.a_2.a_3 builder = new b.c.a.a.a_2.a_3();
        builder.a(this);
        builder.a(Context.MODE_PRIVATE);
        builder.a(this.getPackageName());
        builder.a(true);
        builder.a();
    }
}
