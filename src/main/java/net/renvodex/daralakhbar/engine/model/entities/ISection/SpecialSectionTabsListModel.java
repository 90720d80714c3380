/*
 * Groups the tab entries of a special section: a shared base URL, the list of tabs, and single
 * entries placed before and after that list. Each entry is a SpecialSectionTabItemModel, and all
 * fields are read through getters only.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

import java.util.List;

public class SpecialSectionTabsListModel {
    private String baseUrl;
    private SpecialSectionTabItemModel beforeSection;
    private SpecialSectionTabItemModel afterSection;
    private List<SpecialSectionTabItemModel> section;

    public String getBaseUrl() {
        return baseUrl;
    }

    public SpecialSectionTabItemModel getBeforeSection() {
        return beforeSection;
    }

    public SpecialSectionTabItemModel getAfterSection() {
        return afterSection;
    }

    public List<SpecialSectionTabItemModel> getSection() {
        return section;
    }
}
