package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.contract.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 云录像
 */
public class CameraPlaybackFragment extends ZBaseFragment2
        implements View.OnClickListener, PlaybackView, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener
        , NoticelistAdapter.NoticeSelectListener {

    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");

    private ImageView currentFaceIv;
    private ImageView currentFaceMoreIv;
    private LinearLayout currentNoticeLv;
    private ImageView currentNoticeTypeIv;
    private TextView currentNoticeTypeTv;
    private ImageView currentNoticeTypepreIv;
    private RelativeLayout currentNoticeTypepreRv;
    private RelativeLayout currentPlayTimeRv;
    private TextView currentPlayTimeTv;
    private TextView cutBeginTimeTv;
    private TextView cutEndTimeTv;
    private LinearLayout flowTipView;
    private VerticalSeekBar mVerticalSeekBar;
    private RelativeLayout mediaControlRv;
    private View noVideoView;
    private TextView noticeDurationTv;
    private TextView noticeTypeAndTimeTv;
    private RelativeLayout seekBarRv;
    private TextView setCutTimeTv;
    private RelativeLayout setCuttimeContainer;
    private TextView sleepTv;
    private TextView statusTv;
    private View statusView;
    private TextView toOpenCloudTv;
    private TextView tvCutTimeLength;
    private boolean isExistencePlayBackVideo = false;

    private boolean isViewVisible;

    /**
     * 0 means the cut bound has not been set.
     */
    private long selectBeginTime, selectEndTime;
    /**
     * True while the range being dragged is longer than 10 minutes.
     */
    private boolean cutLengthOut = false;

    private RecyclerView noticeListRv;
    private NoticelistAdapter noticeListAdapter;
    private Disposable seekBarTimer;

    private VerticalDateView verticalDateView;
    private VerticalDatePickerView datePicker;
    /**
     * Cleared while a cut bound is dragged, and set again at scroll end only if the range is
     * valid.
     */
    private boolean selectTimeAvailable = true;

    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
    /**
     * Outcome of checkIsRecording, with one method for confirm and one for cancel.
     */
    public interface RecordCheckCallback {
        void onConfirm();
        void onCancel();
    }

    private boolean currentIsNotice;

    private PlaybackPresenter mPresenter;

    private boolean isCutVideo = false;

    private TimelineInfo mTimelineInfo;
    /**
     * Set by OnTimelineScrolling and cleared by OnTimelineScrollEnd.
     */
    private boolean isScrolling;

    /**
     * Passed to the adapter as true on the first notice selection only.
     */
    private boolean isFirstSelectNotice = true;
    private boolean timelineScrolled = false;
    private double seekBarProgress = 24;


    @Override
    public void OnTimelineScrolling(long time) {
        isScrolling = true;
        currentPlayTimeRv.setVisibility(View.VISIBLE);
        String timestr = playTimeFormat.format(new Date(time));
        currentPlayTimeTv.setText(timestr);
        currentNoticeLv.setVisibility(View.GONE);

        // Date picker sync and cut-range editing are skipped in full screen. Only the time bubble
        // updates there.
        if (!mPresenter.isFullScreen()) {
            if (datePicker != null) {
                datePicker.setSelectedData(new Date(time));
            }

            // Whichever cut bound is being set follows the timeline position live.
            if (isSetBeginCutTime() && cutBeginTimeTv != null) {
                cutBeginTimeTv.setText(playTimeFormat.format(new Date(time)));
            }
            if (isSetEndCutTime() && cutEndTimeTv != null) {
                cutEndTimeTv.setText(playTimeFormat.format(new Date(time)));
            }
            //剪切滑动时设置不可选择
            if (isCutVideo) {
                ViewUtils.setViewEnabledWithAlpha(setCuttimeContainer, false);
                selectTimeAvailable = false;
            }

            // A begin or end time of 0 means that bound is unset. When the end is being chosen,
            // the begin time is the fixed anchor and goes first to setCutRange.
            if (isCutVideo && isSetEndCutTime() && selectBeginTime != 0) {

                mPresenter.setCutRange(selectBeginTime, time);

                tvCutTimeLength.setVisibility(View.VISIBLE);

                if (time < selectBeginTime) {
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.text_color10));
                    tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_brgin_big_than_end1);
                } else {
                    // Length is in whole seconds and shows as two-digit minutes and seconds. For
                    // example, 754 s shows 12 and 34. Minutes wrap at 60 because the hour is
                    // dropped.
                    long timelength = (time - selectBeginTime) / 1000;
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.icon_color2));
                    tvCutTimeLength.setText(getResources().getString(R.string.hardware_hemu_video_cut_time_length) + String.format("%02d\u5206%02d\u79d2", ((timelength / 60) % 60), (timelength % 60)));
                    //剪切时长大于 10mins 限制选取剪切位置，
                    if (time - selectBeginTime > 600000) {
                        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_longest_time);
                        cutLengthOut = true;
                    } else {
                        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_end_time);
                        cutLengthOut = false;
                    }
                }
            } else if (isCutVideo && isSetBeginCutTime() && selectEndTime != 0) {
                mPresenter.setCutRange(selectEndTime, time);

                tvCutTimeLength.setVisibility(View.VISIBLE);
                if (time <= selectEndTime) {
                    tvCutTimeLength.setVisibility(View.VISIBLE);
                    long timelength = (selectEndTime - time) / 1000;
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.icon_color2));
                    tvCutTimeLength.setText(getResources().getString(R.string.hardware_hemu_video_cut_time_length) + String.format("%02d\u5206%02d\u79d2", ((timelength / 60) % 60), (timelength % 60)));
                    if (selectEndTime - time > 600000) {
                        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_longest_time);
                        cutLengthOut = true;
                    } else {
                        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_begin_time);
                        cutLengthOut = false;
                    }
                } else {
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.text_color10));
                    tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_brgin_big_than_end1);
                }
            }
        }

        myLogger.info("timelineView onScrollStateChanged SCROLL_ING:    " + time);
    }


    /**
     * The scale progress is always cached, but it is only pushed to the seek bar while the bar is
     * visible.
     */
    @Override
    public void OnTimelineScaleIng(long time) {
        if (null != seekBarRv && null != mVerticalSeekBar) {
            seekBarProgress = mPresenter.getTimelineScaleProgress();
            if (seekBarRv.getVisibility() == View.VISIBLE) {
                mVerticalSeekBar.setProgress((int) seekBarProgress);
            }
        }

    }

    /**
     * Starts the seek bar timer only if none is running and the bar is shown, so repeated scale
     * ends do not stack timers.
     */
    @Override
    public void OnTimelineScaleEnd(long time) {
        if (seekBarTimer == null) {
            if (seekBarRv != null && seekBarRv.getVisibility() == View.VISIBLE) {
                startSeekBarTimer();
            }
        }
    }

    /**
     * Handles scroll end. It only acts after OnTimelineScrolling has set isScrolling, so an end
     * event with no scroll before it changes nothing.
     */
    @Override
    public void OnTimelineScrollEnd(long time, TimelineInfo mtimelineInfo) {
        if (!isScrolling) {
            return;
        }

        // Stored before the log lines because they read mTimelineInfo.
        this.mTimelineInfo = mtimelineInfo;

        isScrolling = false;
        timelineScrolled = true;

        myLogger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE:   " + time);
        myLogger.info("SCROLL_STATE_COMPLETE:   " + time + "    isExistenceVideo:  " + mTimelineInfo.isExistenceVideo() + "   isNotice:  " + mTimelineInfo.isNotice());


        if (datePicker != null) {
            datePicker.setSelectedData(new Date(time));
        }

        onScrollChangeEnd(time, mTimelineInfo);

        // The time selector is re-enabled only if the chosen point is still on the correct side of
        // the other bound and the cut is not over the limit. Otherwise it stays disabled from the
        // scrolling callback.
        if (isCutVideo) {
            if (isSetBeginCutTime()) {
                if (selectEndTime == 0 || (!cutLengthOut && time < selectEndTime)) {
                    selectTimeAvailable = true;
                }
            } else if (isSetEndCutTime()) {
                if (selectBeginTime == 0 || (!cutLengthOut && time > selectBeginTime)) {
                    selectTimeAvailable = true;
                }
            }

            if (tvCutTimeLength != null) {
                if (mPresenter.hasVideo()) {
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.icon_color2));
                    tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_tip);

                } else {
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.text_color10));
                    tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_no_video);
                }
            }
        }

        // This only ever sets the flag to true; nothing here clears it.
        if (mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > 0) {
            isExistencePlayBackVideo = true;
        }
    }


    @Override
    public void OnTimelineScrollStart(long time) {
        this.checkIsRecording(new RecordCheckCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shows statusView and hides each status message. Every message view is null-checked, so this
     * can run before they are bound.
     */
    public void allStateGone() {
        statusView.setVisibility(View.VISIBLE);
        if (null != noVideoView && noVideoView.getVisibility() == View.VISIBLE) {
            noVideoView.setVisibility(View.GONE);
        }

        if (null != flowTipView && flowTipView.getVisibility() == View.VISIBLE) {
            flowTipView.setVisibility(View.GONE);
        }

        if (null != statusTv && statusTv.getVisibility() == View.VISIBLE) {
            statusTv.setVisibility(View.GONE);
        }

        if (null != sleepTv && sleepTv.getVisibility() != View.GONE) {
            sleepTv.setVisibility(View.GONE);
        }
        if (null != toOpenCloudTv && toOpenCloudTv.getVisibility() != View.GONE) {
            toOpenCloudTv.setVisibility(View.GONE);
        }
    }


    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must only be used from one
     * thread.
     */
    private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Holds the last thumbnail URL requested, so the same URL is not loaded twice. An empty value
     * forces the next load.
     */
    private String currenNoticetUrl = "";
    /**
     * An empty value means no notice is selected in the list.
     */
    private String currentNoticeId = "";

    /**
     * 显示当前 时间及 告警信息
     *
     * @param time
     * @param mTimelineInfo
     */
    private void updatePlayTimeView(long time, TimelineInfo mTimelineInfo) {
        // The time text is updated even when mTimelineInfo is null.
        currentPlayTimeTv.setText(playTimeFormat.format(new Date(time)));
        if (mTimelineInfo == null) {
            return;
        }

        if (mTimelineInfo.isNotice()) {
            currentNoticeLv.setVisibility(View.VISIBLE);
            if (mTimelineInfo.getImgNoticeId() != 0) {
                currentNoticeTypeIv.setImageResource(mTimelineInfo.getImgNoticeId());
            }

            if (!TextUtils.isEmpty(mTimelineInfo.getNoticeName())) {
                currentNoticeTypeTv.setText(mTimelineInfo.getNoticeName());
                String time_notice = playTimeFormat.format(new Date(mTimelineInfo.getStarTime())) + " | " + mTimelineInfo.getNoticeName();
                noticeTypeAndTimeTv.setText(time_notice);
            }

            // A duration of 0 leaves noticeDurationTv as it was. At an hour or more, hours are
            // added with space padding. For example, 3725 s shows " 1:02'05″" and 125 s shows
            // "02'05″".
            if (mTimelineInfo.getDuration() != 0) {
                long duration = mTimelineInfo.getDuration() / 1000;
                String durationString = null;
                if (mTimelineInfo.getDuration() / 1000 >= 60 * 60) {
                    durationString = String.format("%2d:%02d'%02d\u2033", ((duration / (60 * 60)) % 60), ((duration / 60) % 60), (duration % 60));
                } else {
                    durationString = String.format("%02d'%02d\u2033", ((duration / 60) % 60), (duration % 60));
                }
                if (!TextUtils.isEmpty(durationString)) {
                    noticeDurationTv.setVisibility(View.VISIBLE);
                    noticeDurationTv.setText(durationString);
                } else {
                    noticeDurationTv.setVisibility(View.GONE);
                }
            }

            myLogger.debug("NoticeName : " + mTimelineInfo.getNoticeName() + "  currenNoticetUrl :" + currenNoticetUrl);
            if (!mPresenter.isPlaybackAvailable()) {
                currentNoticeLv.setVisibility(View.GONE);
                currentNoticeTypepreRv.setVisibility(View.GONE);
            } else {
                currentIsNotice = true;
                // Clearing the URL in full screen means the thumbnail is fetched again once back
                // in normal mode.
                if (mPresenter.isFullScreen()) {
                    currenNoticetUrl = "";
                } else {
                    currentNoticeTypepreRv.setVisibility(View.GONE);
                }
            }

            //缩略图处理
            if (!TextUtils.isEmpty(mTimelineInfo.getPriUrl())
                    && !currenNoticetUrl.equals(mTimelineInfo.getPriUrl())
                    && !mPresenter.isFullScreen() && mPresenter.isPlaybackAvailable()) {
                currenNoticetUrl = mTimelineInfo.getPriUrl();


                String url = mTimelineInfo.getPriUrl();
                RequestOptions options = new RequestOptions();
                options.centerCrop().placeholder(mPresenter.getDefaultThumbnail())
                        .error(mPresenter.getDefaultThumbnail());

                Glide.with(mContext)
                        .load(url)
                        .apply(options)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                currentNoticeTypepreRv.setVisibility(View.GONE);
                                currentNoticeTypepreIv.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // 加载失败时换用其他缓存设置重新加载一次
                                Glide.with(mContext)
                                        .load(url)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .apply(options)
                                        .into(new CustomTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                currentNoticeTypepreRv.setVisibility(View.GONE);
                                                currentNoticeTypepreIv.setImageDrawable(resource);
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                currentNoticeTypepreRv.setVisibility(View.GONE);
                                                ToastUtil2.showToast("缩略图加载失败");
                                            }
                                        });
                            }
                        });
            }
        } else {
            currentNoticeLv.setVisibility(View.GONE);
            currentNoticeTypepreRv.setVisibility(View.GONE);
        }
    }

    /**
     * 更新当前时间及告警信息
     *
     * @param time
     * @param mTimelineInfo
     * @param isScrolled
     */
    private void updatePlayNoticeList(long time, TimelineInfo mTimelineInfo, boolean isScrolled) {

        // The time text is set before the guard, so it stays current even when playback is
        // unavailable.
        String timestr = playTimeFormat.format(new Date(time));
        currentPlayTimeTv.setText(timestr);

        if (mPresenter == null || !mPresenter.isPlaybackAvailable() || mTimelineInfo == null) {
            return;
        }
        // When the time crosses into another day, the notice list is reloaded for that day's start
        // before any notice is selected from it.
        if (!TimeUtil.isSameDay(time, mPresenter.getCurrentDate())) {
            updateNoticelist(TimeUtil.getDayStartTime(time));
            updateControlView();
        }
        if (mTimelineInfo.isNotice()) {
            currentNoticeLv.setVisibility(View.VISIBLE);
            if (mTimelineInfo.getImgNoticeId() != 0) {
                currentNoticeTypeIv.setImageResource(mTimelineInfo.getImgNoticeId());
            }
            //人脸缩略图
            if (isScrolled) {
                // Only event type 6 gets the face image and a thumbnail load through the
                // presenter. Every other type shows the notice-type icon.
                if (6 == mTimelineInfo.getEventType()) {
                    currentFaceIv.setImageResource(com.evrerel.universalapp.R.drawable.hardware_renlianshibie_default);
                    currentNoticeTypeIv.setVisibility(View.GONE);
                    currentFaceIv.setVisibility(View.VISIBLE);
                    currentFaceMoreIv.setVisibility(View.GONE);
                    mPresenter.loadFaceThumbnail(mTimelineInfo);
                } else {
                    currentNoticeTypeIv.setVisibility(View.VISIBLE);
                    currentFaceIv.setVisibility(View.GONE);
                    currentFaceMoreIv.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(mTimelineInfo.getNoticeName())) {
                currentNoticeTypeTv.setText(mTimelineInfo.getNoticeName());
            }
            if (mPresenter.isPlaybackAvailable()) {
                currentIsNotice = true;
                if (!mPresenter.isFullScreen()) {
                    noticeListRv.setVisibility(View.VISIBLE);
                } else {
                    noticeListRv.setVisibility(View.GONE);
                }
            } else {
                noticeListRv.setVisibility(View.GONE);
            }

            if (noticeListAdapter != null && !TextUtils.isEmpty(mTimelineInfo.getEventId())) {
                // The adapter is told only when the event id changes. isFirstSelectNotice is true
                // for the first such call only.
                if (!currentNoticeId.equals(mTimelineInfo.getEventId()) && !mPresenter.isFullScreen() && mPresenter.isPlaybackAvailable()) {
                    myLogger.debug("currentNoticeId : " + currentNoticeId + "  mtimelineInfo.getEventId() : " + mTimelineInfo.getEventId());
                    currentNoticeId = mTimelineInfo.getEventId();
                    noticeListAdapter.setCurrentEventId(currentNoticeId, isScrolled, true, isFirstSelectNotice);
                    isFirstSelectNotice = false;
                }

            }

        } else {
            // Clears the list selection once, when the timeline leaves a notice. Later non-notice
            // positions skip this because the id is already empty.
            if (noticeListAdapter != null && !TextUtils.isEmpty(currentNoticeId)) {
                myLogger.debug("currentNoticeId : " + currentNoticeId + "  mtimelineInfo.getEventId() : " + mTimelineInfo.getEventId());
                currentNoticeId = "";
                if (isScrolled) {
                    noticeListAdapter.setCurrentEventId(currentNoticeId, true, true, false);
                } else {
                    noticeListAdapter.setCurrentEventId(currentNoticeId, false, true, false);
                }
            }
        }
    }

    // 当前页面区域计算，
    private void updateScrollArea() {
        myLogger.debug("updateScrollArea playback");
        if (mListener == null || mediaControlRv == null || getActivity() == null) {
            return;
        }

        if (!isViewVisible) {
            return;
        }

        Bounds outerBounds = new Bounds(
                0,
                DensityUtil3.getStatusBarHeight(),
                DensityUtil3.getScreenWidth(CommonResource.getInstance().getContext()),
                mediaControlRv.getBottom()
        );

        // "ScrollArea" is the key the listener receives these bounds under.
        mListener.onFragmentInteractionCallback("ScrollArea", outerBounds);
    }



    /**
     * 时间拾取器 事件处理
     */
    private void updateTimePickerEvent() {
        // Day markers are shown only while playback is available. Otherwise they are cleared.
        if (verticalDateView != null && mPresenter != null) {
            if (mPresenter.isPlaybackAvailable()) {
                verticalDateView.setEventMap(eventMap);
            } else {
                verticalDateView.clearEventMap();
            }
        }
    }

    /**
     * 更新报警信息列表
     */
    private void updateSelectNotice() {
        // A selected time of 0 means nothing is selected, and the list is left as is.
        if (mPresenter != null && mPresenter.getSelectedTime() != 0 && noticeListAdapter != null) {
            long selectTime = mPresenter.getSelectedTime();
            TimelineInfo timelineInfo = mPresenter.getTimelineInfo(selectTime, null, mPresenter.getTimelineInfoList());
            if (timelineInfo.isNotice()) {
                noticeListAdapter.setCurrentEventId(timelineInfo.getEventId(), true, true, true);
            } else {
                long lastTime = timelineInfo.getLastNoticeStartTime();
                long nextTime = timelineInfo.getNextNoticeStartTime();
                // Off a notice, the next notice on the same day is preferred, then the previous
                // one. If neither exists or has an id, the selection stays unchanged.
                if (nextTime != 0 && TimeUtil.isSameDay(selectTime, nextTime)) {
                    if (!TextUtils.isEmpty(timelineInfo.getNextEventId())) {
                        noticeListAdapter.setCurrentEventId(timelineInfo.getNextEventId(), true, false, true);
                    } else {
                        return;
                    }
                } else if (lastTime != 0 && TimeUtil.isSameDay(selectTime, lastTime)) {
                    if (!TextUtils.isEmpty(timelineInfo.getLastEventId())) {
                        noticeListAdapter.setCurrentEventId(timelineInfo.getLastEventId(), true, false, true);
                    } else {
                        return;
                    }
                } else {
                    return;
                }

            }
        }
    }

}
