/*
 * Lists the sources of a news story and opens a tapped source's link in the in-app browser.
 * onCreate reads the sources and a news id from the launching Intent's extras. It has to do that
 * before it builds the NewsSourcesAdapter, because the adapter takes the list as it stands at that
 * moment. The news id is reported to the analytics tracker. isActive follows the start/stop
 * lifecycle.
 */
package net.renvodex.daralakhbar.ui.activities.news.newssources;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Source;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.news.newssources.adapter.NewsSourcesAdapter;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class NewsSourceListActivity extends CustomFragmentActivity implements ListView.OnItemClickListener {
    /**
     * Stays null if the extras lack "news_source_list", or if reading them throws; the adapter
     * then shows no rows.
     */
    @Nullable private ArrayList<Source> listOfSources;
    private boolean isActive;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int news_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_source);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionBarToolbar);
        initActionBar();

        // Must run before setAdapter, since the adapter is handed listOfSources as it stands at
        // this point.
        getDataFromIntent(getIntent());

        ListView mNewsSourceListView = (ListView) findViewById(R.id.list_news_sources_listview);
        mNewsSourceListView.setAdapter(new NewsSourcesAdapter(this, listOfSources));
        mNewsSourceListView.setOnItemClickListener(this);

        GoogleAnalyticsUtilities.setTracker(this, "NEWS Source List", news_id);
    }

    private void getDataFromIntent(@Nullable Intent receivedIntent) {
        try {
            // The extras are read through getIntent(), which is the same Intent passed in from
            // onCreate.
            if (receivedIntent != null && receivedIntent.getExtras() != null) {
                Bundle dataBundle = getIntent().getExtras();
                listOfSources = dataBundle.getParcelableArrayList("news_source_list");
                news_id = getIntent().getExtras().getInt("newsId",0);
            } else {
                listOfSources = new ArrayList<>(0);
            }
        } catch (Throwable e) {
            // Any failure while reading the extras is only logged, so the fields keep whatever
            // values were set before the failure.
            Logger.Log_E(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves the same as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean isActive() {
        // True only between onStart and onStop.
        return isActive;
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The list can be null or empty, so it is checked before indexing it by the clicked
            // position.
            if (listOfSources != null && listOfSources.size() > 0) {
                Source source = listOfSources.get(position);
                // Sources with a null or empty link are ignored, and the tap does nothing.
                if (source != null && !TextUtils.isEmpty(source.getNews_link()))
                    UIManager.startInAppBrowserScreenActivity(this, source.getNews_link());
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }
}
