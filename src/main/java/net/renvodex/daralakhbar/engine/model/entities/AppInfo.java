/*
 * Holds application settings: website, store and base address strings, an active flag, a version
 * string with a message, and a list of Version entries. Only version has a setter.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import java.util.ArrayList;

public class AppInfo {
  private String website_url;
  private boolean is_active;
  private String version;
  private String msg;
  private String store_url;
  private ArrayList<Version> versions_need_update;
  private String base_url;

  public String getWebsite_url() {
    return website_url;
  }

  /**
   * Returns the active flag stored in is_active.
   */
  public boolean is_active() {
    return is_active;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getMsg() {
    return msg;
  }

  public String getStore_url () {
    return store_url;
  }

  public ArrayList<Version> getVersions_need_update() {
    return versions_need_update;
  }

  public String getBase_url() {
    return base_url;
  }
}
