/*
 * Two private preference files are used: share_data for put and get, and share_data_not_clear for
 * putNotClear and getNotClear. save picks the editor method from the value's runtime type. read
 * picks the getter the same way from the default, so callers pass a default of the written type
 * and cast the returned Object.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed key/value store. put/get use the file that logout may clear; putNotClear/getNotClear
 * use one that stays. The type of the default value picks the type read back.
 */
public class SharedPreferenceUtil {
    private static final String FILE = "share_data";
    private static final String FILE_NOT_CLEAR = "share_data_not_clear";

    public static void put(Context context, String key, Object value) {
        save(context.getSharedPreferences(FILE, Context.MODE_PRIVATE), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return read(context.getSharedPreferences(FILE, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void putNotClear(Context context, String key, Object value) {
        save(context.getSharedPreferences(FILE_NOT_CLEAR, Context.MODE_PRIVATE), key, value);
    }

    public static Object getNotClear(Context context, String key, Object defaultValue) {
        return read(context.getSharedPreferences(FILE_NOT_CLEAR, Context.MODE_PRIVATE), key, defaultValue);
    }

    private static void save(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or a bean, is stored as its toString() text; a null
            // value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes the file in the background, so a get right after
        // a put sees the value.
        editor.apply();
    }

    private static Object read(SharedPreferences sp, String key, Object defaultValue) {
        // A key written with another type makes the typed getter throw ClassCastException, for
        // example get(ctx, k, 0) after put(ctx, k, "5").
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default is read as a string whose fallback is null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
