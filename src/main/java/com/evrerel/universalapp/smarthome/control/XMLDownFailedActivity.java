/*
 * Asks the user whether to clear a device's cached control data. It holds either a device type
 * with discovery details or a concrete device taken from the intent. Choosing to clear resets
 * AppInfoManager, opens the add-device or open-device URL with the serialized data, then closes;
 * cancelling, or dismissing the dialog without navigating, also closes the page. EventBus events
 * for finished control, finished adding or cache-clearing results can close it too while it stays
 * registered.
 */
package com.evrerel.universalapp.smarthome.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.model.FinishAddEvent;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XMLDownFailedActivity extends Activity {

    /**
     * Created lazily by showLoading and reused on later calls.
     */
    public DialogFragment loadingFragment;

    public EventBus eventBus;

    /**
     * Set by openAddPage so the dialog's dismiss listener does not schedule a delayed finish while
     * navigating away.
     */
    public boolean navigating = false;


    public SmartHomeDeviceType deviceType;
    public boolean selfDiscovery;
    public IotDevice iotDevice;

    public SmartHomeDevice device;

    /**
     * Puts the type, discovery flag and IoT device under the keys readIntentExtras expects; in
     * openAddPage the type path wins over a device.
     */
    public static void startForDeviceType(Context context, SmartHomeDeviceType type, boolean selfDiscovery, IotDevice iotDevice) {
        Intent intent = new Intent(context, XMLDownFailedActivity.class);
        intent.putExtra("deviceType", type);
        intent.putExtra("isSelfDiscov", selfDiscovery);
        intent.putExtra("iotDevice", iotDevice);
        context.startActivity(intent);
    }

    /**
     * Only deviceInfo is set, so openAddPage takes its open-device branch.
     */
    public static void startForDevice(Context context, SmartHomeDevice smartHomeDevice) {
        Intent intent = new Intent(context, XMLDownFailedActivity.class);
        intent.putExtra("deviceInfo", smartHomeDevice);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_h5_open_device_control_layout);
        // Extras must be read before the dialog, because its clear-cache action depends on them. A
        // finish() inside readIntentExtras only requests finishing, so the dialog is still
        // created.
        readIntentExtras();
        showClearCacheDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on showClearCacheDialog having registered this instance and set eventBus during
        // onCreate.
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishControlEvent event) {
        if (event == null) {
            return;
        }
        Logger2.getLogger("XMLDownFailedActivity").info("jsmith finish");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishAddEvent event) {
        if (event == null) {
            return;
        }
        Logger2.getLogger("XMLDownFailedActivity").info("jsmith finish");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgressEvent event) {
        if (event == null) {
            return;
        }
        if (event.getResult() == 1) {
            ToastUtil2.showFailToastRes(getApplicationContext(), R.string.hardware_clearing_cache_failed, Toast.LENGTH_LONG);
            finish();
        } else if (event.getResult() == 0) {
            ToastUtil2.showSuccessToastRes(getApplicationContext(), R.string.hardware_clearing_cache_success, Toast.LENGTH_LONG);
        }
    }

    /**
     * Reads the device under deviceInfo and, independently, the type under deviceType. The type
     * comes with its discovery flag, which defaults to false, and an optional Parcelable IoT
     * device. A missing intent or extras bundle finishes the page.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("deviceInfo")) {
                    device = (SmartHomeDevice) bundle.getSerializable("deviceInfo");
                }

                if (bundle.containsKey("deviceType")) {
                    deviceType = (SmartHomeDeviceType) bundle.getSerializable("deviceType");
                    selfDiscovery = bundle.getBoolean("isSelfDiscov", false);
                    if (bundle.containsKey("iotDevice")) {
                        iotDevice = bundle.getParcelable("iotDevice");
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    /**
     * Registers for EventBus events before the dialog can trigger navigation. It then builds a
     * bottom choice dialog whose cancel button finishes and whose clear-cache button calls
     * openAddPage.
     */
    public final void showClearCacheDialog() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        Dialog dialog = CommonDialogs.createBottomChoiceDialog(this,
                getResources().getString(R.string.hardware_need_clear_cache)
                , getResources().getString(R.string.hardware_cancel)
                , getResources().getString(R.string.hardware_clear_cache),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddPage();
                    }
                }, 3, false);
        // A dismissal without navigation finishes the page after a 100 ms delay scheduled through
        // AppExecutors.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!navigating) {
                        AppExecutors.scheduleDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100L);
                    }
                }
            });
        }
    }

    /**
     * Flags navigation first so the dismiss listener does not schedule its finish. deviceType
     * takes precedence over device; both branches pass a fixed dOpenTime of 2, the query key that
     * OpenDeviceControllerActivity parses, and then finish. Because finish() makes isFinishing()
     * true, the loading dialog below appears only when neither deviceType nor device is set.
     */
    public final void openAddPage() {
        navigating = true;
        AppInfoManager.getInstance().clear();
        if (deviceType != null) {
            String jsonString = new Gson().toJson(deviceType);
            String iotString = new Gson().toJson(iotDevice);
            // Example URL: KEY_ADD_URL + "dTypeModel=<encoded JSON>&dSelfDisCov=true&dIot=null&dOpenTime=2".
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL
                    + "dTypeModel=" + Uri.encode(jsonString)
                    + "&dSelfDisCov=" + selfDiscovery
                    + "&dIot=" + Uri.encode(iotString)
                    + "&dOpenTime=" + 2)));
            finish();
        } else if (device != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL
                    + "did=" + device.getId()
                    + "&dOpenTime=" + 2)));
            finish();
        }
        showLoading(getString(R.string.hardware_clearing_cache));
    }

    /**
     * Does nothing while finishing or while the cached dialog is already showing. Otherwise it
     * removes any fragment already tagged "loading", using a commit that tolerates saved state and
     * goes on the back stack. It then shows the cached fragment under that tag unless it is
     * already added. Exceptions are logged, not thrown.
     */
    public void showLoading(final String tipMsg) {
        if (isFinishing()) {
            return;
        }
        if (loadingFragment == null) {
            loadingFragment = createLoadingDialog(true, tipMsg);
        }
        if (loadingFragment != null) {
            if (loadingFragment.getDialog() != null) {
                if (loadingFragment.getDialog().isShowing()) {
                    return;
                }
            }
            try {
                Fragment fragment = getFragmentManager().findFragmentByTag("loading");
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
                if (!loadingFragment.isAdded()) {
                    loadingFragment.show(getFragmentManager(), "loading");
                }
            } catch (Exception e) {
                Logger2.getLogger("XMLDownloadFailedActivi").exception(e);
            }
        }
    }

    /**
     * Packs type 4 and the tip into the fragment's arguments; cancelable decides whether the back
     * key or an outside touch can dismiss it.
     */
    public static DialogFragment createLoadingDialog(boolean cancelable, String tip) {

        Bundle arguments = new Bundle();
        arguments.putInt("type", 4);
        arguments.putString("tip_text", tip);

        DialogFragment loading = new CommonDialogFragment();
        loading.setArguments(arguments);

        loading.setCancelable(cancelable);

        return loading;
    }

}
