package com.evrerel.universalapp.smarthome.control.cameranew.playback.view;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.adapter.NoticelistAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter.CameraPlaybackPresenter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.widget.CameraBottomBtnSpaceItemDecoration;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarDay;
import com.evrerel.universalapp.smarthome.widget.verticalDatePickerView.VerticalDatePickerView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.WindowHelper;
import com.evrerel.universalapp.util.DensityUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.DensityUtil3;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 新版本的摄像机回放页
 */
public class CameraPlaybackFragment extends ZBaseFragment2 implements View.OnClickListener, PlaybackView, GestureDetector.OnGestureListener, View.OnTouchListener, CameraPlayControlAdapter.ControlItemListener, VerticalDatePickerView.OnDateItemSelectListener, NoticelistAdapter.NoticeSelectListener {
    private static int SEEK_BAR_TIME = 5; //音量进度条自动隐藏前的秒数
    private WindowHelper windowHelper;
    private Dialog deleteSectionDialog;
    private String mDeviceId;
    private int mDeviceTypeId = 0;
    private int type;
    private String mSn = "";
    private Dialog mSpeedDialog;
    private CameraPlaybackPresenter mPresenter;
    private HeMuSpeedAdapter speedAdapter;
    private RecyclerView controlRv;
    private CameraPlayControlAdapter controlAdapter;
    private CameraBottomBtnSpaceItemDecoration itemDecoration;
    private long outSetPlaytime;
    private long updateTime;
    private int maxControlRvWidth;
    private int seekBartime; //进度条显示的时间
    private int noticeListHight;
    private long cloudPlaybackStart;
    private long cardPlaybackStart;
    private Logger2 myLogger = Logger2.getLogger("CameraPlaybackFragment");
    private RelativeLayout llPlay;
    private ImageView tv_cancel;
    private RelativeLayout datepickerContainer;//按时间轴回放的倒日历的容器
    private VerticalSeekBar mVerticalSeekBar; //进度条
    private View mView;
    private RelativeLayout seekBarRv;
    private ImageView seekBaChoiceIv;
    private Disposable seekBarTimer;
    private Disposable questionSubscribe;
    private RelativeLayout screentShorPic;

