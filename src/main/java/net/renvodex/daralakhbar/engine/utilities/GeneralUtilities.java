/*
 * Reads the server-supplied in-app notification held by Globals and decides whether to show a
 * dialog through UIManager.showInAppNotificationDialog. The possible dialogs are an optional
 * update prompt, an update for listed core versions, a disabled-app notice, and a broadcast
 * message shown once per id, or on every call when it is marked repeated. A screen-width helper
 * and a base-URL setter for ServicesUrl sit alongside. The check methods assume Globals already
 * holds that notification. checkMessage also assumes DataStorageManager has been set up.
 */
package net.renvodex.daralakhbar.engine.utilities;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.AppProperties;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.AppInfo;
import net.renvodex.daralakhbar.engine.model.entities.MessageInfo;
import net.renvodex.daralakhbar.engine.model.entities.Version;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.UIManager;

public class GeneralUtilities {

    /**
     * Returns the display width in pixels from the context's resources. A null context returns 0,
     * so callers must treat 0 as unknown.
     */
    public static int getScreenWidth(@Nullable Context context) {
        int screenWidth;
        if (context == null) {
            screenWidth = 0;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    public static void checkUpdates(@NonNull Context context) {
        AppInfo app = Globals.getInstance().getInAppNotification().getApp();
        // Any difference from the installed version string, older or newer, shows the update
        // dialog. For example, server "2.1" against installed "2.0" prompts, and so would the
        // reverse, because only exact equality skips it.
        if (!app.getVersion().equals(AppProperties.getAppVersion(context))) {
            String positiveButton = context.getString(R.string.update_button);
            String negativeButton = context.getString(R.string.not_now);
            String message = context.getString(R.string.need_update);
            String url = app.getStore_url();
            UIManager.showInAppNotificationDialog(context, positiveButton, negativeButton, message, url, false);
        }
    }

    /**
     * Shows a dialog for the first entry whose version equals the installed one and that is
     * flagged core, then returns true. A matching entry not flagged core is skipped and the loop
     * continues. An empty list or no match returns false with no dialog. The message comes from
     * the matching entry, not from a fixed string.
     */
    public static boolean checkNeedEssentialUpdate(@NonNull Context context) {
        ArrayList<Version> versions = Globals.getInstance().getInAppNotification().getApp().getVersions_need_update();
        for (int i = 0; i < versions.size(); i++) {
            if ((versions.get(i).getVersion().equals(AppProperties.getAppVersion(context))
                    && versions.get(i).is_core())) {
                String positiveButton = context.getString(R.string.update_button);
                String negativeButton = context.getString(R.string.not_now);
                String message = versions.get(i).getMessage();
                String url = Globals.getInstance().getInAppNotification().getApp().getStore_url();
                UIManager.showInAppNotificationDialog(context, positiveButton, negativeButton, message, url, true);
                return true;
            }
        }
        return false;
    }

    /**
     * When the app is flagged inactive, shows the server's message linked to the website URL and
     * returns false. Otherwise it shows nothing and returns true.
     */
    public static boolean checkAppIsActive(@NonNull Context context) {
        boolean active = true;
        if (!Globals.getInstance().getInAppNotification().getApp().is_active()) {
            AppInfo app = Globals.getInstance().getInAppNotification().getApp();
            String positiveButton = context.getString(R.string.ok);
            String negativeButton = context.getString(R.string.cancel);
            String message = app.getMsg();
            String url = app.getWebsite_url();
            UIManager.showInAppNotificationDialog(context, positiveButton, negativeButton, message, url, true);
            active = false;
        }
        return active;
    }

    /**
     * The stored id records the last message shown, and inactive messages are never shown. For
     * example, with stored id 4 and server id 5, the message is shown and 5 is stored. The next
     * call with id 5 shows it again only if it is marked repeated.
     */
    public static void checkMessage(@NonNull Context context){
        MessageInfo messageInfo = Globals.getInstance().getInAppNotification().getMessage();
        if(messageInfo.is_active() ){
            if(messageInfo.getMsg_id() != DataStorageManager.getInstance().getMessageId()){
                String positiveButton = context.getString(R.string.ok);
                String negativeButton = context.getString(R.string.cancel);
                String message = messageInfo.getMsg();
                String url = messageInfo.getMsg_url();
                UIManager.showInAppNotificationDialog(context, positiveButton, negativeButton, message, url, false);
                // Saved after showing, so the next call treats this id as already seen.
                DataStorageManager.getInstance().setMessageId(messageInfo.getMsg_id());
            }
            else if(messageInfo.is_repeated()){
                String positiveButton = context.getString(R.string.ok);
                String negativeButton = context.getString(R.string.cancel);
                String message = messageInfo.getMsg();
                String url = messageInfo.getMsg_url();
                UIManager.showInAppNotificationDialog(context, positiveButton, negativeButton, message, url, false);
            }
        }
    }

    /**
     * this method updates base url, falling back to the default one when empty
     *
     * @param baseUrl is the new url from server
     */
    public static void updateBaseUrl(String baseUrl) {
        // TextUtils.isEmpty also treats null as empty, so a missing value from the server takes
        // the fixed fallback too.
        if(!TextUtils.isEmpty(baseUrl)){
            ServicesUrl.updateURL(baseUrl);
        } else {
            ServicesUrl.updateURL("https://api-host.example/api/legacy/");
        }
    }
}
