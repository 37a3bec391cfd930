/*
 * Remote-control screen for a television reached through an infrared device. It reads the device
 * id and type id from the launching intent, looks the device up in SmartHomeDeviceManager, and
 * hands every key press to an InfraredController chosen by type id. Type 21306 gets a
 * NetInfraredPresenter plus a per-key status map; setFunctionIcon and showNoFunctionAnim use that
 * map to decide whether each key shows its normal image or blinks toward its disabled image. Other
 * types get a LocalInfraredPresenter. The presenter reports back through the FunctionEnableView
 * methods, and online/offline push events from EventBus, received only between onStart and onStop,
 * re-run updateDevice.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.FunctionStatus;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.InfraredController;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.LocalInfraredPresenter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.NetInfraredPresenter;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.VibratorHelper;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电视控制界面
 */

public class TVInfraredControlActivity extends ZBaseActivity implements View.OnClickListener, FunctionEnableView {

    private static final String TAG = "TVInfraredControlActivity";
    /**
     * Device id from the "deviceId" extra; used for every SmartHomeDeviceManager lookup, to filter
     * push events, and as the id given to the presenter and to AboutSensorActivity.
     */
    private String mDeviceId;
    /**
     * Type id from the "mDeviceTypeId" extra, defaulting to 0; 21306 selects the network presenter
     * and is the only type for which updateDevice refreshes the online text and the enabled state
     * of the buttons.
     */
    private int mDeviceTypeId;
    private ImageView mTitleMore;
    private ImageView mTitleBack;//标题栏返回
    private ImageView mSwitchpowerIm;//电源

    private ImageView mSoundIm;//静音
    private ImageView mVolumeAddIm;//音量+
    private ImageView mChannelPlusIm;//频道+
    private ImageView mPlayIm;//播放
    private ImageView mStopIm;//停止
    private ImageView mChannelReductionIm;//频道-
    private ImageView mVolumeLessIm;//音量-
    private ImageView mLastIm;//上一首
    private ImageView mFastReverseIm;//快退
    private ImageView mFastForwardIm;//快进
    private ImageView mNextIm;//下一首
    private ImageView mOneIm;//1
    private ImageView mTwoIm;//2
    private ImageView mThreeIm;//3
    private ImageView mFourIm;//4
    private ImageView mFiveIm;//5
    private ImageView mSixIm;//6
    private ImageView mSevenIm;//7
    private ImageView mEightIm;//8
    private ImageView mNineIm;//9
    private ImageView mZeroIm;//0
    private ImageView mBackIm;//返回
    private ImageView mMenuIm;//menu

    private TextView mNameTv;
    private TextView mOnlineTv;
    private LinearLayout mLinearLayout;

    /**
     * Looked up again on every updateDevice call; updateByFunctionList reads it, so it relies on
     * updateDevice having run first, which initData does.
     */
    private SmartHomeDevice mSmartHomeDevice;
    /**
     * Assigned once in initData, on every branch of the type check; all key clicks and the
     * function-list reloads in onResume and onActivityResult go through it.
     */
    private InfraredController mControlPresenter;
    private TextView mChannelsTv;
    private TextView mSpeedTv;

    private String mState = "0";
    /**
     * Flipped locally before each mute command and not read back from the device anywhere here, so
     * every launch starts from "0".
     */
    private String mMute = "0";//0表示不是静音，1表示静音

    private int mVolume = 16;
    private int mYado = 0;

    private RelativeLayout mCircleRl;
    private Button mTopBt;
    private Button mLeftBt;
    private Button mRightBt;
    private Button mBottomBt;
    private ImageView mOkIm;
    private ImageView mResetIm;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each show after a hide
     * builds a new dialog.
     */
    private DialogFragment loadingDlg;

