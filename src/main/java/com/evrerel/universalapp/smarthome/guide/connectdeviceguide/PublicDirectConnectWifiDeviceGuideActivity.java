/*
 * Runs a device-pairing flow as a stack of fragments driven by an AddDeviceContract presenter.
 * Callers go through startActivity, which either launches at once or first runs a HardwareChecker
 * and launches only when that check reports success. onCreate builds the AddDeviceDataSet from a
 * deep-link Uri or from the "data.set" parcelable extra, creates the presenter and shows its
 * current fragment. The presenter then drives the title bar and section changes through the
 * ConnectDeviceGuideView callbacks. A FinishEvent on the default EventBus with a matching device
 * type id closes the screen, so registering in onCreate must be paired with unregistering in
 * onDestroy.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.guide.andlink.view.section.SectionConnectSuccess;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.devicedata.HardwareChecker;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicDirectConnectWifiDeviceGuideActivity extends ZBaseActivity implements ConnectDeviceGuideView,
        BackHandledFragment.PlaybackFragmentCallback {
    /**
     * Log tag used by the debug line in switchSection.
     */
    private final static String TAG = "PublicDirectConnectWifi";

    private RelativeLayout mTitleBar;
    private TextView mTextTitle;
    private ImageView mCloseButton;
    private ImageView mBackButton;
    private View mTitleButtonPadding;

    /**
     * Last fragment reported through setSelectedFragment. onBackPressed forwards the back press to
     * it after popping the stack. It stays null until some fragment reports itself.
     */
    private BackHandledFragment mBackHandedFragment;

    /**
     * Set in onCreate. When it is null the activity finishes before initUI, so the title bar
     * fields are never bound.
     */
    public AddDeviceContract mPresenter;
    /**
     * Copied from mDataSet once onCreate has settled which data set to use. It is compared as a
     * string against FinishEvent ids and passed to the success page and bind calls.
     */
    private int mDeviceTypeId;
    private AddDeviceDataSet mDataSet;

    private EventBus mBus;

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_smart_home_device_progress;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Callback handed to HardwareChecker. Success launches the activity with the captured data
     * set; failure does nothing, so the screen is simply not opened.
     */
    public static class DeviceStartListener implements SmBaseListener<Object> {
        public AddDeviceDataSet dataSet;
        public Context context;

        public DeviceStartListener(Context context, AddDeviceDataSet dataSet) {
            this.dataSet = dataSet;
            this.context = context;
        }

        @Override
        public void onSuccess(int i, Object o) {
            startActivityReal(context, this.dataSet);
        }

        @Override
        public void onFailure(int i, Object o) {

        }
    }

    /**
     * When the type's "deviceIoProtocol" attribute equals "98", the activity opens with no
     * hardware check. Any exception while reading the attribute, such as a missing entry, is
     * printed and falls through to the check path. Example: connect types {1,4} run
     * checkAllHardware, while {1,2} run only checkWifiScan.
     */
    public static void startActivity(final Context context, final AddDeviceDataSet dataSet) {
        try {
            SmartHomeDeviceType.Attribute attribute = dataSet.deviceType.getAttributeMap().get("deviceIoProtocol");
            String type = attribute.getValue();
            if ("98".equals(type)) {
                PublicDirectConnectWifiDeviceGuideActivity.startActivityReal(context, dataSet);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HardwareChecker hardwareChecker = new HardwareChecker();
        int[] types = AddProgressUtil.getAllDeviceConnectTypes(dataSet.guideModel);
        boolean needGeo = false;
        for (int type : types) {
            if (4 == Integer.valueOf(type)) {
                needGeo = true;
                break;
            }
        }
        if (needGeo) {
            hardwareChecker.checkAllHardware(new DeviceStartListener(context, dataSet));
        } else {
            hardwareChecker.checkWifiScan(new DeviceStartListener(context, dataSet));
        }
    }

    /**
     * Stores the data set under "data.set", the same key onCreate reads back from the extras.
     */
    private static void startActivityReal(Context context, AddDeviceDataSet dataSet) {
        Intent intent = new Intent(context, PublicDirectConnectWifiDeviceGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data.set", dataSet);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    /**
     * onCreate treats a null result from the factory as a failed initialisation.
     */
    public AddDeviceContract getPresenter(AddDeviceDataSet dataSet) {
        return AddDevicePresenterFactory.createPresenter(this, this, dataSet);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBus = EventBus.getDefault();
        mBus.register(this);

        // A deep-link Uri with at least one path segment wins over the extras. In that case any
        // "data.set" parcelable is ignored and the data set is built from the query parameters.
        Uri uri = getIntent().getData();

        Bundle extras = getIntent().getExtras();

        mDataSet = new AddDeviceDataSet();

        if (uri != null && uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            String deviceTypeId = uri.getQueryParameter("deviceTypeId");
            String deviceTypeName = uri.getQueryParameter("deviceTypeName");

            // A missing or non-numeric deviceTypeId prints the exception and leaves typeId at 0,
            // which is then looked up in the cache as is.
            int typeId = 0;
            try {
                typeId = Integer.valueOf(deviceTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(typeId);
            // On a cache miss, a bare type carrying only the id and name from the query is used,
            // so its attribute map comes from a freshly constructed object.
            if (deviceType == null) {
                deviceType = new SmartHomeDeviceType();
                deviceType.setId(typeId);
                deviceType.setName(deviceTypeName);
            }
            mDataSet.deviceType = deviceType;
            mDataSet.deviceTypeIcon = uri.getQueryParameter("deviceTypeIcon");
            mDataSet.storeUrl = uri.getQueryParameter("storeUrl");

        } else if (extras != null) {
            AddDeviceDataSet dataSet = extras.getParcelable("data.set");
            // If the extras hold no data set, the empty one created above is kept, so the rest of
            // onCreate still has a non-null mDataSet.
            if (dataSet != null) {
                mDataSet = dataSet;
            }
        }

        mDeviceTypeId = mDataSet.getDeviceTypeId();

        // 初始化presenter
        mPresenter = getPresenter(mDataSet);
        // A null presenter shows a toast and finishes the activity. initUI and the first section
        // are skipped, so no other field is touched afterwards.
        if (mPresenter == null) {
            ToastUtil2.showInfoRes(R.string.hardware_add_device_init_failed);
            finish();
        } else {
            initUI();
            showFirstSection(mPresenter.getCurrentFragment());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // Ids are compared as strings, so an event id "123" matches mDeviceTypeId 123. A null or
        // empty event id never matches.
        if (event != null && !TextUtils.isEmpty(event.getDeviceTypeId()) && event.getDeviceTypeId().equals(String.valueOf(mDeviceTypeId))) {
            setFinish();
        }
    }

    /**
     * Resets the presenter before finishing and plays the slide-down exit. The close button,
     * matching FinishEvents and the success and failure branches of switchSection all call it.
     */
    public void setFinish() {
        if (null != mPresenter) {
            mPresenter.reset();
        }
        finish();
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_up_to_down_z_top);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment fragmemnt) {
        mBackHandedFragment = fragmemnt;
    }

    @Override
    public void onBackPressed() {

        // This type returns right after setFinish, so the checks below do not run.
        if (mDeviceTypeId == 30138) {
            setFinish();
            return;
        }


        // Back steps through sections only while the title bar is visible and the presenter is
        // cancellable or auto-start. Skippable flows pop while at least one entry exists; others
        // pop only above one. Example: with backCount 1, a skippable flow pops, while any other
        // flow finishes.
        if (mPresenter != null && mTitleBar.getVisibility() == View.VISIBLE && (mPresenter.isCancellable() || mPresenter.isAutoStart())) {
            int backCount = getSupportFragmentManager().getBackStackEntryCount();
            if (mPresenter.isSkippable()) {
                if (backCount >= 1) {
                    getSupportFragmentManager().popBackStack();
                    if (mBackHandedFragment != null) {
                        mBackHandedFragment.onBackPressed();
                    }
                    return;
                }
            } else {
                if (backCount > 1) {
                    getSupportFragmentManager().popBackStack();
                    if (mBackHandedFragment != null) {
                        mBackHandedFragment.onBackPressed();
                    }
                    return;
                }
            }
        }

        // Plain finish, which skips both the presenter reset and the custom exit animation that
        // setFinish performs.
        finish();
    }

    public Context getContext() {
        return this;
    }

    /**
     * By default the back button is hidden and close calls setFinish. A cancellable presenter
     * swaps close for back; auto-start shows both. The choice uses the title bar visibility at
     * this moment only, so later setTitleVisiblity calls do not rewire the buttons.
     */
    private void initUI() {
        mTitleBar = (RelativeLayout) findViewById(R.id.relative_layout_title_bar_sm);
        mTextTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mCloseButton = (ImageView) findViewById(R.id.image_view_common_title_bar_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinish();
            }
        });

        mBackButton = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mBackButton.setVisibility(View.INVISIBLE);
        mBackButton.setOnClickListener(null);

        mTitleButtonPadding = findViewById(R.id.view_title_button_padding);

        if (mPresenter.isCancellable() && mTitleBar.getVisibility() == View.VISIBLE) {
            mCloseButton.setVisibility(View.INVISIBLE);
            mBackButton.setVisibility(View.VISIBLE);

            mBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else if (mPresenter.isAutoStart() && mTitleBar.getVisibility() == View.VISIBLE) {
            mCloseButton.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
    }

    /**
     * The first section is not added to the back stack, so backCount in onBackPressed counts only
     * sections pushed later by switchSection.
     */
    private void showFirstSection(Fragment firstFragment) {
        if (firstFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_layout_fragment_container, firstFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil2.showShortToast(this, message);
    }

    @Override
    public void setTitleVisiblity(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    @Override
    public void updateTitle(String title) {
        mTextTitle.setText(title);
    }

    /**
     * Type 2 shows back with its padding and hides close; type 1 does the reverse. Any other value
     * leaves the bar unchanged.
     */
    @Override
    public void switchTitleBarUI(int type) {
        switch (type) {
            case 2:
                mBackButton.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                mTitleButtonPadding.setVisibility(View.VISIBLE);
                break;

            case 1:
                mBackButton.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                mTitleButtonPadding.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void switchSection(Fragment fragment) {
        Logger2.getLogger(TAG).debug("jdoe switchSection" + fragment + ",isDestroyed" + isDestroyed() + ",:isFinishing:" + isFinishing());
        // Once the activity is finishing or destroyed, section switches are dropped, so no
        // transaction or launch is attempted on it.
        if(isDestroyed()||isFinishing()){
            return;
        }
        // Success and failure sections are never shown here. Success opens the success page or
        // binds the device, depending on ResourceUtil. The andlink package's SectionConnectFailed
        // type shows the failure pop with the presenter's details. Both branches then close
        // through setFinish.
        if (fragment instanceof SectionConnectSuccess) {
            if (ResourceUtil.shouldShowSuccessPage(mDeviceTypeId)) {
                AddDeviceSuccessActivity.startActivity(this, mPresenter.getSsid(), mDeviceTypeId, mPresenter.getSubtitle(), mPresenter.getStepIndex(), "2", "");
            } else {
                BindPopManager.getInstance().bindExistingDevice(this, mPresenter.getSsid(), mDeviceTypeId, mPresenter.getSubtitle(), null);
            }
            setFinish();
        } else if (fragment instanceof com.evrerel.universalapp.smarthome.guide.andlink.view.section.SectionConnectFailed) {
            BindPopManager.getInstance().showAddDevicePop(this, mDataSet, mPresenter.getFailedType(), mPresenter.getErrorMessage(), mPresenter.getDisplayMessage(), true, mPresenter.getDeviceName());
            setFinish();
        } else {
            // Other sections replace the container and are pushed to the back stack so that
            // onBackPressed can pop them.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_layout_fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Here back closes through setFinish instead of onBackPressed, close is hidden and the title
     * is recoloured.
     */
    public void setWiredTitleBar() {
        mBackButton.setImageResource(R.drawable.nav_icon_back_white_nor);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinish();
            }
        });
        mCloseButton.setVisibility(View.GONE);
        mTextTitle.setBackgroundColor(getResources().getColor(R.color.hardware_color_primary));
        mTextTitle.setTextColor(getResources().getColor(R.color.hardware_cor6));
    }

    public int processDeviceTypeId(int origin) {
        return origin;
    }

    public String processDeviceTypeName(String originName) {
        return originName;
    }
}
