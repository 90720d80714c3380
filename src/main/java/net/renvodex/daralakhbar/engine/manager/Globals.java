/*
 * Holds process-wide cached data in one lazily created instance: home parts, home matches,
 * metadata and an in-app notification. The metadata and notification getters fill their fields
 * from DataStorageManager on first access, and read storage again on each later call while the
 * field is still null. Setters replace the fields directly and never touch storage. cacheMetaData
 * writes only the sections list to storage as JSON, and the metadata cache read builds a MetaData
 * whose sections alone come from storage. The ad settings are read from the notification and fall
 * back to 0 or false when it cannot be loaded.
 */
package net.renvodex.daralakhbar.engine.manager;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.model.entities.AllMatchesFromWidget;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.MetaData;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.utilities.Logger;

/**
 * Singleton class for saving application caching data
 */
public class Globals {

    private ArrayList<Part> homePartData;
    private AllMatchesFromWidget homeMatchesData;
    private MetaData metaData;
    private InAppNotification inAppNotification;
    private static Globals instance;

    private Globals() {
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static Globals getInstance() {
        if (instance == null) {
            synchronized (Globals.class) {
                if (instance == null) {
                    instance = new Globals();
                }
            }
        }

        return instance;
    }

    public int getAdsRepeatCount() {
        InAppNotification inAppNotification = getInAppNotification();
        // Returns 0 when no notification is cached or it could not be parsed from storage.
        return null != inAppNotification ? inAppNotification.getAdsRepeatCount() : 0;
    }

    public boolean isAdsPagerEnabledPerVersion() {
        InAppNotification inAppNotification = getInAppNotification();
        return null != inAppNotification && inAppNotification.isAdsPagerEnabledPerVersion();
    }

    public MetaData getMetaData() {
        // A null result from storage leaves the field null, so the next call reads storage again.
        if (this.metaData == null) {
            this.metaData = getMetaDataFromCache();
        }
        return this.metaData;
    }

    private MetaData getMetaDataFromCache() {
        MetaData metaData = null;
        try {
            DataStorageManager dataStorageManager = DataStorageManager.getInstance();
            Gson gson = GsonManager.getInstance().getGson();
            if(null != dataStorageManager && null != gson)   {
                // A MetaData is built only when both storage and Gson are available; otherwise
                // null is returned.
                metaData = new MetaData();
                metaData.setAllSections(dataStorageManager.getAllSections());
            }
        }catch (Throwable e) {
            // Any throwable is logged and null is returned rather than propagated.
            Logger.Log_E(e);
        }
        return metaData;

    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public void setHomePartData(ArrayList<Part> homePartData) {
        this.homePartData = homePartData;
    }

    public ArrayList<Part> getHomePartData() {
        return this.homePartData;
    }

    public void setHomeMatchesData(AllMatchesFromWidget homeMatchesData) {
        this.homeMatchesData = homeMatchesData;
    }

    public AllMatchesFromWidget getHomeMatchesData() {
        return this.homeMatchesData;
    }

    public InAppNotification getInAppNotification() {
        try {
            // Parsing runs only while the field is null; an exception leaves it null so a later
            // call retries.
            if (this.inAppNotification == null) {
                Gson gson = new Gson();
                String appInfo = DataStorageManager.getInstance().getAppInfo();
                this.inAppNotification = gson.fromJson(appInfo, InAppNotification.class);
            }
        } catch ( Throwable t ) {
            t.printStackTrace();
        }
        return this.inAppNotification;
    }

    public void setInAppNotification(InAppNotification inAppNotification) {
        this.inAppNotification = inAppNotification;
    }

    public void cacheMetaData(MetaData metaData)
    {
        try {
            DataStorageManager dataStorageManager = DataStorageManager.getInstance();
            Gson gson = GsonManager.getInstance().getGson();
            if(null != dataStorageManager && null != gson && null != metaData)   {
                // Only the sections list is serialized, so other MetaData fields are not stored.
                dataStorageManager.cacheAllSections(gson.toJson(metaData.getAllSections()));
            }
        }catch (Throwable e) {
            Logger.Log_E(e);
        }
    }
}
