/*
 * Background service that fetches the news list when the device is online, hands it to
 * WidgetUIReceiver and then broadcasts WIDGET_PROVIDER_REFRESH so the receiver rebuilds every
 * widget. When offline nothing is fetched or sent, and any error is logged. getBitmapFromURL is a
 * separate static helper that downloads and decodes one image, returning null on failure.
 */
package net.renvodex.daralakhbar.ui.widget.news;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.widget.news.Utilities.HttpConnectionUtilities;
import net.renvodex.daralakhbar.ui.widget.news.model.News;

public class NewsDownloadService extends IntentService{
    private static ArrayList<News> listOfNews;

    public static ArrayList<News> getListOfNews(){
        return listOfNews;
    }

    public NewsDownloadService() {
        super("NewsDownloadService");
        // Each service construction resets the shared static list to empty, so getListOfNews
        // returns an empty list until the next fetch assigns it.
        listOfNews = new ArrayList<>();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (HttpConnectionUtilities.isOnline(this)) {
                listOfNews = new WidgetDataProvider().getListOfNews(Constants.WIDGET_INFO_LINK);
                // Must come before the broadcast: onReceive reads this static list and, if it is
                // null, only restarts this service.
                WidgetUIReceiver.setList(listOfNews);
                Intent broadcastIntent = new Intent(this, WidgetUIReceiver.class);
                broadcastIntent.setAction(Constants.WIDGET_PROVIDER_REFRESH);
                sendBroadcast(broadcastIntent);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        } finally {
            stopSelf();
        }
    }

    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Throwable e) {
            // Any failure, from a malformed URL to a read error, is logged and ends in the null
            // return below, while the finally block still disconnects.
            Logger.Log_E(e);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }
}
