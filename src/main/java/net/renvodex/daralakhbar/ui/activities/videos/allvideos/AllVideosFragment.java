/*
 * Shows a paged, pull-to-refresh list of videos for one section, loaded through the
 * ServiceFragment base class. Each request calls executeService, which builds its parameters from
 * getUiData (section id, page size, current pageNumber) and reports back through sendDataTobeShown
 * or handleException. The first page loads in onActivityCreated; later pages load when the list is
 * scrolled to its end while the footer is attached, and an empty page removes the footer to stop
 * further loading. Pulling to refresh resets pageNumber to 1, and old rows are cleared only when
 * the new first page arrives. Tapping a row opens the details screen with the whole accumulated
 * list, and search submissions go to the search list screen.
 */
package net.renvodex.daralakhbar.ui.activities.videos.allvideos;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.adapters.VideosListItemArrayAdapter;
import net.renvodex.daralakhbar.ui.activities.videos.details.VideoDetailsActivity;
import net.renvodex.daralakhbar.ui.search.SearchListActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class AllVideosFragment extends ServiceFragment implements
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {


    private ListView mVideoListView;
    private VideosListItemArrayAdapter mVideoAdapter;
    private View footerView;
    /**
     * Holds every page received so far in order, and is emptied only when a refreshed first page
     * comes back.
     */
    private  ArrayList<Videos> mItemsVideoList;

    private ProgressBar progress_bar;
    /**
     * True while a request is outstanding, so onScroll cannot start a second load-more at the same
     * time.
     */
    private boolean flag_loading;
    private FragmentActivity mContext;
    /**
     * pageNumber is the next page to request: it starts at 1 and is incremented after each
     * response is received.
     */
    private int pageNumber = 1, secId = 0;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private View videoView;
    /**
     * Reported to the base class through isRunning() to say whether a request is in progress.
     */
    private boolean isRunning;
    private NestedScrollView errorInConnection;
    /**
     * Holds the start value from startTimer, then is overwritten with the result of endTimer when
     * data arrives.
     */
    private Long time;

    /**
     * Sent as the "searchList" extra so the search screen gets this value with the query.
     */
    private final short videoTag = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The section id stored under "secId" is read back by getDataFromArgument before the first
     * request.
     */
    public static Fragment newInstance(int sectionId) {
        Fragment fragment = new AllVideosFragment();
        Bundle args = new Bundle();
        args.putInt("secId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        videoView = inflater.inflate(R.layout.activity_videos_list, container, false);
        return videoView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must be looked up first, and secId read next, because the sponsor check and
        // getUiData both use secId; otherwise the first request would go out with the default 0.
        initializeFragmentUI();
        getDataFromArgument();
        UIManager.checkSectionSponsor((CustomFragmentActivity) getActivity(), secId, (ImageView) videoView.findViewById(R.id.sponsor_img), true);
        isRunning = true;
        // Set before the first request so scroll callbacks fired while it is loading do not start
        // a duplicate.
        flag_loading = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_ALL_VIDEOS);


    }

    private void getDataFromArgument() {

        Bundle args = getArguments();
        // Missing arguments or a missing key leave secId at 0.
        if (args != null)
            if (args.containsKey("secId"))
                secId = args.getInt("secId", 0);

    }

    private void initializeFragmentUI() {

        mContext = getActivity();
        mVideoListView = (ListView) videoView.findViewById(R.id.lv_videos);
        mVideoListView.setOnItemClickListener(this);
        mVideoListView.setOnScrollListener(this);
        progress_bar = (ProgressBar) videoView.findViewById(R.id.progressBar);
        mPullToRefreshLayout = (SwipeRefreshLayout) videoView.findViewById(R.id.pull_to_refresh_lay);
        mPullToRefreshLayout.setColorSchemeResources(R.color.primary_color);
        mPullToRefreshLayout.setOnRefreshListener(this);
        errorInConnection = (NestedScrollView) videoView.findViewById(R.id.emptyVideos);
        mItemsVideoList = new ArrayList<>();
        // The footer is inflated without a parent and added to the list only after the first
        // non-empty page.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer,
                null, false);
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void initComponents() {

        mItemsVideoList = new ArrayList<>();
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer,
                null, false);
        progress_bar.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty page is appended to the accumulated list and shown. An empty or null page marks
     * the end of the data: it removes the footer, and it shows the error view only if nothing is
     * listed yet.
     */
    private void videosDataRetrieved(List<Videos> items) {
        try {

            if (items != null && items.size() > 0) {
                mItemsVideoList.addAll(items);

                // The adapter is null on the first page and again after a refresh has reset the
                // data, so a new adapter is bound then; otherwise the existing one is refreshed in
                // place.
                if (mVideoAdapter == null) {
                    mVideoAdapter = new VideosListItemArrayAdapter(mContext,
                            mItemsVideoList);
                    mVideoListView.setAdapter(mVideoAdapter);
                } else {
                    mVideoAdapter.setVideos(mItemsVideoList);
                    mVideoAdapter.notifyDataSetChanged();
                }

                // Only one footer is attached, no matter how many pages arrive.
                if (mVideoListView.getFooterViewsCount() == 0)
                    mVideoListView.addFooterView(footerView, null, false);

                // Clearing the flag lets the next scroll to the end request the following page.
                flag_loading = false;
                UIUtilities.disableScrollViewNestedScrollable(errorInConnection);
                UIUtilities.makeScrollViewNestedScrollable(mVideoListView);
                progress_bar.setVisibility(View.GONE);
                mVideoListView.setVisibility(View.VISIBLE);


            } else {

                // If earlier pages are already listed, an empty page only means there is nothing
                // more, so the list stays on screen.
                if (mItemsVideoList.size() == 0) {
                    mVideoListView.setVisibility(View.GONE);
                    errorInConnection.setVisibility(View.VISIBLE);
                    UIUtilities.makeScrollViewNestedScrollable(errorInConnection);
                    mPullToRefreshLayout.setVisibility(View.GONE);
                }
                // With the footer gone, getFooterViewsCount is 0 and onScroll stops asking for
                // more pages.
                mVideoListView.removeFooterView(footerView);
                progress_bar.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        // For example, secId 5 and pageNumber 2 send id "5" and page "2", along with the page size
        // constant.
        ArrayMap<String, String> uiData = new ArrayMap<>();
        uiData.put("id", String.valueOf(secId));
        uiData.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
        uiData.put("page", String.valueOf(pageNumber));
        return uiData;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void sendDataTobeShown(@Nullable Object data, String serviceId) {

        try {

            // The elapsed time is reported only for the first page's screen view.
            time = GoogleAnalyticsUtilities.endTimer(time);
            if (pageNumber == 1)
                GoogleAnalyticsUtilities.setTracker(mContext, "Videos List Screen", secId, time);

            List<Videos> videosList = ((List<Videos>) data);

            if (mPullToRefreshLayout != null) {
                // The old rows stay visible during a refresh and are cleared only now that fresh
                // first-page data has arrived.
                if (mPullToRefreshLayout.isRefreshing()) {
                    mPullToRefreshLayout.setRefreshing(false);
                    // Setting the adapter to null makes videosDataRetrieved bind a new adapter to
                    // the cleared list.
                    restVideoData();
                }
            }
            // The page number goes up even when the page is empty. After the first page it is 2,
            // so the next load-more asks for page 2.
            pageNumber++;
            isRunning = false;
            videosDataRetrieved(videosList);

        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }

    private void restVideoData() {
        mItemsVideoList.clear();
        mVideoAdapter = null;
    }

    @Override
    protected void handleException(@NonNull ServiceException exception) {

        // Without elapsed time, the first-page screen view is still reported on failure.
        if (pageNumber == 1)
            GoogleAnalyticsUtilities.setTracker(mContext, "Videos List Screen", secId);
        // As for an empty page, the error view replaces the list only when nothing is shown yet.
        // The loading flags are cleared, so a later scroll or pull tries again.
        isRunning = false;
        flag_loading = false;
        try {
            progress_bar.setVisibility(View.GONE);
            // This stops the pull-to-refresh spinner if the failed request came from a refresh;
            // the listed data is kept.
            mPullToRefreshLayout.setRefreshing(false);
            if (mItemsVideoList.size() == 0) {
                mVideoListView.setVisibility(View.GONE);
                errorInConnection.setVisibility(View.VISIBLE);
                mPullToRefreshLayout.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        try {
            // This is true when the last visible row is the last item, and the footer counts as an
            // item. For example, 5 rows shown from index 15 of 20 gives 15 + 5 = 20. A list with
            // zero items is skipped.
            if (firstVisibleItem + visibleItemCount == totalItemCount
                    && totalItemCount != 0) {
                if (!flag_loading) {
                    // The footer is attached only while no empty page has been received, so its
                    // presence means more pages may exist.
                    if (mVideoListView.getFooterViewsCount() != 0) {
                        flag_loading = true;
                        isRunning = true;
                        time = GoogleAnalyticsUtilities.startTimer();
                        executeService(ServicesConstant.SERVICE_ID_ALL_VIDEOS);
                        // pageNumber here is the page just requested, because it is incremented
                        // only when the response arrives.
                        GoogleAnalyticsUtilities.setTrackerAppInterActions(mContext, "Load-More-video", "with page number("
                                + pageNumber + ")");
                    }
                }

            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, @NonNull View view, int position,
                            long id) {

        try {

            // The index comes from the row view's tag under current_pos_tag, not from the position
            // argument.
            startVideoDetailsActivity(mContext, mItemsVideoList, (int) view.getTag(R.string.current_pos_tag), secId);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * Passes the whole accumulated list, the selected index, the section, and pageNumber, which is
     * the next page not yet fetched, with loadMore set to true.
     */
    public void startVideoDetailsActivity(@NonNull Context context,
                                          ArrayList<Videos> videosList, int selectedPos, int secId) {

        try {
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("selectedVideoPos", selectedPos);
            intent.putParcelableArrayListExtra("videosList", videosList);
            intent.putExtra("loadMore", true);
            intent.putExtra("fromSearch", false);
            intent.putExtra("secId", secId);
            intent.putExtra("fromNewsList", true);
            intent.putExtra("currentPage", pageNumber);
            context.startActivity(intent);


        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        try {
            // Clearing first means the menu holds only news_menu's items when this fragment
            // inflates it.
            menu.clear();
            inflater.inflate(R.menu.news_menu, menu);

            SearchManager searchManager = (SearchManager) getActivity()
                    .getSystemService(Context.SEARCH_SERVICE);
            final MenuItem searchMenuItem = menu.findItem(R.id.search);
            final SearchView searchView = (SearchView) searchMenuItem
                    .getActionView();

            searchView
                    .setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean queryTextFocused) {
                            // The title is toggled only if the host implements the callback, as
                            // AllVideosActivity does; for any other host, focus changes do nothing
                            // here.
                            if (mContext instanceof CustomFragmentActivity.onActionBarTitleVisibilityChanged) {
                                CustomFragmentActivity.onActionBarTitleVisibilityChanged barTitleVisibiltyChanged = (CustomFragmentActivity.onActionBarTitleVisibilityChanged) mContext;
                                // When focus is lost, the title comes back, the search view
                                // collapses, and the query is emptied.
                                if (!queryTextFocused) {
                                    barTitleVisibiltyChanged.setActionBarTitleVisibility(View.VISIBLE);
                                    searchView.onActionViewCollapsed();

                                    // clear the query text
                                    searchView.setQuery("", false);
                                    searchMenuItem.collapseActionView();
                                } else {
                                    searchView.setQueryHint(mContext.getResources().getString(R.string.search_hint_videos));
                                    barTitleVisibiltyChanged.setActionBarTitleVisibility(View.GONE);

                                }
                            }
                        }
                    });
            searchView
                    .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {

                            try {
                                Intent intent = new Intent(mContext,
                                        SearchListActivity.class);
                                intent.setAction(Intent.ACTION_SEARCH);
                                intent.putExtra(SearchManager.QUERY, query);
                                intent.putExtra("searchList", videoTag);
                                intent.putExtra("secId", secId);
                                startActivity(intent);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                Toast.makeText(
                                        mContext,
                                        mContext.getResources().getString(
                                                R.string.loading),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Returning false leaves SearchView free to run its own default submit
                            // handling as well.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Input is capped at 200 characters. The setQuery call raises this
                            // callback again with the 200-character text, which then passes the
                            // check unchanged.
                            if (newText.length() > 200) {
                                searchView.setQuery(
                                        newText.substring(0, 200), false);
                            }
                            return false;
                        }
                    });

            // set the searchable configuration
            if (searchManager != null) {
                // Without a SearchManager, the search view runs without searchable configuration.
                searchView.setSearchableInfo(searchManager
                        .getSearchableInfo(getActivity()
                                .getComponentName()));
            }

            super.onCreateOptionsMenu(menu, inflater);

        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        cancelRunningTasks();
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onRefresh() {

        // Refresh starts again from page 1 but keeps the current rows until the response comes
        // back. flag_loading blocks load-more while the refresh is running.
        pageNumber = 1;
        isRunning = true;
        flag_loading = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_ALL_VIDEOS);

    }
}
