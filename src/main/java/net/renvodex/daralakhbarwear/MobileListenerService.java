/*
 * Answers messages from a paired wearable on three paths: a data request, a request to open an
 * article on the phone, and an analytics report, with any other path passed to the base class. A
 * data request fetches the top news JSON on the calling thread, keeps it in the json field, sets
 * sendJSON and connects a fresh Wearable API client. When that client connects, onConnected reads
 * json on a background thread, builds one DataMap per article with an optional JPEG thumbnail
 * asset, and puts them all under the /news data path. The sendJSON flag ties the two steps
 * together, so a connection with no pending request sends nothing.
 */
package net.renvodex.daralakhbarwear;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import net.renvodex.daralakhbar.engine.push.OneSignalPushActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.widget.news.WidgetDataProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileListenerService extends WearableListenerService
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set by a data request and cleared in onConnected once the upload thread has started.
     */
    Boolean sendJSON = false;

    GoogleApiClient googleClient;

    /**
     * Response from the latest data request; the upload thread reads it after onConnected fires.
     */
    JSONObject json;

    /**
     * Captured here because inside the upload Runnable, this refers to the Runnable rather than
     * the service.
     */
    Context context = this;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (messageEvent.getPath().equals("/get_JSON_data")) {

            sendJSON = true;
            // Payload bytes are decoded with the platform default charset.
            String message = new String(messageEvent.getData());
            // Broadcast message to wearable activity for display
            Intent messageIntent = new Intent();
            messageIntent.setAction(Intent.ACTION_SEND);
            messageIntent.putExtra("message", message);
            // A local broadcast only reaches receivers registered inside this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(messageIntent);

            // The fetch finishes before connect is called, so json is already set when onConnected
            // runs.
            json = new WidgetDataProvider().getJSONFromURL("http://news.example/api/app_top_news/saudi/10/by_date.json");
            // the client of the previous request is let go before a new one connects
            if (googleClient != null)
                googleClient.disconnect();
            googleClient = new GoogleApiClient.Builder( this )
                    .addApi( Wearable.API )
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // The connection is asynchronous; either onConnected or onConnectionFailed follows
            // later.
            googleClient.connect();

        } else if (messageEvent.getPath().equals("/start_mobile_activity")) {
            String message = new String(messageEvent.getData());
            // Start MobileActivity
            Intent showArticle = new Intent(this, OneSignalPushActivity.class);
            showArticle.putExtra("type","1");//constant value
            // The wearable's payload is taken as the article id.
            showArticle.putExtra("id", message);
            // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start
            // an activity in.
            showArticle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showArticle);
        } else if (messageEvent.getPath().equals("/google_analytics")) {
            // Sending the category to google analytics
            String message = new String(messageEvent.getData());
            callGoogleAnalyticsFromWatch(this, message);
        }
        else {
            super.onMessageReceived( messageEvent );
        }
    }

    @Override
    public void onConnected( Bundle connectionHint ) {
        if (sendJSON)
        {
            final ArrayList<DataMap> newsArticleArray = new ArrayList<>();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // If json is null this throws, and the catch below ends the upload without
                        // sending anything.
                        JSONArray articlesArray = json.getJSONArray("articles");
                        // looping through all data
                        for (int i = 0; i < articlesArray.length(); i++) {
                            JSONObject articleData = articlesArray.getJSONObject(i);
                            //create news article data map
                            DataMap articleObjectDataMap = new DataMap();
                            // getString throws for a missing key, which aborts the whole upload,
                            // not just this article.
                            articleObjectDataMap.putString("id",articleData.getString("id"));
                            articleObjectDataMap.putString("title",articleData.getString("title"));
                            articleObjectDataMap.putString("sources",articleData.getString("sources"));
                            articleObjectDataMap.putString("time_ago",articleData.getString("time_ago"));

                            // Get thumbnail asset from url; an empty photo, or one that can't be
                            // decoded, leaves the article without a thumbnail
                            if (!TextUtils.isEmpty(articleData.getString("photo"))) {
                                URL photoUrl = new URL(articleData.getString("photo"));
                                // The image download runs on this background thread, one article
                                // after another.
                                Bitmap thumbnailBitmap = BitmapFactory.decodeStream((InputStream) photoUrl.getContent());
                                if (thumbnailBitmap != null)
                                    articleObjectDataMap.putAsset("thumbnail", createAssetFromBitmap(thumbnailBitmap));
                            }

                            newsArticleArray.add(articleObjectDataMap);
                        }

                        // All articles go into one data item. The analytics call after the put
                        // reads the first article, so an empty array throws there after the data
                        // is sent.
                        PutDataMapRequest request = PutDataMapRequest.create("/news");
                        DataMap map = request.getDataMap();
                        // The timestamp makes each put differ from the last, so the item changes
                        // even when the articles do not.
                        map.putLong("time", new Date().getTime());
                        map.putDataMapArrayList("articles",newsArticleArray);
                        Wearable.DataApi.putDataItem(googleClient, request.asPutDataRequest());

                        //Google Analytics
                        callGoogleAnalyticsFromWatch(context, articlesArray.getJSONObject(0).getString("id"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }}).start();
            // Cleared as soon as the thread starts, not when the upload ends.
            sendJSON = false;
        }

    }

    /**
     * Compresses the bitmap in memory as JPEG at quality 50 and wraps the bytes in an Asset that
     * travels with the data item.
     */
    private static Asset createAssetFromBitmap(Bitmap bitmap) {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    /**
     * A suspended connection is left alone; no retry is made here.
     */
    @Override
    public void onConnectionSuspended( int cause ) {

    }

    /**
     * On failure sendJSON stays set, and nothing is sent until a later request builds and connects
     * a new client.
     */
    @Override
    public void onConnectionFailed( ConnectionResult result ) {

    }

    /**
     * The id must be a decimal integer string; otherwise Integer.parseInt throws
     * NumberFormatException, which is not caught on the message path.
     */
    private void callGoogleAnalyticsFromWatch(Context c, String id)
    {
        // Create tracker object
        GoogleAnalyticsUtilities.setTracker(c, "WatchMobileService",  Integer.parseInt(id), true);
    }
}
