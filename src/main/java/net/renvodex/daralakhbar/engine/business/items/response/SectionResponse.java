package net.renvodex.daralakhbar.engine.business.items.response;

/**
 * Service Response Item
 */
public class SectionResponse {

    /**
     * the id of section which news will be shown for
     */
    private int section_id;

    /**
     * @return section id which news will be shown for
     */
    public int getSection_id() {
        // Stays 0 when the response never sets a section id.
        return section_id;
    }
}
