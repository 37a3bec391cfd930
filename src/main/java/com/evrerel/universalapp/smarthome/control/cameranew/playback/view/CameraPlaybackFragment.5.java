package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.contract.playback.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.ViewSwapper;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.DensityUtil3;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

/**
 * Fragment that plays camera recordings and manages the timeline, the date picker,
 * the cut-range controls and the notice list.
 */
public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackView,
        GestureDetector.OnGestureListener, View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {

    private VerticalDateView verticalDateView;
    private RecyclerView noticeListRv;
    private LinearLayout currentNoticeLv;
    private RelativeLayout currentPlayTimeRv;
    private RelativeLayout rvCloudAdverContainer;
    private ImageView ivToCloudAdver;
    private ImageView ivCloudAdver;
    private ImageView ivSharedToCloudAdver;
    private View mPlayViewContainer;
    private CameraPlayControlAdapter controlAdapter;
    private RecyclerView controlRv;
    private Logger2 myLogger = Logger2.forTag("CameraPlaybackFragment");
    private View statusView;
    private int type;
    private boolean isExistencePlayBackVideo = false;// 是否存在回放录像
    private View timelineViewContainer;
    private TextView currentSelectDateTv;
    private ControlModel mControlModel;
    private Date showTimePickCalendar;
    private HashMap<String, Boolean> flagDateMap = new HashMap<>();// 带有云静标签的日期事件
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();// 带有云静标签的日期及清晰度
    private boolean isCutVideo = false;
    private boolean isViewVisible = false;

    // 剪切相关控件
    private RelativeLayout setCuttimeContainer;
    private RelativeLayout begainTimeLine;
    private RelativeLayout endTimeLine;
    private RelativeLayout setBeginTimeContainer;
    private RelativeLayout setEndTimeContainer;
    private ImageView beginTimeImgIv;
    private ImageView endTimeImgIv;
    private TextView cutBeginTimeTv;
    private TextView cutEndTimeTv;
    private TextView setCutTimeTv;
    private SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());

    private View playView;
    private PlaybackPresenter mPresenter;
    private Drawable beginImg;
    private VerticalDatePickerView datePicker;
    private long currentCutTime;
    private Timer timeLinetimer = null;
    private TimerTask timelineTask;
    private long updateTime;
    private double seekBarProgress = 24;

    private boolean needSwitchDevice = false;

    private void initplayerAndControlView(View view) {
        mPlayViewContainer = view.findViewById(R.id.container_playback);
        playView = mPresenter.attachOverlay(mPlayViewContainer);
        // For TYPE_SD the overlay is hidden unless the view is already visible. TYPE_ZDK always
        // shows it.
        if (type == CommonNoticeModel.TYPE_SD) {
            if (playView != null && !isViewVisible) {
                playView.setVisibility(View.GONE);
            }

        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }

        }
        timelineViewContainer = view.findViewById(R.id.timeline);

        ViewSwapper swapper = new ViewSwapper(getActivity());
        View timeLineView = mPresenter.getPlayerView();
        if (timeLineView != null) {
            // The presenter's player view takes the timeline placeholder's place only when one is
            // provided. setTimeLineView runs in either case.
            swapper.replaceView(timelineViewContainer, timeLineView);
        }
        setTimeLineView();

        controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
        // Controls start disabled until the control view is updated.
        controlAdapter.setControlable(false);
        List<String> datalist = mPresenter.getLabels();

        controlAdapter.setDataItems(datalist);
        controlRv.setAdapter(controlAdapter);
    }

    /**
     * The tags are written by setBeginTime as begin=true and end=false. If either tag is missing
     * the result is false. Any non-null tag must be a Boolean or the cast throws.
     */
    private boolean isSetBeginCutTime() {
        return beginTimeImgIv.getTag() != null && endTimeImgIv.getTag() != null &&
                (boolean) beginTimeImgIv.getTag() && !(boolean) endTimeImgIv.getTag();
    }

    /**
     * This is true only for the mirrored tag pair: begin=false and end=true.
     */
    private boolean isSetEndCutTime() {
        return beginTimeImgIv.getTag() != null && endTimeImgIv.getTag() != null &&
                !(boolean) beginTimeImgIv.getTag() && (boolean) endTimeImgIv.getTag();
    }

    // 播放速度只取5的倍数，小于等于0时按1处理
    private Unit onSeekProgressChanged(Integer progress) {
        if (mPresenter == null) {
            // These are Kotlin callbacks returning Unit, so null is returned on every path.
            return null;
        }
        myLogger.info("mVerticalSeekBar progressChange : " + progress);
        // The seek-bar timer is stopped while the value changes and restarted only on release.
        stopSeeKBarTimer();

        // For example, 7 is ignored and keeps the previous speed, 10 is applied as 10, and 0 or a
        // negative value becomes 1.
        int tmpProgress;
        if (progress > 0) {
            if (progress % 5 == 0) {
                tmpProgress = progress;
            } else {
                return null;
            }
        } else {
            tmpProgress = 1;
        }
        seekBarProgress = tmpProgress;
        mPresenter.setSpeed(tmpProgress);
        return null;
    }

    private Unit onSeekReleased(Integer progress) {
        if (mPresenter == null) {
            return null;
        }
        myLogger.info("mVerticalSeekBar OnReleaseChange : " + progress);
        // On release the raw value is applied without the multiple-of-5 filter used while
        // dragging.
        seekBarProgress = progress;
        mPresenter.setSpeed(progress);
        startSeekBarTimer();
        return null;
    }

    public static CameraPlaybackFragment newInstance(int deviceTypeId, String deviceId,
                                                     int deviceType, boolean isManager) {
        CameraPlaybackFragment fragment = new CameraPlaybackFragment();
        Bundle args = new Bundle();
        args.putInt("device.type.id", deviceTypeId);
        args.putString("device.id", deviceId);
        args.putInt("intent_key_device_type", deviceType);
        args.putBoolean("key.ismanager", isManager);
        fragment.setArguments(args);
        return fragment;
    }

    private void onItemSelected(final Date date) {
        if (mPresenter == null) {
            return;
        }
        showTimePickCalendar = date;
        if (currentSelectDateTv != null) {
            currentSelectDateTv.setText(dateFormate.format(showTimePickCalendar.getTime()));
        }
        mPresenter.setPtzEnabled(false);
        mPresenter.setRecording(false);
        mPresenter.playAt(date.getTime(), false, true, false);
        mPresenter.seekWithFlag(date.getTime(), false);

        if (verticalDateView != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(showTimePickCalendar);
            // The range is 90 days back from the picked date. dayAgo keeps the full time of day
            // and becomes the clamp target below.
            calendar.add(Calendar.DATE, -90);
            final Date dayAgo = calendar.getTime();
            // Zeroing minutes, seconds and milliseconds truncates the 90-days-back point to the
            // hour. This truncated value is the lower bound passed to setDateRange and held in
            // today. Despite its name, today is not the current day.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            verticalDateView.setDateRange(showTimePickCalendar, calendar.getTime(), true);
            verticalDateView.clearEventMap();

            if (mPresenter.isCloudMode()) {
                verticalDateView.setEventMap(eventMap);
            }

            final Date today = calendar.getTime();

            verticalDateView.setOnTimeSelectListener(new VerticalDateView.OnTimeSelectListener2() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // 如果当前wifi环境不可用
                    if (!NetworkUtil.isWifiUsable(mContext)) {
                        showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                        dismissTimePicker();
                        return;
                    }

                    if (mPresenter.isDeviceReady()) {
                        mPresenter.playAt(date.getTime(), false, false, false);
                        mPresenter.seekWithFlag(date.getTime(), false);
                        long position = date.getTime();

                        // 3599000 ms is 59 min 59 s. A section or notice counts as playable if it
                        // covers the picked time or starts within that window after it.
                        long tiemoutTime = 3599000;
                        long latestStartTime = position + tiemoutTime;
                        if (position > System.currentTimeMillis()) {
                            ToastUtil2.showInfoRes(R.string.hardware_hemu_no_video_in_ctrrent_time1);
                        } else if (position < today.getTime()) {
                            ToastUtil2.showInfo(String.format(CameraPlaybackFragment.this.getString(R.string.hardware_hemu_cloud_choice_time_out), Integer.valueOf(90)));
                        } else {
                            if (position < dayAgo.getTime()) {
                                position = dayAgo.getTime();
                            }
                            boolean isExistenceVideo = false;
                            // If nothing matches, sectionTime stays at the current time and
                            // sectionHost stays empty. tiemoutSectionTime starts at now, so only
                            // later starts earlier than now can replace it.
                            long sectionTime = System.currentTimeMillis();
                            long tiemoutSectionTime = sectionTime;
                            String sectionHost = "";
                            if (mPresenter.getSectionList() != null)
                                for (SectionInfoWrapper sectionInfo : mPresenter.getSectionList()) {
                                    // 最近有缓存录像
                                    if (sectionInfo.getStartTime() <= position && position < sectionInfo.getEndTime()
                                            || sectionInfo.getStartTime() > position && sectionInfo.getStartTime() <= latestStartTime) {
                                        isExistenceVideo = true;

                                        // A section that covers the position wins and ends the
                                        // search. Otherwise the earliest start after the position
                                        // is kept.
                                        if (sectionInfo.getStartTime() <= position && sectionInfo.getEndTime() > position) {
                                            sectionTime = position;
                                            sectionHost = sectionInfo.getSectionSever();
                                            break;
                                        } else if (sectionInfo.getStartTime() > position && sectionInfo.getStartTime() < tiemoutSectionTime) {
                                            tiemoutSectionTime = sectionInfo.getStartTime();
                                            sectionTime = tiemoutSectionTime;
                                            sectionHost = sectionInfo.getSectionSever();
                                        }

                                    }
                                }
                            // Notices are searched only for TYPE_SD, and only when no section
                            // matched. A matching notice supplies its alarm file URL as the host
                            // instead of a section server.
                            if (mPresenter.getNotices() != null && !isExistenceVideo && type == CommonNoticeModel.TYPE_SD) {
                                for (NoticeInfoWrapper noticeInfo : mPresenter.getNotices()) {
                                    if (noticeInfo.getStartTime() <= position && position < noticeInfo.getEndTime()
                                            || noticeInfo.getStartTime() > position && noticeInfo.getStartTime() <= latestStartTime) {
                                        isExistenceVideo = true;
                                        if (noticeInfo.getStartTime() <= position && noticeInfo.getEndTime() > position) {
                                            sectionTime = position;
                                            sectionHost = noticeInfo.getAlarmFileUrl();
                                            break;
                                        } else if (noticeInfo.getStartTime() > position && noticeInfo.getStartTime() < tiemoutSectionTime) {
                                            tiemoutSectionTime = noticeInfo.getStartTime();
                                            sectionTime = tiemoutSectionTime;
                                            sectionHost = noticeInfo.getAlarmFileUrl();

                                        }
                                    }
                                }
                            }

                            if (isExistenceVideo) {
                                isExistencePlayBackVideo = true;
                                mPresenter.showMessage(sectionHost);
                                showBuffering(true);
                                if (datePicker != null) {
                                    datePicker.setSelectedData(new Date(sectionTime));
                                }
                                // The timestamp is reset to 0 before playSection starts at the
                                // chosen time. A covering match plays from the picked time; a
                                // later match plays from that section's start.
                                mPresenter.setTimestamp(0);
                                mPresenter.playSection(sectionTime, sectionTime, false, true);
                                updateSelectNotice();
                                dismissTimePicker();
                            } else {
                                ToastUtil2.showInfoRes(R.string.hardware_hemu_no_video_in_ctrrent_time);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * This is synchronized because the timer and its task are replaced here. Cancelling first
     * keeps at most one pending hide task from an earlier scroll.
     */
    private synchronized void onScrollChangeEnd(long currentCutTime, TimelineInfo timeinfo) {
        if (timeLinetimer != null) {
            timeLinetimer.cancel();
        }
        if (!isCutVideo) {
            currentNoticeLv.setVisibility(View.GONE);
            currentPlayTimeRv.setVisibility(View.VISIBLE);
            timeLinetimer = new Timer();
            timelineTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer is one-shot, so the task cancels its own timer once it fires.
                    timeLinetimer.cancel();
                    // 将currentPlayTimeRv设置为隐藏
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (null != currentPlayTimeRv) {
                                currentPlayTimeRv.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            };
            // The current-time panel hides 3000 ms after the last scroll end. A new scroll end
            // before then restarts the delay.
            timeLinetimer.schedule(timelineTask, 3000);
        } else {
            // In cut mode the panel stays hidden and the scrolled time is kept as the cut point.
            this.currentCutTime = currentCutTime;
            if (null != currentPlayTimeRv) {
                currentPlayTimeRv.setVisibility(View.GONE);
            }
        }

        if (mPresenter.getSectionList() != null && mPresenter.getSectionList().size() > 0) {
            isExistencePlayBackVideo = true;
        }
        // Switching applies only in cloud mode, when not cutting and needSwitchDevice is set.
        // Times before updateTime belong to TYPE_SD and times from updateTime on belong to
        // TYPE_ZDK. A successful switch returns early, so no seek or play happens here. If
        // canSwitch refuses, playback has still been refreshed and the code falls through to a
        // normal seek.
        if (!isCutVideo && needSwitchDevice && mPresenter.isCloudMode()) {
            if (currentCutTime < updateTime && type == CommonNoticeModel.TYPE_ZDK) {
                if (mPresenter != null) {
                    mPresenter.refreshPlayback();// 清除上次播放的内容
                }
                if (canSwitch(CommonNoticeModel.TYPE_SD)) {
                    switchDevice(CommonNoticeModel.TYPE_SD, currentCutTime);
                    return;
                }
            } else if (currentCutTime >= updateTime && type == CommonNoticeModel.TYPE_SD) {
                if (mPresenter != null) {
                    mPresenter.refreshPlayback();// 清除上次播放的内容
                }
                if (canSwitch(CommonNoticeModel.TYPE_ZDK)) {
                    switchDevice(CommonNoticeModel.TYPE_ZDK, currentCutTime);
                    return;
                }
            }
        }

        mPresenter.seekWithFlag(currentCutTime, false);

        if (!timeinfo.isExistenceVideo()) {
            mPresenter.setRetryVisible(false);
            ArrayList<TimePeriod> periods = mPresenter.getTimePeriods();
            TimePeriod periodPlay = new TimePeriod();
            // If periods overlap, the last period containing the time wins. If none contains it,
            // periodPlay is an empty TimePeriod, and its loaded flags decide the branch.
            for (TimePeriod period : periods) {
                if (period.getStartTime() <= currentCutTime && currentCutTime < period.getEndTime()) {
                    periodPlay = period;
                }
            }

            // 当前时间点没有已加载过,播放这个时间点
            if (mPresenter.isCloudMode() && !periodPlay.isCloudLoaded() || (!mPresenter.isCloudMode() && !periodPlay.isCardLoaded())) {

                mPresenter.setTimestamp(0);
                mPresenter.hideControls();
                mPresenter.playAt(currentCutTime, true, false, false);
            } else {
                if (mPresenter.isCloudMode() && datePicker != null) {
                    long startTime = datePicker.getSelectedIndex().getTime();
                    if (startTime != 0) {
                        updateNoticelist(TimeUtil.startOfDayMillis(startTime));
                    }

                }
                mPresenter.playAt(currentCutTime, false, false, false);
                // The no-video state is shown only once loading has finished and at least one
                // section exists.
                if (!mPresenter.isLoadingVideo() && mPresenter.getSectionList().size() > 0) {
                    showNoVideo(timeinfo);
                    mPresenter.hideControls();
                }
            }

        } else {
            mPresenter.playAt(currentCutTime, false, false, false);
            mPresenter.setRetryVisible(true);
            allStateGone();
            if (!mPresenter.isLoadingVideo()) {
                showBuffering(true);
            }
            myLogger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE: region:==" + timeinfo.getRegion());
            mPresenter.showMessage(timeinfo.getRegion());
            mPresenter.setTimestamp(currentCutTime);
            // Playback starts at the scrolled time, with the current time passed as the second
            // argument.
            mPresenter.playSection(currentCutTime, System.currentTimeMillis(), false, true);
        }
        // Every path that did not return early ends by refreshing the notice list and controls for
        // the new time.
        updatePlayNoticeList(currentCutTime, timeinfo, true);
        updateControlView();
    }

    private void pauseScrollArea() {
        // The scroll-area bounds are reported only while a listener is attached.
        if (mListener != null) {
            Bounds bounds = new Bounds(0, 1, 0, 1);
            mListener.onFragmentInteractionCallback("ScrollArea", bounds);
        }

    }

    // 设置开始、结束剪切帧的大小
    private void setBeginCutImg(boolean isBegin) {
        if (setBeginTimeContainer == null || beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null) {
            return;
        }
        // 选中的剪切帧放大8%，尺寸取整
        float beginImgWidth = (int) (isBegin ? 120 * (float) 1.08 : 120);
        float beginImgHeigth = (int) (isBegin ? 68 * (float) 1.08 : 68);

        float endImgWidth = (int) (isBegin ? 120 : 120 * (float) 1.08);
        float endImgHeigth = (int) (isBegin ? 68 : 68 * (float) 1.08);
        ViewGroup.LayoutParams beginlayoutParams = beginTimeImgIv.getLayoutParams();
        beginlayoutParams.height = (int) DensityUtil3.dpToPx(beginImgHeigth);
        beginlayoutParams.width = (int) DensityUtil3.dpToPx(beginImgWidth);
        beginTimeImgIv.setLayoutParams(beginlayoutParams);

        // The image is replaced only when beginImg is set. beginImg is not itself drawn here.
        if (beginImg != null) {
            beginTimeImgIv.setImageResource(R.drawable.hardware_camera_offline_bg);
        }

        ViewGroup.LayoutParams endLayoutParams = endTimeImgIv.getLayoutParams();
        endLayoutParams.height = (int) DensityUtil3.dpToPx(endImgHeigth);
        endLayoutParams.width = (int) DensityUtil3.dpToPx(endImgWidth);
        endTimeImgIv.setLayoutParams(endLayoutParams);

    }

    private void setBeginTime() {
        // If any cut control is missing, nothing changes, including the tags.
        if (setBeginTimeContainer == null || beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null || setCuttimeContainer == null || setCutTimeTv == null || cutBeginTimeTv == null || cutEndTimeTv == null || begainTimeLine == null || endTimeLine == null) {
            return;
        }
        // These tags are the cut-mode state read by isSetBeginCutTime and isSetEndCutTime.
        beginTimeImgIv.setTag(true);
        endTimeImgIv.setTag(false);


        setBeginTimeContainer.setBackgroundResource(R.drawable.hardware_shape_blue_10r);
        setEndTimeContainer.setBackgroundResource(R.color.transparent);
        cutBeginTimeTv.setVisibility(View.VISIBLE);
        cutEndTimeTv.setVisibility(View.GONE);
        begainTimeLine.setVisibility(View.VISIBLE);
        endTimeLine.setVisibility(View.GONE);
        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_begin_time);

    }

    private void setCloudAdver() {
        // Nothing is changed while the timeline is visible or any promo view is missing.
        if (mPresenter == null || mPresenter.isTimelineVisible() || rvCloudAdverContainer == null || ivToCloudAdver == null
                || ivCloudAdver == null || ivSharedToCloudAdver == null) {
            return;
        }
        if (!mPresenter.isSoundOn()) {
            rvCloudAdverContainer.setVisibility(View.VISIBLE);
            // The "in_use" device id shows only the to-cloud image. Otherwise live mode shows the
            // shared image and playback mode shows the cloud image.
            if ("in_use".equals(mPresenter.getDeviceId())) {
                ivToCloudAdver.setVisibility(View.VISIBLE);
                ivCloudAdver.setVisibility(View.GONE);
                ivSharedToCloudAdver.setVisibility(View.GONE);
            } else {
                ivToCloudAdver.setVisibility(View.GONE);
                ivCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.GONE : View.VISIBLE);
                ivSharedToCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.VISIBLE : View.GONE);
            }
        } else {
            // INVISIBLE keeps the container's layout space while sound is on.
            rvCloudAdverContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setDeviceStatusView() {
        if (statusView == null) {
            return;
        }
        // Without a control model, only the loading indicator is driven.
        if (mControlModel == null) {
            statusView.setVisibility(mPresenter.isLoadingVideo() ? View.VISIBLE : View.GONE);
        } else {
            if (mPresenter.isDeviceReady()) {
                if (mPresenter.isCloudMode()) {

                    // The no-cloud state is shown for devices other than "in_use" that have no
                    // playback recording found yet.
                    if (!mPresenter.getDeviceId().equals("in_use") && !isExistencePlayBackVideo) {
                        showNoCloud();
                    }

                    if (mPresenter != null && !mPresenter.isTimelineVisible() && ivCloudAdver != null && ivSharedToCloudAdver != null) {
                        // For "in_use" or with sound on, the notice list replaces the promo.
                        // Otherwise the promo shows only while notices are not shown.
                        if ("in_use".equals(mPresenter.getDeviceId()) || mPresenter.isSoundOn()) {
                            noticeListRv.setVisibility(View.VISIBLE);
                            rvCloudAdverContainer.setVisibility(View.INVISIBLE);
                        } else {
                            if (!mPresenter.isNoticeShown()) {
                                rvCloudAdverContainer.setVisibility(View.VISIBLE);
                                ivCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.GONE : View.VISIBLE);
                                ivSharedToCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.VISIBLE : View.GONE);
                                noticeListRv.setVisibility(View.GONE);
                            } else {
                                rvCloudAdverContainer.setVisibility(View.INVISIBLE);
                                ivCloudAdver.setVisibility(View.GONE);
                                ivSharedToCloudAdver.setVisibility(View.GONE);
                                noticeListRv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Flag dates are pushed only when some exist. Card mode clears them by passing
                    // null.
                    if (flagDateMap != null && flagDateMap.size() > 0) {
                        updateFlagDate(flagDateMap);
                    }
                } else {
                    noticeListRv.setVisibility(View.GONE);
                    statusView.setVisibility(mPresenter.isLoadingVideo() ? View.VISIBLE : View.GONE);
                    setCloudAdver();
                    updateFlagDate(null);
                }
            }
        }
    }

}
