/*
 * Builds a parcelable match-details model from a MatchesDetailsResponse: the match info, a live
 * comment with script tags removed, the timed actions, and line-ups and substitutes for two teams.
 * Each list is converted item by item into model objects. Instances also pass between Android
 * components through Parcel, where writeToParcel and readFromParcel must keep the same field
 * order. The two constructors differ on empty input: a null response leaves every field null,
 * while a parcel always yields non-null lists.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.business.items.response.ActionTimeItemResponse;
import net.renvodex.daralakhbar.engine.business.items.response.MatchesDetailsResponse;
import net.renvodex.daralakhbar.engine.business.items.response.TeamLineUpsResponse;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class MatchDetails implements Parcelable {
    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Parcelable.Creator<MatchDetails> CREATOR = new Parcelable.Creator<MatchDetails>() {
        @Override
        @NonNull
        public MatchDetails createFromParcel(@NonNull Parcel source) {
            return new MatchDetails(source);
        }

        @Override
        @NonNull
        public MatchDetails[] newArray(int size) {
            return new MatchDetails[size];
        }
    };
    private Matches info;
    private String MatchLiveComment;
    private ArrayList<ActionTimeItem> actions;
    private ArrayList<TeamLineUps> teamAlineUps;
    private ArrayList<TeamLineUps> teamBlineUps;
    private ArrayList<TeamLineUps> teamASubs;
    private ArrayList<TeamLineUps> teamBSubs;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel.
     */
    public MatchDetails(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Each builder below assigns a fresh list before filling it. A non-null response with missing
     * or empty lists therefore still gives empty lists rather than null.
     */
    public MatchDetails(@Nullable MatchesDetailsResponse detailsResponse) {
        if (detailsResponse != null) {

            info = new Matches(detailsResponse.getInfo());

            // The comment is stored only after UIUtilities.removeScriptTags. setMatchLiveComment
            // stores its argument as given.
            MatchLiveComment = UIUtilities.removeScriptTags(detailsResponse.getMatchLiveComment());

            buildActionsFromResponse(detailsResponse.getActions());

            buildTeamAlineUpsFromResponse(detailsResponse.getTeamAlineUps());

            buildTeamBLineUpsFromResponse(detailsResponse.getTeamBlineUps());

            buildTeamASubsFromResponse(detailsResponse.getTeamASubs());

            buildTeamBSubsFromResponse(detailsResponse.getTeamBSubs());
        }
    }

    /**
     * Adds one TeamLineUps per response element, in response order.
     */
    private void buildTeamBSubsFromResponse(@Nullable ArrayList<TeamLineUpsResponse> responses) {
        teamBSubs = new ArrayList<>();
        if (responses != null && responses.size() > 0) {
            for (TeamLineUpsResponse response : responses) {
                teamBSubs.add(new TeamLineUps(response));
            }
        }
    }

    private void buildTeamASubsFromResponse(@Nullable ArrayList<TeamLineUpsResponse> responses) {
        teamASubs = new ArrayList<>();
        if (responses != null && responses.size() > 0) {
            for (TeamLineUpsResponse response : responses) {
                teamASubs.add(new TeamLineUps(response));
            }
        }
    }

    private void buildTeamBLineUpsFromResponse(@Nullable ArrayList<TeamLineUpsResponse> responses) {
        teamBlineUps = new ArrayList<>();
        if (responses != null && responses.size() > 0) {
            for (TeamLineUpsResponse response : responses) {
                if (response != null) {
                    teamBlineUps.add(new TeamLineUps(response));
                }
            }
        }
    }

    private void buildTeamAlineUpsFromResponse(@Nullable ArrayList<TeamLineUpsResponse> responses) {
        teamAlineUps = new ArrayList<>();
        if (responses != null && responses.size() > 0) {
            for (TeamLineUpsResponse response : responses) {
                // Null elements are dropped, so the resulting list can be shorter than the
                // response list.
                if (response != null) {
                    teamAlineUps.add(new TeamLineUps(response));
                }
            }
        }
    }

    private void buildActionsFromResponse(@Nullable ArrayList<ActionTimeItemResponse> responses) {
        actions = new ArrayList<>();
        if (responses != null && responses.size() > 0) {
            for (ActionTimeItemResponse response : responses) {
                if (response != null) {
                    actions.add(new ActionTimeItem(response));
                }
            }
        }
    }

    public Matches getInfo() {
        return info;
    }

    public void setInfo(Matches info) {
        this.info = info;
    }

    public ArrayList<ActionTimeItem> getActions() {
        return actions;
    }

    public void setActions(ArrayList<ActionTimeItem> actions) {
        this.actions = actions;
    }

    public ArrayList<TeamLineUps> getTeamAlineUps() {
        return teamAlineUps;
    }

    public void setTeamAlineUps(ArrayList<TeamLineUps> teamAlineUps) {
        this.teamAlineUps = teamAlineUps;
    }

    public ArrayList<TeamLineUps> getTeamBlineUps() {
        return teamBlineUps;
    }

    public void setTeamBlineUps(ArrayList<TeamLineUps> teamBlineUps) {
        this.teamBlineUps = teamBlineUps;
    }

    public ArrayList<TeamLineUps> getTeamASubs() {
        return teamASubs;
    }

    public void setTeamASubs(ArrayList<TeamLineUps> teamASubs) {
        this.teamASubs = teamASubs;
    }

    public ArrayList<TeamLineUps> getTeamBSubs() {
        return teamBSubs;
    }

    public void setTeamBSubs(ArrayList<TeamLineUps> teamBSubs) {
        this.teamBSubs = teamBSubs;
    }

    public String getMatchLiveComment() {
        return MatchLiveComment;
    }

    public void setMatchLiveComment(String matchLiveComment) {
        MatchLiveComment = matchLiveComment;
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order is the read order in readFromParcel: info first, then the five lists,
        // then the live comment. Adding or reordering a field here without the same change there
        // misreads every later field.
        dest.writeParcelable(this.info, flags);
        dest.writeTypedList(this.actions);
        dest.writeTypedList(this.teamAlineUps);
        dest.writeTypedList(this.teamBlineUps);
        dest.writeTypedList(this.teamASubs);
        dest.writeTypedList(this.teamBSubs);
        dest.writeString(this.MatchLiveComment);
    }

    /**
     * readTypedList fills an existing list, so each list is created empty just before its read.
     */
    private void readFromParcel(@NonNull Parcel in) {
        // The Matches class loader is passed so that its CREATOR can be found.
        this.info = in.readParcelable(Matches.class.getClassLoader());
        this.actions = new ArrayList<>();
        in.readTypedList(this.actions, ActionTimeItem.CREATOR);
        this.teamAlineUps = new ArrayList<>();
        in.readTypedList(this.teamAlineUps, TeamLineUps.CREATOR);
        this.teamBlineUps = new ArrayList<>();
        in.readTypedList(this.teamBlineUps, TeamLineUps.CREATOR);
        this.teamASubs = new ArrayList<>();
        in.readTypedList(this.teamASubs, TeamLineUps.CREATOR);
        this.teamBSubs = new ArrayList<>();
        in.readTypedList(this.teamBSubs, TeamLineUps.CREATOR);
        this.MatchLiveComment = in.readString();
    }
}
