package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionImageWithTextModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTextModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionVideoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialSectionAccessHandler extends DataAccessHandler {
    public SpecialSectionAccessHandler(String serviceProperties) {
        super(serviceProperties);
    }


    @Override
    @Nullable
    protected Object parseJsonItemData(String responseJson, Gson gson)
            throws JsonSyntaxException {


        // The result is always a list, never null. Bad input throws, and the service reports it
        // as code 5.
        return mapObject(responseJson, gson);
    }


    @Override
    public Object getDataToBeShown(Object dataResponse, ArrayMap<String, String> metaData) {
        // The mixed list of section models is passed on unchanged.
        return dataResponse;
    }


    @Override
    protected String getCompleteUrl(String accessUrl, @Nullable ArrayMap<String, String> data) {

        // The URL is only the "date" value plus ".json", and accessUrl is not used. A date value D
        // gives "D.json". A missing key gives "null.json".
        return data.get("date") + ".json";
    }

    /**
     * Maps every entry of the "component" array to its model according to its type.
     */
    private ArrayList<Object> mapObject(String responseJson, Gson gson) {

        ArrayList<Object> objects = new ArrayList<>();

        // Any failure stops the mapping here, including a missing "component" or "type", or a Gson
        // error. The failure is printed and thrown on as a JsonSyntaxException.
        try {


            JSONObject root = new JSONObject(responseJson);


            JSONArray component = root.getJSONArray("component");


            // Output order follows the order of the "component" array.
            for (int i = 0; i < component.length(); i++) {

                int type = component.getJSONObject(i).getInt("type");


                // Only types 1 to 4 map to models. Any other type is skipped silently, so the list
                // can be shorter than the array.
                if (type == 1) {

                    objects.add(gson.fromJson(component.getJSONObject(i).toString(), SpecialSectionImageModel.class));
                } else if (type == 3) {


                    objects.add(gson.fromJson(component.getJSONObject(i).toString(), SpecialSectionTextModel.class));
                } else if (type == 4) {


                    objects.add(gson.fromJson(component.getJSONObject(i).toString(), SpecialSectionImageWithTextModel.class));
                } else if (type == 2) {


                    objects.add(gson.fromJson(component.getJSONObject(i).toString(), SpecialSectionVideoModel.class));
                }


            }

        } catch (Exception e) {

            e.printStackTrace();
            throw new JsonSyntaxException(e);
        }


        return objects;
    }
}
