/*
 * Shows one smart lock's state, its function buttons and its recent history, and hands all device
 * work to a presenter. showActivity packs the device id, type id and an optional control model
 * into the Intent, and getBundleExtras reads them back. initViewsAndEvents then picks
 * BleLockPresenter or RemoteLockPresenter by device type, binds the views, builds the visible
 * button list from the presenter's function buttons and finally calls initData. The presenter
 * reports back through updateUI and updateLockHistory, which post their view work to the main
 * thread. Lifecycle events are forwarded to the same presenter, so it must exist before onStart.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlContract;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlFunctionButton;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.presenter.BleLockPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.presenter.LockHistoryListAdapterMain;
import com.evrerel.universalapp.smarthome.devices.lock.presenter.RemoteLockPresenter;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockVerifyIdentityActivity;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockHistoryLoader;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the presenter contract: it renders lock state and history pushed to it
 * and turns clicks into presenter calls or other screens.
 */
public class LockControlActivity extends ZBaseActivity implements View.OnClickListener, LockHistoryLoader.LockHistoryView {

    /**
     * These Intent extra keys are written by showActivity and read in getBundleExtras; the
     * instance-state bundle reuses the same strings but stores the type id as a string.
     */
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_DEVICE_TYPE_ID = "device_type_id";

    /**
     * Request code for the about-sensor screen; its result can rename the lock or close this
     * screen.
     */
    public static final int REQUEST_ABOUT_SENSOR = 7501;
    public static final String PARAM_XML_CONTROL_MODEL = "xml.control.model";
    /**
     * Request code for the offline-help screen; a result code of 14 from it closes this screen.
     */
    private static final int ACTIVITY_RESULT_DEVICE_NOT_ONLINE = 1;
    private int mDeviceTypeId;
    private String mDeviceId;
    private View mViewLockControlBackground;
    private View mViewLockOfflineTip;
    private RecyclerView mListLockHistory;
    private View mTextLockHistoryEmpty;
    private TextView mTextLockName;
    private TextView mTextLockStatus;
    private ImageView mImageLockStatus;
    private TextView mLockIsSecure;
    private LockControlFunctionButton mButtonRemoteUnlock;
    private LockControlFunctionButton mButtonTemporaryPassword;
    private LockControlFunctionButton mButtonHistory;
    private LockControlFunctionButton mButtonWarning;
    private LockHistoryListAdapterMain mLockHistoryListAdapter;
    private LockControlContract mPresenter;
    /**
     * Holds the function buttons the presenter enabled, in the presenter's order; updateUI enables
     * or disables exactly these, so buttons left out of it are never touched there.
     */
    private List<Button> mAvailableButtons;

    private Dialog mUnlockDialog;
    private ControlModel mXmlControlModel;
    /**
     * Function id (2 or 5) of the temporary-password button, taken from the last matching entry;
     * it stays 0 when neither id is configured, and then that button's click does nothing.
     */
    private int temporaryPasswordMode;

    private ImageView mImageGraphicSignal;
    private ImageView mImageGraphicBattery;
    private ImageView mImageGraphicBatteryLeft;
    private TextView mTextBatteryStatusForGraphicStatus;
    private TextView mTextSeperateForGraphicStatus;

    /**
     * Ignores null or empty names, so a result without a new name keeps the current one, and it
     * checks the view because it can be called before setup binds it. Names longer than 10
     * characters are cut: "Front Door Lock" (15 chars) shows as "Front Door...".
     */
    private void setLockName(String name) {
        if (mTextLockName != null && !TextUtils.isEmpty(name)) {
            if (name.length() > 10) {
                name = name.substring(0, 10) + "...";
            }
            mTextLockName.setText(name);
        }
    }

    public static void showActivity(Context context, String id, int deviceTypeId) {
        showActivity(context, id, deviceTypeId, null);
    }

    /**
     * The control model is put only when non-null, so getBundleExtras reads null for it when the
     * short overload was used.
     */
    public static void showActivity(Context context, String id, int deviceTypeId, ControlModel xmlControlModel) {
        Intent intent = new Intent(context, LockControlActivity.class);
        intent.putExtra(PARAM_DEVICE_ID, id);
        intent.putExtra(PARAM_DEVICE_TYPE_ID, deviceTypeId);
        if (xmlControlModel != null) {
            intent.putExtra(PARAM_XML_CONTROL_MODEL, xmlControlModel);
        }
        context.startActivity(intent);
    }

