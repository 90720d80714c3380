/*
 * Shows the general settings screen and keeps the push notification subscription and topic tags in
 * step with it. After the XML preferences load, onActivityCreated applies fonts and listens for
 * changes to the enable list. It shows the multi-select tag picker only when notifications are on
 * and the global in-app notification model has tags. Turning notifications on or off adds or
 * removes the picker, registers or unregisters the checked tags through OneSignalManager and
 * toggles the OneSignal subscription. Closing the picker's dialog registers the new selection and
 * unregisters removed tags; the category and picker fields hold what onActivityCreated found, for
 * reuse by these callbacks.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.datahelper.SettingsDataHelper;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.manager.OneSignalManager;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * general settings xml
 * <p/>
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, MultiSelectListPreference.OnMultiSelectListDialogClosed {

    /**
     * The hosting activity, captured in onCreate and used for colors, fonts and settings lookups
     * in the later callbacks.
     */
    private Context mContext;
    private MultiSelectListPreference notificationActivePref;
    private PreferenceCategory notificationCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        addPreferencesFromResource(R.xml.preferences);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The background and padding are applied only when the super call returns a view; the list
        // is found by the framework list id that PreferenceFragment uses.
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.settings_sub_title_bg));
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            lv.setPadding(0, 0, 0, 0);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        notificationCategory = (PreferenceCategory) findPreference(getString(R.string.notification_category_key));
        UIUtilities.setPreferenceCategoryFont(notificationCategory, mContext);
        // The picker is found by a literal key, while the other preferences use string resources;
        // the cast requires the XML to declare it as this package's MultiSelectListPreference.
        notificationActivePref = (MultiSelectListPreference) findPreference("notificationActivePref");
        UIUtilities.setPreferenceFont(notificationActivePref, mContext);
        // Registering this fragment routes the dialog closing to OnMultiSelectListDialogClosed
        // below.
        notificationActivePref.setOnMultiSelectListDialogClosed(this);
        notificationActivePref.setEnabled(SettingsDataHelper.isNotificationActive(mContext));

        // The picker stays attached only when notifications are active and tags exist. For
        // example, notifications on with an empty tag list removes it from the category.
        if (SettingsDataHelper.isNotificationActive(mContext) && isTagsValid()) {
            notificationCategory.addPreference(notificationActivePref);
        } else {
            notificationCategory.removePreference(notificationActivePref);
        }


        Preference termsCategory = findPreference("others_key");
        UIUtilities.setPreferenceFont(termsCategory, mContext);

        ListPreference notificationEnable = (ListPreference) findPreference(getString(R.string.enableNotifications));
        UIUtilities.setPreferenceFont(notificationEnable, mContext);
        // Changes to the enable list reach onPreferenceChange, which relies on the picker and
        // category fields set above.
        notificationEnable.setOnPreferenceChangeListener(this);

        Preference tutorialPreference = findPreference(getString(R.string.tut_pref_key));
        UIUtilities.setPreferenceFont(tutorialPreference, mContext);

        PreferenceCategory otherCategory = (PreferenceCategory) findPreference(getString(R.string.other_category_key));
        UIUtilities.setPreferenceCategoryFont(otherCategory, mContext);

        setAppVersionPrefs();
        GoogleAnalyticsUtilities.setTracker(mContext, "Settings Screen", -1);
    }

    /**
     * Register and unregister tags in OneSignal
     */
    private void registerOneSignal(List<String> tagsToBeRegistered, @Nullable List<String> tagsToBeUnRegistered) {

        // The all-tags-registered flag becomes false whenever at least one tag is unregistered. It
        // becomes true otherwise, including when the unregister list is null or empty.
        if (tagsToBeUnRegistered != null && tagsToBeUnRegistered.size() > 0) {
            SettingsDataHelper.setAllTagsRegistered(false);
        } else {
            SettingsDataHelper.setAllTagsRegistered(true);
        }
        // Both lists are copied into new ArrayLists before being handed to the manager, and a null
        // unregister list becomes an empty one.
        OneSignalManager.getInstance(getActivity().getApplication()).registerNotificationTags(new ArrayList<>(tagsToBeRegistered),
                tagsToBeUnRegistered != null ? new ArrayList<>(tagsToBeUnRegistered) : new ArrayList<String>());

    }

    /**
     * Sets the application version name in the settings screen
     */
    private void setAppVersionPrefs() {
        try {
            String key = getString(R.string.verison_pref_key);
            // Nothing is shown when the key resource is empty or the context is missing. Any
            // failure, such as the key matching no preference, is logged instead of thrown.
            if (!TextUtils.isEmpty(key) && mContext != null) {
                Preference appVersionBuild = findPreference(key);
                appVersionBuild.setTitle(getString(R.string.version_pref_title));
                String appVersion = UIUtilities.getAppVersion(mContext);
                appVersionBuild.setSummary(appVersion);

                UIUtilities.setPreferenceFont(appVersionBuild, mContext);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Checks if in app notification model is valid or not
     *
     * @return boolean: true if the model is valid , otherwise false
     */
    private boolean isTagsValid() {
        InAppNotification app = Globals.getInstance().getInAppNotification();
        // True only when the global model exists and carries a non-empty tag list.
        return app != null && app.getTags() != null && app.getTags().size() > 0;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // The new value is the selected entry value as a string, parsed to an int and matched
            // against the SettingsDataHelper constants. A non-numeric value throws, is logged by
            // the catch below and changes nothing.
            switch (Integer.valueOf((String) newValue)) {
                case SettingsDataHelper.NOTIFICATION_ACTIVE: // subscribing to notifications
                    // The subscription is turned on in any case. Without valid tags the tag picker
                    // stays away and no tags are registered.
                    OneSignal.setSubscription(true);
                    if (isTagsValid()) {
                        notificationCategory.addPreference(notificationActivePref);
                        CharSequence[] mCheckedTags = notificationActivePref.getCheckedValues();
                        ArrayList<String> mTags = new ArrayList<>();
                        for (CharSequence mCheckedTag : mCheckedTags) {
                            String name = (String) mCheckedTag;
                            mTags.add(name);
                        }
                        registerOneSignal(mTags, new ArrayList<String>());
                        notificationActivePref.setEnabled(true);
                    }
                    break;
                case SettingsDataHelper.NOTIFICATION_NON_ACTIVE: // unsubscribing from notifications
                    // The checked tags are read before the picker is disabled and removed, and all
                    // of them are unregistered while none are registered. If at least one tag was
                    // checked, the tags are also marked as not all registered.
                    CharSequence[] checkedTags = notificationActivePref.getCheckedValues();
                    ArrayList<String> tagsArray = new ArrayList<>();
                    for (CharSequence mCheckedTag : checkedTags) {
                        String name = (String) mCheckedTag;
                        tagsArray.add(name);
                    }
                    notificationActivePref.setEnabled(false);
                    notificationCategory.removePreference(notificationActivePref);
                    registerOneSignal(new ArrayList<String>(), tagsArray);
                    // The subscription is switched off only after the tags have been handed over
                    // for unregistering.
                    OneSignal.setSubscription(false);
                    break;
                default:
                    break;

            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
        // Returning true lets the list store the new value in every case, even when the handling
        // above failed.
        return true;
    }

    @Override
    public void OnMultiSelectListDialogClosed(List<String> values, List<String> mRemovedTags) {
        // The values are registered and mRemovedTags unregistered, so a dialog close that removes
        // no tags marks every tag as registered.
        registerOneSignal(values, mRemovedTags);
    }
}
