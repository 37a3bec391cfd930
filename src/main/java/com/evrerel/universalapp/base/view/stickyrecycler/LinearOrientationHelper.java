/*
 * Answers orientation and reverse-layout queries by reading the RecyclerView's
 * LinearLayoutManager. Each query checks the manager type first and throws IllegalStateException
 * for any other manager, or for none at all, since null fails the instanceof test.
 */
package com.evrerel.universalapp.base.view.stickyrecycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一个{@link OrientationProvider}，它适用于{@link LinearLayoutManager LinearLayoutManagers}.
 *
 */
public class LinearOrientationHelper implements OrientationProvider {

  /**
   * {@inheritDoc}
   *
   * @throws IllegalStateException 如果传递的数据没有安装{@link LinearLayoutManager}，
   */
  @Override
  public boolean isReverseLayout(RecyclerView parent) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    // The check runs before the cast, so an unsupported manager raises IllegalStateException with
    // a message instead of a ClassCastException.
    checkLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getReverseLayout();
  }

  /**
   * {@inheritDoc}
   *
   * @see androidx.recyclerview.widget.LinearLayoutManager#getOrientation()
   */
  @Override
  public int getOrientation(RecyclerView parent) {
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    checkLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getOrientation();
  }

  public final void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
    if (!(layoutManager instanceof LinearLayoutManager)) {
      throw new IllegalStateException(
          "StickyListHeadersDecoration can only be used with a "
              + "LinearLayoutManager.");
    }
  }
}
