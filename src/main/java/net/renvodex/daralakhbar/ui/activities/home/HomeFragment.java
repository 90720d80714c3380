/*
 * Builds the home screen: a parallax first top story, a featured area of more top news, a matches
 * widget and news and video sections, all inside a swipe-to-refresh scroll view. onActivityCreated
 * finds the views, then initHomeViewData either shows parts and matches cached in Globals or
 * starts the two services. Each result comes back through sendDataTobeShown, which fills the views
 * and stores the data in Globals. The flags isHomeDataLoaded, isMatchesDataLoaded and isRefreshed
 * are shared by both responses, so whichever arrives second clears the refresh state and sends the
 * load timing to analytics. Clicks on news, sections and videos open other screens through
 * UIManager.
 */
package net.renvodex.daralakhbar.ui.activities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.datahelper.HomeDataHelper;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesWidgetResponse;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.AllMatchesFromWidget;
import net.renvodex.daralakhbar.engine.model.entities.ISection.HomeFeaturedSection;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.NewsSectionModel;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.ViewModel.FeaturedArea;
import net.renvodex.daralakhbar.ui.ViewModel.MatchCenterComponent;
import net.renvodex.daralakhbar.ui.ViewModel.NewsFeatureComponent;
import net.renvodex.daralakhbar.ui.ViewModel.NewsListSectionComponent;
import net.renvodex.daralakhbar.ui.ViewModel.SectionNewsComponent;
import net.renvodex.daralakhbar.ui.ViewModel.VideoSectionComponent;
import net.renvodex.daralakhbar.ui.activities.main.MainActivity;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.AllVideosActivity;
import net.renvodex.daralakhbar.ui.customviews.ParallaxScrollView;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

/**
 * A Fragment class that represents the Home Screen.
 */
