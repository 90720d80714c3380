/*
 * Hosts one AllVideosFragment for section 0 under a toolbar and serves as the callback that the
 * fragment's search view uses to show or hide the page title. isActive is true only between
 * onStart and onStop and is reported through isActive(). Toolbar selections either open Instabug
 * feedback or act as back navigation, and anything else goes to the base class.
 */
package net.renvodex.daralakhbar.ui.activities.videos.allvideos;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.instabug.library.Instabug;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;

public class AllVideosActivity extends CustomFragmentActivity implements
        CustomFragmentActivity.onActionBarTitleVisibilityChanged {

    private boolean isActive;
    private ArabicRegularTextView PageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_videos);
        // Removing the window background leaves all drawing to the inflated layout.
        getWindow().setBackgroundDrawable(null);
        Toolbar actionBarToolBar = (Toolbar) findViewById(R.id
                .actionBarToolBar);
        setSupportActionBar(actionBarToolBar);

        initActionBar();
        PageTitle = (ArabicRegularTextView) findViewById(R.id.PageTitle);
        // This runs on every onCreate, including recreation, so any restored fragment under this
        // container is swapped for a new section-0 instance.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.allVideoContent,
                        AllVideosFragment.newInstance(0), "mVideoAllFragment").commit();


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

    // called when an action bar button/menu item is clicked
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handled items fall through to return true; unknown ids go to the base class's result
        // instead.
        switch (item.getItemId()) {
            case R.id.send_feedback:
                Instabug.invoke();
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setActionBarTitleVisibility(int visibility) {
        // PageTitle is null until onCreate's lookup runs, or if the layout has no such view, so
        // early or stray calls are ignored.
        if (PageTitle != null)
            PageTitle.setVisibility(visibility);

    }
}
