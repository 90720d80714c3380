/*
 * Plain holder for one tab entry: source, date string, numeric type and title, readable through
 * getters only.
 */
package net.renvodex.daralakhbar.engine.model.entities.ISection;

public class SpecialSectionTabItemModel {
    private String src;
    private String date;
    private int type;
    private String title;

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }
}
