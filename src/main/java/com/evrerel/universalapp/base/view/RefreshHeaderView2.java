/*
 * Refresh header for SmartRefreshLayout built on RefreshHeaderView: it supplies itself as the
 * header view and, when the layout finishes a refresh, notifies the optional OnFinishListener set
 * through setListener. The other callbacks only pass their values to log.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshHeaderView2 extends RefreshHeaderView implements RefreshHeader {
  public OnFinishListener finishListener;

  public void setListener(OnFinishListener listener) {
    this.finishListener = listener;
  }

  public RefreshHeaderView2(Context context) {
    // Mode 0 is the default passed to RefreshHeaderView when none is given.
    super(context, 0);
    initAttrs(context, null);
  }

  public RefreshHeaderView2(Context context, int mode) {
    super(context, mode);
    initAttrs(context, null);
  }

  public final void log(String method, String msg) {
    StringBuilder builder = new StringBuilder();
    builder.append(method).append(" --> ").append(msg);
  }

  public final void initAttrs(Context context, AttributeSet attrs) {
  }

  @NonNull
  @Override
  public View getView() {
    return this;
  }

  @Override
  public int onFinish(RefreshLayout refreshLayout, boolean success) {
    log("onFinish", "success = " + success);
    // The listener is optional; with none set, finishing only logs. Returning 0 asks the layout
    // for no extra delay before it closes the header.
    if (finishListener != null) {
      finishListener.onFinished();
    }
    return 0;
  }

  @Override
  public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    log("onReleased", "height = " + height);
  }

  @Override
  public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    log("onStartAnimator", "onStartAnimator -->  , height = " + height + " , extendHeight = " + maxDragHeight);
  }

  public interface OnFinishListener{
    void onFinished();
  }
}
