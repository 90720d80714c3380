/*
 * Turns a list of matches into the grouped rows of a home-screen widget built with RemoteViews.
 * setMatchesGroups splits the matches into one section per championship. setWidgetList then fills
 * one section's view with a row per match: team names, time, channels, a status label and colour,
 * scores, both club logos and a click fill-in intent. Logos are downloaded synchronously on the
 * calling thread, two per row, then scaled to the placeholder size. Status ids 0 to 7 select both
 * the label and which score fields are shown.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Matches;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;
import net.renvodex.daralakhbar.ui.constants.WidgetConstants;
import net.renvodex.daralakhbar.ui.widget.matches.objects.WidgetSectionItem;

public class MatchesWidgetUtilites {
    @NonNull
    public static ArrayList<WidgetSectionItem> setMatchesGroups(@Nullable ArrayList<Matches> matchesList) {
        ArrayList<WidgetSectionItem> sectionItemsList = new ArrayList<>();
        ArrayList<Integer> champIdsList = new ArrayList<>();
        ArrayList<String> champNamesList = new ArrayList<>();
        if (matchesList != null) {
            // get the section Ids and names to compare it later
            for (int i = 0; i < matchesList.size(); i++) {
                if (!champIdsList.contains(matchesList.get(i).getChampid())) {
                    champIdsList.add(matchesList.get(i).getChampid());
                    champNamesList.add(matchesList.get(i).getChampName());
                }
            }
            // for each section get its matches then add it to the new list
            for (int j = 0; j < champIdsList.size(); j++) {
                WidgetSectionItem sectionItem = new WidgetSectionItem();
                ArrayList<Matches> matchesFilteredList = new ArrayList<>();
                for (int i = 0; i < matchesList.size(); i++) {
                    if (matchesList.get(i).getChampid() == champIdsList.get(j)) {
                        matchesFilteredList.add(matchesList.get(i));
                    }
                }
                sectionItem.setChampName(champNamesList.get(j));
                sectionItem.setMatchesItems(matchesFilteredList);
                sectionItemsList.add(sectionItem);
            }
        }
        return sectionItemsList;
    }

    /**
     * position must be a valid index into sectionItemsList. Rows are appended to the match_row
     * container with addView, so calling this twice on the same section view adds the rows twice.
     */
    public static void setWidgetList(@NonNull Context context, @NonNull RemoteViews sectionRowView, @NonNull ArrayList<WidgetSectionItem> sectionItemsList, int position) { // position is for the champ section
        sectionRowView.setTextViewText(R.id.champ_name, sectionItemsList.get(position).getChampName());
        ArrayList<Matches> matchesList = sectionItemsList.get(position).getMatchesItems();
        for (int i = 0; i < matchesList.size(); i++) {
            RemoteViews matchRow = new RemoteViews(context.getPackageName(), R.layout.widget_matches_row);
            matchRow.setTextViewText(R.id.tv_team1, "" + matchesList.get(i).getFClubName());
            matchRow.setTextViewText(R.id.tv_team2, "" + matchesList.get(i).getSClubName());
            matchRow.setTextViewText(R.id.tv_time, "" + matchesList.get(i).getTime());
            // Null or empty channels hide the channel line and blank its text; otherwise the
            // localised label and the channels are joined by a space.
            if (matchesList.get(i).getChannels() != null) {
                if (!matchesList.get(i).getChannels().equals("")) {
                    matchRow.setViewVisibility(R.id.tv_channels, View.VISIBLE);
                    matchRow.setTextViewText(R.id.tv_channels, context.getResources().getString(R.string.the_channel) + " " + matchesList.get(i).getChannels());
                } else {
                    matchRow.setViewVisibility(R.id.tv_channels, View.GONE);
                    matchRow.setTextViewText(R.id.tv_channels, "");
                }
            } else {
                matchRow.setViewVisibility(R.id.tv_channels, View.GONE);
                matchRow.setTextViewText(R.id.tv_channels, "");
            }
            setMatchesStatus(context, matchesList.get(i), matchRow);
            setClubScores(matchesList.get(i), matchRow);
            // A failed download gives a null bitmap, which resizedBitmap turns into null, so the
            // logo view is given null.
            Bitmap resizedBitmapLogoTeam1 = resizedBitmap(context, getBitmapFromURL(matchesList.get(i).getFClubLogo()));
            Bitmap resizedBitmapLogoTeam2 = resizedBitmap(context, getBitmapFromURL(matchesList.get(i).getSClubLogo()));
            matchRow.setImageViewBitmap(R.id.logo_team1, resizedBitmapLogoTeam1);
            matchRow.setImageViewBitmap(R.id.logo_team2, resizedBitmapLogoTeam2);

            // Parity uses the index within this section, so the dark/light alternation restarts
            // with each championship.
            final int color = ContextCompat.getColor(context, UIUtilities.isEven(i) ? R.color.matches_item_dark_white_bg : R.color.matches_item_light_white_bg);
            matchRow.setInt(R.id.main_row, "setBackgroundColor", color);
            sectionRowView.addView(R.id.match_row, matchRow);

            // add the click event for the item
            Intent onClickIntent = new Intent(context, MatchDetailsActivity.class);
            // The row fills in the list's PendingIntent template (WidgetReceiver) with this intent.
            // Appending the Random's toString text makes each action distinct.
            onClickIntent.setAction(WidgetConstants.ACTION_WIDGET_MATCH_CLICK + new Random()); // the intents are considered the same in case of pendingIntent filling

            onClickIntent.putExtra("matchId", matchesList.get(i).getID());
            onClickIntent.putExtra(WidgetConstants.INTENT_KEY_IS_FROM_WIDGET, true);

            // When the row is clicked, this intent is merged into the list's template, carrying
            // the match id and the from-widget flag.
            matchRow.setOnClickFillInIntent(R.id.main_row, onClickIntent);

        }
    }

    /**
     * Opens the URL, decodes the stream and returns the bitmap. decodeStream gives null for data
     * it cannot decode, and any IOException returns null. The connection is closed in finally
     * either way.
     */
    private static Bitmap getBitmapFromURL(@NonNull String src) {
        Bitmap bitmap;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Ids 0 to 7 pick the string status0 to status7 respectively. Id 0 uses the not-started
     * colour, 6 the finished colour, and the others the online colour. Penalty views are hidden
     * first, then re-shown for 6 and 7 on each side whose penalty score is not -1. Any other id
     * leaves the label, colour and penalty views in their layout state.
     */
    private static void setMatchesStatus(@NonNull Context context, @NonNull Matches matchObj, @NonNull RemoteViews matchRow) {
        if (isMatchNotStart(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status0));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_not_started);
            hidePenViews(matchRow);
        } else if (isFirstHalf(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status1));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_status_online);
            hidePenViews(matchRow);
        } else if (isBreak(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status2));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_status_online);
            hidePenViews(matchRow);
        } else if (isSecondHalf(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status3));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_status_online);
            hidePenViews(matchRow);
        } else if (isThirdHalf(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status4));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_status_online);
            hidePenViews(matchRow);
        } else if (isFourthHalf(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status5));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_status_online);
            hidePenViews(matchRow);
        } else if (isFinished(matchObj)) {
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status6));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_finished);
            hidePenViews(matchRow);
            if (matchObj.getFClubScorePen() != -1)
                showPenFClubViews(matchObj, matchRow);
            if (matchObj.getSClubScorePen() != -1)
                showPenSClubViews(matchObj, matchRow);
        } else if (isPenalties(matchObj)) {
            // Hiding before re-showing matters because RemoteViews applies actions in order, so
            // the last visibility set for each view wins.
            hidePenViews(matchRow);
            matchRow.setTextViewText(R.id.tv_match_status, context.getResources().getString(R.string.status7));
            setRemoteViewBackgroundColor(context, matchRow, R.id.lay_status_now, R.color.home_match_status_online);
            if (matchObj.getFClubScorePen() != -1)
                showPenFClubViews(matchObj, matchRow);
            if (matchObj.getSClubScorePen() != -1)
                showPenSClubViews(matchObj, matchRow);
        }
    }

    /**
     * This and the six predicates below compare getStatusId with one fixed id and return false for
     * a null match.
     */
    private static boolean isFinished(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 6);
    }


    private static boolean isFourthHalf(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 5);
    }


    private static boolean isThirdHalf(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 4);
    }


    private static boolean isSecondHalf(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 3);
    }


    private static boolean isBreak(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 2);
    }

    private static boolean isFirstHalf(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 1);
    }


    private static boolean isMatchNotStart(@NonNull Matches matchObj) {
        return matchObj != null && (matchObj.getStatusId() == 0);
    }


    /**
     * Resolves the colour resource first, because setInt passes a plain int to the view's
     * setBackgroundColor when the widget is applied.
     */
    private static void setRemoteViewBackgroundColor(Context context, RemoteViews rv, int id, int color) {
        rv.setInt(id, "setBackgroundColor", ContextCompat.getColor(context, color));
    }


    /**
     * Shows the second club's penalty score in brackets, e.g. 4 becomes "(4)", along with the
     * shared pen label. It leaves the separator alone, so the separator appears only when the
     * first club's penalty score is set.
     */
    private static void showPenSClubViews(@NonNull Matches matchObj, @NonNull RemoteViews matchRow) {
        matchRow.setViewVisibility(R.id.tv_pen_score2, View.VISIBLE);
        matchRow.setViewVisibility(R.id.tv_pen, View.VISIBLE);
        matchRow.setTextViewText(R.id.tv_pen_score2, "(" + matchObj.getSClubScorePen() + ")");
    }

    private static void showPenFClubViews(@NonNull Matches matchObj, @NonNull RemoteViews matchRow) {
        matchRow.setViewVisibility(R.id.tv_pen_score1, View.VISIBLE);
        matchRow.setViewVisibility(R.id.tv_pen, View.VISIBLE);
        matchRow.setTextViewText(R.id.tv_pen_score1, "(" + matchObj.getFClubScorePen() + ")");
        matchRow.setViewVisibility(R.id.pen_sperator, View.VISIBLE);
    }

    private static void hidePenViews(@NonNull RemoteViews matchRow) {
        matchRow.setViewVisibility(R.id.tv_pen_score1, View.GONE);
        matchRow.setViewVisibility(R.id.tv_pen_score2, View.GONE);
        matchRow.setViewVisibility(R.id.tv_pen, View.GONE);
        matchRow.setViewVisibility(R.id.pen_sperator, View.GONE);
    }

    /**
     * Id 0 shows dashes, ids 1 to 5 show live scores, and 6 and 7 show final scores, with -1 shown
     * as "-". Example: live scores 2 and -1 display "2" and "-". Any other id leaves both result
     * views untouched.
     */
    private static void setClubScores(@NonNull Matches matchObj, @NonNull RemoteViews matchRow) {
        if (isMatchNotStart(matchObj)) {
            matchRow.setTextViewText(R.id.tv_result1, "-");
            matchRow.setTextViewText(R.id.tv_result2, "-");
        } else if (isFirstHalf(matchObj) || isBreak(matchObj) || isSecondHalf(matchObj) || isThirdHalf(matchObj) || isFourthHalf(matchObj)) {
            if (matchObj.getFClubScoreLive() == -1)
                matchRow.setTextViewText(R.id.tv_result1, "-");
            else
                matchRow.setTextViewText(R.id.tv_result1, String.valueOf(matchObj.getFClubScoreLive()));
            if (matchObj.getSClubScoreLive() == -1)
                matchRow.setTextViewText(R.id.tv_result2, "-");
            else
                matchRow.setTextViewText(R.id.tv_result2, String.valueOf(matchObj.getSClubScoreLive()));
        } else if (isFinished(matchObj) || isPenalties(matchObj)) {
            if (matchObj.getFClubScoreResult() == -1)
                matchRow.setTextViewText(R.id.tv_result1, "-");
            else
                matchRow.setTextViewText(R.id.tv_result1, String.valueOf(matchObj.getFClubScoreResult()));
            if (matchObj.getSClubScoreResult() == -1)
                matchRow.setTextViewText(R.id.tv_result2, "-");
            else
                matchRow.setTextViewText(R.id.tv_result2, String.valueOf(matchObj.getSClubScoreResult()));
        }
    }

    private static boolean isPenalties(@NonNull Matches matchObj) {
        return matchObj.getStatusId() == 7;
    }

    /**
     * Scales to the width and height held in elements 0 and 1 of the placeholder size, with
     * filtering. Any failure, including a null input bitmap, is swallowed and returns null.
     */
    private static Bitmap resizedBitmap(@NonNull Context context, Bitmap bitmap) {
        Bitmap scaledBitmap = null;
        try {
            int[] matchesLogoPlaceHolder = UIUtilities.getMatchesLogoPlaceHolder(context);
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, matchesLogoPlaceHolder[0], matchesLogoPlaceHolder[1], true);
        } catch (Throwable t) {

        }

        return scaledBitmap;
    }


}
