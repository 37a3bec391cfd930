package com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.CloudVideoPlayPresenter;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.core.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.PlaybackView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.ViewSwapper;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.PlaybackSectionInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.CloudPlaybackMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.data.mapper.TFRemoteFileModelMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.lock.api.PlaybackRequest;
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.widget.NewSdReverseTimelineView;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.TFSearchPrm;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Playback presenter of a camera of the hjkh (zdk) camera platform (the playback screens' TYPE_ZDK
 * device, a BindedDeviceModel of DeviceManager). It loads a day's recordings at a time onto the
 * timeline: the cloud's from the platform (PlaybackRequest), the TF card's from the camera over
 * P2P (the media library's file search); and plays the one at the chosen time through a
 * VideoPlayView: a cloud recording as the platform's play list on the RTMP player, a card file
 * over the camera's P2P link, from the chosen time in it.
 */
public class ZdkCameraPlaybackPresenter implements PlaybackPresenter, OnVideoViewListener,
        BaseEventCallback.OnEventListener, NewSdReverseTimelineView.TimelineListener {

    /** The card's file search answers a page of this many files. */
    private static final int CARD_PAGE_SIZE = 15;
    /** The camera's P2P password, as the platform's pages use it. */
    private static final String CAMERA_PASSWORD = "123456";

    private final Logger2 logger = Logger2.getLogger("ZdkCameraPlaybackPresenter");
    private final Activity activity;
    private final String deviceId;
    private final PlaybackView view;
    private final boolean shared;
    private final BindedDeviceModel device;
    private final CloudVideoPlayPresenter cloudPlayback = new CloudVideoPlayPresenter(null);
    private VideoPlayView playView;
    private NewSdReverseTimelineView timelineView;

    private boolean cloudMode = true;
    private List<SectionInfoWrapper> sections = new ArrayList<>();
    private final List<SectionInfoWrapper> cloudSections = new ArrayList<>();
    private final List<SectionInfoWrapper> cardSections = new ArrayList<>();
    /** The days (their starts, ms) whose recordings are on the timeline, per source. */
    private final Set<Long> cloudDays = new HashSet<>();
    private final Set<Long> cardDays = new HashSet<>();
    /** The card search under way: its day, page, files so far, and what to play once it is in. */
    private long cardDay = -1;
    private int cardPage;
    private final List<TimePart> cardParts = new ArrayList<>();
    private long cardPlayTime;
    private boolean cardNeedPlay;

    private boolean playing;
    private boolean paused;
    private boolean videoAvailable = true;
    private boolean sectionsLoaded;
    private boolean eventsLoaded = true;
    private boolean fullScreen;
    private boolean tipsShown;
    private boolean sdCardAvailable;
    private boolean mute;
    private boolean firstResume = true;
    private boolean needReload;
    private boolean followPlayer;
    private long selectedDate = System.currentTimeMillis();
    private long currentPlayTime;
    private long lastProgress;
    private long resumeTime;
    private long targetPlayTime;
    private long lastRefreshTime = System.currentTimeMillis();
    private String snapshotPath;

    public ZdkCameraPlaybackPresenter(String deviceId, Activity activity, int deviceModel, PlaybackView view,
            boolean elderMode, boolean shared) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.view = view;
        this.shared = shared;
        this.device = DeviceManager.getInstance().findDeviceByMacId(deviceId);
    }

    /** The recordings of the day of time, of the mode shown, then (needPlay) the one at time played. */
    @Override
    public void requestTimelineSelection(long time, boolean needPlay, boolean needLoading, boolean isRefresh) {
        long day = TimeUtil.startOfDayMillis(time);
        if (!isRefresh && (cloudMode ? cloudDays : cardDays).contains(day)) {
            setSectionsLoaded(true);
            if (needPlay) {
                playBackAtTime(time, time, true, false);
            }
            return;
        }
        if (!cloudMode) {
            // a search of the day under way answers this request too
            if (cardDay != day) {
                cardDay = day;
                cardPage = 1;
                cardParts.clear();
                cardNeedPlay = false;
                searchCard();
            }
            if (needPlay) {
                cardPlayTime = time;
                cardNeedPlay = true;
            }
            return;
        }
        new PlaybackRequest().getCloudPlaybackUrl(deviceId, String.valueOf(day / 1000), String.valueOf(dayEnd(day) / 1000))
                .subscribe(new DisposableObserver<CloudPlaybackResult>() {
                    @Override
                    public void onNext(CloudPlaybackResult result) {
                        List<TimePart> parts = "0".equals(result.getCode()) && result.getData() != null
                                ? new CloudPlaybackMapper().transform(result).getTimes() : new ArrayList<>();
                        onDayLoaded(true, day, parts, time, needPlay);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("cloud recordings: " + e);
                        setSectionsLoaded(true);
                        if (needPlay) {
                            view.showBuffering(false);
                            view.showMsgToast(activity.getString(R.string.hardware_base_observer_current_wifi_not_use_try_again_later));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static long dayEnd(long day) {
        return Math.min(System.currentTimeMillis(), TimeUtil.endOfDayMillis(day));
    }

    private void searchCard() {
        MediaControl.getInstance().p2pGetTFRemoteFile(new TFSearchPrm(deviceId, CAMERA_PASSWORD, 0, cardDay / 1000,
                dayEnd(cardDay) / 1000, cardPage, CARD_PAGE_SIZE));
    }

    /** A day's recordings of one source put on the timeline in place of those it had. */
    private void onDayLoaded(boolean cloud, long day, List<TimePart> parts, long time, boolean needPlay) {
        List<SectionInfoWrapper> list = cloud ? cloudSections : cardSections;
        (cloud ? cloudDays : cardDays).add(day);
        list.removeIf(section -> TimeUtil.startOfDayMillis(section.getStartTime()) == day);
        for (TimePart part : parts) {
            PlaybackSectionInfo info = new PlaybackSectionInfo();
            info.setDeviceId(deviceId);
            info.setStartTime(part.getStartTimeStamp());
            info.setEndTime(part.getEndTimeStamp());
            info.setFileName(part.getFileName());
            list.add(new SectionInfoWrapper<>(info));
        }
        list.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        if (cloud != cloudMode) {
            return;
        }
        sections = list;
        updateSectionsView();
        setSectionsLoaded(true);
        if (needPlay && !list.isEmpty()) {
            playBackAtTime(time, time, true, false);
        } else if (needPlay) {
            destroyVideoPlayer();
            view.showCurrentNoVideo(activity.getString(cloud ? R.string.hekanhu_no_cloud_video : R.string.hekanhu_no_sd_card_video));
        }
    }

    private void updateSectionsView() {
        if (timelineView != null) {
            timelineView.setSectionList(sections);
            timelineView.postInvalidate();
        }
    }

    /**
     * Plays the recording at time (a pending resume or target time first); asked (isRequest) for a
     * time of today with none, the day's latest recording.
     */
    @Override
    public void playBackAtTime(long time, long endTime, boolean isRequest, boolean seek) {
        long at = resumeTime != 0 ? resumeTime : isRequest && targetPlayTime != 0 ? targetPlayTime : time;
        resumeTime = 0;
        targetPlayTime = 0;
        TimelineInfo info = getTimelineInfo(at, sections, null);
        if (!info.isExistenceVideo() && isRequest && TimeUtil.isSameDay(at, System.currentTimeMillis()) && TimeUtil.isSameDay(info.getEndStarTime(), at)) {
            at = info.getEndStarTime();
            info = getTimelineInfo(at, sections, null);
        }
        updatePlayerTime(at);
        setHasVideo(info.isExistenceVideo());
        if (!info.isExistenceVideo()) {
            destroyVideoPlayer();
            if (!sections.isEmpty()) {
                view.updateTimelineInfo(info);
                view.showNoVideo(info);
            }
            return;
        }
        play(at, info);
    }

    private void play(long at, TimelineInfo info) {
        destroyVideoPlayer();
        view.showBuffering(true);
        currentPlayTime = at;
        lastProgress = 0;
        paused = false;
        playing = true;
        if (cloudMode) {
            long day = TimeUtil.startOfDayMillis(at);
            TimePart part = new TimePart((int) ((info.getStarTime() - day) / 1000), (int) ((info.getEndTime() - day) / 1000));
            String url = cloudPlayback.buildPlayListUrl((int) ((at - day) / 1000), part, deviceId, day / 1000);
            playView.createRTMPPlayer();
            playView.playVideoByRTMPPlayer(url, 0, MediaControl.PlayType.RTMP_REPLAY_TYPE, "", "",
                    CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX, "", UserInfo2.getInstance().getUserId());
            return;
        }
        SdkInitManager.getInstance(activity).initP2POnly2();
        MediaControl.getInstance().getLinkHandler(deviceId, BaseConfig.deviceToken, CAMERA_PASSWORD, false, 10, new ValueCallBack<LinkInfo>() {
            @Override
            public void success(LinkInfo linkInfo) {
                activity.runOnUiThread(() -> {
                    if (!playing || cloudMode) {
                        return;
                    }
                    playView.playTFVideoByP2P(deviceId, "", linkInfo.getLinkHandler(), info.getFileName(), CAMERA_PASSWORD, "", BaseConfig.deviceToken);
                    playView.changePlayPosition((int) (at - info.getStarTime()));
                });
            }

            @Override
            public void fail(long errorCode, String errorMsg) {
                logger.warn("card link failed: " + errorCode);
                activity.runOnUiThread(() -> view.showMsgToast(activity.getString(R.string.hekanhu_no_sd_card_video)));
            }
        });
    }

    /** The player's snapshot saved (4117) or not (4118); the card's file list, a page at a time, until a page is not full. */
    @Override
    public void onEventMessage(EventMessage message) {
        if ((message.getMessageCode() == 4117 || message.getMessageCode() == 4118) && snapshotPath != null) {
            if (message.getMessageCode() == 4117 && new File(snapshotPath).exists()) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(snapshotPath))));
                view.onScreenShot(snapshotPath, null, false);
            } else {
                view.showMsgToast(activity.getString(R.string.hekanhu_screenshot_failed));
            }
            snapshotPath = null;
            return;
        }
        if (message.getMessageCode() != 12308 || cardDay < 0 || !deviceId.equals(message.getDeviceId())) {
            return;
        }
        List<Object> files = (List<Object>) message.getObject();
        if (files != null) {
            cardParts.addAll(new TFRemoteFileModelMapper().transform(files));
        }
        if (files != null && files.size() == CARD_PAGE_SIZE) {
            cardPage++;
            searchCard();
            return;
        }
        long day = cardDay;
        cardDay = -1;
        onDayLoaded(false, day, new ArrayList<>(cardParts), cardPlayTime, cardNeedPlay);
    }

    @Override
    public void onLoading() {
        view.showBuffering(true);
    }

    @Override
    public void onHideLoading() {
        view.onPlay();
    }

    @Override
    public void onPlayComplete() {
        playing = false;
        view.showNoVideo(getTimelineInfo(currentPlayTime, sections, null));
    }

    /** The player's progress moves the timeline with the recording. */
    @Override
    public void onVideoMessage(EventMessage message) {
        if (message.getMessageCode() != 330 || !(message.getObject() instanceof PlaybackProgress)) {
            return;
        }
        long time = ((PlaybackProgress) message.getObject()).getPlayTime();
        if (lastProgress != 0 && time > lastProgress) {
            currentPlayTime += time - lastProgress;
            if (followPlayer && timelineView != null && !timelineView.isGestureActive()) {
                view.updateTimeline(currentPlayTime);
                updatePlayerTime(currentPlayTime);
            }
        }
        lastProgress = time;
    }

    /** The picture played saved in the camera's image folder, as the platform's playback pages keep it. */
    @Override
    public void captureFrame(boolean silent) {
        if (!playing || playView == null) {
            view.showMsgToast(activity.getString(R.string.hekanhu_screenshot_failed));
            return;
        }
        StorageDirs.getInstance().initDirs("videodemo", activity);
        snapshotPath = new File(StorageDirs.getInstance().ensureImageDir(deviceId, activity), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        playView.playVideoScreenshot(snapshotPath);
    }

    @Override
    public Bitmap captureBitmap() {
        return playView == null ? null : playView.getBitmap();
    }

    @Override
    public View createPlayerView(View container) {
        playView = new VideoPlayView(activity);
        playView.setOnVideoPlayViewListener(this);
        new ViewSwapper(activity).replaceView(container, playView);
        return playView;
    }

    @Override
    public View createTimelineView() {
        View layout = LayoutInflater.from(activity).inflate(R.layout.hardware_view_sd_timeline_test, null);
        timelineView = layout.findViewById(R.id.timeline);
        return layout;
    }

    @Override
    public void initTimelineView() {
        if (timelineView == null) {
            return;
        }
        timelineView.setEnabled(true);
        timelineView.setDays(90);
        timelineView.setOnScrollListener(this);
        timelineView.setmBackgroundColor(activity.getResources().getColor(fullScreen ? R.color.background_full_screen_color : R.color.background_color));
        timelineView.setmPaintScratchColor(activity.getResources().getColor(fullScreen ? R.color.scaler_full_screen_color : R.color.scaler_color));
        timelineView.setSctionColor(activity.getResources().getColor(fullScreen ? R.color.section_full_screen_color : R.color.section_color));
        timelineView.setSliderColor(activity.getResources().getColor(R.color.slider_color));
        timelineView.setFullScreen(fullScreen);
        updateSectionsView();
    }

    @Override
    public void onTimeChanged(NewSdReverseTimelineView hostview, long time) {
    }

    /** The timeline's gestures as the view takes them (3 scroll end, 4 scrolling, 5 scaling, 6 scale end). */
    @Override
    public void onTimelineEvent2(NewSdReverseTimelineView hostview, int state) {
        long position = hostview.getCurrentPosition();
        if (state == 3) {
            view.OnTimelineScrollEnd(position, getTimelineInfo(position, sections, null));
        } else if (state == 4) {
            view.OnTimelineScrolling(position);
        } else if (state == 5) {
            view.OnTimelineScaleIng(position);
        } else if (state == 6) {
            view.OnTimelineScaleEnd(position);
        }
    }

    /** The recordings of the mode now shown, those of today loaded and the one now played. */
    @Override
    public void switchPlayMode(boolean fromSwitch) {
        destroyVideoPlayer();
        sections = cloudMode ? cloudSections : cardSections;
        updateSectionsView();
        setSectionsLoaded(false);
        view.showBuffering(true);
        view.updateControlView();
        requestTimelineSelection(System.currentTimeMillis(), fromSwitch, false, false);
    }

    @Override
    public void refreshTimeline(boolean throttle) {
        // a throttled refresh comes five minutes after the last at the earliest
        if (throttle && System.currentTimeMillis() - lastRefreshTime < TimePeriod.TIME_PERIOD_MIN * 5L) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        requestTimelineSelection(System.currentTimeMillis(), false, false, true);
    }

    @Override
    public void onResume() {
        EventCallBack.getInstance().addCallbackListener(this);
        if (firstResume || needReload) {
            firstResume = false;
            needReload = false;
            switchPlayMode(true);
        }
    }

    @Override
    public void onPause() {
        EventCallBack.getInstance().removeListener(this);
        if (playing) {
            resumeTime = currentPlayTime;
            needReload = true;
        }
        if (cardDay >= 0) {
            // the search's answer is not heard while paused; it is asked again on resume
            cardDay = -1;
            needReload = true;
        }
        destroyVideoPlayer();
    }

    @Override
    public void destroyVideoPlayer() {
        playing = false;
        followPlayer = false;
        if (playView != null) {
            playView.stopAndDestroyAllPlay();
        }
    }

    @Override
    public void releasePlayer() {
        destroyVideoPlayer();
    }

    @Override
    public void restartPlayer() {
        playBackAtTime(currentPlayTime, currentPlayTime, false, true);
    }

    @Override
    public void pause() {
        if (playView != null && playing) {
            playView.playVideoPause();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            restartPlayer();
        }
    }

    @Override
    public void updatePlayerTime(long time) {
        if (timelineView != null) {
            timelineView.setPlayerCurrentTime(time);
            timelineView.refreshPosition();
        }
    }

    @Override
    public void updateTimelinePosition(long time) {
        updatePlayerTime(time);
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        if (playView != null) {
            playView.setMute(mute);
        }
    }

    @Override
    public void saveMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void checkNetwork(boolean fromNotify, CameraPlaybackFragment.OperationCallback callback) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            callback.onFailure(activity.getString(R.string.hardware_base_observer_current_wifi_not_use_try_again_later));
            return;
        }
        callback.onSuccess();
    }

    @Override
    public void setTimelineScale(double scale) {
        if (timelineView != null) {
            timelineView.scaleBy(Math.max(1.0, Math.min(240.0, scale)));
        }
    }

    @Override
    public double getTimelineScale() {
        return timelineView == null ? 0 : timelineView.getCurrentScale();
    }

    @Override
    public void setTimelineScrollable(boolean scrollable) {
        if (timelineView != null) {
            timelineView.setCanScrolling(scrollable);
        }
    }

    @Override
    public void setSelectRange(long startTime, long endTime) {
        if (timelineView != null) {
            timelineView.setHighlightRange(startTime, endTime);
            timelineView.postInvalidate();
        }
    }

    @Override
    public TimelineInfo getTimelineInfo(long time, List<SectionInfoWrapper> sectionList, List<NoticeInfoWrapper> noticeList) {
        return TimelineInfo.requestTimelineInfo(activity, time, sectionList, noticeList);
    }

    /** The controls the platform's player serves for a recording: sound, snapshot and full screen. */
    @Override
    public List<String> getControlFunctions() {
        return new ArrayList<>(fullScreen ? Arrays.asList("volume", "screenshot") : Arrays.asList("volume", "screenshot", "fullscreen"));
    }

    @Override
    public boolean isOnline() {
        return device != null && device.getStatus() != DeviceStatus.offline;
    }

    @Override
    public boolean isCameraOn() {
        return device != null && !device.isCameraClosed();
    }

    /** The platform's cloud status: 1 in use, 2 expired a short while, any other none. */
    @Override
    public String getOrderStatus() {
        int status = device == null ? 0 : device.getCloud_status();
        return status == 1 ? "in_use" : status == 2 ? "long_expired" : "none";
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        return device == null ? null : new DeviceInfoWrapper<>(device);
    }

    @Override
    public String getName() {
        return device == null ? "" : device.getDeviceName();
    }

    @Override
    public String getSerialNumber() {
        return deviceId;
    }

    @Override
    public String getSrcId() {
        return deviceId;
    }

    @Override
    public boolean isShareDevice() {
        return device != null && device.isSharedDevice();
    }

    @Override
    public boolean isShared() {
        return shared;
    }

    @Override
    public boolean hasDevice(String id) {
        return DeviceManager.getInstance().findDeviceByMacId(id) != null;
    }

    @Override
    public void setCloudMode(boolean cloudMode) {
        this.cloudMode = cloudMode;
    }

    @Override
    public boolean isCloudMode() {
        return cloudMode;
    }

    @Override
    public boolean isCloudPlayback() {
        return cloudMode;
    }

    @Override
    public List<SectionInfoWrapper> getSections() {
        return sections;
    }

    @Override
    public void setSectionsLoaded(boolean loaded) {
        sectionsLoaded = loaded;
        view.updateTimepickerState();
    }

    @Override
    public boolean isSectionsLoaded() {
        return sectionsLoaded;
    }

    @Override
    public void setEventsLoaded(boolean loaded) {
        eventsLoaded = loaded;
    }

    @Override
    public boolean isEventsLoaded() {
        return eventsLoaded;
    }

    @Override
    public void setSelectedDate(long date) {
        selectedDate = date;
    }

    @Override
    public long getSelectedDate() {
        return selectedDate;
    }

    @Override
    public boolean hasSectionOnSelectedDate() {
        for (SectionInfoWrapper section : sections) {
            if (TimeUtil.isSameDay(section.getStartTime(), selectedDate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHasVideo(boolean available) {
        videoAvailable = available;
    }

    @Override
    public boolean hasVideo() {
        return videoAvailable;
    }

    @Override
    public void setResumeTime(long time) {
        resumeTime = time;
    }

    @Override
    public void setTargetPlayTime(long targetPlayTime) {
        if (targetPlayTime != 0) {
            this.targetPlayTime = targetPlayTime;
        }
    }

    @Override
    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    @Override
    public void startTimelineTimer() {
        followPlayer = true;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setTipsShown(boolean shown) {
        tipsShown = shown;
    }

    @Override
    public boolean isTipsShown() {
        return tipsShown;
    }

    @Override
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    @Override
    public boolean isSdCardAvailable() {
        return sdCardAvailable;
    }

    @Override
    public void setSdCardAvailable(boolean available) {
        sdCardAvailable = available;
    }

    @Override
    public ArrayList<TimePeriod> getTimePeriods() {
        return new ArrayList<>();
    }

    @Override
    public SpeedModel getSpeed() {
        return SpeedModel.getDefaultSpeed();
    }

    @Override
    public double getPlaybackSpeed() {
        return SpeedModel.getDefaultSpeed().getValue();
    }

    @Override
    public List<SpeedModel> getSpeedList() {
        return SpeedModel.getDefaultSpeedList();
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return paused ? HeMuConstant.PlayStatus.PAUSE : HeMuConstant.PlayStatus.PLAY;
    }

    @Override
    public HeMuConstant.RecordStatus getRecordStatus() {
        return HeMuConstant.RecordStatus.NONE;
    }

    @Override
    public boolean isPlayTimeSupported() {
        return true;
    }

    @Override
    public boolean isVolumeSupported() {
        return true;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    // What a zdk camera's recordings do not have on this screen: events, thumbnails, faces,
    // speeds, qualities, cuts, downloads, deletion, recording, flow alerts.

    @Override
    public List<NoticeInfoWrapper> getNotices() {
        return new ArrayList<>();
    }

    @Override
    public HashMap<Long, List<NoticeInfoWrapper>> getHourNotices() {
        return new HashMap<>();
    }

    @Override
    public HashMap<Long, List<NoticeInfoWrapper>> getDayNotices() {
        return new HashMap<>();
    }

    @Override
    public HashMap<Long, List<SectionInfoWrapper>> getHourSections() {
        return new HashMap<>();
    }

    @Override
    public void requestTimelineEvents(long time, boolean isRefresh) {
    }

    @Override
    public void requestEventSummary() {
    }

    @Override
    public void loadThumbnails(int first, int last, List<NoticeInfoWrapper> list) {
    }

    @Override
    public void requestFaceImage(TimelineInfo info) {
    }

    @Override
    public void deleteDayVideo() {
    }

    @Override
    public void downloadVideo(long[] times) {
    }

    @Override
    public void setSaveCutVideo(boolean save) {
    }

    @Override
    public boolean isCutSupported() {
        return false;
    }

    @Override
    public void startRecord() {
    }

    @Override
    public void stopRecord() {
    }

    @Override
    public boolean setPlaybackSpeed(SpeedModel model) {
        return false;
    }

    @Override
    public boolean isSpeedSupported() {
        return false;
    }

    @Override
    public boolean isSpeedSet() {
        return false;
    }

    @Override
    public QualityModel getCurrentQuality() {
        return null;
    }

    @Override
    public void setFlowAlertEnabled(boolean enabled, boolean save) {
    }

    @Override
    public boolean shouldShowFlowTips() {
        return false;
    }

    @Override
    public void setPlayRegion(String region) {
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isLiveMode() {
        return false;
    }

    @Override
    public boolean isSleeping() {
        return device != null && device.getStatus() == DeviceStatus.sleep;
    }

    @Override
    public void openCloudStorage() {
    }

    @Override
    public void updateCameraInfo() {
    }

    @Override
    public void onDestroy() {
        EventCallBack.getInstance().removeListener(this);
        destroyVideoPlayer();
    }
}
