/*
 * Shows a yesterday/today/tomorrow match panel in which three tab buttons choose which list from
 * an AllMatchesFromWidget is drawn into a container. A progress bar shows until the first bind,
 * and a no-data label shows for empty lists. Callers must call setAllMatchesObj before
 * prepareMatchesCenter or the set*List methods, because each of those returns without changes
 * while the data object is null. Tab switching goes through onTouch, which records the touched
 * button id and calls the matching set*List; that method marks one button as selected and
 * coloured, then bindMatchesData rebuilds the rows. The "more" area reads the buttons' selected
 * flags to tell the all-matches screen which day to open.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.AllMatchesFromWidget;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.main.MainActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class MatchCenterComponent extends RelativeLayout implements View.OnTouchListener {

	/**
	 * These resource reads run in field initialisers, which execute after the superclass
	 * constructor and before init(), so getResources is already usable.
	 */
	private final int unSelectedColor = getResources().getColor(R.color.black_bg);
    private final int selectedColor = getResources().getColor(R.color.home_match_selected);
	private Button mBtnTomorrow, mBtnToday, mBtnYesterday;
    private TextView tvNoData;
    private ProgressBar pbLoadingData;
    private AllMatchesFromWidget mAllMatchesObj;
	private int secId;
	private LinearLayout llMatchesContainer;
	/**
	 * Id of the last touched tab button. It starts at 0, which no generated view id takes, so the
	 * first touch on any tab always triggers a rebind.
	 */
	private int mCurrentSelectedTabId;
	private TextView matchesTitle;

	public MatchCenterComponent(@NonNull Context context) {
		this(context, null);
	}

	public MatchCenterComponent(@NonNull Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MatchCenterComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Inflates the layout into this view itself, so the findViewById calls below search its
		// own children.
		inflate(getContext(), R.layout.home_match_center, this);
		mBtnTomorrow = (Button) findViewById(R.id.btn_tomorrow);
		mBtnToday = (Button) findViewById(R.id.btn_today);
		mBtnYesterday = (Button) findViewById(R.id.btn_yesterday);
		llMatchesContainer = (LinearLayout) findViewById(R.id.matches_center_container);
		matchesTitle = (TextView) findViewById(R.id.title_matches);
		UIUtilities.setBoldButtonTextFont(mBtnTomorrow, getContext());
		UIUtilities.setBoldButtonTextFont(mBtnToday, getContext());
		UIUtilities.setBoldButtonTextFont(mBtnYesterday, getContext());
		UIUtilities.setBoldTextFont(matchesTitle, getContext());
		matchesTitle.setTextSize(getContext().getResources().getDimension(R.dimen.matches_title_font_size));
		mBtnTomorrow.setOnTouchListener(this);
		mBtnToday.setOnTouchListener(this);
		mBtnYesterday.setOnTouchListener(this);
		
		UIUtilities.setBoldTextFont(((TextView) findViewById(R.id.more)), getContext());
		RelativeLayout matchesMore = (RelativeLayout) findViewById(R.id.more_lay);
		matchesMore
		    .setOnClickListener(new OnClickListener() {

		    	@Override
		    	public void onClick(View v) {
				    GApplication.countNumbersOfClicks();
				    // The all-matches screen opens only when the host is MainActivity; other hosts
				    // ignore the tap.
				    if (getContext() instanceof MainActivity) {
					    Bundle matchBundle = new Bundle();
					    matchBundle.putInt("secId", 0);
					    // dayId is 2 for yesterday, 1 for today and 0 otherwise, which covers
					    // tomorrow and the state where no tab is selected yet. secId is always
					    // sent as 0 here.
					    if (mBtnYesterday.isSelected()) {
						    matchBundle.putInt("dayId", 2);
					    } else if (mBtnToday.isSelected())
						    matchBundle.putInt("dayId", 1);
					    else
						    matchBundle.putInt("dayId", 0);
					    UIManager.startAllMatchesActivity(getContext(), matchBundle);
				    }
		    	}
		    });
		
		
		tvNoData = (TextView)findViewById(R.id.tv_no_data);
		UIUtilities.setBoldTextFont(tvNoData, getContext());
		
		pbLoadingData=(ProgressBar)findViewById(R.id.tv_loading_data);
		// The progress bar shows from construction until bindMatchesData hides it.
		pbLoadingData.setVisibility(View.VISIBLE);
	}


    /**
     * Draws the list for the selected tab again. When neither tomorrow nor yesterday is selected,
     * today is drawn, which is also the default before any tab has been chosen.
     */
    public void prepareMatchesCenter() {
	    if (mAllMatchesObj != null) {
		    if (mBtnToday.isSelected())
			    setTodayList();
		    if (mBtnTomorrow.isSelected())
			    setTomorrowList();
		    else if (mBtnYesterday.isSelected())
			    setYesterdayList();
		    else
			    setTodayList();
	    }
    }
    
    public void setAllMatchesObj(AllMatchesFromWidget mAllMatchesObj) {
	    this.mAllMatchesObj = mAllMatchesObj;
    }
    
    public void setSecId(int secId) {
	    this.secId = secId;
    }
    
    /**
     * The three set*List methods mirror each other: one button gets selected=true and
     * selectedColor, the other two get unSelectedColor, and then that day's list is bound.
     */
    public void setTodayList(){	
    	if (mAllMatchesObj != null) {
		    mBtnToday.setSelected(true);
		    mBtnTomorrow.setSelected(false);
		    mBtnYesterday.setSelected(false);
		    mBtnTomorrow.setTextColor(unSelectedColor);
		    mBtnToday.setTextColor(selectedColor);
		    mBtnYesterday.setTextColor(unSelectedColor);
		    bindMatchesData(mAllMatchesObj.getToday(), R.id.btn_today);
	    }
    }
    
    public void setTomorrowList(){
    	if (mAllMatchesObj != null) {
		    mBtnToday.setSelected(false);
		    mBtnTomorrow.setSelected(true);
		    mBtnYesterday.setSelected(false);
		    mBtnTomorrow.setTextColor(selectedColor);
		    mBtnToday.setTextColor(unSelectedColor);
		    mBtnYesterday.setTextColor(unSelectedColor);
		    bindMatchesData(mAllMatchesObj.getTomorrow(), R.id.btn_tomorrow);
	    }
    }
    
    
    public void setYesterdayList(){
    	if (mAllMatchesObj != null) {
		    mBtnToday.setSelected(false);
		    mBtnTomorrow.setSelected(false);
		    mBtnYesterday.setSelected(true);
		    mBtnTomorrow.setTextColor(unSelectedColor);
		    mBtnToday.setTextColor(unSelectedColor);
		    mBtnYesterday.setTextColor(selectedColor);
		    bindMatchesData(mAllMatchesObj.getYesterday(), R.id.btn_yesterday);
	    }
    }

	private void bindMatchesData(@Nullable ArrayList<Matches> currentMatches,int selectedButtonId) {

		// A non-empty list replaces the container's rows through UIUtilities.setMatchesGroups,
		// which needs a FragmentActivity; if the context is not one, the views stay as they are. A
		// null or empty list shows the no-data label instead.
		if (currentMatches != null && currentMatches.size() > 0) {
			if (getContext() instanceof FragmentActivity) {
                tvNoData.setVisibility(View.GONE);
                llMatchesContainer.setVisibility(View.VISIBLE);
                FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                llMatchesContainer.removeAllViews();
                UIUtilities.setMatchesGroups(fragmentActivity, llMatchesContainer, currentMatches);
                pbLoadingData.setVisibility(View.GONE);
            }
		} else {
            pbLoadingData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            llMatchesContainer.setVisibility(View.GONE);
        }
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	    // onTouch fires for every MotionEvent of a gesture (down, move, up). Comparing ids means
	    // only the first event on a new tab counts the click, logs the analytics event and
	    // rebinds; later events on the same tab are skipped.
	    if (mCurrentSelectedTabId != v.getId()) {
		    mCurrentSelectedTabId = v.getId();
		    switch (v.getId()) {
			    case R.id.btn_tomorrow:
				    GApplication.countNumbersOfClicks();
				    GoogleAnalyticsUtilities.setTrackerAppInterActions(getContext(),
						    GoogleAnalyticsUtilities.EVENT__MATCHES_TOMORROW,
						    GoogleAnalyticsUtilities.EVENT__MATCHES_TOMORROW);
				    setTomorrowList();
				    break;
			    case R.id.btn_today:
				    GApplication.countNumbersOfClicks();
				    GoogleAnalyticsUtilities.setTrackerAppInterActions(getContext(),
						    GoogleAnalyticsUtilities.EVENT__MATCHES_TODAY,
						    GoogleAnalyticsUtilities.EVENT__MATCHES_TODAY);
				    setTodayList();
				    break;
			    case R.id.btn_yesterday:
				    GApplication.countNumbersOfClicks();
				    GoogleAnalyticsUtilities.setTrackerAppInterActions(getContext(),
						    GoogleAnalyticsUtilities.EVENT__MATCHES_YESTERDAY,
						    GoogleAnalyticsUtilities.EVENT__MATCHES_YESTERDAY);
				    setYesterdayList();
				    break;
			    default:
				    break;
		    }
	    }
        // Returning false lets the button keep handling the touch itself, such as its pressed
        // state and click.
        return false;
    }
}
