/*
 * Keeps single values in the app-private "settings" SharedPreferences file, choosing the typed
 * getter or setter from the runtime class of the passed object; every method opens that file from
 * the given Activity, and writes are queued with apply.
 */
package com.player.simple;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.SharedPreferences;

 public class SPHelper {                //SharedPreferences封装

    /**
     * An unsupported type or null matches no branch, so an empty edit is applied and nothing is
     * stored.
     */
    public static void createSP(Activity activity,String key,Object data){
        SharedPreferences sp = activity.getSharedPreferences("settings",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof String) {
            editor.putString(key, (String)data);
        }
        if (data instanceof Integer) {
            editor.putInt(key, (Integer)data);
        }
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean)data);
        }
        if (data instanceof Float) {
            editor.putFloat(key, (Float)data);
        }
        if (data instanceof Long) {
            editor.putLong(key, (Long)data);
        }
        editor.apply();
    }

    /**
     * The data argument only selects the type: passing 5 returns the stored int, or 0 when the key
     * is missing; null or an unsupported type returns null.
     */
    public static Object readSP(Activity activity, String key, Object data){
        SharedPreferences sp = activity.getSharedPreferences("settings",MODE_PRIVATE);
        Object value = null;
        if(data instanceof String) {
            value = sp.getString(key,"");
        }
        if(data instanceof Integer) {
            value = sp.getInt(key,0);
        }
        if(data instanceof Boolean) {
            value = sp.getBoolean(key,false);
        }
        if(data instanceof Float) {
            value = sp.getFloat(key,0f);
        }
        if(data instanceof Long){
            value = sp.getLong(key,0L);
        }
        return value;
    }

    public static void deleteSP(Activity activity,String key){
        SharedPreferences sp = activity.getSharedPreferences("settings",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void deleteAllSP(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("settings",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear empties the whole settings file, not just keys set through createSP.
        editor.clear();
        editor.apply();
    }
}
