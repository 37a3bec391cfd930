/*
 * Declares what a camera time-track screen receives from its presenter: download progress with
 * finished and failed flags and a file path, poster and advert data, a date array for paging, and
 * the models for today or for a chosen date. It extends LoadingView for the loading contract.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraTimeListModel;
import com.evrerel.universalapp.smarthome.control.camera.model.TimeTrackDetailModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimeAdInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraTimePosterModel;

import java.util.ArrayList;

public interface CameraTimeView extends LoadingView {
    void updateDownloaProgress(int progress, boolean hasFinished, boolean fail, String filePath);

    void initPosterRecyclerView(ArrayList<CameraTimePosterModel> models);

    void floatingDialog(BannerItem item);

    void showRecDialog(CameraTimeAdInfo cameraTimeAdInfo);

    void dealViewPager(String[] dates);

    void dealWithToadyData(TimeTrackDetailModel todayModel);

    void dealWithDateData(CameraTimeListModel cameraTimeListModel);
}
