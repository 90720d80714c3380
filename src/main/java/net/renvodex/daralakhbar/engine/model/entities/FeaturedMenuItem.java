/*
 * Plain holder for a featured menu entry: an active flag, an image base address string and the
 * Section it refers to, each read and replaced through its own getter and setter.
 */
package net.renvodex.daralakhbar.engine.model.entities;

public class FeaturedMenuItem  {
  private boolean is_active;
  private String img_base_url;
  private Section section;


  public boolean getIs_active () {
    return is_active;
  }

  public void setIs_active (boolean is_active) {
    this.is_active = is_active;
  }

  public String getImg_base_url () {
    return img_base_url;
  }

  public void setImg_base_url (String img_base_url) {
    this.img_base_url = img_base_url;
  }

  public Section getSection () {
    return section;
  }

  public void setSection (Section section) {
    this.section = section;
  }
}
