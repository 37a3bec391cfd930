/*
 * Lists IoT devices and gateways passed in as two serializable ArrayLists in the start intent.
 * getBundleExtras reads them into fields, and initViewsAndEvents hands both to the recycler
 * adapter, so it relies on the extras having been read first. A device click records a trace event
 * with the device type id and then opens the add-device controller for that device; a gateway
 * click does nothing.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.AddDeviceOnItemClickAction;
import com.evrerel.universalapp.smarthome.guide.adddevice.control.IotDevicesRecyclerAdapter;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.util.TraceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IotDevicesActivity extends ZBaseActivity {

    private static final String EXTRA_TAG_IOT_DEVICE_LIST = "iot.device.list";
    private static final String EXTRA_TAG_GATEAY_LIST = "gateway.list";
    private List<IotDevice> mIotDeviceList;
    private List<GateWayModel> mGatewayList;
    private IotDevicesRecyclerAdapter mIotDevicesRecyclerAdapter;

    /**
     * Both lists travel as Serializable extras, so each element type must be serializable. A null
     * list gives a missing extra, which getBundleExtras reads back as null.
     */
    public static void startActivity(Context context, ArrayList<IotDevice> data,ArrayList<GateWayModel> datas) {
        Intent intent = new Intent(context, IotDevicesActivity.class);
        intent.putExtra(EXTRA_TAG_IOT_DEVICE_LIST, data);
        intent.putExtra(EXTRA_TAG_GATEAY_LIST,datas);
        context.startActivity(intent);
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_iot_devices;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The unchecked casts hold only while startActivity is the sole way this screen is
        // started, because it puts ArrayLists under these keys.
        mIotDeviceList = (ArrayList<IotDevice>) extras.getSerializable(EXTRA_TAG_IOT_DEVICE_LIST);
        mGatewayList = (ArrayList<GateWayModel>) extras.getSerializable(EXTRA_TAG_GATEAY_LIST);
    }

    @Override
    public void initViewsAndEvents() {
        TextView textViewCommonTitleBarTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        textViewCommonTitleBarTitle.setText(R.string.hardware_title_bar_add_device_main);

        // The close icon finishes the screen without setting a result.
        findViewById(R.id.image_view_common_title_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new AddDeviceOnItemClickAction(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.list_iot_devices);
        mIotDevicesRecyclerAdapter = new IotDevicesRecyclerAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mIotDevicesRecyclerAdapter);

        mIotDevicesRecyclerAdapter.setOnItemClickListener(new IotDevicesRecyclerAdapter.IotDeviceClickListener() {
            @Override
            public void onDeviceClicked(final IotDevice device) {

                // 埋点设备类型id
                Map<String,String> map = new HashMap<>();
                // The trace records only devicetypeid, under the event name shown; the controller
                // screen receives the whole device object.
                map.put("devicetypeid", device.getDeviceTypeId());
                TraceUtil.traceWithParams(IotDevicesActivity.this, "Hardware_Device_FindBind_Device",map);

                // 跳转到iot添加页面
                AddDeviceControllerActivity.startWithDevice(IotDevicesActivity.this, device);
            }

            @Override
            public void onGatewayClicked(GateWayModel gateWayModel) {
            }
        });

        // The data is set once, after the listener is attached, so no click on the list can arrive
        // before the listener exists.
        mIotDevicesRecyclerAdapter.updateDeviceList(mIotDeviceList,mGatewayList);

    }

}
