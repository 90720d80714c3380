package net.renvodex.daralakhbar.ui.activities.main.entities;

import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialMenuItem;
import net.renvodex.daralakhbar.engine.model.entities.Section;

/**
 * One row of the side menu: a section shown by its title, or a special section shown by its
 * image. The image is null for section rows, which the adapter uses to tell them apart.
 */
public class SideMenuRow {

    public enum SideMenuRowType {
        TYPE_SECTION, TYPE_SPECIAL_SECTION
    }

    private final SideMenuRowType type;
    private String title;
    private String image;
    private Section section;
    private SpecialMenuItem specialSectionMenuItem;

    public SideMenuRow(String title, Section section) {
        this.type = SideMenuRowType.TYPE_SECTION;
        this.title = title;
        this.section = section;
    }

    public SideMenuRow(String image, SpecialMenuItem specialSectionMenuItem) {
        this.type = SideMenuRowType.TYPE_SPECIAL_SECTION;
        this.image = image;
        this.specialSectionMenuItem = specialSectionMenuItem;
    }

    public SideMenuRowType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Section getSection() {
        return section;
    }

    public SpecialMenuItem getSpecialSectionMenuItem() {
        return specialSectionMenuItem;
    }
}
