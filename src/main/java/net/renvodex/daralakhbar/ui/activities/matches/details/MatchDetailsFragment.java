/*
 * Shows one match's details, fetched by the match id passed in the arguments. setExecuteService
 * starts the inherited service call, and sendDataTobeShown turns the response into a MatchDetails
 * that fillingView puts into the header component. The match status then decides the tabs and
 * whether auto-refresh runs. Auto-refresh is a Runnable on a Handler that sends the request again
 * after a stored delay, following the refresh preference and the connection type. Pause, stop,
 * view destruction and detach all cancel it. Tab taps from the header come back through the
 * listener methods and swap child fragments in one shared container.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.datahelper.SettingsDataHelper;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesDetailsResponse;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.model.entities.MatchDetails;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.ServiceFragment;
import net.renvodex.daralakhbar.ui.ViewModel.MatchesDetailComponent;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.widget.news.Utilities.HttpConnectionUtilities;

/**
 * The two header-component listener interfaces send tab taps and the back button to this fragment.
 * onCreateView registers it for both.
 */
public class MatchDetailsFragment extends ServiceFragment implements
        MatchesDetailComponent.onMatchesTabsSelectedListener, MatchesDetailComponent.onBackButtonClicked {
    private View emptyContent;
    private ProgressBar loadingProgress;

    private FragmentActivity mContext;
    private int matchId;
    private MatchesDetailComponent mMatchInfoLayout;

    private ScrollView stickyList;
    /**
     * Each stays null until its tab is first chosen. After that the same instance is shown or
     * hidden instead of being built again.
     */
    private Fragment mMatchesActionsFragment, mMatchesMinByMinFragment, mFormationFragment;

    /**
     * Holds the last loaded details. Because the instance is retained, onResume can redraw new
     * views from it before any new response arrives.
     */
    @Nullable
    private MatchDetails matchesDetails;
    /**
     * Holds the value from startTimer while a request is in flight. sendDataTobeShown then
     * replaces it with what endTimer returns, and that result goes to the tracker.
     */
    Long time;

    @Nullable
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The preference is read on every run, so a change in settings takes effect at the
            // next tick without restarting the fragment.
            String autoRefreshWay = PreferenceManager.getDefaultSharedPreferences(GApplication.getAppContext()).getString(GApplication.getAppContext()
                    .getResources().getString(R.string.auto_refresh_way_key), GApplication.getAppContext().getResources().getString(R.string.wifi_value));

            // The repost that follows counts from this moment. When the response reports a live
            // status, setTabsInLiveStatus removes that post and queues a new one, so the next run
            // is counted from the response instead.
            setExecuteService();
            switch (autoRefreshWay) {
                case SettingsDataHelper.AUTO_REFRESH_WIFI:
                    enableAutoRefreshIfWIFI();
                    break;
                case SettingsDataHelper.AUTO_REFRESH_WIFI_3G:
                    enableAutoRefreshIfWIFIOr3G();
                    break;
                case SettingsDataHelper.AUTO_REFRESH_NONE:
                    disableAutoRefresh();
                    break;
            }
        }
    };

    /**
     * Created in onCreate with no looper argument, so it posts to the thread that ran onCreate.
     */
    private Handler mRefreshHandler;
    /**
     * Set to true just before each request and cleared on success or error. The base class reads
     * it through isRunning().
     */
    private boolean isRunning;
    boolean isFromNotification;

    @NonNull
    public static MatchDetailsFragment newInstance(int matchId, boolean isFromNotification) {
        MatchDetailsFragment fragment = new MatchDetailsFragment();

        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putBoolean("push_notification_key", isFromNotification);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        mContext = getActivity();
        // getArguments is used without a null check, so the fragment must be built through
        // newInstance. The notification flag falls back to false when it is absent.
        matchId = getArguments().getInt("matchId");
        isFromNotification = getArguments().getBoolean("push_notification_key", false);
        mRefreshHandler = new Handler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View matchesDetailsView = inflater.inflate(
                R.layout.fragment_matches_details, container,
                false);
        mMatchInfoLayout = (MatchesDetailComponent) matchesDetailsView.findViewById(R.id.match_lay);
        mMatchInfoLayout.setListener(this);
        mMatchInfoLayout.setOnBackButtonClicked(this);
        loadingProgress = (ProgressBar) matchesDetailsView.findViewById(R.id.loading_progress);
        emptyContent = matchesDetailsView.findViewById(R.id.empty_text);
        ArabicRegularTextView noDataText = (ArabicRegularTextView) matchesDetailsView.findViewById(R.id.noDataText);
        noDataText.setText(getString(R.string.empty_content));
        stickyList = (ScrollView) matchesDetailsView.findViewById(R.id.sticky_list);
        return matchesDetailsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance outlives its activity, so the current one is taken again here.
        mContext = getActivity();
        // This runs each time the activity is created, including for a retained instance after a
        // configuration change, so every rebuilt view triggers a fresh request.
        setExecuteService();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (matchesDetails != null) {
            fillingView(matchesDetails);
        }
    }

    @Override
    @NonNull
    protected ArrayMap<String, String> getUiData(String serviceId) {

        ArrayMap<String, String> uiData = new ArrayMap<>();
        // The only request parameter is the match id, under the key "id".
        uiData.put("id", String.valueOf(matchId));

        return uiData;

    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {
        // The screen is reported with the load time here. handleException reports the same screen
        // without a time.
        time = GoogleAnalyticsUtilities.endTimer(time);
        GoogleAnalyticsUtilities.setTracker(mContext, "Matches Details Screen", matchId, isFromNotification, time);
        // The cast assumes the response belongs to the match-details service. That is the only
        // service id this fragment ever executes.
        matchesDetails = new MatchDetails((MatchesDetailsResponse) data);
        fillingView(matchesDetails);
        isRunning = false;
    }

    @Override
    protected void handleException(ServiceException exception) {
        GoogleAnalyticsUtilities.setTracker(mContext, "Matches Details Screen", matchId, isFromNotification);
        loadingProgress.setVisibility(View.GONE);
        emptyContent.setVisibility(View.VISIBLE);
        isRunning = false;
    }

    @Override
    protected boolean isRunning() {
        return isRunning;
    }

    /**
     * A null argument shows the empty state. Otherwise the data is cached, the content is
     * revealed, tabs and refresh are set by status, and the header is bound. An
     * IllegalStateException in any step is logged and skips the steps after it.
     */
    private void fillingView(@Nullable MatchDetails matchesDetails) {
        if (matchesDetails != null) {
            try {
                Matches matchObj = matchesDetails.getInfo();
                this.matchesDetails = matchesDetails;
                emptyContent.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                mMatchInfoLayout.setVisibility(View.VISIBLE);
                stickyList.setVisibility(View.VISIBLE);
                setMatchesTabs(matchObj);
                mMatchInfoLayout.bindData(matchObj);
                mMatchInfoLayout.setMatchesTimer(matchObj);
            } catch (IllegalStateException e) {
                Logger.Log_I(getClass().getName()
                        + " : " + e.getMessage());
            }

        } else {
            loadingProgress.setVisibility(View.GONE);
            emptyContent.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDetach() {
        // The same cleanup as onStop runs again here, so removing refresh callbacks a second time
        // must be harmless.
        cancelRunningTasks();
        disableAutoRefresh();
        super.onDetach();
    }

    /**
     * The period is used directly as the postDelayed delay in milliseconds, so 30000 means 30 s. A
     * period of 0 means no refresh. A refresh already queued is replaced, so one is pending at a time.
     */
    private void enableAutoRefreshIfWIFI() {
        // If the check fails, nothing is removed or stopped here. The WiFi-or-mobile variant calls
        // disableAutoRefresh in that case instead.
        if (HttpConnectionUtilities.isConnectedWifi(GApplication.getAppContext()) && DataStorageManager.getInstance()
                .getIntValue(GApplication.getAppContext().getString(R.string.auto_refresh_period), 0) != 0) {
            mRefreshHandler.removeCallbacks(mRunnable);
            mRefreshHandler.postDelayed(mRunnable, DataStorageManager.getInstance()
                    .getIntValue(GApplication.getAppContext().getString(R.string.auto_refresh_period), 0));
        }
    }

    private void enableAutoRefreshIfWIFIOr3G() {
        // Either WiFi or mobile data is enough here. With neither, both the header timer and the
        // queued refresh are stopped. With a connection but a period of 0, nothing changes.
        if (HttpConnectionUtilities.isConnectedWifi(GApplication.getAppContext()) || HttpConnectionUtilities.isConnectedMobile(GApplication.getAppContext())) {
            if (DataStorageManager.getInstance().getIntValue(GApplication.getAppContext().getString(R.string.auto_refresh_period),
                    0) != 0) {
                mRefreshHandler.removeCallbacks(mRunnable);
                mRefreshHandler.postDelayed(mRunnable, DataStorageManager.getInstance()
                        .getIntValue(GApplication.getAppContext().getString(R.string.auto_refresh_period), 0));
            }
        } else {
            disableAutoRefresh();
        }
    }

    /**
     * Stops the header's match timer and drops any queued refresh run. It reads mMatchInfoLayout,
     * so it needs onCreateView to have run first.
     */
    private void disableAutoRefresh() {
        mMatchInfoLayout.stopMatchTimer();
        mRefreshHandler.removeCallbacks(mRunnable);
    }

    // <editor-fold desc="Lifecycle Methods">
    @Override
    public void onDestroyView() {
        cancelRunningTasks();
        disableAutoRefresh();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        cancelRunningTasks();
        disableAutoRefresh();
        super.onStop();
    }

    @Override
    public void onPause() {
        // Only the refresh is stopped on pause. The running request is cancelled later, in onStop.
        disableAutoRefresh();
        super.onPause();
    }
    // </editor-fold>

    // <editor-fold desc="Set Execution Of Process">
    private void setExecuteService() {
        // The flag and the timer are set before the request goes out, so the elapsed time covers
        // the whole round trip.
        isRunning = true;
        time = GoogleAnalyticsUtilities.startTimer();
        executeService(ServicesConstant.SERVICE_ID_MATCH_DETAILS);
    }

    // </editor-fold>

    // <editor-fold desc="ActionBar Methods">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    // </editor-fold>

    // <editor-fold desc="Tabs selected item">
    private void setMinByMinList() {
        // Passes the current field: null makes the fragment build the child, anything else shows
        // the existing one.
        getMinByMinFragment(mMatchesMinByMinFragment);
    }

    private void setActionsList() {
        getActionsFragment(mMatchesActionsFragment);
    }

    private void setFormationList() {
        getFormationFragment(mFormationFragment);
    }

    // </editor-fold>

    // <editor-fold desc="set Matches Data">
    private void setMatchesTabs(@NonNull Matches matchObj) {
        setTabs(matchObj);
    }
    // </editor-fold>

    // <editor-fold desc="matches Status">
    private void setTabs(@NonNull Matches matchObj) {
        // 0 takes the not-started path, 1 to 5 the live path and 6 the finished path. 7 goes live
        // or finished depending on isLive(). Any other id changes neither tabs nor refresh.
        if (matchObj.getStatusId() == 0) {
            setTabsInNotStartedStatus();
        } else if (matchObj.getStatusId() == 1 || matchObj.getStatusId() == 2 || matchObj.getStatusId() == 3
                || matchObj.getStatusId() == 4 || matchObj.getStatusId() == 5) {
            setTabsInLiveStatus();
        } else if (matchObj.getStatusId() == 6) {
            setTabsInFinishStatus();
        } else if (matchObj.getStatusId() == 7) {
            if (matchObj.isLive())
                setTabsInLiveStatus();
            else
                setTabsInFinishStatus();
        }
    }

    private void setTabsInNotStartedStatus() {
        try {
            // The not-started path leaves any queued refresh as it is and only sets the
            // minute-by-minute button, as every status does.
            mMatchInfoLayout.setMinByMinButton();
        } catch (IllegalStateException e) {
            Logger.Log_I(getClass().getName()
                    + " : " + e.getMessage());
        }
    }

    private void setTabsInFinishStatus() {
        try {
            // A finished match drops the run the Runnable queued before the response, so polling
            // ends there. The header timer is not stopped at this point.
            mRefreshHandler.removeCallbacks(mRunnable);

            mMatchInfoLayout.setMinByMinButton();

        } catch (IllegalStateException e) {
            Logger.Log_I(getClass().getName()
                    + " : " + e.getMessage());
        }
    }

    private void setTabsInLiveStatus() {
        try {
            // Example with WiFi and a 30000 ms period: a tick at 30 s sends a request and queues
            // the next run for 60 s. If the response arrives at 31 s, this path removes that run
            // and queues one for 61 s.
            String autoRefreshWay = PreferenceManager.getDefaultSharedPreferences(GApplication.getAppContext()).getString(GApplication.getAppContext()
                    .getResources().getString(R.string.auto_refresh_way_key), GApplication.getAppContext().getResources().getString(R.string.wifi_value));

            switch (autoRefreshWay) {
                case SettingsDataHelper.AUTO_REFRESH_WIFI:
                    enableAutoRefreshIfWIFI();
                    break;
                case SettingsDataHelper.AUTO_REFRESH_WIFI_3G:
                    enableAutoRefreshIfWIFIOr3G();
                    break;
                case SettingsDataHelper.AUTO_REFRESH_NONE:
                    disableAutoRefresh();
                    break;
            }

            mMatchInfoLayout.setMinByMinButton();
        } catch (IllegalStateException e) {
            Logger.Log_I(getClass().getName()
                    + " : " + e.getMessage());
        }
    }
    // </editor-fold>

    // <editor-fold desc="Fragments Transaction">

    private void getFormationFragment(@Nullable Fragment fragment) {
        // Uses the activity's fragment manager, so the child fragments are siblings of this one
        // and not nested inside it. If matchesDetails is still null, the NullPointerException is
        // caught and logged, and the tab does not switch.
        try {
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (fragment == null) {
                // The child is built once from the current details and logos. Later shows reuse
                // that instance with the data it was created with.
                mFormationFragment = MatchesFormationFragment.newInstance(matchesDetails, matchesDetails.getInfo().getFClubLogo(), matchesDetails.getInfo().getSClubLogo());
                transaction.add(R.id.fragment_container, mFormationFragment);
            } else {
                transaction.show(mFormationFragment);
            }

            if (mMatchesActionsFragment != null && mMatchesActionsFragment.isAdded()) {
                transaction.hide(mMatchesActionsFragment);
            }

            if (mMatchesMinByMinFragment != null && mMatchesMinByMinFragment.isAdded()) {
                transaction.hide(mMatchesMinByMinFragment);
            }

            // commit throws IllegalStateException once the activity has saved its state. That case
            // is logged, and the transaction is dropped.
            transaction.commit();
        } catch (IllegalStateException | NullPointerException e) {
            Logger.Log_I(getClass().getName()
                    + " : " + e.getMessage());
        }
    }

    /**
     * Same pattern as the formation tab: the minute-by-minute child is built on the first call
     * from the current details, and the other two children are hidden if added.
     */
    private void getMinByMinFragment(@Nullable Fragment fragment) {
        try {
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment == null) {
            mMatchesMinByMinFragment = MatchesMinByMinFragment.newInstance(matchesDetails);
            transaction.add(R.id.fragment_container, mMatchesMinByMinFragment);
        } else {
            transaction.show(mMatchesMinByMinFragment);
        }

        if (mMatchesActionsFragment != null && mMatchesActionsFragment.isAdded()) {
            transaction.hide(mMatchesActionsFragment);
        }

        if (mFormationFragment != null && mFormationFragment.isAdded()) {
            transaction.hide(mFormationFragment);
        }

        transaction.commit();
        } catch (IllegalStateException | NullPointerException e) {
            Logger.Log_I(getClass().getName()
                    + " : " + e.getMessage());
        }

    }

    /**
     * Same pattern for the actions child. Only fragments already added are hidden, so a tab never
     * chosen is skipped.
     */
    private void getActionsFragment(@Nullable Fragment fragment) {
        try {
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment == null) {
            mMatchesActionsFragment = MatchActionsFragment.newInstance(matchesDetails);
            transaction.add(R.id.fragment_container, mMatchesActionsFragment);
        } else {
            transaction.show(mMatchesActionsFragment);
        }

        if (mMatchesMinByMinFragment != null && mMatchesMinByMinFragment.isAdded()) {
            transaction.hide(mMatchesMinByMinFragment);
        }

        if (mFormationFragment != null && mFormationFragment.isAdded()) {
            transaction.hide(mFormationFragment);
        }

        transaction.commit();
        } catch (IllegalStateException | NullPointerException e) {
            Logger.Log_I(getClass().getName()
                    + " : " + e.getMessage());
        }
    }

    @NonNull
    public Intent putIntentResults() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isRunning", cancelRunningTasks());
        return returnIntent;
    }
    // </editor-fold>

    @Override
    public void onMinByMinListSelected() {
        setMinByMinList();
    }

    @Override
    public void onActionListSelected() {
        setActionsList();
    }

    @Override
    public void onFormationListSelected() {
        setFormationList();
    }

    @Override
    public void onBackClicked() {
        // Delegates to the host activity's back handling. That would throw if the fragment were
        // detached when the tap arrives.
        getActivity().onBackPressed();
    }
}
