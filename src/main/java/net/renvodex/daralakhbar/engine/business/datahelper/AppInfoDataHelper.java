package net.renvodex.daralakhbar.engine.business.datahelper;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.AppProperties;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.SectionSponsor;
import net.renvodex.daralakhbar.engine.model.entities.SponsorInfo;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;

/**
 * Class containing helper functions for app info and sponsorship data
 */

public class AppInfoDataHelper {

    /**
     * MAIN_SPONSOR carries its own slashes and the other two carry none. Callers place sponsorType
     * straight after the base URL, so the slashes must match.
     */
    public static final String MAIN_SPONSOR = "/MainSponsor/";
    public static final String HOME_STRIP_SPONSOR = "HomeStrip";
    public static final String MENU_SPONSOR = "Menu";

    /**
     * Returns URL of the given sponsorship in the specified position.
     */
    @Nullable
    public static String getSponsorImageUrl(@NonNull CustomFragmentActivity currentActivity, String mainSponsorImageBaseURL, String sponsorType, String sponsorPosition) {
        String mainSponsorImageURL;
        // Landscape inserts "landscape/" after the sponsor type. With base "B", type
        // "/MainSponsor/", position "top" and density D, landscape gives
        // "B/MainSponsor/landscape/top_D.png" and portrait gives "B/MainSponsor/top_D.png".
        if (currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mainSponsorImageURL = mainSponsorImageBaseURL + sponsorType + "landscape/" + sponsorPosition + "_" + AppProperties.getDeviceDensity() + ".png";
        } else {
            mainSponsorImageURL = mainSponsorImageBaseURL + sponsorType + sponsorPosition + "_" + AppProperties.getDeviceDensity() + ".png";
        }
        return mainSponsorImageURL;

    }

    /**
     * Method to get SectionSponsor object for given section.
     *
     * @param sponsorInfo list of all sponsorships.
     * @param secId       section id to get sponsorship for.
     * @return SectionSponsor object for given section.
     * returns null if there is no a sponsor for this section
     */
    @Nullable
    public static SectionSponsor getSectionSponsor(@NonNull SponsorInfo sponsorInfo, int secId) {
        ArrayList<SectionSponsor> sectionSponsorsList = sponsorInfo.getSection_sponsor();
        SectionSponsor itemSponsor = null;
        // The loop never breaks, so if two sponsorships share a section id, the last one wins. An
        // empty list or no match returns null.
        for (int i = 0; i < sectionSponsorsList.size(); i++) {
            if (sectionSponsorsList.get(i).getSection_id() == secId)
                itemSponsor = sectionSponsorsList.get(i);
        }
        return itemSponsor;

    }

    /**
     * Method that returns section sponsorships for a list of sections
     *
     * @param sponsorInfo app sponsorships.
     * @param newsSections available news sections.
     * @return list containing sponsorships for available sections.
     */
    @NonNull
    public static ArrayList<SectionSponsor> getSectionSponsorForNews(@NonNull SponsorInfo sponsorInfo, @NonNull List<Section> newsSections) {
        ArrayList<SectionSponsor> sectionSponsorsList = sponsorInfo.getSection_sponsor();
        ArrayList<SectionSponsor> matchingSponsors = new ArrayList<>();
        // Every sponsorship is checked against every section, and the result follows the
        // sponsorship list's order. A sponsorship is added once for each matching section, so a
        // repeated section id repeats it.
        for (int i = 0; i < sectionSponsorsList.size(); i++) {

            for (int j = 0; j < newsSections.size(); j++) {

                if (sectionSponsorsList.get(i).getSection_id() == newsSections.get(j).getSection_id())
                    matchingSponsors.add(sectionSponsorsList.get(i));
            }
        }
        return matchingSponsors;

    }

    /**
     * Method that returns url for featured menu item image.
     *
     * @param menuItemIdentifier identifier for specific menu item.
     * @return the featured image URL for the menu item.
     */
    public static String getFeaturedMenuItemURL(String menuItemIdentifier) {
        // For example, identifier "menu1" with density D gives "menu1_D.png".
        return menuItemIdentifier + "_" + AppProperties.getDeviceDensity() + ".png";
    }

}
