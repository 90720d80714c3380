package net.renvodex.daralakhbar.ui.activities.news.sectionallnews;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.MenuItemCompat;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.activities.news.sectionallnews.adapters.NewsListItemArrayAdapter;
import net.renvodex.daralakhbar.ui.search.SearchListActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * gets needed section news list from the server, the section id should be passed in
 * the fragment arguments to work properly
 */
public class SectionAllNewsFragment extends ServiceFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /* Fragment Views shared between methods */
    private View allNewsView;
    private ListView mNewsListView;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private ProgressBar progress_bar;

    /* Data Structure to store retrieved data */
    private ArrayList<News> itemsNewsList;

    /* a controller to detect when load more news is requested and stop it at the right time*/
    private boolean flag_loading;

    /* used in case of error to replace main scrollview instead*/
    private NestedScrollView errorInConnection;

    /* footer view used in listview while loading data */
    private View footerView;

    /*Holds interactions with UI from Activity*/
    private FragmentActivity mContext;

    /* variables to hold the retrieved list page number and section id if given to be sent in intent */
    private int currentPageNumber = 1;
    private int secId = 0;
    private String secName = "";

    private final short newsTag = 1;
    @Nullable
    private NewsListItemArrayAdapter newsListAdapter;

    /**
     * it's a flag that indicate that service is already running
     */
    private boolean isRunning;
    private Long time;

    /**
     * enables the options menu of {@link SectionAllNewsFragment}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * create fragment with section id as argument
     *
     * @return SectionAllNewsFragment instance
     */
    @NonNull
    public static Fragment newInstance(int sectionId) {
        Fragment fragment = new SectionAllNewsFragment();
        Bundle args = new Bundle();
        args.putInt("secId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * inflates the news list layout of {@link SectionAllNewsFragment}
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        allNewsView = inflater.inflate(R.layout.news_list, container, false);
        return allNewsView;
    }

    /**
     * initializes the views, reads the arguments, checks the section sponsor
     * and starts loading the first page of news
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeFragmentUI();
        getDataFromArgument();
        // Needs both the inflated view and secId, so it must run after initializeFragmentUI and
        // getDataFromArgument.
        UIManager.checkSectionSponsor((CustomFragmentActivity) getActivity(), secId, (ImageView) allNewsView.findViewById(R.id.sponsor_img), true);
        // Both flags are set before the first request, so isRunning() reports true and scrolling
        // can't start a parallel request.
        isRunning = true;
        flag_loading = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS);

    }

    /**
     * newInstance only stores "secId". "secName" is read only if the caller added it, and
     * otherwise stays empty. A missing "secId" leaves it at 0.
     */
    private void getDataFromArgument() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("secId"))
            secId = args.getInt("secId", 0);
        if (args != null && args.containsKey("secName"))
            secName = args.getString("secName", "");

    }

    private void initializeFragmentUI() {
        mContext = getActivity();
        mNewsListView = (ListView) allNewsView.findViewById(R.id.section_news_listview);
        mNewsListView.setOnItemClickListener(this);
        mNewsListView.setOnScrollListener(this);
        mPullToRefreshLayout = (SwipeRefreshLayout) allNewsView.findViewById(R.id.section_news_lay);
        progress_bar = (ProgressBar) allNewsView.findViewById(R.id.progressBar);
        mPullToRefreshLayout.setColorSchemeResources(R.color.primary_color);
        mPullToRefreshLayout.setOnRefreshListener(this);
        errorInConnection = (NestedScrollView) allNewsView.findViewById(R.id.internet_error);
        itemsNewsList = new ArrayList<>();
        // Inflated with no parent. It is attached to the list only once the first page has data.
        footerView = LayoutInflater.from(mContext).inflate(
                R.layout.footer, null, false);
        progress_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the shared list that the adapter holds, then drops the adapter so the next result
     * builds a new one.
     */
    private void resetNewsData() {
        itemsNewsList.clear();
        // if length=0, create the adapter again
        newsListAdapter = null;
    }

    /**
     * create the options Menu bar of{@link SectionAllNewsFragment}
     * with the news search view
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,
                                    @NonNull MenuInflater inflater) {
        try {
            // Cleared first so items from the hosting activity's menu don't appear twice next to
            // this menu.
            menu.clear();
            inflater.inflate(R.menu.news_menu, menu);
            SearchManager searchManager = (SearchManager) getActivity()
                    .getSystemService(Context.SEARCH_SERVICE);

            final MenuItem searchMenuItem = menu.findItem(R.id.search);
            final SearchView searchView = (SearchView) MenuItemCompat
                    .getActionView(searchMenuItem);

            // Looks up the SearchView's built-in text field by its framework id, so the bold font
            // can be applied to it.
            int id = searchView
                    .getContext()
                    .getResources()
                    .getIdentifier(
                            "android:id/search_src_text",
                            null,
                            null);
            TextView textView = (TextView) searchView
                    .findViewById(id);

            UIUtilities.setBoldTextFont(textView, getActivity());
            if (searchView != null) {
                searchView
                        .setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View view,
                                                      final boolean queryTextFocused) {
                                if (mContext instanceof CustomFragmentActivity.onActionBarTitleVisibilityChanged) {
                                    CustomFragmentActivity.onActionBarTitleVisibilityChanged barTitleVisibiltyChanged = (CustomFragmentActivity.onActionBarTitleVisibilityChanged) mContext;
                                    // When focus leaves the search field, it is collapsed and
                                    // emptied and the action bar title is shown again. When focus
                                    // comes in, the hint is set and the title is hidden.
                                    if (!queryTextFocused) {
                                        searchView.onActionViewCollapsed();
                                        searchView.setQuery("", false);
                                        searchMenuItem.collapseActionView();
                                        barTitleVisibiltyChanged.setActionBarTitleVisibility(View.VISIBLE);
                                    } else {
                                        searchView.setQueryHint(mContext
                                                .getResources()
                                                .getString(
                                                        R.string.search_hint_news));
                                        searchMenuItem.expandActionView();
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
                                    intent.putExtra("query", query);
                                    intent.putExtra("searchList", newsTag);
                                    // The section id is passed along so the search list knows
                                    // which section the search started from.
                                    intent.putExtra("secId", secId);
                                    startActivity(intent);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    Toast.makeText(
                                            mContext,
                                            mContext.getResources()
                                                    .getString(
                                                            R.string.loading),
                                            Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                // Keeps the query at most 200 characters. Passing false means the
                                // trimmed query is not submitted, and the call fires this listener
                                // again with 200 characters, which leaves it unchanged.
                                if (newText.length() > 200)
                                    searchView
                                            .setQuery(
                                                    newText.substring(0, 200),
                                                    false);
                                return false;
                            }
                        });
                if (searchManager != null)
                    searchView
                            .setSearchableInfo(searchManager
                                    .getSearchableInfo(getActivity()
                                            .getComponentName()));
            }
            super.onCreateOptionsMenu(menu, inflater);

        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    /**
     * Show news list from {@code items}
     *
     * @param items a list with news items needed to be displayed
     * @modifies news items displayed in listview
     */
    private void newsDataRetrieved(@NonNull List<News> items) {
        try {
            if (items != null && items.size() > 0) {
                itemsNewsList.addAll(items);
                // resetNewsData sets the adapter to null, so after a refresh a new adapter is
                // created and attached again.
                if (newsListAdapter == null) {
                    newsListAdapter = new NewsListItemArrayAdapter(mContext,
                            itemsNewsList);
                    mNewsListView.setAdapter(newsListAdapter);

                } else {
                    newsListAdapter.setNews(itemsNewsList);
                    newsListAdapter.notifyDataSetChanged();
                }
                // Checked so repeated pages don't stack extra footers. The footer doubles as the
                // "more to load" marker checked in onScroll.
                if (mNewsListView.getFooterViewsCount() == 0)
                    mNewsListView.addFooterView(footerView, null, false);
                // The page number only advances on a non-empty result. After the first page it is
                // 2, so the next request asks for page 2 with 10 items.
                currentPageNumber++;
                // Re-enables load-more. After an empty result or an error this stays true, so
                // scrolling sends no more requests.
                flag_loading = false;
                UIUtilities.disableScrollViewNestedScrollable(errorInConnection);
                UIUtilities.makeScrollViewNestedScrollable(mNewsListView);
                progress_bar.setVisibility(View.GONE);
                mNewsListView.setVisibility(View.VISIBLE);
            } else {
                // no data available to show at all

                if (itemsNewsList.size() == 0) {
                    mNewsListView.setVisibility(View.GONE);
                    errorInConnection.setVisibility(View.VISIBLE);
                    UIUtilities.makeScrollViewNestedScrollable(errorInConnection);
                    mPullToRefreshLayout.setVisibility(View.GONE);
                }
                // no more pages to load, so loading more is stopped
                mNewsListView.removeFooterView(footerView);
                progress_bar.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);

        }
    }

    /**
     * Provide the request parameters of the section news service
     */
    @NonNull
    @Override
    protected ArrayMap<String, String> getUiData(String serviceId) {
        ArrayMap<String, String> uiData = new ArrayMap<>();
        // The request parameters are read at request time, so the page sent is whatever
        // currentPageNumber holds when executeService runs.
        uiData.put("sectionId", String.valueOf(secId));
        uiData.put("page", String.valueOf(currentPageNumber));
        uiData.put("pageSize", String.valueOf(ServicesConstant.PAGE_SIZE));
        return uiData;
    }

    /**
     * a method that show retrieved data from service in fragment
     *
     * @param result retrieved data from service
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void sendDataTobeShown(final Object result, String serviceId) {
        // The timer started before each request is closed here. The screen is reported to
        // analytics only for the first page, not for load-more pages.
        time = GoogleAnalyticsUtilities.endTimer(time);
        if (currentPageNumber == 1)
            GoogleAnalyticsUtilities.setTracker(mContext, "News List Screen", secId, time);
        try {
            // An unexpected result type throws ClassCastException here, which the catch below
            // logs. In that case isRunning stays true.
            List<News> newsList = (List<News>) result;
            if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
                mPullToRefreshLayout.setRefreshing(false);
                // Clear the old pages only once the refreshed first page has arrived, so the list
                // stays filled while the refresh runs. This has to come before newsDataRetrieved
                // so the new page replaces the old list instead of being appended to it.
                resetNewsData();
            }
            newsDataRetrieved(newsList);
            isRunning = false;
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }


    /**
     * this method shows the connection error view instead of the news list
     *
     * @param result The Exception Object after decoding Error object
     */
    @Override
    protected void handleException(@NonNull ServiceException result) {
        // The first-page failure is reported without a timing value.
        if (currentPageNumber == 1)
            GoogleAnalyticsUtilities.setTracker(mContext, "News List Screen", secId);
        try {

            // Any failure, including a load-more failure, hides the whole list behind the error
            // view, even when pages were already shown.
            progress_bar.setVisibility(View.GONE);
            mNewsListView.setVisibility(View.GONE);
            errorInConnection.setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setVisibility(View.GONE);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    /**
     * a method to handle any item in list Click
     *
     * @param v clicked item view, tagged with its position in the list
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, @NonNull View v, int position, long id) {
        try {

            // The item index is read from the row view's tag, not from the position argument.
            startNewsDetailsActivity(mContext, (Integer) v.getTag(R.string.current_pos_tag), itemsNewsList, true);

        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    /**
     * a method to start {@link NewsDetailsMainActivity}
     *
     * @param context       the activity Context
     * @param selectedPos   current Position in List
     * @param newsList      List with news to navigate through
     * @param hasNewsObject indicate whether this activity should have all newsList or jus one
     *                      Object
     */
    public void startNewsDetailsActivity(@NonNull Context context,
                                         int selectedPos, ArrayList<News> newsList, boolean hasNewsObject) {
        // The full loaded list and the current page are passed, so the details screen can page on
        // from where this list stopped.
        try {

            Intent intent = new Intent(context, NewsDetailsMainActivity.class);
            intent.putExtra("hasNewsObject", hasNewsObject);
            intent.putExtra("selectedNewsPos", selectedPos);
            intent.putParcelableArrayListExtra("newsList", newsList);
            intent.putExtra("loadMore", true);
            intent.putExtra("fromSearch", false);
            intent.putExtra("secId", secId);
            intent.putExtra("fromNewsList", true);
            intent.putExtra("currentPage", currentPageNumber);
            intent.putExtra("secName", secName);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.Log_E(e);
        }

    }

    /**
     * a method to load more items if user scroll listview
     *
     * @param firstVisibleItem the Position of first visible item in listview
     * @param visibleItemCount visible Item's Counter in the listview
     * @param totalItemCount   list Count
     */

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        try {

            {
                // Fires when the last row, which is the footer once added, is on screen.
                // flag_loading blocks a second request until the current page has been appended.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount != 0 && !flag_loading) {

                    // The footer is taken away when an empty page arrives, so its absence means
                    // there are no more pages and load-more stops.
                    if (mNewsListView.getFooterViewsCount() != 0) {
                        flag_loading = true;
                        isRunning = true;
                        time = GoogleAnalyticsUtilities.startTimer();
                        executeService(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS);
                        GoogleAnalyticsUtilities.setTrackerAppInterActions(
                                mContext, "Load-More-News",
                                "with page number(" + currentPageNumber + ")");

                    }
                }
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled when the fragment stops, so their results don't update
        // views that are no longer shown.
        cancelRunningTasks();
    }

    /**
     * indicate if this fragment still running
     *
     * @return true while the service is running
     */
    @Override
    protected boolean isRunning() {
        // Set true before each request and false only after a result has been handled. A failed
        // request does not reset it here.
        return isRunning;
    }

    /**
     * refresh fragment data from beginning
     */
    @Override
    public void onRefresh() {
        // Restart from page one. The shown items are cleared in sendDataTobeShown, not here.
        // flag_loading is set so scrolling can't start a second request while this one runs.
        currentPageNumber = 1;
        isRunning = true;
        flag_loading=true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS);

    }

}
