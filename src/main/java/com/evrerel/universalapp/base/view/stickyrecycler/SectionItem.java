package com.evrerel.universalapp.base.view.stickyrecycler;

/**
 * Groups items into sections and defines an order inside that section.
 *
 */
public interface SectionItem{
  /**
   * Returns the index of the section this item belongs to.
   *
   * @return the index of the section this item belongs to.
   */
  public String getIndex();
}
