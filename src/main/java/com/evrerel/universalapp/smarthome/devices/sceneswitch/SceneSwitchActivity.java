/*
 * Shows one scene switch device. It reads the device id, type and control model from the launching
 * intent, looks the device up, and fills a two-column grid with one tile per key; tapping a tile
 * opens a rule for that key. A SceneSwitchPresenter is created only once the device is found, and
 * it is started and stopped from onStart and onStop. The presenter calls back through isOnline and
 * setBattery, which update the background, the offline overlay, whether tiles are enabled, and the
 * battery text. The title-bar "more" button opens the device's about screen, whose result can
 * rename or close this one. The offline overlay opens a keep-online screen, and the switch picture
 * opens a bottom dialog showing the key layout.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.OnItemClickListener2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView;
import com.evrerel.universalapp.smarthome.view.DividerGridItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneSwitchActivity extends ZBaseActivity implements SceneSwitchView, View.OnClickListener, OnItemClickListener2 {

    /**
     * Read from the "device.id" extra. It is used for device lookups and passed to the about
     * screen.
     */
    public String mDeviceId;
    private RelativeLayout offLine;
    private Dialog mDialog;
    private RelativeLayout showSwitch;
    /**
     * Stays null when the manager does not know the device at creation; the delayed recheck thread
     * may reassign it.
     */
    private SmartHomeDevice mDevice;
    /**
     * Read from the "device.type.id" extra and falls back to 0 when the extra is absent.
     */
    private int mDeviceType;
    private ImageView tbBackIv;
    private TextView tbTitleTv;
    private ImageView tbMoreIv;
    private TextView mRealName;
    private RelativeLayout titleBarRL;
    private RecyclerView recyclerView;
    private BatteryView mBatteryView;
    private TextView mBatteryLevel;
    /**
     * Left null when the device lookup fails, which is why onStart and onStop check it before
     * forwarding.
     */
    private SceneSwitchPresenter presenter;

    /**
     * Identifies the about-screen result in onActivityResult; other request codes are ignored
     * there.
     */
    private static final int REQUEST_ABOUT_SCENE_SWITCH = 6789;
    /**
     * Stays null if the intent carries no "device.control.mode" extra. The adapter then shows no
     * keys, and the layout dialog falls back to the default tips and an empty image path.
     */
    private ControlModel controlModel = null;

    private LinearLayout wholeRl;
    private SceneSwitchAdapter mAdapter;


    /**
     * Forwards to the presenter so its event registration and, for the polled device type, battery
     * polling follow the activity's visible lifetime.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    /**
     * Order matters: the layout must be set before findViews looks up views, and findViews must
     * run before initData, which writes the name label and calls isOnline on those views.
     * Registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scen_switch);
        EventBus.getDefault().register(this);
        findViews();
        initData();

    }

    private void findViews() {
        titleBarRL = (RelativeLayout) findViewById(R.id.layout_scene_switch_title);
        tbBackIv = (ImageView) titleBarRL.findViewById(R.id.image_title_back);
        tbTitleTv = (TextView) titleBarRL.findViewById(R.id.text_title_title);
        tbMoreIv = (ImageView) titleBarRL.findViewById(R.id.image_title_more);
        mRealName = (TextView) findViewById(R.id.tv_switch_name);
        mBatteryView = (BatteryView) findViewById(R.id.bv_battery);
        mBatteryLevel = (TextView) findViewById(R.id.tv_battery);
        wholeRl = findViewById(R.id.layout_switch_container);
        offLine = (RelativeLayout) findViewById(R.id.layout_device_offline_view);
        showSwitch = (RelativeLayout) findViewById(R.id.layout_device_switch);
        recyclerView = findViewById(R.id.scene_switch_rv);

        // Hides the title text and makes the bar transparent so it sits over the device
        // background; only the back and more icons stay active.
        tbTitleTv.setVisibility(View.GONE);
        titleBarRL.setBackgroundColor(getResources().getColor(R.color.transparent));
        tbBackIv.setOnClickListener(this);
        tbMoreIv.setOnClickListener(this);
        offLine.setOnClickListener(this);
        showSwitch.setOnClickListener(this);
    }

    /**
     * Every field this screen later relies on is filled from the intent here. When the device is
     * missing, the method returns before the presenter, the grid and the adapter are set up.
     */
    private void initData() {
        if (getIntent() != null) {
            mDeviceId = getIntent().getStringExtra("device.id");
            mDeviceType = getIntent().getIntExtra("device.type.id", 0);
            controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);

            if (mDevice == null) {
                Toast.makeText(this, getString(R.string.hardware_device_null), Toast.LENGTH_SHORT).show();
                dealWithNullDevice();
                return;
            }

            presenter = new SceneSwitchPresenter(this, mDeviceId);
            mRealName.setText(mDevice.getDesc());

            // Two tiles per row, with 8dp spacing converted to pixels for the divider decoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerGridItemDecoration(this, DensityUtil.dip2px(this, 8), R.color.transparent));

            // The adapter must exist before isOnline runs below, because isOnline pushes the
            // online state into it.
            mAdapter = new SceneSwitchAdapter(this, controlModel);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setmListener(this);
            // Starts from the cached connection state; presenter events update it later.
            isOnline(mDevice.isConnected());
            // Null hides the battery icon and shows only the online or offline text until a poll
            // supplies a level.
            setBattery(null);
        }
    }

    // Gives the device list time to load, then closes the screen if the device is still unknown.
    private void dealWithNullDevice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(11000);
                    mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
                    if (mDevice == null) {
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the value for one key from the control parameter's comma-separated value list, after
     * turning full-width commas into ASCII ones. For example, "a，b,c" becomes [a, b, c], so
     * position 1 gives "b". A null or empty value list gives "".
     */
    private String getValues(int position) {
        String s = null;
        List<String> values = new ArrayList<>();
        MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
        if (controlParameter.getParameterValue() != null && controlParameter.getParameterValue().length() > 0) {
            s = controlParameter.getParameterValue().replace("，", ",");
            values = Arrays.asList(s.split(","));
            Logger2.getLogger("SceneSwitchActivity").debug("s = " + s);
            Logger2.getLogger("SceneSwitchActivity").debug("values = " + values);
            Logger2.getLogger("SceneSwitchActivity").debug("size = " + values.size());
            return values.get(position);
        }

        return "";
    }


    // The index is not taken from the control parameter; it is always empty.
    private String getIndex(int position) {
        List<String> indexs = new ArrayList<>();
        MultipleSwitchControlParameter controlParameter = controlModel.getControlParameter();
        return "";
    }


    /**
     * A numeric level such as "85" sets the icon to 85 and the text to "85%|" plus the online or
     * offline label. Text that does not parse as an integer is caught: the icon is hidden and only
     * the status label is shown. Null or empty input shows the status label alone.
     */
    @Override
    public void setBattery(String battery) {
        if (!TextUtils.isEmpty(battery)) {
            mBatteryView.setVisibility(View.VISIBLE);
            try {
                mBatteryView.setPower(Integer.parseInt(battery));
                mBatteryLevel.setText(battery + "%" + "|" + getString(mDevice.isConnected() ? R.string.hardware_device_online : R.string.hardware_device_offline));
            } catch (Exception e) {
                e.printStackTrace();
                mBatteryView.setVisibility(View.GONE);
                mBatteryLevel.setText(getString(mDevice.isConnected() ? R.string.hardware_device_online : R.string.hardware_device_offline));
            }

        } else {
            mBatteryView.setVisibility(View.GONE);
            mBatteryLevel.setText(getString(mDevice.isConnected() ? R.string.hardware_device_online : R.string.hardware_device_offline));
        }
    }

    /**
     * The offline overlay is enabled and visible only while offline, so its click through to the
     * keep-online screen is available only then. The adapter gets the new flag and a full rebind
     * so every tile's icon is enabled or disabled to match.
     */
    @Override
    public void isOnline(boolean isOnline) {
        if (isOnline) {
            wholeRl.setBackgroundResource(R.drawable.hardware_bg_scene_switch_online);
            offLine.setEnabled(false);
            offLine.setVisibility(View.GONE);
        } else {
            wholeRl.setBackgroundResource(R.drawable.hardware_bg_humiture_offline);
            offLine.setEnabled(true);
            offLine.setVisibility(View.VISIBLE);
        }

        mAdapter.upDateState(isOnline);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * The extra keys here must match those read in initData. The control model travels as a
     * Serializable extra and is read back with getSerializableExtra.
     */
    public static void showActivity(Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context, SceneSwitchActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    /**
     * Cancelled or failed results are ignored. On success the about screen's "new.name" extra
     * replaces the shown name, and a "delete" extra equal to "delete" closes this screen as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_ABOUT_SCENE_SWITCH) {
            String name = data.getStringExtra("new.name");
            mRealName.setText(name);
            String delete = data.getStringExtra("delete");
            if (delete != null && delete.equals("delete")) {
                finish();
            }
        }
    }

    /**
     * Dispatches on the four view ids whose listeners findViews set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_title_back) {
            finish();
        } else if (v.getId() == R.id.image_title_more) {
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_SCENE_SWITCH);
        } else if (v.getId() == R.id.layout_device_offline_view) {
            KeepOnlineActivity.startActivity(this);
        } else if (v.getId() == R.id.layout_device_switch) {
            showSwitchLayoutDialog();
        }
    }

    /**
     * Builds a new frameless dialog on each call that spans the screen width, wraps its height and
     * is pinned to the bottom. mDialog keeps the latest one so onDestroy can dismiss it. The retry
     * button is hidden, so cancel, which only dismisses, is the only action.
     */
    private void showSwitchLayoutDialog() {
        mDialog = new Dialog(this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_dialog_scene_switc);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);
        ((TextView) mDialog.findViewById(R.id.dialog_camera_ensure_title)).setText(getString(R.string.hardware_device_switch_layout));
        TextView tvTips = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_tips);

        // Key-location tips from the control parameter take priority; otherwise the default layout
        // text is shown.
        if (controlModel != null && controlModel.getControlParameter().getKeyLocationTips() != null) {
            tvTips.setText(controlModel.getControlParameter().getKeyLocationTips());
        } else {
            tvTips.setText(getString(R.string.hardware_device_switch_key_layout));
        }

        ((TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ((TextView) mDialog.findViewById(R.id.dialog_camera_ensure_retry)).setVisibility(View.GONE);
        ImageView imageView = (ImageView) mDialog.findViewById(R.id.img_camera_dialog_ensure);

        String imageUrl = "";
        if (controlModel != null && controlModel.getControlParameter().getImageHttpUrl() != null) {
            imageUrl = controlModel.getControlParameter().getImageHttpUrl();
        }

        // The URL is built from the control image path, which may be empty. The image is loaded
        // only when the result is non-empty, with a solid colour as both placeholder and error
        // image.
        String picUrl = ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL, imageUrl);
        if (!TextUtils.isEmpty(picUrl)) {
            Logger2.getLogger("TipAdapter").debug("jdoe picUrl=" + picUrl);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The daily signature makes the cached image refresh once per day.
            Glide.with(this).load(picUrl).signature(new ObjectKey(format.format(new Date(System.currentTimeMillis())))).placeholder(R.color.hardware_cor2).error(R.color.hardware_cor2).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }

        mDialog.show();
    }

    /**
     * Gathers one key's pieces by its grid position: an index (always empty here), its value from
     * the value list, and the parameter and name parts from SceneSwitchHelper. It then hands them
     * all to SceneSwitchHelper.openSceneSwitchRule with this activity.
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        SceneSwitchHelper.openSceneSwitchRule(mDevice, getIndex(position), getValues(position), SceneSwitchHelper.getParameterPart(controlModel, position), SceneSwitchHelper.getSwitchNamePart(controlModel, position), this);
    }

    public void onItemLongClick(View view, int position, Object object) {

    }

    @Override
    public View getLoadingTargetView() {
        return null;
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
    public void initViewsAndEvents() {

    }

    /**
     * Returns the same layout that onCreate sets directly.
     */
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_scen_switch;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so it is dismissed
     * first.
     */
    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Each rule-list event reloads the user rules through
     * RulesManagerSp, passing null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.GetRuleList event) {
        if (null != event) {
            RulesManagerSp.getInstance().loadUserRules(null);
        }
    }

    private void dealWithJump(String deviceId, Bundle data) {
        if (CronFormatter.getInstance().isRuleRelatedToDeviceValue(mDeviceId, "", "", deviceId)) {
            RuleMainActivity.startActivity(this, mDeviceId, mDeviceType, data);
        } else {
            TriggerSp triggerSp = RulesManagerSp.getInstance().buildDeviceTrigger(mDeviceId, "", "", deviceId);
            if (triggerSp != null) {
                SpRuleEditActivity.showActivity(this, triggerSp);
            }
        }
    }
}
