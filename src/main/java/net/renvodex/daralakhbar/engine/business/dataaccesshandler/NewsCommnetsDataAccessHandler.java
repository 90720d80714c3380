/*
 * Parses a response by reading only the first element of its "response" array into a
 * Comment.CommentResponse, using org.json rather than Gson. Empty, malformed or array-less input
 * yields a CommentResponse from the no-argument constructor instead of an exception.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.model.entities.Comment;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommnetsDataAccessHandler extends DataAccessHandler {


    public NewsCommnetsDataAccessHandler(String serviceUrl) {
        super(serviceUrl);
    }

    @NonNull
    @Override
    protected Object parseJsonItemData(String jsonString, Gson gson) throws JsonSyntaxException {
        return getValidObject(jsonString);
    }

    @NonNull
    private Comment.CommentResponse getValidObject(String jsonString) {

        Comment.CommentResponse result;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject responseObject;
            try {
                responseObject = new JSONObject(jsonString);
                if (responseObject != null && responseObject.optJSONArray("response") != null && responseObject.optJSONArray("response").length() > 0) {
                    // Only index 0 is read, and later elements are ignored. If the first element
                    // is not an object, getJSONObject throws JSONException, and the catch below
                    // returns the default response; for example, {"response":[5]} gives that
                    // default.
                    JSONObject item = responseObject.optJSONArray("response").getJSONObject(0);
                    result = new Comment.CommentResponse(item);
                } else {
                    result = new Comment.CommentResponse();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = new Comment.CommentResponse();
            }

        } else {
            result = new Comment.CommentResponse();

        }
        return result;
    }


    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
        // Passes the CommentResponse through unchanged.
        return data;
    }


}
