/*
 * Fetches comments and turns the JSON "response" array into a list of Comment objects. It uses
 * org.json and ignores the Gson instance it is given. Bad or missing input produces an empty list
 * instead of an exception, and URLs come from the base class's query-string builder.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.renvodex.daralakhbar.engine.model.entities.Comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsAllCommentsDataAccessHandler extends DataAccessHandler {


    public NewsAllCommentsDataAccessHandler(String serviceUrl) {
        super(serviceUrl);
    }

    @NonNull
    @Override
    protected Object parseJsonItemData(String jsonString, Gson gson) throws JsonSyntaxException {
        return getValidObject(jsonString);
    }

    @NonNull
    private List<Comment> getValidObject(String jsonString) {

        List<Comment> result;
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject responseObject;
            try {
                responseObject = new JSONObject(jsonString);
                // {"response":[]} gives an empty list, and a "response" value that is not an array
                // also does, because optJSONArray returns null. {"response":[{...},{...}]} gives
                // two comments.
                if (responseObject != null && responseObject.optJSONArray("response") != null && responseObject.optJSONArray("response").length() > 0) {
                    JSONArray responseArray = responseObject.optJSONArray("response");
                    int count = responseArray.length();
                    result = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        JSONObject  commentObject = responseArray.optJSONObject(i);
                        // One Comment per array element, kept in array order.
                        Comment comment = new Comment(commentObject);
                        result.add(comment);
                    }

                } else {
                    // Collections.emptyList is immutable, whereas the filled case returns a
                    // mutable ArrayList, so callers must not add to the result.
                    result = Collections.emptyList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = Collections.emptyList();
            }

        } else {
            result = Collections.emptyList();

        }
        return result;
    }


    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
        return data;
    }


}
