// Stand-in for the shared-preferences helper library, which no registry serves: one static SharedPreferences store.
package b.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {

    private static SharedPreferences prefs;

    private a_2() {
    }

    private static SharedPreferences store() {
        if (prefs == null) {
            throw new IllegalStateException("Preference store not built: call new a_2.a_3()...a() first");
        }
        return prefs;
    }

    public static String a(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static boolean a(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public static double a(String key, double defaultValue) {
        return Double.longBitsToDouble(store().getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public static void b(String key, String value) {
        store().edit().putString(key, value).commit();
    }

    public static void b(String key, boolean value) {
        store().edit().putBoolean(key, value).commit();
    }

    public static void b(String key, double value) {
        store().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    /** Builder that picks the SharedPreferences file and installs it as the static store. */
    public static class a_3 {
        private Context context;
        private int mode = Context.MODE_PRIVATE;
        private String name;
        private boolean useDefaultName;

        public a_3 a(Context context) {
            this.context = context;
            return this;
        }

        public a_3 a(int mode) {
            this.mode = mode;
            return this;
        }

        public a_3 a(String prefsName) {
            this.name = prefsName;
            return this;
        }

        public a_3 a(boolean useDefaultName) {
            this.useDefaultName = useDefaultName;
            return this;
        }

        public void a() {
            if (context == null) {
                throw new IllegalStateException("Context not set");
            }
            String fileName = name;
            if (useDefaultName || fileName == null || fileName.isEmpty()) {
                fileName = context.getPackageName() + "_preferences";
            }
            prefs = context.getApplicationContext() != null
                    ? context.getApplicationContext().getSharedPreferences(fileName, mode)
                    : context.getSharedPreferences(fileName, mode);
        }
    }
}
