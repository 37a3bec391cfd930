package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.SdCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil3;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil2;
import java.util.HashMap;
import java.util.List;

public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener,
        PlaybackView,
        GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener,
        VerticalDatePickerView.OnDateItemSelectListener,
        NoticelistAdapter.NoticeSelectListener {
    private View mView;
    private SdCameraPlaybackPresenter mPresenter;
    // 时间线相关
    private boolean isCutVideo = false;
    private long selectBeginTime;
    private long selectEndTime;
    private RelativeLayout setCuttimeContainer;
    private TextView tvCutTimeLength;
    private VerticalDatePickerView datePicker;
    private RelativeLayout seekBarChoiceRv;
    private ImageView seekBaChoiceIv;
    // 通知列表
    private RecyclerView noticeListRv;
    private RelativeLayout modeStatusRv;
    private ImageView ivModeStatus;
    private TextView modeStatusTv;
    private CheckBox cloudCardCheckBox;
    private TextView tv_prompt;
    private TextView tv_go;
    private LinearLayout flowTipView;
    private LinearLayout rlNoCloud;
    private ImageView ivCloudWarring;
    private RelativeLayout noNetWorkLv;
    private RelativeLayout rvCloudAdverContainer;
    private RelativeLayout bottomCoverRv;
    private RelativeLayout currentPlayTimeRv;
    private ImageView ivCurrentDay;
    private TextView downloadTv;
    private NoticelistAdapter noticeListAdapter;
    private RelativeLayout timelineContent;
    private String currentNoticeId = "";

    // time获取于时间线控件；
    private long lastStarTime;
    private long nextStarTime;
    private long messagePlaybackTime;
    private long noticePlaybackTime;
    /****
     * 外部设置的播放时间
     ********/
    private long outSetPlaytime;
    private String lastVideoSectionServer;
    private String nextVideoSectionServer;
    private boolean isExistenceLastVideo;
    private boolean isExistenceNextVideo;
    private View noVideoView;
    private TextView tvNoVideo;

    private int mDeviceTypeId = 0;

    // 播放器
    private View playView;
    private int mPlayerHeight;
    private GestureDetectorCompat detector;
    private boolean showBuffer;
    private ImageView defaultIv;
    private ImageView imPlay;
    private ImageView volumeIv;
    private CameraPlayControlAdapter controlAdapter;
    private RelativeLayout progressBar;
    private View statusView;
    private TextView statusTv;
    private TextView sleepTv;

    /**
     * Result of checkIsRecording: onConfirm lets the pending action go ahead, onCancel drops it.
     */
    public interface RecordCheckCallback {
        void onConfirm();

        void onCancel();
    }

    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");

    /**
     * Date string to "already flagged" state for the picker; a date is only ever set to true here.
     */
    private HashMap<String, Boolean> flagDateMap = new HashMap<>();


    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();

    /**
     * A tap on the screenshot preview hides it and opens the album, but only after
     * checkIsRecording confirms. The tap is not consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        dismissScreentShorPic();
        checkIsRecording(new RecordCheckCallback() {
            @Override
            public void onConfirm() {
                CameraAlbumActivity.launch(mContext, mPresenter.getDeviceInfo(), 0, mDeviceTypeId);
            }

            @Override
            public void onCancel() {

            }
        });
        return false;
    }



    /**
     * Receives the timeline event map for the selected day. It flags that date in the date picker
     * and rebuilds the notice list. It re-enables PTZ once the handling finishes.
     */
    @Override
    public void onTimelineEvent(HashMap<String, HashMap<String, Integer>> map, boolean isSuccess) {
        if (mPresenter == null || map == null || !isSuccess) {
            mPresenter.setPtzEnabled(true);
            return;
        }
        // Clear then putAll, so eventMap holds only the latest result. The inner maps are shared
        // with the caller, not copied.
        eventMap.clear();
        eventMap.putAll(map);

        if (datePicker!=null){
            long dayTime = datePicker.getSelectedIndex().getTime();
            // A day value of 0 means no selectable day, and a day with no notice group gets no
            // flag.
            if (dayTime != 0 && mPresenter.getNoticeGroups().containsKey(dayTime) && mPresenter.getNoticeGroups().get(dayTime).size() > 0) {
                // Keys of flagDateMap use this yyyy-MM-dd form, so every lookup and put must
                // format the day the same way.
                String date = TimeUtil2.formatTime(dayTime, "yyyy-MM-dd");
                myLogger.debug("onGetEventSuccess dayTime : " + date);

                // updateFlagDate runs only when a date changes from absent or false to true, so
                // repeated events for a flagged day don't redraw the picker.
                if (flagDateMap.containsKey(date)) {
                    if (!flagDateMap.get(date)) {
                        flagDateMap.put(date, true);
                        updateFlagDate(flagDateMap);
                    }
                } else {
                    myLogger.debug("onGetEventSuccess add dayTime : " + date);
                    flagDateMap.put(date, true);
                    updateFlagDate(flagDateMap);
                }

            }
        }

        // The list is rebuilt from the start of the selected day, so the time of day within the
        // picker value has no effect.
        long startTime = TimeUtil.startOfDayMillis(datePicker.getSelectedIndex().getTime());
        updateNoticelist(startTime);

        if (noticeListRv != null) {
            RecyclerView.LayoutManager layoutManager = noticeListRv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // These positions are RecyclerView.NO_POSITION (-1) when nothing is laid out yet.
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (noticeListAdapter != null) {
                    List<NoticeInfoWrapper> datas = noticeListAdapter.getListData();
                    // With an empty list no refresh is requested.
                    if (datas.size() > 0) {
                        mPresenter.refreshNotices(first, last, datas);
                    }
                }
            }
        }

        mPresenter.setPtzEnabled(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        myLogger.debug("onTouchevent" + (v.getId() == R.id.rv_scrent_short));
        if (v.getId() == R.id.rv_scrent_short) {
            detector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void reSizePlayerView(int videoWidth, int videoHeight) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (videoWidth > 0 && videoHeight > 0) {
                // The shorter screen side is used as the width, so the player height comes out the
                // same in either orientation. Multiplying before dividing keeps precision, and the
                // int division truncates: 1080 * 1080 / 1920 = 607.
                int activityWidth = DensityUtil3.getScreenWidth(getActivity()) > DensityUtil3.getScreenHeight(getActivity()) ? DensityUtil3.getScreenHeight(getActivity()) : DensityUtil3.getScreenWidth(getActivity());
                mPlayerHeight = activityWidth * videoHeight / videoWidth;
                int orientation = getResources().getConfiguration().orientation;
                // Only the portrait layout is resized here; in landscape just the notice list
                // height is recomputed.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ViewGroup.LayoutParams playParams = mView.findViewById(R.id.rl_play).getLayoutParams();
                    playParams.height = mPlayerHeight;
                    mView.findViewById(R.id.rl_play).setLayoutParams(playParams);
                    ViewGroup.LayoutParams statusParams = mView.findViewById(R.id.rl_status).getLayoutParams();
                    statusParams.height = mPlayerHeight;
                    mView.findViewById(R.id.rl_status).setLayoutParams(statusParams);
                    // no_net_work_lv gets the same params object as rl_status, so both always
                    // share the player height.
                    mView.findViewById(R.id.no_net_work_lv).setLayoutParams(statusParams);
                }
                updateNoticeListViewHight();
            }
        }
    }

    @Override
    public void recordStatusChange(Boolean isStart) {

        if (isStart) {
            pauseScrollArea();
        } else {
            updateScrollArea();
        }
        if (mListener != null) {
            mListener.onFragmentInteractionCallback("IsRecording", isStart);
        }
    }

    @Override
    public void resumePlayView() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (defaultIv != null) {
            defaultIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImplayView() {
        if (imPlay != null && mPresenter != null) {
            if (PlayStatus.PLAY.equals(mPresenter.getPlaybackStatus())) {
                imPlay.setImageResource(mPresenter.isTimelineVisible() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_equipment_icon_pause_normal);
            } else {
                imPlay.setImageResource(mPresenter.isTimelineVisible() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_equipment_icon_play_normal);
            }
        }

    }

    /**
     * The time stays pending in messagePlaybackTime while there is no presenter. It is cleared
     * only after the presenter has been told to jump, and 0 means nothing to play. outSetPlaytime
     * keeps the value either way.
     */
    public void setMessagePlayBackTime(long time) {
        messagePlaybackTime = time;
        outSetPlaytime = time;
        if (mPresenter != null) {
            if (time != 0) {
                // The timestamp is reset to 0 before the jump. A notice time, by contrast, is
                // handed over as the timestamp with no jump.
                mPresenter.setTimestamp(0);
                mPresenter.jumpToTime(time);
                mPresenter.setSpeedEnabled(true);
                messagePlaybackTime = 0;
            }
        }
    }

    /**
     * Same pending rule as setMessagePlayBackTime, but the time is passed as the presenter
     * timestamp instead of through jumpToTime.
     */
    public void setNoticePlayBackTime(long time) {
        noticePlaybackTime = time;
        outSetPlaytime = time;
        if (mPresenter != null) {
            if (time != 0) {
                mPresenter.setTimestamp(time);
                mPresenter.setSpeedEnabled(true);
                noticePlaybackTime = 0;
            }
        }
    }

    public void setSdCardAvailable(boolean isAvailable) {
        // Acts only when isAvailable differs from isControlVisible; a repeated call with the same
        // value does nothing.
        if (mPresenter != null && mPresenter.isControlVisible() != isAvailable) {
            mPresenter.setSoundOn(isAvailable);
            // The branch below reads isControlVisible after setSoundOn has run, and shows either
            // the mode label or the cloud/card checkbox.
            if (mPresenter.isTimelineVisible()) {
                if (!mPresenter.isControlVisible()) {
                    modeStatusRv.setVisibility(View.GONE);
                    cloudCardCheckBox.setVisibility(View.VISIBLE);
                } else{
                    modeStatusRv.setVisibility(View.VISIBLE);
                    cloudCardCheckBox.setVisibility(View.GONE);
                    modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_realplay_cloud_playback1));
                    ivModeStatus.setImageResource(R.drawable.hardware_icon_huifang);
                }
            }
        }
    }

    @Override
    public void setVolumeView(boolean isMute, boolean announce) {
        if (volumeIv == null) {
            return;
        }
        myLogger.info("mute? " + isMute);
        int resId = isMute ? R.drawable.hardware_icon_volumeoff_normal : R.drawable.hardware_icon_volume_on_normal;
        volumeIv.setImageResource(resId);
        enableWidgetVolumeIv();
        if (announce) {
            Runnable runnable;
            if (isMute) {
                showMsgToast(R.string.hardware_hemu_realplay_volume_off);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        volumeIv.announceForAccessibility(getResources().getString(R.string.hardware_hemu_realplay_volume_off));
                    }
                };
            } else {
                showMsgToast(R.string.hardware_hemu_realplay_volume_on);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        volumeIv.announceForAccessibility(getResources().getString(R.string.hardware_hemu_realplay_volume_on));
                    }
                };
            }
            // The accessibility announcement is posted on the main thread 1000 ms after the toast.
            // The runnable reads resources when it runs, not when it is posted.
            AppExecutors.postMainDelayed(runnable, 1000L);
        }
    }


    @Override
    public void showBuffering(boolean isShow) {
        // Buffering state changes only while connected, or while active with the device online;
        // otherwise the call is ignored.
        if (mPresenter != null && (mPresenter.isConnected() || (mPresenter.isActive() && mPresenter.isDeviceOnline()))) {
            myLogger.debug("showBuffering : " + isShow);
            statusView.setVisibility(View.GONE);
            progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            showBuffer = isShow;
            // Playback controls are locked for as long as the buffering spinner shows.
            controlAdapter.setControlable(!isShow);
        }
    }

    @Override
    public void showCloudToUse(boolean isHasCloudCard, String device_nick_name) {
            if (tv_go == null || tv_prompt == null || rlNoCloud == null) {
                return;
            }
            if (!isHasCloudCard) {
                rlNoCloud.setVisibility(View.VISIBLE);
                tv_go.setText(isHasCloudCard ? "立即使用" : "立即开通");
                tv_prompt.setVisibility(isHasCloudCard ? View.VISIBLE : View.GONE);
                ivCloudWarring.setVisibility(!isHasCloudCard ? View.GONE : View.VISIBLE);
            } else {
                CommonDialogs.createBottomChoiceDialogCancelable(
                        mContext,
                        getResources().getString(R.string.hardware_has_cloud),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.hardware_use_cloud),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.dismissDialog();
                            }
                        }, 2, false,false);
            }
    }

    @Override
    public void showCurrentNoVideo(String text) {
        myLogger.debug("showCurrentNoVideo");
        controlAdapter.setControlable(false);
        defaultIv.setVisibility(View.VISIBLE);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        allStateGone();
        progressBar.setVisibility(View.GONE);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 16dp.
        statusTv.setTextSize(1, 16);
        statusTv.setText(text);
        statusTv.setVisibility(View.VISIBLE);
    }

    private Dialog downloadVideoDialog;
    private ProgressBar downloaCutvideoPb;// cutVideoDialog的下载进度条

    /**
     * Each call builds a new dialog and replaces the previous reference. Back and outside taps
     * cannot close it, so the only way out is the cancel button after its confirm dialog.
     */
    @Override
    public void showDownloadVDialog() {
        if(mContext.isFinishing()){
            return;
        }
        downloadVideoDialog = new Dialog(mContext, R.style.noBackgroundTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_sd_cut_video_download_dlg, null);
        downloaCutvideoPb = view.findViewById(R.id.pb_cutVideo_download_loading);
        // Progress starts at 0 for every new download.
        downloaCutvideoPb.setProgress(0);
        TextView tips = view.findViewById(R.id.tv_downloading);
        tips.setText(R.string.hardware_hemu_video_cut_is_downloading);
        view.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelCutConfirmDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dissmisDownloadVideoDialog();
                        mPresenter.setTimelineVisible(false);
                    }
                });
            }
        });
        Window window = downloadVideoDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setContentView(view);
            window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);

            downloadVideoDialog.setCanceledOnTouchOutside(false);
            downloadVideoDialog.setCancelable(false);
        }
        downloadVideoDialog.show();
    }

    @Override
    public void showFlowTips(boolean isShow) {
        myLogger.debug("showFlowTips == " + isShow);
        if (isShow) {
            showBuffering(false);
            allStateGone();
            flowTipView.setVisibility(View.VISIBLE);
            defaultIv.setVisibility(View.VISIBLE);
            myLogger.debug("showBufferingView == showFlowTips");
        } else if (flowTipView.getVisibility() == View.VISIBLE) {
            myLogger.debug("online == " + mPresenter.isDeviceOnline());
            allStateGone();
            statusView.setVisibility(View.GONE);
        }
    }


    /**
     * Enables or disables every interactive part of the page at once. It is a no-op until the
     * presenter and bottomCoverRv exist.
     */
    @Override
    public void showNetWorkUseless(boolean useful) {
        if (mPresenter == null || bottomCoverRv == null) {
            return;
        }
        bottomCoverRv.setVisibility(!useful ? View.VISIBLE : View.GONE);
        ViewUtils.setViewEnabledWithAlpha(imPlay, useful);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, useful);
        controlAdapter.setControlable(useful);
        mPresenter.setZoomEnabled(useful);
        ViewUtils.setViewEnabledWithAlpha(datePicker, useful);
        datePicker.setNetWorkUseful(useful);
        ViewUtils.setViewEnabledWithAlpha(timelineContent, useful);
        ViewUtils.setViewEnabledWithAlpha(seekBarChoiceRv, useful);
        seekBaChoiceIv.setEnabled(useful);
        ViewUtils.setViewEnabledWithAlpha(noticeListRv, useful);
        ViewUtils.setViewEnabledWithAlpha(rvCloudAdverContainer, useful);

        ViewUtils.setViewEnabledWithAlpha(currentPlayTimeRv, useful);
        ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, useful);
        ViewUtils.setViewEnabledWithAlpha(downloadTv, useful);
        if (cloudCardCheckBox != null) {
            ViewUtils.setViewEnabledWithAlpha(cloudCardCheckBox, useful);
        }


        // 剪辑模式控制
        if (isCutVideo) {
            if (!useful) {
                ViewUtils.setViewEnabledWithAlpha(setCuttimeContainer, false);
                ViewUtils.setViewEnabledWithAlpha(downloadTv, false);
            } else {
                // A begin or end of 0 means no range has been chosen yet. In that case downloadTv
                // keeps the state set above.
                if (selectEndTime != 0 && selectBeginTime != 0) {
                    // A reversed range always disables download. Both length bounds are inclusive:
                    // 5000 ms and 600000 ms are accepted.
                    if (selectEndTime >= selectBeginTime) {
                        // 剪辑时长需在5秒到10分钟之间
                        if ((selectEndTime - selectBeginTime) >= 5000L
                                && (selectEndTime - selectBeginTime) <= 600000L) {
                            ViewUtils.setViewEnabledWithAlpha(downloadTv, true);
                        } else {
                            ViewUtils.setViewEnabledWithAlpha(downloadTv, false);
                        }
                    } else {
                        ViewUtils.setViewEnabledWithAlpha(downloadTv, false);
                    }
                }
            }
        }

        // Losing the network while a clip downloads hides the timeline and reports the download as
        // failed.
        if (!useful) {
            progressBar.setVisibility(View.GONE);
            if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
                mPresenter.setTimelineVisible(false);
                onDownloadVideoError();
            }
        }
        noNetWorkLv.setVisibility(!useful ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the need-cloud status over the default image with all controls disabled. The text
     * differs when the presenter is paused.
     */
    public void showNoCloud() {
        allStateGone();
        progressBar.setVisibility(View.GONE);
        controlAdapter.setControlable(false);
        defaultIv.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setTextSize(1, 16);
        statusTv.setVisibility(View.VISIBLE);
        statusTv.setText(R.string.hardware_hemu_share_user_tip_5);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);

        if (!mPresenter.isPaused()) {
            sleepTv.setVisibility(View.VISIBLE);
            sleepTv.setText(R.string.hardware_hemu_need_cloud_tip1);

            TextView gotoCloudTv = mView.findViewById(R.id.tv_go_to_order);
            gotoCloudTv.setText(R.string.hekanhu_open_immediately1);
            // INVISIBLE rather than GONE keeps the button's space in the layout when sound is on.
            gotoCloudTv.setVisibility(mPresenter.isSoundOn() ? View.INVISIBLE : View.VISIBLE);
            gotoCloudTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.dismissDialog();
                }
            });
        } else {
            sleepTv.setVisibility(View.VISIBLE);
            sleepTv.setText(R.string.hardware_hemu_privite_need_cloud_tip);
        }
    }

    /**
     * Keeps the neighbouring segment times, servers and flags from timelineInfo, then swaps the
     * player area for the no-video view.
     */
    @Override
    public void showNoVideo(TimelineInfo timelineInfo) {
        lastStarTime = timelineInfo.getLastStarTime();
        nextStarTime = timelineInfo.getNextStarTime();
        lastVideoSectionServer = timelineInfo.getLastVideoSectionServer();
        nextVideoSectionServer = timelineInfo.getNextVideoSectionServer();
        isExistenceLastVideo = timelineInfo.isExistenceLastVideo();
        isExistenceNextVideo = timelineInfo.isExistenceNextVideo();
        if (tvNoVideo != null) {
            tvNoVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        mPresenter.setRetryVisible(false);

        controlAdapter.notifyDataSetChanged();
        allStateGone();
        currentPlayTimeRv.setVisibility(View.GONE);
        noVideoView.setVisibility(View.VISIBLE);

        if(isCutVideo){
            if(tvCutTimeLength!=null){
                tvCutTimeLength.setTextColor(getResources().getColor(R.color.text_color10));
                tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_no_video);
            }
        }
        // An empty id means no notice counts as current any more.
        currentNoticeId = "";
    }

}
