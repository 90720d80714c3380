/*
 * Shows a match's event timeline. newInstance packs the MatchDetails actions list and match info
 * into the arguments, onCreate reads them back, and onCreateView inflates the layout and fills it.
 * Each ActionTimeItem becomes one inflated row showing its time. Each ActionItem in that row goes
 * to the left columns when its club id equals the match's club1 id, to the right columns when it
 * equals the club2 id, and is skipped otherwise. A null or empty list, or missing info, shows the
 * no-data view instead.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.ActionItem;
import net.renvodex.daralakhbar.engine.model.entities.ActionTimeItem;
import net.renvodex.daralakhbar.engine.model.entities.MatchDetails;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity.MATCHACTIONS;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class MatchActionsFragment extends Fragment {

    //============================== View Declaration ====================================/
    private LinearLayout mActionTimeLineListView;

    /**
     * Wraps the timeline and is made visible only when at least one row is built.
     */
    private RelativeLayout mActionLayout;
    private ProgressBar progress_bar;
    /**
     * Shown in place of the timeline when there is nothing to list.
     */
    private View viewNoAction;

    //============================= Object Declaration ==============================/
    @Nullable
    private ArrayList<ActionTimeItem> mActionItem;
    /**
     * Supplies the two club ids that decide which side each action is drawn on.
     */
    @Nullable
    private Matches mInfoObj;

    //============================ Variables Declaration =====================================/
    private int blackColor;

    /**
     * Used to inflate rows and create the player and icon views.
     */
    private Context mContext;

    //============================ Class Functions =================================//

    @NonNull
    public static Fragment newInstance(@NonNull final MatchDetails matchesDetails) {
        final Fragment fragment = new MatchActionsFragment();
        final Bundle args = new Bundle();
        args.putParcelableArrayList("actionsList", matchesDetails.getActions());
        args.putParcelable("infoObj", matchesDetails.getInfo());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance means onCreate, and so the argument read below, is not repeated
        // when the activity is recreated; only onCreateView runs again.
        setRetainInstance(true);
        mContext = getActivity();
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        mActionItem = getArguments().getParcelableArrayList("actionsList");
        mInfoObj = getArguments().getParcelable("infoObj");

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The rows are built with the current activity, not the one the retained instance was
        // created in.
        mContext = getActivity();
        // inflate the view
        final View view = inflater.inflate(R.layout.fragment_matches_actions, container, false);
        initViews(view);
        // Both branches of setMatchesListView hide the bar again before the view is returned.
        progress_bar.setVisibility(View.VISIBLE);
        setMatchesListView();

        return view;

    }

    private void initViews(@NonNull final View view) {

        progress_bar = (ProgressBar) view.findViewById(R.id.progressBar);

        viewNoAction = view.findViewById(R.id.tv_no_data);
        TextView noDataTextView = ((TextView) view.findViewById(R.id.noDataText));
        noDataTextView.setText(getString(R.string.no_actions));

        final ImageView noDataImage = ((ImageView) view.findViewById(R.id.noDataImage));
        // The image is picked by UIManager.getFormationRandomImage each time the views are built.
        noDataImage.setImageResource(UIManager.getFormationRandomImage());

        //layout
        mActionLayout = (RelativeLayout) view.findViewById(R.id.lay_actions);

        mActionTimeLineListView = (LinearLayout) view.findViewById(R.id.lv_action_timeline);

        // Both the empty state and the timeline start hidden until setMatchesListView picks one.
        viewNoAction.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.GONE);
    }


    private void setMatchesListView() {
        // The info object is required because setPlayersActions reads the club ids from it.
        if (mActionItem == null || mActionItem.size() == 0 || mInfoObj == null) {
            progress_bar.setVisibility(View.GONE);
            mActionLayout.setVisibility(View.GONE);
            viewNoAction.setVisibility(View.VISIBLE);
        } else {
            // Rows are appended to the container found in the view that was just inflated.
            seActionsListView(mActionTimeLineListView, mActionItem);
            mActionLayout.setVisibility(View.VISIBLE);
            viewNoAction.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per time entry. It also sets blackColor, which setPlayersActions reads, so
     * the colour must be loaded before the loop.
     */
    private void seActionsListView(@NonNull final LinearLayout listView, @NonNull final ArrayList<ActionTimeItem> actionsList) {

        blackColor = mContext.getResources().getColor(R.color.black_bg);
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int actionListSize = actionsList.size();

        for (int i = 0; i < actionListSize; i++) {
            // Inflating with a null parent means the layout_ attributes on the root of item_action
            // are not applied.
            final View actionRow = inflater.inflate(R.layout.item_action, null);

            final LinearLayout actionPlayer1 = (LinearLayout) actionRow.findViewById(R.id.action_player1);
            final LinearLayout actionPlayer2 = (LinearLayout) actionRow.findViewById(R.id.action_player2);

            final LinearLayout actionIcon1 = (LinearLayout) actionRow.findViewById(R.id.action_icon1);
            final LinearLayout actionIcon2 = (LinearLayout) actionRow.findViewById(R.id.action_icon2);

            final TextView tv_action_time = (TextView) actionRow.findViewById(R.id.tv_action_time);
            UIUtilities.setBoldTextFont(tv_action_time, mContext);
            tv_action_time.setText(String.valueOf(actionsList.get(i).getActionTime()));

            // Passes mActionItem and the index rather than the element itself; in the only call
            // path this is the same list as actionsList. mInfoObj is non-null here because
            // setMatchesListView checked it.
            setPlayersActions(actionPlayer1, actionPlayer2, actionIcon1, actionIcon2, mInfoObj, mActionItem, i);

            listView.addView(actionRow);

        }

    }

    /**
     * Example: with club1Id 10 and club2Id 20, and actions [club 10 GOAL, club 20 YELLOW_CARD,
     * club 30], the first adds a name to the left player column and a goal icon to the left icon
     * column. The second adds a name and a yellow card on the right, and the third adds nothing.
     * Each matched action adds one TextView and one ImageView, so each name column grows in step
     * with its icon column.
     */
    private void setPlayersActions(@NonNull final LinearLayout actionPlayer1Lay, @NonNull final LinearLayout actionPlayer2Lay, @NonNull final LinearLayout actionIcon1Lay, @NonNull final LinearLayout actionIcon2Lay, @NonNull final Matches matchObj, @NonNull final ArrayList<ActionTimeItem> items, final int position) {
        final ActionTimeItem actionTimeItem = items.get(position);
        final ArrayList<ActionItem> actions = actionTimeItem.getActions();
        final int size = actions.size();

        for (int i = 0; i < size; i++) {
            // Club 1 is tested first, so an id equal to both club ids is placed on the left.
            if (matchObj.getClub1Id() == actions.get(i).getClubid()) {
                // player
                final TextView actionPlayer1 = new TextView(mContext);
                actionPlayer1.setText(actions.get(i).getPlayerName());
                actionPlayer1.setTextColor(blackColor);
                UIUtilities.setBoldTextFont(actionPlayer1, mContext);
                actionPlayer1Lay.addView(actionPlayer1);

                // icon
                final ImageView actionIcon1 = new ImageView(mContext);
                // setPadding takes raw pixels, not dp; left icons get 16 on top only.
                actionIcon1.setPadding(0, 16, 0, 0);
                // A type outside the six MATCHACTIONS codes still adds an ImageView, just without
                // an image.
                if (actions.get(i).getType() == MATCHACTIONS.PLAYER_IN) {
                    actionIcon1.setImageResource(R.drawable.player_in);
                } else if (actions.get(i).getType() == MATCHACTIONS.PLAYER_OUT) {
                    actionIcon1.setImageResource(R.drawable.player_out);
                } else if (actions.get(i).getType() == MATCHACTIONS.GOAL) {
                    actionIcon1.setImageResource(R.drawable.goal);
                } else if (actions.get(i).getType() == MATCHACTIONS.SELF_GOAL) {
                    actionIcon1.setImageResource(R.drawable.self_goal);
                } else if (actions.get(i).getType() == MATCHACTIONS.YELLOW_CARD) {
                    actionIcon1.setImageResource(R.drawable.yellowcard);
                } else if (actions.get(i).getType() == MATCHACTIONS.RED_CARD) {
                    actionIcon1.setImageResource(R.drawable.redcard);
                }
                actionIcon1Lay.addView(actionIcon1);
            } else if (matchObj.getClub2Id() == actions.get(i).getClubid()) {
                // player
                final TextView actionPlayer2 = new TextView(mContext);
                actionPlayer2.setText(actions.get(i).getPlayerName());
                actionPlayer2.setTextColor(blackColor);
                UIUtilities.setBoldTextFont(actionPlayer2, mContext);
                actionPlayer2Lay.addView(actionPlayer2);

                // icon
                final ImageView actionIcon2 = new ImageView(mContext);
                // Same as the club 1 branch except the padding, which is 30 on top and 10 below.
                actionIcon2.setPadding(0, 30, 0, 10);
                if (actions.get(i).getType() == MATCHACTIONS.PLAYER_IN) {
                    actionIcon2.setImageResource(R.drawable.player_in);
                } else if (actions.get(i).getType() == MATCHACTIONS.PLAYER_OUT) {
                    actionIcon2.setImageResource(R.drawable.player_out);
                } else if (actions.get(i).getType() == MATCHACTIONS.GOAL) {
                    actionIcon2.setImageResource(R.drawable.goal);
                } else if (actions.get(i).getType() == MATCHACTIONS.SELF_GOAL) {
                    actionIcon2.setImageResource(R.drawable.self_goal);
                } else if (actions.get(i).getType() == MATCHACTIONS.YELLOW_CARD) {
                    actionIcon2.setImageResource(R.drawable.yellowcard);
                } else if (actions.get(i).getType() == MATCHACTIONS.RED_CARD) {
                    actionIcon2.setImageResource(R.drawable.redcard);
                }
                actionIcon2Lay.addView(actionIcon2);
            }
        }

    }

}
