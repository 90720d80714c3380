/*
 * Performs one JSON GET service call as a template. getData checks for a network connection,
 * builds the URL through getCompleteUrl and fetches the body with the shared HttpConnection. It
 * then passes the body to the subclass's parseJsonItemData and getDataToBeShown. Network and parse
 * failures become a ServiceException carrying an error code and a localized message. The only
 * instance state is the service URL given to the constructor.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Set;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.manager.GsonManager;
import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnection;
import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataAccessHandler {


    /**
     * Set once by the constructor and passed as requestUrl to getCompleteUrl; subclasses may
     * ignore it.
     */
    private String url = "";

    public DataAccessHandler(String serviceUrl) {
        url = serviceUrl;
    }


    /**
     * Always false here; nothing in this class reads it.
     */
    public boolean isCachedData() {
        return false;
    }

    private String getDataFromServer(ArrayMap<String, String> data) throws ServiceException {
            // The ArrayMap argument selects this overload, and the String overload below does the
            // request.
            return getDataFromServer(getCompleteUrl(url, data));
    }

    @Nullable
    private String getDataFromServer(@NonNull String urlString) throws ServiceException {
        String response = null;
        Logger.Log_V("getDataFromServer : url = " + urlString);
        // The narrower exceptions must be caught before IOException, since both
        // MalformedURLException and SocketTimeoutException extend it; reversing the order would
        // not compile.
        try {
            response = HttpConnection.getInstance().sendGetRequest(urlString);
        } catch (MalformedURLException e) {
            Logger.Log_D("MalformedURLException :", e);
            throw new ServiceException(ServiceException.ERROR_CODE_MALFORMED_URL, GApplication.getAppContext().getResources().getString(R.string.time_out_error));
        } catch (SocketTimeoutException e) {
            Logger.Log_D("SocketTimeoutException :", e);
            throw new ServiceException(ServiceException.ERROR_CODE_CONNECTION_TIME_OUT, GApplication.getAppContext().getResources().getString(R.string.time_out_error));
        } catch (IOException e) {
            Logger.Log_D("IOException :", e);
            throw new ServiceException(ServiceException.ERROR_CODE_INTERNET_CONNECTION_ERROR, GApplication.getAppContext().getResources().getString(R.string.internet_error));
        }
        return response;
    }

    @Nullable
    protected String formatRequestBody(@Nullable ArrayMap<String, String> data) {
        // Returns null for a null or empty map. Otherwise it returns a JSON object with
        // URL-encoded values: {"q":"a b"} becomes {"q":"a+b"}. A key whose put or encoding fails
        // is printed and left out.
        String jsonBody = null;
        if (data != null && data.size() > 0) {
            JSONObject object = new JSONObject();
            Set<String> keySet = data.keySet();
            for (String key : keySet) {

                String value = data.get(key);
                try {
                    object.put(key, URLEncoder.encode(value, "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            jsonBody = object.toString();
        }
        return jsonBody;
    }

    @Nullable
    protected abstract Object parseJsonItemData(String jsonString, Gson gson) throws com.google.gson.JsonSyntaxException;

    @Nullable
    public abstract Object getDataToBeShown(Object data, ArrayMap<String, String> uiData);

    @Nullable
    public Object getData(ArrayMap<String, String> requestData) throws ServiceException {
        // Stays null when the body counts as empty under isStringEmpty, so a null return means an
        // empty response rather than a failure.
        Object result = null;
        if (HttpConnectionUtilities.isNetworkConnectionExists(GApplication.getAppContext())) {
            String jsonResult = getDataFromServer(requestData);
            if (!isStringEmpty(jsonResult)) {
                try {
                    Object responseItem = parseJsonItemData(jsonResult, GsonManager.getInstance().getGson());
                    result = getDataToBeShown(responseItem, requestData);
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                        // Only JsonSyntaxException is converted. Other exceptions from parsing or
                        // getDataToBeShown, such as a ClassCastException, propagate unchanged.
                        throw new ServiceException(ServiceException.ERROR_CODE_MISSING_PARAMETER_IN_RESPONSE, GApplication.getAppContext().getResources().getString(R.string.time_out_error));
                }
            }
        } else
            throw new ServiceException(ServiceException.ERROR_CODE_INTERNET_CONNECTION_ERROR, GApplication.getAppContext().getResources().getString(R.string.internet_error));
        return result;
    }

    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {


        String completeURL;
        if (requestUIData != null) {

            completeURL = requestUrl + "?";
            Set<String> keySet = requestUIData.keySet();
            for (String key : keySet) {
                String value = requestUIData.get(key);
                completeURL += key;
                completeURL += "=";
                completeURL += URLEncoder.encode(value);
                completeURL += "&";
            }
        } else {
            completeURL = requestUrl;
        }
        return completeURL;
    }

    private boolean isStringEmpty(String response) {
        // Treats null, "" and a body that trims to "{}" as empty. A whitespace-only body is not
        // empty and reaches the parser.
        return response == null || response.equals("") || response.trim().equals("{}");
    }
}
