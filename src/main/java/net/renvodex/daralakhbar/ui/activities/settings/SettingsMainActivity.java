/*
 * Hosts the settings screen: it sets the layout and toolbar, then places a SettingsFragment in the
 * content container, and the toolbar home button acts as back.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;

/**
 * App "settings" custom activity class extends {@link CustomFragmentActivity}
 */
public class SettingsMainActivity extends CustomFragmentActivity {
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionToolbar);
        initActionBar();
        // SettingsFragment is a framework PreferenceFragment, so the platform fragment manager is
        // used here instead of the support one; each onCreate replaces the container's content
        // with a new instance.
        getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
    }

    @Override
    public boolean isActive() {
        // Reports true, where the tutorial screen reports false.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
