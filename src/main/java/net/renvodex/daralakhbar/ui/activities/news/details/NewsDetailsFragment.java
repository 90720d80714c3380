/*
 * Fragment that shows one news item, with its related news in a list below it, or, when flagged as
 * an ad page, a single ad view. Arguments from newInstance feed VMNewsDetails in
 * onActivityCreated. A news item passed in is drawn at once as the list header, and the details
 * service is still run; its reply only refreshes that header and the related list. Reading mode
 * and font sizes come from DataStorageManager and are reapplied when preferences change while the
 * fragment is resumed, or when the settings component reports a change.
 */
package net.renvodex.daralakhbar.ui.activities.news.details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.ViewModel.NewsDetailsComponent;
import net.renvodex.daralakhbar.ui.ViewModel.NewsDetailsSettingsComponent;
import net.renvodex.daralakhbar.ui.activities.comments.CommentsActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.adapters.FeaturedNewsAdapter;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class NewsDetailsFragment extends ServiceFragment
        implements AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
        NewsDetailsSettingsComponent.OnNewsDetailsSettingsComponentListener {
    private Context mContext;
    private ProgressBar loadingProgress;
    private View newsDetailsView;
    private View emptyContent;
    private DataStorageManager storageManager;
    private NewsDetailsComponent newsDetailsComponent;
    private NewsDetailsSettingsComponent newsDetailsSettingComponent;
    private ListView featuredNewsListView;
    private FeaturedNewsAdapter mFeaturedNewsAdapter;
    /**
     * Start mark from startTimer, replaced by the elapsed value once endTimer is called in
     * sendDataTobeShown.
     */
    private Long time;
    /**
     * Reported to ServiceFragment through isRunning(); true while the details service reply is
     * still awaited.
     */
    private boolean isRunning;
    private PublisherAdView adViewContainer;
    private ScrollView mAdLayoutContainer;
    private VMNewsDetails vm;
    /**
     * True between drawing a passed-in news item and the service reply, so that the reply updates
     * the existing header and a failure leaves the shown item in place.
     */
    private boolean fromUpdateNewsDetailsView = false;

    public static NewsDetailsFragment newInstance(boolean hasNewsObject, ArrayList<News> newsList, int position,
                                                  int newsId, boolean isFromNotification, boolean isAds,
                                                  boolean isFromWidget) {
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        Bundle args = new Bundle();
        // With a news object the whole item is parcelled; otherwise only an id is stored, taken
        // from newsList at position when a list is given, so newsId is used only with a null list.
        if (hasNewsObject) {
            args.putParcelable("news", newsList.get(position));
        } else {
            args.putInt("newsId", newsList != null ? newsList.get(position).getNews_id() : newsId);
        }
        args.putBoolean("hasNewsObject", hasNewsObject);
        args.putBoolean("push_notification_key", isFromNotification);
        args.putBoolean("widget_notification_key", isFromWidget);
        args.putBoolean("isAds", isAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        vm = new VMNewsDetails();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newsDetailsView = inflater.inflate(R.layout.the_list, container, false);
        mAdLayoutContainer = (ScrollView) newsDetailsView.findViewById(R.id.news_container);
        return newsDetailsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupStorageManager();
        // The view model must be loaded from the arguments before isAdFragment can decide which
        // page to build.
        vm.updateModelWithArgument(getArguments());
        if (vm.isAdFragment()) {
            prepareAds();
        } else {
            prepareNewsData();
        }
    }

    private void prepareNewsData() {
        viewsInitialize();
        // A passed-in news item is drawn through the normal fill path before the flag is set;
        // setting the flag first would send it to the update path with no header yet added.
        if (vm.hasValidNews()) {
            sendDataTobeShown(vm.getNews(), ServicesConstant.SERVICE_ID_NEWS_DETAILS);
            fromUpdateNewsDetailsView = true;
        }
        // Set after the early draw, since that draw clears isRunning while the service call below
        // is still to come.
        isRunning = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_NEWS_DETAILS);
    }

    private void prepareAds() {
        // An ad page hides the sponsor image, progress bar and settings bar, leaving only the ad.
        newsDetailsView.findViewById(R.id.sponsor_img).setVisibility(View.GONE);
        loadingProgress = (ProgressBar) newsDetailsView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);
        newsDetailsSettingComponent = (NewsDetailsSettingsComponent) newsDetailsView.findViewById(R.id.newsDetailsSettingComponent);
        newsDetailsSettingComponent.setVisibility(View.GONE);
        try {
            // Any earlier ad view is destroyed before a new one is created and placed in the
            // scroll container.
            if (adViewContainer != null)
                adViewContainer.destroy();
            adViewContainer = new PublisherAdView(getActivity());
            UIUtilities.createAdView(mAdLayoutContainer, adViewContainer, getActivity());
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void setupStorageManager() {
        // The storage manager is a shared instance and is created here with this context if none
        // exists yet.
        storageManager = DataStorageManager.getInstance();
        if (storageManager == null) {
            DataStorageManager.setUpDataStorageManager(mContext);
            storageManager = DataStorageManager.getInstance();
        }
    }

    private void viewsInitialize() {
        featuredNewsListView = (ListView) newsDetailsView.findViewById(R.id.items_list);
        featuredNewsListView.setOnItemClickListener(this);
        newsDetailsSettingComponent = (NewsDetailsSettingsComponent) newsDetailsView.findViewById(R.id.newsDetailsSettingComponent);
        newsDetailsSettingComponent.setListener(this);
        newsDetailsSettingComponent.setListViewAndAnimatorView(featuredNewsListView);
        loadingProgress = (ProgressBar) newsDetailsView.findViewById(R.id.loading_progress);
        emptyContent = newsDetailsView.findViewById(R.id.empty_text);
        emptyContent.setVisibility(View.GONE);
        newsDetailsComponent = new NewsDetailsComponent(mContext);
        // Runs after the component exists but before the adapter is made, so only the header gets
        // the stored reading mode and font sizes here.
        setupFontColorAndSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only news pages listen for preference changes; ad pages have no views to restyle.
        if (!vm.isAdFragment())
            storageManager.setSharePrefsListener(this);
        if (adViewContainer != null) {
            adViewContainer.resume();
        }
    }

    @Override
    public void onPause() {
        if (adViewContainer != null) {
            adViewContainer.pause();
        }
        super.onPause();
        // Removed on every pause, including ad pages that never registered.
        storageManager.removeSharedPrefsListener(this);
    }

    @Override
    public void onDestroy() {
        if (adViewContainer != null) {
            adViewContainer.destroy();
        }
        super.onDestroy();
    }

    private void setupFontColorAndSize() {
        // Reading mode is applied before font sizes; both come from the stored preferences.
        boolean isNightMode = storageManager.getReadingMode();
        switchReadingMood(isNightMode);
        int fontSize = storageManager.getFontSize();
        int titleFontSize = storageManager.getTitleFontSize();
        newsDetailsComponent.setViewsFontSize(fontSize, titleFontSize);
    }

    private void switchReadingMood(boolean isNightMode) {
        // Each target is checked for null because this also runs before the adapter exists and, on
        // ad pages, before any component is made.
        if (newsDetailsComponent != null) {
            newsDetailsComponent.switchReadMode(isNightMode);
        }
        if (mFeaturedNewsAdapter != null) {
            mFeaturedNewsAdapter.switchReadMode(isNightMode);
            mFeaturedNewsAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        // Request parameters for the details service: only the news id, as a string.
        ArrayMap<String, String> uiData = new ArrayMap<>();
        uiData.put("id", String.valueOf(vm.getNewsId()));
        return uiData;
    }

    @Override
    protected void sendDataTobeShown(@Nullable Object data, String serviceId) {
        // The timer is closed on every delivery, including the early draw of a passed-in item;
        // prepareNewsData then starts a new one for the service call.
        time = GoogleAnalyticsUtilities.endTimer(time);
        GoogleAnalyticsUtilities.setTracker(mContext, "News Details Screen", vm.getNewsId(), vm.isFromNotification(), time);
        if (data != null) {
            // The first delivery builds the header view; a later one while the flag is set only
            // refreshes it, so the header is never added twice.
            if (fromUpdateNewsDetailsView) {
                updateNewsDetailsView((News) data);
                fromUpdateNewsDetailsView = false;
                isRunning = false;
            } else {
                fillingDetailsView((News) data);
                isRunning = false;
            }
        } else {
            // A null result is handled as a failed load.
            handleException(null);
        }
    }

    private void fillingDetailsView(@NonNull News news) {
        // The news is stored in the view model first, since the sponsor check, binding and related
        // list all read from it.
        vm.fillingNew(news);
        addSponsorImage();
        newsDetailsComponent.bindData(vm);
        // The details view is added as a non-selectable list header, which is why list positions
        // are shifted by one.
        featuredNewsListView.addHeaderView(newsDetailsComponent, null, false);
        relatedViewInit();
        emptyContent.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        featuredNewsListView.setVisibility(View.VISIBLE);
        // Screens opened from a notification or widget get the toolbar title from the news main
        // section, when one is present.
        if (vm.isFromNotification() || vm.isFromWidget()) {
            NewsDetailsMainActivity newsDetailsMainActivity = (NewsDetailsMainActivity) getActivity();
            if (newsDetailsMainActivity != null && vm.hasValidSectionName()) {
                newsDetailsMainActivity.setToolBarText(vm.getMainSectionName());
            }
        }
    }

    private void addSponsorImage() {
        try {
            // The sponsor image is chosen from the news section ids; any failure is logged and the
            // details still show.
            UIManager.checkNewsDetailsSponsor((CustomFragmentActivity) mContext, vm.getSectionIds(),
                    (ImageView) newsDetailsView.findViewById(R.id.sponsor_img));
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void relatedViewInit() {
        // The adapter is made on the first display even without related news (then empty), since
        // the list draws its header, the news itself, only once it has an adapter.
        if (vm.hasValidFeatureNews() || mFeaturedNewsAdapter == null) {
            if (mFeaturedNewsAdapter == null) {
                mFeaturedNewsAdapter = new FeaturedNewsAdapter(mContext, vm.getFeatureNews());
                featuredNewsListView.setAdapter(mFeaturedNewsAdapter);
            } else {
                // On later calls the existing adapter gets the new related list instead of being
                // rebuilt.
                mFeaturedNewsAdapter.setmFeaturedNews(vm.getFeatureNews());
                mFeaturedNewsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateNewsDetailsView(@Nullable final News news) {
        vm.fillingNew(news);
        // If the service reply has no valid news, handleException runs while the flag is still
        // set, so the passed-in item stays visible.
        if (vm.hasValidNews()) {
            newsDetailsComponent.updateNewsDetailsComponent(vm);
            relatedViewInit();
            emptyContent.setVisibility(View.GONE);
        } else {
            handleException(null);
        }
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> adapter, View view, int position, long id) {
        // position 0 is the news details header view
        int featuredPosition = position - 1;
        // For example, the first related item at list position 1 becomes index 0; the view model
        // decides whether that index, or -1 from the header, is valid.
        if (vm.isFeatureNewsHasValidNews(featuredPosition)) {
            UIManager.startNewsDetailsActivity(mContext, featuredPosition, vm.getFeatureNews(), true);
        }
    }

    @Override
    protected void handleException(ServiceException exception) {
        // The failure is still reported to analytics, without a timing value.
        GoogleAnalyticsUtilities.setTracker(mContext, "News Details Screen", vm.getNewsId(), vm.isFromNotification());
        // The empty message replaces the list only when nothing was drawn before; an already shown
        // passed-in item is kept.
        if (!fromUpdateNewsDetailsView) {
            emptyContent.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            featuredNewsListView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item is reported as handled.
        switch (item.getItemId()) {
            default:
                return true;
        }
    }

    private void shareNews(@NonNull Context context) {
        try {
            // Sharing goes through a system chooser and is skipped when there is no context or no
            // valid news; failures are logged.
            if (mContext != null && vm.hasValidNews()) {
                context.startActivity(Intent.createChooser(vm.getShareNewIntent(),
                        context.getString(R.string.share_news)));
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any preference change reloads reading mode and both font sizes from storage rather than
        // looking at the changed key.
        setupFontColorAndSize();
    }

    @Override
    public void onShareListener() {
        shareNews(mContext);
    }

    @Override
    public void onShowCommentsListener() {
        // Comments open in a new activity only when the view model says the news allows it, with
        // its comment bundle as extras.
        if (vm.isValidForComment()) {
            Intent showAllCommentsIntent = new Intent(mContext, CommentsActivity.class);
            showAllCommentsIntent.putExtras(vm.getCommentBundle());
            getActivity().startActivity(showAllCommentsIntent);
        }
    }

    @Override
    public void onFontIndicatorChanged(int fontSize, int titleFontSize) {
        // The new sizes are applied to the header at once and then saved for later screens.
        newsDetailsComponent.setViewsFontSize(fontSize, titleFontSize);
        storageManager.setFontSize(fontSize);
        storageManager.setTilteFontSize(titleFontSize);
    }

    @Override
    public void onNightModeActivated() {
        // The mode is saved before it is applied, so the stored preference and the shown colours
        // stay the same.
        storageManager.setReadingMode(true);
        switchReadingMood(true);
    }

    @Override
    public void onMorningModeActivated() {
        storageManager.setReadingMode(false);
        switchReadingMood(false);
    }
}
