/*
 * Stand-in for cn.jpush.android.api.JPushInterface (the JPush push SDK), which no registry serves
 * here and whose push service can't be reached. Only what the app calls: the device's registration
 * id, made once and then kept in the app's preferences (a null context uses the last one given).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "cn.jpush.android";
    private static final String KEY = "registration_id";

    /** The application context of the last caller that passed one (callers may pass null). */
    private static Context sContext;

    public static String getRegistrationID(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            // The id is made locally at random, whereas JPush gets it from its server on
            // registration.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
