/*
 * Fills both the shown entries and their stored values from the tags of Globals' in-app
 * notification info, once when built and again before each dialog, so tags that arrive after
 * construction still appear. On a confirmed close it compares the set saved before the dialog with
 * the new one and hands both results to the optional listener.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;

/**
 * Multi-choice list of the app info's notification tags, kept under the preference key. All tags
 * are checked until the user chooses. When the dialog is confirmed the listener gets the checked
 * tags and the ones unchecked in that dialog.
 */
public class MultiSelectListPreference extends android.preference.MultiSelectListPreference {

    private OnMultiSelectListDialogClosed onMultiSelectListDialogClosed;

    public MultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTags();
        setDefaultValue(new HashSet<String>(getTags()));
    }

    public void setOnMultiSelectListDialogClosed(OnMultiSelectListDialogClosed onMultiSelectListDialogClosed) {
        this.onMultiSelectListDialogClosed = onMultiSelectListDialogClosed;
    }

    /**
     * The checked tags, each a String.
     */
    public CharSequence[] getCheckedValues() {
        return getValues().toArray(new String[getValues().size()]);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        setTags();
        super.onPrepareDialogBuilder(builder);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The copy must be taken before super runs, because a confirmed close makes super store
        // the new choice, after which getValues returns it.
        Set<String> oldValues = new HashSet<String>(getValues());
        super.onDialogClosed(positiveResult);
        if (positiveResult && onMultiSelectListDialogClosed != null) {
            // Example: stored {a, b, c}, user leaves {a, c} checked; removeAll leaves {b}, passed
            // as removedTags.
            oldValues.removeAll(getValues());
            onMultiSelectListDialogClosed.OnMultiSelectListDialogClosed(new ArrayList<String>(getValues()),
                    new ArrayList<String>(oldValues));
        }
    }

    private void setTags() {
        CharSequence[] tags = getTags().toArray(new CharSequence[getTags().size()]);
        setEntries(tags);
        setEntryValues(tags);
    }

    private static List<String> getTags() {
        InAppNotification app = Globals.getInstance().getInAppNotification();
        // Missing notification info or a null tag list gives an empty list, so the entries become
        // an empty array and the default an empty set.
        return app != null && app.getTags() != null ? app.getTags() : new ArrayList<String>();
    }

    public interface OnMultiSelectListDialogClosed {
        void OnMultiSelectListDialogClosed(List<String> values, List<String> removedTags);
    }
}
