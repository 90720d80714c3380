/*
 * Lists one team's line-up at a time: its starters, then one substitutes header row, then its
 * substitutes. selectedTeam chooses between the team A and team B lists, and
 * showFirstTeamFormation and showSecondTeamFormation switch it and invalidate the list. getCount
 * and getItemViewType place the header at the index equal to the starter count. getView uses that
 * index to choose between the header builder and the player-row builders. Player rows reuse
 * recycled views through ViewHolder tags and show the name, position, shirt number and one icon
 * per match action. Every row's background alternates between two colours according to whether
 * UIUtilities.isEven holds for its position.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.ActionItem;
import net.renvodex.daralakhbar.engine.model.entities.TeamLineUps;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity.MATCHACTIONS;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class TeamFormationAdapter extends BaseAdapter {

    /**
     * FIRST_TEAM_FORMATION and SECOND_TEAM_FORMATION are values of selectedTeam. MAIN_FORMATION
     * and REPLACEMENT_FORMATION_HEADER are view types 0 and 1, which is the range that
     * getViewTypeCount allows.
     */
    public static final int FIRST_TEAM_FORMATION = 0;
    private static final int SECOND_TEAM_FORMATION = 1;
    private static final int MAIN_FORMATION = 0;
    private static final int REPLACEMENT_FORMATION_HEADER = SECOND_TEAM_FORMATION;
    private final ArrayList<TeamLineUps> mTeamALineUps;
    private final ArrayList<TeamLineUps> mTeamASubs;
    private final ArrayList<TeamLineUps> mTeamBLineUps;
    private final ArrayList<TeamLineUps> mTeamBSubs;
    /**
     * These sizes are fixed in the constructor, and getItemViewType compares positions against
     * them rather than against the lists' current sizes.
     */
    private final int TeamASize;
    private final int TeamBSize;
    @NonNull
    private final LayoutInflater inflater;
    @NonNull
    private final Context context;
    private final int darkWhiteColor;
    private final int lightWhiteColor;
    /**
     * FIRST_TEAM_FORMATION selects team A; any other value selects team B, because every check
     * falls to its else branch.
     */
    private int selectedTeam = FIRST_TEAM_FORMATION;

    public TeamFormationAdapter(@NonNull Context context,
                                int selectedTeam,
                                ArrayList<TeamLineUps> mTeamALineUps,
                                ArrayList<TeamLineUps> mTeamASubs,
                                ArrayList<TeamLineUps> mTeamBLineUps,
                                ArrayList<TeamLineUps> mTeamBSubs) {
        this.context = context;
        this.selectedTeam = selectedTeam;
        this.mTeamALineUps = mTeamALineUps;
        this.mTeamASubs = mTeamASubs;
        this.mTeamBLineUps = mTeamBLineUps;
        this.mTeamBSubs = mTeamBSubs;
        this.TeamASize = this.mTeamALineUps.size();
        this.TeamBSize = this.mTeamBLineUps.size();
        this.inflater = LayoutInflater.from(context);

        this.darkWhiteColor = this.context.getResources().getColor(R.color.matches_item_dark_white_bg);
        this.lightWhiteColor = this.context.getResources().getColor(R.color.matches_item_light_white_bg);
    }

    @Override
    public int getCount() {

        // One extra row holds the substitutes header. For example, 11 starters and 7 substitutes
        // give 19 rows: 0 to 10 are starters, 11 is the header and 12 to 18 are substitutes. A
        // null or empty starter list gives 0 rows, so the header and substitutes are hidden too.
        int count = 0;
        if (selectedTeam == FIRST_TEAM_FORMATION) {
            if (mTeamALineUps != null && mTeamALineUps.size() != 0) {
                count = mTeamALineUps.size() + mTeamASubs.size() + 1;
            }
        } else {
            if (mTeamBLineUps != null && mTeamBLineUps.size() != 0) {
                count = mTeamBLineUps.size() + mTeamBSubs.size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getValidItem(position);
    }

    /**
     * With 11 starters, position 11 returns null for the header, and position 12 maps to
     * substitute index 12 - 11 - 1 = 0.
     */
    private TeamLineUps getValidItem(int position) {
        if (selectedTeam == FIRST_TEAM_FORMATION) {
            if (position >= 0 && position < mTeamALineUps.size()) {
                return mTeamALineUps.get(position);
            } else {
                // The header row at the lineup's size has no player; the substitutes follow it.
                return position == mTeamALineUps.size() ? null : mTeamASubs.get(position - mTeamALineUps.size() - 1);
            }

        } else {
            if (position >= 0 && position < mTeamBLineUps.size()) {
                return mTeamBLineUps.get(position);
            } else {
                // The header row at the lineup's size has no player; the substitutes follow it.
                return position == mTeamBLineUps.size() ? null : mTeamBSubs.get(position - mTeamBLineUps.size() - 1);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    @Nullable
    public View getView(int position, View convertView, ViewGroup parent) {

        View returnView;
        // The view type decides which builder fills the row; any type other than the two known
        // ones gets an empty placeholder View.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MAIN_FORMATION:
                returnView = selectedTeam == FIRST_TEAM_FORMATION ? getTeamAFormation(position, convertView, parent) : getTeamBFormation(position, convertView, parent);
                break;

            case REPLACEMENT_FORMATION_HEADER:
                returnView = getReplacementHeaderView(position, convertView);
                break;

            default:
                returnView = new View(context);
                break;
        }
        return returnView;
    }

    @Nullable
    private View getReplacementHeaderView(final int position, @Nullable View convertView) {
        if (convertView == null) {
            // The header is inflated without a parent. A recycled header view is reused as it is,
            // and only its background is reset below.
            convertView = inflater.inflate(R.layout.replacement_header, null);
            ReplacementHeaderVH viewHolder = new ReplacementHeaderVH(convertView, context);
            convertView.setTag(viewHolder);
        }
        convertView.setBackgroundColor(UIUtilities.isEven(position) ? darkWhiteColor : lightWhiteColor);


        return convertView;
    }

    @Nullable
    private View getTeamAFormation(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teams_formations_row, parent, false);
            viewHolder = new ViewHolder(convertView, context);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When no list entry matches the position, teamLineUps stays null, and setTeamLineData
        // leaves the row's views as they were.
        TeamLineUps teamLineUps = null;
        if (position < mTeamALineUps.size()) {
            teamLineUps = mTeamALineUps.get(position);
        } else {
            // count is the index of the last row. pos is the distance from that row, and the
            // substitute index is subs.size() - 1 - pos, which equals position - starters - 1. For
            // example, with 11 starters and 7 substitutes, count is 18, position 12 gives pos 6
            // and index 0.
            int count = getCount() - 1;
            if ((position > mTeamALineUps.size()) && (position <= count)) {
                int pos = (count - position);
                if (pos >= 0 && pos < mTeamASubs.size()) {
                    teamLineUps = mTeamASubs.get(mTeamASubs.size() - 1 - pos);
                }

            }
        }
        convertView.setBackgroundColor(UIUtilities.isEven(position) ? darkWhiteColor : lightWhiteColor);
        setTeamLineData(viewHolder, teamLineUps);
        return convertView;
    }

    @Nullable
    private View getTeamBFormation(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teams_formations_row, parent, false);
            viewHolder = new ViewHolder(convertView, context);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The mapping is the same as in getTeamAFormation, applied to team B's lists.
        TeamLineUps teamLineUps = null;
        if (position < mTeamBLineUps.size()) {
            teamLineUps = mTeamBLineUps.get(position);
        } else {
            int count = getCount() - 1;
            if ((position > mTeamBLineUps.size()) && (position <= count)) {
                int pos = (count - position);
                if (pos >= 0 && pos < mTeamBSubs.size()) {
                    teamLineUps = mTeamBSubs.get(mTeamBSubs.size() - 1 - pos);
                }
            }
        }
        convertView.setBackgroundColor(UIUtilities.isEven(position) ? darkWhiteColor : lightWhiteColor);
        setTeamLineData(viewHolder, teamLineUps);
        return convertView;
    }

    private void setTeamLineData(@NonNull ViewHolder viewHolder, @Nullable TeamLineUps teamLineUps) {
        if (teamLineUps != null) {
            viewHolder.player_name.setText(teamLineUps.getAName());
            viewHolder.player_pos.setText(teamLineUps.getAPosName());
            // Concatenating with "" turns the int shirt number into text for setText.
            viewHolder.tShirt_no1.setText("" + teamLineUps.getTshirtNumber());

            // A recycled row may still hold the icons of another player, so they are removed
            // before this player's icons are added.
            viewHolder.lay_action1_icons.removeAllViews();
            if (teamLineUps.getActions() != null && teamLineUps.getActions().size() != 0) {
                int size = teamLineUps.getActions().size();
                for (int i = 0; i < size; i++) {
                    ArrayList<ActionItem> actions = teamLineUps.getActions();
                    // One icon is added per action, in list order.
                    viewHolder.lay_action1_icons.addView(getImageViewAction(actions.get(i).getType()));
                }
            }
        }
    }

    @NonNull
    private ImageView getImageViewAction(int actionType) {
        ImageView imgIcon = new ImageView(context);
        imgIcon.setPadding(5, 5, 5, 10);
        imgIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // An action type matching none of these cases still yields a padded ImageView with no
        // image, and that view is still added to the row.
        switch (actionType) {
            case MATCHACTIONS.PLAYER_IN:
                imgIcon.setImageResource(R.drawable.player_in);
                break;

            case MATCHACTIONS.PLAYER_OUT:
                imgIcon.setImageResource(R.drawable.player_out);
                break;

            case MATCHACTIONS.GOAL:
                imgIcon.setImageResource(R.drawable.goal);
                break;

            case MATCHACTIONS.SELF_GOAL:
                imgIcon.setImageResource(R.drawable.self_goal);
                break;

            case MATCHACTIONS.YELLOW_CARD:
                imgIcon.setImageResource(R.drawable.yellowcard);
                break;

            case MATCHACTIONS.RED_CARD:
                imgIcon.setImageResource(R.drawable.redcard);
                break;

        }

        return imgIcon;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, MAIN_FORMATION (0) and REPLACEMENT_FORMATION_HEADER (1), so
        // the header and player rows are recycled separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = MAIN_FORMATION;
        if (selectedTeam == FIRST_TEAM_FORMATION) {
            // The header is the row just after the last starter.
            if (position == TeamASize) {
                type = REPLACEMENT_FORMATION_HEADER;
            }
        } else {
            if (position == TeamBSize) {
                type = REPLACEMENT_FORMATION_HEADER;
            }
        }

        return type;
    }

    public void showFirstTeamFormation() {
        // Nothing happens when the team is already selected. Otherwise the list is invalidated,
        // and count, types and rows are rebuilt from the other team's lists.
        if (selectedTeam != FIRST_TEAM_FORMATION) {
            selectedTeam = FIRST_TEAM_FORMATION;
            notifyDataSetInvalidated();
        }
    }

    public void showSecondTeamFormation() {
        if (selectedTeam != SECOND_TEAM_FORMATION) {
            selectedTeam = SECOND_TEAM_FORMATION;
            notifyDataSetInvalidated();
        }
    }

    /**
     * Caches a player row's child views and sets their bold font once, when the row is first
     * inflated.
     */
    private static class ViewHolder {
        @NonNull
        private final TextView player_name;
        @NonNull
        private final TextView player_pos;
        @NonNull
        private final TextView tShirt_no1;
        @NonNull
        private final LinearLayout lay_action1_icons;

        public ViewHolder(@NonNull View v, @NonNull Context context) {
            player_name = (TextView) v.findViewById(R.id.player_name);
            player_pos = (TextView) v.findViewById(R.id.player_pos);
            tShirt_no1 = (TextView) v.findViewById(R.id.tshirt_no1);
            lay_action1_icons = (LinearLayout) v.findViewById(R.id.lay_action1_icons);

            UIUtilities.setBoldTextFont(player_name, context);
            UIUtilities.setBoldTextFont(player_pos, context);
            UIUtilities.setBoldTextFont(tShirt_no1, context);
        }


    }


    /**
     * Holds the substitutes header's title view and sets its bold font once, when the header is
     * inflated.
     */
    private static class ReplacementHeaderVH {
        @NonNull
        private final TextView replacementHeader;

        public ReplacementHeaderVH(@NonNull View v, @NonNull Context context) {
            replacementHeader = (TextView) v.findViewById(R.id.replacement_title);

            UIUtilities.setBoldTextFont(replacementHeader, context);
        }

    }


}
