/*
 * Shows a section's home page. Once the activity exists, it reads the section id, type and name
 * from its arguments, starts the home-news service and waits for the base class to return a list
 * of parts or an error. Parts are drawn as a parallax top story, a featured area of top news, and
 * a header with the section news and video lists. A null result, an empty result or an error shows
 * the empty view instead. Pulling to refresh reruns the same service and marks the next fill as an
 * update, and clicks in the section lists open detail screens or switch tabs in the host
 * SectionsMainActivity.
 */
package net.renvodex.daralakhbar.ui.activities.sections;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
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
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.NewsSectionModel;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.ViewModel.FeaturedArea;
import net.renvodex.daralakhbar.ui.ViewModel.NewsFeatureComponent;
import net.renvodex.daralakhbar.ui.ViewModel.NewsListSectionComponent;
import net.renvodex.daralakhbar.ui.ViewModel.SectionNewsComponent;
import net.renvodex.daralakhbar.ui.ViewModel.VideoSectionComponent;
import net.renvodex.daralakhbar.ui.customviews.ParallaxScrollView;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * The section's Home Screen fragment.
 */
public class SectionHomeFragment extends ServiceFragment implements SwipeRefreshLayout.OnRefreshListener,
        SectionNewsComponent.onSectionNewsComponentClicked, VideoSectionComponent.onSectionVideoCompoentClicked {

    // The 6 types of sections
    public static final int SECTION_WITH_CHILDREN_NO_CHAMP = 1,
            SECTION_WITH_CHILDREN_WITH_CHAMP = 2,
            SECTION_WITH_CHILDREN_ONE_CHAMP = 3,
            SECTION_NO_CHILDREN_NO_CHAMP = 4,
            SECTION_NO_CHILDREN_ONE_CHAMP = 5,
            SECTION_NO_CHILDREN_WITH_CHAMP = 6;

    /**
     * True between a pull to refresh and the fill it triggers; while it is true, setNewsSections
     * calls updateData instead of bindData, and fillingHomeView sets it back to false.
     */
    private boolean isRefreshed;
    // Views
    private ProgressBar loadingProgress;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private NestedScrollView empty_text;
    private LinearLayout HomeItemListCollections;
    private ParallaxScrollView homeListView;
    private NewsFeatureComponent firstFeatureAreaParallax;
    private FeaturedArea topNewsFeaturedArea;
    private View homeHeader;

    private Context mContext;
    private int secId;

    /**
     * Set when a request is started or the fragment resumes, and cleared once sendDataTobeShown
     * has handled a result; the isRunning() override returns it.
     */
    private boolean isRunning;
    private int sectionType;

    private ImageView sponsorImage;

    /**
     * Starts true and then follows whether the last fill had top news; fillingHomeView applies the
     * parallax effect only while it is true.
     */
    private boolean isAllowParallax = true;
    private View homeView;
    private NewsListSectionComponent newsListSectionComponent;

    private SectionsMainActivity myActivity;
    private String secName;
    /**
     * Holds the start value from startTimer until sendDataTobeShown replaces it with the value
     * endTimer derives from it, which is then sent with the screen name.
     */
    private Long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.section_main_home, container, false);
        sponsorImage = (ImageView) homeView.findViewById(R.id.home_sponsor);
        return homeView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isRefreshed = false;
        loadingProgress = (ProgressBar) homeView.findViewById(R.id.loading_progress);
        homeListView = (ParallaxScrollView) homeView.findViewById(R.id.home_items_list);
        HomeItemListCollections = (LinearLayout) homeView.findViewById(R.id.home_items_list_collections);

        mPullToRefreshLayout = (SwipeRefreshLayout) homeView
                .findViewById(R.id.home_layout);
        mPullToRefreshLayout.setColorSchemeResources(
                R.color.pull_to_refresh_blue,
                R.color.pull_to_refresh_green,
                R.color.pull_to_refresh_red,
                R.color.pull_to_refresh_orange);

        empty_text = (NestedScrollView) homeView.findViewById(R.id.empty_text);

        // The header is inflated without a parent so it can be added to the list container later,
        // once, when the first result is drawn.
        homeHeader = LayoutInflater.from(mContext).inflate(R.layout.section_home_header, null, false);
        topNewsFeaturedArea = (FeaturedArea) homeHeader.findViewById(R.id.top_news_featured_area);
        newsListSectionComponent = (NewsListSectionComponent) homeHeader.findViewById(R.id.newsListSectionComponent);

        newsListSectionComponent.setVideoListener(this);

        newsListSectionComponent.setNewsListener(this);

        mPullToRefreshLayout.setOnRefreshListener(this);
        // Arguments must be present, because initHomeViewData reads them without a null check; the
        // section name is passed to the header only after that call has filled secName.
        initHomeViewData(getArguments());
        newsListSectionComponent.setSectionName(secName);

        // The sponsor lookup uses secId, which is set only by initHomeViewData above.
        UIManager.checkSectionSponsor((CustomFragmentActivity) (getActivity()), secId, sponsorImage, true);
        // The host must be a SectionsMainActivity or this cast fails; the more-news and
        // more-videos clicks use this reference to switch tabs.
        myActivity = (SectionsMainActivity) getActivity();
    }

    private void initHomeViewData(@NonNull Bundle args) {
        secId = args.getInt("secId");
        sectionType = args.getInt("section_type");
        secName = args.getString("secName");

        isRunning = true;
        // The timer starts right before the request, so the time reported in sendDataTobeShown
        // covers the service call.
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_SECTION_HOME_NEWS);
    }

    @Override
    @Nullable
    protected ArrayMap<String, String> getUiData(String serviceNo) {

        // One entry, the section id as text under SecId, whatever the service number; the capacity
        // of 1 matches that single entry.
        final ArrayMap<String, String> uiData = new ArrayMap<>(1);
        uiData.put("SecId", String.valueOf(secId));
        return uiData;

    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceNo) {
        // Timing is reported before any branch, so it is sent for a null result too.
        time = GoogleAnalyticsUtilities.endTimer(time);
        GoogleAnalyticsUtilities.setTracker(mContext, "Section Home Screen", secId, time);
        loadingProgress.setVisibility(View.GONE);
        // Ends the pull-to-refresh spinner if one is showing; the first load shows only the
        // progress bar.
        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing())
            mPullToRefreshLayout.setRefreshing(false);
        if (serviceNo.equals(ServicesConstant.SERVICE_ID_SECTION_HOME_NEWS)) {
            // Unchecked cast of the home-news result; a null list is turned into a no-data error
            // and shown through handleException.
            final ArrayList<Part> parts = (ArrayList<Part>) data;
            if (parts != null)
                fillingHomeView(parts);
            else
                try {
                    handleException(new ServiceException(ServiceException.ERROR_CODE_NO_DATA_AVAILABLE, mContext.getResources().getString(R.string.no_matches_data)));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

        }
        // Cleared for every service number, including ones this method does not draw.
        isRunning = false;
    }

    private void fillingHomeView(@NonNull ArrayList<Part> homeData) {
        try {
            // All six section types make the same two calls; a type outside 1 to 6 builds nothing,
            // yet the list below is still made visible.
            switch (sectionType) {

                case SECTION_WITH_CHILDREN_NO_CHAMP:
                    buildSectionWithChildsAndNoChampion(homeData);
                    break;
                case SECTION_WITH_CHILDREN_WITH_CHAMP:
                    buildSectionWithChildsAndWithChampion(homeData);
                    break;
                case SECTION_WITH_CHILDREN_ONE_CHAMP:
                    buildSectionWithChildsAndOneChampion(homeData);
                    break;
                case SECTION_NO_CHILDREN_NO_CHAMP:
                    buildSectionWithNoChildsAndNoChampions(homeData);
                    break;
                case SECTION_NO_CHILDREN_ONE_CHAMP:
                    buildSectionWithNoChildsAndOneChampion(homeData);
                    break;
                case SECTION_NO_CHILDREN_WITH_CHAMP:
                    buildSectionWithNoChildsAndWithChampions(homeData);
                    break;
            }
            loadingProgress.setVisibility(View.GONE);
            homeListView.setVisibility(View.VISIBLE);
            empty_text.setVisibility(View.GONE);
            // Nested scrolling moves from the empty view to the list, the reverse of
            // handleException, so only the visible view takes part in it.
            UIUtilities.disableScrollViewNestedScrollable(empty_text);
            UIUtilities.makeScrollViewNestedScrollable(homeListView);
            if (isAllowParallax)
                homeListView.makeViewsParallax();

            isRefreshed = false;

            // Reads the news of part 0, the sections of part 1 and the videos of part 2, so at
            // least three parts are needed. If all three are empty, the list is hidden again and
            // the empty view shown; for example, no news, no videos and sections holding 0 news
            // each give the empty view.
            if (homeData.get(0).getPartNews().size() == 0 && homeData.get(2).getPartVideos().size() == 0 && !sectionsHaveNews(homeData.get(1).getSections())) {
                homeListView.setVisibility(View.GONE);
                UIUtilities.disableScrollViewNestedScrollable(homeListView);
                UIUtilities.makeScrollViewNestedScrollable(empty_text);
                empty_text.setVisibility(View.VISIBLE);
            }
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void buildSectionWithChildsAndNoChampion(ArrayList<Part> homeData) {
        setTopNewsFeaturedArea(homeData);

        setNewsSections(homeData);
    }

    private void buildSectionWithChildsAndWithChampion(ArrayList<Part> homeData) {
        setTopNewsFeaturedArea(homeData);

        setNewsSections(homeData);
    }

    private void buildSectionWithChildsAndOneChampion(ArrayList<Part> homeData) {
        setTopNewsFeaturedArea(homeData);
        setNewsSections(homeData);
    }

    private void buildSectionWithNoChildsAndNoChampions(ArrayList<Part> homeData) {
        setTopNewsFeaturedArea(homeData);
        setNewsSections(homeData);
    }

    private void buildSectionWithNoChildsAndOneChampion(ArrayList<Part> homeData) {
        setTopNewsFeaturedArea(homeData);
        setNewsSections(homeData);
    }

    private void buildSectionWithNoChildsAndWithChampions(ArrayList<Part> homeData) {
        setTopNewsFeaturedArea(homeData);

        setNewsSections(homeData);
    }

    private void setTopNewsFeaturedArea(ArrayList<Part> homeData) {
        ArrayList<News> topNews = HomeDataHelper.getTopNews(homeData);

        // With top news, the first story goes to the parallax component and the list from
        // getTopNewsExpectFirstItem goes to the featured area; with none, both are hidden and
        // parallax is turned off.
        if (topNews != null && topNews.size() > 0) {
            final News firstTopNews = topNews.get(0);

            setFirstParallxFeatureArea(firstTopNews, topNews);
            firstFeatureAreaParallax.setVisibility(View.VISIBLE);
            topNewsFeaturedArea.bindData(HomeDataHelper.getTopNewsExpectFirstItem(homeData), secName);
            // The getParent check adds the header only once across refreshes; on a first fill with
            // top news, the parallax component was added just before it, so it sits above the
            // header.
            if (homeHeader.getParent() == null)
                HomeItemListCollections.addView(homeHeader);
            topNewsFeaturedArea.setVisibility(View.VISIBLE);
            isAllowParallax = true;
        } else {
            if (homeHeader.getParent() == null)
                HomeItemListCollections.addView(homeHeader);
            // Top news of an earlier fill are hidden, not left on show.
            if (firstFeatureAreaParallax != null)
                firstFeatureAreaParallax.setVisibility(View.GONE);
            topNewsFeaturedArea.setVisibility(View.GONE);
            isAllowParallax = false;

        }
    }

    private void setFirstParallxFeatureArea(@NonNull final News firstTopNews, final ArrayList<News> topNews) {
        // Created and added on the first fill that has top news and reused after that, so it lands
        // above the header only if that fill was also the first fill.
        if (firstFeatureAreaParallax == null) {
            firstFeatureAreaParallax = new NewsFeatureComponent(getActivity(), true, secName);
            HomeItemListCollections.addView(firstFeatureAreaParallax);
        }
        // The listener is replaced on each bind, so a click opens details at position 0 of the
        // latest top-news list rather than one from an earlier fill.
        firstFeatureAreaParallax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startNewsDetailsActivity(mContext, 0, topNews, true);
            }
        });
        firstFeatureAreaParallax.bindData(firstTopNews);
    }

    private void setNewsSections(ArrayList<Part> homeData) {
        // After a refresh, the existing section lists are updated instead of bound anew.
        if (!isRefreshed)
            newsListSectionComponent.bindData(homeData, true);
        else
            newsListSectionComponent.updateData(homeData, true);
    }

    @Override
    protected void handleException(ServiceException exception) {
        // Reports the screen without an elapsed time, unlike a successful result.
        GoogleAnalyticsUtilities.setTracker(mContext, "Section Home Screen", secId);

        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing())
            mPullToRefreshLayout.setRefreshing(false);
        // The empty view takes over nested scrolling and stays visible until a later fill with
        // data hides it.
        UIUtilities.disableScrollViewNestedScrollable(homeListView);
        UIUtilities.makeScrollViewNestedScrollable(empty_text);
        loadingProgress.setVisibility(View.GONE);
        homeListView.setVisibility(View.GONE);
        empty_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelRunningTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment as running again on every resume, even with no request pending.
        isRunning = true;
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onSectionNewsClicked(int position, NewsSectionModel newsSection) {
        UIManager.startNewsDetailsActivity(mContext, position, newsSection.getSection_news(), true, true, false);
    }

    @Override
    public void onMoreSectionNewsClicked(@NonNull Section section) {
        // Another section opens its own section screen; this same section switches the host to its
        // news tab.
        if (secId != section.getSection_id())
            UIManager.startSectionMainScreen(getActivity(), section);
        else
            myActivity.switchToNewsTab();
    }

    @Override
    public void onSectionVideoClicked(int position, ArrayList<Videos> listOfVideos) {
        UIManager.startVideoDetailsActivity(mContext, listOfVideos, position, true, secId, false, "", true);
    }

    @Override
    public void onMoreSectionVideosClicked() {
        // Any failure while switching tabs is logged and ignored, including a null host reference.
        try {
            myActivity.switchToVideosTab();
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onRefresh() {
        // Same request as the first load, but with isRefreshed set so the section lists are
        // updated, not rebound.
        isRunning = true;
        isRefreshed = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_SECTION_HOME_NEWS);
    }

    private boolean sectionsHaveNews(ArrayList<NewsSectionModel> sections) {
        // False for a null or empty list; true as soon as one section has a news item, e.g.
        // sections with 0, 0 and 2 news give true at the third.
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++)
                if (sections.get(i).getSection_news().size() > 0)
                    return true;
        }
        return false;
    }

    public interface onSwipTabsNavigationListener {

    }

}