    /**
     * Maps RSSI to six icons in 10 dBm bands checked from weakest up: null or below -90 gives icon
     * 0, -85 gives 1, -55 gives 4, and -50 or stronger gives 5.
     */
    private void updateGraphicStatus() {
        if (mPresenter.isSignalVisible()) {
            mImageGraphicSignal.setVisibility(View.VISIBLE);
            Float signalRSSI = mPresenter.getSignalStrength();
            if (signalRSSI == null || signalRSSI < -90) {
                mImageGraphicSignal.setImageResource(R.drawable.hardware_icon_signal_0);
            } else if (signalRSSI < -80) {
                mImageGraphicSignal.setImageResource(R.drawable.hardware_icon_signal_1);
            } else if (signalRSSI < -70) {
                mImageGraphicSignal.setImageResource(R.drawable.hardware_icon_signal_2);
            } else if (signalRSSI < -60) {
                mImageGraphicSignal.setImageResource(R.drawable.hardware_icon_signal_3);
            } else if (signalRSSI < -50) {
                mImageGraphicSignal.setImageResource(R.drawable.hardware_icon_signal_4);
            } else {
                mImageGraphicSignal.setImageResource(R.drawable.hardware_icon_signal_5);
            }
        } else {
            mImageGraphicSignal.setVisibility(View.GONE);
        }

        if (mPresenter.isBatteryVisible()) {
            mImageGraphicBattery.setVisibility(View.VISIBLE);
            mTextBatteryStatusForGraphicStatus.setVisibility(View.VISIBLE);

            // A null level keeps the battery outline but hides the fill and shows " - " instead of
            // a percentage.
            Float batteryFull = mPresenter.getBatteryLevel();

            if (batteryFull != null) {
                mImageGraphicBatteryLeft.setVisibility(View.VISIBLE);
                // The rounded percent drives the colour and the label, while the unrounded value
                // sizes the fill; at or below 10 percent the fill takes text_color10 instead of
                // bg_color6.
                int percent = Math.round(batteryFull);
                int batteryColor;
                if (percent <= 10) {
                    batteryColor = R.color.text_color10;
                } else {
                    batteryColor = R.color.bg_color6;
                }

                // The fill width is the outline's measured width less 6 dp, scaled by the level.
                // Example: 120 px measured at density 3 gives 120 - 18 = 102 px, and a level of
                // 50.4 gives round(51.4) = 51 px wide with the label "50".
                int width = mImageGraphicBattery.getMeasuredWidth() - DensityUtil.dip2px(LockControlActivity.this, 6);
                ViewGroup.LayoutParams params = mImageGraphicBatteryLeft.getLayoutParams();

                int batteryWidth = Math.round((width * batteryFull / 100));

                params.width = batteryWidth;
                mImageGraphicBatteryLeft.setLayoutParams(params);
                mImageGraphicBatteryLeft.setBackgroundColor(getResources().getColor(batteryColor));

                mTextBatteryStatusForGraphicStatus.setText(String.format(getString(R.string.hardware_lock_graphic_static_battery), String.valueOf(percent)));
            } else {
                mImageGraphicBatteryLeft.setVisibility(View.GONE);
                mTextBatteryStatusForGraphicStatus.setText(String.format(getString(R.string.hardware_lock_graphic_static_battery), " - "));
            }
        } else {
            mImageGraphicBattery.setVisibility(View.GONE);
            mImageGraphicBatteryLeft.setVisibility(View.GONE);
            mTextBatteryStatusForGraphicStatus.setVisibility(View.GONE);
        }

        // The separator is needed only when at least one of the signal or battery indicators is
        // shown.
        if (mPresenter.isSignalVisible() || mPresenter.isBatteryVisible()) {
            mTextSeperateForGraphicStatus.setVisibility(View.VISIBLE);
        } else {
            mTextSeperateForGraphicStatus.setVisibility(View.GONE);
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Reads from getIntent() rather than the passed bundle; a missing type id becomes 0.
        mDeviceId = getIntent().getStringExtra(PARAM_DEVICE_ID);
        mDeviceTypeId = getIntent().getIntExtra(PARAM_DEVICE_TYPE_ID, 0);
        mXmlControlModel = (ControlModel) getIntent().getSerializableExtra(PARAM_XML_CONTROL_MODEL);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_lock_control_activity;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        // Devices that HealthProtocolUtils treats as guide devices get the BLE presenter; all
        // others get the remote presenter. Both receive the same id, type id, this view and the
        // optional control model.
        if (HealthProtocolUtils.isGuideDevice(String.valueOf(mDeviceTypeId))) {
            mPresenter = new BleLockPresenter(mDeviceTypeId, mDeviceId, this, mXmlControlModel);
        } else {
            mPresenter = new RemoteLockPresenter(mDeviceTypeId, mDeviceId, this, mXmlControlModel);
        }

        // If the device is not found, setup stops here, after the presenter was created, so the
        // lifecycle forwarding below still has a presenter but no views are bound and initData is
        // never called.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);

        if (device == null) {
            return;
        }

        // Setup does not wait for this dialog. Its first listener opens the agreement page, the
        // second closes this screen, and the third records acceptance under this device id in the
        // "lock.agreement.status.pl" preferences before telling the presenter.
        if (mPresenter != null && mPresenter.needShowAgreement()) {
            SmarthomeDialogs.showAgreementDialog(this, R.string.hardware_lock_agreement_name,
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LockAgreementActivity.startActivity(LockControlActivity.this);
                }
            },
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesHelper.getPreferences(AppContextHolder.getInstance().getContext(), "lock.agreement.status.pl")
                            .putBoolean(mDeviceId, true);

                    if (mPresenter != null) {
                        mPresenter.onAgreementAccepted();
                    }
                }
            }).show();
        }

        ((TextView) findViewById(R.id.text_view_common_title_bar_title)).setText("");
        findViewById(R.id.image_view_common_title_bar_back).setOnClickListener(this);
        findViewById(R.id.image_view_common_title_bar_more).setOnClickListener(this);

        mTextLockName = (TextView) findViewById(R.id.text_lock_name);
        // The lock name comes from the device description and is shortened by setLockName.
        setLockName(device.getDesc());
        mTextLockStatus = (TextView) findViewById(R.id.text_lock_status);

        mViewLockControlBackground = findViewById(R.id.view_lock_control_background);
        mViewLockOfflineTip = findViewById(R.id.view_lock_offline_tip);
        mViewLockOfflineTip.setOnClickListener(this);

        mImageLockStatus = (ImageView) findViewById(R.id.image_lock_status);
        mButtonRemoteUnlock = (LockControlFunctionButton) findViewById(R.id.button_remote_unlock);
        mButtonTemporaryPassword = (LockControlFunctionButton) findViewById(R.id.button_temporary_password);
        mButtonHistory = (LockControlFunctionButton) findViewById(R.id.button_history);
        mButtonWarning = (LockControlFunctionButton) findViewById(R.id.button_warning);
        mAvailableButtons = new ArrayList<>();

        mImageGraphicSignal = (ImageView) findViewById(R.id.image_graphic_signal);
        mImageGraphicBattery = (ImageView) findViewById(R.id.image_graphic_battery);
        mImageGraphicBatteryLeft = (ImageView) findViewById(R.id.image_graphic_battery_left);
        mTextBatteryStatusForGraphicStatus = (TextView) findViewById(R.id.text_battery_status_for_graphic_status);
        mTextSeperateForGraphicStatus = (TextView) findViewById(R.id.text_seperate_for_graphic_status);

        mButtonRemoteUnlock.setOnClickListener(this);
        mButtonHistory.setOnClickListener(this);
        mButtonWarning.setOnClickListener(this);
        mButtonTemporaryPassword.setOnClickListener(this);

        int width = getResources().getDisplayMetrics().widthPixels / 4;

        // Function ids map to buttons: 1 is remote unlock, 3 is history, 4 is the warning button,
        // and 2 or 5 is the temporary-password button with its mode recorded. Other ids are
        // skipped. An id that appears twice adds its button twice.
        if (mPresenter.getFunctionButtons() != null && mPresenter.getFunctionButtons().size() > 0) {
            for (LockControlConfig.LockFunctionButton checkedValue : mPresenter.getFunctionButtons()) {
                switch (checkedValue.getFunctionId()) {
                    case 1:
                        mButtonRemoteUnlock.updateValue(checkedValue);
                        mAvailableButtons.add(mButtonRemoteUnlock);
                        break;
                    case 3:
                        mButtonHistory.updateValue(checkedValue);
                        mAvailableButtons.add(mButtonHistory);
                        break;
                    case 4:
                        // The warning button is added, and the presenter told it is available,
                        // only when the user's net type is "41" and the device type is 10112 or
                        // 10102; otherwise id 4 is dropped.
                        if ("41".equals(UserInfo2.getInstance().getNetType()) && (10112 == mDeviceTypeId || 10102 == mDeviceTypeId)) {
                            mPresenter.setWarningAvailable(true);
                            mButtonWarning.updateValue(checkedValue);
                            mAvailableButtons.add(mButtonWarning);
                        }
                        break;
                    case 2:
                    case 5:
                        temporaryPasswordMode = checkedValue.getFunctionId();
                        mButtonTemporaryPassword.updateValue(checkedValue);
                        mAvailableButtons.add(mButtonTemporaryPassword);
                        break;
                    default:
                        break;
                }
            }
        }

        // Only configured buttons are made visible; the rest keep whatever visibility the layout
        // gives them.
        for (Button button : mAvailableButtons) {
            button.setVisibility(View.VISIBLE);
        }

        mListLockHistory = (RecyclerView) findViewById(R.id.list_lock_history);
        mTextLockHistoryEmpty = findViewById(R.id.text_lock_history_empty);

        // The adapter gets the presenter's history config and the device found above, so the lock
        // details are in place before any history arrives.
        mLockHistoryListAdapter = new LockHistoryListAdapterMain(LockControlActivity.this, mPresenter.getHistoryConfig());
        mLockHistoryListAdapter.updateLock(device);
        mListLockHistory.setLayoutManager(new LinearLayoutManager(LockControlActivity.this));
        mListLockHistory.setAdapter(mLockHistoryListAdapter);

        mLockIsSecure = (TextView) findViewById(R.id.text_lock_is_secure);

        // initData runs last because the presenter's callbacks touch the views and adapter bound
        // above.
        mPresenter.initData();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent from the about-sensor screen is ignored. Otherwise a "new.name" extra
        // renames the lock, and a "delete" extra equal to "delete" closes this screen, which
        // assumes the device is gone.
        switch (requestCode) {
            case REQUEST_ABOUT_SENSOR:
                if (data != null) {
                    String newName = data.getStringExtra("new.name");
                    setLockName(newName);

                    String delete = data.getStringExtra("delete");
                    if (!"delete".equals(delete)) {
                        return;
                    }
                    finish();
                } else {
                    return;
                }
                break;
            case ACTIVITY_RESULT_DEVICE_NOT_ONLINE:
                // Only result code 14 from the offline-help screen closes this screen; any other
                // code leaves it open.
                if (14 == resultCode) {
                    finish();
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (id == R.id.image_view_common_title_bar_more) {
            // The about-sensor screen is started for a result so that renames and deletes come
            // back through onActivityResult.
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_ABOUT_SENSOR, mPresenter.getSensorInfo());
        } else if (id == R.id.button_remote_unlock) {
            if (mPresenter != null) {
                // The presenter first checks whether remote unlock may go ahead; only on success
                // is the password dialog built, and a failure is left to the presenter to report.
                mPresenter.checkRemoteUnlock(new SmBaseListener<Object>() {
                    @Override
                    public void onSuccess(int requestId, Object responseEntity) {
                        // The success callback may arrive off the main thread, so the dialog is
                        // created through AppExecutors.postMain.
                        AppExecutors.postMain(new Runnable() {
                            @Override
                            public void run() {
                                mUnlockDialog = SmarthomeDialogs.showInputPasswordDialog(
                                        LockControlActivity.this,
                                        getString(R.string.hardware_open_lock),
                                        getString(R.string.hardware_input_lock_password),
                                        true,
                                        true,
                                        mPresenter.getPasswordDialogContent(),
                                        "",
                                        mPresenter.getPasswordLength(),
                                        mPresenter.getPasswordInputType(),
                                        getString(R.string.hardware_cancel),
                                        getString(R.string.hardware_confirm),
                                        new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                        new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The clicked view's tag, cast to String, is what is
                                        // handed to remoteUnlock as the password.
                                        mPresenter.remoteUnlock((String) v.getTag());
                                    }
                                });

                                // The dialog cannot be cancelled with the back key, so it closes
                                // only through its own buttons.
                                mUnlockDialog.setCancelable(false);
                                mUnlockDialog.show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int requestId, Object errorEntity) {
                    }
                });
            }
        } else if (id == R.id.button_history) {
            LockHistoryActivity.startActivity(this, mPresenter.getDevice(), mPresenter.getLockControlConfig(), mPresenter.getHistoryConfig());
        } else if (id == R.id.view_lock_offline_tip) {
            LockNotOnlineActivity.startActivityForResult(this, ACTIVITY_RESULT_DEVICE_NOT_ONLINE, mDeviceTypeId);
        } else if (id == R.id.button_warning) {
            // the warning button has no click action
        } else if (id == R.id.button_temporary_password) {
            // Mode 5 opens the temporary-password screen with the lock's temporary-password
            // config, and mode 2 opens identity verification. Case 2 falls into default, which
            // only breaks. Mode 0 does nothing.
            switch (temporaryPasswordMode) {
                case 5:
                    LockTemporaryPasswordActivity.startActivity(
                            this,
                            mDeviceId,
                            mDeviceTypeId,
                            mPresenter.getLockControlConfig().getLockTemporaryPasswordConfig());
                    break;
                case 2:
                    LockVerifyIdentityActivity.startActivity(
                            this,
                            mDeviceId);
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed here so it does not outlive this activity's window;
        // the presenter is then told to release its work.
        if (mUnlockDialog != null && mUnlockDialog.isShowing()) {
            mUnlockDialog.dismiss();
        }
        mPresenter.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The device type is saved as a string in onSaveInstanceState, so it is parsed back here.
        // After the ids are read, the presenter, views and listeners are built only if setup has
        // not already run.
        mDeviceTypeId = Integer.valueOf(savedInstanceState.getString("device_type_id"));
        mDeviceId = savedInstanceState.getString("device_id");
        if (mPresenter == null) {
            initViewsAndEvents();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The type id is stored as a string, and onRestoreInstanceState parses it back with
        // Integer.valueOf.
        outState.putString("device_type_id", String.valueOf(mDeviceTypeId));
        outState.putString("device_id", mDeviceId);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    public void showToast(int resourceId) {
        showToast(getString(resourceId));
    }

    @Override
    public void showToast(String message) {
        SmartHomeUtil.showToast(message);
    }

    @Override
    public void updateLockHistory(final List<LockHistoryItem> items) {
        // A null list is ignored and leaves the current rows in place. An empty list clears the
        // rows and shows the empty-history view. The work is posted to the main thread because the
        // loader may call from elsewhere.
        if (items != null) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    mLockHistoryListAdapter.updateData(items);
                    mTextLockHistoryEmpty.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Called by the presenter whenever lock state changes, so every change is posted to the main
     * thread and redrawn in full from the presenter's getters.
     */
    public void updateUI() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mLockHistoryListAdapter.updateLock(mPresenter.getDevice());
                updateGraphicStatus();

                mTextLockStatus.setText(mPresenter.getLockStatusText());
                final String lockIsSecureString = mPresenter.getLockSecureText();
                // An empty secure text makes the view INVISIBLE rather than GONE, so the layout
                // keeps the space it takes.
                if (TextUtils.isEmpty(lockIsSecureString)) {
                    mLockIsSecure.setVisibility(View.INVISIBLE);
                    mLockIsSecure.setText("");
                } else {
                    mLockIsSecure.setVisibility(View.VISIBLE);
                    mLockIsSecure.setText(lockIsSecureString);
                }
                // When online, the offline tip is hidden, every configured button is enabled and
                // the image follows isLocked.
                if (mPresenter.isOnline()) {
                    mViewLockControlBackground.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
                    mViewLockOfflineTip.setVisibility(View.GONE);
                    for (Button button : mAvailableButtons) {
                        button.setEnabled(true);
                    }
                    if (mPresenter.isLocked()) {
                        mImageLockStatus.setImageResource(R.drawable.hardware_img_lock);
                    } else {
                        mImageLockStatus.setImageResource(R.drawable.hardware_img_unlock);
                    }
                } else {
                    mViewLockControlBackground.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
                    if (mPresenter.isOfflineTipVisible()) {
                        mViewLockOfflineTip.setVisibility(View.VISIBLE);
                    } else {
                        mViewLockOfflineTip.setVisibility(View.GONE);
                    }
                    // When offline, guide (BLE) devices keep all buttons enabled. All other
                    // devices enable only history, since the other functions need the device
                    // online.
                    if (HealthProtocolUtils.isGuideDevice(String.valueOf(mDeviceTypeId))) {
                        for (Button button : mAvailableButtons) {
                            button.setEnabled(true);
                        }
                    } else {
                        for (Button button : mAvailableButtons) {
                            if (R.id.button_history == button.getId()) {
                                button.setEnabled(true);
                            } else {
                                button.setEnabled(false);
                            }
                        }
                    }
                    mImageLockStatus.setImageResource(R.drawable.hardware_img_lock_offline);
                }
            }
        });
    }

}
