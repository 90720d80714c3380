/*
 * Wraps one private SharedPreferences file as an app-wide singleton. It stores reader font
 * settings, notification state, the first-run flag, app info JSON and a cached JSON list of
 * sections. setUpDataStorageManager must run with a Context before getInstance, which otherwise
 * returns null. Typed accessors map fixed keys onto the generic get and add helpers. These return
 * the given default, or skip the write, when the key is empty. Writes use apply, so they reach
 * memory at once and disk later.
 */
package net.renvodex.daralakhbar.engine.model.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.manager.GsonManager;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class DataStorageManager {


    private static final String SHARED_PREFERENCE_NAME = "daralakhbarPref";

    /**
     * Stays null until setUpDataStorageManager runs, and getInstance returns it as is.
     */
    private static DataStorageManager mStorageManger;
    private SharedPreferences mSharedPreferences;


    private DataStorageManager(@NonNull Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    /**
     * Only the first call creates the instance; later calls, even with another Context, keep the
     * existing one.
     */
    public static void setUpDataStorageManager(@NonNull Context context) {

        if (mStorageManger == null) {
            mStorageManger = new DataStorageManager(context);

        }
    }

    public static DataStorageManager getInstance() {
        return mStorageManger;
    }

    public void setSharePrefsListener(SharedPreferences.OnSharedPreferenceChangeListener sharePrefsListener) {
        if (mSharedPreferences != null) {
            mSharedPreferences.registerOnSharedPreferenceChangeListener(sharePrefsListener);
        }
    }

    public void removeSharedPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener sharePrefsListener) {
        if (mSharedPreferences != null) {
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(sharePrefsListener);
        }
    }

    public boolean getReadingMode() {
        return getBooleanValue("readingMoodPref", false);
    }

    public void setReadingMode(boolean readingMode) {
        addBoolean("readingMoodPref", readingMode);
    }

    public int getFontSize() {
        // Defaults before any user change: body 15, title 20, sub data 10.
        return getIntValue("fontSizePref", 15);
    }

    public void setFontSize(int fontSize) {
        addInt("fontSizePref", fontSize);
    }

    public int getTitleFontSize() {
        return getIntValue("titleFontSizePref", 20);
    }

    public void setTilteFontSize(int fontSize) {
        addInt("titleFontSizePref", fontSize);
    }

    public int getSubDataFontSize() {
        return getIntValue("subDataFontSizePref", 10);
    }

    public void setSubDataFontSize(int fontSize) {
        addInt("subDataFontSizePref", fontSize);
    }

    public void setAppInfo(String json) {
        addString("appInfo", json);
    }

    public String getAppInfo() {
        return getStringValue("appInfo", "");
    }

    public boolean isFirstTimeRunApp() {
        // Defaults to true, so a fresh install reports a first run until false is stored.
        return getBooleanValue("firstTimeRun", true);
    }

    public void setIsFirstTimeRunApp(boolean firstTimeRun) {
        addBoolean("firstTimeRun", firstTimeRun);
    }

    public String getNotificationType() {
        return getStringValue("notificationTypePref", "");
    }

    public void setNotificationType(String type) {
        addString("notificationTypePref", type);
    }

    public boolean isNotificationRead() {
        // Defaults to true, so with nothing stored no notification counts as unread.
        return getBooleanValue("notificationisRead", true);
    }

    public void setNotificationIsRead(boolean isRead) {
        addBoolean("notificationisRead", isRead);
    }

    public String getNotificationId() {
        return getStringValue("notificationIdPref", "");
    }

    public void setNotificationId(String id) {
        addString("notificationIdPref", id);
    }

    public String getNotificationUrl() {
        return getStringValue("notificationUrlPref", "");
    }

    public void setNotificationUrl(String url) {
        addString("notificationUrlPref", url);
    }


    public int getMessageId() {
        return getIntValue("msgId", 0);
    }

    public void setMessageId(int msg_id) {
        addInt("msgId", msg_id);
    }

    public void cacheAllSections(String allSection) {
        addString("all_sections", allSection);
    }

    /**
     * Parses the JSON stored by cacheAllSections into a list of Section, using the shared Gson
     * from GsonManager. An absent or empty cache, a missing Gson, or any thrown error (which is
     * logged) yields a new empty ArrayList.
     */
    public List<Section> getAllSections() {
        try {
            Gson gson = GsonManager.getInstance().getGson();
            if (mSharedPreferences != null && gson != null) {
                String all_sections = getStringValue("all_sections", "");
                if (!TextUtils.isEmpty(all_sections)) {
                    // The anonymous TypeToken subclass keeps the generic List<Section> type, which
                    // a plain class literal would lose to erasure.
                    return gson.fromJson(all_sections, new TypeToken<List<Section>>() {
                    }.getType());
                }
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
        return new ArrayList<>();
    }

    public int getVideoPosition() {
        return getIntValue("posVideo", 0);
    }

    public void setVideoPosition(int position) {
        addInt("posVideo", position);
    }

    @SuppressWarnings("SameParameterValue")
    public boolean getBooleanValue(String key, boolean def) {
        // Returns def when the preferences are missing or the key is null or empty, so
        // SharedPreferences is never asked with such a key.
        return mSharedPreferences != null && !TextUtils.isEmpty(key) ? mSharedPreferences.getBoolean(key, def) : def;
    }

    public int getIntValue(@Nullable String key, int defaultValue) {
        return mSharedPreferences != null && !TextUtils.isEmpty(key) ? mSharedPreferences.getInt(key, defaultValue) : defaultValue;
    }

    public String getStringValue(@Nullable String key, String defaultValue) {
        return mSharedPreferences != null && !TextUtils.isEmpty(key) ? mSharedPreferences.getString(key, defaultValue) : defaultValue;
    }

    public void addInt(@Nullable String key, int value) {
        if (mSharedPreferences != null && !TextUtils.isEmpty(key)) {
            // apply queues the disk write and returns at once; later reads in this process already
            // see the new value.
            mSharedPreferences.edit().putInt(key, value).apply();
        }
    }

    public void addBoolean(@Nullable String key, boolean value) {
        if (mSharedPreferences != null && !TextUtils.isEmpty(key)) {
            mSharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public void addString(@Nullable String key, @Nullable String value) {
        if (mSharedPreferences != null && !TextUtils.isEmpty(key)) {
            // Storing a null value through putString removes the key, so a later getStringValue
            // returns the default.
            mSharedPreferences.edit().putString(key, value).apply();
        }
    }


}
