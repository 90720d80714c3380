/*
 * Shows one football match as a detail header: both clubs with names, logos and scores, the
 * channels, stadium and date, a status label with optional penalty scores, a running match clock,
 * three tab buttons and a back button. bindData stores the Matches object in matchObj and fills
 * the views. setMatchesTimer has to be called on its own after that, because the timer methods
 * read the stored matchObj rather than their argument. The clock is a Runnable that reposts itself
 * on mTimerHandler every 100 ms until removeCallbacks stops it. Tab selection keeps three flags
 * and the selected button id in step and reports each choice to an optional listener.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.customviews.ArabicRegularTextView;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * The view is its own listener: the three tab buttons send touches to onTouch, and the back button
 * and timer frame send clicks to onClick.
 */
public class MatchesDetailComponent extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

    private TextView fClubScore;
    private TextView sClubScore;
    private ImageView sClubLogo;
    private TextView sClubName;
    private TextView fClubName;
    private ImageView fClubLogo;
    private TextView tvChannels;
    private TextView tvMatchDate;
    private TextView matchTimer;
    private TextView tvReferee;
    private TextView tvStadium;
    private Button mBtnFormation;
    private Button mBtnActions;
    private Button mBtnMinByMin;
    /**
     * Stays null until bindData gets a non-null match. The timer methods check it and leave the
     * clock alone while it is null.
     */
    @Nullable
    private Matches matchObj;
    /**
     * Starts at 0, which matches no button id, so the first touch on any tab selects it.
     */
    private int mCurrentSelectedTabId;
    /**
     * All three flags are false until a tab is chosen. After that each set*Button call leaves
     * exactly one of them true, and setMatchesTabs uses them to restore that tab.
     */
    private boolean isFormationSelected;
    private boolean isActionsSelected;
    private boolean isMinByMinSelected;
    private onMatchesTabsSelectedListener listener;

    /**
     * Its runnable, startTimer, is posted and removed only through this handler, so
     * removeCallbacks on it stops the clock.
     */
    private Handler mTimerHandler;
    /**
     * secs, mins and their string forms are overwritten by updateTimer on every tick.
     */
    private long secs;
    private long mins;
    private long hrs;
    /**
     * Compared against System.currentTimeMillis on each tick, so it must use the same millisecond
     * base.
     */
    private long startTime;
    private String seconds;
    private String minutes;
    private String hours;
    private long elapsedTime;
    private ImageButton backImageButton;
    private View flTimerLayout;
    private ArabicRegularTextView matchStatus;
    private onBackButtonClicked onBackButtonClicked;
    private View matchesResultPen;
    private TextView pen_sperator;
    private TextView sPenScore;
    private TextView fPenScore;
    /**
     * Set in a field initializer, which runs after the RelativeLayout constructor has returned, so
     * it is ready before init runs.
     */
    private final Resources res = getResources();

    /**
     * May stay null; onClick checks it before calling it.
     */
    public void setOnBackButtonClicked(MatchesDetailComponent.onBackButtonClicked onBackButtonClicked) {
        this.onBackButtonClicked = onBackButtonClicked;
    }

    /**
     * The listener is called every time a tab is applied, including when setMatchesTabs reapplies
     * the current one.
     */
    public void setListener(onMatchesTabsSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * The shorter constructors pass null attributes and a zero style to the three-argument one, so
     * init runs once for each instance.
     */
    public MatchesDetailComponent(@NonNull Context context) {
        this(context, null);
    }

    public MatchesDetailComponent(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchesDetailComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and caches its children. Every later method uses these
     * fields without checks, so each id looked up here must exist in the layout.
     */
    private void init() {
        inflate(getContext(), R.layout.matches_details_component_layout, this);
        matchStatus = (ArabicRegularTextView) findViewById(R.id.tv_match_status);
        fClubName = (TextView) findViewById(R.id.tv_team1);
        fClubScore = (TextView) findViewById(R.id.tv_result1);
        fClubLogo = (ImageView) findViewById(R.id.logo_team1);
        UIUtilities.setBoldTextFont(fClubName, getContext());
        UIUtilities.setBoldTextFont(fClubScore, getContext());

        sClubName = (TextView) findViewById(R.id.tv_team2);
        sClubScore = (TextView) findViewById(R.id.tv_result2);
        sClubLogo = (ImageView) findViewById(R.id.logo_team2);
        UIUtilities.setBoldTextFont(sClubName, getContext());
        UIUtilities.setBoldTextFont(sClubScore, getContext());

        tvChannels = (TextView) findViewById(R.id.tv_channels);
        UIUtilities.setBoldTextFont(tvChannels, getContext());

        tvStadium = (TextView) findViewById(R.id.tv_stadiumName);
        tvReferee = (TextView) findViewById(R.id.tv_refereeName);
        UIUtilities.setBoldTextFont(tvStadium, getContext());
        UIUtilities.setBoldTextFont(tvReferee, getContext());

        matchTimer = (TextView) findViewById(R.id.timer);
        flTimerLayout = findViewById(R.id.flTimerLayout);
        // Registers this view for clicks on the timer frame; the back button is registered the
        // same way further down.
        flTimerLayout.setOnClickListener(this);
        UIUtilities.setBoldTextFont(matchTimer, getContext());

        mBtnFormation = (Button) findViewById(R.id.btn_formation);
        mBtnActions = (Button) findViewById(R.id.btn_actions);
        mBtnMinByMin = (Button) findViewById(R.id.btn_minbymin);
        findViewById(R.id.tab_buttons);
        UIUtilities.setBoldButtonTextFont(mBtnFormation, getContext());
        UIUtilities.setBoldButtonTextFont(mBtnActions, getContext());
        UIUtilities.setBoldButtonTextFont(mBtnMinByMin, getContext());
        tvMatchDate = (TextView) findViewById(R.id.tvMatchDate);


        mBtnFormation.setOnTouchListener(this);
        mBtnActions.setOnTouchListener(this);
        mBtnMinByMin.setOnTouchListener(this);

        // A Handler built with no arguments binds to the looper of the thread running the
        // constructor, so startTimer runs on that thread and may update matchTimer.
        mTimerHandler = new Handler();


        backImageButton = (ImageButton) findViewById(R.id.backBtn);
        backImageButton.setOnClickListener(this);

        matchesResultPen = findViewById(R.id.matches_result_pen);
        sPenScore = (TextView) findViewById(R.id.sPenScore);
        fPenScore = (TextView) findViewById(R.id.fPenScore);
        pen_sperator = (TextView) findViewById(R.id.pen_sperator);


    }

    /**
     * A null argument leaves both the views and matchObj as they were. The clock is not started
     * here; the caller has to call setMatchesTimer afterwards.
     */
    public void bindData(@Nullable final Matches matchObjParam) {

        try {
            if (matchObjParam != null) {
                this.matchObj = matchObjParam;

                // A null club name is shown as empty text, not as "null".
                fClubName.setText(matchObj.getFClubName() == null ? "" : matchObj.getFClubName());
                sClubName.setText(matchObj.getSClubName() == null ? "" : matchObj.getSClubName());

                // A non-empty channel list gets the localized label and a space in front of it.
                // Otherwise a placeholder is shown and the view is made visible.
                if (!TextUtils.isEmpty(matchObj.getChannels())) {
                    tvChannels.setText(
                            res.getString(R.string.the_channel)
                                    + " "
                                    + matchObj.getChannels());

                } else {
                    tvChannels.setText(getContext().getResources().getString(R.string.data_not_provided));
                    tvChannels.setVisibility(VISIBLE);
                }
                // The place is trimmed first, so a value made only of spaces counts as missing.
                if (TextUtils.isEmpty(matchObj.getPlace().trim())) {
                    tvStadium.setText(R.string.data_not_provided);
                } else {
                    tvStadium.setText(matchObj.getPlace());
                }
                // The date is set visible again when present, because an earlier bind may have
                // hidden it.
                if (TextUtils.isEmpty(matchObj.getDate())) {
                    tvMatchDate.setVisibility(View.GONE);
                } else {
                    tvMatchDate.setText(UIUtilities.getDateTime(matchObj.getDate()));
                    tvMatchDate.setVisibility(View.VISIBLE);
                }

                // Each logo shows the team placeholder until Glide finishes loading.
                Glide.with(getContext())
                        .load(matchObj.getFClubLogo())
                        .placeholder(R.drawable.team_placeholder)
                        .into(fClubLogo);

                Glide.with(getContext())
                        .load(matchObj.getSClubLogo())
                        .placeholder(R.drawable.team_placeholder)
                        .into(sClubLogo);

                // Scores and status label are both chosen from getStatusId, and penalty views are
                // updated inside setMatchesStatus.
                setClubScores(matchObj);
                setMatchesStatus(matchObj);


            }
        } catch (IllegalArgumentException exp) {
            // An IllegalArgumentException in any step is logged with the context's class name. The
            // steps after it are skipped, so the views can be left partly updated.
            Logger.Log_I(getContext().getClass().getName() + " : " + exp.getMessage());
        }

    }

    /**
     * Each run recomputes the elapsed time from startTime instead of adding 100 ms. Late ticks
     * therefore do not make the clock drift.
     */
    private final Runnable startTimer = new Runnable() {
        public void run() {
            // Math.abs keeps the value non-negative. If startTime lies after the current time, the
            // display shows how far away it is.
            elapsedTime = Math.abs(System.currentTimeMillis() - startTime);
            updateTimer(elapsedTime);
            int TIMER_RATE = 100;
            mTimerHandler.postDelayed(this, TIMER_RATE);
        }
    };

    /**
     * Formats milliseconds as minutes:seconds, where minutes are a running total and do not wrap
     * at 60. For example, 754321 ms gives 754 s, then 754 % 60 = 34 and 12 minutes, shown as
     * "12:34", and 65000 ms gives "01:05". At 150 or more minutes the text stays fixed at
     * "150:00".
     */
    private void updateTimer(float time) {

        secs = (long) (time / 1000);
        mins = (long) ((time / 1000) / 60);

        /* Convert the seconds to String
         * and format to ensure it has
         * a leading zero when required
         */
        secs = secs % 60;
        seconds = String.valueOf(secs);
        // Zero becomes "00", 1 to 9 get a leading zero, and 10 or more are shown as they are.
        if (secs == 0) {
            seconds = "00";
        }

        if (secs < 10 && secs > 0) {
            seconds = "0" + seconds;
        }
        /* Convert the minutes to String and format the String */

        minutes = String.valueOf(mins);
        if (mins == 0) {
            minutes = "00";
        }
        if (mins < 10 && mins > 0) {
            minutes = "0" + minutes;
        }

        /* Setting the timer text to
         * the elapsed time
         */
        if (mins < 150)
            matchTimer.setText(minutes + ":" + seconds);
        else matchTimer.setText("150:00");
    }

    /**
     * Shows the clock and cancels any pending tick. The text then becomes matchObj.getTime() when
     * that is non-empty; otherwise the last ticked value stays on screen.
     */
    public void stopMatchTimer() {
        flTimerLayout.setVisibility(View.VISIBLE);
        matchTimer.setVisibility(View.VISIBLE);
        mTimerHandler.removeCallbacks(startTimer);
        if (matchObj != null && !TextUtils.isEmpty(matchObj.getTime())) {
            matchTimer.setText(matchObj.getTime());
        }
    }

    /**
     * Does nothing if bindData has not stored a match yet. A match with no start time hides the
     * clock and frame.
     */
    private void startMatchTimer() {
        if (matchObj != null) {
            if (matchObj.getStartTime() != null) {
                matchTimer.setVisibility(View.VISIBLE);
                flTimerLayout.setVisibility(View.VISIBLE);
                startTime = UIUtilities.getStartTimeFormat(matchObj.getStartTime());
                // Any pending tick is removed before posting, so calling this again never runs two
                // tick loops at once.
                mTimerHandler.removeCallbacks(startTimer);
                mTimerHandler.postDelayed(startTimer, 0);
            } else {
                matchTimer.setVisibility(View.GONE);
                flTimerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 1, 3, 4 and 5 start the clock, status 0, 2, 6 and 7 stop it, and any other value
     * leaves it as it is. Only the status is read from the argument; the start time and stop text
     * come from the stored matchObj.
     */
    public void setMatchesTimer(@NonNull Matches matchObj) {

        if (matchObj.getStatusId() == 0) {

            stopMatchTimer();

        } else if (matchObj.getStatusId() == 1) {

            startMatchTimer();

        } else if (matchObj.getStatusId() == 2) {

            stopMatchTimer();

        } else if (matchObj.getStatusId() == 3) {

            startMatchTimer();

        } else if (matchObj.getStatusId() == 4) {

            startMatchTimer();

        } else if (matchObj.getStatusId() == 5) {

            startMatchTimer();

        } else if (matchObj.getStatusId() == 6) {

            stopMatchTimer();

        } else if (matchObj.getStatusId() == 7) {

            stopMatchTimer();

        }
    }

    /**
     * Status 0 shows dashes, status 1 to 5 show the live scores, and status 6 and 7 show the
     * result scores. Any other status leaves the previous text unchanged.
     */
    private void setClubScores(@NonNull Matches matchObj) {

        if (matchObj.getStatusId() == 0) {
            fClubScore.setText("-");
            sClubScore.setText("-");

        } else if (matchObj.getStatusId() == 1
                || matchObj.getStatusId() == 2
                || matchObj.getStatusId() == 3
                || matchObj.getStatusId() == 4
                || matchObj.getStatusId() == 5) {
            // A score of -1 is shown as "-" instead of a number.
            fClubScore.setText(matchObj.getFClubScoreLive() == -1 ? "-" : String.valueOf(matchObj.getFClubScoreLive()));
            sClubScore.setText(matchObj.getSClubScoreLive() == -1 ? "-" : String.valueOf(matchObj.getSClubScoreLive()));

        } else if (matchObj.getStatusId() == 6 || matchObj.getStatusId() == 7) {
            fClubScore.setText(matchObj.getFClubScoreResult() == -1 ? "-" : String.valueOf(matchObj.getFClubScoreResult()));
            sClubScore.setText(matchObj.getSClubScoreResult() == -1 ? "-" : String.valueOf(matchObj.getSClubScoreResult()));
        }
    }

    /**
     * Called for every touch event (down, move, up). The check against mCurrentSelectedTabId stops
     * later events of the same gesture, and touches on the tab already selected, from selecting it
     * again.
     */
    @Override
    public boolean onTouch(@NonNull View v, MotionEvent event) {
        if (mCurrentSelectedTabId != v.getId()) {
            openSelectedFragment(v.getId());
        }
        // Returning false does not consume the event, so the button still handles its own pressed
        // state and clicks.
        return false;
    }

    /**
     * The formation tab is applied only when a listener is set. The other two tabs are applied
     * anyway and just skip the callback when there is no listener.
     */
    private void openSelectedFragment(int id) {
        switch (id) {
            case R.id.btn_formation:
                if (listener != null) {
                    setFormationButton();
                }
                break;
            case R.id.btn_actions:
                setActionsButton();
                break;
            case R.id.btn_minbymin:
                setMinByMinButton();
                break;
        }
    }

    /**
     * Reapplies the remembered tab and fires its callback again. The first flag found true wins,
     * in the order actions, formation, min-by-min, and nothing happens before any tab has been
     * chosen.
     */
    public void setMatchesTabs() {
        if (isActionsSelected) {
            setActionsButton();
        } else if (isFormationSelected) {
            setFormationButton();
        } else if (isMinByMinSelected) {
            setMinByMinButton();
        }

    }

    /**
     * Each of the three tab setters colors its own button white and the other two light gray,
     * updates the flags and the selected id, and then notifies the listener.
     */
    public void setMinByMinButton() {
        final int unSelectedColor = res.getColor(R.color.light_gray);
        mBtnFormation.setTextColor(unSelectedColor);
        mBtnActions.setTextColor(unSelectedColor);
        mBtnMinByMin.setTextColor(Color.WHITE);
        isActionsSelected = false;
        isFormationSelected = false;
        isMinByMinSelected = true;
        mCurrentSelectedTabId = R.id.btn_minbymin;
        if (listener != null) {
            listener.onMinByMinListSelected();
        }
    }

    public void setActionsButton() {
        final int unSelectedColor = res.getColor(R.color.light_gray);
        mBtnFormation.setTextColor(unSelectedColor);
        mBtnMinByMin.setTextColor(unSelectedColor);
        mBtnActions.setTextColor(Color.WHITE);
        isActionsSelected = true;
        isFormationSelected = false;
        isMinByMinSelected = false;
        mCurrentSelectedTabId = R.id.btn_actions;
        if (listener != null) {
            listener.onActionListSelected();
        }
    }

    public void setFormationButton() {
        final int unSelectedColor = res.getColor(R.color.light_gray);
        mBtnActions.setTextColor(unSelectedColor);
        mBtnMinByMin.setTextColor(unSelectedColor);
        mBtnFormation.setTextColor(Color.WHITE);
        isActionsSelected = false;
        isFormationSelected = true;
        isMinByMinSelected = false;
        mCurrentSelectedTabId = R.id.btn_formation;
        if (listener != null) {
            listener.onFormationListSelected();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button id has a case here; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.backBtn:
                if (onBackButtonClicked != null) onBackButtonClicked.onBackClicked();

                break;
        }
    }

    /**
     * Sets the status text and color from getStatusId. Status 0 uses the not-started color, 1 to 5
     * and 7 use the online color, and 6 uses the finished color. Status 0 to 5 hide the penalty
     * views, while 6 and 7 can show them. Any other value changes nothing.
     */
    private void setMatchesStatus(@NonNull Matches matchObj) {
        if (matchObj.getStatusId() == 0) {

            matchStatus.setText(res.getString(R.string.status0));
            matchStatus.setTextColor(res.getColor(R.color.home_match_not_started));
            hidePenViews();

        } else if (matchObj.getStatusId() == 1) {

            matchStatus.setText(res.getString(R.string.status1));
            matchStatus.setTextColor(res.getColor(R.color.home_match_status_online));
            hidePenViews();

        } else if (matchObj.getStatusId() == 2) {

            matchStatus.setText(res.getString(R.string.status2));
            matchStatus.setTextColor(res.getColor(R.color.home_match_status_online));
            hidePenViews();

        } else if (matchObj.getStatusId() == 3) {

            matchStatus.setText(res.getString(R.string.status3));
            matchStatus.setTextColor(res.getColor(R.color.home_match_status_online));
            hidePenViews();

        } else if (matchObj.getStatusId() == 4) {

            matchStatus.setText(res.getString(R.string.status4));
            matchStatus.setTextColor(res.getColor(R.color.home_match_status_online));
            hidePenViews();

        } else if (matchObj.getStatusId() == 5) {

            matchStatus.setText(res.getString(R.string.status5));
            matchStatus.setTextColor(res.getColor(R.color.home_match_status_online));
            hidePenViews();

        } else if (matchObj.getStatusId() == 6) {

            // Hiding first means that a side whose penalty score is -1 stays hidden, even if an
            // earlier bind showed it.
            hidePenViews();
            matchStatus.setText(res.getString(R.string.status6));
            matchStatus.setTextColor(res.getColor(R.color.match_details_status_finished));
            if (matchObj.getFClubScorePen() != -1)
                showPenFClubViews(matchObj);
            if (matchObj.getSClubScorePen() != -1)
                showPenSClubViews(matchObj);
        } else if (matchObj.getStatusId() == 7) {
            hidePenViews();
            matchStatus.setText(res.getString(R.string.status7));
            matchStatus.setTextColor(res.getColor(R.color.home_match_status_online));
            if (matchObj.getFClubScorePen() != -1)
                showPenFClubViews(matchObj);
            if (matchObj.getSClubScorePen() != -1)
                showPenSClubViews(matchObj);
        }
    }

    /**
     * Shows the first club's penalty score in brackets, so 4 becomes "(4)". The separator becomes
     * visible if either side is shown.
     */
    private void showPenFClubViews(Matches matchObj) {
        fPenScore.setVisibility(View.VISIBLE);
        fPenScore.setText("(" + matchObj.getFClubScorePen() + ")");
        pen_sperator.setVisibility(View.VISIBLE);

    }

    private void showPenSClubViews(Matches matchObj) {
        sPenScore.setVisibility(View.VISIBLE);
        sPenScore.setText("(" + matchObj.getSClubScorePen() + ")");
        pen_sperator.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both penalty scores and the separator. It is called on every status from 0 to 7 before
     * any penalty score is shown.
     */
    private void hidePenViews() {
        fPenScore.setVisibility(View.GONE);
        sPenScore.setVisibility(View.GONE);
        pen_sperator.setVisibility(View.GONE);
    }

    /**
     * Implemented by the host to swap content when a tab is applied. Each method matches one tab
     * button.
     */
    public interface onMatchesTabsSelectedListener {
        void onFormationListSelected();

        void onActionListSelected();

        void onMinByMinListSelected();
    }

    /**
     * Implemented by the host to handle the back button; onClick calls it only when it is set.
     */
    public interface onBackButtonClicked {
        void onBackClicked();
    }

}
