package com.evrerel.universalapp.base.view.stickyrecycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 优雅地定义数据中标题。
 *
 * @param <VH> 标头提供程序的“ViewHolder”的类型。
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

  /**
   * 返回给定位置标题的ID。标题ID用于确定何时必须绑定新标题。
   * 如果标题具有不同的ID，则必须绑定新标题。
   *
   * @param position 元素的位置。
   * @return 头的id。
   */
  public long getHeaderId(int position);

  /**
   * 返回元素的数量。
   *
   * @return 元素的数量。
   */
  int getItemCount();

  /**
   * 为定义的标题创建新视图。必须不绑定到任何特定数据。
   *
   * @param parent The ViewGroup to create view in.
   * @return The new header view.
   */
  VH onCreateHeaderViewHolder(ViewGroup parent);

  /**
   * 将给定位置的数据绑定到标题视图。
   *
   * @param holder   标题的ViewHolder。
   * @param position 元素的位置。
   */
  void onBindHeaderViewHolder(VH holder, int position);
}
