/*
 * Shows one video's details with its related videos listed under them or, when the arguments mark
 * the page as an ad slot, only a banner ad. onActivityCreated loads the arguments into the
 * VMVideoDetails model and picks one of the two paths. On the video path, a video already present
 * in the arguments is drawn at once, and then a details request is sent. The answer arrives in
 * sendDataTobeShown, which either refreshes the header already drawn or builds it the first time.
 * Night mode and font sizes are read from DataStorageManager and reapplied whenever preferences
 * change while the page is resumed. The settings bar callbacks write them back.
 */
package net.renvodex.daralakhbar.ui.activities.videos.details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.ViewModel.NewsDetailsSettingsComponent;
import net.renvodex.daralakhbar.ui.ViewModel.VideoDetailsComponent;
import net.renvodex.daralakhbar.ui.activities.comments.CommentsActivity;
import net.renvodex.daralakhbar.ui.activities.videos.details.adapters.FeaturedVideosAdapter;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class VideoDetailsFragment extends ServiceFragment implements AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener, NewsDetailsSettingsComponent.OnNewsDetailsSettingsComponentListener {

    private ListView relatedListView;
    /**
     * Header view of the list that holds the video's own details. It exists only on the video path
     * and is built in viewsInit.
     */
    private VideoDetailsComponent mVideoDetailsComponent;

    private View videoDetailsView, videoListLayout;
    private TextView emptyContent;
    private FeaturedVideosAdapter mFeaturedAdapter;
    /**
     * Model holding the arguments and the loaded video. The request id, the tracker values and the
     * outgoing intents are all read from it.
     */
    private VMVideoDetails vm;

    /**
     * True while the details request is awaited. isRunning() returns it.
     */
    private boolean isRunning;
    private Context mContext;

    private ProgressBar loadingProgress;

    private PublisherAdView adViewContainer;
    private ScrollView mAdLayoutContainer;

    private DataStorageManager storageManager;
    private NewsDetailsSettingsComponent newsDetailsSettingComponent;
    /**
     * Value from GoogleAnalyticsUtilities.startTimer. sendDataTobeShown turns it into an elapsed
     * time for the tracker.
     */
    private Long time;

    /**
     * Set once a video from the arguments has been drawn, so that the next result updates that
     * header instead of adding a second one. It is cleared after that update.
     */
    private boolean updateView = false;

    public VideoDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mContext = getActivity();
        // Created here so that onResume, onPause and onDestroy find an ad view on either path,
        // including the video path where no ad is shown.
        adViewContainer = new PublisherAdView(mContext);
        vm = new VMVideoDetails();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoDetailsView = inflater.inflate(R.layout.videos_list, container, false);
        mAdLayoutContainer = (ScrollView) videoDetailsView.findViewById(R.id.videos_container);
        return videoDetailsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The storage manager must exist before viewsInit, whose font and mode setup reads from
        // it, and before onResume registers the listener.
        setupStorageManager();
        vm.updateModelWithArgument(getArguments());

        // Ad pages skip viewsInit, so relatedListView, emptyContent and mVideoDetailsComponent
        // stay null there.
        if (vm.isAdFragment())
            prepareAds();
        else
            prepareVideosData();
    }

    private void prepareVideosData() {
        viewsInit();
        // Trace with a video in the arguments: updateView is still false, so sendDataTobeShown
        // builds the header from it. updateView then becomes true, and the later answer goes to
        // updateView(). Without such a video, the answer builds the header itself.
        if (vm.hasValidVideo()) {
            sendDataTobeShown(vm.getVideo(), ServicesConstant.SERVICE_ID_VIDEO_DETAILS);
            updateView = true;
        }
        // Set after the local display, which clears the flag, so that it reflects the request
        // started below.
        isRunning = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_VIDEO_DETAILS);
    }

    private void prepareAds() {
        loadingProgress = (ProgressBar) videoDetailsView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);

        newsDetailsSettingComponent = (NewsDetailsSettingsComponent) videoDetailsView.findViewById(R.id.newsDetailsSettingComponent);
        newsDetailsSettingComponent.setVisibility(View.GONE);

        try {
            // The ad view from onCreate is destroyed and replaced with one bound to the current
            // activity. Any failure is only logged.
            if (adViewContainer != null)
                adViewContainer.destroy();
            adViewContainer = new PublisherAdView(getActivity());
            UIUtilities.createAdView(mAdLayoutContainer, adViewContainer, getActivity());
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void setupStorageManager() {
        storageManager = DataStorageManager.getInstance();

        // First use in the process: the singleton is set up with this context and then fetched
        // again.
        if (storageManager == null) {
            DataStorageManager.setUpDataStorageManager(mContext);
            storageManager = DataStorageManager.getInstance();
        }
    }

    private void viewsInit() {
        relatedListView = (ListView) videoDetailsView.findViewById(R.id.items_list);
        relatedListView.setOnItemClickListener(this);

        newsDetailsSettingComponent = (NewsDetailsSettingsComponent) videoDetailsView.findViewById(R.id.newsDetailsSettingComponent);
        newsDetailsSettingComponent.setListener(this);
        newsDetailsSettingComponent.setListViewAndAnimatorView(relatedListView);

        loadingProgress = (ProgressBar) videoDetailsView.findViewById(R.id.loading_progress);

        emptyContent = (TextView) videoDetailsView.findViewById(R.id.empty_text);
        emptyContent.setTextColor(Color.WHITE);
        UIUtilities.setBoldTextFont(emptyContent, mContext);

        videoListLayout = videoDetailsView.findViewById(R.id.videoListLayout);

        mVideoDetailsComponent = new VideoDetailsComponent(mContext);

        // Needs storageManager and mVideoDetailsComponent, and both are set before this call.
        setupFontColorAndSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the video path listens, because setupFontColorAndSize calls mVideoDetailsComponent
        // without a null check and the ad path never creates it.
        if (!vm.isAdFragment())
            storageManager.setSharePrefsListener(this);
        if (adViewContainer != null)
            adViewContainer.resume();
    }

    @Override
    public void onPause() {
        if (adViewContainer != null)
            adViewContainer.pause();
        super.onPause();
        // Removal runs on both paths, although on the ad path no listener was added.
        storageManager.removeSharedPrefsListener(this);
    }

    @Override
    public void onDestroy() {
        if (adViewContainer != null)
            adViewContainer.destroy();
        super.onDestroy();
    }

    private void setupFontColorAndSize() {
        switchReadingMood(storageManager.getReadingMode());
        mVideoDetailsComponent.setViewsFontSize(storageManager.getFontSize(), storageManager.getTitleFontSize());
    }

    /**
     * Either view may not exist yet. The adapter is made only when related videos first arrive, so
     * earlier calls skip it.
     */
    private void switchReadingMood(boolean isNightMode) {
        if (mVideoDetailsComponent != null) {
            mVideoDetailsComponent.switchReadMode(isNightMode);
        }
        if (mFeaturedAdapter != null) {
            mFeaturedAdapter.switchReadMode(isNightMode);
            mFeaturedAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        // Parameters of the details request: the single key "id" holds the video id as text, so
        // 1234 becomes "1234".
        ArrayMap<String, String> uiData = new ArrayMap<>();
        uiData.put("id", String.valueOf(vm.getVideoId()));

        return uiData;
    }

    @Override
    protected void sendDataTobeShown(@Nullable Object data, String serviceId) {

        // The time elapsed since startTimer is sent with the screen name, the video id and the
        // isFromNotification flag.
        time = GoogleAnalyticsUtilities.endTimer(time);
        GoogleAnalyticsUtilities.setTracker(mContext, "Videos Details Screen", vm.getVideoId(), vm.isFromNotification(), time);
        // A null result is treated like a failed request and shows the empty text.
        if (data != null) {
            if (updateView) {
                updateView((Videos) data);
                updateView = false;
            } else
                fillingDetailsView((Videos) data);
            isRunning = false;
        } else
            handleException(null);
    }

    private void fillingDetailsView(@NonNull Videos video) {
        // The model is filled first because the sponsor lookup and the header binding both read
        // from it.
        vm.fillingVideo(video);
        addSponsorImage();

        mVideoDetailsComponent.bindData(vm);

        // The header is added as not selectable, and before relatedViewInit may set the adapter,
        // since older ListView versions refuse headers added after setAdapter. This header is why
        // list positions are shifted by one.
        relatedListView.addHeaderView(mVideoDetailsComponent, null, false);
        relatedViewInit();

        loadingProgress.setVisibility(View.GONE);
        relatedListView.setVisibility(View.VISIBLE);
    }

    private void addSponsorImage() {
        try {
            // The context is cast to CustomFragmentActivity. A failure in the cast or in the
            // lookup is only logged.
            UIManager.checkVideoDetailsSponsor((CustomFragmentActivity) mContext, vm.getSectionIds(), (ImageView) videoDetailsView.findViewById(R.id.sponsor_img));
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }

    private void relatedViewInit() {
        // With no valid related videos nothing changes. Otherwise the first call creates the
        // adapter, and later calls swap in the new list and redraw.
        if (vm.hasValidRelatedVideo()) {
            if (mFeaturedAdapter == null) {
                mFeaturedAdapter = new FeaturedVideosAdapter(mContext, vm.getRelatedVideos());
                relatedListView.setAdapter(mFeaturedAdapter);
            } else {
                mFeaturedAdapter.setmFeaturedVideos(vm.getRelatedVideos());
                mFeaturedAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateView(@Nullable Videos video) {
        try {
            if (video != null) {
                // Refreshes the existing header instead of adding another one. Errors are logged
                // so that a bad update does not end the screen.
                vm.fillingVideo(video);
                mVideoDetailsComponent.updateData(vm);
                relatedViewInit();
                // Hides the empty text in case an earlier failure showed it.
                emptyContent.setVisibility(View.GONE);
            } else
                handleException(null);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> adapter, View view, int position, long id) {
        // Undo the header offset: the first related video is at position 1, so relatedPosition = 0.
        // Tapping the header gives relatedPosition = -1. Only an index the model accepts opens a
        // video.
        int relatedPosition = position - 1;
        if (vm.isRelatedVideosHasValidVideo(relatedPosition))
            UIManager.startVideoDetailsActivity(mContext, vm.getRelatedVideos(), relatedPosition, false, -1, false, "", false);
    }


    @Override
    protected void handleException(ServiceException exception) {
        // Tracked without an elapsed time, unlike the success path.
        GoogleAnalyticsUtilities.setTracker(mContext, "Videos Details Screen", vm.getVideoId(), vm.isFromNotification());
        loadingProgress.setVisibility(View.GONE);
        emptyContent.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            default:
                // Every item is reported as handled, and nothing else is done.
                return true;
        }
    }

    public void shareVideos(@NonNull Context context) {
        // Does nothing without a valid video. Otherwise the model's share intent goes through a
        // system chooser.
        if (context == null || !vm.hasValidVideo())
            return;
        context.startActivity(Intent.createChooser(vm.getShareVideoIntent(), context.getString(R.string.share_video)));
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        setupFontColorAndSize();
    }

    @NonNull
    public Intent putIntentResults() {
        // The extra "isRunning" carries what cancelRunningTasks returns, so building this intent
        // also runs that call.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isRunning", cancelRunningTasks());
        return returnIntent;
    }


    @Override
    public void onStop() {
        super.onStop();
        cancelRunningTasks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onStop();
    }

    /* --- Settings ---*/
    @Override
    public void onShareListener() {
        shareVideos(mContext);
    }

    @Override
    public void onShowCommentsListener() {
        // Comments open only when the model allows it, with the model's bundle passed as extras.
        if (vm.isValidForComment()) {
            Intent showAllCommentsIntent = new Intent(mContext, CommentsActivity.class);
            showAllCommentsIntent.putExtras(vm.getCommentBundle());
            getActivity().startActivity(showAllCommentsIntent);
        }
    }

    @Override
    public void onFontIndicatorChanged(int fontSize, int titleFontSize) {

        // The new sizes are shown at once and then stored, so they still apply the next time the
        // screen is built.
        mVideoDetailsComponent.setViewsFontSize(fontSize, titleFontSize);

        storageManager.setFontSize(fontSize);
        storageManager.setTilteFontSize(titleFontSize);
    }

    @Override
    public void onNightModeActivated() {
        // The mode is stored first, then applied to the header and, if present, to the related
        // rows.
        storageManager.setReadingMode(true);
        switchReadingMood(true);
    }

    @Override
    public void onMorningModeActivated() {
        storageManager.setReadingMode(false);
        switchReadingMood(false);
    }

}