public class HomeFragment extends ServiceFragment implements
        SectionNewsComponent.onSectionNewsComponentClicked,
        VideoSectionComponent.onSectionVideoCompoentClicked,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shows the top news returned by HomeDataHelper.getTopNewsExpectFirstItem, beside the parallax
     * view that holds the first story.
     */
    private FeaturedArea topNewsFeaturedArea;
    /**
     * Created lazily on the first fill and then reused, so it is added to the container only once.
     */
    private NewsFeatureComponent firstFeatureAreaParallax;
    private MatchCenterComponent matchesWidgetLayout;
    private ParallaxScrollView homeListView;
    /**
     * Holds both the parallax view and the inflated header, in the order they are added.
     */
    private LinearLayout HomeItemListCollections;
    private NewsListSectionComponent newsListSectionComponent;
    /**
     * Read from the fragment arguments in initHomeViewData; sent with the main news request and
     * passed on to the sponsor check, matches widget, analytics and video details.
     */
    private int secId;
    /**
     * isRefreshed is true from onRefresh until both responses are shown and picks the update path
     * over the first-bind path. isAllowParallax is true only when top news exist. isTrackerHit
     * keeps the analytics hit to one per view creation.
     */
    private boolean isRefreshed, isAllowParallax = true, isHomeDataLoaded,
            isMatchesDataLoaded, isTrackerHit;
    private ProgressBar loadingProgress;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private boolean isRunning;
    private Context mContext;
    private View homeHeader;
    private View homeView;
    /**
     * Holds the start value from startTimer, which endTimer then replaces with the elapsed value
     * that is sent to the tracker.
     */
    private Long time;
    private ImageView sponsorImage;
    private ImageView bannerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating the header and starting detail activities.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        homeView = inflater.inflate(R.layout.home_one_list, container, false);
        sponsorImage = (ImageView) homeView.findViewById(R.id.home_sponsor);
        return homeView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Resetting every flag makes a recreated view start a fresh load cycle in which
            // analytics can fire again.
            isRefreshed = isTrackerHit = isHomeDataLoaded = isMatchesDataLoaded = false;
            loadingProgress = (ProgressBar) homeView.findViewById(R.id.loading_progress);
            homeListView = (ParallaxScrollView) homeView.findViewById(R.id.home_items_list);
            HomeItemListCollections = (LinearLayout) homeView
                    .findViewById(R.id.home_items_list_collections);
            mPullToRefreshLayout = (SwipeRefreshLayout) homeView.findViewById(R.id.home_layout);
            mPullToRefreshLayout.setColorSchemeResources(R.color.primary_color);
            // Inflated without a parent; fillingHomeView adds it to the container only once data
            // is there.
            homeHeader = LayoutInflater.from(mContext).inflate(R.layout.home_header, null, false);
            topNewsFeaturedArea = (FeaturedArea) homeHeader.findViewById(R.id.top_news_featured_area);
            matchesWidgetLayout = (MatchCenterComponent) homeHeader.findViewById(R.id.matches_pager_lay);
            newsListSectionComponent = (NewsListSectionComponent) homeHeader.findViewById(R.id.newsListSectionComponent);
            newsListSectionComponent.setVideoListener(this);
            newsListSectionComponent.setNewsListener(this);
            mPullToRefreshLayout.setOnRefreshListener(this);
            // Must run before the sponsor check below, because it sets secId from the arguments.
            initHomeViewData(getArguments());
            UIManager.checkSectionSponsor((CustomFragmentActivity) getActivity(), secId, sponsorImage, true);
            bannerImage = (ImageView) homeView.findViewById(R.id.section_bannar);
            setBannerView();
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Acts only inside MainActivity and only when the in-app notification carries a home featured
     * section; a click then opens that special section with its start and end dates.
     */
    private void setBannerView() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            final InAppNotification app = Globals.getInstance().getInAppNotification();
            if (app != null && app.getiSection() != null && app.getiSection().getHomeFeaturedSection() != null) {
                UIManager.checkSpecialSectionBanner(getActivity(), bannerImage);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeFeaturedSection homeFeaturedSection = app.getiSection().getHomeFeaturedSection();
                        String startDate = app.getiSection().getStartDate();
                        String endDate = app.getiSection().getEndDate();
                        UIManager.startSpecialSection(getActivity(), homeFeaturedSection.getSection(), startDate, endDate);
                    }
                });
            }
        }
    }

    private void initHomeViewData(@NonNull Bundle args) {
        try {
            secId = args.getInt("secId");
            Globals globals = Globals.getInstance();
            // With parts cached from an earlier load, the screen is filled at once without a
            // request; matches come from the cache too, or else from the matches service alone.
            if (globals.getHomePartData() != null) {
                isHomeDataLoaded = true;
                isMatchesDataLoaded = false;
                fillingHomeView(globals.getHomePartData());
                if (globals.getHomeMatchesData() != null) {
                    isMatchesDataLoaded = true;
                    setMatchsSection(globals.getHomeMatchesData());
                } else {
                    // The timer starts only here on the cached path, so the timing sent when the
                    // matches arrive covers just that request. isHomeDataLoaded is already true,
                    // so that single response completes the cycle.
                    time = GoogleAnalyticsUtilities.startTimer();
                    executeService(ServicesConstant.SERVICE_ID_MATCHES_WIDGET);
                }
            } else {
                LoadServices(globals);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void LoadServices(Globals globals) {
        // Parts are always fetched on this path, even when cached matches can be shown at once.
        isRunning = true;
        isHomeDataLoaded = false;
        isMatchesDataLoaded = false;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS);
        if (globals.getHomeMatchesData() != null) {
            isMatchesDataLoaded = true;
            setMatchsSection(globals.getHomeMatchesData());
        } else {
            executeService(ServicesConstant.SERVICE_ID_MATCHES_WIDGET);
        }
    }

    /**
     * Fill Home Screen with Data
     *
     * @param homeData holds the data that will be presented.
     */
    private void fillingHomeView(@NonNull ArrayList<Part> homeData) {
        // On the first load the section component binds the parts; during a refresh it updates the
        // views it already has.
        try {
            setTopNewsFeaturedArea(homeData);
            if (!isRefreshed) {
                newsListSectionComponent.bindData(homeData, true);
            } else {
                newsListSectionComponent.updateData(homeData, true);
            }
            // A view that already has a parent cannot be added again, so the header is added only
            // on the first fill. Because setTopNewsFeaturedArea adds the parallax view just before
            // this line, that view sits above the header.
            if (homeHeader.getParent() == null)
                HomeItemListCollections.addView(homeHeader);
            loadingProgress.setVisibility(View.GONE);
            homeListView.setVisibility(View.VISIBLE);
            // With no top news there is no first story to move, so the parallax effect is skipped.
            if (isAllowParallax) {
                homeListView.makeViewsParallax();
            }
            // isRefreshed is cleared once both the parts and the matches are shown, whichever of
            // services "2" and "51" answers last, so the matches also take the refresh path.
            if (isMatchesDataLoaded)
                isRefreshed = false;
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void setTopNewsFeaturedArea(ArrayList<Part> homeData) {
        try {
            ArrayList<News> topNews = HomeDataHelper.getTopNews(homeData);
            // Example: an empty or null top news list sets the flag to false and binds nothing, so
            // the parallax view and featured area keep whatever they showed before.
            isAllowParallax = topNews != null && topNews.size() > 0;
            if (isAllowParallax) {
                News firstTopNews = topNews.get(0);
                setFirstParallxFeatureArea(firstTopNews, topNews);
                topNewsFeaturedArea.bindData(HomeDataHelper.getTopNewsExpectFirstItem(homeData));
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * The refresh path rebuilds the match center with prepareMatchesCenter; the first load shows
     * today's list. isRefreshed is cleared here only if the parts are already shown, which mirrors
     * fillingHomeView.
     */
    private void setMatchsSection(@NonNull AllMatchesFromWidget homeMatches) {
        if (homeMatches != null) {
            matchesWidgetLayout.setVisibility(View.VISIBLE);
            matchesWidgetLayout.setAllMatchesObj(homeMatches);
            matchesWidgetLayout.setSecId(secId);
            if (isRefreshed)
                matchesWidgetLayout.prepareMatchesCenter();
            else
                matchesWidgetLayout.setTodayList();
            if (isHomeDataLoaded)
                isRefreshed = false;
        }
    }

    private void setFirstParallxFeatureArea(@NonNull final News firstTopNews, final ArrayList<News> topNews) {
        try {
            // On later fills only the click listener and the bound story change.
            if (firstFeatureAreaParallax == null) {
                firstFeatureAreaParallax = new NewsFeatureComponent(getActivity(), true);
                HomeItemListCollections.addView(firstFeatureAreaParallax);
            }
            firstFeatureAreaParallax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the details screen at index 0 of the full top news list, which is the
                    // story this view shows.
                    UIManager.startNewsDetailsActivity(mContext, 0, topNews, true);
                }
            });
            firstFeatureAreaParallax.bindData(firstTopNews);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    @NonNull
    protected ArrayMap<String, String> getUiData(String serviceId) {
        // Any service id other than the two handled below gets no parameters.
        ArrayMap<String, String> uiData = null;
        // "2" sends the current section id under "SecId". "51" sends the value 0 under its own key.
        if (serviceId.equals(ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS)) {
            uiData = new ArrayMap<>(1);
            uiData.put("SecId", String.valueOf(secId));
        } else if (serviceId.equals(ServicesConstant.SERVICE_ID_MATCHES_WIDGET)) {
            uiData = new ArrayMap<>();
            uiData.put("51", String.valueOf(0));
        }
        return uiData;
    }

    @Override
    protected void sendDataTobeShown(Object data, @NonNull String serviceId) {
        try {
            // Any response ends the pull-to-refresh spinner, even when the other request is still
            // pending.
            if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing())
                mPullToRefreshLayout.setRefreshing(false);
            if (serviceId.equals(ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS)) {
                // Each flag is set before handleAppSpeed. Example: parts arrive first (home true,
                // matches false), so there is no hit; matches then arrive (both true), so the
                // timer ends and one hit is sent.
                isHomeDataLoaded = true;
                handleAppSpeed();
                ArrayList<Part> parts = (ArrayList<Part>) data;
                if (parts != null) {
                    fillingHomeView(parts);
                    // Caching in Globals lets a recreated fragment take the cached path in
                    // initHomeViewData.
                    Globals.getInstance().setHomePartData(parts);
                } else
                    handleException(null);
            } else if (serviceId.equals(ServicesConstant.SERVICE_ID_MATCHES_WIDGET)) {
                isMatchesDataLoaded = true;
                handleAppSpeed();
                // Wraps the raw widget response in the entity used by the matches component and
                // the cache.
                AllMatchesFromWidget matchesWidget = new AllMatchesFromWidget((MatchesWidgetResponse) data);
                if (matchesWidget != null) {
                    setMatchsSection(matchesWidget);
                    Globals.getInstance().setHomeMatchesData(matchesWidget);
                } else
                    handleException(null);
            }
            // Cleared after either response, even if the other request is still pending.
            isRunning = false;
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    private void handleAppSpeed() {
        // Sends the elapsed load time once, and only after both kinds of data have arrived.
        if (isHomeDataLoaded && isMatchesDataLoaded && !isTrackerHit) {
            time = GoogleAnalyticsUtilities.endTimer(time);
            GoogleAnalyticsUtilities.setTracker(mContext, "Home Screen", secId, time);
            isTrackerHit = true;
        }
    }

    @Override
    protected void handleException(@NonNull ServiceException e) {
        // A failure sends a hit without timing, and only when no hit has been sent yet for this
        // view.
        if (!isTrackerHit) {
            GoogleAnalyticsUtilities.setTracker(mContext, "Home Screen", secId);
            isTrackerHit = true;
        }
        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing())
            mPullToRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the service tasks that are still running when the fragment leaves its activity.
        cancelRunningTasks();
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onSectionNewsClicked(int position, @NonNull NewsSectionModel newsSection) {
        try {
            // Opens details at the clicked position within that section's own news list.
            UIManager.startNewsDetailsActivity(mContext, position, newsSection.getSection_news(), true, true, false);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }
    @Override
    public void onMoreSectionNewsClicked(@NonNull Section section) {
        try {
            UIManager.startSectionMainScreen(getActivity(), section);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onSectionVideoClicked(int position, ArrayList<Videos> listOfVideos) {
        try {
            UIManager.startVideoDetailsActivity(mContext, listOfVideos, position, true, secId, false, "", true);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onMoreSectionVideosClicked() {
        try {
            Intent intent = new Intent(getActivity(), AllVideosActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set on this intent before it is started from the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onRefresh() {
        // isRefreshed makes both fill methods update the views they already have; isTrackerHit is
        // left unchanged, so a refresh sends no new timing once a hit has been sent.
        isRunning = true;
        isRefreshed = true;
        isHomeDataLoaded = isMatchesDataLoaded = false;
        time = GoogleAnalyticsUtilities.startTimer();
        // Both requests run again regardless of cached data, and their results replace the Globals
        // cache.
        executeService(ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS);
        executeService(ServicesConstant.SERVICE_ID_MATCHES_WIDGET);
    }
}
