/*
 * Bridges ZXing's ResultPointCallback to ViewfinderView: each candidate point the decoder reports
 * is queued for the view to draw on its next frame.
 */
package com.evrerel.universalapp.smarthome.scan.view.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * ViewFinderView响应回调
 */
public final class ViewfinderCallback implements ResultPointCallback {
  public final ViewfinderView viewfinder;

  public ViewfinderCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinder.addPossibleResultPoint(point);
  }
}
