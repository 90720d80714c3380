/*
 * Manages OneSignal user tags, each sent as a key whose string value is "true" to register or
 * "false" to unregister. One lazily created instance keeps the Application it was first given, and
 * initTags uses it to check the notification setting. initTags fetches the user's tags
 * asynchronously and resends the given tags only when the user has none. registerNotificationTags
 * sends the requested registrations at once. Both paths end by fetching the tags again and logging
 * them.
 */
package net.renvodex.daralakhbar.engine.manager;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.onesignal.OneSignal;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.datahelper.SettingsDataHelper;
import net.renvodex.daralakhbar.ui.utilities.Logger;

import org.json.JSONObject;

public class OneSignalManager {

    private static OneSignalManager instance;
    private Application context;

    private OneSignalManager(Application context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later calls return it without changing its context; the else
     * branch runs only when another thread created it between the two null checks.
     */
    public static OneSignalManager getInstance(Application context) {
        if (instance == null) {
            synchronized (OneSignalManager.class) {
                if (instance == null)
                    instance = new OneSignalManager(context);
                else
                    instance.setContext(context);
            }
        }

        return instance;
    }

    public void setContext(Application context) {
        this.context = context;
    }

    /*
        If the user currently has no tags, send the given tags again,
        provided notifications are on and all tags are registered.
     */
    public void initTags(final @Nullable ArrayList<String> initTags) {
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject tags) {
                if(tags != null) {
                    // Any existing tag on the user skips the whole block, including the logging
                    // below.
                    if (tags.length() == 0) {
                        if (initTags != null && initTags.size() > 0) {
                            // tags are not registered while notifications are off
                            boolean isNotificatoinEnable = SettingsDataHelper.isNotificationActive(context);
                            boolean isAllTagsRegisterd = SettingsDataHelper.isAllTagsRegistered();
                            // Tags are resent only when notifications are active and the all-tags
                            // flag is set; otherwise nothing is sent, but the current tags are
                            // still logged.
                            if (isNotificatoinEnable && isAllTagsRegisterd) {
                                // only send the tags that the user does not have yet
                                ArrayList<String> newTags = new ArrayList<>();
                                for (int i = 0; i < initTags.size(); i++) {
                                    if (!tags.has(initTags.get(i)))
                                        newTags.add(initTags.get(i));
                                }

                                if (newTags.size() > 0)
                                    registerTags(newTags);
                            }
                        }

                        logCurrentTags();
                    }
                }
            }
        });
    }

    /**
     * Registrations are sent whenever the list is non-empty, but unregistrations only while the
     * all-tags flag is off; the flag is read once before anything is sent. For example, with the
     * flag set, tags ["a"] and unregisterTags ["b"] send only {"a":"true"}.
     */
    public void registerNotificationTags(@Nullable ArrayList<String> tags, @Nullable ArrayList<String> unregisterTags) {
        boolean isAllTagsRegisterd = SettingsDataHelper.isAllTagsRegistered();
        if (tags != null && tags.size() > 0)
            registerTags(tags);

        if (unregisterTags != null && unregisterTags.size() > 0) {
            if(!isAllTagsRegisterd)
                unregisterTags(unregisterTags);
        }
        logCurrentTags();
    }

    public void logCurrentTags() {
        // Log the current tags on the user
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject tags) {
                try {
                    if (tags != null && !TextUtils.isEmpty(tags.toString()))
                        Logger.Log_D("Current Tags on User:" + tags.toString());
                } catch (Throwable e) {
                    // Errors here are only logged, so a bad tag payload never reaches the caller.
                    Logger.Log_D("Beep " + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds one JSON object such as {"a":"true","b":"true"} and sends it in a single call;
     * duplicate names collapse into one key.
     */
    private void registerTags(ArrayList<String> tags) {
        try {
            JSONObject jsonTags = new JSONObject();
            for (String tag : tags)
                jsonTags.put(tag, "true");
            OneSignal.sendTags(jsonTags);
        } catch (Throwable e) {
            Logger.Log_D("Beep " + e.getMessage());
        }
    }

    /**
     * Mirrors registerTags with the value "false", again in a single send.
     */
    private void unregisterTags(ArrayList<String> tags) {
        try {
            JSONObject jsonTags = new JSONObject();
            for (String tag : tags)
                jsonTags.put(tag, "false");
            OneSignal.sendTags(jsonTags);
        } catch (Throwable e) {
            Logger.Log_D("Beep " + e.getMessage());
        }
    }
}
