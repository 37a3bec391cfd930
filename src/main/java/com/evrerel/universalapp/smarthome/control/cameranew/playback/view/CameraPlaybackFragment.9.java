package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.mvp.presenter.CameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 统一视频回放fragment
 */

public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackView, GestureDetector.OnGestureListener, View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {

    private CameraPlaybackPresenter mPresenter;

    private String mDeviceId;
    private int mDeviceTypeId = 0;
    private String mSn = "";

    private boolean isOrganization;

    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");

    private boolean isExistencePlayBackVideo = false;

    private TextView beginTimeTv;
    private TextView endTimeImgTv;
    private ImageView seekBaChoiceIv;
    private ImageView beginTimeImgIv;
    private ImageView endTimeImgIv;
    private TextView downloadTv;
    private LottieAnimationView mGetScreenShortPicLoad;
    private Drawable beginImg;
    private long selectBeginTime;
    private long selectEndTime;
    private Dialog mLoadingDialog;
    private VerticalDatePickerView datePicker;
    private ImageView imPlay;

    private LinearLayout rlNoCloud;

    private int type;

    private Dialog downloadVideoDialog;

    private ImageView tv_cancel;

    private TextView tv_go;
    private long[] timelineArr = new long[3];//为了存储时间轴

    private long messagePlaybackTime;

    private long noticePlaybackTime;

    private boolean isViewVisible = false;

    private long updateTime;

    private boolean needSwitchDevice = false;

    private long currentCutTime;//记录当前播放时间

    private TimelineInfo mTimelineInfo;

    private NoticelistAdapter noticeListAdapter;

    /**
     * Lets a caller go on with an action only after an ongoing recording has been confirmed to
     * stop.
     */
    public interface RecordCheckCallback {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void initDatepicker() {
        if (datePicker != null) {
            Date currentDate = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            // The picker covers the last 90 days up to now.
            calendar.add(Calendar.DAY_OF_MONTH, -90);//前90天
            Date built = calendar.getTime();
            datePicker.setDateRange(built, currentDate, false);//初始化

            datePicker.setItemSelectListener(this);
            datePicker.setDotFlagBg(R.drawable.hardware_hemu_shape_calendar_gray);
        }
    }

    /**
     * Returns 0 when there is no picker or nothing is selected.
     */
    public long getDatepickerSelectTime() {
        if (datePicker != null && datePicker.getSelectedIndex() != null) {
            return datePicker.getSelectedIndex().getTime();
        }
        return 0L;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_fragment_camera_playback;
    }


    @Override
    public void initViewsAndEvents(View rootView) {
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        type = getArguments().getInt("intent_key_device_type");
        isOrganization = getArguments().getBoolean("key.ismanager");
        devicePreparedInit();

        // Everything below needs the presenter, including initView, so with no presenter the views
        // are left uninitialised.
        if (mPresenter == null) {
            return;
        }

        // Zero means no pending message or notice time. A non-zero value is applied before the
        // views are built.
        if (messagePlaybackTime != 0) {
            setMessagePlayBackTime(messagePlaybackTime);
        }

        if (noticePlaybackTime != 0) {
            setNoticePlayBackTime(noticePlaybackTime);
        }

        if (!TextUtils.isEmpty(mPresenter.getTimeText())) {
            mSn = mPresenter.getTimeText();
        }

        initView(rootView);
        updateTime = mPresenter.getDuration();
        // A switch happens only for TYPE_ZDK with a non-zero duration no older than 90 days, the
        // same span the date picker offers. Otherwise the normal player menu is shown.
        if (CommonNoticeModel.TYPE_ZDK == type && 0 != updateTime && (System.currentTimeMillis() - updateTime <= 90 * TimePeriod.TIME_PERIOD_DAY)) {
            needSwitchDevice = true;
        }

        if (needSwitchDevice) {
            getSdAndZdkEventSummary();
        } else {
            mPresenter.showPlayerMenu();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.land_iv_back) {
            // With no presenter, or outside full screen, back closes the activity. In full screen
            // it only leaves full screen, after any recording is confirmed to stop.
            if (mPresenter == null || !mPresenter.isFullScreen()) {
                mContext.finish();
            } else {
                checkIsRecording(new RecordCheckCallback() {
                    @Override
                    public void onConfirm() {
                        switchFullScreen(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        } else if (id == R.id.iv_volume) {
            setMute();

        } else if (id == R.id.iv_cut_video_panel_close) {
            hideCutVideopanel();

        } else if (v.getId() == R.id.set_time_container) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                return;
            }
            mGetScreenShortPicLoad.setVisibility(View.VISIBLE);
            // The snapshot is taken off the main thread, and the result is handed back through
            // observeOn(mainThread) before any view is touched. A null bitmap emits nothing, so no
            // time is recorded and the loading animation is not hidden here.
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {

                    Bitmap bitmap = mPresenter.getSnapshot();
                    if (bitmap != null) {
                        Observable.just(bitmap).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Bitmap value) {
                                myLogger.debug("playPresenter.getCaptureFrame(end)");

                                // currentCutTime is read when the snapshot arrives on the main
                                // thread, not when the container was tapped. The stored point is
                                // therefore the playback time at delivery. If begin and end are
                                // both already set, neither branch runs and only the range is
                                // pushed again.
                                if (isSetBeginCutTime()) {
                                    selectBeginTime = currentCutTime;
                                    // Index 1 of timelineArr holds the cut begin and index 2 the
                                    // cut end; index 0 is not written here.
                                    timelineArr[1] = selectBeginTime;

                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                    beginTimeTv.setText(formatter.format(currentCutTime));
                                    beginTimeTv.setVisibility(View.VISIBLE);

                                    if (value != null) {
                                        mGetScreenShortPicLoad.setVisibility(View.GONE);
                                        beginImg = new BitmapDrawable(value);
                                        beginTimeImgIv.setImageDrawable(beginImg);
                                    } else {
                                        mGetScreenShortPicLoad.setVisibility(View.GONE);
                                    }
                                    // Setting the begin point ends with the same call the
                                    // iv_end_time button makes.
                                    setEendTime();
                                } else if (isSetEndCutTime()) {
                                    selectEndTime = currentCutTime;

                                    timelineArr[2] = selectEndTime;

                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                    endTimeImgTv.setText(formatter.format(currentCutTime));
                                    endTimeImgTv.setVisibility(View.VISIBLE);
                                    if (value != null) {
                                        mGetScreenShortPicLoad.setVisibility(View.GONE);
                                        Drawable endImg = new BitmapDrawable(value);
                                        endTimeImgIv.setImageDrawable(endImg);
                                    } else {
                                        mGetScreenShortPicLoad.setVisibility(View.GONE);
                                    }
                                }

                                // The cut rules apply only once both points are non-zero, since
                                // zero means not chosen yet. An end before the begin disables
                                // download without a toast. The span must be 5 000 ms to 600 000
                                // ms (10 * 60 * 1000). For example, 12:00:00 to 12:00:03 is 3 000
                                // ms and is rejected as too short.
                                mPresenter.setTimeRange(selectBeginTime, selectEndTime);
                                //(视频切割规则 开始时间小于结束时间 时长小于10分钟 大于5s)
                                if (selectEndTime != 0 && selectBeginTime != 0) {
                                    if (selectEndTime >= selectBeginTime) {
                                        if (selectEndTime - selectBeginTime < 5 * 1000) {
                                            ViewUtils.setViewEnabledWithAlpha(downloadTv, false);

                                            showMsgToast(R.string.hardware_hemu_video_cut_time_lager_5s);
                                        } else if (selectEndTime - selectBeginTime > 10 * 60 * 1000) {
                                            ViewUtils.setViewEnabledWithAlpha(downloadTv, false);

                                            showMsgToast(R.string.hardware_hemu_video_cut_time_lager_10min);
                                        } else {
                                            ViewUtils.setViewEnabledWithAlpha(downloadTv, true);
                                        }

                                    } else {
                                        ViewUtils.setViewEnabledWithAlpha(downloadTv, false);
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                }
            });
        } else if (id == R.id.iv_begin_time) {
            // 选择这个开始就不能再点了，只能提供删除
            if (!isSetBeginCutTime()) {
                setBeginTime();
            }
        } else if (id == R.id.iv_end_time) {
            if (!isSetEndCutTime()) {
                setEendTime();
            }
        } else if (id == R.id.iv_choice_day) {
            checkIsRecording(new RecordCheckCallback() {
                @Override
                public void onConfirm() {
                    showTimePicker();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.tv_flow_tip) {
            mPresenter.updateControls(false, false);
            if (!mPresenter.hasPlaybackVideo()) {
                mPresenter.hideControls();
                // The no-video view can only be shown once a timeline has been built.
                if (null != mTimelineInfo) {
                    showNoVideo(mTimelineInfo);
                }
            } else {
                mPresenter.stopPlayback();
            }

        } else if (id == R.id.tv_flow_not_show) {
            // Unlike tv_flow_tip, this branch also turns flow off in HemuEngine after stopping or
            // hiding playback.
            mPresenter.updateControls(false, true);
            if (!mPresenter.hasPlaybackVideo()) {
                mPresenter.hideControls();
                if (null != mTimelineInfo) {
                    showNoVideo(mTimelineInfo);
                }
            } else {
                mPresenter.stopPlayback();
            }
            HemuEngine.getInstance().setFlowEnabled(getActivity(), mPresenter.getDateText(), false);
        } else if (id == R.id.iv_cloud_adver) {
            mPresenter.dismissDialog();
        } else if (id == R.id.tv_go) {
            mPresenter.dismissDialog();
            if (rlNoCloud == null) {
                return;
            }
            rlNoCloud.setVisibility(View.GONE);
        } else if (id == R.id.tv_cancel) {
            if (rlNoCloud == null) {
                return;
            }
            rlNoCloud.setVisibility(View.GONE);
        } else if (id == R.id.iv_to_cloud_adver) {
            // The host is told about the mode change before the cloud card is switched.
            if (mListener != null) {
                mListener.onFragmentInteractionCallback("Playback_Mode_Changed", 0);
            }
            switchCloudCard(true, true);
        } else if (id == R.id.iv_play || id == R.id.land_iv_play) {
            checkIsRecording(new RecordCheckCallback() {
                @Override
                public void onConfirm() {
                    // Any status other than PLAY, such as paused or stopped, starts playback. The
                    // icon set depends on full screen because the landscape controls use different
                    // drawables.
                    if (!HeMuConstant.PlayStatus.PLAY.equals(mPresenter.getPlayStatus())) { //未在播放,点击后开始播放
                        mPresenter.refreshView();
                        // The spoken state is delayed by 1000 ms, while the icon changes at once.
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imPlay.announceForAccessibility("已播放");
                            }
                        }, 1000);
                        imPlay.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_equipment_icon_pause_normal);
                    } else {
                        mPresenter.release();
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imPlay.announceForAccessibility("已暂停");
                            }
                        }, 1000);
                        imPlay.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_equipment_icon_play_normal);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.iv_seekBar_Choice) {
            setSeekBar(mPresenter.isFullScreen());
            // The tag carries the current toggle as a Boolean. A missing tag counts as false, so
            // the first tap switches it on.
            if (seekBaChoiceIv.getTag() != null && (boolean) seekBaChoiceIv.getTag()) {
                setSeekBarChoiceView(false);
            } else {
                setSeekBarChoiceView(true);
            }


        } else if (id == R.id.iv_no_video) {
            SmarthomeDialogs.showHikistorConfirmDialog(mContext, getString(R.string.hardware_hemu_no_video_title_tip), getString(R.string.hardware_hemu_no_video_des), getString(R.string.know_it), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, 2).show();
        } else if (R.id.rv_scrent_short == id) {
            // The screenshot preview is dismissed before the recording check, so it closes even if
            // the user cancels.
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
        }
    }

    /**
     * 正在录像时先弹框确认，确认后再执行回调；未录像时直接执行回调
     */
    public void checkIsRecording(final RecordCheckCallback callback) {
        // With no presenter neither onConfirm nor onCancel is called, so callers must not rely on
        // one of them always running.
        if (null != mPresenter) {
            if (mPresenter.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                showCancelRecodConfirmDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onConfirm();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onCancel();
                        }
                    }
                }, getResources().getString(R.string.hardware_is_recoing_warning4));
            } else {
                if (null != callback) {
                    callback.onConfirm();
                }
            }
        }
    }

    @Override
    public void onCloudStatueChanged() {
        //云存储状态变化后重新获取时间线
        isExistencePlayBackVideo = false;
        setDeviceStatusView();
        // The timeline is rebuilt only when nothing is playing and cloud playback is active. An
        // end time of 0 leaves the old timeline in place.
        if (mPresenter != null && !mPresenter.isPlaying() && mPresenter.isCloudPlayback() && "in_use".equals(mPresenter.getDeviceId())) {
            long endTimes = mPresenter.getEndTime2();
            if (0 != endTimes) {
                mTimelineInfo = mPresenter.buildTimeline(endTimes, mPresenter.getSectionList(), mPresenter.getNotices());
                if (null != noticeListAdapter) {
                    noticeListAdapter.clearListData();
                }
                //将播放时间重置为 0
                mPresenter.setTimestamp(0L);
                onScrollChangeEnd(endTimes, mTimelineInfo);
            }
        }

    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    public void notifyCmdButtonChanged() {

    }

    @Override
    public void hideProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Outside full screen the base class progress is hidden. In full screen, or with no
        // presenter, the separate loading dialog is dismissed instead.
        if (null != mPresenter && !mPresenter.isFullScreen()) {
            super.hideProgress();
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }


    @Override
    public void onConfigurationChanged(final @NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are ignored until the view is visible and a presenter exists.
        if (mPresenter == null || !isViewVisible) {
            return;
        }
        // Any queued message 998 is dropped before the layout for the new orientation is built.
        mHandler.removeMessages(998);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dealLandView();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dealNormalView();
        }
        // Listeners are bound again after the landscape or portrait views are swapped in.
        bindUserOperateEvents();
    }

    public void dissmisDownloadVideoDialog() {
        // Posting to the main thread lets this be called from any thread. Nothing is done once the
        // activity is finishing.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mContext.isFinishing()) {
                    return;
                }
                if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
                    downloadVideoDialog.dismiss();
                }
            }
        });

    }

}