    /**
     * Key name to status. Holds the 18 keys initFunctionMap writes plus any extra keys a function
     * list brings; showNoFunctionAnim ignores keys it has no button for. A value of 1 shows the
     * normal image, any other value blinks.
     */
    private Map<String, Integer> mTvFunctionMap = new HashMap<>();
    /**
     * Set by the first updateByFunctionList and never cleared; updateDeviceConnectState reapplies
     * icons only once it is true, so coming online before any list arrives leaves key images
     * untouched.
     */
    private boolean isFunctionListGet = false;
    /**
     * Wall-clock time of the last onResume, used by onPause to report how long the screen was
     * visible; -1 before the first resume.
     */
    private long startTime = -1;


    /**
     * Must run before initData and initListener, which both use these fields; a view id missing
     * from the layout leaves its field null and the later listener call on it throws.
     */
    private void findView() {
        mSwitchpowerIm = (ImageView) findViewById(R.id.im_switch_power);

        mSoundIm = (ImageView) findViewById(R.id.im_sound);
        mVolumeAddIm = (ImageView) findViewById(R.id.im_volume_add);
        mChannelPlusIm = (ImageView) findViewById(R.id.im_channel_plus);
        mPlayIm = (ImageView) findViewById(R.id.im_play);
        mStopIm = (ImageView) findViewById(R.id.im_stop);
        mChannelReductionIm = (ImageView) findViewById(R.id.im_channel_reduction);
        mVolumeLessIm = (ImageView) findViewById(R.id.im_volume_less);
        mLastIm = (ImageView) findViewById(R.id.im_last);
        mFastReverseIm = (ImageView) findViewById(R.id.im_fast_reverse);
        mFastForwardIm = (ImageView) findViewById(R.id.im_fast_forward);
        mNextIm = (ImageView) findViewById(R.id.im_next);
        mOneIm = (ImageView) findViewById(R.id.im_one);
        mTwoIm = (ImageView) findViewById(R.id.im_two);
        mThreeIm = (ImageView) findViewById(R.id.im_three);
        mFourIm = (ImageView) findViewById(R.id.im_four);
        mFiveIm = (ImageView) findViewById(R.id.im_five);
        mSixIm = (ImageView) findViewById(R.id.im_six);
        mSevenIm = (ImageView) findViewById(R.id.im_seven);
        mEightIm = (ImageView) findViewById(R.id.im_eight);
        mNineIm = (ImageView) findViewById(R.id.im_nine);
        mZeroIm = (ImageView) findViewById(R.id.im_zero);
        mOnlineTv = (TextView) findViewById(R.id.tv_online);

        mTitleMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        mTitleBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        // Same view as mResetIm below; its clicks reach the im_reset_tv branch of onClick, which
        // sends BACK, and it is the view showNoFunctionAnim updates for the "back" key.
        mBackIm = (ImageView) findViewById(R.id.im_reset_tv);
        mChannelsTv = (TextView) findViewById(R.id.tv_speed);
        mSpeedTv = (TextView) findViewById(R.id.tv_channels);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_whole_view);
        // The text title is hidden; the device name is shown in mNameTv instead.
        findViewById(R.id.text_view_common_title_bar_title).setVisibility(View.GONE);

