/*
 * Shows and controls one siren device. It reads the device id, type id and an optional control
 * model from the launch extras, looks the device up, and draws an online or offline screen. Taps
 * start or stop the alarm, toggle the strobe, or open the duration and sound fragments. These
 * actions go through a presenter that exists only when a control model was supplied. The presenter
 * reports back through the view callbacks, which set the shared fields isAlarm, alarmStrobe,
 * alarmDuration and alarmWarn that the click handler, the online rendering and the fragments read.
 * Online and offline pushes arrive through EventBus between onStart and onStop.
 */
package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.alarmcache.siren.SirenAlarmContract;
import com.evrerel.universalapp.smarthome.control.alarmcache.siren.SirenAlarmPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.AlarmSound;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;
import com.evrerel.universalapp.smarthome.widget.rippleview.RippleSpreadView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SirenActivity extends ZBaseActivity implements SirenView, View.OnClickListener {

    /**
     * Request code used to open the about-sensor screen; onActivityResult matches it to handle a
     * rename or a deletion.
     */
    public static final int REQUEST_ABOUT_SENSOR = 5601;
    private RelativeLayout mContainerRoot;
    private ImageView mAlarm;
    private ImageView mAlarmWarn;
    private ImageView mAlarmDuration;
    private ImageView mAlarmStrobe;
    private TextView mTvAlarmDuration;
    private TextView mTvAlarmWarn;
    private TextView mTvAlarmStrobe;
    private TextView mTvSirenState;
    /**
     * Tracks whether the siren is currently alarming. It is set only by showSirenisAlarm and
     * showSirenisNormal, and onClick reads it to choose between start and stop.
     */
    private boolean isAlarm;
    private ImageView mSenterImage;
    private LinearLayout mBottonContainer;


    private ImageView mSirenAlarmBg1, mSirenAlarmBg2;
    /**
     * Local strobe state. onClick flips it, setAlarmStrobe overwrites it with the reported value,
     * and showDeviceOnLine reads it to pick the light icon.
     */
    private boolean alarmStrobe;
    /**
     * Last duration reported through setAlarmDuration, kept as a string. It stays null until then,
     * and the duration fragment parses it as an integer.
     */
    private String alarmDuration;
    /**
     * Alarm sound type value from setAlarmWarn, handed to the sound fragment so it can show the
     * current choice.
     */
    private String alarmWarn;

    private RippleSpreadView mRippleAnimation;

    private AlarmDurationFragment alarmDurationFragment;
    /**
     * Created in initData only when both the device and a control model are found, so every use in
     * onClick is guarded against null first.
     */
    private SirenAlarmContract mSirenPresenter;
    private ControlModel mModel;
    private String mDeviceId;
    private int mDeviceTypeId;
    private ImageView tbBackIv;
    private RelativeLayout titleBarRL;
    private TextView tbTitleTv;
    private ImageView tbMoreIv;
    private LinearLayout mLlDuration;
    private LinearLayout mLlSound;
    private LinearLayout mLlLight;

    @Override
    public void getBundleExtras(Bundle extras) {
        // Keys match those written by startActivity and launchActivity. The type id falls back to
        // 0 and the model is null when the extra is absent.
        mDeviceId = extras.getString("device.id");
        mDeviceTypeId = extras.getInt("device.type.id", 0);
        // startActivity never puts this extra, so screens opened that way run without a model or
        // presenter.
        mModel = (ControlModel) extras.getSerializable("device.control.mode");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_siren;
    }

    @Override
    public void initViewsAndEvents() {
        // 初始化view
        findViews();

        // 初始化view
        initViews();

        // 初始化数据
        initData();
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    private void findViews() {
        mAlarm = (ImageView) this.findViewById(R.id.sm_siren_ring);
        mAlarmDuration = (ImageView) this.findViewById(R.id.sm_siren_alarmDuration);
        mAlarmWarn = (ImageView) this.findViewById(R.id.sm_siren_alarmWarn);
        mAlarmStrobe = (ImageView) this.findViewById(R.id.sm_siren_alarmStrobe);
        mTvAlarmDuration = (TextView) this.findViewById(R.id.sm_tv_siren_alarmDuration);
        mTvAlarmWarn = (TextView) this.findViewById(R.id.sm_tv_siren_alarmWarn);
        mTvAlarmStrobe = (TextView) this.findViewById(R.id.sm_tv_siren_alarmStrobe);
        mTvSirenState = (TextView) this.findViewById(R.id.siren_state);
        mContainerRoot = (RelativeLayout) this.findViewById(R.id.container_root);
        mSenterImage = (ImageView) this.findViewById(R.id.sm_siren_center_image);
        mBottonContainer = (LinearLayout) this.findViewById(R.id.siren_button);
        mSirenAlarmBg1 = (ImageView) this.findViewById(R.id.iv_siren_alarm_1);
        mSirenAlarmBg2 = (ImageView) this.findViewById(R.id.iv_siren_alarm_2);
        mRippleAnimation = (RippleSpreadView) this.findViewById(R.id.siren_ripple_animation);
        // The title bar widgets are searched inside the included title layout rather than the
        // whole window.
        titleBarRL = (RelativeLayout) this.findViewById(R.id.layout_title_sensor);
        tbBackIv = (ImageView) titleBarRL.findViewById(R.id.image_view_common_title_bar_back);
        tbTitleTv = (TextView) titleBarRL.findViewById(R.id.text_view_common_title_bar_title);
        tbMoreIv = (ImageView) titleBarRL.findViewById(R.id.image_view_common_title_bar_more);
        mLlDuration = (LinearLayout) this.findViewById(R.id.sm_ll_siren_duration);
        mLlSound = (LinearLayout) this.findViewById(R.id.sm_ll_siren_sound);
        mLlLight = (LinearLayout) this.findViewById(R.id.sm_ll_siren_light);
    }

    private void initViews() {
        tbBackIv.setOnClickListener(this);
        tbMoreIv.setOnClickListener(this);
        mAlarm.setOnClickListener(this);
        mAlarmDuration.setOnClickListener(this);
        mAlarmStrobe.setOnClickListener(this);
        mAlarmWarn.setOnClickListener(this);
        // The first alarm background also gets the click listener. While alarming,
        // showSirenisAlarm hides the ring button, so this background becomes the tap target that
        // stops the alarm.
        mSirenAlarmBg1.setOnClickListener(this);
    }

    /**
     * Shows or hides the whole bottom bar and each of its duration, sound and light sections
     * according to the model's control parameters. A null model leaves the layout's default
     * visibility untouched.
     */
    private void AdjustBottomView(ControlModel model) {

        if (model != null) {
            SoundLightAlarmControlParam controlParam = model.getSoundLightAlarmControlParam();
            if (controlParam.isShowBottomView()) {
                mBottonContainer.setVisibility(View.VISIBLE);

                if (controlParam.isShowDurationView()) {
                    mLlDuration.setVisibility(View.VISIBLE);
                } else {
                    mLlDuration.setVisibility(View.GONE);
                }

                if (controlParam.isShowSoundView()) {
                    mLlSound.setVisibility(View.VISIBLE);
                } else {
                    mLlSound.setVisibility(View.GONE);
                }

                if (controlParam.isShowLightView()) {
                    mLlLight.setVisibility(View.VISIBLE);
                } else {
                    mLlLight.setVisibility(View.GONE);
                }
            } else {
                mBottonContainer.setVisibility(View.GONE);
            }
        }

    }

    private void initData() {
        // If no device matches the id, nothing below runs: the title stays unset, no presenter is
        // built and no online or offline styling is applied.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            updateTitle(device.getDesc());
            if (mModel != null) {
                mSirenPresenter = new SirenAlarmPresenter(this, mDeviceId, mDeviceTypeId, mModel);
                // The bottom bar is sized only when a model exists, since AdjustBottomView reads
                // its flags from the model.
                AdjustBottomView(mModel);
            }
            // The initial state comes from the cached device. Later changes arrive through
            // onEvent.
            if (device.isConnected()) {
                showDeviceOnLine();
            } else {
                showDeviceOffLine();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_SENSOR);
        } else if (id == R.id.sm_siren_ring || id == R.id.iv_siren_alarm_1) {
            if (mSirenPresenter == null) {
                return;
            }
            // The tap does not flip isAlarm itself. The state changes only when the presenter
            // calls back showSirenisAlarm or showSirenisNormal.
            if (!isAlarm) {
                mSirenPresenter.startAlarm();
            } else {
                mSirenPresenter.stopAlarm();
            }
        } else if (id == R.id.sm_siren_alarmStrobe) {
            if (mSirenPresenter == null) {
                return;
            }
            mSirenPresenter.toggleStrobe();

            // Flipped right after asking the presenter to toggle, so the next showDeviceOnLine
            // draws the expected icon. A later setAlarmStrobe call overwrites it with the reported
            // value.
            alarmStrobe = !alarmStrobe;
        } else if (id == R.id.sm_siren_alarmDuration) {
            if (mModel != null) {
                try {
                    // Integer.parseInt throws when alarmDuration is still null or not numeric. The
                    // catch then swallows it and no fragment is shown. For example, "30" opens the
                    // fragment preset to 30.
                    alarmDurationFragment = AlarmDurationFragment.newInstance(Integer.parseInt(alarmDuration), mModel);
                    // Both fragments replace whatever is in the same frame, so only one panel is
                    // shown at a time.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.sm_siren_frame, alarmDurationFragment)
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (id == R.id.sm_siren_alarmWarn) {
            if (mModel != null) {
                AlarmWarnFragment alarmWarnFragment = AlarmWarnFragment.newInstance(mDeviceId, mDeviceTypeId, mModel, alarmWarn);
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.sm_siren_frame, alarmWarnFragment)
                        .commit();
            }
        }
    }

    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String deviceId = event.getDeviceId();

        // Pushes for other devices, or with an empty id, are ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(mDeviceId)) {
            if (online) {
                showDeviceOnLine();
            } else {
                showDeviceOffLine();
            }
        }
    }

    /**
     * 设备在线
     */
    private void showDeviceOnLine() {
        mAlarm.setImageResource(R.drawable.hardware_btn_siren_equipment_icon_alarm_nor);
        mSenterImage.setImageResource(R.drawable.hardware_icon_siren_equipment_img_alarmdevice_normal);
        // While alarming, the alert background and the first alarm image are kept, so coming back
        // online does not hide an alarm in progress.
        if (isAlarm) {
            mContainerRoot.setBackgroundResource(R.color.hardware_control_bg_device_alert);
            mSirenAlarmBg1.setVisibility(View.VISIBLE);
        } else {
            mContainerRoot.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);

            mSirenAlarmBg1.setVisibility(View.INVISIBLE);
        }

        mAlarmWarn.setImageResource(R.drawable.hardware_icon_alarm_sound_nor);
        // Alpha 0xFF is fully opaque. It undoes the 0x33 dimming applied by showDeviceOffLine.
        mAlarmWarn.setImageAlpha(0XFF);
        mAlarmDuration.setImageResource(R.drawable.hardware_icon_alarm_duration_nor);
        mAlarmDuration.setImageAlpha(0XFF);
        int strobeRes = alarmStrobe ? R.drawable.hardware_icon_alarm_light_sel : R.drawable.hardware_icon_alarm_light_nor;
        mAlarmStrobe.setImageResource(strobeRes);
        mAlarmStrobe.setImageAlpha(0XFF);
        mBottonContainer.setBackgroundColor(getResources().getColor(R.color.hardware_siren_buttom_bg));

        mTvAlarmWarn.setTextColor(getResources().getColor(R.color.hardware_siren_buttom_text));
        mTvAlarmDuration.setTextColor(getResources().getColor(R.color.hardware_siren_buttom_text));
        mTvAlarmStrobe.setTextColor(getResources().getColor(R.color.hardware_siren_buttom_text));
        mSirenAlarmBg2.setVisibility(View.INVISIBLE);
        // Re-enables the controls that the offline state disabled.
        mAlarmWarn.setClickable(true);
        mAlarmDuration.setClickable(true);
        mAlarmStrobe.setClickable(true);
        mAlarm.setClickable(true);
        mTvSirenState.setText(getResources().getString(R.string.hardware_device_already_on));
    }

    /**
     * 设备离线
     */
    private void showDeviceOffLine() {
        mAlarm.setImageResource(R.drawable.hardware_btn_siren_equipment_icon_alarm_disabled);
        mSenterImage.setImageResource(R.drawable.hardware_icon_siren_equipment_img_alarmdevice_disabled);
        mContainerRoot.setBackgroundColor(getResources().getColor(R.color.hardware_siren_off_line));
        mAlarmWarn.setImageResource(R.drawable.hardware_icon_alarm_sound_nor);
        // Alpha 0x33 is 51 of 255, which dims the icons to show they are inactive.
        mAlarmWarn.setImageAlpha(0X33);
        mAlarmDuration.setImageResource(R.drawable.hardware_icon_alarm_duration_nor);
        mAlarmDuration.setImageAlpha(0X33);
        mAlarmStrobe.setImageResource(R.drawable.hardware_icon_alarm_light_nor);
        mAlarmStrobe.setImageAlpha(0X33);
        mBottonContainer.setBackgroundColor(getResources().getColor(R.color.hardware_siren_off_line_button));

        mTvAlarmWarn.setTextColor(getResources().getColor(R.color.hardware_siren_tv_off_line));
        mTvAlarmDuration.setTextColor(getResources().getColor(R.color.hardware_siren_tv_off_line));
        mTvAlarmStrobe.setTextColor(getResources().getColor(R.color.hardware_siren_tv_off_line));
        mSirenAlarmBg1.setVisibility(View.INVISIBLE);
        mSirenAlarmBg2.setVisibility(View.INVISIBLE);
        // Making the controls unclickable stops onClick from firing for them while the device is
        // offline. The title bar buttons stay active.
        mAlarmWarn.setClickable(false);
        mAlarmDuration.setClickable(false);
        mAlarmStrobe.setClickable(false);
        mAlarm.setClickable(false);
        mTvSirenState.setText(getResources().getString(R.string.hardware_device_offline));
    }

    @Override
    public void updateTitle(String name) {
        tbTitleTv.setText(name);
    }

    @Override
    public void setAlarmStrobe(boolean strobe) {
        alarmStrobe = strobe;
        // Updates both the label and the icon so they match the given strobe state.
        String strobeStr = getResources().getString(strobe ? R.string.hardware_siren_alarm_strobe_on : R.string.hardware_siren_alarm_strobe_off);
        mTvAlarmStrobe.setText(strobeStr);
        mAlarmStrobe.setImageResource(strobe ? R.drawable.hardware_icon_alarm_light_sel : R.drawable.hardware_icon_alarm_light_nor);
    }

    @Override
    public void setAlarmWarn(String alarmType, String song) {
        this.alarmWarn = alarmType;
        mTvAlarmWarn.setText(song);
    }

    @Override
    public void setAlarmDuration(String alarmDuration) {
        this.alarmDuration = alarmDuration;
        // Appends the raw value and an "s" suffix to the localized label. For example, "30" is
        // shown as the label followed by "30s".
        mTvAlarmDuration.setText(getResources().getString(R.string.hardware_siren_alarm_duration) + alarmDuration + "s");
    }

    @Override
    public void showSirenisAlarm() {
        isAlarm = true;
        mContainerRoot.setBackgroundResource(R.color.hardware_control_bg_device_alert);
        // The ring button is hidden while alarming. The visible first background then receives
        // taps through the shared click handler.
        mAlarm.setVisibility(View.INVISIBLE);
        mSirenAlarmBg1.setVisibility(View.VISIBLE);
        mSirenAlarmBg2.setVisibility(View.INVISIBLE);
        // Starts the ripple animation while alarming. showSirenisNormal passes false.
        mRippleAnimation.setAnimDuration(true);
    }


    @Override
    public void showSirenisNormal() {
        isAlarm = false;
        mContainerRoot.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
        mAlarm.setVisibility(View.VISIBLE);
        mRippleAnimation.setAnimDuration(false);
        mSirenAlarmBg1.setVisibility(View.INVISIBLE);
        mSirenAlarmBg2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter only exists when a control model was passed in
        if (mSirenPresenter != null) {
            // Refreshes the status each time the screen becomes visible. The results come back
            // through the view callbacks.
            mSirenPresenter.queryStatus();
        }
        // Registration is paired with the unregister in onStop, so online and offline pushes are
        // handled only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void onFragmentInteractionCallback(String tag, T parameter) {
        super.onFragmentInteractionCallback(tag, parameter);

        // Duration results are sent to the presenter first and then shown locally. String
        // concatenation turns any parameter type into text.
        if ("alarmDuration".equals(tag)) {
            mSirenPresenter.setAlarmDuration("" + parameter);
            setAlarmDuration("" + parameter);
        } else if ("alarmWarn".equals(tag)) {
            // Sound results are used only when the parameter is an AlarmSound. Any other type is
            // ignored. The value is stored for the next fragment and the label is displayed.
            if (parameter instanceof AlarmSound) {
                AlarmSound alarmSound = (AlarmSound) parameter;
                setAlarmWarn(alarmSound.getValue(), alarmSound.getLabel());
                mSirenPresenter.setAlarmWarn(alarmSound.getValue(), alarmSound.getLabel());
            }
        }
    }

    /**
     * Opens the screen without a control model, so the alarm, strobe, duration and sound controls
     * do nothing.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId) {
        Intent intent = new Intent(context, SirenActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        context.startActivity(intent);
    }

    /**
     * Passes the extras as one Bundle, including the serializable control model that
     * getBundleExtras reads back.
     */
    public static void launchActivity(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, SirenActivity.class);
        Bundle b = new Bundle();
        b.putInt("device.type.id", deviceTypeId);
        b.putString("device.id", deviceId);
        b.putSerializable("device.control.mode", controlModel);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the title and the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_ABOUT_SENSOR:
                String name = data.getStringExtra("new.name");
                // The about-sensor screen returns the possibly changed name under "new.name", and
                // the title is refreshed with it.
                updateTitle(name);

                // A "delete" extra whose value is "delete" means the device was removed, so this
                // screen closes. An absent extra or any other value keeps it open.
                String operation = data.getStringExtra("delete");
                if (operation != null) {
                    if (operation.equals("delete")) {
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void updateDeviceStatus(List<Parameter> parameterList) {
        // Status can be read only when the model supplies sound and light parameters, since the
        // alarm key and values come from there.
        if (mModel == null || mModel.getSoundLightAlarmControlParam() == null) {
            return;
        }

        SoundLightAlarmControlParam controlParam = mModel.getSoundLightAlarmControlParam();

        String alarmKey = controlParam.getAlarmKey();

        if (TextUtils.isEmpty(alarmKey)) {
            return;
        }

        // The default pair treats "0" as normal. A configured value list replaces it only when it
        // contains a comma: for example, "off,on" makes "off" normal. A value without a comma
        // keeps the default pair.
        String[] alarmValue = new String[]{"0", "1"};
        if (!TextUtils.isEmpty(controlParam.getAlarmValue())) {
            if (controlParam.getAlarmValue().contains(",")) {
                String[] split = controlParam.getAlarmValue().split(",");
                alarmValue = split;
            }

        }

        // Only the first parameter whose name equals the alarm key is used. A value equal to the
        // first entry shows the normal state, and any other value shows the alarm state. If no
        // parameter matches, the display is unchanged.
        for (Parameter parameter : parameterList) {
            String name = parameter.getName();
            if (name.equals(alarmKey)) {
                if (parameter.getValue().equals(alarmValue[0])) {
                    showSirenisNormal();
                } else {
                    showSirenisAlarm();
                }
                break;
            }
        }
    }

}
