/*
 * Runs a health device's tabbed control page. startActivity packs the device id, type id and
 * control model into an Intent, and onCreate reads them back, looks the device up and finishes
 * when the device or model is missing. For a page that goes on, onCreate picks a controller from
 * the type id and copies the device details into the shared bundle given to the base class. It
 * does this before super.onCreate, so fragments can read the bundle through getHealthBundleInfo.
 * getBottomTabs and getFragment apply the same test on device type and protocol version "110" to
 * decide how many tabs and fragments the page has.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.bodyfat.ActivityHost;
import com.evrerel.universalapp.smarthome.control.health.history.bodyfat.ConnectDeviceView;
import com.evrerel.universalapp.smarthome.control.bodyfat.ControlLifecycle;
import com.evrerel.universalapp.smarthome.control.bodyfat.DeviceSyncController;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import org.jetbrains.annotations.NotNull;

/**
 * 设备控制界面
 */
public class HealthDeviceMainActivity2 extends BaseHealthDeviceActivity implements ActivityHost {
    private static Logger2 sMyLogger = Logger2.getLogger(HealthDeviceMainActivity2.class.getSimpleName());

    private String mDeviceId;   //设备id
    private int mDeviceTypeId;  //设备类型id
    private String mDeviceType; //设备类型

    private SmartHomeDevice mDevice;    //设备
    private ControlModel mControlModel; //设备控制模式
    private ControlLifecycle mPresenter;
    private DotBottomButton2 imTabButton;

    /**
     * The extra keys here must match the ones onCreate reads back. The control model is read back
     * with getSerializableExtra.
     */
    public static void startActivity(Context mContext, @NotNull String devId, int devTypeId, ControlModel mControlModel) {
        Intent intent = new Intent();
        intent.setClass(mContext, HealthDeviceMainActivity2.class);
        intent.putExtra("device.id", devId);
        intent.putExtra("device.type.id", devTypeId);
        intent.putExtra("device.control.mode", mControlModel);
        mContext.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.hardware_activity_health_continer_base;
    }

    @Override
    public int getTabsDefaultImageRes(int index) {
        // Gives 0 for any index outside the three entries, for example -1 or 3. Indexes 1 and 2
        // share the alarm selector.
        return index >= 0 && index < DEFAULT_TAB_IMAGE_RES.length ? DEFAULT_TAB_IMAGE_RES[index] : 0;
    }

    public final int[] DEFAULT_TAB_IMAGE_RES = new int[]{
            R.drawable.hardware_selector_tab_diary2,
            R.drawable.hardware_selector_tab_alarm2,
            R.drawable.hardware_selector_tab_alarm2,
    };

    @Override
    public DotBottomButton2[] getBottomTabs(@NonNull ViewGroup mainTabLayout) {
        // Inflating with attachToRoot true adds the layout's children to mainTabLayout and returns
        // mainTabLayout. The child count is therefore the number of tabs, and clearing first keeps
        // buttons from an earlier call out of that count.
        mainTabLayout.removeAllViews();
        DotBottomButton2[] buttons;
        int layoutId;
        // Blood-pressure and blood-oxygen devices on any protocol other than "110" get the bar_3
        // layout, and every other device gets bar_2. This is the same test getFragment uses.
        if (("TYPE_BLOODPRESS".equals(mDeviceType) || "TYPE_BLOODOXY".equals(mDeviceType))
                && !"110".equals(mControlModel.getProtocolVersion())) {
            layoutId = R.layout.hardware_health_main_bottom_bar_3;
        } else {
            layoutId = R.layout.hardware_health_main_bottom_bar_2;
        }
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(layoutId, mainTabLayout, true);
        int size = contentView.getChildCount();
        buttons = new DotBottomButton2[size];
        // Every child is cast to DotBottomButton2, so both bar layouts may hold only that view
        // type.
        for (int i = 0; i < size; i++) {
            buttons[i] = (DotBottomButton2) contentView.getChildAt(i);
            // The second button is kept as imTabButton and set to manual dot mode with dot type 1.
            if (i == 1) {
                imTabButton = buttons[1];
                imTabButton.setDotMannual(true);
                imTabButton.setDotType(1);
            }
        }

        return buttons;
    }

