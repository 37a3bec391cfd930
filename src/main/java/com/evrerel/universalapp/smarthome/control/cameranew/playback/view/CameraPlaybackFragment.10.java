package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TimeUtil2;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.DensityUtil3;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener,
        PlaybackView, GestureDetector.OnGestureListener, View.OnTouchListener,
        CameraPlayControlAdapter.ControlItemListener,
        VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {
    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");
    private View mView;
    private View statusView;
    private ImageView defaultIv;
    private VerticalDatePickerView datePicker;
    private RelativeLayout currentPlayTimeRv;
    private LinearLayout flowTipView;//无网络提示栏
    private CameraPlayControlAdapter controlAdapter;
    private NoticelistAdapter noticeListAdapter;
    private PlaybackPresenter mPresenter;
    private HashMap<String, Boolean> flagDateMap = new HashMap<>();
    private Dialog downloadVideoDialog;

    private boolean isExistencePlayBackVideo = false;     // 是否有回播视频
    private boolean selectTimeAvailable = true;
    private boolean isCutVideo = false;

    private View playView; //播放视频view

    private RelativeLayout setCuttimeContainer;
    private boolean isPlayingVideo = true; // 视频是否正在播放
    private ImageView pushIv;
    private ImageView imPlay;

    private boolean isViewVisible = false;
    private WindowHelper windowHelper;
    private RelativeLayout screentShorPic;
    private RelativeLayout screenShotPopView;
    private Disposable screenShotTimer;
    private boolean screenShotPopShown;
    //记录当前已播放到的分享消息ID
    private String currentNoticeId = "";
    private long selectDateTime;
    private boolean timelineScrolled = false;
    private TimelineInfo mTimelineInfo;

    private long outSetPlaytime;

    private long cloudPlaybackStart;
    private long cardPlaybackStart;
    private long fullStart;
    private long normalStart;

    private int noNetWorktime;

    private boolean needSwitchDevice = false;

    /**
     * 列表项间距，最后一项不留间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            // The last item gets no offset so the row ends flush; every other item gets `space`
            // pixels on its right. This assumes the RecyclerView already has an adapter.
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, space, 0);
            }
        }
    }

    /**
     * 录像状态检查结果回调
     */
    public interface RecordCheckCallback {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onControlItemClick(int position, String type) {
        if (mPresenter == null) {
            return;
        }
        // Speed, fullscreen, time and delete run only through checkIsRecording at the end.
        // Screenshot, record, cut and volume act at once and return. Any other type does nothing.
        RecordCheckCallback callback;
        if ("speed".equals(type)) {
            callback = new RecordCheckCallback() {
                @Override
                public void onConfirm() {
                    showSpeedPopWin();
                }

                @Override
                public void onCancel() {
                }
            };
        } else {
            if ("screenshot".equals(type)) {
                mPresenter.takeScreenShot(true);
                return;
            }
            if ("record".equals(type)) {
                HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                myLogger.debug("recordStatus:   " + recordStatus.toString());
                // NONE or STOP starts a recording and RECORDING opens the speed menu. Any other
                // status is ignored.
                switch (recordStatus) {
                    case NONE:
                    case STOP:
                        mPresenter.startRecord();
                        return;
                    case RECORDING:
                        mPresenter.showSpeedMenu();
                        return;
                    default:
                        return;
                }
            }
            if ("cut".equals(type)) {
                showCutVideopanel();
                return;
            }
            if ("fullscreen".equals(type)) {
                callback = new RecordCheckCallback() {
                    @Override
                    public void onConfirm() {
                        switchFullScreen(!mPresenter.isTimelineVisible());
                    }

                    @Override
                    public void onCancel() {
                    }
                };
            } else if ("time".equals(type)) {
                callback = new RecordCheckCallback() {
                    @Override
                    public void onConfirm() {
                        showTimePicker();
                    }

                    @Override
                    public void onCancel() {
                    }
                };
            } else {
                if ("volume".equals(type)) {
                    setMute();
                    return;
                }
                if (!"delete".equals(type)) {
                    return;
                }
                callback = new RecordCheckCallback() {
                    @Override
                    public void onConfirm() {
                        showDeleteVideoConfrimDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Connectivity is checked when the delete is confirmed, not when
                                // the dialog opens, so a connection lost while the dialog is up
                                // still blocks the delete.
                                if (!NetworkUtil.isNetworkConnected(mContext)) {
                                    showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                                    return;
                                }
                                mPresenter.deleteVideo();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                };
            }
        }
        checkIsRecording(callback);
    }

    @Override
    public void onPlay() {
        if (mPresenter == null) {
            return;
        }
        myLogger.info("<onPlay>");
        // Once playback has started, this flag makes network-change events move the timestamp to
        // the presenter's end time.
        timelineScrolled = true;
        if (playView != null) {
            statusView.setVisibility(View.GONE);
            playView.setVisibility(View.VISIBLE);
        }
        showBuffering(false);
        controlAdapter.setControlable(true);
        updateControlView();
        mPresenter.hideTimeline();
        if (isCutVideo && selectTimeAvailable) {
            ViewUtils.setViewVisible(setCuttimeContainer, true);
        }

        // The default image stays visible only in cloud playback with no playback video, except
        // when the device id is "in_use".
        if (mPresenter.getDeviceId().equals("in_use") && mPresenter.isCloudPlayback()) {
            defaultIv.setVisibility(View.GONE);
        } else if (!mPresenter.isCloudPlayback() || isExistencePlayBackVideo) {
            defaultIv.setVisibility(View.GONE);
        } else {
            defaultIv.setVisibility(View.VISIBLE);
        }
        myLogger.debug("showBufferingView == onPlay  isToStopPlay() :" + mPresenter.isReady());

        // If the presenter reports ready, it is released here. Otherwise the play button shows the
        // pause icon that matches the current timeline mode.
        if (mPresenter.isReady()) {
            mPresenter.release();
        } else {
            if (null != imPlay) {
                imPlay.setImageResource(mPresenter.isTimelineVisible() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_equipment_icon_pause_normal);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        isViewVisible = false;
        if (mPresenter == null) {
            return;
        }
        stopQuesTimer();
        // This pairs with the isRegistered check in onResume. Both run only when a presenter
        // exists, so registration stays balanced across pause and resume.
        EventBus.getDefault().unregister(this);
        // These trace calls measure from the start times set in onResume.
        if (mPresenter.isTimelineVisible()) {
            traceCloudFullscreenTime();
        } else {
            traceCloudNormalscreenTime();
        }

        if (mPresenter.isCloudPlayback()) {
            traceCloudPalytime();
        } else {
            traceCardPlaytime();
        }

        // The presenter is paused only while a network is connected.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mPresenter.onPause();
        }
        setOnpauseView();
    }

    @Override
    public void onResume() {
        super.onResume();
        myLogger.debug("onResume  isPlayingVideo:  " + isPlayingVideo + "   isViewVisible:" + isViewVisible);
        isViewVisible = true;
        if (mPresenter == null) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Zero means no pending play time. The value is cleared only after a device switch is
        // tried. If the switch succeeds, the rest of resume (timing starts, presenter resume) is
        // skipped.
        if (outSetPlaytime != 0) {
            if (needSwitchDevice && mPresenter.isCloudPlayback()) {
                boolean isSwitchSDSucc = toSwitchSdZy(outSetPlaytime);
                outSetPlaytime = 0;
                if (isSwitchSDSucc) {
                    return;
                }
            }
        }
        // These start times are read back by the trace calls in onPause.
        if (mPresenter.isTimelineVisible()) {
            fullStart = System.currentTimeMillis();
        } else {
            normalStart = System.currentTimeMillis();
        }
        if (mPresenter.isCloudPlayback()) {
            cloudPlaybackStart = System.currentTimeMillis();
        } else {
            cardPlaybackStart = System.currentTimeMillis();
        }
        if (windowHelper != null) {
            windowHelper.refresh();
        }

        if (!NetworkUtil.isNetworkConnected(mContext)) {
            showNetWorkUseless(false);
        } else {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Pending handler messages of this kind are dropped so none are delivered after the
            // view is gone.
            mHandler.removeMessages(998);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (noticeListAdapter != null) {
            // ThumbnailManager is a shared instance, so the adapter is removed from its listeners
            // here to stop it receiving thumbnail callbacks after the view is destroyed.
            ThumbnailManager.getInstance().removeListener(noticeListAdapter);
        }
    }

    @Override
    public void onDownloadVideoError() {
        // The error is shown only while the download dialog is still open. If the user already
        // closed it, the failure stays silent.
        if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
            ToastUtil2.showToast(R.string.hardware_hemu_video_cut_downloading_error);
            dissmisDownloadVideoDialog();
            dissmisCancelCutConfirmDialog();
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFlagUpdate(String mouthKey, HashMap<String, Boolean> monthFlagMap) {
        // The given map itself is kept, not a copy, so onDeleteSectionSuccess edits this same map.
        this.flagDateMap = monthFlagMap;
        updateFlagDate(monthFlagMap);
    }

    @Override public void onDateItemSelected(Date date) {
        // Picking the day that is already shown does nothing.
        if (mPresenter != null && TimeUtil.isSameDay(mPresenter.getEndTime2(), date.getTime())) {
            return;
        }
        selectDateTime = date.getTime();
        checkIsRecording(new RecordCheckCallback() {
            @Override
            public void onConfirm() {
                if (mPresenter != null && mPresenter.getNotices() != null && mPresenter.getSectionList() != null) {
                    long newDateTime;
                    long endTime = mPresenter.getEndTime2();
                    // This is the time of day of the current end time. For example, an end time at
                    // 14:30 gives 52,200,000 ms, so choosing an earlier date jumps to 14:30 on
                    // that date.
                    long distence = endTime - TimeUtil.startOfDayMillis(endTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // On today, if that time of day would lie in the future, playback uses the
                    // latest section start after midnight from the timeline, or the current time
                    // if there is none.
                    if (TimeUtil.isToday(calendar) && date.getTime() + distence >= System.currentTimeMillis()) {
                        TimelineInfo tem = mPresenter.buildTimeline(date.getTime(), mPresenter.getSectionList(), null);
                        if (tem.getEndStarTime() > 0 && tem.getEndStarTime() > date.getTime()) {
                            newDateTime = tem.getEndStarTime();
                        } else {
                            newDateTime = System.currentTimeMillis();
                        }
                    } else {
                        newDateTime = date.getTime() + distence;
                    }
                    mPresenter.setCurrentTime(newDateTime);
                    mPresenter.setControlsVisible(true);
                    mTimelineInfo = mPresenter.buildTimeline(newDateTime, mPresenter.getSectionList(), mPresenter.getNotices());
                    if (noticeListAdapter != null) {
                        noticeListAdapter.clearListData();
                    }
                    // The timestamp is reset so the new position is not overridden by a stored
                    // one.
                    mPresenter.setTimestamp(0);
                    onScrollChangeEnd(newDateTime, mTimelineInfo);
                }
            }

            @Override
            public void onCancel() {
                if (mPresenter == null) {
                    return;
                }
                // On cancel, the picker goes back to the current start date. If the start time is
                // 0, the picker keeps the new selection.
                long startTime = mPresenter.getStartTime2();
                if (startTime != 0) {
                    datePicker.setSelectedData(new Date(startTime));
                }
            }
        });

    }

    @Override
    public void onNoticeSelect(NoticeInfoWrapper notice) {
        checkIsRecording(new RecordCheckCallback() {
            @Override
            public void onConfirm() {
                // Notices without a start time are ignored.
                if (mPresenter != null && notice.getStartTime() != 0) {
                    long startTime = notice.getStartTime();
                    mTimelineInfo = mPresenter.buildTimeline(startTime, mPresenter.getSectionList(), mPresenter.getNotices());
                    if (mTimelineInfo.isExistenceVideo()) {
                        // The alarm file URL is replaced only when the notice has one. Otherwise
                        // the previous URL is kept.
                        if (!TextUtils.isEmpty(notice.getAlarmFileUrl())) {
                            String alarmFileUrl = notice.getAlarmFileUrl();
                            mPresenter.setAlarmFileUrl(alarmFileUrl);
                        }
                        mPresenter.setRetryVisible(true);
                        isExistencePlayBackVideo = true;
                        showBuffering(true);
                        mPresenter.setTimestamp(0);
                        mPresenter.playVideo(startTime, startTime, false, true);
                    } else {
                        mPresenter.setRetryVisible(false);
                        mPresenter.setCurrentTime(startTime);
                        // The no-video view is shown only when no flow tip is visible and the
                        // section list is not empty.
                        if (!mPresenter.isFlowTipShown() && mPresenter.getSectionList().size() > 0) {
                            showNoVideo(mTimelineInfo);
                            mPresenter.handleNoVideo();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                if (noticeListAdapter != null) {
                    // On cancel, the highlight returns to the notice that was last played.
                    noticeListAdapter.setCurrentEventId(currentNoticeId, false, true, false);
                }
            }
        });
    }

    @Override
    public void onScreenShot(String imageUrl, Bitmap bitmap, boolean isRecording) {
        myLogger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");
        screenShotPopView.setVisibility(View.VISIBLE);
        // The earlier 5-second timer is disposed so it cannot close this newer preview early.
        if (screenShotTimer != null && !screenShotTimer.isDisposed()) {
            myLogger.info("dispose timer!");
            screenShotTimer.dispose();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            myLogger.error("imageUrl is empty!!");
            return;
        }
        ImageView previewView = (ImageView) mView.findViewById(R.id.iv_screen_shot_preview);
        mView.findViewById(R.id.iv_recoding_preview).setVisibility(isRecording ? View.VISIBLE : View.GONE);
        pushIv.clearAnimation();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screentShorPic.getLayoutParams();
        boolean fullScreen = mPresenter.isTimelineVisible();
        // 截图预览固定在底部
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.topMargin = 0;
        // The bottom margin is 71 dp in fullscreen and 81 dp otherwise.
        layoutParams.bottomMargin = DensityUtil3.dip2px(mContext, fullScreen ? 71.0F : 81.0F);
        screentShorPic.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).asBitmap().load(imageUrl).into(previewView);
        } else if (bitmap != null) {
            previewView.setImageBitmap(bitmap);
        }
        // 每个用户只在第一次录制短视频时提示推送
        String userId = UserInfo2.getInstance().getUserId();
        boolean shortVideoMark;
        // The flag is stored per user. The first recording preview writes "true" and leaves
        // pushMarked false, which triggers the pulse. Later recordings find the mark and skip the
        // pulse. With no user id, nothing is written and no pulse runs.
        if (!TextUtils.isEmpty(userId) && isRecording) {
            if (!TextUtils.isEmpty(SsoPreferenceUtil.getString(mContext, "short_video_push_mark_" + userId, ""))) {
                shortVideoMark = true;
            } else {
                SsoPreferenceUtil.putString(mContext, "short_video_push_mark_" + userId, "true");
                shortVideoMark = false;
            }
        } else {
            shortVideoMark = false;
        }
        screentShorPic.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.enter_right_to_left);
        screentShorPic.setAnimation(animation);
        myLogger.debug("shorVideoMark :" + shortVideoMark);
        final boolean pushMarked = shortVideoMark;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation enterAnimation) {
                if (isRecording && !pushMarked) {
                    // The icon scales from 1.0 to 1.5 around the pixel point (50, 50). It takes
                    // 800 ms each way and reverses forever, until clearAnimation at the start of
                    // the next preview stops it.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 50.0F, 50.0F);
                    scaleAnimation.setDuration(800L);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setFillBefore(true);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(Animation.INFINITE);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The push tip appears when the pulse begins.
                            showShotVideoTip();
                        }
                    });
                    pushIv.startAnimation(scaleAnimation);
                    pushIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        screentShorPic.setVisibility(View.VISIBLE);
        screenShotPopShown = true;
        // 5秒后自动关闭截图预览
        screenShotTimer = Observable.timer(5000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long ignored) throws Exception {
                        dismissScreentShorPic();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        if (mPresenter == null) {
            return;
        }
        // State 0 is logged as a break, 4 as Wi-Fi and 3 as mobile. Other states are ignored. On a
        // break during recording, the speed menu is shown.
        if (event.getState() == 0) {
            myLogger.debug("network statue : break ");
            checkNetWork(false);
            if (HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                mPresenter.showSpeedMenu();
            }
        } else if (event.getState() == 4) {
            // The timestamp moves to the end time only after playback has started once.
            if (timelineScrolled) {
                mPresenter.setTimestamp(mPresenter.getEndTime2());
            }
            if (flowTipView.getVisibility() == View.VISIBLE) {
                myLogger.debug("network statue : change to wifi ! noNetWorktime : " + noNetWorktime + "     flowTipStatue : true");
            } else {
                myLogger.debug("network statue : change to wifi ! noNetWorktime : " + noNetWorktime + "     flowTipStatue : false");
            }
            checkNetWork(true);
        } else if (event.getState() == 3) {
            if (timelineScrolled) {
                mPresenter.setTimestamp(mPresenter.getEndTime2());
            }
            myLogger.debug("network statue : change to mobil ! noNetWorktime : " + noNetWorktime + "     flowTipStatue : " + mPresenter.isFlowTipShown());
            mPresenter.isFlowTipShown();
            checkNetWork(true);
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any scroll closes the screenshot preview. Returning false leaves the gesture unconsumed.
        dismissScreentShorPic();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onDeleteSectionSuccess(long time) {
        // The calendar mark for the deleted day is cleared only if that day already has a key. The
        // "yyyy-MM-dd" format must match the keys in flagDateMap. A time of 0 leaves the marks
        // unchanged.
        noticeListAdapter.clearListData();
        mPresenter.setRetryVisible(false);
        updateControlView();
        currentPlayTimeRv.setVisibility(View.GONE);
        showCurrentNoVideo(mContext.getString(R.string.hekanhu_no_cloud_video));
        if (time != 0) {
            String date = TimeUtil2.format(time, "yyyy-MM-dd");
            myLogger.debug("onDeleteSectionSuccess dayTime : " + date);
            if (flagDateMap.containsKey(date)) {
                flagDateMap.put(date, false);
                updateFlagDate(flagDateMap);
            }
        }
    }
}
