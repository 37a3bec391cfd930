/*
 * Shows a dialog that runs a device discovery task through DeviceDiscoverer and lets the user pick
 * one found device. createDialog binds the views, wires the retry, cancel and Wi-Fi settings
 * actions, and starts the first scan. Each startScan registers a new ScanCallback and stores the
 * returned task id in mScanTaskId, which onScanning and cancelScan then use. ScanCallback posts
 * list and title changes to the main thread and forwards every event straight to the caller's
 * listener. The hasDelivered and cancelled flags stop the final scan result from reaching the
 * listener once the user has picked a device or pressed cancel.
 */
package com.evrerel.universalapp.smarthome.guide.discoverdevice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.IotDevicesRecyclerAdapter;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描设备一体窗口
 */
public class SearchDeviceDialog {

    public static final Logger2 LOG = Logger2.getLogger(SearchDeviceDialog.class.getSimpleName());

    public Context mContext;
    /**
     * The view fields below stay null until createDialog assigns them. resetScanningView and the
     * ScanCallback methods dereference them, so none of those may run before createDialog.
     */
    public TextView mTextTitle;
    public RecyclerView mAreaDeviceList;
    public IotDevicesRecyclerAdapter mDeviceAdapter;
    public View mAreaDeviceListEmpty;
    public View mAreaStartScanning;

    public ImageView mImageLoadingSmall;
    public ImageView mImageLoadingBig;
    /**
     * Set true on the main thread when the user taps a device, and read in onResult, which runs on
     * the discovery callback's thread; volatile makes the write visible there. Once it is true,
     * the end-of-scan result is no longer forwarded.
     */
    public volatile boolean hasDelivered;

    /**
     * One loaded animation serves both loading images: resetScanningView runs it on the big image,
     * and onScanning clears the big image before running it on the small one.
     */
    public Animation mLoadingAnim;
    /**
     * Set by the cancel button before the search is stopped, so the end-of-scan callback that
     * stopping produces is ignored.
     */
    public volatile boolean cancelled;

    /**
     * Id of the most recently started task. A retry overwrites it, so cancelScan and the result
     * lookup in onScanning refer only to the newest task.
     */
    public String mScanTaskId;

    public SearchDeviceDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the dialog and starts the first scan before returning it, so the caller only has to
     * show it. Both flags are reset here, which lets one SearchDeviceDialog build dialogs again.
     * Tapping a listed device ends the scan and hands that single device to listener.onResult.
     */
    public Dialog createDialog(final int scanType,
                               final int connectionMode,
                               final String addUrl,
                               final String[] specifiedDevices,
                               final int devicesSize,
                               @NonNull final ScanIotDevicesListener listener,
                               @NonNull final View.OnClickListener changeToAddDeviceListener) {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.hardware_dialog_search_device, null);
        dialog.setContentView(contentView);

        hasDelivered = false;
        cancelled = false;

        mTextTitle = (TextView) contentView.findViewById(R.id.text_title);
        mImageLoadingSmall = (ImageView) contentView.findViewById(R.id.image_loading_small);
        mImageLoadingBig = (ImageView) contentView.findViewById(R.id.image_loading_big);
        mAreaStartScanning = contentView.findViewById(R.id.area_start_scanning);

        mAreaDeviceList = (RecyclerView) contentView.findViewById(R.id.area_device_list);
        mDeviceAdapter = new IotDevicesRecyclerAdapter(mContext, mContext.getString(R.string.hardware_connect));
        mAreaDeviceList.setLayoutManager(new LinearLayoutManager(mContext));
        mAreaDeviceList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(new IotDevicesRecyclerAdapter.IotDeviceClickListener() {
            @Override
            public void onDeviceClicked(IotDevice device) {
                // Set before cancelScan so that if stopping the search delivers a final result to
                // onResult, that result is not passed to the listener as well as this
                // single-device one.
                hasDelivered = true;
                cancelScan();
                dialog.dismiss();
                // The picked device is wrapped in a one-item list because the listener takes a
                // list, the same shape as a full scan result.
                List<IotDevice> list = new ArrayList<>();
                list.add(device);
                listener.onResult(list);
            }

            @Override
            public void onGatewayClicked(GateWayModel gateWayModel) {
                // do nothing
            }
        });


        mAreaDeviceListEmpty = contentView.findViewById(R.id.area_device_list_empty);

        final TextView textRetry = (TextView) contentView.findViewById(R.id.text_retry);
        TextView textCancel = (TextView) contentView.findViewById(R.id.text_cancel);

