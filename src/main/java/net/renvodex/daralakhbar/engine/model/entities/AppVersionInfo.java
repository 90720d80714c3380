/*
 * Holds per-version int settings: a version code, three enabled flags stored as ints, a view count
 * and a repeat count. An instance can only be created as a field-by-field copy of another, after
 * which each value can be changed through its setter.
 */
package net.renvodex.daralakhbar.engine.model.entities;

public class AppVersionInfo {
  private int version_code;
  private int isAdsEnabled;
  private int isSponsorEnabled;
  private int isPagerAdsEnabled;
  private int adsNumOfViews;
  private int adsRepeatCount;

  /**
   * The source must be non-null. Every field is an int, so the copy shares no mutable state with
   * the source, and later setter calls on either object do not affect the other.
   */
  public AppVersionInfo (AppVersionInfo appVersionInfo) {
    version_code = appVersionInfo.getVersion_code();
    isAdsEnabled = appVersionInfo.getIsAdsEnabled();
    isSponsorEnabled = appVersionInfo.getIsSponsorEnabled();
    isPagerAdsEnabled = appVersionInfo.getIsPagerAdsEnabled();
    adsNumOfViews = appVersionInfo.getAdsNumOfViews();
    adsRepeatCount = appVersionInfo.getAdsRepeatCount();
  }

  public int getVersion_code () {
    return version_code;
  }

  public void setVersion_code (int version_code) {
    this.version_code = version_code;
  }

  public int getIsAdsEnabled () {
    return isAdsEnabled;
  }

  public void setIsAdsEnabled (int isAdsEnabled) {
    this.isAdsEnabled = isAdsEnabled;
  }

  public int getIsSponsorEnabled () {
    return isSponsorEnabled;
  }

  public void setIsSponsorEnabled (int isSponsorEnabled) {
    this.isSponsorEnabled = isSponsorEnabled;
  }

  public int getIsPagerAdsEnabled () {
    return isPagerAdsEnabled;
  }

  public void setIsPagerAdsEnabled (int isPagerAdsEnabled) {
    this.isPagerAdsEnabled = isPagerAdsEnabled;
  }

  public int getAdsRepeatCount () {
    return adsRepeatCount;
  }

  public void setAdsRepeatCount (int adsRepeatCount) {
    this.adsRepeatCount = adsRepeatCount;
  }

  public int getAdsNumOfViews () {
    return adsNumOfViews;
  }

  public void setAdsNumOfViews (int adsNumOfViews) {
    this.adsNumOfViews = adsNumOfViews;
  }
}
