/*
 * Runs the camera playback screen. It reads device arguments, builds an SD or ZDK playback
 * presenter and binds the views: player, timeline, date strip, notice list, cut panel and zoom
 * bar. User actions go to that presenter, and the presenter answers through the PlaybackView
 * callbacks. A finished timeline scroll, a date pick or a notice tap all reach onScrollChangeEnd
 * or playBackAtTime, which pick between swapping presenter type, playing at a time and a no-video
 * state. Most navigation first passes checkIsRecording, so an active recording must be confirmed
 * away. mPresenter must exist before any view setup runs, and it is replaced whenever the SD/ZDK
 * source changes.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraAlbumActivity;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.AnimationHelper;
import com.evrerel.universalapp.smarthome.view.HorizontalDateViewPager;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.TouchRL;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarDay;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.evrerel.universalapp.smarthome.control.cameranew.core.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.SdCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.ZdkCameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import java.util.List;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.EventSummaryProcessor;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarBase;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarFragment;
import com.evrerel.universalapp.util.AppExecutors;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.text.ParseException;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.ThumbnailManager;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import android.os.Bundle;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.cameranew.Bounds;
import com.evrerel.universalapp.smarthome.devices.hemu.analytics.ViewSwapper;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.util.ToastUtil2;
import java.util.Calendar;
import kotlin.Unit;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.util.SnackBarBuilder;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import io.reactivex.Observable;
import java.util.Map;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.common.CommonResource;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import android.view.animation.ScaleAnimation;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.network.NetWorkChangeEvent;
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil;
import com.evrerel.universalapp.util.TimeUtil2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Typeface;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.base.view.AlertDialogFragment;


public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener,PlaybackView, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener,
        VerticalDatePickerView.OnDateItemSelectListener,
        NoticelistAdapter.NoticeSelectListener {
	/**
	 * Number of one-second ticks that startSeekBarTimer counts before it hides the zoom bar.
	 * stopSeeKBarTimer resets the count, so the bar closes about five seconds after the last zoom
	 * action rather than five seconds after it opened.
	 */
	private static int SEEK_BAR_TIME = 5; //SEEK_BAR滑动时间
	private static int NO_NET_WORK_DELAY_TIME = 10;//弱网延时时间
	private GestureDetectorCompat detector;
	private View mPlayViewContainer;//播放view容器
	private RelativeLayout mRootLayout;
	private RelativeLayout modeStatusRv;//播放模式大按钮
	private RelativeLayout mediaControlRv;
	//KH全局异步加载动画
	private LottieAnimationView mGetScreenShortPicLoad;
	private LinearLayout currentNoticeLv;
	private ImageView currentNoticeTypeIv;
	private RelativeLayout playTimeViewRv;
	/**
	 * Set by OnTimelineScrolling and cleared by OnTimelineScrollEnd. Scroll-end work is skipped
	 * unless this is true. While it is set, updateTimeline leaves the date strip and the cut-time
	 * labels alone, so playback ticks do not overwrite what the user is dragging.
	 */
	private boolean isScrolling;    //是否正在快速滑动
	/**
	 * This field, nextVideoSectionServer and the two isExistence flags below are copied from the
	 * TimelineInfo passed to showNoVideo. They keep the neighbouring recordings around the empty
	 * spot the user landed on.
	 */
	private String lastVideoSectionServer; // 通知上一个视频
	private String nextVideoSectionServer; // 通知下一个视频
	private boolean isExistenceLastVideo;
	private boolean isExistenceNextVideo;
	/**
	 * True from showCutVideopanel until hideCutVideopanel. While it is set, a finished scroll only
	 * records currentCutTime instead of starting playback, and SD/ZDK switching in
	 * onScrollChangeEnd is skipped.
	 */
	private boolean isCutVideo = false;
	private ControlModel mControlModel;
	private TimelineInfo mTimelineInfo;
	/**
	 * External start time written by setMessagePlayBackTime and setNoticePlayBackTime. onResume
	 * reads it once to decide an SD/ZDK switch and then sets it back to 0, so the check runs only
	 * for a freshly delivered time.
	 */
	private long outSetPlaytime;//外部接受的播放时间，如果取值则播放进度为所取值
	private int imgNoticeId;
	private Dialog cancelCutDialog;
	/**
	 * Makes updateTimeline refresh notice info on the first playing tick instead of waiting for
	 * three ticks. It is cleared after that first refresh.
	 */
	private boolean isFirstSeek = true;
	/**
	 * Passed as the last argument of the first setCurrentEventId call in updatePlayNoticeList,
	 * then cleared, so only the first highlight after opening is flagged to the adapter.
	 */
	private boolean isFirstSelectNotice = true;

	/**
	 * Adds `spacing` pixels to the right of every item except the last, so the row ends flush.
	 * Four items get three gaps. dealLandView creates one instance for the landscape control row.
	 */
	public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
		public int spacing;

		public ItemSpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// The adapter is read while the decoration runs, so it must already be attached to the
			// RecyclerView.
			int itemCount = parent.getAdapter().getItemCount();
			int position = parent.getChildAdapterPosition(view);
			if (position == itemCount - 1) {
				outRect.set(0, 0, 0, 0);
			} else {
				outRect.set(0, 0, spacing, 0);
			}
		}
	}

	private boolean isPlay = false;

	/**
	 * Mirrors connectivity into both the UI and the presenter. It shows or hides the no-network
	 * cover through showNetWorkUseless, then resumes or pauses playback. onEvent calls it on
	 * network changes. It does nothing before the presenter exists.
	 */
	private void checkNetWork(boolean isNetAvailable) {
		
		if (mPresenter == null) {
			return;
		}
		showNetWorkUseless(isNetAvailable);
		if (isNetAvailable) {
			mPresenter.onResume();
		} else {
			mPresenter.onPause();
		}
	}

	private VerticalSeekBar mVerticalSeekBar;
	private TextView modeStatusTv;
	private RelativeLayout timelineContent;
	private View playView;

	/**
	 * Wires this fragment as the click listener for the views found by initView. Each wiring is
	 * null-guarded because landscape and portrait swap some references. It runs at init and again
	 * after every configuration change. setOnClickListener replaces the previous listener, so
	 * repeated calls do not stack the plain clicks.
	 */
	private void bindUserOperateEvents() {
		// 音量控制
		if (volumeIv != null) {
			volumeIv.setOnClickListener(this);
		}
		// 弹框不再提示
		if (flowNoShowTv != null) {
			flowNoShowTv.setOnClickListener(this);
		}
		// 继续播放
		if (flowTipsTv != null) {
			flowTipsTv.setOnClickListener(this);
		}
		// 剪辑关闭
		if (closeCutIv != null) {
			closeCutIv.setOnClickListener(this);
		}
		// 选择剪辑时间
		if (setCuttimeContainer != null){
			setCuttimeContainer.setOnClickListener(this);
		}
		// 开始时间
		if (beginTimeImgIv != null){
			beginTimeImgIv.setOnClickListener(this);
		}
		// 结束时间
		if (endTimeImgIv != null){
			endTimeImgIv.setOnClickListener(this);
		}
		// 选择日期
		if (ivCurrentDay != null){
			ivCurrentDay.setOnClickListener(this);
		}
		// 加入云台推介
		if (ivCloudAdver != null) {
			ivCloudAdver.setOnClickListener(this);
		}
		// 加入云台选项
		if (ivToCloudAdver != null) {
			ivToCloudAdver.setOnClickListener(this);
		}
		// 暂停播放
		if (imPlay != null) {
			imPlay.setOnClickListener(this);
		}
		if (tv_go != null){
			tv_go.setOnClickListener(this);
		}

		if (tv_cancel != null){
			tv_cancel.setOnClickListener(this);
		}
		if (bottomCoverRv != null){
			bottomCoverRv.setOnClickListener(this);
		}
		if (seekBaChoiceIv != null){
			seekBaChoiceIv.setOnClickListener(this);
		}
		// 无录像
		if (ivNoVideo != null) {
			ivNoVideo.setOnClickListener(this);
		}
		//下载
		if(downloadTv != null && mPresenter != null){
			// throttleFirst lets one click through and drops any others within the next 1000 ms,
			// so a double tap cannot start two downloads. Connectivity is checked at click time,
			// not when the subscription is made.
			RxView.clicks(downloadTv)
					.throttleFirst(1000, TimeUnit.MILLISECONDS)
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object o) throws Exception {
								if(!NetworkUtil.isNetworkAvailable(getContext())){
									showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
									return;
								}
								// Slots 1 and 2 of timelineArr are filled with the chosen begin
								// and end times by the frame-capture handler in onClick. The whole
								// three-slot array goes to downloadVideo.
								timelineArr[0] = 1;//记录是录像片段片头
								mPresenter.downloadVideo(timelineArr);
						}
					});
			if (seekBarRv != null){
				seekBarRv.setOnClickListener(this);
			}
		}
		// The rl_click overlay passes every raw touch here. ACTION_DOWN stores the start point and
		// claims the gesture only when the presenter reports an active view. ACTION_UP or
		// ACTION_CANCEL decides whether the gesture was a tap that toggles immersion in full
		// screen. Returning false otherwise leaves the event to the views underneath.
		TouchRL touchRL = mView.findViewById(R.id.rl_click);
		touchRL.setAllTouchListener(new TouchRL.TouchListener() {
			@Override
			public boolean consumeTouch(MotionEvent event) {
				myLogger.debug("event:"+event.getAction());

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						fromX = event.getX();
						fromY = event.getY();
						if (mPresenter != null) {
							// Returning the presenter's isViewActive from ACTION_DOWN decides
							// whether this listener keeps receiving the rest of the gesture.
							return mPresenter.isViewActive();
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						//防抖
						long currentTime = System.currentTimeMillis();
						// Debounce: an up event within 500 ms of the previous one is dropped.
						// clickTime is updated even on a dropped event, so a run of fast taps
						// stays ignored until a 500 ms gap occurs.
						if (currentTime - clickTime < 500) {
							clickTime = currentTime;
							return false;
						} else {
							clickTime = currentTime;
						}
						// The movement from the stored down point decides tap versus drag.
						toX = event.getX();
						toY = event.getY();
						float changeX = toX - fromX;
						float changeY = toY - fromY;
						myLogger.debug("differenceX : " + changeX + "   differenceY : " + changeY + "  action : true");
						if (mPresenter != null && mPresenter.isFullScreen()) {
							// A gesture counts as a tap only if it moved less than 20 px on both
							// axes. A move of 12 px right and 8 px up toggles immersion; a 35 px
							// horizontal swipe does not.
							if (Math.abs(changeX) < 20 && Math.abs(changeY) < 20) {
								dealImmersion();
							}
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * 处理沉浸式
	 */
	private void dealImmersion() {
		// Toggles the system bars and then the landscape overlays to match. immersionType false
		// means the overlays are showing: that branch slides title, bottom bar, play-time label
		// and zoom handle in, and the other branch slides them out. Each branch flips the flag at
		// its end, so calls alternate. Touch taps and the delayed message 998 from dealLandView
		// both end here.
		windowHelper.toggleImmersive();
		if (immersionType) {
			mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopInAnimation(mContext));
			mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomInAnimation(mContext));
			// The timeline and zoom bar are animated only when the selected date has a recorded
			// section. Otherwise they stay as they were, so an empty day gets no timeline overlay.
			if (mPresenter.hasSectionOnSelectedDate()){
				mView.findViewById(R.id.rl_timeline).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.rl_timeline).startAnimation(AnimationHelper.getLeftInAnimation(mContext));
				mView.findViewById(R.id.seek_bar_view_rv).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.seek_bar_view_rv).startAnimation(AnimationHelper.getLeftInAnimation(mContext));
			}
			if (null != seekBarChoiceRv){
				seekBarChoiceRv.setVisibility(View.VISIBLE);
				seekBarChoiceRv.startAnimation(AnimationHelper.getLeftInAnimation(mContext));
			}

			playTimeViewRv.setVisibility(View.VISIBLE);
			playTimeViewRv.startAnimation(AnimationHelper.getLeftInAnimation(mContext));
			if (null != recodTimeContainer){
				// The recording-time badge moves to 98 by 53 dp when the overlays are shown and
				// back to 8 by 8 dp when they hide. It always sits just clear of whatever chrome
				// is on screen.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
				layoutParams.leftMargin = DensityUtil.dip2px(mContext, 98);
				layoutParams.topMargin = DensityUtil.dip2px(mContext, 53);
				recodTimeContainer.setLayoutParams(layoutParams);
			}

			immersionType = false;
		} else {

			mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
			mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopOutAnimation(mContext));
			mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
			mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomOutAnimation(mContext));
			if (mPresenter.hasSectionOnSelectedDate()){
				// Each out animation is started before the view is set GONE, so the animation is
				// attached when the view leaves.
				mView.findViewById(R.id.rl_timeline).startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
				mView.findViewById(R.id.rl_timeline).setVisibility(View.GONE);

				mView.findViewById(R.id.seek_bar_view_rv).startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
				mView.findViewById(R.id.seek_bar_view_rv).setVisibility(View.GONE);
			}

			if (null != recodTimeContainer){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
				layoutParams.leftMargin = DensityUtil.dip2px(mContext, 8);
				layoutParams.topMargin = DensityUtil.dip2px(mContext, 8);
				recodTimeContainer.setLayoutParams(layoutParams);
			}

			if (null != seekBarChoiceRv){
				seekBarChoiceRv.startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
				seekBarChoiceRv.setVisibility(View.GONE);
			}

			playTimeViewRv.startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
			playTimeViewRv.setVisibility(View.GONE);

			immersionType = true;
		}
	}

	/**
	 * Builds the id the target presenter type would use and asks the current presenter whether it
	 * knows that device. SD uses the prefixed id built from the type id and device id. ZDK uses
	 * the raw "device.id" argument. Any other type yields an empty id. A null presenter gives
	 * false, so no switch happens.
	 */
	private boolean canSwitch(int videoType) {
		String deviceId = "";
		if(videoType == CommonNoticeModel.TYPE_SD){
			deviceId = "cmcc-" + mDeviceTypeId + "-" + mDeviceId;
		}else if(videoType == CommonNoticeModel.TYPE_ZDK){
			deviceId = getArguments().getString("device.id");
		}

		return  mPresenter != null && mPresenter.hasDevice(deviceId);
	}
	/**
	 * Set by onScreenShot and cleared by dismissScreentShorPic. The dismiss logic and its
	 * slide-out run only once per shown preview.
	 */
	private boolean screenShotPopShown; // KH截屏弹窗
    private RelativeLayout setBeginTimeContainer, setEndTimeContainer;
	private TextView toOpenCloudTv;
	private Dialog deleteSectionDialog;
	private TextView statusTv;
	private View noVideoView;
	// 竖屏时间轴宽度
	private int maxControlRvWidth;
	// 控制选项
	private RelativeLayout seekBarRv;
	//滑动view
	private RelativeLayout seekBarChoiceRv;
	//设置剪辑开始时间
    private TextView downloadTv, tvCutTimeLength;

	/**
	 * Read and flipped only by dealImmersion. dealLandView does not reset it, so the next toggle
	 * continues from its last value.
	 */
	private boolean immersionType = false;  //沉浸式状态  false 为显示状态
	//竖屏时播放器高度
	private int mPlayerHeight;
	//背景
	private View statusView;
	/**
	 * Set by OnTimelineScrolling when the selected cut range passes 600000 ms. OnTimelineScrollEnd
	 * then does not re-enable frame selection until the range shrinks back.
	 */
	private boolean cutLengthOut = false;
	private View videoCutView;
	private ImageView imPlay;

	/**
	 * Serial number copied from the presenter whenever one is created. It stays the empty string
	 * if the presenter reports none.
	 */
	private String mSn = "";
	private int mDeviceTypeId = 0;

	/**
	 * Formats the date shown at the top of the vertical date popup; onItemSelected writes it into
	 * currentSelectDateTv.
	 */
	private SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());

	//下载
	private ImageView pushIv;
	private ImageView volumeIv;
	//ToolBar

	private ProgressBar RecodeProgressBar;
    private ImageView redScaleIv, addScaleIv;
	/**
	 * The BitmapDrawable from the last begin-frame capture. showCutVideopanel resets it to null
	 * when a new cut session starts.
	 */
	private Drawable beginImg;
	private RelativeLayout bottomCoverRv;
	private Dialog cancelRecodDialog;
	/**
	 * Wall-clock start of the current card-playback period, set on resume, on mode switch and in
	 * showOfflineTip. traceCardPlaytime sets it back to 0.
	 */
	private long cardPlaybackStart;
	private CheckBox cloudCardCheckBox;
	/**
	 * Wall-clock start of the current cloud-playback period, handled like cardPlaybackStart but
	 * cleared by traceCloudPalytime.
	 */
	private long cloudPlaybackStart;
	private CameraPlayControlAdapter controlAdapter;
	private RecyclerView controlRv;
	/**
	 * Latest timeline time. updateTimeline writes it on every playback tick, and onScrollChangeEnd
	 * writes it in cut mode. The frame-capture handler copies it into selectBeginTime or
	 * selectEndTime, so a capture takes whatever time is current when its result arrives.
	 */
	private long currentCutTime;
    private ImageView currentFaceIv, currentFaceMoreIv;
	private TextView currentNoticeTypeTv;
	private ImageView currentNoticeTypepreIv;
	private RelativeLayout currentNoticeTypepreRv;
    private RelativeLayout palyTimelineRv, currentPlayTimeRv;
	private TextView currentPlayTimeTv;
	private TextView currentSelectDateTv;
	private VerticalDatePickerView datePicker;
	private PopupWindow datePopWin;
	private HorizontalDateViewPager dateViewPager;
	private RelativeLayout datepickerContainer;
	private ImageView defaultIv;
	private ProgressBar downloaCutvideoPb;
	private Dialog downloadVideoDialog;
    private ImageView closeCutIv, beginTimeImgIv, endTimeImgIv;
    private TextView tv_prompt, tv_go, flowTipsTv, flowNoShowTv;
	private LinearLayout flowTipView;
	/**
	 * Milliseconds spent in the last full-screen period, computed by traceCloudFullscreenTime from
	 * fullStart and fullEnd.
	 */
	private int fullDuration;
	private long fullEnd;
	private long fullStart;
	private boolean isOrganization;
	private CameraBottomBtnSpaceItemDecoration itemDecoration;
	private ImageView ivCurrentDay;
	private ImageView ivModeStatus;
	private ImageView ivNoVideo;
    private ImageView ivCloudAdver, ivToCloudAdver, ivSharedToCloudAdver;
	private ItemSpacingDecoration landSpaceItemDecoration;
	private TextView landTitleTv;
	private long lastStarTime;
	private RelativeLayout llPlay;
	private CoordinatorLayout mCoordinatorLayout;
	private String mDeviceId;
	private Dialog mLoadingDialog;
    private PlaybackPresenter mPresenter;
	private SmartHomeDevice mSmartHomeDevice;
	private Dialog mSpeedDialog;
	private RelativeLayout mTimelineContainer;
	private View mView;
	/**
	 * Holds a message playback time that arrived before the presenter existed. initViewsAndEvents
	 * replays it, and setMessagePlayBackTime sets it back to 0 once applied.
	 */
	private long messagePlaybackTime;
	private Disposable netWorkTimer;
	private long nextStarTime;
	private RelativeLayout noNetWorkLv;
	private int noNetWorktime;
	private long normalEnd;
	private long normalStart;
	private TextView noticeDurationTv;
	private NoticelistAdapter noticeListAdapter;
	private int noticeListHight;
	private RecyclerView noticeListRv;
	private String noticeName;
	/**
	 * Same replay scheme as messagePlaybackTime, but for notice start times handled by
	 * setNoticePlayBackTime.
	 */
	private long noticePlaybackTime;
	private TextView noticeTypeAndTimeTv;
	private RelativeLayout playerRv;
	private ImageView previewIv;
	private RelativeLayout progressBar;
	private Disposable questionSubscribe;
	private RelativeLayout recodTimeContainer;
	private TextView recodingTime;
	private LinearLayout rlNoCloud;
	private RelativeLayout rvBottomBackground;
	private RelativeLayout rvCloudAdverContainer;
	private RelativeLayout rvSeekbarRv;
    private RelativeLayout landTitleRv, landBottomRv, rvVoiceControl;
	private RelativeLayout screenShotPopView;
	private Disposable screenShotTimer;
	private RelativeLayout screentShorPic;
	private ImageView seekBaChoiceIv;
	private Disposable seekBarTimer;
	/**
	 * Tick counter for startSeekBarTimer, compared against SEEK_BAR_TIME and reset by
	 * stopSeeKBarTimer.
	 */
	private int seekBartime;
	/**
	 * Counts playing ticks in updateTimeline. The notice strip is refreshed when it reaches 3,
	 * then the count restarts, so lookups run on every third tick.
	 */
	private int seekTime;
	private long selectDateTime;

    /**
     * The chosen cut range in epoch milliseconds; 0 means that end has not been captured yet.
     * Every range check first tests both values against 0.
     */
    private long selectBeginTime, selectEndTime;
    private TextView cutBeginTimeTv, cutEndTimeTv, beginTimeTv, endTimeImgTv, setCutTimeTv;
    private RelativeLayout begainTimeLine, endTimeLine, setCuttimeContainer;
	/**
	 * Mirrors the last showBuffering call. enableWidgetVolumeIv keeps the volume button disabled
	 * while it is true.
	 */
	private boolean showBuffer;
	private Date showTimePickCalendar;
	private TextView sleepTv;
	private HeMuSpeedAdapter speedAdapter;
	/**
	 * Set when opening the cut panel released a player that was not paused. hideCutVideopanel then
	 * resumes it, or unmutes if the player is not ready, and clears the flag.
	 */
	private boolean stopPlayerToCut;
	private TimerTask timelineTask;
	private View timelineViewContainer;
	private TextView tvNoVideo;
    private ImageView ivCloudWarring, tv_cancel;
	/**
	 * CommonNoticeModel.TYPE_SD or TYPE_ZDK. It picks the presenter class in devicePreparedInit
	 * and the branches across this screen. switchDevice and switchToZyCardPlayback change it at
	 * run time.
	 */
	private int type;
	/**
	 * Boundary time from presenter.getDuration(). When needSwitchDevice is set, playing earlier
	 * than this uses the SD presenter and playing at or after it uses the ZDK presenter. 0 means
	 * no boundary.
	 */
	private long updateTime;
	private VerticalDateView verticalDateView;
	private WindowHelper windowHelper;
	private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");
	/**
	 * Day-string keys mapped to whether that day has recordings. Keys are parsed by getTime, so
	 * both dashed and undashed forms work. updateFlagDate turns true entries into calendar marks.
	 */
	private HashMap<String, Boolean> flagDateMap = new HashMap<>();
	/**
	 * Nested event counts from the last successful onTimelineEvent. They are handed to the
	 * vertical date view only in cloud mode.
	 */
	private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
	/**
	 * Records that playable video was found. In cloud mode it enables play and volume even without
	 * an active order. It is cleared on every mode switch and cloud status change.
	 */
	private boolean isExistencePlayBackVideo = false;
	private long clickTime = 0L;
	private PopupWindow shortVideoTip = null;
	private boolean selectTimeAvailable = true;
	/**
	 * Three slots: [0] is set to 1 at download, [1] holds the cut begin and [2] the cut end. The
	 * array is sent whole to downloadVideo.
	 */
	private long[] timelineArr = new long[3];
	private boolean isPlayingVideo = true;
	/**
	 * True between onResume and onPause. dealLandView, dealNormalView, updateScrollArea and
	 * showOfflineTip return early when it is false, so hidden fragments skip layout work.
	 */
	private boolean isViewVisible = false;
	/**
	 * CalendarDay marks for the CalendarFragment popup, rebuilt by updateFlagDate from the true
	 * entries of flagDateMap.
	 */
	private ArrayList<CalendarDay> colourList = new ArrayList<>();
	private boolean currentIsNotice = false;
	private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	private SimpleDateFormat deleteTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	/**
	 * Thumbnail URL loaded last, so the same URL is not fetched again on later ticks.
	 */
	private String currenNoticetUrl = "";
	/**
	 * Event id of the highlighted notice; the empty string means nothing is highlighted. It is
	 * compared before calling setCurrentEventId, so the adapter is not re-notified for the same
	 * event.
	 */
	private String currentNoticeId = "";
	/**
	 * Timer that hides the play-time label three seconds after a scroll ends. onScrollChangeEnd
	 * cancels and replaces it, so only the newest scroll hides the label.
	 */
	private Timer timeLinetimer = null;
	/**
	 * Timeline zoom value sent to setTimelineScale. The buttons move it in steps of 24 between 1
	 * and 240, and dragging the bar snaps it to multiples of 5.
	 */
	private double seekBarProgress = 24.0;
	private float fromX = 0.0F;
	private float fromY = 0.0F;
	private float toX = 0.0F;
	private float toY = 0.0F;
	// 998 消息：横屏时处理沉浸式
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 998) {
				myLogger.debug("handleMessage dealImmersion");
				if (mPresenter != null && mPresenter.isFullScreen()) {
					dealImmersion();
				}
			}
			super.handleMessage(message);
		}
	};
	/**
	 * Set once playback starts or a scroll finishes. From then on, network recovery in onEvent
	 * sets the resume point to the selected time.
	 */
	private boolean timelineScrolled = false;
	/**
	 * Set in initViewsAndEvents only for a ZDK device whose boundary time lies within 90 days. It
	 * enables the SD/ZDK switching branches across the screen.
	 */
	private boolean needSwitchDevice = false;

    /**
     * Result callback for presenter.checkNetwork. onSuccess applies a playback-mode switch, and
     * onFailure receives a reason text and undoes the visible choice.
     */
    public interface OperationCallback {

        void onSuccess();

        void onFailure(String reson);
    }

    /**
     * Rebuilds the screen for landscape once the configuration has changed. It closes popups,
     * stretches the player containers, shows the landscape title and bottom bar, and moves imPlay
     * to the landscape button. It then builds a full-screen control adapter, sets up the
     * cloud/card check box, re-anchors the timeline and time label, and schedules auto-immersion.
     * Nothing is done while the fragment is not visible.
     */
    private void dealLandView() {
        if(!isViewVisible) return;
        dismissTimePicker();
        dismissScreentShorPic();
        stopQuesTimer();
        // llPlay, playerRv and statusView all go to MATCH_PARENT height so the video fills the
        // screen. dealNormalView restores them from mPlayerHeight.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) llPlay.getLayoutParams();
        rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        llPlay.setLayoutParams(rlp);
        ViewGroup.LayoutParams playerRvlp = playerRv.getLayoutParams();
        playerRvlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerRv.setLayoutParams(playerRvlp);
        ViewGroup.LayoutParams statusViewlp = statusView.getLayoutParams();
        statusViewlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        statusView.setLayoutParams(statusViewlp);
        /**
         * 标题
         */
        landTitleRv.setVisibility(View.VISIBLE);
        TextView title = (TextView) mView.findViewById(R.id.land_tv_title);
        title.setText(mPresenter.getName());
        /**
         * 底部
         */
        mView.findViewById(R.id.rl_media_control).setVisibility(View.GONE);
        mView.findViewById(R.id.land_batteryView).setVisibility(View.GONE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.land_iv_back).setOnClickListener(this);
        // imPlay is pointed at the landscape button, so setImplayView and the enable checks act on
        // the visible control.
        imPlay = (ImageView) mView.findViewById(R.id.land_iv_play);
        imPlay.setVisibility(View.VISIBLE);
        imPlay.setOnClickListener(this);

        setImplayView();
        enableWidgetPlayIv();//设置下播放器控件

        // This local row is the landscape one. The controlRv field still refers to the portrait
        // row, which dealNormalView gives the adapter back to.
        RecyclerView controlRv = (RecyclerView) mView.findViewById(R.id.land_rv_control);
        List<String> controlItems = mPresenter.getControlFunctions();
         /*
        设置播放控制layout
         */
        controlRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration is added only the first time, so repeated rotations do not stack
        // extra gaps on the landscape row.
        if (landSpaceItemDecoration == null) {
            int space = DensityUtil.dpToPx(mContext, 26.0F);
            landSpaceItemDecoration = new ItemSpacingDecoration(space);
            controlRv.addItemDecoration(landSpaceItemDecoration);
        }

        // Replaces the field adapter with a full-screen one. dealNormalView later reuses this same
        // instance for portrait.
        controlAdapter = new CameraPlayControlAdapter(mContext, this, mPresenter);
        controlAdapter.setDataItems(controlItems);
        controlAdapter.setFullScreen(true);
        controlRv.setAdapter(controlAdapter);
        /*
        横屏状态栏
         */
        cloudCardCheckBox = (CheckBox) mView.findViewById(R.id.iv_land_cloud_card);
        cloudCardCheckBox.setButtonDrawable(R.drawable.cloud_card_check_new);
        cloudCardCheckBox.setChecked(mPresenter.isCloudPlayback());
        ivModeStatus = (ImageView) mView.findViewById(R.id.land_iv_mode_status);
        modeStatusTv = (TextView) mView.findViewById(R.id.land_tv_mode_status);
        modeStatusRv = (RelativeLayout) mView.findViewById(R.id.land_rv_state);
        if (cloudCardCheckBox != null) {
            // Checked means cloud playback and unchecked means card playback. The listener stays
            // attached across rotations because dealLandView re-finds the same check box.
            cloudCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    //buttonView.isPressed()判断用户是否点击
                    if (buttonView.isPressed() && mPresenter != null && controlAdapter != null) {
                        myLogger.debug("cloudCardCheckBox chacked changed : " + isChecked);
                        //需要切换设备
                        if (!isChecked && type == CommonNoticeModel.TYPE_SD && updateTime != 0l && needSwitchDevice) {
                            mPresenter.releasePlayer();
                            switchToZyCardPlayback();
                        }

                        if ("in_use".equals(mPresenter.getOrderStatus())) {
                            // Card playback needs the device online and a usable SD card. If
                            // either is missing, a toast appears and the box goes back to cloud.
                            if(!isChecked) {
                                if (!mPresenter.isDeviceOnline()) {
                                    showMsgToast(R.string.hekanhu_no_sd_video_offline);
                                    cloudCardCheckBox.setChecked(true);
                                    return;
                                }
                                if (!mPresenter.isSdCardAvailable()) {
                                    showMsgToast(R.string.hekanhu_no_sd_video_offline1);
                                    cloudCardCheckBox.setChecked(true);
                                    return;
                                }
                                // The ZDK card path also needs device info. When it is missing, a
                                // refresh is requested and the method returns without reverting
                                // the box.
                                if(type == CommonNoticeModel.TYPE_ZDK && !(mPresenter.getDeviceInfo() != null)) {
                                    showMsgToast("设备信息获取失败，请稍候重试");
                                    mPresenter.updateCameraInfo();
                                    return;
                                }
                            }
                            showProgress("请稍候...");
                            // The mode only changes after the presenter's network check succeeds.
                            // On success the cloud flag is set, known-video state cleared,
                            // controls rebuilt, timing started and the player and timeline
                            // reloaded.
                            mPresenter.checkNetwork(false, new OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    hideProgress();
                                    mPresenter.setCloudMode(isChecked);
                                    isExistencePlayBackVideo = false;
                                    mPresenter.switchPlayMode(isChecked);
                                    List<String> controlItems = mPresenter.getControlFunctions();
                                    controlAdapter.setDataItems(controlItems);
                                    if(mListener != null) {
                                        // The listener receives 0 for cloud and 1 for card on
                                        // success. onFailure reports the opposite value so the
                                        // host can undo its state.
                                        mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isChecked ? 0 : 1);
                                    }
                                    setDeviceStatusView();
                                    // The new mode's start time is recorded and the other mode's
                                    // trace method clears its start.
                                    if (mPresenter.isCloudPlayback()) {
                                        cloudPlaybackStart = System.currentTimeMillis();
                                        traceCardPlaytime();
                                    } else {
                                        cardPlaybackStart = System.currentTimeMillis();
                                        traceCloudPalytime();
                                    }
                                    mPresenter.restartPlayer();
                                    mPresenter.requestTimelineEvents(0L, true);
                                    mPresenter.refreshTimeline(true);
                                    mPresenter.refreshTimeline(true);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    hideProgress();
                                    if (!TextUtils.isEmpty(msg)) {
                                        showMsgToast(msg);
                                    }
                                    // Putting the box back inside the failure callback is not a
                                    // press, so the listener ignores it.
                                    cloudCardCheckBox.setChecked(!isChecked);
                                    if(mListener != null) {
                                        mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isChecked ? 1 : 0);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        // The advert is hidden in landscape. With an active order, the check box appears when the
        // SD card is usable; otherwise a fixed cloud-playback label and icon replace it.
        rvCloudAdverContainer.setVisibility(View.INVISIBLE);
        if ("in_use".equals(mPresenter.getOrderStatus())) {
            if(mPresenter.isSdCardAvailable()) {
                cloudCardCheckBox.setVisibility(View.VISIBLE);
                modeStatusRv.setVisibility(View.GONE);
            } else {
                modeStatusRv.setVisibility(View.VISIBLE);
                cloudCardCheckBox.setVisibility(View.GONE);
                modeStatusTv.setText(getResources().getString(R.string.hardware_hemu_realplay_cloud_playback1));
                ivModeStatus.setImageResource(R.drawable.hardware_icon_huifang);
            }
        }
        if (mPresenter.isShared()) {
            TextView shareTv = (TextView) mView.findViewById(R.id.land_tv_shared);
            shareTv.setText(getResources().getString(R.string.hardware_hemu_camera_share));
            mView.findViewById(R.id.land_tv_shared).setVisibility(View.VISIBLE);
        }
        // With an active order, the date strip is hidden and the timeline is pinned to the left
        // and bottom of the parent, 62 dp from the top.
        if ("in_use".equals(mPresenter.getOrderStatus())) {
            mView.findViewById(R.id.datePicker_container).setVisibility(View.GONE);

            RelativeLayout.LayoutParams timelineParams = (RelativeLayout.LayoutParams) mView
                    .findViewById(R.id.rl_timeline).getLayoutParams();
            timelineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timelineParams.removeRule(RelativeLayout.BELOW);
            // For boolean verbs, RelativeLayout treats a value of 0 as false, so this removes
            // ALIGN_PARENT_TOP; removeRule is used for BELOW.
            timelineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            timelineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            timelineParams.bottomMargin = 0;
            timelineParams.topMargin = DensityUtil.dipToPx(mContext, 62.0F);
            mView.findViewById(R.id.rl_timeline).setLayoutParams(timelineParams);
        }

        setSeekBar(true);

        playTimeViewRv.setVisibility(View.VISIBLE);
        noticeListRv.setVisibility(View.GONE);

        RelativeLayout.LayoutParams playTimelp = (RelativeLayout.LayoutParams) playTimeViewRv.getLayoutParams();
        playTimelp.removeRule(RelativeLayout.BELOW);
        playTimelp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        playTimelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The negative left margin of 40 dp pulls the time label over the timeline edge; portrait
        // uses the same offset.
        playTimelp.leftMargin = DensityUtil.dipToPx(mContext, -40.0F);
        playTimelp.topMargin = DensityUtil.dipToPx(mContext, 45.0F);
        playTimeViewRv.setLayoutParams(playTimelp);

        rvBottomBackground.setBackgroundColor(getResources().getColor(R.color.hardware_transparent_color));

        setTimeLineView();
        if(null != ivNoVideo) {
            ivNoVideo.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams recordTimeParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        recordTimeParams.leftMargin = DensityUtil.dipToPx(mContext, 98.0F);
        recordTimeParams.topMargin = DensityUtil.dipToPx(mContext, 53.0F);
        recodTimeContainer.setLayoutParams(recordTimeParams);

        // Any pending 998 message is removed first, so only one five-second auto-hide is queued.
        // When it fires, the handler hides the overlays if the screen is still in full-screen
        // mode.
        mHandler.removeMessages(998);
        Message message = new Message();
        message.what = 998;
        message.obj = false;
        mHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * Restores the portrait layout. It sets player heights from mPlayerHeight and the title and
     * bottom bars back, re-finds the volume and play buttons, reattaches the shared adapter to the
     * portrait row and re-anchors the timeline beside the date strip. It also restores the advert
     * and the no-network cover.
     */
    private void dealNormalView() {
        if(!isViewVisible) return;
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mView.findViewById(R.id.ll_play).getLayoutParams();
        rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rlp.setMargins(0, 0, 0, 0);
        mView.findViewById(R.id.ll_play).setLayoutParams(rlp);

        ViewGroup.LayoutParams rllp = mView.findViewById(R.id.rl_play).getLayoutParams();
        // If mPlayerHeight is 0, the player container keeps its current height instead of
        // collapsing. The status view and no-network view are given mPlayerHeight directly.
        if (mPlayerHeight != 0) {
            rllp.height = mPlayerHeight;
        }
        mView.findViewById(R.id.rl_play).setLayoutParams(rllp);

        ViewGroup.LayoutParams statusParams = mView.findViewById(R.id.rl_status).getLayoutParams();
        statusParams.height = mPlayerHeight;
        mView.findViewById(R.id.rl_status).setLayoutParams(statusParams);

        mView.findViewById(R.id.no_net_work_lv).setLayoutParams(statusParams);
        /**
         * 标题
         */
        mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
        /**
         * 底部
         */
        mView.findViewById(R.id.rl_media_control).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);


        volumeIv = (ImageView) mView.findViewById(R.id.iv_volume);
        if (mPresenter.isVolumeSupported()) {
            // 声音图标设置
          int sounImg = mPresenter.getPlaybackSpeed() == 1.0 ? mPresenter.isMute() ? R.drawable.hardware_icon_volumeoff_normal :
                  R.drawable.hardware_icon_volume_on_normal : R.drawable.hardware_icon_volumeoff_normal;
            volumeIv.setImageResource(sounImg);
            volumeIv.setVisibility(View.VISIBLE);
        } else {
            volumeIv.setVisibility(View.GONE);
        }

        imPlay = (ImageView) mView.findViewById(R.id.iv_play);
        imPlay.setVisibility(View.VISIBLE);
        imPlay.setOnClickListener(this);
        setImplayView();
        enableWidgetPlayIv();//设置下播放器控件

        // The adapter created for landscape (or at init) is reused. Its full-screen flag is
        // cleared and it is set back on the portrait row.
        if (controlAdapter != null) {
            List<String> controlItems = mPresenter.getControlFunctions();
            controlAdapter.setDataItems(controlItems);
            controlAdapter.setFullScreen(false);
            controlRv.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        mView.findViewById(R.id.datePicker_container).setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams timelineParams = (RelativeLayout.LayoutParams)
                mView.findViewById(R.id.rl_timeline).getLayoutParams();
        // The timeline goes right of the date strip and below the player; the bottom and top
        // parent rules are cleared first.
        timelineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        timelineParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        timelineParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        timelineParams.addRule(RelativeLayout.RIGHT_OF, R.id.datePicker_container);
        timelineParams.addRule(RelativeLayout.BELOW, R.id.ll_play);

        timelineParams.bottomMargin = 0;
        timelineParams.topMargin = 0;
        mView.findViewById(R.id.rl_timeline).setLayoutParams(timelineParams);
        setSeekBar(false);

        playTimeViewRv.setVisibility(View.VISIBLE);
        // The notice list is shown only for cloud playback; card mode leaves it as it was.
        if (mPresenter.isCloudPlayback()) {
            noticeListRv.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams playTimelp = (RelativeLayout.LayoutParams) playTimeViewRv.getLayoutParams();
        playTimelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        playTimelp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        playTimelp.addRule(RelativeLayout.RIGHT_OF, R.id.rl_timeline);
        playTimelp.addRule(RelativeLayout.BELOW, R.id.ll_play);
        playTimelp.leftMargin = DensityUtil.dipToPx(mContext, -40.0F);
        playTimelp.topMargin = 0;
        playTimeViewRv.setLayoutParams(playTimelp);

        rvBottomBackground.setBackgroundColor(getResources().getColor(R.color.hardware_camera_control_background));

        setTimeLineView();

        RelativeLayout.LayoutParams recordTimeParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
        recordTimeParams.leftMargin = DensityUtil.dipToPx(mContext, 8.0F);
        recordTimeParams.topMargin = DensityUtil.dipToPx(mContext, 8.0F);
        recodTimeContainer.setLayoutParams(recordTimeParams);

        if(null != ivNoVideo) {
            ivNoVideo.setVisibility(View.VISIBLE);
        }
        if(null != seekBarChoiceRv) {
            seekBarChoiceRv.setVisibility(View.VISIBLE);
        }
        if(null != rvSeekbarRv) {
            rvSeekbarRv.setVisibility(View.VISIBLE);
        }

        // The cloud advert applies only to card playback in portrait; setCloudAdver does its own
        // visibility checks.
        if (!mPresenter.isCloudPlayback()) {
            setCloudAdver();
        }
        // The no-network cover is re-applied after the relayout, in case connectivity dropped
        // while the screen was in landscape.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showNetWorkUseless(false);
        }
    }

    /**
     * Loads the control model for the current type id and falls back to the shared "all" model
     * when none exists. It then constructs the presenter matching `type`. An unknown type returns
     * early and leaves mPresenter as it was. switchDevice and switchToZyCardPlayback change type
     * and ids first, then call this to get the new presenter.
     */
    private void devicePreparedInit() {
        PlaybackPresenter presenter;
        mControlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + mDeviceTypeId);
        if (mControlModel == null) {
            myLogger.debug("getControlModel in all");
            mControlModel = SmartHomeDeviceManager.getInstance().loadControlModel("all", "9910086");
        }
        // 按设备类型创建回放presenter
        if (type == CommonNoticeModel.TYPE_SD) {
            presenter = new SdCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, false, isOrganization);
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            presenter = new ZdkCameraPlaybackPresenter(mDeviceId, getActivity(), mDeviceTypeId, this, false, isOrganization);
        } else {
            return;
        }
        // The previous presenter is not torn down here. The switching paths call
        // destroyVideoPlayer or releasePlayer on it before getting here.
        mPresenter = presenter;
    }


    /**
     * Hides the screenshot preview with a slide-out. The screenShotPopShown guard makes repeat
     * calls no-ops. The push tip popup is dismissed and dropped so showShotVideoTip builds a fresh
     * one next time.
     */
    private void dismissScreentShorPic() {
        if(!screenShotPopShown) return;
        if(shortVideoTip != null && pushIv != null) {
            if(shortVideoTip.isShowing()) {
                shortVideoTip.dismiss();
            }
            pushIv.clearAnimation();
            pushIv.setVisibility(View.GONE);
            shortVideoTip = null;
        }
        screenShotPopShown = false;
        screentShorPic.clearAnimation();

        // The outer pop view is hidden only when the exit animation ends. The picture itself goes
        // GONE at once with the animation attached, so the slide still plays.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.exit_left_to_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                screenShotPopView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        screentShorPic.setAnimation(animation);
        screentShorPic.setVisibility(View.GONE);
    }


    /**
     * Dropping verticalDateView together with the popup stops onItemSelected from configuring a
     * picker that is no longer on screen.
     */
    private void dismissTimePicker() {
        if (datePopWin != null) {
            myLogger.info("dismissTimePicker");
            datePopWin.dismiss();
            datePopWin = null;
            verticalDateView = null;
        }
    }


    /**
     * 取消裁剪对话框
     */
    private void dissmisCancelCutConfirmDialog() {
        // Posted to the main thread so any caller can use it. A finishing activity is skipped,
        // which avoids touching dialogs on a window that is going away.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mContext.isFinishing()) {
                    return;
                }
                if (null != cancelCutDialog && cancelCutDialog.isShowing()) {
                    cancelCutDialog.dismiss();
                }
            }
        });
    }

    /**
     * 删除视频对话框
     */
    private void dissmisDeleteVideoConfrimDialog() {
        // Same main-thread, not-finishing pattern as the cut dialog, applied to the delete-video
        // dialog.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mContext.isFinishing()) {
                    return;
                }
                if (null != deleteSectionDialog && deleteSectionDialog.isShowing()) {
                    deleteSectionDialog.dismiss();
                }
            }
        });
    }

    /**
     * 根据播放状态设置日期选择控件可用状态
     */
    private void enableWidgetDaterPicker() {
        // Enables the day button and the date strip in cloud mode, or in card mode while the
        // device is online. The guard already requires an active view, so in card mode this comes
        // down to the online state.
        if (null == mPresenter || null == ivCurrentDay || null == datePicker || !mPresenter.isViewActive()) {
            return;
        }
        boolean enabled = mPresenter.isCloudMode();
        if (!enabled) {
            if (mPresenter.isDeviceOnline() && mPresenter.isViewActive()) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
        ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, enabled);
        ViewUtils.setViewEnabledWithAlpha(datePicker, enabled);
        datePicker.setControlable(enabled);
    }

    /**
     * 根据网络连接情况设置按钮可点状态
     */
    private void enableWidgetPlayIv() {
        // In cloud mode, play needs an active order or known video, a ready player and a
        // connection. In card mode a connection alone is enough. ViewUtils dims the button when
        // disabled.
        if (null == imPlay || null == mPresenter || !mPresenter.isViewActive()) {
            return;
        }
        boolean enabled = false;
        if (mPresenter.isCloudMode()) {
            enabled = "in_use".equals(mPresenter.getOrderStatus()) || isExistencePlayBackVideo;
            enabled = enabled && (mPresenter.isPlaybackReady()) && NetworkUtil.isNetworkConnected(mContext);
        } else {
            enabled = NetworkUtil.isNetworkConnected(mContext);
        }
        ViewUtils.setViewEnabledWithAlpha(imPlay, enabled);
    }

    /**
     * 根据网络连接情况设置按钮可点状态
     */
    private void enableWidgetVolumeIv() {
        // Same rules as the play button, except the button also stays disabled while buffering,
        // whatever the mode.
        if (null == volumeIv || null == mPresenter || !mPresenter.isViewActive()) {
            return;
        }
        boolean enabled = false;
        if (mPresenter.isCloudMode()) {
            enabled = "in_use".equals(mPresenter.getOrderStatus()) || isExistencePlayBackVideo;
            enabled &= !showBuffer;
            enabled = enabled && (mPresenter.isPlaybackReady() && NetworkUtil.isNetworkConnected(mContext));
        } else {
            enabled = !showBuffer && NetworkUtil.isNetworkConnected(mContext);
        }
        ViewUtils.setViewEnabledWithAlpha(volumeIv, enabled);
    }

    /**
     * 获取sd和智电卡中事件日期标识
     */
    private void getSdAndZdkEventSummary() {
        // Fetches the marked dates for the raw device id on the io scheduler and delivers them on
        // the main thread, bound to the fragment lifecycle. Only a non-empty result replaces
        // flagDateMap. Errors and empty results leave the previous flags in place.
        EventSummaryProcessor.getMarkedDates(getArguments().getString("device.id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<HashMap<String, Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HashMap<String, Boolean> booleanHashMap) {
                        if (booleanHashMap != null && booleanHashMap.size() > 0) {
                            flagDateMap = booleanHashMap;
                            updateFlagDate(flagDateMap);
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

    /**
     * Parses a day key into epoch milliseconds at local midnight. Keys containing a dash use
     * yyyy-MM-dd, others use yyyyMMdd, so both key styles map to the same instant. A string that
     * cannot be parsed is logged and yields 0, which becomes a calendar mark at the epoch. A null
     * string throws.
     */
    public static long getTime(String dateString) {
        SimpleDateFormat simpleDateFormat;
        if (dateString.contains("-")) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        long millionSeconds = 0;
        try {
            millionSeconds = simpleDateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * 关闭剪辑录像功能UI 变换
     */
    private void hideCutVideopanel() {
        // Leaves cut mode; it returns at once when the panel is not open. A player stopped for the
        // cut is resumed if ready, or just unmuted otherwise. The range is cleared in the
        // presenter, the panel slides down and the normal play, control and date widgets return.
        if (!isCutVideo) {
            return;
        }
        if (stopPlayerToCut) {
            if (mPresenter.isPlaybackReady()) {
                mPresenter.resume();
            } else {
                mPresenter.setMute(false);
            }
            stopPlayerToCut = false;
        }
        isCutVideo = false;
        if (null != controlAdapter) {
            // Controls come back only if a connection exists; otherwise they stay disabled until
            // showNetWorkUseless re-enables them.
            controlAdapter.setControlable(NetworkUtil.isNetworkConnected(mContext));
            controlAdapter.notifyDataSetChanged();
        }

        if (mListener != null) {
            // Pairs with the Replace_Title call that showCutVideopanel sends with the cut title
            // view; here the payload is null.
            mListener.onFragmentInteractionCallback("Replace_Title", null);
        }

        mPresenter.setSaveCutVideo(false);
        selectBeginTime = 0;
        selectEndTime = 0;
        mPresenter.setSelectRange(selectBeginTime, selectEndTime); // 将选择范围清空

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.exit_up_to_down);
        videoCutView.startAnimation(animation);
        videoCutView.setVisibility(View.GONE);
        downloadTv.setVisibility(View.GONE);
        datepickerContainer.setVisibility(View.VISIBLE);
        closeCutIv.setVisibility(View.GONE);
        // The voice control goes back to left, vertically centred. For these parent verbs
        // RelativeLayout only checks that the value is non-zero, so passing a view id acts as
        // true.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.rl_media_control);
        params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rl_media_control);
        rvVoiceControl.setLayoutParams(params);
        imPlay.setVisibility(View.VISIBLE);
        controlRv.setVisibility(View.VISIBLE);
        if (mPresenter.isCloudMode()) {
            playTimeViewRv.setVisibility(View.VISIBLE);
        }
        // The panel changes the layout height, so the host's scroll area is recomputed;
        // pauseScrollArea had replaced it while cutting.
        updateScrollArea();
    }

    /**
     * Builds the vertical date popup the first time it is needed. The first constructor argument,
     * the width, is WRAP_CONTENT in landscape and MATCH_PARENT in portrait, and the height always
     * fills. Later calls reuse the popup but re-bind listeners and reload data. It ends by calling
     * onItemSelected for the current play time, or for now when nothing plays.
     */
    private void initShowTimePicker() {
        if (mPresenter == null) return;
        boolean isLandScreen = mPresenter.isFullScreen();
        if (null == datePopWin) {
            int datePopHeight = isLandScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
            datePopWin = new PopupWindow(datePopHeight, WindowManager.LayoutParams.MATCH_PARENT);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.hardware_hemu_vertical_date_pop_win, null);
            datePopWin.setContentView(contentView);
        }
        myLogger.info("showTimePicker");
        View contentView = datePopWin.getContentView();
        // The back icon listener is set on every open; it only closes the popup.
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissTimePicker();
            }
        });

        // A current play time of 0 means nothing has played, so the popup opens on the current
        // clock instead.
        Date selectDatetime = new Date(System.currentTimeMillis());
        if (mPresenter.getCurrentPlayTime() != 0) {
            selectDatetime = new Date(mPresenter.getCurrentPlayTime());
        }
        verticalDateView = contentView.findViewById(R.id.dateView);
        RelativeLayout rv_datePicker = contentView.findViewById(R.id.rv_datePicker);
        if (rv_datePicker != null) {
            rv_datePicker.setVisibility(View.VISIBLE);
        }
        rv_datePicker = contentView.findViewById(R.id.rv_datePicker);
        currentSelectDateTv = contentView.findViewById(R.id.tv_select_time);
        if (rv_datePicker != null) {
            rv_datePicker.setVisibility(View.VISIBLE);
            // The date row opens CalendarFragment with colourList, so days with recordings are
            // marked, plus the currently shown date. Picking a day needs a connection and a day
            // different from the one shown.
            rv_datePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalendarFragment calendarFragment = CalendarFragment.newInstance(4, 90, colourList, false, showTimePickCalendar, mPresenter.isFullScreen());
                    calendarFragment.show(getParentFragmentManager(), "dialog.calendar");
                    calendarFragment.setOnMultiPurposeListener(new CalendarFragment.OnCalendarListener() {
                        @Override
                        public void onDateClick(Date date, boolean isFuture) {
                            calendarFragment.dismiss();
                            if (!NetworkUtil.isNetworkConnected(mContext)) {
                                showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                                return;
                            }

                            myLogger.debug(date.getYear() + "--" + date.getMonth() + "==" + date.getDay());
                            // 选择的仍是当前日期时不重复处理
                            if (TimeUtil.isSameDay(date.getTime(), showTimePickCalendar.getTime())) {
                                return;
                            }
                            onItemSelected(date);
                        }

                        @Override
                        public void onLoadMore(Date startDate, Date endDate, CalendarBase calendarView) {
                        }

                    });
                }
            });
        }
        // Runs the day logic once, so the popup opens with that day's data requested and the
        // vertical picker configured.
        onItemSelected(selectDatetime);
    }

    /**
     * Finds and configures the main views. It queries mPresenter directly, so devicePreparedInit
     * must already have produced one. controlRv and its layout manager must be set before
     * initplayerAndControlView creates the adapter. The click wiring and the status view come
     * last, because they depend on the views found above.
     */
    private void initView(View view) {
        mView = view;
        windowHelper = new WindowHelper(getActivity());
        mRootLayout = view.findViewById(R.id.root);
        // The starting player height is 16:9 from the screen width; a 1080 px wide screen gives
        // 607 px. reSizePlayerView replaces it once the real video size is known.
        mPlayerHeight = DensityUtil.getScreenWidth(getActivity()) * 9 / 16;
        progressBar = view.findViewById(R.id.rl_loading);
        volumeIv = view.findViewById(R.id.iv_volume);
        volumeIv.setVisibility(mPresenter.isVolumeSupported() ? View.VISIBLE : View.GONE);
        setVolumeView(mPresenter.isMute(), false);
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
        itemDecoration = new CameraBottomBtnSpaceItemDecoration(DensityUtil.dp2px(getActivity(), 15));
        controlRv.addItemDecoration(itemDecoration);
        initplayerAndControlView(view);
        // Measured once, at the first focus change while the view is visible. It records how much
        // width is left for the control row after the volume button. For example, volume at x=40
        // px with the container at 0 and width 60 px, plus a 31 dp margin of 93 px at 3x, uses 193
        // px; a 1080 px screen then leaves 887 px.
        volumeIv.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }

                int[] volumeLocation = new int[2];
                volumeIv.getLocationOnScreen(volumeLocation);

                int[] mediaLocation = new int[2];
                mediaControlRv.getLocationOnScreen(mediaLocation);

                // The listener removes itself after it has measured once. If focus first arrives
                // while the view is hidden, it stays attached and measures on a later change.
                volumeIv.getViewTreeObserver().removeOnWindowFocusChangeListener(this);

                int volumeWidth = volumeIv.getWidth();
                int margin = DensityUtil.dip2px(getActivity(), 31);

                int controlRvMaxWidth = volumeLocation[0] - mediaLocation[0] + volumeWidth + margin;
                maxControlRvWidth = DensityUtil.getScreenWidthPixels() - controlRvMaxWidth;

                List<String> functions = mPresenter.getControlFunctions();
                if (functions != null) {
                    updateControlViewDecoration(functions);
                }
            }
        });
        // After 200 ms, once layout has had a chance to run, the timeline is placed at the current
        // clock.
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.updateTimelinePosition(System.currentTimeMillis());
                }
            }
        }, 200L);
        statusView = view.findViewById(R.id.rl_status);
        statusTv = (TextView) view.findViewById(R.id.tv_status);
        defaultIv = (ImageView) view.findViewById(R.id.iv_default);
        // A presenter resource id of 0 means it has no offline background, so the layout default
        // stays.
        if (mPresenter != null && defaultIv != null) {
            if (mPresenter.getOfflineBackground() != 0) {
                defaultIv.setImageResource(mPresenter.getOfflineBackground());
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
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        sleepTv = view.findViewById(R.id.tv_sleep_text);
        noVideoView = view.findViewById(R.id.ll_no_video);
        tvNoVideo = view.findViewById(R.id.tv_no_video);
        ivNoVideo = view.findViewById(R.id.iv_no_video);
        toOpenCloudTv = view.findViewById(R.id.tv_go_to_order);
        ivCloudWarring = view.findViewById(R.id.iv_cloud_warring);
        detector = new GestureDetectorCompat(getActivity(), this);
        screenShotPopView = view.findViewById(R.id.iv_screen_shot_popview);
        screentShorPic = view.findViewById(R.id.rv_scrent_short);
        // Touches on the preview go to the gesture detector, which dismisses on scroll and opens
        // the album on single tap.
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

        // The seek bar's thumb card is styled by child id; without that child the defaults remain.
        CardView cardView = mVerticalSeekBar.findViewById(R.id.thumbCardView);
        if (cardView != null) {
            cardView.setCardElevation(0);
            cardView.setBackgroundColor(getResources().getColor(R.color.hardware_bg_temp_color));
        }

        ImageView placerHolder = mVerticalSeekBar.findViewById(R.id.thumbPlaceholder);
        if (placerHolder != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) placerHolder.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(mContext, 1);
            placerHolder.setLayoutParams(layoutParams);
        }

        addScaleIv = (ImageView) view.findViewById(R.id.iv_add_scale);
        if (addScaleIv != null) {
            // Each press raises the zoom by 24, capped at 240: 216 becomes 240, and 240 stays 240.
            // The bar and the presenter are updated together, and the hide timer restarts.
            addScaleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // Each press lowers the zoom by 24, floored at 1: 24 becomes 0 and is clamped
                    // to 1. The floor keeps the scale positive.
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
        // The seek bar takes Kotlin lambdas, so these handlers return Unit.
        mVerticalSeekBar.setOnProgressChangeListener(CameraPlaybackFragment.this::onSeekProgressChanged);
        mVerticalSeekBar.setOnReleaseListener(CameraPlaybackFragment.this::onSeekReleased);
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
        // On focus change, portrait screens recompute the host scroll area. Recording is skipped
        // because recordStatusChange blocks the area while recording.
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
        noticeListAdapter = new NoticelistAdapter(mContext, mControlModel, type);
        // The adapter listens for thumbnails; onDestroyView removes it again so the manager drops
        // the reference.
        ThumbnailManager.getInstance().addListener(noticeListAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeListRv.setLayoutManager(manager);
        noticeListRv.addItemDecoration(new DividerItemDecoration(mContext, 1, DensityUtil.dp2px(mContext, 8), R.color.transparent, 1, 1, 0));
        noticeListRv.setAdapter(noticeListAdapter);
        noticeListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Thumbnails are requested only once scrolling settles, for the first to last
                    // visible positions, and only when the list has data.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        if (noticeListAdapter != null) {
                            List<NoticeInfoWrapper> dataSource = noticeListAdapter.getListData();
                            if (dataSource.size() > 0) {
                                mPresenter.loadThumbnails(firstVisible, lastVisible, dataSource);
                            }
                        }
                    }
                }
            }
        });
        noticeListAdapter.setLayoutManager(manager);
        noticeListAdapter.setNoticeSelectListener(this);
        // Turning off change animations stops item rebinds for a moved highlight from
        // cross-fading.
        SimpleItemAnimator animator = (SimpleItemAnimator) noticeListRv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Head and foot padding depend on the date strip height; reSizePlayerView calls this again
        // after the player is resized.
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
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back key leaves full screen instead of closing the page
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back in full screen only leaves full screen and consumes the key; in portrait
                // the key passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && mPresenter.isFullScreen()) {
                    switchFullScreen(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the presenter to build its player view inside the playback container and its timeline
     * view, which replaces the placeholder. It then creates a control adapter for the presenter's
     * functions. switchDevice and switchToZyCardPlayback call it again so the new presenter gets
     * fresh views. SD player views stay hidden until the fragment is visible; ZDK ones are shown
     * at once.
     */
    private void initplayerAndControlView(View view) {
        mPlayViewContainer = view.findViewById(R.id.container_playback);
        playView = mPresenter.createPlayerView(mPlayViewContainer);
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
        View timeLineView = mPresenter.createTimelineView();
        if (timeLineView != null) {
            swapper.replaceView(timelineViewContainer, timeLineView);
        }
        setTimeLineView();

        controlAdapter = new CameraPlayControlAdapter(getActivity(), this, mPresenter);
        // Controls start disabled; onPlay enables them once playback starts.
        controlAdapter.setControlable(false);
        List<String> datalist = mPresenter.getControlFunctions();

        controlAdapter.setDataItems(datalist);
        controlRv.setAdapter(controlAdapter);
    }

    /**
     * The cut panel stores which end is being edited as Boolean tags on the two frame images:
     * begin true and end false means the begin is being set. If either tag is null, as before the
     * panel first opens, this is false.
     */
    private boolean isSetBeginCutTime() {
        return beginTimeImgIv.getTag() != null && endTimeImgIv.getTag() != null &&
                (boolean) beginTimeImgIv.getTag() && !(boolean) endTimeImgIv.getTag();
    }

    /**
     * Mirror of isSetBeginCutTime: begin tag false and end tag true means the end is being set.
     */
    private boolean isSetEndCutTime() {
        return beginTimeImgIv.getTag() != null && endTimeImgIv.getTag() != null &&
                !(boolean) beginTimeImgIv.getTag() && (boolean) endTimeImgIv.getTag();
    }

    // 播放速度只取5的倍数，小于等于0时按1处理
    private Unit onSeekProgressChanged(Integer progress) {
        // Dragging first stops the hide timer so the bar cannot vanish mid-drag. Positive values
        // apply only at multiples of 5: 37 is ignored, 40 is applied. Values of 0 or less apply as
        // 1.
        if (mPresenter == null) {
            return null;
        }
        myLogger.info("mVerticalSeekBar progressChange : " + progress);
        stopSeeKBarTimer();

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
        mPresenter.setTimelineScale(tmpProgress);
        return null;
    }

    /**
     * Release applies the raw value without snapping to 5 and restarts the five-second hide timer.
     */
    private Unit onSeekReleased(Integer progress) {
        if (mPresenter == null) {
            return null;
        }
        myLogger.info("mVerticalSeekBar OnReleaseChange : " + progress);
        seekBarProgress = progress;
        mPresenter.setTimelineScale(progress);
        startSeekBarTimer();
        return null;
    }

    /**
     * Packs the arguments under the keys that initViewsAndEvents, canSwitch and switchDevice read
     * back. "device.id" is later used as the raw ZDK id.
     */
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

    /**
     * Shows `date` in the popup title and marks events and sections as not loaded, so
     * updateTimepickerState keeps the day button disabled until both arrive. It then requests that
     * day's selection and events. If the vertical picker exists, it sets the picker range and
     * event markers and installs the time-pick handler that finds playable video.
     */
    private void onItemSelected(final Date date) {
        if (mPresenter == null) {
            return;
        }
        showTimePickCalendar = date;
        if (currentSelectDateTv != null) {
            currentSelectDateTv.setText(dateFormate.format(showTimePickCalendar.getTime()));
        }
        mPresenter.setEventsLoaded(false);
        mPresenter.setSectionsLoaded(false);
        mPresenter.requestTimelineSelection(date.getTime(), false, true, false);
        mPresenter.requestTimelineEvents(date.getTime(), false);

        if (verticalDateView != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(showTimePickCalendar);
            // dayAgo keeps the exact clock time 90 days earlier. Minutes, seconds and milliseconds
            // are cleared only afterwards, so `today` and the second range argument are that same
            // day truncated to the hour. A pick at 14:37:12 gives dayAgo 14:37:12 and today
            // 14:00:00, both 90 days back.
            calendar.add(Calendar.DATE, -90);
            final Date dayAgo = calendar.getTime();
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

                    // The handler does nothing while the device is offline, apart from the wifi
                    // check above.
                    if (mPresenter.isOnline()) {
                        mPresenter.requestTimelineSelection(date.getTime(), false, false, false);
                        mPresenter.requestTimelineEvents(date.getTime(), false);
                        long position = date.getTime();

                        // A section or notice starting up to 3599000 ms after the picked time
                        // still counts as playable, so a pick just before a recording jumps ahead
                        // to it.
                        long tiemoutTime = 3599000;
                        long latestStartTime = position + tiemoutTime;
                        // Future picks and picks before `today` are refused with toasts. A pick
                        // between `today` and dayAgo is moved up to dayAgo.
                        if (position > System.currentTimeMillis()) {
                            ToastUtil2.showInfoRes(R.string.hardware_hemu_no_video_in_ctrrent_time1);
                        } else if (position < today.getTime()) {
                            ToastUtil2.showInfo(String.format(CameraPlaybackFragment.this.getString(R.string.hardware_hemu_cloud_choice_time_out), Integer.valueOf(90)));
                        } else {
                            if (position < dayAgo.getTime()) {
                                position = dayAgo.getTime();
                            }
                            boolean isExistenceVideo = false;
                            long sectionTime = System.currentTimeMillis();
                            long tiemoutSectionTime = sectionTime;
                            String sectionHost = "";
                            // A section that contains the position wins and ends the loop.
                            // Otherwise the earliest section starting after the position, within
                            // the window and before the current clock is kept. With a pick at
                            // 10:00, sections 10:20-10:40 and 10:50-11:00 give 10:20; a section
                            // 9:50-10:10 gives 10:00 itself.
                            if (mPresenter.getSections() != null)
                                for (SectionInfoWrapper sectionInfo : mPresenter.getSections()) {
                                    // 最近有缓存录像
                                    if (sectionInfo.getStartTime() <= position && position < sectionInfo.getEndTime()
                                            || sectionInfo.getStartTime() > position && sectionInfo.getStartTime() <= latestStartTime) {
                                        isExistenceVideo = true;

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
                            // Alarm notices are searched only for SD presenters and only when no
                            // section matched, with the same contain-or-next rule. Their alarm
                            // file URL becomes the play region.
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

                            // A match sets the region, shows buffering, moves the date strip and
                            // starts playback at the found time with no resume offset. It then
                            // refreshes the notice highlight and closes the popup.
                            if (isExistenceVideo) {
                                isExistencePlayBackVideo = true;
                                mPresenter.setPlayRegion(sectionHost);
                                showBuffering(true);
                                if (datePicker != null) {
                                    datePicker.setSelectedData(new Date(sectionTime));
                                }
                                mPresenter.setResumeTime(0);
                                mPresenter.playBackAtTime(sectionTime, sectionTime, false, true);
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
     * Handles the end of a timeline move, whether from a scroll, a date change or a cloud status
     * change. It restarts the label-hide timer or stores the cut time, and may swap SD/ZDK at the
     * boundary and return. Otherwise it requests events and either plays the spot or reloads or
     * shows no video, depending on what is loaded. synchronized serialises calls because they
     * arrive from several callbacks.
     */
    private synchronized void onScrollChangeEnd(long currentCutTime, TimelineInfo timeinfo) {
        // Only the newest scroll may hide the label, so any earlier hide timer is cancelled first.
        if (timeLinetimer != null) {
            timeLinetimer.cancel();
        }
        if (!isCutVideo) {
            currentNoticeLv.setVisibility(View.GONE);
            currentPlayTimeRv.setVisibility(View.VISIBLE);
            // The task cancels its own timer after firing and posts the hide to the main thread,
            // because TimerTask runs on the Timer's thread.
            final Timer timer = new Timer();
            timeLinetimer = timer;
            timelineTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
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
            timeLinetimer.schedule(timelineTask, 3000);
        } else {
            this.currentCutTime = currentCutTime;
            if (null != currentPlayTimeRv) {
                currentPlayTimeRv.setVisibility(View.GONE);
            }
        }

        if (mPresenter.getSections() != null && mPresenter.getSections().size() > 0) {
            isExistencePlayBackVideo = true;
        }
        // Outside cut mode in cloud playback, a ZDK presenter moved before updateTime hands over
        // to SD, and an SD presenter moved to updateTime or later hands over to ZDK. A successful
        // switch returns and the new presenter takes over. If canSwitch refuses, the old presenter
        // continues with its player destroyed.
        if (!isCutVideo && needSwitchDevice && mPresenter.isCloudMode()) {
            if (currentCutTime < updateTime && type == CommonNoticeModel.TYPE_ZDK) {
                if (mPresenter != null) {
                    mPresenter.destroyVideoPlayer();// 清除上次播放的内容
                }
                if (canSwitch(CommonNoticeModel.TYPE_SD)) {
                    switchDevice(CommonNoticeModel.TYPE_SD, currentCutTime);
                    return;
                }
            } else if (currentCutTime >= updateTime && type == CommonNoticeModel.TYPE_SD) {
                if (mPresenter != null) {
                    mPresenter.destroyVideoPlayer();// 清除上次播放的内容
                }
                if (canSwitch(CommonNoticeModel.TYPE_ZDK)) {
                    switchDevice(CommonNoticeModel.TYPE_ZDK, currentCutTime);
                    return;
                }
            }
        }

        mPresenter.requestTimelineEvents(currentCutTime, false);

        // For a spot without video, the TimePeriod containing the time is found; the last match
        // wins. With no match, an empty TimePeriod is used for the loaded checks.
        if (!timeinfo.isExistenceVideo()) {
            mPresenter.setTipsShown(false);
            ArrayList<TimePeriod> periods = mPresenter.getTimePeriods();
            TimePeriod periodPlay = new TimePeriod();
            for (TimePeriod period : periods) {
                if (period.getStartTime() <= currentCutTime && currentCutTime < period.getEndTime()) {
                    periodPlay = period;
                }
            }

            // 当前时间点没有已加载过,播放这个时间点
            if (mPresenter.isCloudMode() && !periodPlay.isCloudLoaded() || (!mPresenter.isCloudMode() && !periodPlay.isCardLoaded())) {

                mPresenter.setResumeTime(0);
                mPresenter.destroyVideoPlayer();
                mPresenter.requestTimelineSelection(currentCutTime, true, false, false);
            } else {
                if (mPresenter.isCloudMode() && datePicker != null) {
                    long startTime = datePicker.getSelectedIndex().getTime();
                    if (startTime != 0) {
                        updateNoticelist(TimeUtil.startOfDayMillis(startTime));
                    }

                }
                mPresenter.requestTimelineSelection(currentCutTime, false, false, false);
                if (mPresenter.isSectionsLoaded() && mPresenter.getSections().size() > 0) {
                    showNoVideo(timeinfo);
                    mPresenter.destroyVideoPlayer();
                }
            }

        } else {
            // With video at the spot, tips are marked shown, the status texts cleared and playback
            // started there. The scrolled time is also stored as the resume time.
            mPresenter.requestTimelineSelection(currentCutTime, false, false, false);
            mPresenter.setTipsShown(true);
            allStateGone();
            if (mPresenter.isSectionsLoaded()) {
                showBuffering(true);
            }
            myLogger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE: region:==" + timeinfo.getRegion());
            mPresenter.setPlayRegion(timeinfo.getRegion());
            mPresenter.setResumeTime(currentCutTime);
            mPresenter.playBackAtTime(currentCutTime, System.currentTimeMillis(), false, true);
        }
        // The notice strip and the control enabled states are refreshed on every path that did not
        // return early.
        updatePlayNoticeList(currentCutTime, timeinfo, true);
        updateControlView();
    }

    /**
     * While cutting or recording, the host receives Bounds(0, 1, 0, 1) in place of the real page
     * area; updateScrollArea restores it.
     */
    private void pauseScrollArea() {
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
        beginlayoutParams.height = DensityUtil.dpToPx(mContext, beginImgHeigth);
        beginlayoutParams.width = DensityUtil.dpToPx(mContext, beginImgWidth);
        beginTimeImgIv.setLayoutParams(beginlayoutParams);

        if (beginImg != null) {
            beginTimeImgIv.setImageResource(R.drawable.hardware_camera_offline_bg);
        }

        ViewGroup.LayoutParams endLayoutParams = endTimeImgIv.getLayoutParams();
        endLayoutParams.height = DensityUtil.dpToPx(mContext, endImgHeigth);
        endLayoutParams.width = DensityUtil.dpToPx(mContext, endImgWidth);
        endTimeImgIv.setLayoutParams(endLayoutParams);

    }

    /**
     * Puts the cut panel into begin-editing: tags true and false, highlight on the begin frame,
     * begin time label and marker line shown. The prompt asks for a begin time. If any required
     * view is missing, nothing changes.
     */
    private void setBeginTime() {
        if (setBeginTimeContainer == null || beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null || setCuttimeContainer == null || setCutTimeTv == null || cutBeginTimeTv == null || cutEndTimeTv == null || begainTimeLine == null || endTimeLine == null) {
            return;
        }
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

    /**
     * Portrait only. Shared devices get an invisible container, which keeps its space. An active
     * order shows the go-to-cloud image. Otherwise live mode shows the shared advert and non-live
     * mode the plain advert.
     */
    private void setCloudAdver() {
        if (mPresenter == null || mPresenter.isFullScreen() || rvCloudAdverContainer == null || ivToCloudAdver == null
                || ivCloudAdver == null || ivSharedToCloudAdver == null) {
            return;
        }
        if (!mPresenter.isShareDevice()) {
            rvCloudAdverContainer.setVisibility(View.VISIBLE);
            if ("in_use".equals(mPresenter.getOrderStatus())) {
                ivToCloudAdver.setVisibility(View.VISIBLE);
                ivCloudAdver.setVisibility(View.GONE);
                ivSharedToCloudAdver.setVisibility(View.GONE);
            } else {
                ivToCloudAdver.setVisibility(View.GONE);
                ivCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.GONE : View.VISIBLE);
                ivSharedToCloudAdver.setVisibility(mPresenter.isLiveMode() ? View.VISIBLE : View.GONE);
            }
        } else {
            rvCloudAdverContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the overlays for the current presenter state. Without a control model, only the
     * status view is toggled on sections being loaded. Online cloud playback may show the no-cloud
     * state, swaps advert and notice list and re-applies date flags. Online card playback hides
     * the list, shows the advert and clears date flags. Offline devices are left for
     * showOfflineTip.
     */
    private void setDeviceStatusView() {
        if (statusView == null) {
            return;
        }
        if (mControlModel == null) {
            statusView.setVisibility(!mPresenter.isSectionsLoaded() ? View.VISIBLE : View.GONE);
        } else {
            if (mPresenter.isOnline()) {
                if (mPresenter.isCloudMode()) {

                    // No active order and no known video means there is nothing to play, so the
                    // no-cloud panel is shown.
                    if (!mPresenter.getOrderStatus().equals("in_use") && !isExistencePlayBackVideo) {
                        showNoCloud();
                    }

                    if (mPresenter != null && !mPresenter.isFullScreen() && ivCloudAdver != null && ivSharedToCloudAdver != null) {
                        if ("in_use".equals(mPresenter.getOrderStatus()) || mPresenter.isShareDevice()) {
                            noticeListRv.setVisibility(View.VISIBLE);
                            rvCloudAdverContainer.setVisibility(View.INVISIBLE);
                        } else {
                            // For unordered, unshared devices, the advert replaces the notice list
                            // until the presenter has shown its tips.
                            if (!mPresenter.isTipsShown()) {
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

                    if (flagDateMap != null && flagDateMap.size() > 0) {
                        updateFlagDate(flagDateMap);
                    }
                } else {
                    noticeListRv.setVisibility(View.GONE);
                    statusView.setVisibility(!mPresenter.isSectionsLoaded() ? View.VISIBLE : View.GONE);
                    setCloudAdver();
                    // Card playback has no cloud day flags, so the date strip and calendar marks
                    // are cleared.
                    updateFlagDate(null);
                }
            }
        }
    }
    /**
     * Restyles the zoom bar for the given orientation. It sets the icons and thumb, restores the
     * thumb position from seekBarProgress and sets the choice icon from its open-state tag. The
     * bottom margin is 13 dp in full screen and 24 dp otherwise.
     */
    private void setSeekBar(boolean isLandscape) {
        if (mVerticalSeekBar == null || seekBarRv == null || mPresenter == null || redScaleIv == null || addScaleIv == null
            ) {
            return;
        }
        redScaleIv.setImageResource(isLandscape ? R.drawable.hardware_icon_fullscreen_mini : R.drawable.hardware_icon_canledarmax_mini);
        addScaleIv.setImageResource(isLandscape ? R.drawable.hardware_icon_canledarmax_fullscreen_fullscreen_max : R.drawable.hardware_icon_canledarmax_max);

        mVerticalSeekBar.setThumbPlaceholderDrawable(getResources().getDrawable(isLandscape?R.drawable.hardware_selector_btn_circle_13_white:R.drawable.hardware_selector_btn_circle_blue));
        mVerticalSeekBar.setShowThumb(true);
        mVerticalSeekBar.setProgress((int) seekBarProgress);
        seekBarRv.setBackgroundResource(mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreenbg: R.drawable.hardware_icon_canledarmax_bg);
        if (seekBaChoiceIv != null) {
            if (seekBaChoiceIv.getTag() != null && (boolean) seekBaChoiceIv.getTag()) {
                seekBaChoiceIv.setContentDescription("关闭");
                seekBaChoiceIv.setImageResource(mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen_close:R.drawable.hardware_icon_canledamax_close);
            } else {
                seekBaChoiceIv.setContentDescription("放大");
                seekBaChoiceIv.setImageResource(mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen:R.drawable.hardware_icon_canledarmax);
            }
        }
        View progress = mVerticalSeekBar.findViewById(R.id.barBackground);
        CardView bar = mVerticalSeekBar.findViewById(R.id.barCardView);
        if (progress != null && bar != null) {
            progress.setBackground(getResources().getDrawable(isLandscape ? R.drawable.bg_white_2_5_corner:R.drawable.bg_black_2_5_corner));
            bar.setBackgroundColor(getResources().getColor(R.color.hardware_bg_temp_color));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvSeekbarRv.getLayoutParams();
        params.bottomMargin = DensityUtil.dpToPx(mContext, mPresenter.isFullScreen()?13.0F:24.0F);
        rvSeekbarRv.setLayoutParams(params);
    }

    /**
     * Runs when the fragment pauses. SD player views are hidden and ZDK views kept, with the
     * default image on top. An open zoom bar is closed and a visible screenshot preview dismissed.
     */
    private void setOnpauseView() {
        if(type==CommonNoticeModel.TYPE_SD||type==2){
            if (playView != null) {
                playView.setVisibility(View.GONE);
            }
        }else if(type==CommonNoticeModel.TYPE_ZDK){
            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
        }
        if(defaultIv!=null) {
            defaultIv.setVisibility(View.VISIBLE);
        }
        if (seekBarRv != null && seekBarRv.getVisibility() == View.VISIBLE){
            setSeekBarChoiceView(false);
        }

        if (screenShotPopView != null && screenShotPopShown) {
            dismissScreentShorPic();
        }
    }

    /**
     * The icon's tag stores whether the zoom bar is open; onClick and setSeekBar read it. Opening
     * starts the five-second hide timer, and closing stops it.
     */
    private void setSeekBarChoiceView(boolean isShow) {
        seekBaChoiceIv.setTag(isShow);
        seekBaChoiceIv.setImageResource(isShow?mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen_close:R.drawable.hardware_icon_canledamax_close:mPresenter.isFullScreen()?R.drawable.hardware_icon_canledarmax_fullscreen:R.drawable.hardware_icon_canledarmax);
        seekBarRv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if(isShow){
            seekBaChoiceIv.setContentDescription("关闭");
            startSeekBarTimer();
        }else {
            seekBaChoiceIv.setContentDescription("放大");
            stopSeeKBarTimer();
        }

    }


    /**
     * Shows the timeline, hides the date strip in full screen and lets the presenter lay out its
     * timeline view again.
     */
    private void setTimeLineView() {
        if (mPresenter != null&&mTimelineContainer!=null&&datePicker!=null) {
            mTimelineContainer.setVisibility(View.VISIBLE);
            datePicker.setVisibility(mPresenter.isFullScreen()?View.GONE:View.VISIBLE);
            mPresenter.initTimelineView();
        }
    }

    /**
     * Puts the cut panel into end-editing: the end label shows currentCutTime, the marker lines
     * swap and the tags become false and true, so isSetEndCutTime holds. The prompt asks for an
     * end time.
     */
    private void setEendTime() {
        if ( setBeginTimeContainer == null ||
            beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null || setCuttimeContainer == null || setCutTimeTv == null  || cutBeginTimeTv == null || cutEndTimeTv == null||begainTimeLine==null||endTimeLine==null) {
            return;
        }
        cutBeginTimeTv.setVisibility(View.GONE);

        cutEndTimeTv.setVisibility(View.VISIBLE);
        cutEndTimeTv.setText(playTimeFormat.format(currentCutTime));

        begainTimeLine.setVisibility(View.GONE);
        endTimeLine.setVisibility(View.VISIBLE);

        beginTimeImgIv.setTag(false);
        endTimeImgIv.setTag(true);
        setEndTimeContainer.setBackgroundResource(R.drawable.hardware_shape_blue_10r);
        setBeginTimeContainer.setBackgroundResource(R.color.transparent);
        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_end_time);
    }

    /**
     * Flips the mute state, applies it, saves it and refreshes both the control row and the volume
     * icon with an announcement. The guard above blocks the change while playing at any speed
     * other than 1.0.
     */
    private void setMute() {
        // the volume can only be changed at normal speed
        if (mPresenter.isPlaying() && mPresenter.getPlaybackSpeed() != 1.0) {
            showMsgToast(R.string.hardware_hemu_other_speed_can_not_change_voice);
            return;
        }
        boolean mute = !mPresenter.isMute();
        mPresenter.isFullScreen();
        mPresenter.setMute(mute);
        mPresenter.saveMute(mute);
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
        setVolumeView(mute, true);
    }




    /**
     * Shows a five-second snackbar after a cut is saved; its action hides the container and runs
     * the listener. The passed view is only checked for null before being replaced by a freshly
     * inflated layout. The coordinator is made visible before that check.
     */
    private void showCutVideoSnackBar(View view, final View.OnClickListener clickListener) {
        myLogger.debug("showCollectSnackBar");
        mCoordinatorLayout.setVisibility(View.VISIBLE);
        if (view == null) {
            return;
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.hardware_sd_cutvideo_success_snackbar_view, null);
        TextView  iv_goto_album =view.findViewById(R.id.iv_goto_album);
        iv_goto_album.setText("回看剪辑已成功保存至设备相册");
        SnackBarBuilder snackBarBuilder = SnackBarBuilder.make(mCoordinatorLayout, "", 5000);
        snackBarBuilder.setAction(getResources().getString(R.string.hardware_hemu_camera_goto_see), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoordinatorLayout.setVisibility(View.GONE);
                clickListener.onClick(v);

            }
        }).setBackground(getResources().getDrawable(R.drawable.hardware_shape_sd_firmware_update_solid_black)).setHeight(DensityUtil.dip2px(mContext, 77)).addView(view, 0, 77).setActionTextColor(getResources().getColor(R.color.hardware_cor6)).setActionSize(DensityUtil.dip2px(mContext, 68.0F), DensityUtil.dpToPx(mContext, 32.0F)).setActionTextSize(getResources().getDimension(R.dimen.hardware_font_size14))
            .setActionBackground(getResources().getDrawable(R.drawable.selector_smallbtn_fill_color2_1));

        // The snackbar view sits 15 dp above the bottom.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackBarBuilder.getSnackbar().getView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 15.0F));
        snackBarBuilder.getSnackbar().getView().setLayoutParams(layoutParams);
        snackBarBuilder.show();
    }

    /**
     * Enters cut mode. A playing player is released and remembered, the range reset and the
     * controls disabled. The host gets the cut title view, and the begin end starts at the current
     * play time. The set-time button is enabled only with video and no spinner. Download stays
     * disabled until a valid range exists, and the scroll area is blocked.
     */
    private void showCutVideopanel() {
        if (mPresenter==null||tvCutTimeLength == null || setBeginTimeContainer == null || beginTimeImgIv == null || setEndTimeContainer == null || endTimeImgIv == null || setCuttimeContainer == null || setCutTimeTv == null || beginTimeTv == null || endTimeImgTv == null || videoCutView == null|| cutBeginTimeTv == null || cutEndTimeTv == null||begainTimeLine==null||endTimeLine==null) {

            return;
        }
        stopQuesTimer();
        if(!mPresenter.isPaused()){
            stopPlayerToCut = true;
            mPresenter.releasePlayer();
        }
        isCutVideo=true;

        selectBeginTime=0;
        selectEndTime=0;

        tvCutTimeLength.setVisibility(View.VISIBLE);
        tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_tip);
        if (controlAdapter!=null){
            controlAdapter.setControlable(false);
            controlAdapter.notifyDataSetChanged();
        }

        begainTimeLine.setVisibility(View.VISIBLE);
        endTimeLine.setVisibility(View.GONE);

        cutBeginTimeTv.setVisibility(View.VISIBLE);
        cutEndTimeTv.setVisibility(View.GONE);

        selectTimeAvailable=true;

        View  titleView = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_activity_cateye_play_vertical_new_cut_video_title_pannel, null);
        if(mListener!=null&&titleView!=null) {
            mListener.onFragmentInteractionCallback("Replace_Title", titleView);
        }
        mPresenter.setSaveCutVideo(true);
        currentCutTime=mPresenter.getCurrentPlayTime();
        cutBeginTimeTv.setText(playTimeFormat.format(currentCutTime));
        beginTimeImgIv.setTag(true);
        setBeginTimeContainer.setBackgroundResource(R.drawable.hardware_shape_blue_10r);
        beginTimeImgIv.setImageResource(R.drawable.hardware_camera_offline_bg);
        beginImg = null;
        beginTimeTv.setVisibility(View.VISIBLE);
        beginTimeTv.setText(getResources().getString(R.string.hardware_hemu_begin));

        setEndTimeContainer.setBackgroundResource(R.color.transparent);
        endTimeImgIv.setImageResource(R.drawable.hardware_camera_offline_bg);
        endTimeImgIv.setTag(false);
        endTimeImgTv.setVisibility(View.VISIBLE);
        endTimeImgTv.setText(getResources().getString(R.string.hardware_hemu_end));
        setCutTimeTv.setText(R.string.hardware_hemu_video_cut_set_begin_time);
        // Frames can be captured only when video exists and nothing is loading.
        ViewUtils.setViewEnabledWithAlpha(setCuttimeContainer, mPresenter.hasVideo()&&progressBar.getVisibility()!=View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,R.id.rl_media_control);
        rvVoiceControl.setLayoutParams(layoutParams);
        imPlay.setVisibility(View.GONE);
        downloadTv.setVisibility(View.VISIBLE);
        closeCutIv.setVisibility(View.VISIBLE);
        controlRv.setVisibility(View.GONE);

        datepickerContainer.setVisibility(View.GONE);
        ViewUtils.setViewEnabledWithAlpha(downloadTv, false);
        final Animation animUp = AnimationUtils.loadAnimation(mContext, R.anim.enter_down_to_up);

        videoCutView.setVisibility(View.VISIBLE);
        videoCutView.startAnimation(animUp);

        playTimeViewRv.setVisibility(View.GONE);
        pauseScrollArea();
    }

    /**
     * The dialog is built on the first call, and later calls only show it again. Its confirm
     * action therefore keeps the listener from the first call. The continue button does nothing.
     */
    private void showCancelCutConfirmDialog(final View.OnClickListener clickListener) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if(mContext.isFinishing()){
                    return;
                }
                if (cancelCutDialog == null) {
                    cancelCutDialog = CommonDialogs.createBottomChoiceDialogCancelable(mContext, getResources().getString(R.string.hardware_if_cancel_cut), getResources().getString(R.string.hardware_cut_continue), getResources().getString(R.string.hardware_cancel_cut), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dissmisCancelCutConfirmDialog();
                            clickListener.onClick(v);
                        }
                    }, 1, false, false);
                } else {
                    if (!cancelCutDialog.isShowing()) {
                        cancelCutDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Asks the user to confirm stopping a recording. Full screen uses a custom full-height dialog
     * at bottom-right; portrait uses the common bottom choice dialog. Confirming stops the
     * recording, runs makeSureListener and closes the dialog. In full screen, cancel runs
     * onCancelListener.
     */
    private void showCancelRecodConfirmDialog(final View.OnClickListener makeSureListener, final View.OnClickListener onCancelListener, final String message) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mPresenter.isFullScreen()) {
                    cancelRecodDialog = new Dialog(getActivity(), R.style.shareDialogTheme){
                        @Override
                        public void show() {
                            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // show without focus so the system bars stay hidden in landscape
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                super.show();
                                windowHelper.hideSystemUi(getWindow().getDecorView());
                                // The focus block is lifted right after showing, so the dialog can
                                // take taps while the bars stay hidden.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            } else {
                                super.show();
                                windowHelper.hideSystemUi(getWindow().getDecorView());
                            }
                        }
                    };
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_dialog_warn_check, null);
                    Window window = cancelRecodDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    window.setContentView(view);
                    window.setWindowAnimations(mPresenter.isFullScreen()?R.style.Hardware_HeMu_Pop_Land: R.style.Hardware_HeMu_Pop_Port);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    TextView dismiss_edit = (TextView) view.findViewById(R.id.tv_warn);
                    tv_title.setText(R.string.hardware_is_recoing_warning4);
                    dismiss_edit.setText(R.string.hardware_dismiss_recoing_exit_dialog);
                    cancelRecodDialog.setCanceledOnTouchOutside(false);
                    TextView text = (TextView) view.findViewById(R.id.tv_cancel);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel forwards only if the dialog is still showing, so a double tap
                            // cannot run onCancelListener twice.
                            if (cancelRecodDialog.isShowing()) {
                                cancelRecodDialog.dismiss();
                                onCancelListener.onClick(v);
                            }
                        }
                    });
                    dismiss_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.stopRecord();
                            makeSureListener.onClick(v);
                            cancelRecodDialog.dismiss();
                        }
                    });
                    // Not cancelable, so back cannot dismiss it; one of the two buttons must be
                    // picked.
                    cancelRecodDialog.setCancelable(false);
                    cancelRecodDialog.show();
                    view.invalidate();
                } else {
                    cancelRecodDialog = CommonDialogs.createBottomChoiceDialogCancelable(getActivity(), message, getResources().getString(R.string.cancel), getResources().getString(R.string.hardware_dismiss_recoing_exit_dialog), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.stopRecord();
                            makeSureListener.onClick(v);
                            cancelRecodDialog.dismiss();
                        }
                    }, 1, false, false);

                }
            }
        });
    }

    /**
     * 显示删除录像的确认弹窗
     */
    private void showDeleteVideoConfrimDialog(final View.OnClickListener listener) {
        // The delete label uses the presenter's selected date as yyyy-MM-dd, or an empty string
        // when that date is 0. The dialog is rebuilt on each call.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mContext.isFinishing()) return;
                if (null != mPresenter) {
                    long end_long = mPresenter.getSelectedDate();

                    String tiem_str = "";
                    if (end_long != 0) {
                        tiem_str = deleteTimeFormat.format(end_long);
                    }
                    deleteSectionDialog = CommonDialogs.createBottomChoiceDialogCancelable(mContext, getResources().getString(R.string.hardware_delete_video_warning),
                            getResources().getString(R.string.hardware_cancel), getResources().getString(R.string.hardware_delete_video, tiem_str),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dissmisDeleteVideoConfrimDialog();
                                    listener.onClick(v);
                                }
                            }, 1, false, false);
                }
            }
        });
    }
    /**
     * Builds a 172 by 50 dp popup that cannot be touched or focused, placed left of the preview
     * and centred on it. x is the preview's left edge minus the popup width. y is the preview's
     * top plus half its height minus 25 dp: a preview at y=1500 px with height 300 px gives 1650
     * px less 75 px at 3x, so 1575 px.
     */
    private void showShotVideoTip() {
        if (shortVideoTip == null) {
            shortVideoTip = new PopupWindow(DensityUtil.dip2px(mContext, 172), DensityUtil.dip2px(mContext, 50));
            View shortView = LayoutInflater.from(mContext).inflate(R.layout.hardware_view_short_video_tip, null);
            shortVideoTip.setContentView(shortView);
            shortVideoTip.setFocusable(false);
            shortVideoTip.setTouchable(false);
            shortVideoTip.setOutsideTouchable(false);
        }
        int location[] = new int[2];
        if (null != screentShorPic) {
            screentShorPic.getLocationOnScreen(location);
            int x = location[0] - shortVideoTip.getWidth();
            int y = location[1] + screentShorPic.getHeight() / 2;
            shortVideoTip.showAtLocation(screentShorPic, Gravity.LEFT | Gravity.TOP, x, y - DensityUtil.dip2px(mContext, 25));
        }
    }

    /**
     * Shows the speed chooser. The dialog and adapter are built once, and the adapter's
     * full-screen flag is refreshed. Content, list and window layout are rebuilt each time: 280 dp
     * wide, full height, bottom-right in full screen, or full width at the bottom in portrait. The
     * current speed is preselected before showing.
     */
    private void showSpeedPopWin() {
        if (mSpeedDialog == null) {
            mSpeedDialog = new Dialog(mContext, R.style.shareDialogTheme) {
                @Override
                public void show() {
                    if (CameraPlaybackFragment.this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        super.show();
                        windowHelper.setImmersive(getWindow().getDecorView());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    } else {
                        super.show();
                        windowHelper.setImmersive(getWindow().getDecorView());
                    }
                }
            };
        }
        if (null == speedAdapter) {
            speedAdapter = new HeMuSpeedAdapter(mContext, new HeMuSpeedAdapter.ItemClickListener() {
                @Override
                public void onSpeedSelected(SpeedModel data) {
                    // Picking the speed already in use only closes the dialog; another speed is
                    // applied and the control row refreshed.
                    if (data.getValue() != mPresenter.getPlaybackSpeed()) {
                        mPresenter.setPlaybackSpeed(data);
                        controlAdapter.notifyDataSetChanged();
                    }
                    mSpeedDialog.dismiss();
                }
            }, mPresenter.isFullScreen());
        } else {
            speedAdapter.setFullscreen(mPresenter.isFullScreen());
        }
        View popView = LayoutInflater.from(mContext).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpeedDialog.dismiss();
            }
        });
        RecyclerView speedRv = popView.findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        speedRv.setLayoutManager(lm);
        speedRv.addItemDecoration(new DividerItemDecoration(mContext,
                1, DensityUtil.dip2px(mContext, 0.5F),
                R.color.hardware_lincor2, 1));
        speedAdapter.setDataItems(mPresenter.getSpeedList());
        speedRv.setAdapter(speedAdapter);

        Window window = mSpeedDialog.getWindow();
        window.setGravity(mPresenter.isFullScreen() ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!mPresenter.isFullScreen()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = DensityUtil.dip2px(mContext, 280);
        }
        window.setAttributes(lp);
        window.setContentView(popView);
        window.setWindowAnimations(mPresenter.isFullScreen() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        if (mSpeedDialog != null && !mSpeedDialog.isShowing()) {
            speedAdapter.setSelectedPos(mPresenter.getSpeed());
            mSpeedDialog.show();
        }
    }


    /**
     * 显示回放的日期选择弹窗
     */
    private void showTimePicker() {
        // The popup is shown while unfocusable so the immersive flags can be applied to its
        // content. It is then made focusable and updated so it can take input.
        initShowTimePicker();
        boolean isLand = mPresenter.isFullScreen();
        datePopWin.setBackgroundDrawable(new ColorDrawable());
        datePopWin.setAnimationStyle(isLand ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        datePopWin.setTouchable(true);
        datePopWin.setOutsideTouchable(false);
        datePopWin.setFocusable(false);
        datePopWin.update();
        datePopWin.showAtLocation(llPlay, isLand ? Gravity.RIGHT : Gravity.CENTER, 0, 0);
        windowHelper.setImmersive(datePopWin.getContentView());
        datePopWin.setFocusable(true);
        datePopWin.update();
    }


    /**
     * seekBa 订阅定时器
     * 5s 后消失
     */
    private void startSeekBarTimer() {
        // Replaces any running timer with a one-second interval on RxJava's default computation
        // scheduler, observed on the main thread and bound to the lifecycle. On the fifth tick the
        // bar hides, and the choice icon returns to its closed tag, label and image.
        stopSeeKBarTimer();
        seekBarTimer = Observable.interval(DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        seekBartime++;
                        if (seekBartime >= SEEK_BAR_TIME) {
                            stopSeeKBarTimer();
                            if (mVerticalSeekBar != null) {
                                if (seekBarRv.getVisibility() == View.VISIBLE) {
                                    seekBarRv.setVisibility(View.GONE);
                                }
                                seekBaChoiceIv.setTag(Boolean.FALSE);
                                seekBaChoiceIv.setContentDescription("放大");
                                seekBaChoiceIv.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_canledarmax_fullscreen : R.drawable.hardware_icon_canledarmax);
                            }
                        }
                    }
                });
    }




    /**
     * Disposes questionSubscribe if set and drops the reference, so repeat calls are harmless.
     */
    private void stopQuesTimer() {
        if (questionSubscribe != null) {
            questionSubscribe.dispose();
            questionSubscribe = null;
        }
    }

    /**
     * 切换sd 和 zdk
     *
     * @param type      CommonNoticeModel.TYPE_SD 或 CommonNoticeModel.TYPE_ZDK
     * @param playTime  要播放的时间点
     */
    private void switchDevice(int type, final long playTime) {
        // The parameter shadows the field, so the field is written through this. The target type's
        // ids are set, then mute, speed index, full-screen state and SD availability are carried
        // over to the presenter built by devicePreparedInit. Player and timeline views are rebuilt
        // and event flags refetched. onResume is called directly so the new presenter resumes.
        this.type = type;
        if (type == CommonNoticeModel.TYPE_SD) {
            mDeviceId = "cmcc-" + mDeviceTypeId + "-" + mDeviceId;
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            mDeviceId = getArguments().getString("device.id");
            mDeviceTypeId = getArguments().getInt("device.type.id");
        }
        if (null == mPresenter) {
            return;
        }
        boolean isRecordEnable = mPresenter.isMute();
        // Without a speed adapter, index 1 of the new presenter's speed list is used.
        int speedPos = 1;
        if (speedAdapter != null) {
            speedPos = speedAdapter.getSelectedPos();
        }
        boolean isPlayButtonEnable = mPresenter.isFullScreen();
        boolean isSoundOn = mPresenter.isSdCardAvailable();
        devicePreparedInit();
        if (null != mPresenter) {
            mPresenter.setMute(isRecordEnable);
            SpeedModel model = mPresenter.getSpeedList().get(speedPos);
            mPresenter.setPlaybackSpeed(model);
            mPresenter.setFullScreen(isPlayButtonEnable);
            mPresenter.setSdCardAvailable(isSoundOn);
        }
        setNoticePlayBackTime(playTime);
        if (!TextUtils.isEmpty(mPresenter.getSerialNumber())) {
            mSn = mPresenter.getSerialNumber();
        }
        initplayerAndControlView(mView);
        List<String> labels = mPresenter.getControlFunctions();
        if (labels != null) {
            updateControlViewDecoration(labels);
        }
        // The resume time is set on the next main-loop pass, 2 ms later, after the rebuilt views
        // have been attached.
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    mPresenter.setResumeTime(playTime);
                }
            }
        }, 2L);
        getSdAndZdkEventSummary();
        onResume();
    }

    /**
     * SD流和zdk的切换判断
     * @param switchTo 要切换到的播放时间
     * @return true可以切换流
     */
    private boolean toSwitchSdZy(long switchTo) {
        // Called from onResume with outSetPlaytime, so both branches test the same time. A ZDK
        // presenter before updateTime hands over to SD, and an SD presenter at or after updateTime
        // hands over to ZDK. The current player is destroyed either way, but true is returned only
        // when canSwitch allowed the swap.
        if (null == mPresenter)
            return false;

        if (switchTo < updateTime && type == CommonNoticeModel.TYPE_ZDK) { //zdk-->sd
            mPresenter.destroyVideoPlayer();
            if (canSwitch(CommonNoticeModel.TYPE_SD)) {
                switchDevice(CommonNoticeModel.TYPE_SD, switchTo);
                return true;
            }
        } else if (outSetPlaytime >= updateTime && type == CommonNoticeModel.TYPE_SD) { //sd-->zdk
            mPresenter.destroyVideoPlayer();
            if (canSwitch(CommonNoticeModel.TYPE_ZDK)) {
                switchDevice(CommonNoticeModel.TYPE_ZDK, switchTo);
                return true;
            }
        }
        return false;
    }

    /**
     * 切换全屏或竖屏
     *
     * @param isFullScreen
     */
    private void switchFullScreen(boolean isFullScreen) {
        // Order: dismiss the preview, update the window helper, request the orientation, set or
        // clear the full-screen flag, record the state in the presenter and notify the host. The
        // layout itself is rebuilt later by onConfigurationChanged when the orientation takes
        // effect.
        if (null == mPresenter) return;
        dismissScreentShorPic();
        windowHelper.setFullScreen(isFullScreen);

        mContext.getWindow().getAttributes();
        if (isFullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = getActivity().getWindow();
        if (isFullScreen) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mPresenter.setFullScreen(isFullScreen);

        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", isFullScreen);
        }

        // Entering full screen stores its start time and leaving stores the portrait start time,
        // each paired with the other mode's trace call.
        long now = System.currentTimeMillis();
        if (isFullScreen) {
            fullStart = now;
            traceCloudNormalscreenTime();
        } else {
            normalStart = now;
            traceCloudFullscreenTime();
        }
    }

    /**
     * Clears cardPlaybackStart, if set, once card playback is no longer the tracked mode.
     */
    private void traceCardPlaytime() {
        System.currentTimeMillis();
        if (cardPlaybackStart != 0) {
            cardPlaybackStart = 0;
        }
    }

    /**
     * fullDuration is written only when a start exists and the end is later; otherwise it keeps
     * its previous value.
     */
    private void traceCloudFullscreenTime() {
        fullEnd = System.currentTimeMillis();
        if (fullEnd > fullStart && fullStart != 0) {
            fullDuration = (int) (fullEnd - fullStart);
        }
    }

    private void traceCloudNormalscreenTime() {
        normalEnd = System.currentTimeMillis();
    }

    /**
     * Clears cloudPlaybackStart, if set, once cloud playback is no longer the tracked mode.
     */
    private void traceCloudPalytime() {
        System.currentTimeMillis();
        if (cloudPlaybackStart != 0) {
            cloudPlaybackStart = 0;
        }
    }

    //标记日历上有录像的日期
    private void updateFlagDate(HashMap<String, Boolean> hashMap) {
        // A non-empty map becomes the date strip's selectable days, and its true entries become
        // calendar marks through getTime. A null or empty map clears both, which card mode relies
        // on.
        if (hashMap != null && hashMap.size() > 0) {
            if (datePicker != null) {
                datePicker.setSelectableDates(hashMap);
            }
            colourList.clear();
            for (Map.Entry<String, Boolean> booleanEntry : hashMap.entrySet()) {
                if (booleanEntry.getValue()) {
                    colourList.add(new CalendarDay(getTime(booleanEntry.getKey()), true, CalendarDay.MODE_THREE));
                }
            }
        } else {
            if (datePicker != null) {
                datePicker.setSelectableDates(null);
            }
            colourList.clear();
        }
    }

    //更新通知列表的高度  为datepickerContainer的一半减去45dp
    private void updateNoticeListViewHight() {
        if (null != mPresenter && !mPresenter.isFullScreen()) {
            if (null != datepickerContainer && datepickerContainer.getVisibility() == View.VISIBLE) {
                if (datepickerContainer != null) {
                    noticeListHight = datepickerContainer.getHeight();
                    myLogger.debug("updateNoticeListViewHight datepickerContainer hight = " + noticeListHight);
                    // For example, a 1200 px strip and 45 dp at 3x (135 px) give 600 - 135 = 465
                    // px of head and foot padding.
                    int hight = noticeListHight / 2 - DensityUtil.dip2px(mContext, 45);
                    if (noticeListAdapter != null) {
                        myLogger.debug("updateNoticeListViewHight hight = " + hight);
                        noticeListAdapter.setHeadAndFootHight(hight);
                    }
                }
            }
        }
    }

    /**
     * Forces the ZDK presenter in card mode, keeping SD availability and full-screen state. Views
     * are rebuilt, and the resume time is set to the current clock 2 ms later, so card playback
     * starts at live time.
     */
    private void switchToZyCardPlayback() {
        type = CommonNoticeModel.TYPE_ZDK;
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        boolean isSoundOn = mPresenter.isSdCardAvailable();
        boolean isPlayButtonEnable = mPresenter.isFullScreen();
        devicePreparedInit();
        if (!TextUtils.isEmpty(mPresenter.getSerialNumber())) {
            mSn = mPresenter.getSerialNumber();
        }
        mPresenter.setSdCardAvailable(isSoundOn);
        mPresenter.setFullScreen(isPlayButtonEnable);
        mPresenter.setCloudMode(false);
        initplayerAndControlView(mView);
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    mPresenter.setResumeTime(System.currentTimeMillis());
                }
            }
        }, 2L);
    }

    /**
     * Each control item is taken as 42 dp for the first, 28 dp for each other and 15 dp per gap.
     * Five items need 42 + 112 + 60 = 214 dp. If that is wider than maxControlRvWidth, the spare
     * width is split over the gaps, with a 2 dp minimum. At 3x, a 600 px limit against 642 px
     * gives (600 - 462) / 4 = 34 px per gap.
     */
    private void updateControlViewDecoration(List<String> items) {
        int space;
        if (DensityUtil.dp2px(mContext, 42 + (items.size() - 1) * 28 + (items.size() - 1) * 15) > maxControlRvWidth) {
            if (maxControlRvWidth - DensityUtil.dp2px(mContext, 42 + (items.size() - 1) * 28) > 0) {
                space = (maxControlRvWidth - DensityUtil.dp2px(mContext, 42 + (items.size() - 1) * 28)) / (items.size() - 1);
            } else {
                space = DensityUtil.dp2px(mContext, 2);
            }
        } else {
            space = DensityUtil.dp2px(mContext, 15);
        }
        if (controlRv != null) {
            myLogger.debug("controlRv addItemDecoration with : " + space);
            itemDecoration.setSpace(space);
            controlRv.invalidate();
        }
    }
    /**
     * Outcome of checkIsRecording: onConfirm runs when no recording is active or the user agreed
     * to stop it, and onCancel when the user kept recording.
     */
    public interface RecordCheckCallback {
        void onConfirm();
        void onCancel();
    }


    /**
     * Runs on each scroll step with the time under the cursor. It shows the time label and hides
     * the notice badge. In portrait it also moves the date strip, and in cut mode it updates the
     * labels and blocks capture until the scroll ends. It also shows the length of the range being
     * edited.
     */
    @Override
    public void OnTimelineScrolling(long time) {
        isScrolling = true;
        currentPlayTimeRv.setVisibility(View.VISIBLE);
        String timestr = playTimeFormat.format(new Date(time));
        currentPlayTimeTv.setText(timestr);
        currentNoticeLv.setVisibility(View.GONE);

        if (!mPresenter.isFullScreen()) {
            if (datePicker != null) {
                datePicker.setSelectedData(new Date(time));
            }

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

            // When editing the end with a begin chosen, the range runs from begin to cursor. A
            // cursor before begin shows the order error. Otherwise the length shows as two-digit
            // minutes and seconds: a begin at 10:00:00 and cursor at 10:03:25 give 205 s, shown as
            // 03 and 25.
            if (isCutVideo && isSetEndCutTime() && selectBeginTime != 0) {

                mPresenter.setSelectRange(selectBeginTime, time);

                tvCutTimeLength.setVisibility(View.VISIBLE);

                if (time < selectBeginTime) {
                    tvCutTimeLength.setTextColor(getResources().getColor(R.color.text_color10));
                    tvCutTimeLength.setText(R.string.hardware_hemu_video_cut_brgin_big_than_end1);
                } else {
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
                mPresenter.setSelectRange(selectEndTime, time);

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
     * Pinch zoom on the timeline copies the presenter's scale into seekBarProgress. The bar is
     * moved only while it is visible, so it reopens at the right value.
     */
    @Override
    public void OnTimelineScaleIng(long time) {
        if (null != seekBarRv && null != mVerticalSeekBar) {
            seekBarProgress = mPresenter.getTimelineScale();
            if (seekBarRv.getVisibility() == View.VISIBLE) {
                mVerticalSeekBar.setProgress((int) seekBarProgress);
            }
        }

    }

    /**
     * The hide timer starts at the end of a pinch only if none is running and the bar is open.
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
     * Handles a scroll that finished with the user's drag. Without a preceding OnTimelineScrolling
     * it is ignored. It stores the info, marks the timeline as scrolled, moves the date strip and
     * runs onScrollChangeEnd. In cut mode it also decides whether capture may be re-enabled and
     * shows the cut tip or the no-video text.
     */
    @Override
    public void OnTimelineScrollEnd(long time, TimelineInfo mtimelineInfo) {
        if (!isScrolling) {
            return;
        }

        this.mTimelineInfo = mtimelineInfo;

        isScrolling = false;
        timelineScrolled = true;

        myLogger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE:   " + time);
        myLogger.info("SCROLL_STATE_COMPLETE:   " + time + "    isExistenceVideo:  " + mTimelineInfo.isExistenceVideo() + "   isNotice:  " + mTimelineInfo.isNotice());


        if (datePicker != null) {
            datePicker.setSelectedData(new Date(time));
        }

        onScrollChangeEnd(time, mTimelineInfo);

        // Capture returns when the cursor is on the valid side of the other chosen end and the
        // length limit was not hit, or when the other end is still unset. onPlay then shows the
        // button.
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

        if (mPresenter.getSections() != null && mPresenter.getSections().size() > 0) {
            isExistencePlayBackVideo = true;
        }
    }


    /**
     * Starting a drag while recording raises the stop-recording dialog. Both callbacks are empty,
     * so the scroll goes on either way; confirming only stops the recording.
     */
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
     * Makes the status container visible and hides every message inside it, so callers can then
     * show the single message they need.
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
     * 显示当前 时间及 告警信息
     *
     * @param time
     * @param mTimelineInfo
     */
    private void updatePlayTimeView(long time, TimelineInfo mTimelineInfo) {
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
            if (!mPresenter.isCloudMode()) {
                currentNoticeLv.setVisibility(View.GONE);
                currentNoticeTypepreRv.setVisibility(View.GONE);
            } else {
                currentIsNotice = true;
                if (mPresenter.isFullScreen()) {
                    currenNoticetUrl = "";
                } else {
                    currentNoticeTypepreRv.setVisibility(View.GONE);
                }
            }

            //缩略图处理
            if (!TextUtils.isEmpty(mTimelineInfo.getPriUrl())
                    && !currenNoticetUrl.equals(mTimelineInfo.getPriUrl())
                    && !mPresenter.isFullScreen() && mPresenter.isCloudMode()) {
                currenNoticetUrl = mTimelineInfo.getPriUrl();


                String url = mTimelineInfo.getPriUrl();
                RequestOptions options = new RequestOptions();
                options.centerCrop().placeholder(mPresenter.getOfflineBackground())
                        .error(mPresenter.getOfflineBackground());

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

        // The time label is always updated. The rest runs only in cloud mode with a TimelineInfo.
        // A move onto another day reloads that day's notice list first.
        String timestr = playTimeFormat.format(new Date(time));
        currentPlayTimeTv.setText(timestr);

        if (mPresenter == null || !mPresenter.isCloudMode() || mTimelineInfo == null) {
            return;
        }
        if (!TimeUtil.isSameDay(time, mPresenter.getSelectedDate())) {
            updateNoticelist(TimeUtil.startOfDayMillis(time));
            updateControlView();
        }
        if (mTimelineInfo.isNotice()) {
            currentNoticeLv.setVisibility(View.VISIBLE);
            if (mTimelineInfo.getImgNoticeId() != 0) {
                currentNoticeTypeIv.setImageResource(mTimelineInfo.getImgNoticeId());
            }
            //人脸缩略图
            if (isScrolled) {
                // On user scrolls, event type 6 uses the face thumbnail: a placeholder first, then
                // requestFaceImage, which answers through updateFaceImg. Other types restore the
                // type icon.
                if (6 == mTimelineInfo.getEventType()) {
                    currentFaceIv.setImageResource(com.evrerel.universalapp.R.drawable.hardware_renlianshibie_default);
                    currentNoticeTypeIv.setVisibility(View.GONE);
                    currentFaceIv.setVisibility(View.VISIBLE);
                    currentFaceMoreIv.setVisibility(View.GONE);
                    mPresenter.requestFaceImage(mTimelineInfo);
                } else {
                    currentNoticeTypeIv.setVisibility(View.VISIBLE);
                    currentFaceIv.setVisibility(View.GONE);
                    currentFaceMoreIv.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(mTimelineInfo.getNoticeName())) {
                currentNoticeTypeTv.setText(mTimelineInfo.getNoticeName());
            }
            if (mPresenter.isCloudMode()) {
                currentIsNotice = true;
                if (!mPresenter.isFullScreen()) {
                    noticeListRv.setVisibility(View.VISIBLE);
                } else {
                    noticeListRv.setVisibility(View.GONE);
                }
            } else {
                noticeListRv.setVisibility(View.GONE);
            }

            // The list highlight moves only when the event id changes, in portrait cloud playback,
            // so repeat ticks on one event do not re-scroll the list.
            if (noticeListAdapter != null && !TextUtils.isEmpty(mTimelineInfo.getEventId())) {
                if (!currentNoticeId.equals(mTimelineInfo.getEventId()) && !mPresenter.isFullScreen() && mPresenter.isCloudMode()) {
                    myLogger.debug("currentNoticeId : " + currentNoticeId + "  mtimelineInfo.getEventId() : " + mTimelineInfo.getEventId());
                    currentNoticeId = mTimelineInfo.getEventId();
                    noticeListAdapter.setCurrentEventId(currentNoticeId, isScrolled, true, isFirstSelectNotice);
                    isFirstSelectNotice = false;
                }

            }

        } else {
            // Leaving all notices clears the highlight once; isScrolled is passed on to the
            // adapter.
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
        // Reports the page's touchable area to the host as full width, from the status bar to the
        // bottom of the media control row. It does nothing when hidden or not attached.
        myLogger.debug("updateScrollArea playback");
        if (mListener == null || mediaControlRv == null || getActivity() == null) {
            return;
        }

        if (!isViewVisible) {
            return;
        }

        Bounds outerBounds = new Bounds(
                0,
                DensityUtil.getStatusBarHeight(),
                DensityUtil.getScreenWidth(CommonResource.getInstance().getContext()),
                mediaControlRv.getBottom()
        );

        mListener.onFragmentInteractionCallback("ScrollArea", outerBounds);
    }



    /**
     * 时间拾取器 事件处理
     */
    private void updateTimePickerEvent() {
        // Cloud mode gives the vertical picker the event markers; card mode clears them.
        if (verticalDateView != null && mPresenter != null) {
            if (mPresenter.isCloudMode()) {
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
        // Highlights a notice for the selected time: the notice containing it, else the next one
        // that day, else the previous one that day. The third argument is true only for an exact
        // hit. Missing ids or other days leave the highlight alone.
        if (mPresenter != null && mPresenter.getSelectedDate() != 0 && noticeListAdapter != null) {
            long selectTime = mPresenter.getSelectedDate();
            TimelineInfo timelineInfo = mPresenter.getTimelineInfo(selectTime, null, mPresenter.getNotices());
            if (timelineInfo.isNotice()) {
                noticeListAdapter.setCurrentEventId(timelineInfo.getEventId(), true, true, true);
            } else {
                long lastTime = timelineInfo.getLastNoticeStartTime();
                long nextTime = timelineInfo.getNextNoticeStartTime();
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

    @Override
    public void initDatepicker() {
        // The date strip covers from 90 days ago up to now, and this fragment receives its
        // selections.
        if (datePicker != null) {
            Date currentDate = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -90);//前90天
            Date built = calendar.getTime();
            datePicker.setDateRange(built, currentDate, false);//初始化

            datePicker.setItemSelectListener(this);
            datePicker.setDotFlagBg(R.drawable.hardware_hemu_shape_calendar_gray);
        }
    }

    /**
     * Returns the date strip's selected time, or 0 when there is no strip or no selection.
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
        // Startup order matters. The arguments pick the presenter, pending message or notice times
        // are replayed into it and the serial number is copied. Only then are views bound, the
        // switching boundary computed and the day flags fetched. Without a presenter, nothing else
        // is set up.
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        type = getArguments().getInt("intent_key_device_type");
        isOrganization = getArguments().getBoolean("key.ismanager");
        devicePreparedInit();

        if (mPresenter == null) {
            return;
        }

        if (messagePlaybackTime != 0) {
            setMessagePlayBackTime(messagePlaybackTime);
        }

        if (noticePlaybackTime != 0) {
            setNoticePlayBackTime(noticePlaybackTime);
        }

        if (!TextUtils.isEmpty(mPresenter.getSerialNumber())) {
            mSn = mPresenter.getSerialNumber();
        }

        initView(rootView);
        updateTime = mPresenter.getDuration();
        // needSwitchDevice is set only for a ZDK device whose boundary is non-zero and no more
        // than 90 * TIME_PERIOD_DAY before now.
        if (CommonNoticeModel.TYPE_ZDK == type && 0 != updateTime && (System.currentTimeMillis() - updateTime <= 90 * TimePeriod.TIME_PERIOD_DAY)) {
            needSwitchDevice = true;
        }

        // With switching, day flags come from the combined SD/ZDK processor; otherwise the
        // presenter asks for its own summary.
        if (needSwitchDevice) {
            getSdAndZdkEventSummary();
        } else {
            mPresenter.requestEventSummary();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // In portrait, back finishes the activity. In full screen it first asks about an active
        // recording and then returns to portrait.
        if (id == R.id.iv_back || id == R.id.land_iv_back) {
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
            // Frame capture needs a network. The loading animation shows, the bitmap is captured
            // on a background executor, and the result is handled on the main thread. There the
            // frame becomes the begin or end shot, depending on which end is being edited.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                return;
            }
            mGetScreenShortPicLoad.setVisibility(View.VISIBLE);
            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {

                    Bitmap bitmap = mPresenter.captureBitmap();
                    if (bitmap != null) {
                        Observable.just(bitmap).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Bitmap value) {
                                myLogger.debug("playPresenter.getCaptureFrame(end)");

                                // Capturing the begin stores currentCutTime as begin and in slot
                                // 1, shows its time and frame, then switches to end-editing.
                                if (isSetBeginCutTime()) {
                                    selectBeginTime = currentCutTime;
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

                                // The range is pushed to the presenter whether or not both ends
                                // are set.
                                mPresenter.setSelectRange(selectBeginTime, selectEndTime);
                                //(视频切割规则 开始时间小于结束时间 时长小于10分钟 大于5s)
                                if (selectEndTime != 0 && selectBeginTime != 0) {
                                    if (selectEndTime >= selectBeginTime) {
                                        // Example: a begin at 10:00:00 and end at 10:00:03 give
                                        // 3000 ms, too short; an end at 10:12:00 gives 720000 ms,
                                        // too long; 10:04:00 enables download. An end before the
                                        // begin also disables download.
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
            // Both flow-tip buttons turn off the flow alert and then pause, or show no video when
            // there is none. The not-show button also passes true and tells HemuEngine to disable
            // flow for this source id.
            mPresenter.setFlowAlertEnabled(false, false);
            if (!mPresenter.hasVideo()) {
                mPresenter.destroyVideoPlayer();
                if (null != mTimelineInfo) {
                    showNoVideo(mTimelineInfo);
                }
            } else {
                mPresenter.pause();
            }

        } else if (id == R.id.tv_flow_not_show) {
            mPresenter.setFlowAlertEnabled(false, true);
            if (!mPresenter.hasVideo()) {
                mPresenter.destroyVideoPlayer();
                if (null != mTimelineInfo) {
                    showNoVideo(mTimelineInfo);
                }
            } else {
                mPresenter.pause();
            }
            HemuEngine.getInstance().setFlowEnabled(getActivity(), mPresenter.getSrcId(), false);
        } else if (id == R.id.iv_cloud_adver) {
            mPresenter.openCloudStorage();
        } else if (id == R.id.tv_go) {
            mPresenter.openCloudStorage();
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
            if (mListener != null) {
                // Before switching to cloud with playback reset, the host is told mode 0.
                mListener.onFragmentInteractionCallback("Playback_Mode_Changed", 0);
            }
            switchCloudCard(true, true);
        } else if (id == R.id.iv_play || id == R.id.land_iv_play) {
            checkIsRecording(new RecordCheckCallback() {
                @Override
                public void onConfirm() {
                    // A status other than PLAY resumes and shows the pause icon; PLAY releases the
                    // player and shows the play icon. Accessibility is told one second later.
                    if (!HeMuConstant.PlayStatus.PLAY.equals(mPresenter.getPlayStatus())) { //未在播放,点击后开始播放
                        mPresenter.resume();
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imPlay.announceForAccessibility("已播放");
                            }
                        }, 1000);
                        imPlay.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_equipment_icon_pause_normal);
                    } else {
                        mPresenter.releasePlayer();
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
            // The bar is restyled for the current orientation before toggling, so its icons match
            // even if the orientation changed while it was closed.
            setSeekBar(mPresenter.isFullScreen());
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
            // A tap on the preview closes it and opens the album after the recording check.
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
        // With no presenter, neither callback runs.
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
        // When nothing plays in ordered cloud playback, the selected time is run again through
        // onScrollChangeEnd with an empty list and no resume offset. The new cloud state is then
        // applied at once.
        if (mPresenter != null && !mPresenter.isPlaying() && mPresenter.isCloudPlayback() && "in_use".equals(mPresenter.getOrderStatus())) {
            long endTimes = mPresenter.getSelectedDate();
            if (0 != endTimes) {
                mTimelineInfo = mPresenter.getTimelineInfo(endTimes, mPresenter.getSections(), mPresenter.getNotices());
                if (null != noticeListAdapter) {
                    noticeListAdapter.clearListData();
                }
                //将播放时间重置为 0
                mPresenter.setResumeTime(0L);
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
        // Portrait uses the base progress view, and full screen dismisses the dialog that
        // showProgress created.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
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
        // Orientation is read from the resources after the change. A pending 998 is removed before
        // the layout is rebuilt. Click wiring is re-run because the rebuild re-finds imPlay and
        // volumeIv.
        super.onConfigurationChanged(newConfig);
        if (mPresenter == null || !isViewVisible) {
            return;
        }
        mHandler.removeMessages(998);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dealLandView();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dealNormalView();
        }
        bindUserOperateEvents();
    }

    public void dissmisDownloadVideoDialog() {
        // Closes the download dialog on the main thread unless the activity is finishing.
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

    /**
     * 列表项间距，最后一项不留间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Right spacing of `space` px for all items but the last, the same rule as
         * ItemSpacingDecoration.
         */
        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, space, 0);
            }
        }
    }

    @Override
    public void onControlItemClick(int position, String type) {
        // The type string shadows the field. Speed, full screen, time and delete go through
        // checkIsRecording. Screenshot, record, cut and volume act at once. Unknown types do
        // nothing.
        if (mPresenter == null) {
            return;
        }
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
                mPresenter.captureFrame(true);
                return;
            }
            if ("record".equals(type)) {
                HeMuConstant.RecordStatus recordStatus = mPresenter.getRecordStatus();
                myLogger.debug("recordStatus:   " + recordStatus.toString());
                // Record toggles: NONE or STOP starts recording, RECORDING stops it, and other
                // states are ignored.
                switch (recordStatus) {
                    case NONE:
                    case STOP:
                        mPresenter.startRecord();
                        return;
                    case RECORDING:
                        mPresenter.stopRecord();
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
                        switchFullScreen(!mPresenter.isFullScreen());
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
                                // The network is checked again when delete is confirmed, not when
                                // the dialog opens.
                                if (!NetworkUtil.isNetworkConnected(mContext)) {
                                    showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                                    return;
                                }
                                mPresenter.deleteDayVideo();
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
        // Runs when the player starts showing video. It reveals the player, drops buffering,
        // enables controls and starts the timeline timer. It shows the cut button if capture is
        // allowed and chooses whether the default image stays. A presenter already marked paused
        // releases the player; otherwise imPlay shows the pause icon.
        if (mPresenter == null) {
            return;
        }
        myLogger.info("<onPlay>");
        timelineScrolled = true;
        if (playView != null) {
            statusView.setVisibility(View.GONE);
            playView.setVisibility(View.VISIBLE);
        }
        showBuffering(false);
        controlAdapter.setControlable(true);
        updateControlView();
        mPresenter.startTimelineTimer();
        if (isCutVideo && selectTimeAvailable) {
            ViewUtils.setViewVisible(setCuttimeContainer, true);
        }

        // The default image hides for ordered cloud playback, for card playback or when video is
        // known; it stays for unordered cloud playback with no video. The order status must be
        // non-null here.
        if (mPresenter.getOrderStatus().equals("in_use") && mPresenter.isCloudPlayback()) {
            defaultIv.setVisibility(View.GONE);
        } else if (!mPresenter.isCloudPlayback() || isExistencePlayBackVideo) {
            defaultIv.setVisibility(View.GONE);
        } else {
            defaultIv.setVisibility(View.VISIBLE);
        }
        myLogger.debug("showBufferingView == onPlay  isToStopPlay() :" + mPresenter.isPaused());

        if (mPresenter.isPaused()) {
            mPresenter.releasePlayer();
        } else {
            if (null != imPlay) {
                imPlay.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_equipment_icon_pause_normal);
            }
        }
    }


    @Override
    public void onPause() {
        // isViewVisible goes false first so layout methods stop. The EventBus registration from
        // onResume is removed and the timers are traced. The presenter pauses only while
        // connected; without a network checkNetWork has already paused it.
        super.onPause();

        isViewVisible = false;
        if (mPresenter == null) {
            return;
        }
        stopQuesTimer();
        EventBus.getDefault().unregister(this);
        if (mPresenter.isFullScreen()) {
            traceCloudFullscreenTime();
        } else {
            traceCloudNormalscreenTime();
        }

        if (mPresenter.isCloudPlayback()) {
            traceCloudPalytime();
        } else {
            traceCardPlaytime();
        }

        if (NetworkUtil.isNetworkConnected(mContext)) {
            mPresenter.onPause();
        }
        setOnpauseView();
    }

    @Override
    public void onResume() {
        // Visibility becomes true before any work, and EventBus is registered once. A pending
        // outSetPlaytime is used, then cleared, for an SD/ZDK switch; a successful switch returns
        // because switchDevice calls onResume again. After that come the mode start times, window
        // refresh and either the no-network cover or the presenter resume.
        super.onResume();
        myLogger.debug("onResume  isPlayingVideo:  " + isPlayingVideo + "   isViewVisible:" + isViewVisible);
        isViewVisible = true;
        if (mPresenter == null) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (outSetPlaytime != 0) {
            if (needSwitchDevice && mPresenter.isCloudPlayback()) {
                boolean isSwitchSDSucc = toSwitchSdZy(outSetPlaytime);
                outSetPlaytime = 0;
                if (isSwitchSDSucc) {
                    return;
                }
            }
        }
        if (mPresenter.isFullScreen()) {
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
        // Clears the queued immersion message, destroys the presenter and unregisters the adapter
        // from ThumbnailManager.
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeMessages(998);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (noticeListAdapter != null) {
            ThumbnailManager.getInstance().removeListener(noticeListAdapter);
        }
    }

    @Override
    public void onDownloadVideoError() {
        // The error only appears while the download dialog is showing; both dialogs then close.
        if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
            ToastUtil2.showToastRes(R.string.hardware_hemu_video_cut_downloading_error);
            dissmisDownloadVideoDialog();
            dissmisCancelCutConfirmDialog();
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFlagUpdate(String mouthKey, HashMap<String, Boolean> monthFlagMap) {
        // The new month map replaces flagDateMap wholesale rather than being merged.
        this.flagDateMap = monthFlagMap;
        updateFlagDate(monthFlagMap);
    }

    @Override public void onDateItemSelected(Date date) {
        // Picking the day already selected does nothing. Otherwise the current time-of-day carries
        // over: 14:30 on one day becomes 14:30 on the picked day. If that lands in today's future,
        // playback goes to the section end time found for today, or to now.
        if (mPresenter != null && TimeUtil.isSameDay(mPresenter.getSelectedDate(), date.getTime())) {
            return;
        }
        selectDateTime = date.getTime();
        checkIsRecording(new RecordCheckCallback() {
            @Override
            public void onConfirm() {
                if (mPresenter != null && mPresenter.getNotices() != null && mPresenter.getSections() != null) {
                    long newDateTime;
                    long endTime = mPresenter.getSelectedDate();
                    long distence = endTime - TimeUtil.startOfDayMillis(endTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // For example, with a selection at 20:00 yesterday and the clock at 09:00,
                    // picking today would give 20:00 today, which is ahead, so the clamp applies.
                    if (TimeUtil.isToday(calendar) && date.getTime() + distence >= System.currentTimeMillis()) {
                        TimelineInfo tem = mPresenter.getTimelineInfo(date.getTime(), mPresenter.getSections(), null);
                        if (tem.getEndStarTime() > 0 && tem.getEndStarTime() > date.getTime()) {
                            newDateTime = tem.getEndStarTime();
                        } else {
                            newDateTime = System.currentTimeMillis();
                        }
                    } else {
                        newDateTime = date.getTime() + distence;
                    }
                    mPresenter.setSelectedDate(newDateTime);
                    mPresenter.refreshTimeline(true);
                    mTimelineInfo = mPresenter.getTimelineInfo(newDateTime, mPresenter.getSections(), mPresenter.getNotices());
                    if (noticeListAdapter != null) {
                        noticeListAdapter.clearListData();
                    }
                    mPresenter.setResumeTime(0);
                    onScrollChangeEnd(newDateTime, mTimelineInfo);
                }
            }

            @Override
            public void onCancel() {
                if (mPresenter == null) {
                    return;
                }
                // Keeping the recording moves the date strip back to the playing time.
                long startTime = mPresenter.getCurrentPlayTime();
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
                // A notice with video starts playback at its start, using its alarm file as region
                // when present. Without video the time is only selected, and no video is shown
                // once sections exist and no flow tip is due.
                if (mPresenter != null && notice.getStartTime() != 0) {
                    long startTime = notice.getStartTime();
                    mTimelineInfo = mPresenter.getTimelineInfo(startTime, mPresenter.getSections(), mPresenter.getNotices());
                    if (mTimelineInfo.isExistenceVideo()) {
                        if (!TextUtils.isEmpty(notice.getAlarmFileUrl())) {
                            String alarmFileUrl = notice.getAlarmFileUrl();
                            mPresenter.setPlayRegion(alarmFileUrl);
                        }
                        mPresenter.setTipsShown(true);
                        isExistencePlayBackVideo = true;
                        showBuffering(true);
                        mPresenter.setResumeTime(0);
                        mPresenter.playBackAtTime(startTime, startTime, false, true);
                    } else {
                        mPresenter.setTipsShown(false);
                        mPresenter.setSelectedDate(startTime);
                        if (!mPresenter.shouldShowFlowTips() && mPresenter.getSections().size() > 0) {
                            showNoVideo(mTimelineInfo);
                            mPresenter.destroyVideoPlayer();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                // Keeping the recording restores the highlight to the previous notice.
                if (noticeListAdapter != null) {
                    noticeListAdapter.setCurrentEventId(currentNoticeId, false, true, false);
                }
            }
        });
    }

    @Override
    public void onScreenShot(String imageUrl, Bitmap bitmap, boolean isRecording) {
        // Shows the screenshot or recording preview. An earlier auto-close timer is disposed
        // first. An empty URL with a null bitmap logs and stops. The preview sits 71 dp above the
        // bottom in full screen and 81 dp in portrait, and a URL is preferred over a bitmap. It
        // closes by itself after five seconds.
        myLogger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");
        screenShotPopView.setVisibility(View.VISIBLE);
        if (screenShotTimer != null && !screenShotTimer.isDisposed()) {
            myLogger.info("dispose timer!");
            screenShotTimer.dispose();
        }
        if (TextUtils.isEmpty(imageUrl) && bitmap == null) {
            myLogger.error("imageUrl is empty!!");
            return;
        }
        ImageView previewView = (ImageView) mView.findViewById(R.id.iv_screen_shot_preview);
        mView.findViewById(R.id.iv_recoding_preview).setVisibility(isRecording ? View.VISIBLE : View.GONE);
        pushIv.clearAnimation();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screentShorPic.getLayoutParams();
        boolean fullScreen = mPresenter.isFullScreen();
        // 截图预览固定在底部
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, fullScreen ? 71.0F : 81.0F);
        screentShorPic.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).asBitmap().load(imageUrl).into(previewView);
        } else if (bitmap != null) {
            previewView.setImageBitmap(bitmap);
        }
        // 每个用户只在第一次录制短视频时提示推送
        String userId = UserInfo2.getInstance().getUserId();
        boolean shortVideoMark;
        // The first recording per user stores the pref and leaves the mark false, which starts the
        // push hint; later recordings find the pref and skip it. Screenshots never trigger it.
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
                    // Pulses the push icon between 1.0x and 1.5x for 800 ms each way, endlessly,
                    // about a pivot at 50 px by 50 px. The tip popup opens when the pulse starts.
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
        // Runs on the main thread. Losing the network shows the cover, pauses and stops an active
        // recording. Wifi or mobile, after a scroll or play, set the resume time to the selected
        // time and then resume.
        if (mPresenter == null) {
            return;
        }
        if (event.getState() == NetWorkChangeEvent.NETWORK_NO) {
            myLogger.debug("network statue : break ");
            checkNetWork(false);
            if (HeMuConstant.RecordStatus.RECORDING == mPresenter.getRecordStatus()) {
                mPresenter.stopRecord();
            }
        } else if (event.getState() == NetWorkChangeEvent.NETWORK_WIFI) {
            if (timelineScrolled) {
                mPresenter.setResumeTime(mPresenter.getSelectedDate());
            }
            if (flowTipView.getVisibility() == View.VISIBLE) {
                myLogger.debug("network statue : change to wifi ! noNetWorktime : " + noNetWorktime + "     flowTipStatue : true");
            } else {
                myLogger.debug("network statue : change to wifi ! noNetWorktime : " + noNetWorktime + "     flowTipStatue : false");
            }
            checkNetWork(true);
        } else if (event.getState() == NetWorkChangeEvent.NETWORK_MOBIL) {
            if (timelineScrolled) {
                mPresenter.setResumeTime(mPresenter.getSelectedDate());
            }
            myLogger.debug("network statue : change to mobil ! noNetWorktime : " + noNetWorktime + "     flowTipStatue : " + mPresenter.shouldShowFlowTips());
            mPresenter.shouldShowFlowTips();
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
        // Scrolling on the preview closes it.
        dismissScreentShorPic();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onDeleteSectionSuccess(long time) {
        // After deleting a day, the list is cleared, controls refreshed and the no-video text
        // shown. If the day has a flag entry it is set to false and the marks are rebuilt; a time
        // of 0 skips that.
        noticeListAdapter.clearListData();
        mPresenter.setTipsShown(false);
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

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps reach this through onTouch, because the preview's touch listener consumes events.
        // It opens the album after the recording check.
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



    @Override
    public void onTimelineEvent(HashMap<String, HashMap<String, Integer>> map, boolean isSuccess) {
        if (mPresenter == null || map == null || !isSuccess) {
            mPresenter.setEventsLoaded(true);
            return;
        }
        // The event map is replaced by the new result. If the selected day has hour notices, its
        // flag is set to true, adding the day if missing. The day's notice list is then reloaded
        // and visible thumbnails requested.
        eventMap.clear();
        eventMap.putAll(map);

        if (datePicker!=null){
            long dayTime = datePicker.getSelectedIndex().getTime();
            if (dayTime != 0 && mPresenter.getHourNotices().containsKey(dayTime) && mPresenter.getHourNotices().get(dayTime).size() > 0) {
                String date = TimeUtil2.formatTime(dayTime, "yyyy-MM-dd");
                myLogger.debug("onGetEventSuccess dayTime : " + date);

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

        long startTime = TimeUtil.startOfDayMillis(datePicker.getSelectedIndex().getTime());
        updateNoticelist(startTime);

        if (noticeListRv != null) {
            RecyclerView.LayoutManager layoutManager = noticeListRv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (noticeListAdapter != null) {
                    List<NoticeInfoWrapper> datas = noticeListAdapter.getListData();
                    if (datas.size() > 0) {
                        mPresenter.loadThumbnails(first, last, datas);
                    }
                }
            }
        }

        // Events count as loaded on both success and failure, so updateTimepickerState does not
        // wait forever.
        mPresenter.setEventsLoaded(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the view this listener is attached to, so a
        // normal click listener there would not fire. Only the preview's events reach the gesture
        // detector.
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
        // The player height is the shorter screen side scaled by the video ratio: 1080 px with
        // 1920x1080 video gives 607 px, and 640x480 video gives 810 px. It is applied at once only
        // in portrait, and kept for dealNormalView otherwise. Zero sizes are ignored.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (videoWidth > 0 && videoHeight > 0) {
                int activityWidth = DensityUtil.getScreenWidth(getActivity()) > DensityUtil.getScreenHeight(getActivity()) ? DensityUtil.getScreenHeight(getActivity()) : DensityUtil.getScreenWidth(getActivity());
                mPlayerHeight = activityWidth * videoHeight / videoWidth;
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ViewGroup.LayoutParams playParams = mView.findViewById(R.id.rl_play).getLayoutParams();
                    playParams.height = mPlayerHeight;
                    mView.findViewById(R.id.rl_play).setLayoutParams(playParams);
                    ViewGroup.LayoutParams statusParams = mView.findViewById(R.id.rl_status).getLayoutParams();
                    statusParams.height = mPlayerHeight;
                    mView.findViewById(R.id.rl_status).setLayoutParams(statusParams);
                    mView.findViewById(R.id.no_net_work_lv).setLayoutParams(statusParams);
                }
                updateNoticeListViewHight();
            }
        }
    }

    @Override
    public void recordStatusChange(Boolean isStart) {

        // While recording, the scroll area is blocked and the host is told IsRecording; stopping
        // restores the area.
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
        // Shows pause while the presenter is in PLAY and play otherwise, in the icon set for the
        // current mode.
        if (imPlay != null && mPresenter != null) {
            if (PlayStatus.PLAY.equals(mPresenter.getPlayStatus())) {
                imPlay.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_pause_normal : R.drawable.hardware_equipment_icon_pause_normal);
            } else {
                imPlay.setImageResource(mPresenter.isFullScreen() ? R.drawable.hardware_icon_play_normal : R.drawable.hardware_equipment_icon_play_normal);
            }
        }

    }

    /**
     * May run before the presenter exists; the time is then stored and replayed by
     * initViewsAndEvents. With a presenter, the resume time is zeroed, the player time moved and a
     * reload requested. outSetPlaytime keeps the time for onResume's switch check.
     */
    public void setMessagePlayBackTime(long time) {
        messagePlaybackTime = time;
        outSetPlaytime = time;
        if (mPresenter != null) {
            if (time != 0) {
                mPresenter.setResumeTime(0);
                mPresenter.updatePlayerTime(time);
                mPresenter.setNeedReload(true);
                messagePlaybackTime = 0;
            }
        }
    }

    /**
     * Like setMessagePlayBackTime, but the time becomes the resume point itself and the player
     * time is not updated.
     */
    public void setNoticePlayBackTime(long time) {
        noticePlaybackTime = time;
        outSetPlaytime = time;
        if (mPresenter != null) {
            if (time != 0) {
                mPresenter.setResumeTime(time);
                mPresenter.setNeedReload(true);
                noticePlaybackTime = 0;
            }
        }
    }

    public void setSdCardAvailable(boolean isAvailable) {
        // Only a real change is applied. In full screen the cloud/card box shows when the card is
        // usable; otherwise the fixed cloud label replaces it.
        if (mPresenter != null && mPresenter.isSdCardAvailable() != isAvailable) {
            mPresenter.setSdCardAvailable(isAvailable);
            if (mPresenter.isFullScreen()) {
                if (mPresenter.isSdCardAvailable()) {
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
        // The icon always follows isMute, and enabled state is recomputed. With announce, a toast
        // shows now and the spoken text follows after one second.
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
            AppExecutors.postMainDelayed(runnable, 1000L);
        }
    }


    @Override
    public void showBuffering(boolean isShow) {
        // Ignored unless playing, or active with the device online. It hides the status view,
        // toggles the spinner and disables the controls while buffering.
        if (mPresenter != null && (mPresenter.isPlaying() || (mPresenter.isViewActive() && mPresenter.isDeviceOnline()))) {
            myLogger.debug("showBuffering : " + isShow);
            statusView.setVisibility(View.GONE);
            progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            showBuffer = isShow;
            controlAdapter.setControlable(!isShow);
        }
    }

    @Override
    public void showCloudToUse(boolean isHasCloudCard, String device_nick_name) {
            // Without a cloud card, an inline panel appears, and the ternaries inside that branch
            // always take their no-card side. With a card, a choice dialog is built whose confirm
            // opens cloud storage.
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
                                mPresenter.openCloudStorage();
                            }
                        }, 2, false,false);
            }
    }

    @Override
    public void showCurrentNoVideo(String text) {
        // Disables controls, play and volume, shows the default image and a 16 dp status text, and
        // hides the spinner.
        myLogger.debug("showCurrentNoVideo");
        controlAdapter.setControlable(false);
        defaultIv.setVisibility(View.VISIBLE);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);
        allStateGone();
        progressBar.setVisibility(View.GONE);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusTv.setText(text);
        statusTv.setVisibility(View.VISIBLE);
    }// cutVideoDialog的下载进度条

    @Override
    public void showDownloadVDialog() {
        // A new dialog is built for each download, starting at progress 0, and it cannot be
        // cancelled by back or outside taps. Cancelling goes through the cut confirm dialog, which
        // closes it and turns off timeline scrolling.
        if(mContext.isFinishing()){
            return;
        }
        downloadVideoDialog = new Dialog(mContext, R.style.noBackgroundTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_sd_cut_video_download_dlg, null);
        downloaCutvideoPb = view.findViewById(R.id.pb_cutVideo_download_loading);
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
                        mPresenter.setTimelineScrollable(false);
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
        // Showing the flow tip drops buffering and shows the tip over the default image. Hiding
        // acts only if the tip is visible, and then hides the whole status container.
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


    @Override
    public void showNetWorkUseless(boolean useful) {
        // Enables or disables every interactive view to match the network and toggles the bottom
        // and no-network covers. In cut mode, download is enabled only for a range of 5000 to
        // 600000 ms; a 4 s range stays disabled. Losing the network also hides the spinner and
        // ends an active download as an error.
        if (mPresenter == null || bottomCoverRv == null) {
            return;
        }
        bottomCoverRv.setVisibility(!useful ? View.VISIBLE : View.GONE);
        ViewUtils.setViewEnabledWithAlpha(imPlay, useful);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, useful);
        controlAdapter.setControlable(useful);
        mPresenter.setTimelineScrollable(useful);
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
                if (selectEndTime != 0 && selectBeginTime != 0) {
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

        if (!useful) {
            progressBar.setVisibility(View.GONE);
            if (downloadVideoDialog != null && downloadVideoDialog.isShowing()) {
                mPresenter.setTimelineScrollable(false);
                onDownloadVideoError();
            }
        }
        noNetWorkLv.setVisibility(!useful ? View.VISIBLE : View.GONE);
    }

    public void showNoCloud() {
        // Shows the no-cloud state: controls disabled, default image and tip text. If the
        // presenter is not paused, a sleep text and an open-now button appear, the button kept
        // invisible for shared devices. If paused, only the private-mode text appears.
        allStateGone();
        progressBar.setVisibility(View.GONE);
        controlAdapter.setControlable(false);
        defaultIv.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusTv.setVisibility(View.VISIBLE);
        statusTv.setText(R.string.hardware_hemu_share_user_tip_5);
        ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
        ViewUtils.setViewEnabledWithAlpha(imPlay, false);

        if (!mPresenter.isPaused()) {
            sleepTv.setVisibility(View.VISIBLE);
            sleepTv.setText(R.string.hardware_hemu_need_cloud_tip1);

            TextView gotoCloudTv = mView.findViewById(R.id.tv_go_to_order);
            gotoCloudTv.setText(R.string.hekanhu_open_immediately1);
            gotoCloudTv.setVisibility(mPresenter.isShareDevice() ? View.INVISIBLE : View.VISIBLE);
            gotoCloudTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openCloudStorage();
                }
            });
        } else {
            sleepTv.setVisibility(View.VISIBLE);
            sleepTv.setText(R.string.hardware_hemu_privite_need_cloud_tip);
        }
    }

    @Override
    public void showNoVideo(TimelineInfo timelineInfo) {
        // The neighbouring recordings are stored and play and volume disabled. Tips are marked
        // unshown and the no-video panel shown. In cut mode the no-video cut text is set, and the
        // notice highlight id is cleared.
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
        mPresenter.setTipsShown(false);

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
        currentNoticeId = "";
    }

    @Override
    public void showOfflineTip() {
        // A camera that is off or offline gets its player destroyed and restarted, and the
        // matching message is shown. Online, on and not playing switches into play mode and
        // returns. The shared tail after that shows the texts and disables controls.
        if (!isViewVisible) {
            return;
        }
        if (mPresenter != null) {
            myLogger.log("showOfflineTip    isCameraOn():" + mPresenter.isCameraOn() + "  isOnline() : " + mPresenter.isOnline());

            if (!mPresenter.isCameraOn()) {
                mPresenter.destroyVideoPlayer();

                mPresenter.restartPlayer();
                progressBar.setVisibility(View.GONE);
                allStateGone();
                sleepTv.setText(R.string.hardware_hemu_realplay_cant_sd_card_video);
                statusTv.setText(R.string.hekanhu_camera_is_sleep);

            } else if (!mPresenter.isOnline()) {
                mPresenter.destroyVideoPlayer();

                mPresenter.restartPlayer();
                progressBar.setVisibility(View.GONE);
                allStateGone();
                sleepTv.setText(R.string.hardware_hemu_realplay_cant_sd_card_video);
                statusTv.setText(R.string.hardware_device_already_offline);
            } else {

                if (mPresenter.isOnline() && mPresenter.isCameraOn() && !mPresenter.isPlaying()) {
                    cardPlaybackStart = System.currentTimeMillis();
                    enableWidgetDaterPicker();
                    mPresenter.switchPlayMode(true);

                }


                return;
            }


            statusTv.setVisibility(View.VISIBLE);
            defaultIv.setVisibility(View.VISIBLE);
            sleepTv.setVisibility(View.VISIBLE);

            ViewUtils.setViewEnabledWithAlpha(volumeIv, false);
            ViewUtils.setViewEnabledWithAlpha(imPlay, false);
            enableWidgetDaterPicker();
            controlAdapter.setControlable(false);
            traceCardPlaytime();

        }
    }

    @Override
    public void showProgress(String msg) {
        // Portrait uses the base progress view. Full screen builds a dialog kept in
        // mLoadingDialog, which hideProgress dismisses.
        if ( getActivity()==null || getActivity().isFinishing()) return;
        myLogger.log("showProgress : " + msg);
        if (mPresenter != null && !mPresenter.isFullScreen()) {
            super.showProgress(msg);
        } else {
            mLoadingDialog = AlertDialogFragment.createHorizontalTopProcessDialogNoFocus(getActivity(), msg);
            if(!getActivity().isFinishing()){
                mLoadingDialog.show();
            }

        }

    }


    public void stopNetWorkTimer() {
        // Disposes the network timer, if any, and drops the reference.
        if (netWorkTimer != null) {
            netWorkTimer.dispose();
            netWorkTimer = null;
        }
    }

    public void stopSeeKBarTimer() {
        // The tick count is reset only when a timer was running, so counting restarts from 0.
        if (seekBarTimer != null) {
            seekBartime = 0;
            seekBarTimer.dispose();
            seekBarTimer = null;
        }
    }

    public void switchCloudCard(final boolean isCloud, final boolean resetPlayback) {
        // Does nothing when already in the requested mode. After the network check succeeds, it
        // may swap SD to ZDK for card mode. It then sets the mode, rebuilds controls, destroys the
        // player, reloads events, starts mode timing and notifies the host. With resetPlayback it
        // also restarts play mode and the timeline. Failure shows the reason and reports the
        // opposite mode.
        if (mPresenter == null || mPresenter.isCloudMode() == isCloud || controlAdapter == null) {
            return;
        }
        myLogger.log("switchCloudCard  isCloud :" + isCloud);
        showProgress("请稍候...");
        mPresenter.checkNetwork(isCloud, new OperationCallback() {

            @Override
            public void onSuccess() {
                hideProgress();
                isExistencePlayBackVideo = false;
                if(!isCloud && type == CommonNoticeModel.TYPE_SD  && updateTime != 0 && needSwitchDevice){
                    mPresenter.destroyVideoPlayer();
                    switchToZyCardPlayback();
                }
                mPresenter.setCloudMode(isCloud);
                List<String> dataItems = mPresenter.getControlFunctions();
                controlAdapter.setDataItems(dataItems);
                setDeviceStatusView();
                mPresenter.isFullScreen();
                mPresenter.destroyVideoPlayer();
                mPresenter.requestTimelineEvents(0, true);
                if (mPresenter.isCloudMode()) {
                    ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, true);
                    ViewUtils.setViewEnabledWithAlpha(datePicker, true);
                    cloudPlaybackStart = System.currentTimeMillis();
                    traceCardPlaytime();
                } else {
                    cardPlaybackStart = System.currentTimeMillis();
                    traceCloudPalytime();

                }

                if (mListener != null) {
                    mListener.onFragmentInteractionCallback("Playback_Mode_Changed", !isCloud ? 1 : 0);
                }

                if (resetPlayback) {
                    mPresenter.switchPlayMode(true);
                    mPresenter.refreshTimeline(true);
                }


            }

            @Override
            public void onFailure(String reason) {
                hideProgress();
                if (!TextUtils.isEmpty(reason)) {

                    showMsgToast(reason);
                }

                if (mListener != null) {
                    mListener.onFragmentInteractionCallback("Playback_Mode_Changed", isCloud ? 1 : 0);
                }


            }


        });

    }


    /** Whether card playback can be switched to: the camera's device info is known (as the mode switch asks). */
    public Boolean switchToCardAvailable() {
        if (mPresenter != null) {
            return mPresenter.getDeviceInfo() != null;

        }
        return false;
    }

    public void updateCameraInfo() {
        if (mPresenter != null) {
            mPresenter.updateCameraInfo();

        }
    }


    @Override
    public void updateControlView() {
        // Recomputes the enabled state of volume, play and the date widgets, then rebinds the
        // control row.
        enableWidgetVolumeIv();
        enableWidgetPlayIv();
        enableWidgetDaterPicker();

        controlAdapter.notifyDataSetChanged();
    }


    @Override
    public void updateDatepickeView(boolean isShow) {
        if (ivCurrentDay != null) {
            ivCurrentDay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateDownloadProgress(final int progress, final boolean isSuccess, final boolean isCanceled) {


        // Progress arrives from the presenter and is applied on the main thread. Success fills the
        // bar, then after 300 ms closes both dialogs and shows the saved snackbar with an album
        // link. Otherwise the bar shows the progress, and a cancel closes the dialogs.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (downloadVideoDialog != null && downloaCutvideoPb != null) {
                        downloaCutvideoPb.setProgress(100);

                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dissmisDownloadVideoDialog();
                                dissmisCancelCutConfirmDialog();
                                showCutVideoSnackBar(mCoordinatorLayout, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CameraAlbumActivity.launch(mContext, mPresenter.getDeviceInfo(), 0, mDeviceTypeId);
                                    }
                                });

                            }
                        }, 300);

                    }

                } else {
                    if (downloadVideoDialog != null && downloaCutvideoPb != null) {
                        downloaCutvideoPb.setProgress(progress);

                    }
                    if (isCanceled) {
                        dissmisDownloadVideoDialog();
                        dissmisCancelCutConfirmDialog();

                    }
                }
            }
        });


    }

    @Override
    public void updateFaceImg(final List<String> faces) {
        // Only the first face path is loaded, with full disk caching; a failure retries once with
        // caches skipped. When more than one face exists, the more badge shows.
        if (faces == null || faces.size() <= 0 || TextUtils.isEmpty(faces.get(0))) {
            return;
        }
        final String thumbnailPath = faces.get(0);

        Glide.with(mContext).load(thumbnailPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        myLogger.log("currentNoticeId : woGlide load  thumbnailPath retry: " + thumbnailPath);
                        Glide.with(mContext).load(thumbnailPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        currentFaceIv.setImageDrawable(resource);
                                        currentFaceIv.setVisibility(View.VISIBLE);
                                        currentNoticeTypeIv.setVisibility(View.GONE);
                                        if (faces.size() > 1) {
                                            currentFaceMoreIv.setVisibility(View.VISIBLE);
                                        } else {
                                            currentFaceMoreIv.setVisibility(View.GONE);

                                        }
                                    }
                                });
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        currentFaceIv.setImageDrawable(resource);
                        currentFaceIv.setVisibility(View.VISIBLE);
                        currentNoticeTypeIv.setVisibility(View.GONE);
                        if (faces.size() > 1) {
                            currentFaceMoreIv.setVisibility(View.VISIBLE);
                        } else {
                            currentFaceMoreIv.setVisibility(View.GONE);

                        }
                    }
                });

    }

    @Override
    public void updateNoticelist(long position) {
        // `position` is a day-start key. Events are requested for it, and the cached hour notices
        // under that key fill the list and move the highlight; if there are none, the list is
        // cleared. Portrait cloud playback then chooses between advert and list by order, sharing
        // and whether the day has sections.
        if (mPresenter != null && noticeListAdapter != null) {
            mPresenter.requestTimelineEvents(position, true);
            if (mPresenter != null && mPresenter.getHourNotices() != null && mPresenter.getHourNotices().size() > 0 && mPresenter.getHourNotices().containsKey(position) && mPresenter.getHourNotices().get(position).size() > 0) {
                myLogger.log("updateNoticelist size == " + mPresenter.getHourNotices().get(position).size());
                updateNoticeListViewHight();
                noticeListAdapter.setListData(mPresenter.getHourNotices().get(position));
                updateSelectNotice();
            } else {
                noticeListAdapter.clearListData();
            }

        }

        if (mPresenter != null && mPresenter.isCloudMode() && !mPresenter.isFullScreen() && ivCloudAdver != null && ivSharedToCloudAdver != null && rvCloudAdverContainer != null) {
            if (!"in_use".equals(mPresenter.getOrderStatus()) && !mPresenter.isShareDevice()) {
                if (!mPresenter.hasSectionOnSelectedDate()) {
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

            } else {
                noticeListRv.setVisibility(View.VISIBLE);
                rvCloudAdverContainer.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void updateRecordTime(boolean isVisible, boolean isSaveRecord, int relTimeSeconds) {
        // While saving, a waiting text shows, the first string when relTimeSeconds is 0. Otherwise
        // the time shows as mm:ss with minutes wrapping at 60: 125 s gives 02:05, and so does 3725
        // s.
        if (recodingTime != null) {
            recodTimeContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            RecodeProgressBar.setVisibility(isSaveRecord ? View.VISIBLE : View.GONE);
            recodingTime.setText(isSaveRecord ? getResources().getString(relTimeSeconds == 0 ? R.string.hardware_hemu_video_watting_recode : R.string.hardware_hemu_video_watting_save) : String.format("%02d:%02d",
                    relTimeSeconds / 60 % 60,
                    relTimeSeconds % 60));
        }
    }





    @Override
    public void updateTimeline(long time) {
        // Runs on each player tick with the play time. While playing and not dragged, the date
        // strip follows and the timeline refreshes. In cut mode with video, only the cut labels
        // follow. Otherwise the time label updates and the notice strip is refreshed on every
        // third tick.
        if (mPresenter == null) {
            return;
        }
        myLogger.log("updateTimeline");
        currentCutTime = time;
        if (mPresenter.isPlaying() && !isScrolling) {
            datePicker.setSelectedData(new Date(time));
        }
        if (mPresenter.isPlaying()) {
            mPresenter.refreshTimeline(true);
        }

        if (isCutVideo && mPresenter.hasVideo() && !isScrolling) {
            if (isSetBeginCutTime() && cutBeginTimeTv != null) {
                cutBeginTimeTv.setText(playTimeFormat.format(time));
            }
            if (isSetEndCutTime() && cutEndTimeTv != null) {
                cutEndTimeTv.setText(playTimeFormat.format(time));

            }

        } else {
            try {
                if (mPresenter.isPlaying()) {
                    currentPlayTimeTv.setText(playTimeFormat.format(time));
                    seekTime++;
                    // With seekTime at 0, ticks 1 and 2 are skipped and tick 3 resets it to 0 and
                    // refreshes; the first playing tick refreshes at once through isFirstSeek.
                    if (seekTime >= 3 || isFirstSeek) {
                        seekTime = 0;
                        if (mPresenter.isCloudMode()) {
                            if (mPresenter.getHourSections().size() > 0 || mPresenter.getDayNotices().size() > 0) {
                                // Sections and notices are grouped by hour, so the key is the
                                // start of the hour containing `time`.
                                long currentTimeStamp = TimeUtil.startOfHourMillis(time);
                                updatePlayNoticeList(time, mPresenter.getTimelineInfo(time, mPresenter.getHourSections().get(currentTimeStamp), mPresenter.getDayNotices().get(currentTimeStamp)), false);
                            }

                        } else {

                            currentNoticeLv.setVisibility(View.GONE);
                            noticeListRv.setVisibility(View.GONE);
                        }

                        isFirstSeek = false;
                    }
                } else {
                    currentNoticeLv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // NOP
            }

        }

    }

    @Override
    public void updateTimelineInfo(TimelineInfo info) {
        mTimelineInfo = info;
    }


    @Override
    public void updateTimepickerState() {

        // Only once both events and sections are loaded does it hide the progress, refresh the
        // picker markers and enable the day button; until then the button stays disabled.
        if (ivCurrentDay != null && mPresenter != null) {
            if (mPresenter.isEventsLoaded() && mPresenter.isSectionsLoaded()) {
                hideProgress();
                myLogger.log("playTimeTv WidgetUtil.enableWidget(true)");
                updateTimePickerEvent();
                controlAdapter.notifyDataSetChanged();
                ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, true);
            } else {
                myLogger.log("playTimeTv WidgetUtil.enableWidget(fasle)");
                ViewUtils.setViewEnabledWithAlpha(ivCurrentDay, false);
            }


        }
    }

    /**
     * 控制按钮item间距修饰器
     */
    public class ControlItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap applied to the right of every item except the last.
         */
        private int space;

        public ControlItemDecoration(int space, int defaultSpace, List<String> labels) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                //最后一项，不设置偏移
                outRect.set(0, 0, 0, 0);
            } else {
                //设置右边空白
                outRect.set(0, 0, space, 0);
            }
        }
    }
}
