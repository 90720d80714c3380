/*
 * Draws one match row: team names, logos, scores, penalty scores, status badge, time, date and
 * channels, plus a calendar icon that adds or removes a device calendar event for the match.
 * bindData stores the match in thisMatchObj and sets this view's id to the match id. The row's
 * click handler reads that id and the calendar handler reads thisMatchObj, so both depend on
 * bindData having run first. Status ids drive two switches: setMatchesStatus sets the badge and
 * penalty views, and setClubScores sets the score text, with -1 treated as no value. Calendar
 * events are looked up by the title "first VS second" plus the start time.
 */
package net.renvodex.daralakhbar.ui.ViewModel;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TimeZone;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

import zeyad.com.calendarmanager.EventCreator;
import zeyad.com.calendarmanager.EventFunctionWrapper;

public class MatchesComponent extends RelativeLayout implements View.OnClickListener {

	/**
	 * Filled once per instance in the constructor from UIUtilities.
	 */
	@NonNull final int[] matchesLogoPlaceHolder;
	private ImageView calenderIcon;
	private View pen_sperator, tv_times_layout, matchesResult;
	private TextView channels;
	private TextView fClubName;
	private TextView fClubScore;
	private TextView fPenScore;
	private TextView matchStatus;
	private TextView matchTime;
	private TextView sClubName;
	private TextView sClubScore;
	private TextView sPenScore;
	private TextView tvPen, tvDate;
	private ImageView fClubLogo, sClubLogo;
	private Matches thisMatchObj;
	/**
	 * Holds the first matching calendar event id found by the latest calendar icon tap.
	 */
	private Long eventId;
	private FrameLayout layStatusNow;
	/**
	 * The three status colours are read once in the constructor, before init() runs.
	 */
	private final int match_not_start_color;
	private final int match_finished_color;
	private final int match_live_color;
	public MatchesComponent(@NonNull Context context) {
		this(context, null);
	}
	public MatchesComponent(@NonNull Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MatchesComponent(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		matchesLogoPlaceHolder = UIUtilities.getMatchesLogoPlaceHolder(context);
		Resources res = getResources();
		match_not_start_color = res.getColor(R.color.home_match_not_started);
		match_finished_color = res.getColor(R.color.home_match_finished);
		match_live_color = res.getColor(R.color.home_match_status_online);
		init();
	}

	private void init(){
		inflate(getContext(), R.layout.matches_details_row, this);
		fClubName = (TextView)findViewById(R.id.tv_team1);
		sClubName =  (TextView)findViewById(R.id.tv_team2);
		fClubScore = (TextView) findViewById(R.id.tv_result1);
		sClubScore =  (TextView)findViewById(R.id.tv_result2);
		fPenScore = (TextView) findViewById(R.id.tv_pen_score1);
		sPenScore = (TextView) findViewById(R.id.tv_pen_score2);
		pen_sperator = findViewById(R.id.pen_sperator);
		matchStatus = (TextView)findViewById(R.id.tv_match_status);
		matchTime = (TextView)findViewById(R.id.tv_time);
		fClubLogo = (ImageView) findViewById(R.id.logo_team1);
		sClubLogo =  (ImageView)findViewById(R.id.logo_team2);
		layStatusNow = (FrameLayout) findViewById(R.id.lay_status_now);
		channels = (TextView)findViewById(R.id.tv_channels);
		tvPen = (TextView) findViewById(R.id.tv_pen);
		tvDate = (TextView)findViewById(R.id.tv_date);
		tv_times_layout = findViewById(R.id.tv_times_layout);
		calenderIcon = (ImageView) findViewById(R.id.calendar_icon);
		matchesResult = findViewById(R.id.matches_result);
		UIUtilities.setBoldTextFont(fClubName, getContext());
		UIUtilities.setBoldTextFont(sClubName, getContext());
		UIUtilities.setBoldTextFont(fClubScore, getContext());
		UIUtilities.setBoldTextFont(sClubScore, getContext());
		UIUtilities.setBoldTextFont(fPenScore, getContext());
		UIUtilities.setBoldTextFont(sPenScore, getContext());
		UIUtilities.setBoldTextFont(matchStatus, getContext());
		UIUtilities.setBoldTextFont(matchTime, getContext());
		UIUtilities.setBoldTextFont(channels, getContext());
		UIUtilities.setBoldTextFont(tvPen, getContext());
		UIUtilities.setBoldTextFont(tvDate, getContext());
		
		// The whole row is its own click target; onClick uses this view's id, which bindData sets
		// to the match id.
		setOnClickListener(this);
		calenderIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					EventFunctionWrapper eventFunctionWrapper = new EventFunctionWrapper(MatchesComponent.this.getContext());

					// getDate is parsed as an epoch time in milliseconds, as the 90-minute end
					// time below shows. A non-numeric value throws and is caught below, leaving
					// the icon unchanged.
					Long time = Long.parseLong(thisMatchObj.getDate());
					ArrayList<Long> events = eventFunctionWrapper.getEventsID(
							GApplication.getCalenderID(),
							thisMatchObj.getFClubName() + " VS " + thisMatchObj.getSClubName(),
							time);
					// When an event with this title and start is found and checkEventExists
					// confirms it, the event is deleted and the icon goes back to "add". If the
					// found id is not confirmed, only the icon switches to "remove".
					if (!events.isEmpty()) {
						eventId=events.get(0);
						if (eventFunctionWrapper.checkEventExists(eventId)) {
							eventFunctionWrapper.deleteEvent(eventId);
							calenderIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
									R.drawable.calendar_add, null));
						} else {
							calenderIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
									R.drawable.calendar_remove, null));
						}
					} else {
						Log.d("mouso", TimeZone.getDefault().getID());
						// When no event is found, a new one is created lasting 90 minutes: 90 * 60
						// * 1000 = 5,400,000 ms, so a start of 1,000,000,000,000 ends at
						// 1,000,005,400,000. The icon then offers removal.
						new EventCreator(getContext(), GApplication.getCalenderID()).setEventTimeZone(TimeZone.getDefault().getID())
								.setEventStartingDate(time).setEventEndDate(time + (90 * 60 * 1000))
								.setEventTitle(thisMatchObj.getFClubName() + " VS " + thisMatchObj.getSClubName())
								.setEventDescription(getContext().getResources()
										.getString(R.string.calendar_match_description)).create();
						calenderIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
								R.drawable.calendar_remove, null));
					}
				} catch (Throwable e) {
					// The catch covers Throwable, so any failure in parsing, lookup or event calls
					// only prints a stack trace and leaves the icon as it was.
					e.printStackTrace();
				}
			}
		});
	}
	public void bindData(Matches matches) {
		bindData(matches, false);
	}
	/**
	 * A null match leaves every view as it was.
	 */
	public void bindData(@Nullable Matches matches, boolean showDate) {
		if (matches != null) {
		thisMatchObj = matches;
		// The view id carries the match id for onClick; for example, a match with ID 512 opens
		// details for 512.
		setId(matches.getID());
		fClubName.setText(matches.getFClubName());
		sClubName.setText(matches.getSClubName());
		matchTime.setText(matches.getTime());
		tvDate.setText(UIUtilities.getDateTime(matches.getDate()));
		tvDate.setVisibility(VISIBLE);
		// When channels are missing, only the text changes; the channel and times views keep
		// whatever visibility they already had.
		if (!TextUtils.isEmpty(matches.getChannels())) {
			channels.setText(getContext().getResources().getString(R.string.the_channel) + " " + matches.getChannels());
			channels.setVisibility(VISIBLE);
			tv_times_layout.setVisibility(VISIBLE);
		} else
			channels.setText(getContext().getResources().getString(R.string.the_channel) + " " +
                    getContext().getResources().getString(R.string.data_not_provided));
		setMatchesStatus(matches);
		setClubScores(matches);
		setClubsLogo(matches);
            try {
                EventFunctionWrapper eventFunctionWrapper = new EventFunctionWrapper(getContext());

                // Sets the icon from the calendar: "remove" if an event titled "first VS second"
                // at this start time already exists, "add" otherwise. Any failure leaves the
                // current icon.
                Long time = Long.parseLong(matches.getDate());
                ArrayList<Long> events = eventFunctionWrapper.getEventsID(
                        GApplication.getCalenderID(),
                        matches.getFClubName() + " VS " + matches.getSClubName(),
                        time);
                if (!events.isEmpty()) {
                    calenderIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.calendar_remove, null));
                } else {
                    calenderIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.calendar_add, null));
                }

            } catch (Throwable e) {
                e.printStackTrace();

            }
        }
	}


	/**
	 * Status ids map as follows: 0 gives the not-started text and colour; 1, 3, 4 and 5 give the
	 * general text with the live colour; 2 gives its own text with the live colour; 6 gives the
	 * finished text and colour; 7 gives the general text with the live colour. Penalty views are
	 * hidden first in each of these branches. For 6 and 7, each side's penalty score is then shown
	 * only when it is not -1. Any other id leaves the badge and penalty views unchanged.
	 */
	private void setMatchesStatus(@NonNull Matches matchObj) {
		if (matchObj.getStatusId() == 0) {
			matchStatus.setText(getContext().getResources().getString(R.string.status0));
			layStatusNow.setBackgroundColor(match_not_start_color);
			hidePenViews();
		} else if (matchObj.getStatusId() == 1 || matchObj.getStatusId() == 3
				|| matchObj.getStatusId() == 4 || matchObj.getStatusId() == 5) {
			matchStatus.setText(getContext().getResources().getString(R.string.general_status));
			layStatusNow.setBackgroundColor(match_live_color);
			hidePenViews();
        } else if (matchObj.getStatusId() == 2) {
            matchStatus.setText(getContext().getResources().getString(R.string.status2));
            layStatusNow.setBackgroundColor(match_live_color);
            //gone
            hidePenViews();
        } else if (matchObj.getStatusId() == 6) {
            //gone
			hidePenViews();
            matchStatus.setText(getContext().getResources().getString(R.string.status6));
			layStatusNow.setBackgroundColor(match_finished_color);
            if (matchObj.getFClubScorePen() != -1)
                showPenFClubViews(matchObj);
            if (matchObj.getSClubScorePen() != -1)
				showPenSClubViews(matchObj);

        } else if (matchObj.getStatusId() == 7) {
			hidePenViews();
            matchStatus.setText(getContext().getResources().getString(R.string.general_status));
			layStatusNow.setBackgroundColor(match_live_color);
            if (matchObj.getFClubScorePen() != -1)
                showPenFClubViews(matchObj);
            if (matchObj.getSClubScorePen() != -1)
                showPenSClubViews(matchObj);

        }
    }

	/**
	 * Shows one side's penalty score in brackets, so 4 becomes "(4)", along with the shared
	 * penalty label and separator, which either side can turn on.
	 */
	private void showPenFClubViews(@NonNull Matches matchObj) {

		fPenScore.setVisibility(VISIBLE);
		tvPen.setVisibility(VISIBLE);
		fPenScore.setText("(" + matchObj.getFClubScorePen() + ")");
		pen_sperator.setVisibility(VISIBLE);
	}

	private void showPenSClubViews(@NonNull Matches matchObj) {
		sPenScore.setVisibility(VISIBLE);
		tvPen.setVisibility(VISIBLE);
		sPenScore.setText("(" + matchObj.getSClubScorePen() + ")");
		pen_sperator.setVisibility(VISIBLE);
	}
	private void hidePenViews() {
		fPenScore.setVisibility(GONE);
		sPenScore.setVisibility(GONE);
		tvPen.setVisibility(GONE);
		pen_sperator.setVisibility(GONE);
	}
	/**
	 * Status 0 shows "-" for both teams, 1 to 5 show live scores, and 6 and 7 show final results.
	 * A -1 score shows as "-", so live scores of 2 and -1 show "2" and "-". Any other id keeps the
	 * previous text.
	 */
	private void setClubScores(@NonNull Matches matchObj) {
		if (matchObj.getStatusId() == 0) {
			fClubScore.setText("-");
			sClubScore.setText("-");
		} else if (matchObj.getStatusId() == 1 || matchObj.getStatusId() == 2
				|| matchObj.getStatusId() == 3 || matchObj.getStatusId() == 4
				|| matchObj.getStatusId() == 5) {
			fClubScore.setText(matchObj.getFClubScoreLive() == -1 ? "-" : String.valueOf(matchObj.getFClubScoreLive()));
			sClubScore.setText(matchObj.getSClubScoreLive() == -1 ? "-" : String.valueOf(matchObj.getSClubScoreLive()));
		} else if (matchObj.getStatusId() == 6 || matchObj.getStatusId() == 7) {
			fClubScore.setText(matchObj.getFClubScoreResult() == -1 ? "-" : String.valueOf(matchObj
					.getFClubScoreResult()));
			sClubScore.setText(matchObj.getSClubScoreResult() == -1 ? "-" : String.valueOf(matchObj
					.getSClubScoreResult()));
		}
	}

	/**
	 * An empty logo URL skips the load, so that ImageView keeps whatever it showed before.
	 * Otherwise Glide shows team_placeholder until the image arrives.
	 */
	private void setClubsLogo(@NonNull Matches matchObj) {
		try {
			if (!TextUtils.isEmpty(matchObj.getFClubLogo()))
				Glide.with(getContext()).load(matchObj.getFClubLogo())
						.placeholder(R.drawable.team_placeholder).into(fClubLogo);
			if (!TextUtils.isEmpty(matchObj.getSClubLogo()))
				Glide.with(getContext()).load(matchObj.getSClubLogo())
						.placeholder(R.drawable.team_placeholder).into(sClubLogo);
        } catch (IllegalArgumentException e) {
			// An IllegalArgumentException from Glide is logged with the context class name and
			// message, so it does not reach the caller.
			Logger.Log_I(getContext().getClass().getName() + " : " + e.getMessage());
		}
	}

	@Override
	public void onClick(@NonNull View view) {
        // view is this row, so its id is the match id set in bindData.
        UIManager.startMatchesDetailsActivity(getContext(), view.getId());

	}
}
