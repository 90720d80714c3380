/*
 * Shows video details in a ViewPager built either from a list of videos passed in the intent, with
 * ad pages mixed in, or from a single video id. getDataFromIntent must run before initComponents,
 * because the pager adapter is built from the list, id and notification flag it sets. Paging near
 * the end of the list loads more videos through the search or all-videos service, and
 * sendDataTobeShown hands each response to the adapter. onPageSelected, onPageScrollStateChanged
 * and onPageScrolled share selectedIndex, mPageEnd and callHappened, so that only one load is
 * started per approach to the end.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.ServiceActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.adapters.VideosDetailsStatePagerAdapter;
import net.renvodex.daralakhbar.ui.search.SearchListActivity;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class VideoDetailsActivity extends ServiceActivity implements ViewPager.OnPageChangeListener {

    private VideoDetailsFragment mVideoDetailsFragment;
    private ArrayList<Videos> mVideosList;
    private VideosDetailsStatePagerAdapter adapter;
    private int mSelectedPos;
    private int videoID;
    private boolean loadMore;
    private boolean isFromSearch;
    private boolean isFromVideoList;
    private int secId;
    private boolean isRunning;
    private boolean mPageEnd;
    private boolean isActive;
    private String searchKeyword;
    private int selectedIndex;
    private boolean callHappened;
    private boolean isFromNotification = false;
    private boolean isFromHome;

    private int currentPageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.actionBarToolBar);
        setSupportActionBar(actionBarToolbar);
        initActionBar();

        TextView videoTitle = (TextView) findViewById(R.id.videoTitle);
        UIUtilities.setBoldTextFont(videoTitle , this);
        // Intent data is read first: it fills mVideosList, videoID and the start position that
        // initComponents uses.
        getDataFromIntent(getIntent());
        initComponents(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
    }

    private void initComponents(@Nullable Bundle savedInstanceState) {
        // The position comes back from DataStorageManager, where getDataFromIntent stored it after
        // any shift for ad pages.
        mSelectedPos = DataStorageManager.getInstance().getVideoPosition();
        mVideoDetailsFragment = new VideoDetailsFragment();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        // restores the videos list after a configuration change such as orientation (a screen
        // opened with only a video id saved none and is built from the id again)
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("mVideosList") != null) {
            mVideosList = savedInstanceState.getParcelableArrayList("mVideosList");
            adapter = new VideosDetailsStatePagerAdapter(getSupportFragmentManager(),
                    mVideosList,false, isFromNotification);

            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Without a list, the adapter is built from the single video id taken from the intent.
            adapter = mVideosList != null ? new VideosDetailsStatePagerAdapter(getSupportFragmentManager(),
                    mVideosList,false, isFromNotification) :
                new VideosDetailsStatePagerAdapter(getSupportFragmentManager(),
                        videoID,false, isFromNotification);

            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        pager.setCurrentItem(mSelectedPos);
        pager.addOnPageChangeListener(this);
    }

    private void getDataFromIntent(@Nullable Intent receivedIntent) {
        if (receivedIntent != null) {
            //check if this activity launched from notification or not
            isFromNotification = receivedIntent.hasExtra("push_notification_key") &&
                    receivedIntent.getBooleanExtra("push_notification_key", false);
            mSelectedPos = receivedIntent.getExtras().getInt("selectedVideoPos");
            mVideosList = receivedIntent.getParcelableArrayListExtra("videosList");
            if (mVideosList != null) {
                // Ad pages are mixed in only when a list was passed, never for a screen opened by
                // video id.
                setAdsForVideos();
            loadMore = receivedIntent.getBooleanExtra("loadMore", false);
            if (loadMore) {
                secId = receivedIntent.getIntExtra("secId", 0);
                isFromSearch = receivedIntent.getBooleanExtra("fromSearch", false);
                isFromVideoList = receivedIntent.getBooleanExtra("fromNewsList", false);
                // grab the current page number received from the intent to use only when execute the service for next page
                currentPageNumber = receivedIntent.getIntExtra("currentPage", 1);
                if (isFromSearch) {
                    searchKeyword = receivedIntent.getStringExtra("query");
                }
            }} else {
                videoID= receivedIntent.getIntExtra("videoId" ,0);
                Logger.Log_V("video id : "+videoID);
            }
            // The position is stored even when no list came in, so that initComponents reads the
            // value from this intent.
            DataStorageManager.getInstance().setVideoPosition(mSelectedPos);
        }
    }

    /**
     * Puts one ad page after every AdsViewRepeat videos and shifts the selected position to match.
     * For example, with 10 videos and a repeat of 3, ads follow videos 3, 6 and 9, giving 13
     * pages. A selected position of 7 becomes 7 + 7/3 = 9.
     */
    private void setAdsForVideos(){
        boolean adsEnabled = Globals.getInstance().isAdsPagerEnabledPerVersion();
        int AdsViewRepeat = Globals.getInstance().getAdsRepeatCount();
        if(adsEnabled && AdsViewRepeat >0){
            int size = mVideosList.size();
            // This is one extra slot for each full group of AdsViewRepeat videos. It is only the
            // starting capacity of the new list.
            int newSize = size+(size/AdsViewRepeat);
            ArrayList<Videos> listOfVideosWithAds = new ArrayList<>(newSize);
            int c =0;
            for (int i = 0; i < size; i++) {
                listOfVideosWithAds.add(mVideosList.get(i));
                c++;
                // c counts the videos added since the last ad page. Resetting it to 0 starts the
                // next group.
                if(AdsViewRepeat >0&&c == AdsViewRepeat){
                    // a video with this id marks an ad page
                    Videos videosAds = new Videos();
                    videosAds.setVideo_id(ServicesConstant.INTENT_KEY_AD_ID);
                    listOfVideosWithAds.add(videosAds);
                    c=0;
                }
            }
            mSelectedPos = AdsViewRepeat>0? mSelectedPos+(mSelectedPos/AdsViewRepeat): mSelectedPos;
            mVideosList=listOfVideosWithAds;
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

    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(@NonNull String serviceId) {
        ArrayMap<String, String> uiData = new ArrayMap<>();
        // The all-videos request pages by section id and page number.
        if (serviceId.equals(ServicesConstant.SERVICE_ID_ALL_VIDEOS)) {
            uiData.put("id", String.valueOf(secId));
            uiData.put("page", String.valueOf(currentPageNumber));
            uiData.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
        }  else if (serviceId.equals(ServicesConstant.SERVICE_ID_VIDEOS_SEARCH)) {
            // Search pages by keyword and by the date of the last result received, kept in
            // SearchListActivity, not by page number.
            uiData.put("keyword", searchKeyword);
            uiData.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
            uiData.put("lastdate", SearchListActivity.getLastReceivedDate());
        }
        return uiData;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the screen was opened by id, this list is null, so on restore initComponents
        // rebuilds the pager from the id.
        outState.putParcelableArrayList("mVideosList", mVideosList);
    }

    @Override
    protected void sendDataTobeShown(Object data, @NonNull String serviceId) {
        List<Videos> videosList = (List<Videos>) data;
        if (serviceId.equals(ServicesConstant.SERVICE_ID_ALL_VIDEOS)) {
            if (videosList.size() > 0) {
                // The adapter's list is replaced by this page. After an empty page, callHappened
                // stays true, so onPageScrolled starts no further all-videos load.
                adapter.setVideos(videosList);
                currentPageNumber++;
                callHappened = false;
            }
        } else if (serviceId.equals(ServicesConstant.SERVICE_ID_VIDEOS_SEARCH)) {
            if (videosList.size() > 0) {
                // The last result's date becomes the starting point for the next search request.
                SearchListActivity.setLastReceivedDate(videosList.get(videosList.size() - 1).getSource_date());
                callHappened = false;
            }
            SearchListActivity.setUpdatedFromThePager(true);
            // The list is handed to the adapter even when empty. callHappened is cleared only when
            // results arrived.
            adapter.setVideos(videosList);
        }
        isRunning = false;
    }



    @Override
    public void onBackPressed() {
        putIntentResults();
        finish();
    }

    private void putIntentResults() {
        // The result intent comes from the details fragment and is set as RESULT_OK before the
        // activity finishes.
        setResult(RESULT_OK, mVideoDetailsFragment.putIntentResults());
    }

    @Override
    protected void handleException(ServiceException exception) {
        // A failed load lets the next approach to the end try again.
        isRunning = false;
        callHappened = false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar home button takes the same path as back, so the result is set here too.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A load starts only if the last scroll-state change marked the end, the pager still sits
        // on that page, no request is pending and the intent allowed loading more.
        if (mPageEnd && position == selectedIndex && !callHappened && loadMore) {
            Logger.Log_E("Load more Videos");
            mPageEnd = false;
            // This blocks further loads until sendDataTobeShown or handleException clears it.
            callHappened = true;
            if (isFromSearch) {
                isRunning = true;
                executeService(ServicesConstant.SERVICE_ID_VIDEOS_SEARCH);
                Logger.Log_E("Load more Videos (Search)");
            } else if (isFromVideoList) {
                isRunning = true;
                executeService(ServicesConstant.SERVICE_ID_ALL_VIDEOS);
                Logger.Log_E("Load more Videos Section All News");
            }
        } else {
            // Any other scroll callback clears the end mark, so it lasts only until the next
            // scroll callback after the state change.
            mPageEnd = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With 20 pages, the end is marked when the selected page is 16 or 19, so loading can
        // start four pages before the last.
        if (selectedIndex == adapter.getCount() - 4 || selectedIndex == adapter.getCount() - 1) {
            mPageEnd = true;
        }
    }

}
