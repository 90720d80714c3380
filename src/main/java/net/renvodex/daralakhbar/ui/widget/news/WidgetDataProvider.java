package net.renvodex.daralakhbar.ui.widget.news;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import net.renvodex.daralakhbar.ui.utilities.JSONParser;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.widget.news.model.News;

/**
 * Loads the top news feed that the news widget and the watch show. Both calls block, so they must
 * run off the main thread.
 */
public class WidgetDataProvider {

    /**
     * Returns null when the request fails or the body is not a JSON object.
     */
    public JSONObject getJSONFromURL(String url) {
        try {
            return new JSONObject(JSONParser.getResponseFromServer(url));
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
        return null;
    }

    /**
     * One News per entry of the feed's "articles" array. On any failure the list is empty, never
     * null, so WidgetUIReceiver does not start another download for it.
     */
    public ArrayList<News> getListOfNews(String url) {
        ArrayList<News> listOfNews = new ArrayList<>();
        try {
            JSONArray articles = getJSONFromURL(url).getJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                listOfNews.add(new News(articles.getJSONObject(i)));
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
        return listOfNews;
    }
}
