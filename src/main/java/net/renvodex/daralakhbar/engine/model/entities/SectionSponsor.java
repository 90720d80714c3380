/*
 * Read-only pair of a section id and an image URL, exposed through getters.
 */
package net.renvodex.daralakhbar.engine.model.entities;

public class SectionSponsor {

    private int section_id;

    private String img_url;


    public int getSection_id() {
        return section_id;
    }

    public String getImg_url() {
        return img_url;
    }
}
