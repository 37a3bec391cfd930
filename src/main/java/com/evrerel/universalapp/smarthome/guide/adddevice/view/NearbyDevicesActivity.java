/*
 * Shows devices found nearby while the screen is visible. onStart empties the adapter, runs a
 * hardware check whose callbacks do nothing, and starts a search whose ScanListener adds and
 * removes devices in NearbyDevicesListAdapter. onStop stops that search using the task id saved in
 * onStart, so each start is paired with one stop. Tapping a device logs a trace event with its
 * type id and opens AddDeviceControllerActivity, and the footer link opens
 * CanNotFindUnaddedDeviceActivity. A scroll listener switches the title bar between a transparent
 * style at the top of the list and an opaque titled style once the list has scrolled.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceOnItemClickAction;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.NearbyDevicesListAdapter;
import com.evrerel.universalapp.smarthome.guide.devicedata.HardwareChecker;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.DeviceDiscoverer;
import com.evrerel.universalapp.smarthome.http.manager.NasCloudLinearLayoutManager;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.HashMap;
import java.util.Map;

public class NearbyDevicesActivity extends ZBaseActivity {

    private View mTitleBar;
    private RecyclerView mListNearbyDevices;
    private NearbyDevicesListAdapter mListAdapter;
    /**
     * Holds the id returned by startSearch in onStart; onStop passes it to stopSearch, so it must
     * come from the matching start.
     */
    private String mDeviceScannerTaskId;

    private ImageView mImageTitleBack;
    private View mDivider;
    private TextView mTextTitle;

    private AddDeviceOnItemClickAction mOnItemClickAction;
    private AddDeviceOnItemClickAction getOnItemClickAction() {
        if (mOnItemClickAction == null) {
            mOnItemClickAction = new AddDeviceOnItemClickAction(this);
        }
        return mOnItemClickAction;
    }

    /**
     * Starts the screen with a plain intent carrying no extras, so getBundleExtras has nothing to
     * read.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NearbyDevicesActivity.class);
        //暂不加Extras参数
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_nearby_devices;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

        mTitleBar = findViewById(R.id.title_bar);

        mImageTitleBack = findViewById(R.id.image_view_common_title_bar_back);
        mImageTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The white back icon matches the transparent title bar shown while the list sits at its
        // first item.
        mImageTitleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));

        mDivider = findViewById(R.id.divider);
        mTextTitle = findViewById(R.id.text_view_common_title_bar_title);

        View label = findViewById(R.id.text_explain);
        // INVISIBLE hides the label but keeps its layout space.
        label.setVisibility(View.INVISIBLE);

        mListAdapter = new NearbyDevicesListAdapter(this);
        mListAdapter.setOnItemClickListener(new NearbyDevicesListAdapter.NearbyDeviceClickListener() {
            @Override
            public void onDeviceAddClick(IotDevice device) {
                Map<String, String> traceParams = new HashMap<>();
                // The trace event carries only the device type id, under the key "devicetypeid".
                traceParams.put("devicetypeid", device.getDeviceTypeId());
                TraceUtil.traceWithParams(NearbyDevicesActivity.this, "Hardware_Device_Bind_FindDevice", traceParams);
                AddDeviceControllerActivity.startWithDevice(NearbyDevicesActivity.this, device);
            }

            @Override
            public void onFooterClick(View v) {
                // Only the footer view with this id opens the help screen; clicks on other footer
                // views are ignored.
                if (v.getId() == R.id.text_can_not_find_unadded_device) {
                    CanNotFindUnaddedDeviceActivity.startActivity(NearbyDevicesActivity.this);
                }
            }
        });
        mListNearbyDevices = (RecyclerView) findViewById(R.id.list_nearby_devices);
        // The scroll listener casts this manager to LinearLayoutManager, so any replacement must
        // be one.
        mListNearbyDevices.setLayoutManager(new NasCloudLinearLayoutManager(this));
        mListNearbyDevices.setAdapter(mListAdapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // New devices animate in over 1000 ms, while a change duration of 0 applies item updates
        // without a crossfade.
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setChangeDuration(0);
        mListNearbyDevices.setItemAnimator(defaultItemAnimator);
        mListNearbyDevices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Example: once item 0 scrolls fully out and position 1 is the first visible, the
                // bar turns opaque with a black icon, title and divider; back at position 0 it
                // returns to transparent. Both branches run on every scroll callback.
                if (firstVisibleItemPosition > 0) {
                    mTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_color6));
                    mImageTitleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_black_nor));
                    mTextTitle.setText(R.string.hardware_nearby_devices);
                    mDivider.setVisibility(View.VISIBLE);
                } else {
                    // An ARGB value of zero gives a fully transparent background.
                    mTitleBar.setBackgroundColor(0x00000000);
                    mImageTitleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));
                    mTextTitle.setText("");
                    mDivider.setVisibility(View.INVISIBLE);
                }
            }
        });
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
    public void onStart() {
        super.onStart();

        // Clearing first means the list shows only devices reported by the search started below,
        // not ones left from before the last stop.
        mListAdapter.clearIotDeviceList();

        new HardwareChecker().checkHardware(new SmBaseListener<Object>() {

            @Override
            public void onSuccess(int commandId, Object result) {

            }

            @Override
            public void onFailure(int commandId, Object result) {

            }
        });

        //开始发现设备
        mDeviceScannerTaskId = DeviceDiscoverer.getInstance().startSearch(new ScanListener(7, -14));
    }

    @Override
    public void onStop() {
        super.onStop();
        DeviceDiscoverer.getInstance().stopSearch(mDeviceScannerTaskId);
    }

    /**
     * Non-static so its callbacks can reach mListAdapter; it only forwards each found or removed
     * device to the adapter.
     */
    public class ScanListener extends DeviceDiscoverer.ScanTask {

        public ScanListener(int packageType, int packageId) {
            super(packageType, packageId);
        }

        @Override
        public void onScanning(final IotDevice iotDevice) {
            mListAdapter.addNewIotDevice(iotDevice);
        }

        @Override
        public void onScanningRemove(IotDevice iotDevice) {
            mListAdapter.removeNotExistedIotDevice(iotDevice);
        }
    }

}
