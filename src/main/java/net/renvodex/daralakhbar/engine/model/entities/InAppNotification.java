/*
 * Carries a notification payload (app, message, sponsor, featured menu item, tags) and decides
 * whether pager ads, interstitial ads and the sponsor are on. setCurrentAppInfo picks the
 * per-version entry whose version code matches the running app, copies it and drops the list. The
 * ad and sponsor queries then read that copy. If no entry matched, they fall back to the top-level
 * adsRepeatCount, adsNumOfViews and sponsor.is_active(). Call setCurrentAppInfo before those
 * queries for the per-version rules to apply.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.model.entities.ISection.ISection;

public class InAppNotification {

    private ISection iSection;
    private AppInfo app;
    private MessageInfo message;
    private SponsorInfo sponsor;
    private FeaturedMenuItem featured_menu_item;
    private ArrayList<String> tags;
    private int timeoff;
    private int adsRepeatCount;
    private int adsNumOfViews;
    private AppVersionInfo currentAppInfo;
    private List<AppVersionInfo> adsEnabledPerVersion;

    public ISection getiSection() {
        return iSection;
    }

    public int getTimeoff() {
        return timeoff;
    }

    public AppInfo getApp() {
        return app;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public MessageInfo getMessage() {
        return message;
    }

    public SponsorInfo getSponsor() {
        return sponsor;
    }

    public FeaturedMenuItem getFeatured_menu_item() {
        return featured_menu_item;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Example: with entries for version codes 10 and 12, appVersion 12 selects a copy of the
     * second entry, while appVersion 11 leaves currentAppInfo null. Null entries are skipped.
     */
    public void setCurrentAppInfo(int appVersion) {
        currentAppInfo = null;
        if (adsEnabledPerVersion != null && adsEnabledPerVersion.size() > 0) {
            for (int i = 0, size = adsEnabledPerVersion.size(); i < size; i++) {
                if (adsEnabledPerVersion.get(i) != null &&
                        adsEnabledPerVersion.get(i).getVersion_code() == appVersion) {
                    currentAppInfo = new AppVersionInfo(adsEnabledPerVersion.get(i));
                    break;
                }
            }
        }
        // The list is cleared even when nothing matched. A second call therefore always leaves
        // currentAppInfo null and brings back the top-level fallback.
        adsEnabledPerVersion = null;
    }

    public boolean isAdsPagerEnabledPerVersion() {
        return (currentAppInfo == null ? (adsRepeatCount > 0) :
                (currentAppInfo != null && currentAppInfo.getIsPagerAdsEnabled() == 1 &&
                        currentAppInfo.getAdsRepeatCount() > 0));
    }

    public boolean isAdsInterstitialEnabled() {
        return (currentAppInfo == null ? (adsNumOfViews > 0) :
                (currentAppInfo != null && currentAppInfo.getIsAdsEnabled() == 1 &&
                        currentAppInfo.getAdsNumOfViews() > 0));
    }

    public boolean isSponsorEnabled() {
        // Unlike the fallback, the per-version branch does not check sponsor.is_active(); it needs
        // only a non-null sponsor and the version flag equal to 1.
        return (currentAppInfo == null ? (sponsor != null && sponsor.is_active()) :
                (currentAppInfo != null && sponsor != null && currentAppInfo.getIsSponsorEnabled() == 1));

    }

    public int getAdsRepeatCount() {
        // A matched version whose pager flag is not 1 reports 0, even if its own repeat count is
        // positive.
        return currentAppInfo == null ? adsRepeatCount :
                (currentAppInfo.getIsPagerAdsEnabled() == 1 ? currentAppInfo.getAdsRepeatCount() : 0);
    }

    public int getAdsNumOfViews() {
        return currentAppInfo == null ? adsNumOfViews :
                (currentAppInfo.getIsAdsEnabled() == 1 ? currentAppInfo.getAdsNumOfViews() : 0);
    }
}
