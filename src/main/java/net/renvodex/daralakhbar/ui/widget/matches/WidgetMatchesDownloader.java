/*
 * Downloads the matches feed off the main thread, parses it with Gson into an AllMatches, and
 * hands a good result to the widget. doInBackground fetches and parses through getAllMatches.
 * onPostExecute runs back on the main thread: it records the load time to analytics, stores the
 * result in WidgetReceiver's static field and broadcasts PROCESS_RESPONSE, which brings
 * WidgetReceiver back to redraw the lists. A null result sends no broadcast, so the widget keeps
 * whatever it showed.
 */
package net.renvodex.daralakhbar.ui.widget.matches;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.AllMatches;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.JSONParser;
import net.renvodex.daralakhbar.ui.utilities.Logger;

/**
 * This class is responsible main role of this class is to fetch matches data from server
 * and set into list of objects defined in project.
 */
public class WidgetMatchesDownloader extends AsyncTask<Void, Void, AllMatches> {

    /**
     * Shared by every instance. getAllMatches returns it unchanged when a fetch or parse fails, so
     * a failure after an earlier success yields the older data, and a first failure yields null.
     */
    @Nullable
    private static AllMatches matchesObj;
    private final Context context;
    /**
     * Set by startTimer in doInBackground and turned into the elapsed time by endTimer in
     * onPostExecute, so it holds a duration only after a download has run.
     */
    private Long time;

    public WidgetMatchesDownloader(Context context) {
        this.context = context;
    }

    @Override
    protected @Nullable AllMatches doInBackground(final Void... params) {
        Logger.Log_D("Widget Match downloader doInBackground");
        time = GoogleAnalyticsUtilities.startTimer();
        //to fetch API
        matchesObj = getAllMatches();
        return matchesObj;
    }

    @Override
    protected void onPostExecute(final @Nullable AllMatches result) {
        Logger.Log_D("Widget Match downloader onPostExecute");
        if (result != null) {
            time = GoogleAnalyticsUtilities.endTimer(time);
            GoogleAnalyticsUtilities.setTracker(context, "Matches Widget Screen Android", -1, false, time);
            matchesObj = result;
            WidgetReceiver.matchesObj = matchesObj;

            //to call broadcast receiver to update UI
            Intent intent = new Intent(context, WidgetReceiver.class);
            intent.setAction("PROCESS_RESPONSE");
            context.sendBroadcast(intent);
        }
    }

    private @Nullable AllMatches getAllMatches() {
        try {
            matchesObj = new Gson().fromJson(JSONParser.getResponseFromServer("http://www.matches-feed.example/matches/widget/legacy.json"), AllMatches.class);
        } catch (Exception e) {
            e.printStackTrace();
            UIManager.showErrorDialog(context, context.getResources().getString(R.string.no_data));
            GoogleAnalyticsUtilities.setTracker(context, "Matches Widget Screen Android", -1, false);
        }
        return matchesObj;
    }
}
