package net.renvodex.daralakhbar.engine.model.entities;

/**
 * One entry of the app info's versions_need_update list. Filled by Gson; the getters keep the
 * field names, as AppInfo's do.
 */
public class Version {
    private String version;
    private boolean is_core;
    private String message;

    public String getVersion() {
        return version;
    }

    public boolean is_core() {
        return is_core;
    }

    public String getMessage() {
        return message;
    }
}
