package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.CameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import java.util.List;

/**
 * Playback screen for one camera. The fragment is itself the listener for clicks, touches,
 * gestures, control items, date picks and notice picks, and the presenter drives its content
 * through PlaybackView.
 */
public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackView, GestureDetector.OnGestureListener, View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {
    /**
     * seekBar 值
     */
    private double seekBarProgress = 24;
    private ControlModel mControlModel;
    private View mView;
    private RelativeLayout progressBar;
    private RelativeLayout rvSeekbarRv;
    /**
     * 屏幕截图
     */
    private RelativeLayout screentShorPic;
    private RelativeLayout screenShotPopView;
    private ImageView previewIv;
    private ImageView pushIv;
    private TextView recodingTime;
    private RelativeLayout recodTimeContainer;
    private ImageView addScaleIv, redScaleIv;
    private ImageView imPlay;
    private ImageView defaultIv;
    private ImageView ivCurrentDay;
    private CameraPlaybackPresenter mPresenter;
    private int type;
    private ImageView ivCloudAdver, ivToCloudAdver, ivSharedToCloudAdver;
    private ProgressBar RecodeProgressBar;
    private RelativeLayout rvBottomBackground;
    private RelativeLayout rvCloudAdverContainer;
    private LottieAnimationView mGetScreenShortPicLoad;
    private RelativeLayout setBeginTimeContainer, setEndTimeContainer;
    private RelativeLayout landTitleRv, landBottomRv, rvVoiceControl;
    private TextView landTitleTv;
    private int mPlayerHeight;
    private RelativeLayout bottomCoverRv;
    private RelativeLayout playerRv;
    private NoticelistAdapter noticeListAdapter;
    private RecyclerView noticeListRv;
    private RecyclerView controlRv;
    private RelativeLayout llPlay;
    private RelativeLayout seekBarRv;
    private RelativeLayout seekBarChoiceRv;
    private WindowHelper windowHelper;
    private ImageView seekBaChoiceIv;
    private VerticalSeekBar mVerticalSeekBar;
    private RelativeLayout timelineContent;
    private RelativeLayout datepickerContainer;
    private VerticalDatePickerView datePicker;
    private TextView currentPlayTimeTv;
    private RelativeLayout noNetWorkLv;
    private TextView currentNoticeTypeTv;
    private ImageView currentNoticeTypeIv;
    private ImageView currentFaceIv, currentFaceMoreIv;
    private View noVideoView;
    private TextView tvNoVideo;
    private ImageView ivNoVideo;
    private View statusView;
    private TextView statusTv;
    private CoordinatorLayout mCoordinatorLayout;
    private TextView tv_prompt, tv_go, flowTipsTv, flowNoShowTv;
    private ImageView ivCloudWarring, tv_cancel;
    private TextView toOpenCloudTv;
    private LinearLayout flowTipView;
    private LinearLayout rlNoCloud;
    private CameraBottomBtnSpaceItemDecoration itemDecoration;
    private RelativeLayout mTimelineContainer;
    private int maxControlRvWidth;
    private RelativeLayout playTimeViewRv;
    private RelativeLayout palyTimelineRv, currentPlayTimeRv;
    private LinearLayout currentNoticeLv;
    private GestureDetectorCompat detector;
    private TextView sleepTv;
    private View videoCutView;
    private ImageView closeCutIv, beginTimeImgIv, endTimeImgIv;
    private TextView cutBeginTimeTv, cutEndTimeTv, beginTimeTv, endTimeImgTv, setCutTimeTv;
    private RelativeLayout begainTimeLine, endTimeLine, setCuttimeContainer;
    private TextView downloadTv, tvCutTimeLength;
    private RelativeLayout currentNoticeTypepreRv;
    private ImageView currentNoticeTypepreIv;
    private RelativeLayout mRootLayout;
    private ImageView volumeIv;
    private TextView noticeTypeAndTimeTv;
    private TextView noticeDurationTv;
    private RelativeLayout mediaControlRv;

    private void initView(View view) {
        mView = view;
        windowHelper = new WindowHelper(getActivity());
        mRootLayout = view.findViewById(R.id.root);
        // Player height is a 16:9 frame at full screen width. Multiplying before dividing keeps
        // precision: a width of 1080 gives 9720 / 16 = 607 after integer division.
        mPlayerHeight = DensityUtil3.getScreenWidth(getActivity()) * 9 / 16;
        progressBar = view.findViewById(R.id.rl_loading);
        volumeIv = view.findViewById(R.id.iv_volume);
        // mPresenter is dereferenced here without a check, so it must be set before initView runs.
        volumeIv.setVisibility(mPresenter.isSupportVolume() ? View.VISIBLE : View.GONE);
        setVolumeView(mPresenter.isVolumeOpen(), false);
        // The volume button starts disabled and dimmed whatever its open state.
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        mediaControlRv = mView.findViewById(R.id.rl_media_control);
        mTimelineContainer = view.findViewById(R.id.rl_timeline);
        timelineContent = view.findViewById(R.id.rl_timeline_content);
        datepickerContainer = view.findViewById(R.id.datePicker_container);
        datePicker = view.findViewById(R.id.datePicker);
        initDatepicker();
        ivCurrentDay = (ImageView) mView.findViewById(R.id.iv_choice_day);
        controlRv = (RecyclerView) view.findViewById(R.id.rv_control);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRv.setLayoutManager(layoutManager);
        // Control buttons are spaced 15dp apart; updateControlViewDecoration later adjusts this
        // from maxControlRvWidth.
        itemDecoration = new CameraBottomBtnSpaceItemDecoration(DensityUtil3.dp2px(getActivity(), 15));
        controlRv.addItemDecoration(itemDecoration);
        initplayerAndControlView(view);
        // Runs once the window gains focus, when positions on screen are laid out. It unregisters
        // itself only after both guards pass, so a detached fragment or hidden root keeps it
        // registered for the next focus change.
        volumeIv.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // view is the root passed to initView; while it is hidden no measurement is taken.
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }

                int[] volumeLocation = new int[2];
                volumeIv.getLocationOnScreen(volumeLocation);

                int[] mediaLocation = new int[2];
                mediaControlRv.getLocationOnScreen(mediaLocation);

                volumeIv.getViewTreeObserver().removeOnWindowFocusChangeListener(this);

                int volumeWidth = volumeIv.getWidth();
                int margin = DensityUtil3.dip2px(getActivity(), 31);

                // Width taken up from the left edge of the media row to the right edge of the
                // volume button, plus a 31dp margin. Example: media at x=0, volume at x=300,
                // volume width 60, margin 93px at density 3 gives 453; on a 1080px screen
                // maxControlRvWidth is 627.
                int controlRvMaxWidth = volumeLocation[0] - mediaLocation[0] + volumeWidth + margin;
                maxControlRvWidth = DensityUtil3.getScreenWidthPixels() - controlRvMaxWidth;

                // If the presenter has no function list yet, the control row decoration is left as
                // it was.
                List<String> functions = mPresenter.getControlFunctions();
                if (functions != null) {
                    updateControlViewDecoration(functions);
                }
            }
        });
        // Starts playback at the current time 200 ms after the views are built. The presenter is
        // checked again because the runnable runs later, outside initView.
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.loadPlaybackAt(System.currentTimeMillis());
                }
            }
        }, 200L);
        statusView = view.findViewById(R.id.rl_status);
        statusTv = (TextView) view.findViewById(R.id.tv_status);
        defaultIv = (ImageView) view.findViewById(R.id.iv_default);
        if (mPresenter != null && defaultIv != null) {
            // A resource id of 0 means no override, so the placeholder image from the layout
            // stays.
            if (mPresenter.getDefaultImageRes() != 0) {
                defaultIv.setImageResource(mPresenter.getDefaultImageRes());
            }
        }

        llPlay = (RelativeLayout) view.findViewById(R.id.ll_play);
        playerRv = (RelativeLayout) view.findViewById(R.id.rl_play);
        landTitleRv = (RelativeLayout) view.findViewById(R.id.land_rl_title);
        landBottomRv = view.findViewById(R.id.rv_land_bottom);
        landTitleTv = view.findViewById(R.id.land_tv_title);
        rvVoiceControl = view.findViewById(R.id.rv_voice_control);
        imPlay = (ImageView) view.findViewById(R.id.iv_play);
        imPlay.setVisibility(View.VISIBLE);
        // The play button is visible from the start but disabled and dimmed.
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        sleepTv = view.findViewById(R.id.tv_sleep_text);
        noVideoView = view.findViewById(R.id.ll_no_video);
        tvNoVideo = view.findViewById(R.id.tv_no_video);
        ivNoVideo = view.findViewById(R.id.iv_no_video);
        toOpenCloudTv = view.findViewById(R.id.tv_go_to_order);
        ivCloudWarring = view.findViewById(R.id.iv_cloud_warring);
        // Gesture callbacks from this detector come back to this fragment, which implements
        // OnGestureListener.
        detector = new GestureDetectorCompat(getActivity(), this);
        screenShotPopView = view.findViewById(R.id.iv_screen_shot_popview);
        screentShorPic = view.findViewById(R.id.rv_scrent_short);
        // The screenshot preview gets both a touch and a click listener. The detector is created
        // before this, so it exists when touches arrive.
        screentShorPic.setOnTouchListener(this);
        screentShorPic.setOnClickListener(this);
        screentShorPic.setContentDescription("截屏图片");
        previewIv = (ImageView) view.findViewById(R.id.iv_screen_shot_preview);
        pushIv = (ImageView) view.findViewById(R.id.iv_push_tip);
        recodingTime = view.findViewById(R.id.tv_recod_time);
        recodTimeContainer = view.findViewById(R.id.rv_recod_time_container);
        RecodeProgressBar = view.findViewById(R.id.pb_record_loading);
        flowTipView = view.findViewById(R.id.ll_flow);
        flowTipsTv = view.findViewById(R.id.tv_flow_tip);
        flowNoShowTv = view.findViewById(R.id.tv_flow_not_show);
        mCoordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.snack_bar_container);
        videoCutView = mView.findViewById(R.id.rl_cut_video_panel);
        closeCutIv = (ImageView) mView.findViewById(R.id.iv_cut_video_panel_close);
        cutBeginTimeTv = (TextView) mView.findViewById(R.id.tv_choice_begin_time);
        cutEndTimeTv = (TextView) mView.findViewById(R.id.tv_choice_end_time);
        setCutTimeTv = (TextView) mView.findViewById(R.id.tv_set_time);
        beginTimeImgIv = (ImageView) mView.findViewById(R.id.iv_begin_time);
        // The cut-panel start and end images start empty.
        beginTimeImgIv.setImageDrawable(null);
        endTimeImgIv = (ImageView) mView.findViewById(R.id.iv_end_time);
        endTimeImgIv.setImageDrawable(null);
        beginTimeTv = (TextView) mView.findViewById(R.id.tv_begin_time);
        endTimeImgTv = (TextView) mView.findViewById(R.id.tv_end_time);
        begainTimeLine = (RelativeLayout) mView.findViewById(R.id.begain_time_line_rv);
        endTimeLine = (RelativeLayout) mView.findViewById(R.id.end_time_line_rv);
        downloadTv = (TextView) mView.findViewById(R.id.tv_download);
        tvCutTimeLength = (TextView) mView.findViewById(R.id.tv_cut_time_length);
        setCuttimeContainer = (RelativeLayout) mView.findViewById(R.id.set_time_container);
        mGetScreenShortPicLoad = (LottieAnimationView) mView.findViewById(R.id.get_cutpic_loading);
        setBeginTimeContainer = (RelativeLayout) mView.findViewById(R.id.r1_begin_container);
        setEndTimeContainer = (RelativeLayout) mView.findViewById(R.id.r1_end_container);
        seekBarRv = (RelativeLayout) view.findViewById(R.id.seekBar_rv);
        seekBarChoiceRv = (RelativeLayout) view.findViewById(R.id.rv_seekBar_Choice);
        seekBaChoiceIv = (ImageView) view.findViewById(R.id.iv_seekBar_Choice);
        mVerticalSeekBar = view.findViewById(R.id.mainVerticalSeekBar);

        // Reaches into the seek bar's own thumb layout by id. Each lookup is null-checked because
        // the library layout may not contain the view.
        CardView cardView = mVerticalSeekBar.findViewById(R.id.thumbCardView);
        if (cardView != null) {
            cardView.setCardElevation(0);
            cardView.setBackgroundColor(getResources().getColor(R.color.hardware_bg_temp_color));
        }

        ImageView placerHolder = mVerticalSeekBar.findViewById(R.id.thumbPlaceholder);
        if (placerHolder != null) {
            // The cast holds only while the thumb placeholder's parent is a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) placerHolder.getLayoutParams();
            layoutParams.leftMargin = DensityUtil3.dp2px(mContext, 1);
            placerHolder.setLayoutParams(layoutParams);
        }

        addScaleIv = (ImageView) view.findViewById(R.id.iv_add_scale);
        if (addScaleIv != null) {
            addScaleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zoom-in step of 24, capped at 240. Example: 216 becomes 240, and further
                    // presses stay at 240.
                    seekBarProgress += 24;
                    if (seekBarProgress >= 240) {
                        seekBarProgress = 240;
                    }
                    mVerticalSeekBar.setProgress((int) (seekBarProgress));
                    mPresenter.setTimelineScale(seekBarProgress);
                    startSeekBarTimer();
                }
            });
        }
        redScaleIv = (ImageView) view.findViewById(R.id.iv_remove_scale);
        rvSeekbarRv = (RelativeLayout) view.findViewById(R.id.seek_bar_view_rv);
        if (redScaleIv != null) {
            redScaleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zoom-out step, floored at 1 rather than 0. From the default 24 one press
                    // gives 1, and a zoom-in press after that gives 25, so later steps are no
                    // longer multiples of 24.
                    seekBarProgress -= 24;
                    if (seekBarProgress <= 1) {
                        seekBarProgress = 1;
                    }
                    mVerticalSeekBar.setProgress((int) (seekBarProgress));
                    mPresenter.setTimelineScale(seekBarProgress);
                    startSeekBarTimer();
                }
            });
        }
        mVerticalSeekBar.setOnProgressChangeListener(CameraPlaybackFragment.this::onSeekBarProgress);
        mVerticalSeekBar.setOnReleaseListener(CameraPlaybackFragment.this::onSeekBarRelease);
        currentPlayTimeTv = (TextView) mView.findViewById(R.id.tv_cur_play_time);
        currentNoticeTypeTv = (TextView) mView.findViewById(R.id.tv_notice_type);
        currentNoticeTypeIv = (ImageView) mView.findViewById(R.id.iv_notice_evevt);
        currentFaceIv = (ImageView) mView.findViewById(R.id.iv_face_img);
        currentFaceMoreIv = (ImageView) mView.findViewById(R.id.iv_face_more);
        currentNoticeTypepreIv = (ImageView) mView.findViewById(R.id.iv_notice_pre);
        palyTimelineRv = (RelativeLayout) mView.findViewById(R.id.paly_timeline_rv);
        playTimeViewRv = (RelativeLayout) mView.findViewById(R.id.play_time_view_rv);
        currentNoticeLv = (LinearLayout) mView.findViewById(R.id.notice_type_lv);
        currentPlayTimeRv = (RelativeLayout) mView.findViewById(R.id.paly_time_rv);
        currentNoticeTypepreRv = (RelativeLayout) mView.findViewById(R.id.rv_pre_container);
        noticeTypeAndTimeTv = (TextView) mView.findViewById(R.id.tv_notice_type_and_time);
        noticeDurationTv = (TextView) mView.findViewById(R.id.tv_notice_duration);
        mediaControlRv = (RelativeLayout) mView.findViewById(R.id.rl_media_control);
        // This listener never removes itself, so the scroll area is recomputed on every focus
        // change. That happens only outside full screen and never while recording.
        mediaControlRv.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (mPresenter != null && !mPresenter.isFullScreen() && HeMuConstant.RecordStatus.RECORDING != mPresenter.getRecordStatus()) {
                    updateScrollArea();
                }
            }
        });
        noticeListRv = (RecyclerView) mView.findViewById(R.id.rv_notice_list);
        // The adapter is built with the values of mControlModel and type as they stand when
        // initView runs.
        noticeListAdapter = new NoticelistAdapter(mContext, mControlModel, type);
        // The adapter is registered with the shared ThumbnailManager instance, so it receives
        // thumbnail callbacks beyond this method.
        ThumbnailManager.getInstance().addListener(noticeListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeListRv.setLayoutManager(manager);
        // Notice rows are separated by a transparent 8dp gap.
        noticeListRv.addItemDecoration(new DividerItemDecoration(mContext, 1, DensityUtil2.dp2px(mContext, 8), R.color.transparent, 1, 1, 0));
        noticeListRv.setAdapter(noticeListAdapter);
        noticeListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Thumbnails are requested only when scrolling stops, and only for the visible
                    // range. An empty list skips the request.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        if (noticeListAdapter != null) {
                            List<NoticeInfoWrapper> dataSource = noticeListAdapter.getListData();
                            if (dataSource.size() > 0) {
                                mPresenter.loadVisibleNoticeThumbnails(firstVisible, lastVisible, dataSource);
                            }
                        }
                    }
                }
            }
        });
        // The adapter gets the same layout manager the list uses.
        noticeListAdapter.setLayoutManager(manager);
        noticeListAdapter.setNoticeSelectListener(this);
        SimpleItemAnimator animator = (SimpleItemAnimator) noticeListRv.getItemAnimator();
        // Change animations are off, so items refreshed in place, for example when a thumbnail
        // arrives, do not cross-fade. The cast relies on the default item animator being a
        // SimpleItemAnimator.
        animator.setSupportsChangeAnimations(false);
        updateNoticeListViewHight();
        ivCloudAdver = (ImageView) mView.findViewById(R.id.iv_cloud_adver);
        ivToCloudAdver = (ImageView) mView.findViewById(R.id.iv_to_cloud_adver);
        ivSharedToCloudAdver = (ImageView) mView.findViewById(R.id.iv_shared_to_cloud_adver);
        rvCloudAdverContainer = (RelativeLayout) mView.findViewById(R.id.rv_cloud_adver_container);
        rvBottomBackground = (RelativeLayout) mView.findViewById(R.id.rv_bottom_back_ground);
        rlNoCloud = view.findViewById(R.id.rl_no_cloud);
        tv_prompt = view.findViewById(R.id.tv_prompt);
        tv_go = view.findViewById(R.id.tv_go);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        bottomCoverRv = view.findViewById(R.id.bottom_cover_rv);
        noNetWorkLv = view.findViewById(R.id.no_net_work_lv);
        bindUserOperateEvents();
        setDeviceStatusView();
        // The root must be focusable and hold focus, otherwise the key listener below receives no
        // back-key events.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back key leaves full screen instead of closing the page
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Outside full screen the event is not consumed, so the back key falls through to
                // normal handling. The check runs on every key event, down and up alike.
                if (keyCode == KeyEvent.KEYCODE_BACK && mPresenter.isFullScreen()) {
                    switchFullScreen(false);
                    return true;
                }
                return false;
            }
        });
    }

}