    @Override
    public HealthBaseStubFragment[] getFragment(int i) {
        sMyLogger.info("BaseStubFragment --> position = " + i);
        HealthBaseStubFragment[] fragment = null;
        // Positions 0 and 1 each give one fragment, blood or timing. Any other position gives the
        // whole set: blood plus timing under the same device-type and protocol test as
        // getBottomTabs, otherwise blood alone.
        switch (i) {
            case 0:
                fragment = new HealthBaseStubFragment[]{new HealthDeviceBloodFragment2()};
                break;
            case 1:
                fragment = new HealthBaseStubFragment[]{new HealthDeviceTimingFragment()};
                break;
            default:
                if ("TYPE_BLOODPRESS".equals(mDeviceType) || "TYPE_BLOODOXY".equals(mDeviceType)) {
                    if (!"110".equals(mControlModel.getProtocolVersion())) {
                        fragment = new HealthBaseStubFragment[]{new HealthDeviceBloodFragment2(), new HealthDeviceTimingFragment()};
                    } else {
                        fragment = new HealthBaseStubFragment[]{new HealthDeviceBloodFragment2()};
                    }
                } else {
                    fragment = new HealthBaseStubFragment[]{new HealthDeviceBloodFragment2()};
                }
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() does not return: a page finished on either branch only calls through to the
        // base class, which builds nothing for a finishing page.
        if (getIntent().hasExtra("device.id")) {
            // The type id falls back to -1 when the extra is absent.
            mDeviceId = getIntent().getStringExtra("device.id");
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            mControlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
            mDeviceType = mControlModel.getDeviceType();
            mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            if (mDevice == null || mControlModel == null) {
                finish();
            }
        } else {
            finish();
        }
        if (isFinishing()) {
            super.onCreate(savedInstanceState);
            return;
        }

        //判断是蓝牙还是连接设备
        boolean isRight = HealthProtocolUtils.isGuideDevice(String.valueOf(mDeviceTypeId));
        // The type id is turned into a string for the guide-device check. A guide device gets a
        // DeviceSyncController, which also takes the control model; any other device gets a
        // ConnectDeviceView.
        mPresenter = isRight ? new DeviceSyncController(this, mDeviceType, mDevice, mControlModel) : new ConnectDeviceView(this, mDeviceType, mDevice);
        // HealthDeviceTimingFragment reads "device.id", "device.type.id" and "device.type" from
        // this bundle in its own onCreate. "device.type" is stored as a Serializable String and
        // read back with getString.
        bundle.putString("device.id", mDeviceId);
        bundle.putInt("device.type.id", mDeviceTypeId);
        bundle.putSerializable("device.type", mDeviceType);
        bundle.putSerializable("device.control.mode", mControlModel);
        bundle.putBoolean("is.ble.local.device", isRight);
        super.setHealthBundleInfo(bundle);

        super.onCreate(savedInstanceState);
        // Opens the first tab, the blood fragment, once the base class has set up.
        selectTab(0);

        mPresenter.onStop();
    }
    //回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sMyLogger.info("onActivityResult --> " + requestCode + " , " + resultCode);
        // Only RESULT_OK results are routed. Code 11 goes to fragments[1] (the timing list) and
        // the blood fragment's request codes go to fragments[0]. Super runs exactly once on either
        // path.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 11) {
                    fragments[1].onActivityResult(requestCode, resultCode, data);
                }
                if (requestCode == HealthDeviceBloodFragment2.REQUEST_FOR_GATEWAY
                        || requestCode == HealthDeviceBloodFragment2.REQUEST_FOR_PersonInfo
                        || requestCode == HealthDeviceBloodFragment2.REQUEST_FOR_BodyFat) {
                    fragments[0].onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Filled in onCreate and passed to the base class through setHealthBundleInfo.
     */
    public Bundle bundle = new Bundle();

    @Override
    public Activity getActivity() {
        // Lets ActivityHost users, such as the controller built in onCreate, reach this activity.
        return this;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isPageScrollable() {
        return false;
    }

    /**
     * 当设备配置改变时,系统会去调用此方法重新去加载一些配置信息
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sMyLogger.d("SmartMainActivity onConfigurationChanged");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter stays null when onCreate finished the page early, so the call is guarded.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void selectTab(int item) {
        super.selectTab(item);
    }

}
