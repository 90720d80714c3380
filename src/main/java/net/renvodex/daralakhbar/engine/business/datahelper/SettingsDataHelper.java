/*
 * Reads the notification setting from the default shared preferences and the tag registration flag
 * from DataStorageManager. The constants give the stored codes for the notification and auto
 * refresh options.
 */
package net.renvodex.daralakhbar.engine.business.datahelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class SettingsDataHelper {

    public static final int NOTIFICATION_ACTIVE = 0;
    public static final int NOTIFICATION_NON_ACTIVE = 1;
    public static final int AUTO_REFRESH_TIME_MANUAL = 0;
    public static final int AUTO_REFRESH_TIME_1_MIN = 60000;
    public static final String AUTO_REFRESH_WIFI = "1";
    public static final String AUTO_REFRESH_WIFI_3G = "2";
    public static final String AUTO_REFRESH_NONE = "3";

    public static boolean isNotificationActive(@NonNull Context context) {
        // Starts as true, so no stored value, an unparsable one or any code other than 0 or 1
        // leaves notifications on. Stored "1" gives false and "0" gives true. "abc" makes
        // Integer.valueOf throw NumberFormatException, which is logged and yields true.
        boolean isEnabled = true;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String enableNotifications = prefs.getString(context.
                    getString(R.string.enableNotifications), null);
            if (enableNotifications != null) {
                int notificationPosition = Integer.valueOf(enableNotifications);
                if (notificationPosition == NOTIFICATION_ACTIVE)
                    isEnabled = true;
                else if (notificationPosition == NOTIFICATION_NON_ACTIVE)
                    isEnabled = false;
            }
        } catch (Throwable t) {
            Logger.Log_E(t);
        }

        return isEnabled;
    }

    public static boolean isAllTagsRegistered() {
        // The key is spelled as written and must match the one in setAllTagsRegistered. With no
        // stored value the answer is true.
        return DataStorageManager.getInstance().getBooleanValue("all_tags_regiestred", true);
    }

    public static void setAllTagsRegistered(boolean isRegistered) {
        DataStorageManager.getInstance().addBoolean(
                "all_tags_regiestred", isRegistered);
    }


}
