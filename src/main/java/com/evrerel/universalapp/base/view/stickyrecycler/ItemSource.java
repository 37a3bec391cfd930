package com.evrerel.universalapp.base.view.stickyrecycler;

/**
 * Binds items to the sticky list headers.
 */
public interface ItemSource {

  /**
   * 获取显示在静态列表标题中的给定项。
   *
   * @param position 进行查询的项的位置
   * @return 该项的值组中的任何项。
   */
  SectionItem getItem(int position);
}
