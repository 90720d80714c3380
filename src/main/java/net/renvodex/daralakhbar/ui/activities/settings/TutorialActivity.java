/*
 * Shows the tutorial as swipeable image pages with an icon indicator under a toolbar. On the first
 * app run the title shows the skip-tutorial text, and every later opening shows the regular
 * tutorial title. The pager gets its pages from TutorialStateAdapter, and the indicator is bound
 * to that pager.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.viewpagerindicator.IconPageIndicator;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.activities.settings.adapters.TutorialStateAdapter;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * tutorial screen of the app
 * <p/>
 */
public class TutorialActivity extends CustomFragmentActivity {

    private ViewPager tutorialPager;
    private IconPageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_screen);

        /**sets the toolbar of the activity**/
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionToolbar);
        initActionBar();
        // initActionBar shows the home button only; the title set below must show too.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        DataStorageManager instance = DataStorageManager.getInstance();
        // The first-run flag is cleared as soon as this screen opens once, so the skip title
        // appears on that opening only.
        if (instance.isFirstTimeRunApp()) {
            setTitle(R.string.skip_tutorial);
            instance.setIsFirstTimeRunApp(false);
        } else {
            setTitle(R.string.tut_pref_title);
        }
        tutorialPager = (ViewPager) findViewById(R.id.tutorial_pager);
        pageIndicator = (IconPageIndicator) findViewById(R.id.indicator);

        tutorialPager.setAdapter(new TutorialStateAdapter(getSupportFragmentManager()));
        // The second argument starts the indicator and pager at the last index of
        // UIUtilities.TutorialScreens. For example, four screens open on index 3.
        pageIndicator.setViewPager(tutorialPager, UIUtilities.TutorialScreens.length - 1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home in the toolbar acts as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean isActive() {
        // Reports false, unlike the settings screen.
        return false;
    }
}
