/*
 * Shows the detail screen for one smart-home device: its connection state, an icon, a two-state
 * status text and a history list, plus an optional grid of scene keys that lead into rule editing.
 * Launchers pass the device id, type, history type and either a ControlModel or an animator flag
 * as extras; onCreate reads them, loads the device through a SecurityDevicePresenter and finishes
 * at once if none is found. When the public control parameter carries a key with exactly two
 * values and two descriptions, tapping the icon toggles between the two values and presenter
 * callbacks map each value to its description and colour. EventBus online/offline pushes update
 * the state while the screen is open, and registration is dropped in finish or onDestroy.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.OnItemClickListener2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.presenter.SecurityDevicePresenter;
import com.evrerel.universalapp.smarthome.devices.devicehistoryinfos.DeviceHistoryInfoFragment;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceService;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceView;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchAdapter;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicDeviceActivity extends ZBaseActivity implements View.OnClickListener,SecurityDeviceView ,OnItemClickListener2{

    private static final String TAG = "PublicDeviceActivity";

    private static final Logger2 MY_LOGGER = Logger2.getLogger("PublicDeviceActivity");

    /**
     * Request code for AboutSensorActivity; onActivityResult matches it to read a new name or a
     * delete flag from the result.
     */
    public static final int REQUEST_ABOUT_SENSOR = 7501;

    /**
     * Bottom dialog built on each tap of the switch-layout row; the cancel handler dismisses the
     * instance held here.
     */
    private Dialog mLayoutDialog;

    private ImageView tbBackIv;
    private TextView tbTitleTv;
    private ImageView tbMoreIv;
    private RelativeLayout titleBarRL;
    private ImageView mDeviceImage;
    private ImageView mLoadingImage;
    private ImageView mCircleImage;
    private TextView deviceStatusTv;
    private TextView deviceSituationTv;
    private RelativeLayout mRlMainContainer;
    private RelativeLayout mSceneControlLayout;
    public String mDeviceId;
    public int mDeviceTypeId;
    /**
     * Passed unchanged to DeviceHistoryInfoFragment to pick which history the embedded list shows.
     */
    private HistoryInfoType mType;
    private boolean mConnect;
    private SmartHomeDevice mDevice;
    private SecurityDeviceService mDevicePresenter;
    private ObjectAnimator animator = null;
    /**
     * Only read when the device is offline on first layout: true shows the "being initialised"
     * text instead of the offline state.
     */
    private boolean isNew = false;

    private ControlModel controlModel;
    /**
     * An empty value means no known status, so setDeviceConnect shows the generic online text
     * instead of mapping a value.
     */
    private String deviceStatus = "";//设备当前状态
    /**
     * Left empty when the values or descriptions do not split into exactly two parts; every toggle
     * and status-mapping path checks it first, so empty turns both off.
     */
    private String controlParam = "";//设备属性key
    /**
     * Exactly two entries when controlParam is set: index 0 is the "on" value, which maps to
     * controlDesc[0] and the green background, and index 1 is the other state.
     */
    private String[] controlValue;//设备属性值

    private String[] controlDesc;//设备属性说明
    private RecyclerView mSceneSwitchRecycleView;
    private SceneSwitchAdapter mSceneSwitchAdapter;

    private TextView mSwitchNameTextView;
    private RelativeLayout mSwitchDeviceLayout;
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_public_device;
    }

    @Override
    public void initViewsAndEvents() {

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
        if (mDevice == null) {
            // the activity is already finishing, there is no device to show
            return;
        }
        // initViews runs before controlParam is parsed below, so its setDeviceConnect call sees an
        // empty deviceStatus and shows the generic online text.
        findViews();
        initViews();

        if(controlModel != null && controlModel.getPublicControlParameter() != null){
            if(controlModel.getPublicControlParameter().isShowAnimator()){
                initAnimator(mLoadingImage);
            }
            controlParam = controlModel.getPublicControlParameter().getDataKey();

            // For example, "1,0" splits into controlValue = ["1","0"]; "1" or "1,0,2" gives a
            // length other than two and clears controlParam.
            String val = controlModel.getPublicControlParameter().getDataValue();
            if(!TextUtils.isEmpty(val)){
                controlValue = val.split(",");
            }

            if(controlValue == null || controlValue.length != 2){
                controlParam = "";
            }

            String desc = controlModel.getPublicControlParameter().getDataDesc();
            if(!TextUtils.isEmpty(desc)){
                controlDesc = desc.split(",");
            }

            if(controlDesc == null || controlDesc.length != 2){
                controlParam = "";
            }

        }else{
            // Without a ControlModel the animator can only be requested through the has_animator
            // extra set by the boolean showActivity overloads.
            if(getIntent().getBooleanExtra("has_animator",false)){
                initAnimator(mLoadingImage);
            }
        }

        if(!TextUtils.isEmpty(controlParam)){
            // Seeds the current status from the device's cached parameter; if none is cached it
            // falls back to the first configured value, so a toggle tap then sends the second one.
            deviceStatus = mDevice.getParameterValue(controlParam);
            mDevicePresenter.unbindDevice(mDeviceId);
            if(TextUtils.isEmpty(deviceStatus)){
                deviceStatus = controlValue[0];
            }
        }

    }
    //处理规则联动
    private void dealWithJump(String value, Bundle bundle) {
        if (CronFormatter.getInstance().isRuleRelatedToDeviceValue(mDeviceId, "", "", value)) {
            RuleMainActivity.startActivity(this, mDeviceId, mDeviceTypeId, bundle);
        } else {
            TriggerSp trigger = RulesManagerSp.getInstance().buildDeviceTrigger(mDeviceId, "", "", value);
            if (trigger != null)
                SpRuleEditActivity.showActivity(this, trigger);
        }

    }
    /**
     * Reads the launch extras and creates the presenter before fetching the device, because the
     * device is looked up through that presenter; a missing device calls finish, and onCreate then
     * returns before any view work.
     */
    private void initData() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra("device.id");
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
            // A launcher that omits this extra gives null here, which is passed on to the history
            // fragment as is.
            mType = (HistoryInfoType) getIntent().getSerializableExtra("history_type_id");
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            mDevicePresenter = new SecurityDevicePresenter(this, mDeviceId,controlModel);
            mDevice = mDevicePresenter.getDevice(mDeviceId);
            isNew = getIntent().getBooleanExtra("is_new",false);
            if(mDevice == null){
                finish();
            }
        } else {
            showToast("nullDevice");
            finish();
        }
    }

    private void findViews() {
        titleBarRL = findViewById(R.id.layout_device_detail_title);
        tbBackIv = titleBarRL.findViewById(R.id.image_title_back);
        tbTitleTv = titleBarRL.findViewById(R.id.text_title_title);
        tbMoreIv = titleBarRL.findViewById(R.id.image_title_more);
        mDeviceImage = (ImageView) findViewById(R.id.public_iv);
        mLoadingImage = (ImageView) findViewById(R.id.public_loading_bg_iv);
        mCircleImage = (ImageView) findViewById(R.id.public_circle_bg_iv);
        deviceStatusTv = (TextView) findViewById(R.id.text_device_status);
        deviceSituationTv = (TextView) findViewById(R.id.tv_device_situation);
        mRlMainContainer = (RelativeLayout) findViewById(R.id.image_device_icon_area);

        mSceneControlLayout = (RelativeLayout) findViewById(R.id.rl_scene_control);
        mSceneSwitchRecycleView = (RecyclerView) findViewById(R.id.scene_switch_rv);
        mSwitchDeviceLayout = (RelativeLayout) findViewById(R.id.layout_device_switch);
        mSwitchNameTextView = (TextView) findViewById(R.id.tv_switch_name);
    }

    /**
     * Wires the click listeners, sets the title and the connection display, attaches the history
     * fragment, and switches to the scene-key panel when the ControlModel has a multi-switch
     * control parameter.
     */
    private void initViews() {
        tbBackIv.setOnClickListener(this);
        tbMoreIv.setOnClickListener(this);
        mDeviceImage.setOnClickListener(this);

        // An empty description falls back to a fixed string set directly, while a real description
        // goes through setTitle and may be shortened.
        if (TextUtils.isEmpty(mDevice.getDesc())) {
            tbTitleTv.setText(getString(R.string.hardware_smart_device));
        } else {
            setTitle(mDevice.getDesc());
        }

        if (mDevice.isConnected()) {
            setDeviceConnect(true);
        } else  if(isNew){
            deviceStatusTv.setText(R.string.hardware_being_init);
        }else {
            setDeviceConnect(false);
        }

        // The fragment is added to the container on each onCreate.
        DeviceHistoryInfoFragment historyFragment = DeviceHistoryInfoFragment.newInstance(mDeviceId, mDeviceTypeId,false, mType);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.container_device_history_infos, historyFragment);
        ft.commit();
        // In scene-key mode the big device icon area is hidden and a two-column grid of keys with
        // 8dp gaps takes its place; the switch-layout row only gets its click listener here, which
        // is why showSwitchLayoutDialog reads getControlParameter without its own null check.
        if(controlModel != null && controlModel.getControlParameter() != null){
            mSceneControlLayout.setVisibility(View.VISIBLE);
            mRlMainContainer.setVisibility(View.GONE);
            mSwitchNameTextView.setText(tbTitleTv.getText().toString());
            mSceneSwitchAdapter = new SceneSwitchAdapter(this,controlModel);
            mSceneSwitchRecycleView.setItemAnimator(new DefaultItemAnimator());
            mSceneSwitchRecycleView.addItemDecoration(new DividerGridItemDecoration(this,
                    DensityUtil.dip2px(this, 8), R.color.transparent));
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            mSceneSwitchRecycleView.setLayoutManager(manager);
            mSceneSwitchRecycleView.setAdapter(mSceneSwitchAdapter);
            // The adapter is told the connection state once here; later online/offline pushes go
            // through setDeviceConnect, which does not touch the adapter or this panel's
            // background.
            mSceneSwitchAdapter.upDateState(mDevice.isConnected());
            mSceneSwitchAdapter.notifyDataSetChanged();
            mSwitchDeviceLayout.setOnClickListener(this);
            mSceneSwitchAdapter.setmListener(this);
            mSceneControlLayout.setBackgroundResource(mDevice.isConnected() ? R.color.hardware_control_bg_device_open_green
                    : R.color.hardware_control_bg_device_closed);

        }


    }

    /**
     * Only builds the animator; startAnimator shows the loading image and runs it. It spins the
     * view counterclockwise one full turn per 2000 ms, and a repeat count of 100 means 101 turns,
     * about 202 seconds, unless cancelAnimator stops it.
     */
    private void initAnimator(View v) {
        animator = ObjectAnimator.ofFloat(v, "rotation", 0f, -360f);
        animator.setDuration(2000);
        animator.setRepeatCount(100);
        animator.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Launches with a ControlModel and is_new false; no has_animator extra is set, so the animator
     * depends only on the model's isShowAnimator flag.
     */
    public static void showActivity(Context context, String deviceId, int deviceTypeId, HistoryInfoType type,ControlModel controlModel) {
        Intent intent = new Intent(context, PublicDeviceActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("history_type_id", type);
        intent.putExtra("device.control.mode", controlModel);
        intent.putExtra("is_new",false);
        context.startActivity(intent);
    }

    //是否显示动画
    public static void showActivity(Context context, String deviceId, int deviceTypeId, HistoryInfoType type,boolean hasAnimator) {
        Intent intent = new Intent(context, PublicDeviceActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("history_type_id", type);
        intent.putExtra("has_animator",hasAnimator);
        intent.putExtra("is_new",false);
        context.startActivity(intent);
    }

    //是否显示动画
    public static void showActivity(Context context, String deviceId, int deviceTypeId, HistoryInfoType type,boolean hasAnimator,boolean isNew) {
        Intent intent = new Intent(context, PublicDeviceActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("history_type_id", type);
        intent.putExtra("has_animator",hasAnimator);
        intent.putExtra("is_new",isNew);
        context.startActivity(intent);
    }

    /**
     * ControlModel launch that also carries the new-device flag.
     */
    public static void showActivity(Context context, String deviceId, int deviceTypeId, HistoryInfoType type,ControlModel controlModel,boolean isNew) {
        Intent intent = new Intent(context, PublicDeviceActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("history_type_id", type);
        intent.putExtra("device.control.mode", controlModel);
        intent.putExtra("is_new",isNew);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.public_iv) {
            deviceClick();
        } else if (id == R.id.image_title_back) {
            finish();
        } else if (id == R.id.image_title_more) {
            AboutSensorActivity.startActivityForResult(PublicDeviceActivity.this, mDeviceId, REQUEST_ABOUT_SENSOR);
        }else if(id == R.id.layout_device_switch){
            showSwitchLayoutDialog();
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom that explains where the physical keys are:
     * it uses the model's key-location tips or a default string, hides the retry button, and loads
     * the model's image through ConfigUtil when a URL results.
     */
    private void showSwitchLayoutDialog(){

        mLayoutDialog = new Dialog(this, R.style.dialog_noframe);
        mLayoutDialog.setContentView(R.layout.hardware_dialog_scene_switc);
        mLayoutDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams layoutParams = mLayoutDialog.getWindow().getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        mLayoutDialog.getWindow().setAttributes(layoutParams);

        TextView title = (TextView) mLayoutDialog.findViewById(R.id.dialog_camera_ensure_title);
        title.setText(getString(R.string.hardware_device_switch_layout));
        TextView message = (TextView) mLayoutDialog.findViewById(R.id.dialog_camera_ensure_tips);
        String text = controlModel != null && controlModel.getControlParameter().getKeyLocationTips() != null ? controlModel.getControlParameter().getKeyLocationTips()
                : getString(R.string.hardware_device_switch_key_layout);
        message.setText(text);
        TextView cancel = (TextView) mLayoutDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutDialog.dismiss();
            }
        });

        TextView retry = (TextView) mLayoutDialog.findViewById(R.id.dialog_camera_ensure_retry);
        retry.setVisibility(View.GONE);

        ImageView picture = (ImageView) mLayoutDialog.findViewById(R.id.img_camera_dialog_ensure);

        String url = controlModel != null && controlModel.getControlParameter().getImageHttpUrl() != null ?
                controlModel.getControlParameter().getImageHttpUrl() : "";
        String iconurl = ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL, url);

        if (!TextUtils.isEmpty(iconurl)) {
            Logger2.getLogger("TipAdapter").debug("dev picUrl=" + iconurl);
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Glide.with(this).load(iconurl).diskCacheStrategy(DiskCacheStrategy.ALL).into(picture);
        }
        mLayoutDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList cmd) {
        if (cmd != null) {
            RulesManagerSp.getInstance().loadUserRules(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceEvent) {
        boolean online = deviceEvent.isOnline();
        String deviceId = deviceEvent.getDeviceId();
        if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId)) {
            final SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            if (device != null) {
                device.setConnected(online);
                setDeviceConnect(online);
            }
        }
    }

    public void updateDeviceStatus(boolean online) {

    }

    @Override
    public void updateProtectionStatus(String protectionStatus) {
        this.deviceStatus = protectionStatus;

        if(TextUtils.isEmpty(controlParam)){
            return;
        }

        if(!mDevice.isConnected()){
            return;
        }

        // Any value other than controlValue[0] counts as the second state; with values "1,0" and
        // descriptions "Armed,Disarmed", "1" shows "Armed" on green and "0" or "2" shows
        // "Disarmed" on the disconnected colour.
        if(protectionStatus.equals(controlValue[0])){
            deviceStatusTv.setText(controlDesc[0]);
            mRlMainContainer.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
        }else{
            deviceStatusTv.setText(controlDesc[1]);
            mRlMainContainer.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
        }
    }

    public void updateAlarmState(boolean state) {

    }

    public void updateSignalStrength(String strength) {

    }

    public void updateBatteryLevel(String level) {

    }

    public void updateVoltageState(String voltage) {

    }

    public void updateConnectionStatus(String status) {

    }

    public void updatePhysicalState(String state) {

    }

    public void updateDoorStatus(String status) {

    }

    public void changeCircle(final int type) {

    }


    @Override
    public void showToast(String message) {
        ResourceUtil.showToast(message);
    }

    public void setDeviceStatusTv(String text) {
        deviceStatusTv.setText(text);
    }

    public void setDeviceSituationTv(String text) {
        deviceSituationTv.setText(text);
    }

    /**
     * Online shows the on-state circle and icon and then either the generic online text or the
     * mapped status; offline always shows the offline text, colour and closed icon, whatever
     * deviceStatus holds.
     */
    public void setDeviceConnect(boolean on) {
        if (on) {
            mCircleImage.setImageDrawable(getResources().getDrawable(R.drawable.hardware_sensor_icon_on));
            setImageIcon(controlModel,mDeviceImage,1);
            if(TextUtils.isEmpty(deviceStatus)){
                deviceStatusTv.setText(R.string.hardware_device_online);
                mRlMainContainer.setBackgroundResource(R.color.hardware_control_bg_device_open_green);
            }else{
                updateProtectionStatus(deviceStatus);
            }
        } else {
            deviceStatusTv.setText(R.string.hardware_device_offline);
            mRlMainContainer.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            mCircleImage.setImageDrawable(getResources()
                    .getDrawable(R.drawable.hardware_sensor_icon_close));
            setImageIcon(controlModel,mDeviceImage,2);
        }
    }

    /**
     * Titles longer than ten characters are cut to ten plus "..."; for example "Living room lamp"
     * becomes "Living roo...".
     */
    public void setTitle(String title) {
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        tbTitleTv.setText(title);
    }

    /**
     * Does nothing unless initAnimator ran in onCreate, so callers need not check which launch
     * mode was used.
     */
    public void startAnimator() {
        if (animator != null) {
            mLoadingImage.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    public void cancelAnimator() {
        if (animator != null) {
            mLoadingImage.setVisibility(View.GONE);
            animator.cancel();
        }
    }

    /**
     * Sends whichever of the two values is not current: with values "1,0" and deviceStatus "1" it
     * sends "0", and any other status sends "1". The shown UI does not change until
     * updateProtectionStatus is called back.
     */
    public void deviceClick(){
        if(!TextUtils.isEmpty(controlParam)){
            mDevicePresenter.sendCommand(mDeviceId,controlParam, deviceStatus.equals(controlValue[0])
                    ? controlValue[1] : controlValue[0]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ABOUT_SENSOR:
                updateTitle(data.getStringExtra("new.name"));
                String delete = data.getStringExtra("delete");
                if (delete != null && delete.equals("delete")) {
                    finish();
                }
                break;
        }
    }


    /**
     * Sets the text as given, without the ten-character cut applied by setTitle.
     */
    private void updateTitle(String title) {
        tbTitleTv.setText(title);
    }

    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Picks the icon for a state: 2 selects the closed icon and any other value the on icon. A
     * named drawable wins over a URL; a URL is loaded with Glide and returns early; otherwise, or
     * without a public control parameter, the type-based default icon is used.
     */
    private void setImageIcon(ControlModel controlModel, ImageView ivIcon, int id) {
        int iconSrcRes = 0;
        String iconId = "";
        String iconUrl = "";

        if (controlModel != null && controlModel.getPublicControlParameter() != null) {
            if (id == 2) {
                iconId = controlModel.getPublicControlParameter().getCloseIconId();
                iconUrl = controlModel.getPublicControlParameter().getCloseIconUrl();
            } else {
                iconId = controlModel.getPublicControlParameter().getOnIconId();
                iconUrl = controlModel.getPublicControlParameter().getOnIconUrl();
            }

            if (!TextUtils.isEmpty(iconId)) {
                iconSrcRes = mContext.getResources().getIdentifier(iconId, "drawable", "com.evrerel.universalapp");
            } else if (!TextUtils.isEmpty(iconUrl)) {
                iconUrl = ConfigUtil.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL, iconUrl);
                Glide.with(mContext).load(iconUrl).placeholder(R.color.hardware_cor2).error(R.color.hardware_cor2).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
                return;
            } else {
                iconSrcRes = SmartHomeIcons.getDeviceIconRes(mDeviceTypeId, id);
            }
        } else {
            iconSrcRes = SmartHomeIcons.getDeviceIconRes(mDeviceTypeId, id);
        }

        ivIcon.setImageResource(iconSrcRes);
    }

    /**
     * Maps a key position to its configured value: full-width commas are first replaced with ASCII
     * commas, so "on，off" splits into ["on","off"] and position 1 returns "off"; no parameter
     * value gives an empty string.
     */
    private String getValues(int position) {
        MultipleSwitchControlParameter parameter = controlModel.getControlParameter();
        if (parameter != null && parameter.getParameterValue() != null && parameter.getParameterValue().length()>0) {
            String value = parameter.getParameterValue().replace("，", ",");
            List<String> values = Arrays.asList(value.split(","));
            Logger2.getLogger("SceneSwitchActivity").debug("s = " + value);
            Logger2.getLogger("SceneSwitchActivity").debug("values = " + values);
            Logger2.getLogger("SceneSwitchActivity").debug("size = " + values.size());
            return values.get(position);
        }
        return "";

    }

    @Override
    public void onItemClick(View view, int postion, Object t) {
        final String currValue = getValues(postion);
        final Bundle bundle = new Bundle();
        bundle.putString("value",currValue);
        bundle.putString("keyName",(String)t);
        if(mDevice != null && !mDevice.isShared()){
        if (RulesManagerSp.getInstance().getDeviceTriggers(mDeviceId).size() > 0){
            dealWithJump(currValue,bundle);
        }else {
            RulesManagerSp.getInstance().loadRuleElements(new RulesManagerSp.RuleStringCallback() {
                @Override
                public String onSuccess(String s) {
                    dealWithJump(currValue, bundle);
                    return null;
                }

                @Override
                public String onFailure(String e) {
                    return null;
                }
            });
        }}
    }

    public void onItemLongClick(View view, int postion, Object t) {

    }

    /**
     * Chooses which history list the embedded fragment shows: device history or alarm history.
     */
    public enum HistoryInfoType {
        DEVICE_HISTORY, ALARM_HISTORY
    }
}
