/*
 * Persists and restores one object per class: save writes the object as Gson JSON into a private
 * preferences file, keyed by the class's full name, and load parses that string back.
 */
package net.renvodex.daralakhbar.engine.model.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import net.renvodex.daralakhbar.engine.manager.GsonManager;

/**
 * Stores one object of type T as Gson JSON in SharedPreferences, under the class name as key.
 */
public class SavePrefs<T> {

    private static final String SHARED_PREFERENCE_NAME = "daralakhbarSavedObjects";

    private final SharedPreferences mSharedPreferences;
    private final Class<T> mClass;

    public SavePrefs(@NonNull Context context, @NonNull Class<T> clazz) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mClass = clazz;
    }

    public void save(T object) {
        // apply writes to disk in the background, but a load right after already sees the new
        // value; a second save for the same class overwrites the first.
        mSharedPreferences.edit().putString(mClass.getName(), GsonManager.getInstance().getGson().toJson(object)).apply();
    }

    /**
     * Returns null when nothing was saved.
     */
    @Nullable
    public T load() {
        String json = mSharedPreferences.getString(mClass.getName(), null);
        return TextUtils.isEmpty(json) ? null : GsonManager.getInstance().getGson().fromJson(json, mClass);
    }
}
