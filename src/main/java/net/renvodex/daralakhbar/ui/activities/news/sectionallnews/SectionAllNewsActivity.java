/*
 * Hosts a SectionAllNewsFragment, created with argument 0, in the allNewsContent container under a
 * toolbar. The callback lets the toolbar's page title be shown or hidden. The fragment is added
 * only on a fresh start, because after the activity is recreated the FragmentManager restores it.
 * The menu handles two items: up goes back and send_feedback opens Instabug; any other item goes
 * to the superclass.
 */
package net.renvodex.daralakhbar.ui.activities.news.sectionallnews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.instabug.library.Instabug;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;

/**
 * Provides All news of section
 */
public class SectionAllNewsActivity extends CustomFragmentActivity implements CustomFragmentActivity.onActionBarTitleVisibilityChanged {

    private ArabicRegularTextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.section_all_news_activity);
        // Clears the window's background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        Toolbar actionBarToolBar = (Toolbar) findViewById(R.id.actionBarToolBar);
        title =  (ArabicRegularTextView) findViewById(R.id.PageTitle);

        setSupportActionBar(actionBarToolBar);
        initActionBar();

        // On recreation the saved fragment is restored, and adding it again here would stack a
        // second copy.
        if(savedInstanceState==null) {
            setInitialFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.send_feedback:
                Instabug.invoke();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setInitialFragment() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag lets the fragment be found later through findFragmentByTag.
        ft.replace(R.id.allNewsContent, SectionAllNewsFragment.newInstance(0), "mNewsAllFragment");
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean isActive() {
        // Returns false whatever the lifecycle state is.
        return false;
    }

    @Override
    public void setActionBarTitleVisibility(int visibility) {
        // The title view may be null if the layout lacks PageTitle, so the call is skipped in that
        // case.
        if(title != null) {
            title.setVisibility(visibility);
        }
    }
}