        mTopBt = (Button) findViewById(R.id.tv_infrared_top);
        mLeftBt = (Button) findViewById(R.id.tv_infrared_left);
        mRightBt = (Button) findViewById(R.id.tv_infrared_right);
        mBottomBt = (Button) findViewById(R.id.tv_infrared_bottom);
        mOkIm = (ImageView) findViewById(R.id.tv_infrared_ok);
        mCircleRl = (RelativeLayout) findViewById(R.id.rl_circle);
        mMenuIm = (ImageView) findViewById(R.id.im_menu_tv);
        mResetIm = (ImageView) findViewById(R.id.im_reset_tv);

    }

    /**
     * Reads the two extras written by startTVInfraredControlActivity, picks the presenter, and
     * ends with updateDevice, which finishes the activity at once when the id is unknown to
     * SmartHomeDeviceManager.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        mDeviceTypeId = getIntent().getIntExtra("mDeviceTypeId", 0);
        // 在线红外控制设备
        if (mDeviceTypeId == 21306) {
            initFunctionMap(FunctionStatus.FUNCTION_STATUS_UNKNOWN);
            mControlPresenter = new NetInfraredPresenter(mDeviceId, this, this);
        } else if (mDeviceTypeId == 21603) {
            mControlPresenter = new LocalInfraredPresenter(mDeviceId, this, this, mDeviceTypeId);
        } else {
            mControlPresenter = new LocalInfraredPresenter(mDeviceId, this, this, mDeviceTypeId);
        }
        updateDevice();

    }

    /**
     * Overwrites the same 18 keys (power, mute, menu, back, the two volume keys, the two channel
     * keys and the digits 0 to 9) with one status. Keys an earlier putAll added outside this set
     * keep their old values; for example, "play" set to 1 by a list stays 1 after this call.
     */
    private void initFunctionMap(int status) {
        mTvFunctionMap.put("power", status);
        mTvFunctionMap.put("mute", status);
        mTvFunctionMap.put("menu", status);
        mTvFunctionMap.put("back", status);
        mTvFunctionMap.put("volume_down", status);
        mTvFunctionMap.put("volume_up", status);
        mTvFunctionMap.put("channel_down", status);
        mTvFunctionMap.put("channel_up", status);
        mTvFunctionMap.put("0", status);
        mTvFunctionMap.put("1", status);
        mTvFunctionMap.put("2", status);
        mTvFunctionMap.put("3", status);
        mTvFunctionMap.put("4", status);
        mTvFunctionMap.put("5", status);
        mTvFunctionMap.put("6", status);
        mTvFunctionMap.put("7", status);
        mTvFunctionMap.put("8", status);
        mTvFunctionMap.put("9", status);
    }

    /**
     * Routes every click to onClick; the touch listeners below only swap backgrounds for pressed
     * feedback.
     */
    private void initListener() {

        mTitleMore.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mBackIm.setOnClickListener(this);
        mSwitchpowerIm.setOnClickListener(this);
        mSoundIm.setOnClickListener(this);
        mVolumeAddIm.setOnClickListener(this);
        mChannelPlusIm.setOnClickListener(this);
        mPlayIm.setOnClickListener(this);
        mStopIm.setOnClickListener(this);
        mChannelReductionIm.setOnClickListener(this);
        mVolumeLessIm.setOnClickListener(this);
        mLastIm.setOnClickListener(this);
        mFastReverseIm.setOnClickListener(this);
        mFastForwardIm.setOnClickListener(this);
        mNextIm.setOnClickListener(this);
        mOneIm.setOnClickListener(this);
        mTwoIm.setOnClickListener(this);
        mThreeIm.setOnClickListener(this);
        mFourIm.setOnClickListener(this);
        mFiveIm.setOnClickListener(this);
        mSixIm.setOnClickListener(this);
        mSevenIm.setOnClickListener(this);
        mEightIm.setOnClickListener(this);
        mNineIm.setOnClickListener(this);
        mZeroIm.setOnClickListener(this);
        mTopBt.setOnClickListener(this);
        mLeftBt.setOnClickListener(this);
        mRightBt.setOnClickListener(this);
        mBottomBt.setOnClickListener(this);
        mOkIm.setOnClickListener(this);
        mMenuIm.setOnClickListener(this);
        mResetIm.setOnClickListener(this);

        // Each direction button sets the shared ring background mCircleRl to the pressed image for
        // its side on ACTION_DOWN and back to the normal ring on ACTION_UP; other actions change
        // nothing. Returning false in every case leaves the event unconsumed, so the button still
        // receives its click and onClick still sends the key.
        mTopBt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_up_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });
        mRightBt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_right_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });
        mLeftBt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_left_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });
        mBottomBt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_down_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mCircleRl.setBackgroundResource(R.drawable.hardware_btn_infrared_control_nor);
                } else {
                    return false;
                }
                return false;
            }
        });
        // OK changes its own background rather than the ring's, with the same unconsumed return so
        // its click still fires.
        mOkIm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mOkIm.setBackgroundResource(R.drawable.hardware_btn_ok_press);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mOkIm.setBackgroundResource(R.drawable.hardware_btn_ok_nor);
                } else {
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * 根据功能列表配置功能点灰和功能点亮
     */
    private void setFunctionIcon() {
        // Walks the whole map; each key affects only its own view, so HashMap iteration order does
        // not change the result.
        for (Map.Entry<String, Integer> entry : mTvFunctionMap.entrySet()) {
            String key = entry.getKey();
            // Status values must be non-null: unboxing a null value here throws
            // NullPointerException.
            int value = entry.getValue();
            showNoFunctionAnim(key, value); //动画显示功能点灰或者功能点亮
        }
    }

    /*
     * 显示无功能或者有功能		展示闪烁动画
     */
    private void showNoFunctionAnim(String function, int enable) {

        // animNor and animPress are the two frames of the blink; imageRes is what an available key
        // shows, which for the volume, channel and digit keys is a selector rather than the plain
        // normal image.
        ImageView imageView;
        int imageRes;
        int animNor;
        int animPress;

        // Keys with no case here return without touching any view.
        switch (function) {
            case "power": // 电源
                imageView = mSwitchpowerIm;
                animNor = R.drawable.hardware_btn_turnoff_normal;
                animPress = R.drawable.hardware_btn_turnoff_disabled;
                imageRes = R.drawable.hardware_btn_turnoff_normal;
                break;
            case "mute": // 静音
                imageView = mSoundIm;
                animNor = R.drawable.hardware_btn_sound_off_normal;
                animPress = R.drawable.hardware_btn_sound_off_disabled;
                imageRes = R.drawable.hardware_btn_sound_off_normal;
                break;
            case "menu": // 菜单
                imageView = mMenuIm;
                animNor = R.drawable.hardware_btn_menu_normal;
                animPress = R.drawable.hardware_btn_menu_disabled;
                imageRes = R.drawable.hardware_btn_menu_normal;
                break;
            case "back": // 返回
                imageView = mBackIm;
                animNor = R.drawable.hardware_btn_back_normal;
                animPress = R.drawable.hardware_btn_back_disabled;
                imageRes = R.drawable.hardware_btn_back_normal;
                break;
            case "volume_down": // 音量 -
                imageView = mVolumeLessIm;
                animNor = R.drawable.hardware_btn_subtract_normal;
                animPress = R.drawable.hardware_btn_subtract_disabled;
                imageRes = R.drawable.hardware_selector_air_conditioner_temperature_less;
                break;
            case "volume_up": // 音量 +
                imageView = mVolumeAddIm;
                animNor = R.drawable.hardware_btn_add_normal;
                animPress = R.drawable.hardware_btn_add_disabled;
                imageRes = R.drawable.hardware_selector_air_conditioner_temperature_add;
                break;
            case "channel_down": // 频道 -
                imageView = mChannelReductionIm;
                animNor = R.drawable.hardware_btn_low_normal;
                animPress = R.drawable.hardware_btn_low_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_channel_reduction;
                break;
            case "channel_up": // 频道 +
                imageView = mChannelPlusIm;
                animNor = R.drawable.hardware_btn_high_normal;
                animPress = R.drawable.hardware_btn_high_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_channel_plus;
                break;
            case "0": // 数字  0
                imageView = mZeroIm;
                animNor = R.drawable.hardware_btn_0_normal;
                animPress = R.drawable.hardware_btn_0_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_zero;
                break;
            case "1": // 数字  1
                imageView = mOneIm;
                animNor = R.drawable.hardware_btn_1_normal;
                animPress = R.drawable.hardware_btn_1_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_one;
                break;
            case "2": // 数字  2
                imageView = mTwoIm;
                animNor = R.drawable.hardware_btn_2_normal;
                animPress = R.drawable.hardware_btn_2_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_two;
                break;
            case "3": // 数字  3
                imageView = mThreeIm;
                animNor = R.drawable.hardware_btn_3_normal;
                animPress = R.drawable.hardware_btn_3_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_three;
                break;
            case "4": // 数字  4
                imageView = mFourIm;
                animNor = R.drawable.hardware_btn_4_normal;
                animPress = R.drawable.hardware_btn_4_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_four;
                break;
            case "5": // 数字  5
                imageView = mFiveIm;
                animNor = R.drawable.hardware_btn_5_normal;
                animPress = R.drawable.hardware_btn_5_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_five;
                break;
            case "6": // 数字  6
                imageView = mSixIm;
                animNor = R.drawable.hardware_btn_6_normal;
                animPress = R.drawable.hardware_btn_6_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_six;
                break;
            case "7": // 数字  7
                imageView = mSevenIm;
                animNor = R.drawable.hardware_btn_7_normal;
                animPress = R.drawable.hardware_btn_7_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_seven;
                break;
            case "8": // 数字  8
                imageView = mEightIm;
                animNor = R.drawable.hardware_btn_8_normal;
                animPress = R.drawable.hardware_btn_8_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_eight;
                break;
            case "9": // 数字  9
                imageView = mNineIm;
                animNor = R.drawable.hardware_btn_9_normal;
                animPress = R.drawable.hardware_btn_9_disabled;
                imageRes = R.drawable.hardware_selector_tv_control_button_nine;
                break;
            default:
                return;
        }
        // Only 1 counts as available; every other status blinks and ends on the disabled image.
        // Example: "mute" with 0 blinks mSoundIm between sound_off_disabled and sound_off_normal
        // and leaves it on sound_off_disabled.
        if (enable != 1) {
            twinkleAnim(imageView, animPress, animNor);
        } else {
            imageView.setImageResource(imageRes);
        }


    }

    /**
     * 启动当前界面
     *
     * @param context    上下文
     * @param deviceId   设备ID
     * @param deviceType
     */
    public static void startTVInfraredControlActivity(Activity context, String deviceId, int deviceType) {
        // Both launchers write the extras under the exact keys initData reads; if the keys differ,
        // initData finds no type and falls back to 0.
        Intent intent = new Intent(context, TVInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId", deviceType);
        context.startActivity(intent);
    }

    /**
     * 启动当前界面
     *
     * @param context    上下文
     * @param deviceId   设备ID
     * @param deviceType
     */
    public static void startTVInfraredControlActivity(Activity context, String deviceId, int deviceType, int requestCode) {
        // Because finish always sets RESULT_OK with the launch intent, the caller's
        // onActivityResult for requestCode gets this same deviceId and type back.
        Intent intent = new Intent(context, TVInfraredControlActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("mDeviceTypeId", deviceType);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Builds a five-frame animation, disabled, normal, disabled, normal, disabled, at 500 ms each,
     * so it runs 2.5 s; being one-shot, it stays on its last frame, the pressImg image. It
     * replaces whatever drawable the view had, including the selectors set for available keys.
     */
    private void twinkleAnim(ImageView imageView, int pressImg, int norImg) {
        AnimationDrawable drawable = new AnimationDrawable();
        Drawable pressDrawable = getResources().getDrawable(pressImg);
        Drawable norDrawable = getResources().getDrawable(norImg);
        drawable.addFrame(pressDrawable, 500);
        drawable.addFrame(norDrawable, 500);
        drawable.addFrame(pressDrawable, 500);
        drawable.addFrame(norDrawable, 500);
        drawable.addFrame(pressDrawable, 500);
        drawable.setOneShot(true);
        imageView.setImageDrawable(drawable);
        drawable.start();
    }

    /**
     * Enables or disables 24 image buttons together and sets the status text and the two label
     * colours; the four direction buttons and OK are left as they are. It is only called from
     * updateDevice for type 21306.
     */
    private void updateDeviceConnectState(boolean connect) {
        if (!connect) {
            mSwitchpowerIm.setEnabled(false);
            mSoundIm.setEnabled(false);
            mVolumeAddIm.setEnabled(false);
            mChannelPlusIm.setEnabled(false);
            mPlayIm.setEnabled(false);
            mStopIm.setEnabled(false);
            mChannelReductionIm.setEnabled(false);
            mVolumeLessIm.setEnabled(false);
            mLastIm.setEnabled(false);
            mFastReverseIm.setEnabled(false);
            mFastForwardIm.setEnabled(false);
            mNextIm.setEnabled(false);
            mOneIm.setEnabled(false);
            mTwoIm.setEnabled(false);
            mThreeIm.setEnabled(false);
            mFourIm.setEnabled(false);
            mFiveIm.setEnabled(false);
            mSixIm.setEnabled(false);
            mSevenIm.setEnabled(false);
            mEightIm.setEnabled(false);
            mNineIm.setEnabled(false);
            mZeroIm.setEnabled(false);
            mBackIm.setEnabled(false);
            mMenuIm.setEnabled(false);

            mChannelsTv.setTextColor(getResources().getColor(R.color.hardware_cor4));
            mSpeedTv.setTextColor(getResources().getColor(R.color.hardware_cor4));
            mOnlineTv.setText(getString(R.string.hardware_air_condition_offline));
        } else if (connect) {
            mSwitchpowerIm.setEnabled(true);
            mSoundIm.setEnabled(true);
            mVolumeAddIm.setEnabled(true);
            mChannelPlusIm.setEnabled(true);
            mPlayIm.setEnabled(true);
            mStopIm.setEnabled(true);
            mChannelReductionIm.setEnabled(true);
            mVolumeLessIm.setEnabled(true);
            mLastIm.setEnabled(true);
            mFastReverseIm.setEnabled(true);
            mFastForwardIm.setEnabled(true);
            mNextIm.setEnabled(true);
            mOneIm.setEnabled(true);
            mTwoIm.setEnabled(true);
            mThreeIm.setEnabled(true);
            mFourIm.setEnabled(true);
            mFiveIm.setEnabled(true);
            mSixIm.setEnabled(true);
            mSevenIm.setEnabled(true);
            mEightIm.setEnabled(true);
            mNineIm.setEnabled(true);
            mZeroIm.setEnabled(true);
            mBackIm.setEnabled(true);
            mMenuIm.setEnabled(true);

            mChannelsTv.setTextColor(getResources().getColor(R.color.text_color3));
            mSpeedTv.setTextColor(getResources().getColor(R.color.text_color3));
            mOnlineTv.setText(getString(R.string.hardware_air_condition_online));
            // Enabling the buttons does not restore their images, so the status icons are redrawn
            // from the map, but only with the network presenter and only after a list has been
            // received.
            if (mControlPresenter instanceof NetInfraredPresenter && isFunctionListGet) {
                setFunctionIcon();
            }
        }
    }

    /**
     * Every exit goes through here, including the title back button, the system back key, the
     * delete result and an unknown device in updateDevice, and each reports RESULT_OK with the
     * original intent.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_tv_infrared_control;
    }

    /**
     * Order matters: views first, then data, whose updateDevice writes to the name and online
     * labels, then listeners on the bound views.
     */
    @Override
    public void initViewsAndEvents() {
        findView();
        initData();
        initListener();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Title bar more and back skip the loading dialog; every other click shows it first, then,
     * when a presenter exists, vibrates for 50 ms and sends one command. In this class the dialog
     * goes away only when hideLoading is called.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.image_view_common_title_bar_more) {
            // 1622 is the request code onActivityResult checks for the rename or delete result.
            AboutSensorActivity.startActivityForResult(this, mDeviceId, 1622);
        } else if (vId == R.id.image_view_common_title_bar_back) {
            finish();
        } else {
            showLoading();
            Logger2.getLogger("TVInfraredControlActivity").log("onClick -=---" + vId);
            if (vId == R.id.im_switch_power) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                // Power is sent as a toggle; the click path tracks no power state of its own.
                mControlPresenter.togglePower();

            } else if (vId == R.id.im_sound) {
                if (mControlPresenter != null) {
                    VibratorHelper.vibrate2(this, 50L);
                    // Flipped before sending, so the command carries the new state: "0" becomes
                    // "1" and is sent as mute on.
                    mMute = "0".equals(mMute) ? "1" : "0";
                    mControlPresenter.setMute(mMute);
                }
            } else if (vId == R.id.im_volume_add) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                // Volume and channel keys send relative steps of +1 or -1, not absolute values.
                mControlPresenter.stepVolume(1);
            } else if (vId == R.id.im_channel_plus) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.stepChannel(1);
            } else if (vId == R.id.im_play) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.PLAY);
            } else if (vId == R.id.im_stop) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.PAUSE);
            } else if (vId == R.id.im_channel_reduction) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.stepChannel(-1);
            } else if (vId == R.id.im_volume_less) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.stepVolume(-1);
            } else if (vId == R.id.im_last) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.PREVIOUS);
            } else if (vId == R.id.im_fast_reverse) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.REWIND);
            } else if (vId == R.id.im_fast_forward) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.FASTFORWARD);
            } else if (vId == R.id.im_next) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.NEXT);
            } else if (vId == R.id.im_one) {
                // Digits go through sendNumberKey rather than sendControl, one digit per click.
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.ONE);
            } else if (vId == R.id.im_two) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.TWO);
            } else if (vId == R.id.im_three) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.THREE);
            } else if (vId == R.id.im_four) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.FOUR);
            } else if (vId == R.id.im_five) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.FIVE);
            } else if (vId == R.id.im_six) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.SIX);
            } else if (vId == R.id.im_seven) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.SEVEN);
            } else if (vId == R.id.im_eight) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.EIGHT);
            } else if (vId == R.id.im_nine) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.NINE);
            } else if (vId == R.id.im_zero) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendNumberKey(IrCodeManager.TvControl.ZERO);
            } else if (vId == R.id.tv_infrared_top) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.UP);
            } else if (vId == R.id.tv_infrared_left) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.LEFT);
            } else if (vId == R.id.tv_infrared_right) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.RIGHT);
            } else if (vId == R.id.tv_infrared_bottom) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.DOWN);
            } else if (vId == R.id.tv_infrared_ok) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.OK);
            } else if (vId == R.id.im_reset_tv) {
                // im_reset_tv is the view held by both mBackIm and mResetIm; a click on it sends
                // BACK.
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.BACK);
            } else if (vId == R.id.im_menu_tv) {
                if (mControlPresenter == null)
                    return;
                VibratorHelper.vibrate2(this, 50L);
                mControlPresenter.sendControl(IrCodeManager.TvControl.MENU);
            }
        }

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the timing and asks the presenter to reload the function list; key
        // images change when updateByFunctionList is later called.
        startTime = System.currentTimeMillis();
        // mControlPresenter must already be set by initData at this point.
        mControlPresenter.loadFunctionList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration is in whole seconds by integer division, so 90,500 ms is reported as "90"; any
        // exception from building or sending the trace is printed and does not propagate out of
        // onPause.
        try {
            long endTime = System.currentTimeMillis();
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("duration_time", String.valueOf((endTime - startTime) / 1000));
            valueMap.put("os", "android");//操作系统名称

            TraceUtil.traceWithParams(this, "DeviceTab_Duration_Time_TV", valueMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread. Events for other devices, or with no id, are ignored. The pushed
     * status is written into the manager's device object and updateDevice re-reads it; when that
     * device has a proxy id, updateDevice takes the online state from the proxy, so the pushed
     * value may not be what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushedEvent) {
        boolean status = deviceOnlineOfflinePushedEvent.isOnline();
        String deviceId = deviceOnlineOfflinePushedEvent.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(mDeviceId)) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            // An id the manager does not know leaves the screen unchanged.
            if (null != device) {
                device.setConnected(status);
                updateDevice();
            }
        }
    }

    /**
     * Resets the 18 known keys to unknown before overlaying, so a key missing from the new list
     * falls back to unknown instead of keeping an old status. Example: an old list with power at 1
     * followed by an empty list leaves power unknown, which blinks.
     */
    @Override
    public void updateByFunctionList(Map<String, Integer> functions) {

        initFunctionMap(FunctionStatus.FUNCTION_STATUS_UNKNOWN);
        mTvFunctionMap.putAll(functions);
        isFunctionListGet = true;

        // Online state is resolved as in updateDevice: the proxy's flag when a proxy id is set and
        // found, otherwise the device's own. Icons are drawn only when online; with the network
        // presenter, updateDeviceConnectState draws them once the device comes back.
        boolean isOnline = mSmartHomeDevice.isConnected();
        if (!TextUtils.isEmpty(mSmartHomeDevice.getProxyId())) {
            SmartHomeDevice proxyDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mSmartHomeDevice.getProxyId());
            if (proxyDevice == null) {
                proxyDevice = mSmartHomeDevice;
            }
            isOnline = proxyDevice.isConnected();
        }
        if (isOnline) {
            setFunctionIcon();
        }
    }

    /**
     * Marks the 18 known keys unavailable but redraws nothing. The new statuses appear only on the
     * next setFunctionIcon run, from updateByFunctionList or from updateDeviceConnectState going
     * online. isFunctionListGet is not changed.
     */
    @Override
    public void setallFunctionEnable() {

        initFunctionMap(FunctionStatus.FUNCTION_STATUS_UNAVAILABLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Push events arriving while stopped are not delivered here, and nothing in onStart or
        // onResume re-reads the online state.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1622) {
                String name = data.getStringExtra("new.name");
                mNameTv.setText(name);//更改头部区设备名称
                String isDelete = data.getStringExtra("delete");
                // A "delete" value closes this screen, which in turn returns RESULT_OK to its own
                // caller.
                if (isDelete != null && isDelete.equals("delete")) {
                    finish();
                }
            } else if (requestCode == LearnInfraredActivity.REQUEST_CODE_LEARN_INFRARED) {
                // After the learning screen returns, the function list is reloaded so the updated
                // key statuses can be drawn.
                mControlPresenter.loadFunctionList();
            }
        }

    }

    public void showLoading() {
        // Posted to the main thread so it can be called from any thread; the isAdded check stops
        // the same fragment being shown twice when clicks come faster than hideLoading.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg == null) {
                    loadingDlg = MultipleSwitchActivity.createProcessDialog(true,
                            TVInfraredControlActivity.this.getString(R.string.hardware_air_condition_wait_a_moment));
                }
                if (!loadingDlg.isAdded()) {
                    loadingDlg.show(getFragmentManager(), "loading");
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // Also posted to the main thread, so a show and a hide run in the order they were posted.
        // dismissAllowingStateLoss dismisses even after state has been saved; clearing the field
        // makes the next showLoading create a fresh dialog.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg != null && getFragmentManager() != null) {
                    loadingDlg.dismissAllowingStateLoss();
                    loadingDlg = null;
                }
            }
        });
    }

    public void updateDevice() {
        // Re-read on every call so changes made to the manager's object, such as by onEvent, are
        // picked up; an id the manager no longer knows finishes the screen.
        mSmartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mSmartHomeDevice == null) {
            finish();
            return;
        }
        boolean isOnline = mSmartHomeDevice.isConnected();
        // Example: a device flagged connected whose proxy is flagged disconnected is shown
        // offline; if the proxy id is not found, the device's own flag is used.
        if (!TextUtils.isEmpty(mSmartHomeDevice.getProxyId())) {
            SmartHomeDevice proxyDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mSmartHomeDevice.getProxyId());
            if (proxyDevice == null) {
                proxyDevice = mSmartHomeDevice;
            }
            isOnline = proxyDevice.isConnected();
        }
        if (mSmartHomeDevice != null) {
            // A null description keeps whatever name is already shown, including one set from
            // AboutSensorActivity's result.
            if (mSmartHomeDevice.getDesc() != null) {
                mNameTv.setText(mSmartHomeDevice.getDesc());
            }
            // Only 21306 drives the enabled state and the online text; for other types this method
            // changes neither.
            if (mDeviceTypeId == 21306) {
                updateDeviceConnectState(isOnline);
            }
        } else {
            finish();
        }
    }
}
