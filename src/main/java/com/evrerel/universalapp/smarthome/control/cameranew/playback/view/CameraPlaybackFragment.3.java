package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.EventSummaryProcessor;
import com.evrerel.universalapp.smarthome.control.cameranew.core.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.util.TimeUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarBase;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarDay;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarFragment;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackView,
        GestureDetector.OnGestureListener,
        View.OnTouchListener,
        CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {

    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");

    // 绑定视图相关Id
    private RelativeLayout rvVoiceControl; // 裁剪布局中将该布局隐藏
    private RecyclerView controlRv;
    private RelativeLayout playTimeViewRv; //  界面下方播放时间点轴窗口
    private ImageView imPlay;
    private TextView downloadTv;
    private ImageView volumeIv;

    private PlaybackPresenter mPresenter;
    private boolean showBuffer;   //是否正在准备获取数据
    private HashMap<String, Boolean> flagDateMap = new HashMap<>();   //设备事件日期标识
    private CameraPlayControlAdapter controlAdapter;

    private boolean isExistencePlayBackVideo = false;  // 回放中是否存在播放时间轴

    //------------------------------------------------裁剪录像相关-----------------------------------------------------
    /*** 是否处于裁剪状态 */
    private boolean isCutVideo = false;
    /**
     * 裁剪开关（部分手机播放器占用，影响裁剪。故裁剪前关闭播放器再开启)
     */
    private boolean stopPlayerToCut;
    private View videoCutView;      // 裁剪视图
    private ImageView closeCutIv;

    private long selectBeginTime;   // 拖动条选择的开始时间
    private long selectEndTime;

    private Dialog cancelCutDialog; // 取消裁剪对话框
    private Dialog deleteSectionDialog; // 删除裁剪视频对话框
    //------------------------------------------------裁剪录像相关-----------------------------------------------------

    //------------------------------------------------日历选择相关-----------------------------------------------------
    private TextView currentSelectDateTv;   // 当前日期
    private Date showTimePickCalendar;  // 点击弹出的日历选择器当前的日期

    private ArrayList<CalendarDay> colourList = new ArrayList<>();

    //------------------------------------------------日历选择相关-----------------------------------------------------
    private ImageView ivCurrentDay;
    private VerticalDateView verticalDateView;
    private VerticalDatePickerView datePicker;
    private PopupWindow datePopWin;   //选择时间窗口（横竖屏有区别）
    private RelativeLayout datepickerContainer;


    /**
     * 取消裁剪对话框
     */
    private void dissmisCancelCutConfirmDialog() {
        // Posted to the main thread so callers on any thread can dismiss. It is skipped once the
        // activity is finishing, when its window may already be gone.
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
        // Returns without touching the views while audio is off or anything is still null, so the
        // previous enabled state remains.
        if (null == mPresenter || null == ivCurrentDay || null == datePicker || !mPresenter.isAudioOn()) {
            return;
        }
        boolean enabled = mPresenter.isRecordPlayback();
        // Net effect: enabled = record playback || (device online && active).
        if (!enabled) {
            if (mPresenter.isDeviceOnline() && mPresenter.isActive()) {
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
        if (null == imPlay || null == mPresenter || !mPresenter.isAudioOn()) {
            return;
        }
        boolean enabled = false;
        if (mPresenter.isRecordPlayback()) {
            // In record playback the play button needs all three: a device id equal to "in_use" or
            // an existing timeline, a ready player, and a network connection. Outside record
            // playback only the network matters.
            enabled = "in_use".equals(mPresenter.getDeviceId()) || isExistencePlayBackVideo;
            enabled = enabled && (mPresenter.isPlayerReady()) && NetworkUtil.isNetworkConnected(mContext);
        } else {
            enabled = NetworkUtil.isNetworkConnected(mContext);
        }
        ViewUtils.setViewEnabledWithAlpha(imPlay, enabled);
    }

    /**
     * 根据网络连接情况设置按钮可点状态
     */
    private void enableWidgetVolumeIv() {
        if (null == volumeIv || null == mPresenter || !mPresenter.isAudioOn()) {
            return;
        }
        boolean enabled = false;
        if (mPresenter.isRecordPlayback()) {
            enabled = "in_use".equals(mPresenter.getDeviceId()) || isExistencePlayBackVideo;
            // Same rule as the play button, except the volume button also stays disabled while
            // data is being prepared (showBuffer).
            enabled &= !showBuffer;
            enabled = enabled && (mPresenter.isPlayerReady() && NetworkUtil.isNetworkConnected(mContext));
        } else {
            enabled = !showBuffer && NetworkUtil.isNetworkConnected(mContext);
        }
        ViewUtils.setViewEnabledWithAlpha(volumeIv, enabled);
    }

    /**
     * 获取sd和智电卡中事件日期标识
     */
    private void getSdAndZdkEventSummary() {
        // The arguments must contain "device.id". getArguments() is not null-checked.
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
                        // A null or empty result is ignored, so markers already shown are kept.
                        // Errors are dropped as well.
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
     * The pattern is picked only by whether a "-" is present: dashed text is read as yyyy-MM-dd,
     * anything else as yyyyMMdd. A string that fails to parse returns 0, which callers cannot tell
     * apart from the epoch. A null string throws at contains(). A new formatter is built per call
     * with the default locale and time zone.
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
        // Only acts while cutting, so repeated calls are harmless.
        if (!isCutVideo) {
            return;
        }
        // The player was stopped for cutting. Restore it by refreshing when it is ready, otherwise
        // by unmuting. The flag is then cleared so this happens only once.
        if (stopPlayerToCut) {
            if (mPresenter.isPlayerReady()) {
                mPresenter.refreshView();
            } else {
                mPresenter.setMuted(false);
            }
            stopPlayerToCut = false;
        }
        isCutVideo = false;
        if (null != controlAdapter) {
            controlAdapter.setControlable(NetworkUtil.isNetworkConnected(mContext));
            controlAdapter.notifyDataSetChanged();
        }

        if (mListener != null) {
            mListener.onFragmentInteractionCallback("Replace_Title", null);
        }

        mPresenter.setHdEnabled(false);
        selectBeginTime = 0;
        selectEndTime = 0;
        // Zero start and end clear the cut selection held by the presenter.
        mPresenter.setTimeRange(selectBeginTime, selectEndTime); // 将选择范围清空

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.exit_up_to_down);
        // The exit animation starts before the view is set to GONE.
        videoCutView.startAnimation(animation);
        videoCutView.setVisibility(View.GONE);
        downloadTv.setVisibility(View.GONE);
        datepickerContainer.setVisibility(View.VISIBLE);
        closeCutIv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.rl_media_control);
        params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rl_media_control);
        rvVoiceControl.setLayoutParams(params);
        imPlay.setVisibility(View.VISIBLE);
        controlRv.setVisibility(View.VISIBLE);
        // The time axis returns only in record playback.
        if (mPresenter.isRecordPlayback()) {
            playTimeViewRv.setVisibility(View.VISIBLE);
        }
        // Runs after all visibility changes so the scroll area matches the restored layout.
        updateScrollArea();
    }

    private void initShowTimePicker() {
        if (mPresenter == null) return;
        boolean isLandScreen = mPresenter.isTimelineVisible();
        if (null == datePopWin) {
            int datePopHeight = isLandScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
            // The first constructor argument is the width. It is fixed when the popup is first
            // built: wrap content while the timeline is visible, otherwise match parent. Later
            // calls reuse the popup and never resize it.
            datePopWin = new PopupWindow(datePopHeight, WindowManager.LayoutParams.MATCH_PARENT);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.hardware_hemu_vertical_date_pop_win, null);
            datePopWin.setContentView(contentView);
        }
        myLogger.info("showTimePicker");
        View contentView = datePopWin.getContentView();
        // The back listener is set again on every call because the popup and its content view are
        // reused.
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissTimePicker();
            }
        });

        Date selectDatetime = new Date(System.currentTimeMillis());
        // A current time of 0 means none, so the picker falls back to now.
        if (mPresenter.getCurrentTime() != 0) {
            selectDatetime = new Date(mPresenter.getCurrentTime());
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
            rv_datePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalendarFragment calendarFragment = CalendarFragment.newInstance(4, 90, colourList, false, showTimePickCalendar, mPresenter.isTimelineVisible());
                    calendarFragment.show(getParentFragmentManager(), "dialog.calendar");
                    calendarFragment.setOnMultiPurposeListener(new CalendarFragment.OnCalendarListener() {
                        @Override
                        public void onDateClick(Date date, boolean isFuture) {
                            // The calendar closes before the network check, so an offline pick
                            // still closes it and only shows the toast.
                            calendarFragment.dismiss();
                            if (!NetworkUtil.isNetworkConnected(mContext)) {
                                showMsgToast(getString(R.string.hardware_base_observer_current_wifi_not_use));
                                return;
                            }

                            // getMonth() is zero-based and getDay() returns the weekday (0 for
                            // Sunday), so this log line is not a calendar day of the month.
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
        // Every call loads the date of the current playback time (or now), even if the popup
        // already existed.
        onItemSelected(selectDatetime);
    }

}