        View mAreaAndroidPTip = contentView.findViewById(R.id.area_android_p_tip);
        View mImageWifiGo = contentView.findViewById(R.id.image_go);
        TextView mTextAndroidPTip = contentView.findViewById(R.id.text_android_p_tip);
        mTextAndroidPTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWifiSettings();
            }
        });
        mImageWifiGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWifiSettings();
            }
        });

        // The Wi-Fi settings tip appears only on API 28 and later, and only when scanType is 1.
        // INVISIBLE rather than GONE keeps its space in the layout, so the other views do not
        // shift.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && 1 == scanType) {
            mAreaAndroidPTip.setVisibility(View.VISIBLE);
        } else {
            mAreaAndroidPTip.setVisibility(View.INVISIBLE);
        }
        mLoadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.connect_hy_router_loading2);

        // Back presses and outside touches cannot close the dialog. It closes only through the
        // cancel button or a device tap, and both stop the scan first.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Must come after the view lookups and the animation load above, because it uses those
        // fields.
        resetScanningView();

        textCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before stopping so the final callback is skipped. The listener then gets no
                // end result for this scan.
                cancelled = true;
                cancelScan();
                dialog.dismiss();
            }
        });

        String modeName;
        // If connectionMode differs from scanType, the retry line becomes one text with two links:
        // retry this scan, or switch to adding the device in connectionMode's mode. If the modes
        // match, the whole line is a plain retry button. An unknown mode leaves the mode name
        // empty in the sentence.
        if (connectionMode != scanType) {
            switch (connectionMode) {
                case 2://有线模式
                    modeName = mContext.getString(R.string.hardware_cable_mode);
                    break;
                case 4://蓝牙模式
                    modeName = mContext.getString(R.string.hardware_bluetooth_mode);
                    break;
                case 1://wifi 模式
                    modeName = mContext.getString(R.string.hardware_ap_mode);
                    break;
                default://未知模式
                    modeName = "";
                    break;
            }
            final String tryAddDeviceString = String.format(mContext.getString(R.string.hardware_switch_mode_to_add_device), modeName);
            final String retryStr = mContext.getString(R.string.retry);
            final String retryAddStr = String.format(mContext.getString(R.string.hardware_search_dialog_failed_choose), retryStr,
                    tryAddDeviceString);
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(retryAddStr);
            // Retry puts the view back into the scanning state and starts a new task, which
            // replaces mScanTaskId.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    resetScanningView();
                    startScan(scanType, specifiedDevices, devicesSize, listener);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.hardware_color_primary));
                    ds.setUnderlineText(false);
                }
            };

            // Forwards the click, with the tapped widget, to the caller's listener.
            ClickableSpan addClickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    changeToAddDeviceListener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.hardware_color_primary));
                    ds.setUnderlineText(false);
                }
            };

            // Each span covers the first occurrence of its phrase in the formatted text. For
            // example, if the text were "Retry or add in Bluetooth mode" and retryStr were
            // "Retry", the first span would cover offsets 0 to 5.
            int dym = retryAddStr.indexOf(retryStr);
            textBuilder.setSpan(clickableSpan, dym, dym + retryStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dym = retryAddStr.indexOf(tryAddDeviceString);
            textBuilder.setSpan(addClickSpan, dym, dym + tryAddDeviceString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textRetry.setTextColor(mContext.getResources().getColor(R.color.text_color4));
            textRetry.setText(textBuilder);
            // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the links
            // show their color, but clicks do nothing.
            textRetry.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetScanningView();
                    startScan(scanType, specifiedDevices, devicesSize, listener);
                }
            });
        }

        // The first scan starts as soon as the dialog is built, before it is shown.
        startScan(scanType, specifiedDevices, devicesSize, listener);

        return dialog;
    }

    /**
     * Per-scan bridge between DeviceDiscoverer and this dialog: it filters devices by type id,
     * updates the views on the main thread and forwards events to the caller's listener. As an
     * inner class it reads the dialog's flags, views and task id directly.
     */
    public class ScanCallback extends DeviceDiscoverer.ScanTask {

        public String[] specifiedDevices;
        public ScanIotDevicesListener listener;

        public ScanCallback(int type, String[] specifiedDevices, int devicesSize, ScanIotDevicesListener listener) {
            super(type, devicesSize, true);
            this.specifiedDevices = specifiedDevices;
            this.listener = listener;
        }

        @Override
        public boolean isSpecifiedDevice(String deviceTypeId) {
            for (String specifiedDevice : specifiedDevices) {
                if (deviceTypeId.equals(specifiedDevice)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onResult(boolean success, final List<IotDevice> devices) {
            // The listener is called on this thread and may run before the posted view update.
            // success is the task's end flag: DeviceDiscoverer passes false with each batch while
            // scanning and true once, from stopSearch, with the task's final list.
            if (!cancelled && success && !hasDelivered) {
                // The callback acts only when the task has ended and the user has neither
                // cancelled nor picked a device. For example, after a device tap the stopSearch
                // result arrives with success true but hasDelivered already true, so nothing
                // happens.
                LOG.debug("窗口收到结束扫描回调");
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        // The small spinner stops in both cases. With no devices, the list is
                        // swapped for the empty area and the title returns to the plain scan text.
                        // Otherwise the list stays, and the title shows the count; three devices
                        // fill the finished string with 3.
                        mImageLoadingSmall.clearAnimation();
                        mImageLoadingSmall.setVisibility(View.GONE);
                        if (null == devices || devices.size() == 0) {
                            mTextTitle.setText(R.string.hardware_scan_devices);
                            mAreaStartScanning.setVisibility(View.GONE);
                            mAreaDeviceList.setVisibility(View.GONE);
                            mAreaDeviceListEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTextTitle.setText(String.format(mContext.getString(R.string.hardware_scan_devices_finished),
                                    devices.size()));
                        }
                    }
                });
                // The listener receives the same list that drove the view update, which may be
                // null or empty.
                listener.onResult(devices);
            }
        }

        @Override
        public void onScanning(IotDevice device) {
            LOG.debug("窗口收到新设备: " + device.toString());
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    // Reads the task's whole current result list by mScanTaskId on the main thread
                    // rather than using only the new device, so the adapter always shows
                    // everything found so far. Each non-empty read hides the start area, stops the
                    // big spinner and runs the small one.
                    if (DeviceDiscoverer.getInstance().getResults(mScanTaskId).size() > 0) {
                        mImageLoadingBig.clearAnimation();
                        mImageLoadingSmall.setVisibility(View.VISIBLE);
                        mImageLoadingSmall.startAnimation(mLoadingAnim);
                        mTextTitle.setText(R.string.hardware_being_scan_tip);
                        mAreaStartScanning.setVisibility(View.GONE);
                        mAreaDeviceList.setVisibility(View.VISIBLE);
                        mAreaDeviceListEmpty.setVisibility(View.GONE);

                        mDeviceAdapter.updateDeviceList(DeviceDiscoverer.getInstance().getResults(mScanTaskId), null);
                    }
                }
            });

            // Forwarded at once on the calling thread, so the listener may see a device before the
            // list shows it.
            listener.onScanning(device);
        }
    }

    /**
     * Each call registers a fresh ScanCallback with its own filter and listener, and the returned
     * id replaces mScanTaskId.
     */
    public final void startScan(final int scanType,
                           String[] specifiedDevices,
                           int devicesSize,
                           @NonNull final ScanIotDevicesListener listener) {

        mScanTaskId = DeviceDiscoverer.getInstance().startSearch(new ScanCallback(scanType, specifiedDevices, devicesSize, listener));
    }

    /**
     * Stops only the task whose id is stored in mScanTaskId. As the note in onResult describes,
     * this can trigger one last onResult call with success true.
     */
    public final void cancelScan() {
        DeviceDiscoverer.getInstance().stopSearch(mScanTaskId);
    }


    /**
     * Tries the app's Wi-Fi settings intent first, then the standard ACTION_WIFI_SETTINGS screen.
     * It shows a toast only if both fail to start, and each failure is printed rather than
     * rethrown.
     */
    public final void openWifiSettings() {
        try {
            mContext.startActivity(NetworkUtil.getWifiSettingsIntent());
        } catch (Exception ae) {
            ae.printStackTrace();
            try {
                mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                ToastUtil2.showInfo(mContext.getString(R.string.hardware_wifi_open));
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the dialog to its initial scanning state: big spinner running in the start area,
     * small spinner stopped, and both the list and the empty area hidden. Called before the first
     * scan and before every retry.
     */
    public final void resetScanningView() {
        mTextTitle.setText(R.string.hardware_scan_devices);
        mImageLoadingSmall.clearAnimation();
        mImageLoadingSmall.setVisibility(View.GONE);
        mAreaStartScanning.setVisibility(View.VISIBLE);
        mImageLoadingBig.startAnimation(mLoadingAnim);
        mAreaDeviceList.setVisibility(View.GONE);
        mAreaDeviceListEmpty.setVisibility(View.GONE);
    }


}
