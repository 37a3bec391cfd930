package com.galsania.avlib.listener;

public interface OnVideoViewListener {
    default android.text.SpannableStringBuilder getCloudStatusText(boolean isCloudTextBtnSelect) { return null; }
    default android.view.View createPlayerView(android.view.View v) { return null; }
    default android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) { return null; }
    default boolean dispatchTouchEvent(android.view.MotionEvent ev) { return false; }
    default boolean getIsToday() { return false; }
    default boolean isTalkEnabled2() { return false; }
    default int getCurrentTimePosition() { return 0; }
    default int getDefaultBgResId() { return 0; }
    default String getActionText() { return null; }
    default String getBuyButtonText() { return null; }
    default String getDeviceName() { return null; }
    default void awakenLockFail() {}
    default void awakenLockSuccess() {}
    default void displayVideoCover(String url) {}
    default void getDeviceInfoSuccess(com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity deviceSimpleInfoEntity) {}
    default void getRtmpAddressSuccess(String rtmpAddress, int validTime) {}
    default void handlePlayVideo(int currentTime, boolean onlyShowPlayButton, Object timeParts) {}
    default void hideLoadingView() {}
    default void highSharpnessClick() {}
    default void lowSharpnessClick() {}
    default void middleSharpnessClick() {}
    default void notifyOwnerClick() {}
    default void onBackPressed() {}
    default void onClick(android.view.View v) {}
    default void onConfigurationChanged(android.content.res.Configuration newConfig) {}
    default void onCreate(android.os.Bundle savedInstanceState) {}
    default void onDestroy() {}
    default void onEventMessage(com.galsania.avlib.bean.EventMessage message) {}
    default void onHideLoading() {}
    default void onLoading() {}
    default void onPause() {}
    default void onPlayComplete() {}
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    default void onResume() {}
    default void onStop() {}
    default void onTimeChanged(int timeInMills, boolean scale, boolean speed) {}
    default void onTimeSet(int timeInMills, boolean origin) {}
    default void onVideoMessage(com.galsania.avlib.bean.EventMessage object) {}
    default void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {}
    default void openCloudStorage() {}
    default void openDeviceSuccess() {}
    default void screenShotFromViewSuccess(java.io.File screenshot) {}
    default void sendControlSuccess(String data, boolean show) {}
    default void setCalendarInitStatus(boolean status) {}
    default void setCloudUrl(String cloudUrl) {}
    default void setNextDayEnableStatus(boolean enable) {}
    default void setPreviousDayEnableStatus(boolean enable) {}
    default void setTimeRulerCurrentTime(int time, boolean forward) {}
    default void setTimeRulerData(Object timeParts) {}
    default void showLoadingView(String msg) {}
    default void showNoDataDialog() {}
    default void showNoVideo() {}
    default void showRequestError() {}
    default void showToastError(java.lang.Throwable throwable) {}
    default void showUpdateDialog(boolean hasAppUpdate, boolean isForceUpdate, com.evrerel.universalapp.smarthome.hjkh.data.FirmWare ware) {}
    default void unbindShareDeviceSuccess() {}
    default void updateRateUi(int currentPlayIndex) {}
}