    /**
     * 显示删除录像的确认弹窗
     */
    private void showDeleteVideoConfrimDialog(final View.OnClickListener listener) {
        // Posted to the main thread, and skipped when the activity is finishing, because a dialog
        // cannot be shown on a finishing window.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mContext.isFinishing()) return;
                if (null != mPresenter) {
                    long end_long = mPresenter.getEndTime2();

                    String tiem_str = "";
                    // An end time of 0 leaves the date placeholder in the delete button text
                    // empty.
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

    private PopupWindow shortVideoTip = null;
    private VerticalDatePickerView datePicker;
    private PopupWindow datePopWin;
    private NoticelistAdapter noticeListAdapter;
    private ArrayList<CalendarDay> colourList = new ArrayList<>();
    /**
     * The tip window is created once and reused. It is neither focusable nor touchable, so touches
     * go to the views below it.
     */
    private void showShotVideoTip() {
        if (shortVideoTip == null) {
            shortVideoTip = new PopupWindow(DensityUtil2.dip2px(mContext, 172), DensityUtil2.dip2px(mContext, 50));
            View shortView = LayoutInflater.from(mContext).inflate(R.layout.hardware_view_short_video_tip, null);
            shortVideoTip.setContentView(shortView);
            shortVideoTip.setFocusable(false);
            shortVideoTip.setTouchable(false);
            shortVideoTip.setOutsideTouchable(false);
        }
        int location[] = new int[2];
        if (null != screentShorPic) {
            screentShorPic.getLocationOnScreen(location);
            // Places the 172x50dp tip just left of screentShorPic. It is vertically centred on the
            // view by subtracting half the tip height (25dp). For example, a view at (900, 400)
            // that is 100px high, at density 2, gives x = 900 - 344 = 556 and y = 450 - 50 = 400.
            int x = location[0] - shortVideoTip.getWidth();
            int y = location[1] + screentShorPic.getHeight() / 2;
            shortVideoTip.showAtLocation(screentShorPic, Gravity.LEFT | Gravity.TOP, x, y - DensityUtil2.dip2px(mContext, 25));
        }
    }

    private SimpleDateFormat deleteTimeFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());

    private void showSpeedPopWin() {
        if (mSpeedDialog == null) {
            mSpeedDialog = new Dialog(mContext, R.style.shareDialogTheme) {
                @Override
                public void show() {
                    // In landscape the dialog is shown while not focusable, so it cannot take
                    // focus before the immersive flags reach its decor view and the system bars
                    // stay hidden. The flag is cleared afterwards so the dialog can receive input
                    // again.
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
                    // The presenter and controls are only updated when a different speed is
                    // picked. The dialog closes either way.
                    if (data.getValue() != mPresenter.getPlayRatio()) {
                        mPresenter.selectSpeed(data);
                        controlAdapter.notifyDataSetChanged();
                    }
                    mSpeedDialog.dismiss();
                }
            }, mPresenter.isTimelineVisible());
        } else {
            speedAdapter.setFullscreen(mPresenter.isTimelineVisible());
        }
        // The content view and its RecyclerView are inflated anew on every call. This is why the
        // cancel listener and divider are attached again each time.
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
                1, DensityUtil2.dip2px(mContext, 0.5F),
                R.color.hardware_lincor2, 1));
        speedAdapter.setDataItems(mPresenter.getSpeedList());
        speedRv.setAdapter(speedAdapter);

        Window window = mSpeedDialog.getWindow();
        // With the timeline visible the dialog is a 280dp full-height panel on the right.
        // Otherwise it is a full-width sheet at the bottom.
        window.setGravity(mPresenter.isTimelineVisible() ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!mPresenter.isTimelineVisible()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = DensityUtil2.dip2px(mContext, 280);
        }
        window.setAttributes(lp);
        window.setContentView(popView);
        window.setWindowAnimations(mPresenter.isTimelineVisible() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        // The selected speed is only synced when the dialog is not already showing.
        if (mSpeedDialog != null && !mSpeedDialog.isShowing()) {
            speedAdapter.setSelectedPos(mPresenter.getSpeedPosition());
            mSpeedDialog.show();
        }
    }


    /**
     * 显示回放的日期选择弹窗
     */
    private void showTimePicker() {
        // Same order as the landscape speed dialog: show while not focusable, apply immersive mode
        // to the content view, then make it focusable and call update() so the change takes effect
        // on the visible window.
        initShowTimePicker();
        boolean isLand = mPresenter.isTimelineVisible();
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
        // Any running timer is disposed first, so only one countdown exists at a time. The
        // interval's first tick comes after one second, and bindToLifecycle() ties the
        // subscription to the fragment lifecycle.
        stopSeeKBarTimer();
        seekBarTimer = Observable.interval(DateUtils.SECOND_IN_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        seekBartime++;
                        // Once seekBartime reaches SEEK_BAR_TIME ticks (5 s), the bar is hidden
                        // and the toggle icon returns to its collapsed state. The tag is FALSE and
                        // the icon matches the current timeline mode.
                        if (seekBartime >= SEEK_BAR_TIME) {
                            stopSeeKBarTimer();
                            if (mVerticalSeekBar != null) {
                                if (seekBarRv.getVisibility() == View.VISIBLE) {
                                    seekBarRv.setVisibility(View.GONE);
                                }
                                seekBaChoiceIv.setTag(Boolean.FALSE);
                                seekBaChoiceIv.setContentDescription("放大");
                                seekBaChoiceIv.setImageResource(mPresenter.isTimelineVisible() ? R.drawable.hardware_icon_canledarmax_fullscreen : R.drawable.hardware_icon_canledarmax);
                            }
                        }
                    }
                });
    }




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
        this.type = type;
        if (type == CommonNoticeModel.TYPE_SD) {
            // For SD the id is rebuilt as "cmcc-" + type id + "-" + current id, e.g. type 12 and
            // id "abc" give "cmcc-12-abc". For ZDK both values are reloaded from the fragment
            // arguments.
            mDeviceId = "cmcc-" + mDeviceTypeId + "-" + mDeviceId;
        } else if (type == CommonNoticeModel.TYPE_ZDK) {
            mDeviceId = getArguments().getString("device.id");
            mDeviceTypeId = getArguments().getInt("device.type.id");
        }
        if (null == mPresenter) {
            return;
        }
        // Recording, speed, play-button and sound state are read before devicePreparedInit() and
        // written back after it, so the switch keeps the user's settings. speedPos defaults to 1
        // when no speed dialog was opened yet. get(speedPos) throws if the speed list is shorter
        // than that.
        boolean isRecordEnable = mPresenter.isOpened();
        int speedPos = 1;
        if (speedAdapter != null) {
            speedPos = speedAdapter.getSelectedPos();
        }
        boolean isPlayButtonEnable = mPresenter.isTimelineVisible();
        boolean isSoundOn = mPresenter.isControlVisible();
        devicePreparedInit();
        if (null != mPresenter) {
            mPresenter.setRecordingEnabled(isRecordEnable);
            SpeedModel model = (SpeedModel) mPresenter.getSpeedList().get(speedPos);
            mPresenter.selectSpeed(model);
            mPresenter.setPlayButtonEnabled(isPlayButtonEnable);
            mPresenter.setSoundOn(isSoundOn);
        }
        setNoticePlayBackTime(playTime);
        if (!TextUtils.isEmpty(mPresenter.getTimeText())) {
            mSn = mPresenter.getTimeText();
        }
        initplayerAndControlView(mView);
        List<String> labels = mPresenter.getLabels();
        if (labels != null) {
            updateControlViewDecoration(labels);
        }
        // The start time is posted instead of set directly, so it is applied after the current
        // main-thread work that rebuilt the player and controls.
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    mPresenter.setStartTime(playTime);
                }
            }
        }, 2L);
        getSdAndZdkEventSummary();
        // onResume() is called directly to rerun the resume work for the newly selected device.
        onResume();
    }

    /**
     * SD流和zdk的切换判断
     * @param switchTo 要切换到的播放时间
     * @return true可以切换流
     */
    private boolean toSwitchSdZy(long switchTo) {
        if (null == mPresenter)
            return false;

        // ZDK to SD happens when the target time is before updateTime. SD to ZDK happens when
        // outSetPlaytime has reached updateTime. refreshPlayback() runs before canSwitch() is
        // asked, whatever the answer. Returns false when neither rule applies or canSwitch()
        // refuses.
        if (switchTo < updateTime && type == CommonNoticeModel.TYPE_ZDK) { //zdk-->sd
            mPresenter.refreshPlayback();
            if (canSwitch(CommonNoticeModel.TYPE_SD)) {
                switchDevice(CommonNoticeModel.TYPE_SD, switchTo);
                return true;
            }
        } else if (outSetPlaytime >= updateTime && type == CommonNoticeModel.TYPE_SD) { //sd-->zdk
            mPresenter.refreshPlayback();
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

        // The play button is only enabled in fullscreen.
        mPresenter.setPlayButtonEnabled(isFullScreen);

        if (mListener != null) {
            mListener.onFragmentInteractionCallback("FullScreen", isFullScreen);
        }

        // Entering fullscreen records its start time. Leaving it records the normal-screen start
        // and computes the fullscreen duration.
        long now = System.currentTimeMillis();
        if (isFullScreen) {
            fullStart = now;
            traceCloudNormalscreenTime();
        } else {
            normalStart = now;
            traceCloudFullscreenTime();
        }
    }

    private long fullStart;
    private long fullEnd;
    private int fullDuration;
    private long normalStart;
    private long normalEnd;

    private void traceCardPlaytime() {
        System.currentTimeMillis();
        // A start value of 0 means no playback session is being timed.
        if (cardPlaybackStart != 0) {
            cardPlaybackStart = 0;
        }
    }

    private void traceCloudFullscreenTime() {
        fullEnd = System.currentTimeMillis();
        // The duration is only taken when a fullscreen start was recorded and the clock moved
        // forward. It is stored as int milliseconds.
        if (fullEnd > fullStart && fullStart != 0) {
            fullDuration = (int) (fullEnd - fullStart);
        }
    }

    private void traceCloudNormalscreenTime() {
        normalEnd = System.currentTimeMillis();
    }

    private void traceCloudPalytime() {
        System.currentTimeMillis();
        if (cloudPlaybackStart != 0) {
            cloudPlaybackStart = 0;
        }
    }

    //标记日历上有录像的日期
    private void updateFlagDate(HashMap<String, Boolean> hashMap) {
        // Null or empty input clears both the picker's selectable dates and the highlighted days.
        // Only entries mapped to true are highlighted.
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
        // This only applies when the timeline is hidden and the date picker container is visible.
        if (null != mPresenter && !mPresenter.isTimelineVisible()) {
            if (null != datepickerContainer && datepickerContainer.getVisibility() == View.VISIBLE) {
                if (datepickerContainer != null) {
                    noticeListHight = datepickerContainer.getHeight();
                    myLogger.debug("updateNoticeListViewHight datepickerContainer hight = " + noticeListHight);
                    // For example, a container 800px high at density 3 gives 400 - 135 = 265px.
                    // Before layout the height is 0 and the result is negative.
                    int hight = (int) (noticeListHight / 2 - DensityUtil3.dip2px(mContext, 45));
                    if (noticeListAdapter != null) {
                        myLogger.debug("updateNoticeListViewHight hight = " + hight);
                        noticeListAdapter.setHeadAndFootHight(hight);
                    }
                }
            }
        }
    }

    /**
     * Switches to ZDK playback using the device id and type from the arguments. Sound and
     * play-button state carry over, buffering is hidden, and playback then starts from the current
     * time.
     */
    private void switchToZyCardPlayback() {
        type = CommonNoticeModel.TYPE_ZDK;
        mDeviceId = getArguments().getString("device.id");
        mDeviceTypeId = getArguments().getInt("device.type.id");
        boolean isSoundOn = mPresenter.isControlVisible();
        boolean isPlayButtonEnable = mPresenter.isTimelineVisible();
        devicePreparedInit();
        if (!TextUtils.isEmpty(mPresenter.getTimeText())) {
            mSn = mPresenter.getTimeText();
        }
        mPresenter.setSoundOn(isSoundOn);
        mPresenter.setPlayButtonEnabled(isPlayButtonEnable);
        mPresenter.setBufferingVisible(false);
        initplayerAndControlView(mView);
        AppExecutors.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) {
                    mPresenter.setStartTime(System.currentTimeMillis());
                }
            }
        }, 2L);
    }

    /**
     * Assumes the first control item is 42dp wide and each further item 28dp, with a 15dp gap as
     * the preferred spacing. If the gaps don't fit in maxControlRvWidth, the leftover width is
     * split evenly between the gaps, and if nothing is left over the gap drops to 2dp. For
     * example, with 5 items at density 2, the ideal row is 214dp = 428px. If maxControlRvWidth is
     * 400px, the items alone take 154dp = 308px, so each gap becomes 92 / 4 = 23px. With one item
     * the division is never reached, because the row only overflows when 42dp already exceeds the
     * width.
     */
    private void updateControlViewDecoration(List<String> items) {
        int space;
        if (DensityUtil3.dp2px(42 + (items.size() - 1) * 28 + (items.size() - 1) * 15) > maxControlRvWidth) {
            if (maxControlRvWidth - DensityUtil3.dp2px(42 + (items.size() - 1) * 28) > 0) {
                space = (maxControlRvWidth - DensityUtil3.dp2px(42 + (items.size() - 1) * 28)) / (items.size() - 1);
            } else {
                space = DensityUtil3.dp2px(2);
            }
        } else {
            space = DensityUtil3.dp2px(15);
        }
        if (controlRv != null) {
            myLogger.debug("controlRv addItemDecoration with : " + space);
            itemDecoration.setSpace(space);
            controlRv.invalidate();
        }
    }
}
