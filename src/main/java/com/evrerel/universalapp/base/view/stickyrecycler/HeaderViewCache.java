/*
 * Builds one header view per adapter header id and caches it, so positions that share an id reuse
 * the same view. On a cache miss it creates a holder from the adapter and binds it for the
 * requested position. It then measures the view against the parent, leaving the scrolling axis
 * unconstrained, lays it out at the origin and stores it. A hit returns the stored view without
 * rebinding, until clear() empties the cache and the next request rebuilds it.
 */
package com.evrerel.universalapp.base.view.stickyrecycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一个{@link HeaderProvider}提供者，caches基于给定ID的视图。
 */
public class HeaderViewCache implements HeaderProvider {

  /**
   * Keyed by header id, so every position with that id gets the view bound with the data of
   * whichever position was requested first.
   */
  public final LongSparseArray<View> headerCache = new LongSparseArray<View>();
  public final StickyHeaderAdapter adapter;
  public final OrientationProvider orientation;

  /**
   * 创建一个HeaderViewCache.
   *
   * @param adapter     header来自的适配器。
   * @param orientation “RecyclerView”的“方向”提供程序。
   */
  public HeaderViewCache(StickyHeaderAdapter adapter, OrientationProvider orientation) {
    this.adapter = adapter;
    this.orientation = orientation;
  }

  @Override public View getHeaderView(RecyclerView parent, int position) {
    long headerId = adapter.getHeaderId(position);
    View header = headerCache.get(headerId);
    if (header == null) {
      RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
      //noinspection unchecked
      adapter.onBindHeaderViewHolder(holder, position);
      header = holder.itemView;

      // getChildMeasureSpec below reads the layout params' width and height, so a header without
      // params gets WRAP_CONTENT in both directions.
      if (header.getLayoutParams() == null) {
        header.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      int widthMeasureSpec, heightMeasureSpec;
      // In a vertical list the width is EXACTLY the parent width and the height is UNSPECIFIED, so
      // the header takes its natural height; horizontal lists swap the two axes.
      if (orientation.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
            View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
            View.MeasureSpec.UNSPECIFIED);
      } else {
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
            View.MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
            View.MeasureSpec.EXACTLY);
      }

      // Parent padding is subtracted. For example, an EXACTLY 1080 width with 16 + 16 padding
      // gives EXACTLY 1048 for MATCH_PARENT and AT_MOST 1048 for WRAP_CONTENT.
      int childWidth =
          ViewGroup.getChildMeasureSpec(widthMeasureSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
              header.getLayoutParams().width);
      int childHeight = ViewGroup.getChildMeasureSpec(heightMeasureSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
          header.getLayoutParams().height);

      header.measure(childWidth, childHeight);

      // The view is laid out at 0,0 at its measured size, so its bounds equal its own size and
      // placing it on screen is left to the caller.
      header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

      headerCache.put(headerId, header);
    }
    return header;
  }

  @Override public void clear() {
    headerCache.clear();
  }
}
