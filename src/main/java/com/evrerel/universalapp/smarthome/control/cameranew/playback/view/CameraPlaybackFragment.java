package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.TimelineInfo;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.CameraPlaybackPresenter;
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
import com.evrerel.universalapp.util.DensityUtil3;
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

public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener,PlaybackView, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener,
        VerticalDatePickerView.OnDateItemSelectListener,
        NoticelistAdapter.NoticeSelectListener {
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
	private boolean isScrolling;    //是否正在快速滑动
	private String lastVideoSectionServer; // 通知上一个视频
	private String nextVideoSectionServer; // 通知下一个视频
	private boolean isExistenceLastVideo;
	private boolean isExistenceNextVideo;
	private boolean isCutVideo = false;
	private ControlModel mControlModel;
	private TimelineInfo mTimelineInfo;
	/**
	 * When set, this externally supplied time overrides the playback position.
	 */
	private long outSetPlaytime;//外部接受的播放时间，如果取值则播放进度为所取值
	private RelativeLayout begainTimeLine;
	private RelativeLayout endTimeLine;
	private int imgNoticeId;
	private Dialog cancelCutDialog;
	/**
	 * Both first-time flags start true and are meant to be cleared after the first seek or notice
	 * selection.
	 */
	private boolean isFirstSeek = true;
	private boolean isFirstSelectNotice = true;

	public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
		public int spacing;

		public ItemSpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
	 * Without a presenter nothing happens, and the no-network view is not updated either.
	 * Otherwise the no-network view is updated first, then playback resumes or pauses to match the
	 * network state.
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
			// throttleFirst keeps only the first click in each 1000 ms window, so repeated taps
			// start one download.
			RxView.clicks(downloadTv)
					.throttleFirst(1000, TimeUnit.MILLISECONDS)
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object o) throws Exception {
								if(!NetworkUtil.isNetworkAvailable(getContext())){
									showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
									return;
								}
								// Index 0 of timelineArr is set to 1 to mark the clip as the head
								// of a recording segment; the other two slots keep whatever they
								// already hold.
								timelineArr[0] = 1;//记录是录像片段片头
								mPresenter.downloadVideo(timelineArr);
						}
					});
			// seekBarRv gets its click listener only inside this branch, so it stays inert when
			// downloadTv or mPresenter is null at bind time.
			if (seekBarRv != null){
				seekBarRv.setOnClickListener(this);
			}
		}
		// rl_click must exist in the inflated layout; there is no null check before the listener
		// is attached.
		TouchRL touchRL = mView.findViewById(R.id.rl_click);
		touchRL.setAllTouchListener(new TouchRL.TouchListener() {
			@Override
			public boolean consumeTouch(MotionEvent event) {
				myLogger.debug("event:"+event.getAction());

				switch (event.getAction()) {
					// The start point is recorded on every down so the up branch can measure the
					// move; without a presenter the down is not consumed.
					case MotionEvent.ACTION_DOWN:

						fromX = event.getX();
						fromY = event.getY();
						if (mPresenter != null) {
							// The presenter decides whether this gesture is taken here; returning
							// true at ACTION_DOWN is what lets the later events of the same
							// gesture reach this listener.
							return mPresenter.shouldInterceptTouch();
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						//防抖
						long currentTime = System.currentTimeMillis();
						// Debounce: an up or cancel within 500 ms of the previous one is ignored,
						// but clickTime is still reset, so a steady run of quick taps keeps being
						// swallowed after the first.
						if (currentTime - clickTime < 500) {
							clickTime = currentTime;
							return false;
						} else {
							clickTime = currentTime;
						}
						toX = event.getX();
						toY = event.getY();
						float changeX = toX - fromX;
						float changeY = toY - fromY;
						myLogger.debug("differenceX : " + changeX + "   differenceY : " + changeY + "  action : true");
						if (mPresenter != null && mPresenter.isLandscape()) {
							// In landscape a gesture counts as a tap only if it moved less than 20
							// px on both axes; only such a tap toggles immersion, while drags and
							// swipes leave the controls as they are.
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
		windowHelper.toggleImmersive();
		if (immersionType) {
			mView.findViewById(R.id.land_rl_title).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopInAnimation(mContext));
			mView.findViewById(R.id.land_rl_bottom).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomInAnimation(mContext));
			// The timeline and seek bar panels are shown only when the presenter has a timeline;
			// otherwise they keep their current visibility.
			if (mPresenter.hasTimeline()){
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
				// While the controls are shown, the recording-time box is placed 98 dp from the
				// left and 53 dp from the top; the hide branch puts it back at 8 dp by 8 dp.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
				layoutParams.leftMargin = DensityUtil3.dip2px(mContext, 98);
				layoutParams.topMargin = DensityUtil3.dip2px(mContext, 53);
				recodTimeContainer.setLayoutParams(layoutParams);
			}

			immersionType = false;
		} else {

			mView.findViewById(R.id.land_rl_title).setVisibility(View.GONE);
			mView.findViewById(R.id.land_rl_title).startAnimation(AnimationHelper.getTopOutAnimation(mContext));
			mView.findViewById(R.id.land_rl_bottom).setVisibility(View.GONE);
			mView.findViewById(R.id.land_rl_bottom).startAnimation(AnimationHelper.getBottomOutAnimation(mContext));
			if (mPresenter.hasTimeline()){
				// On hide, the out-animation starts before the view is set to GONE, the reverse of
				// the show branch, which makes the view visible first and then animates it in.
				mView.findViewById(R.id.rl_timeline).startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
				mView.findViewById(R.id.rl_timeline).setVisibility(View.GONE);

				mView.findViewById(R.id.seek_bar_view_rv).startAnimation(AnimationHelper.getLeftOutAnimation(mContext));
				mView.findViewById(R.id.seek_bar_view_rv).setVisibility(View.GONE);
			}

			if (null != recodTimeContainer){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recodTimeContainer.getLayoutParams();
				layoutParams.leftMargin = DensityUtil3.dip2px(mContext, 8);
				layoutParams.topMargin = DensityUtil3.dip2px(mContext, 8);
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
	 * Builds the id the presenter checks. For TYPE_SD it is "cmcc-" + type id + "-" + device id;
	 * for example, type id 12 and device "abc" give "cmcc-12-abc". For TYPE_ZDK it is the
	 * "device.id" argument. Any other type passes an empty string. Returns false when there is no
	 * presenter.
	 */
	private boolean canSwitch(int videoType) {
		String deviceId = "";
		if(videoType == CommonNoticeModel.TYPE_SD){
			deviceId = "cmcc-" + mDeviceTypeId + "-" + mDeviceId;
		}else if(videoType == CommonNoticeModel.TYPE_ZDK){
			deviceId = getArguments().getString("device.id");
		}

		return  mPresenter != null && mPresenter.canSwitchDevice(deviceId);
	}
	private boolean screenShotPopShown; // KH截屏弹窗
	private ImageView ivCloudWarring;
	private RelativeLayout setEndTimeContainer;
	private TextView toOpenCloudTv;
	private ImageView ivCloudAdver;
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
	private RelativeLayout setBeginTimeContainer;
	//cut size
	private TextView tvCutTimeLength;

	/**
	 * dealImmersion reads this to pick the branch and then inverts it, so it must match what is
	 * actually on screen or the next tap will animate the wrong way.
	 */
	private boolean immersionType = false;  //沉浸式状态  false 为显示状态
	//竖屏时播放器高度
	private int mPlayerHeight;
	//背景
	private View statusView;
	private boolean cutLengthOut = false;
	private View videoCutView;
	private ImageView imPlay;

	private String mSn = "";
	private int mDeviceTypeId = 0;

	private SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());

	//下载
	private TextView downloadTv;
	private ImageView pushIv;
	private ImageView volumeIv;
	//ToolBar
	private RelativeLayout landTitleRv;

	private ProgressBar RecodeProgressBar;
	private ImageView addScaleIv;
	private Drawable beginImg;
	private ImageView beginTimeImgIv;
	private TextView beginTimeTv;
	private RelativeLayout bottomCoverRv;
	private Dialog cancelRecodDialog;
	private long cardPlaybackStart;
	private ImageView closeCutIv;
	private CheckBox cloudCardCheckBox;
	private long cloudPlaybackStart;
	private CameraPlayControlAdapter controlAdapter;
	private RecyclerView controlRv;
	private long currentCutTime;
	private ImageView currentFaceIv;
	private ImageView currentFaceMoreIv;
	private TextView currentNoticeTypeTv;
	private ImageView currentNoticeTypepreIv;
	private RelativeLayout currentNoticeTypepreRv;
	private RelativeLayout currentPlayTimeRv;
	private TextView currentPlayTimeTv;
	private TextView currentSelectDateTv;
	private TextView cutBeginTimeTv;
	private TextView cutEndTimeTv;
	private VerticalDatePickerView datePicker;
	private PopupWindow datePopWin;
	private HorizontalDateViewPager dateViewPager;
	private RelativeLayout datepickerContainer;
	private ImageView defaultIv;
	private ProgressBar downloaCutvideoPb;
	private Dialog downloadVideoDialog;
	private ImageView endTimeImgIv;
	private TextView endTimeImgTv;
	private TextView flowNoShowTv;
	private LinearLayout flowTipView;
	private TextView flowTipsTv;
	private int fullDuration;
	private long fullEnd;
	private long fullStart;
	private boolean isOrganization;
	private CameraBottomBtnSpaceItemDecoration itemDecoration;
	private ImageView ivCurrentDay;
	private ImageView ivModeStatus;
	private ImageView ivNoVideo;
	private ImageView ivSharedToCloudAdver;
	private ImageView ivToCloudAdver;
	private RelativeLayout landBottomRv;
	private ItemSpacingDecoration landSpaceItemDecoration;
	private TextView landTitleTv;
	private long lastStarTime;
	private RelativeLayout llPlay;
	private CoordinatorLayout mCoordinatorLayout;
	private String mDeviceId;
	private Dialog mLoadingDialog;
	private CameraPlaybackPresenter mPresenter;
	private SmartHomeDevice mSmartHomeDevice;
	private Dialog mSpeedDialog;
	private RelativeLayout mTimelineContainer;
	private View mView;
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
	private long noticePlaybackTime;
	private TextView noticeTypeAndTimeTv;
	private RelativeLayout palyTimelineRv;
	private RelativeLayout playerRv;
	private ImageView previewIv;
	private RelativeLayout progressBar;
	private Disposable questionSubscribe;
	private RelativeLayout recodTimeContainer;
	private TextView recodingTime;
	private ImageView redScaleIv;
	private LinearLayout rlNoCloud;
	private RelativeLayout rvBottomBackground;
	private RelativeLayout rvCloudAdverContainer;
	private RelativeLayout rvSeekbarRv;
	private RelativeLayout rvVoiceControl;
	private RelativeLayout screenShotPopView;
	private Disposable screenShotTimer;
	private RelativeLayout screentShorPic;
	private ImageView seekBaChoiceIv;
	private Disposable seekBarTimer;
	private int seekBartime;
	private int seekTime;
	private long selectBeginTime;
	private long selectDateTime;
	private long selectEndTime;
	private TextView setCutTimeTv;
	private RelativeLayout setCuttimeContainer;
	private boolean showBuffer;
	private Date showTimePickCalendar;
	private TextView sleepTv;
	private HeMuSpeedAdapter speedAdapter;
	private boolean stopPlayerToCut;
	private TimerTask timelineTask;
	private View timelineViewContainer;
	private TextView tvNoVideo;
	private ImageView tv_cancel;
	private TextView tv_go;
	private TextView tv_prompt;
	private int type;
	private long updateTime;
	private VerticalDateView verticalDateView;
	private WindowHelper windowHelper;
	private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");
	private HashMap<String, Boolean> flagDateMap = new HashMap<>();
	private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
	private boolean isExistencePlayBackVideo = false;
	/**
	 * Time of the last up or cancel seen by the touch debounce, in milliseconds since the epoch.
	 */
	private long clickTime = 0L;
	private PopupWindow shortVideoTip = null;
	private boolean selectTimeAvailable = true;
	/**
	 * Three slots handed to downloadVideo; slot 0 is the segment-head flag set just before each
	 * download.
	 */
	private long[] timelineArr = new long[3];
	private boolean isPlayingVideo = true;
	private boolean isViewVisible = false;
	private ArrayList<CalendarDay> colourList = new ArrayList<>();
	private boolean currentIsNotice = false;
	private SimpleDateFormat playTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	private SimpleDateFormat deleteTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private String currenNoticetUrl = "";
	private String currentNoticeId = "";
	private Timer timeLinetimer = null;
	private double seekBarProgress = 24.0;
	private float fromX = 0.0F;
	private float fromY = 0.0F;
	private float toX = 0.0F;
	private float toY = 0.0F;
	// 998 消息：横屏时处理沉浸式
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Message 998 acts only in landscape; in portrait it is dropped, so a delayed toggle
			// posted before a rotation does nothing.
			if (message.what == 998) {
				myLogger.debug("handleMessage dealImmersion");
				if (mPresenter != null && mPresenter.isLandscape()) {
					dealImmersion();
				}
			}
			super.handleMessage(message);
		}
	};
	private boolean timelineScrolled = false;
	private boolean needSwitchDevice = false;
}
