/*
 * Shows one day's matches for a section inside the all-matches pager. On activity creation and on
 * each pull-to-refresh it runs the matches-list service with the section id from getUiData; the
 * response is wrapped in AllMatches, the day chosen by the page position is picked, and its
 * matches are drawn into a LinearLayout or replaced by a no-data view. Load time is measured from
 * request to response and sent with the screen name, and isRunning is true from each start until a
 * response or failure.
 */
package net.renvodex.daralakhbar.ui.activities.matches.allmatches;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesListResponse;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.AllMatches;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class MatchesFragment extends ServiceFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private FragmentActivity mContext;
    private ProgressBar progress_bar;
    /**
     * Null when the fragment was built with the newInstance overload that takes no list; each
     * response replaces it.
     */
    @Nullable
    private ArrayList<Matches> mMatchesList;
    private LinearLayout mMatchesListView;
    /**
     * Sent to the service as SecId and passed to every analytics call.
     */
    private int secId;
    /**
     * Pager index: 0 tomorrow, 1 today, 2 yesterday; any other value shows today's matches and
     * gets no name suffix.
     */
    private int position;
    private View tvNoData;
    private SwipeRefreshLayout mPullToRefreshLayout;
    private boolean isRunning;
    /**
     * Holds the startTimer mark, then is replaced by endTimer's result before the tracking call.
     */
    private Long time;

    @NonNull
    public static MatchesFragment newInstance(ArrayList<Matches> items, int position, int secId,boolean isFromHome) {
        MatchesFragment fragment = new MatchesFragment();
        Bundle args = new Bundle();
        // Values go through the arguments bundle so onCreate can read them back when the fragment
        // is recreated.
        args.putParcelableArrayList("matchesList", items);
        args.putInt("position", position);
        args.putInt("secId", secId);
        args.putBoolean("fromHome", isFromHome);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public static MatchesFragment newInstance(int position, int secId,boolean isFromHome) {
        MatchesFragment fragment = new MatchesFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("secId", secId);
        args.putBoolean("fromHome", isFromHome);
        fragment.setArguments(args);
        args.putInt("secId", secId);
        args.putBoolean("fromHome", isFromHome);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Null when the bundle has no matchesList key.
        mMatchesList = getArguments().getParcelableArrayList("matchesList");
        secId = getArguments().getInt("secId");
        position = getArguments().getInt("position");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.matches_list, container, false);
        tvNoData = view.findViewById(R.id.tv_no_data);
        TextView noDataText = (TextView) view.findViewById(R.id.noDataText);
        noDataText.setText(getString(R.string.no_matches));
        mPullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_lay);
        mPullToRefreshLayout.setColorSchemeResources(R.color.pull_to_refresh_blue, R.color.pull_to_refresh_green, R.color.pull_to_refresh_red, R.color.pull_to_refresh_orange);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mMatchesListView = (LinearLayout) view.findViewById(R.id.items_list);
        progress_bar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The spinner stays until a response is drawn or the load fails.
        progress_bar.setVisibility(View.VISIBLE);
        ImageView sponsorImage = (ImageView) view.findViewById(R.id.matches_sponsor);
        UIManager.checkSectionSponsor(getActivity(),sponsorImage);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isRunning = true;
        time = GoogleAnalyticsUtilities.startTimer();
        // Loading starts once the activity exists. isRunning stays true until a response is shown
        // or the load fails.
        executeService(ServicesConstant.SERVICE_ID_MATCHES_LIST);
    }

    @Override
    public void onItemClick(@NonNull AdapterView<?> adapter, View view, int position, long id) {
        Matches selectedObject = (Matches) adapter.getItemAtPosition(position);
        UIManager.startMatchesDetailsActivity(mContext, selectedObject.getID());
    }


    /**
     * Returns the parameters that the service uses with each calling to server
     *
     * @param serviceId used to differ between different calls
     * @return added parameters
     */
    @Override
    @NonNull
    protected ArrayMap<String, String> getUiData(String serviceId) {
        ArrayMap<String, String> uiData = new ArrayMap<>();
        // Every call, refresh included, sends the section id under the key SecId.
        uiData.put("SecId", String.valueOf(secId));
        return uiData;
    }

    private void fillingView(@NonNull AllMatches matchesData) {
        try {
           // Picks the day list by page position; e.g. position 2 takes getYesterday().
           if(position == 0){
               mMatchesList = matchesData.getTomorrow();
           }else if(position == 1){
               mMatchesList = matchesData.getToday();
           }else if(position == 2){
               mMatchesList = matchesData.getYesterday();
           }else {
               mMatchesList = matchesData.getToday();
           }
            // If the chosen day list is null, setMatchesList throws NullPointerException, which is
            // caught and printed, and the spinner is left visible.
            setMatchesList(mMatchesList);
            progress_bar.setVisibility(View.GONE);

        } catch (IllegalStateException|NullPointerException e) {
            e.printStackTrace();
        }

    }


    private void setMatchesList(@NonNull ArrayList<Matches> matchesList) {
        // Old rows are removed first so a refresh replaces the list rather than appending to it.
        if (mMatchesListView.getChildCount() > 0)
            mMatchesListView.removeAllViews();
        // An empty list hides the list view and shows the no-data message instead.
        if (matchesList.size() != 0) {
            tvNoData.setVisibility(View.GONE);
            mMatchesListView.setVisibility(View.VISIBLE);
            UIUtilities.setMatchesGroups(mContext, mMatchesListView, matchesList);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            mMatchesListView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {
        time = GoogleAnalyticsUtilities.endTimer(time);
        // The screen name carries the page, e.g. position 1 gives "Matches List Screen Today".
        GoogleAnalyticsUtilities.setTracker(getContext(),"Matches List Screen" + getPositionName(), secId, time);

        // Stops the pull spinner when this response came from a refresh.
        if (mPullToRefreshLayout.isRefreshing())
            mPullToRefreshLayout.setRefreshing(false);

        AllMatches allMatches = new AllMatches((MatchesListResponse) data);
        fillingView(allMatches);
        isRunning = false;

    }

    @Override
    protected void handleException(@NonNull ServiceException exception) {
        // Failures are tracked without a timing value and shown to the user as a toast. The
        // spinners stop, so a pull can try again.
        GoogleAnalyticsUtilities.setTracker(getContext(),"Matches List Screen" + getPositionName(), secId);
        Toast.makeText(mContext, exception.getMessage(), Toast.LENGTH_LONG).show();
        mPullToRefreshLayout.setRefreshing(false);
        progress_bar.setVisibility(View.GONE);
        isRunning = false;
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
        // Repeats the initial load: running flag, fresh timer and the same service id.
        isRunning = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_MATCHES_LIST);
    }

    /**
     * Called by the activity as the app bar expands or collapses; the null check covers a call
     * that comes before onCreateView has built the layout.
     */
    public void setSwipeToRefreshEnabled(boolean isEnable) {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setEnabled(isEnable);
        }
    }

    public String getPositionName(){
       // Suffix for analytics screen names, with a leading space; empty for positions outside 0 to
       // 2.
       return position == 0 ? " Tomorrow" : position == 1 ? " Today" : position == 2 ? " Yesterday" : "";
    }
}
