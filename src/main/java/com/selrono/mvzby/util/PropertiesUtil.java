/*
 * Reads and writes app settings in a private preferences file named mvzby. Enum keys are stored
 * under their constant names and share that file with the plain string-key methods.
 */
package com.selrono.mvzby.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrono.mvzby.F;

/**
 * 本地设置 (SharedPreferences)
 */
public class PropertiesUtil {
    private static final PropertiesUtil instance = new PropertiesUtil();

    public enum SpKey {
        ROOM_ID, HOT_LIST_TIP, PAY_WAY
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Fetched on each call instead of being cached; F.APPLICATION must already be set before
        // the first use.
        return F.APPLICATION.getSharedPreferences("mvzby", Context.MODE_PRIVATE);
    }

    public void setInt(SpKey key, int value) {
        // apply writes to disk in the background, while readers in this process see the new value
        // at once.
        sp().edit().putInt(key.name(), value).apply();
    }

    public int getInt(SpKey key, int def) {
        return sp().getInt(key.name(), def);
    }

    public void setBoolean(SpKey key, boolean value) {
        // Same entry as setBoolean(key.name()), so renaming an SpKey constant leaves its stored
        // value behind.
        setBoolean(key.name(), value);
    }

    public boolean getBoolean(SpKey key, boolean def) {
        return getBoolean(key.name(), def);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }
}
