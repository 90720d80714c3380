package net.renvodex.daralakhbar.engine.manager;

import com.google.gson.Gson;

/**
 * Holds the one Gson shared by the services and the local caches. It keeps Gson's default field
 * naming, so JSON keys equal the entities' field names, as Globals' own new Gson() expects.
 */
public class GsonManager {

    private static GsonManager instance;
    private final Gson gson;

    private GsonManager() {
        gson = new Gson();
    }

    public static synchronized GsonManager getInstance() {
        if (instance == null) {
            instance = new GsonManager();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
