/*
 * Stores welcome-screen state, the chosen language and the print option in the private "welcome"
 * SharedPreferences file. Each setter writes one key and commits synchronously. Getters fall back
 * to defaults when a key is absent: "am", true and "disable".
 */
package net.galnora.dealerapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.galnora.dealerapp.R;

public class WelcomePrefs {
    // Shared Preferences
    SharedPreferences prefs;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // API key from the string resources, first 32 characters
    public static  String apiKey = AppController.getInstance().getResources().getString(R.string.api_key).substring(0,32);


    public WelcomePrefs(Context context) {
        this._context = context;
        // Mode 0 equals Context.MODE_PRIVATE, so only this app can read the file.
        prefs = _context.getSharedPreferences("welcome", PRIVATE_MODE);
        // One editor is kept for the object's lifetime and reused by every setter.
        editor = prefs.edit();
    }



    public String getLanguage() {
        return prefs.getString("LangName", "am");
    }

    public void setLanguage(String lang){
        editor.putString("LangName", lang);

        // commit changes
        editor.commit();
    }


    public void setFirstTimeLaunch(boolean isFirstTimeLaunch) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTimeLaunch);

        // commit changes
        editor.commit();
    }


    public boolean isFirstTimeLaunch() {
        // The default of true makes a fresh install count as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }

    //print option
    public String getPrintOption() {
        return prefs.getString("printOption", "disable");
    }

    public void setPrintOption(String printOption){
        editor.putString("printOption", printOption);

        // commit() blocks until the write finishes; its success flag is ignored here.
        editor.commit();
    }
}
