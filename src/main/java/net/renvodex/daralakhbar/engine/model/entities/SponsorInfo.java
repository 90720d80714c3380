/*
 * Holds sponsor settings: an active flag, a base URL for images, and a list of per-section
 * sponsors. Nothing in this class assigns them, and the getters return them as stored.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import java.util.ArrayList;

public class SponsorInfo {

    private boolean is_active;

    private String imgs_base_url;

    private ArrayList<SectionSponsor> section_sponsor;




    public boolean is_active() {
        return is_active;
    }

    public String getImgs_base_url() {
        return imgs_base_url;
    }

    public ArrayList<SectionSponsor> getSection_sponsor() {
        return section_sponsor;
    }
}
