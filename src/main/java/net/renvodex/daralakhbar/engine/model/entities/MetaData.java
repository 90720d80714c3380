/*
 * Wraps the list of sections; getAllSections returns the stored list itself, which is null until
 * it is set.
 */
package net.renvodex.daralakhbar.engine.model.entities;

import java.util.List;

public class MetaData {

    private List<Section> Sections;

    public List<Section> getAllSections() {
        return Sections;
    }

    public void setAllSections(List<Section> sections) {
        Sections = sections;
    }

}
