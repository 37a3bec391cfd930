/*
 * Checks that the phone is ready to set up a device: Wi-Fi, then location if a Wi-Fi scan found
 * nothing, then Bluetooth, each behind a runtime permission request. The steps are chained through
 * SmBaseListener callbacks; checkAllHardware runs the Wi-Fi chain first and starts the Bluetooth
 * chain only after it succeeds, so the first failing step stops everything. Every step reports
 * onSuccess(0, null) or onFailure(1, null) and drops the inner codes. A radio that is switched off
 * also opens a CheckServiceDialog on the main thread.
 */
package com.evrerel.universalapp.smarthome.guide.devicedata;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.PermissionUtils;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.smarthome.view.dialog.CheckServiceDialog;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.List;

public class HardwareChecker {
    /**
     * String resource used both as the rationale for the Bluetooth permission request and as the
     * tip of the Bluetooth-off dialog.
     */
    public static final int bluetoothFailedMessage = R.string.hardware_check_permission_bluetooth_failed;
    public Context context;
    /**
     * When true, the Wi-Fi check accepts a radio that is only switched on; when false, the
     * default, it requires an active connection.
     */
    public boolean wifiStrictCheck = false;

    public static boolean isWifiStrictCheck(HardwareChecker checker) {
        return checker.wifiStrictCheck;
    }

    public static Context contextOf(HardwareChecker checker) {
        return checker.getContext();
    }

    /**
     * Falls back to the application context on first use; a context assigned beforehand is kept.
     */
    public final Context getContext() {
        if (context == null) {
            context = AppContextHolder.getInstance().getAppContext();
        }

        return context;
    }

    public HardwareChecker() {
    }

    /**
     * Passes -1 instead of a tip string resource.
     */
    public void showWarning(int dialogType) {
        showDialog(dialogType, -1);
    }

    /**
     * Posted through AppExecutors.postMain so the dialog starts on the main thread, whichever
     * thread the calling callback runs on.
     */
    public void showDialog(final int type, final int tipResId) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                CheckServiceDialog.start(contextOf(HardwareChecker.this), type, tipResId);
            }
        });
    }

    public void checkHardware(SmBaseListener<Object> listener) {
        checkAllHardware(listener);
    }

    public void requestBluetoothPermission(SmBaseListener<Object> listener, int message) {
        // ACCESS_FINE_LOCATION is requested in the same call as the two Bluetooth permissions, and
        // message supplies the rationale text.
        PermissionUtils.requestPermissions(getContext().getString(message),
                listener,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void checkAllHardware(final SmBaseListener<Object> listener) {
        checkWifiScan(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int error, Object data) {
                // A Wi-Fi or location failure ends the chain here, so Bluetooth is not checked in
                // that case.
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object data) {
                checkBluetooth(new SmBaseListener<Object>() {
                    @Override
                    public void onFailure(int error, Object data) {
                        listener.onFailure(1, null);
                    }

                    @Override
                    public void onSuccess(int code, Object data) {
                        listener.onSuccess(0, null);
                    }
                });
            }
        });
    }

    public void checkBluetoothEnabled(SmBaseListener<Object> listener, int message) {
        if (isBluetoothEnabled()) {
            listener.onSuccess(0, null);
        } else {
            // Shows dialog type 3 with the caller's tip, then reports failure at once without
            // waiting for the user.
            showDialog(3, message);
            listener.onFailure(1, null);
        }
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without Bluetooth hardware there is no default adapter, and that case counts as
        // disabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void checkBluetooth(SmBaseListener<Object> listener) {
        checkBluetoothPermission(listener, bluetoothFailedMessage);
    }

    /** A 4G device joins the mobile network by itself: the phone's radios need no check. */
    public void check4G(SmBaseListener<Object> listener) {
        listener.onSuccess(0, null);
    }

    public void checkBluetoothPermission(final SmBaseListener<Object> listener, final int message) {
        requestBluetoothPermission(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int error, Object data) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object data) {
                // The adapter state is checked only after permission is granted, so a denial skips
                // the dialog.
                checkBluetoothEnabled(listener, message);
            }
        }, message);
    }

    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider counts, and a missing LocationManager is treated as GPS off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public final void checkLocation(final SmBaseListener<Object> listener) {
        requestLocationPermission(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int error, Object data) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object data) {
                checkGpsEnabled(listener);
            }
        });
    }

    public final void checkWifi(final SmBaseListener<Object> listener) {
        requestWifiPermission(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int error, Object data) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object data) {
                // Example: with wifiStrictCheck false, a phone with Wi-Fi switched on but not
                // joined to a network fails here; with it true, the same phone passes.
                if (isWifiStrictCheck(HardwareChecker.this) ? WifiUtil.getInstance().isWifiEnabled() : WifiUtil.getInstance().isWifiConnected()) {
                    listener.onSuccess(0, null);
                } else {
                    // Shows a type 1 warning, then reports failure at once.
                    showWarning(1);
                    listener.onFailure(1, null);
                }
            }
        });
    }

    public void requestLocationPermission(SmBaseListener<Object> listener) {
        PermissionUtils.requestPermissions(getContext().getString(R.string.hardware_check_permission_location_failed),
                listener,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void checkGpsEnabled(SmBaseListener<Object> listener) {
        if (isGpsEnabled()) {
            listener.onSuccess(0, null);
        } else {
            showWarning(2);
            listener.onFailure(1, null);
        }
    }

    public void checkWifiScan(final SmBaseListener<Object> listener) {
        checkWifi(new SmBaseListener<Object>() {
            @Override
            public void onFailure(int error, Object data) {
                listener.onFailure(1, null);
            }

            @Override
            public void onSuccess(int code, Object data) {
                // A null or empty result list leads to the location check below, because Android
                // can withhold scan results while location permission or the location service is
                // off. Any non-empty result skips that check.
                List<ScanResult> scanResults = WifiUtil.getInstance().getScanResults2();

                if (scanResults == null || scanResults.size() == 0) {
                    // No scan results: check location permission and GPS as well
                    runLocationCheck(HardwareChecker.this, new SmBaseListener<Object>() {
                        @Override
                        public void onFailure(int error, Object data) {
                            listener.onFailure(1, null);
                        }

                        @Override
                        public void onSuccess(int code, Object data) {
                            listener.onSuccess(0, null);
                        }
                    });
                } else {
                    listener.onSuccess(0, null);
                }
            }
        });
    }

    /**
     * Static bridge taking a raw listener; it runs checkLocation on the given checker.
     */
    public static void runLocationCheck(HardwareChecker checker, SmBaseListener listener) {
        checker.checkLocation(listener);
    }

    /**
     * Requests only the Wi-Fi state permissions; location permission is requested separately, and
     * only when the scan returned nothing.
     */
    public void requestWifiPermission(SmBaseListener<Object> listener) {
        PermissionUtils.requestPermissions(
                getContext().getString(R.string.hardware_check_permission_wifi_failed),
                listener,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
        );
    }
}
