package com.evrerel.universalapp.base.view.stickyrecycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按当前布局方向提供信息。
 */
public interface OrientationProvider {

  /**
   * 在传递的“父级”中返回此ViewGroup是否
   * 布局相反。
   *
   * @param parent 要查询的RecyclerView的实例
   * @return 元素在RecyclerView中反向绘制，返回true
   */
  public boolean isReverseLayout(RecyclerView parent);

  /**
   * 返回给出的RecyclerView中的方向。
   *
   * @param parent 要查询的RecyclerView的实例。
   * @return “ORIENTATION_VERTICAL”或“ORIENTATION_HORIZONTAL”
   */
  public int getOrientation(RecyclerView parent);
}
