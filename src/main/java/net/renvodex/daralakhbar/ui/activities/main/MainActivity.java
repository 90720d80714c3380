/*
 * Hosts the home feed and a side menu drawer. onCreate sets up the toolbar and, on a fresh start
 * only, adds the home and side menu fragments, opens the tutorial on first run, replays a stored
 * unread notification and runs the update and message checks. The toolbar's home button toggles
 * the drawer at the end edge, back closes the drawer before leaving, and isActive tracks whether
 * the screen is between onStart and onStop.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.engine.utilities.GeneralUtilities;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.activities.home.HomeFragment;
import net.renvodex.daralakhbar.ui.activities.settings.TutorialActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

/**
 * The main screen: the home feed, with the side menu in a drawer at the end edge.
 */
public class MainActivity extends CustomFragmentActivity {

    /**
     * Read by isActive(); true only between onStart and onStop.
     */
    private boolean isActive;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionBarToolbar);
        initActionBar();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // On recreation, such as after rotation, the fragment manager restores both fragments
        // itself, and the tutorial, notification and checks are not repeated.
        if (savedInstanceState == null) {
            // HomeFragment reads its section id from the arguments; 0 is the main home.
            HomeFragment homeFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("secId", 0);
            homeFragment.setArguments(bundle);
            // Both containers are filled in one transaction, so they appear together.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, homeFragment)
                    .replace(R.id.side_menu_container, new SideMenuListFragment())
                    .commit();

            DataStorageManager storageManager = DataStorageManager.getInstance();
            if (storageManager.isFirstTimeRunApp()) {
                startActivity(new Intent(this, TutorialActivity.class));
            }
            // A push opened while the app was closed was stored by OneSignalPushActivity.
            if (!storageManager.isNotificationRead()) {
                handleNotification(storageManager.getNotificationType(), storageManager.getNotificationId());
            }
            // Any Throwable from the checks is only logged, so the home screen still opens.
            try {
                GeneralUtilities.checkUpdates(this);
                GeneralUtilities.checkMessage(this);
            } catch (Throwable throwable) {
                Logger.Log_E(throwable);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        clearCurrentActivityRefs();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's navigation icon opens and closes the side menu.
            case android.R.id.home:
                GoogleAnalyticsUtilities.setTrackerAppInterActions(this, GoogleAnalyticsUtilities.EVENT_MENU_ICON, "Home");
                // Uses the same END gravity as the drawer, so it opens from the end edge, which is
                // the left edge in right-to-left layouts.
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise finish() leaves the activity directly rather
        // than through the default back handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            finish();
        }
    }
}
