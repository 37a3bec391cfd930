/*
 * Declares the callbacks a child-temperature display implements: text and title colour updates,
 * cached TempPoint readings with a step list, the banner, scan and no-device states, battery level
 * and a broken-device notice, on top of LoadingView.
 */
package com.evrerel.universalapp.smarthome.control.temperature.childtemp.view;

import android.text.SpannableStringBuilder;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.devicelist.model.BannerItem;

import java.util.List;

public interface ChildTempView extends LoadingView {

    void updateData(SpannableStringBuilder stringBuilder);

    void updateTitleColor(int color);

    void updateCacheData(List<TempPoint> tempPoints, List<Integer> stepList);

    void updateBanner(BannerItem bannerItem);

    void showScanView(boolean showScanView);

    void showScanNoDeviceView(boolean isAuthority);

    void showScanNoDeviceDialog();

    void updateBattery(Integer battery);

    void showDeviceBroken();
}
