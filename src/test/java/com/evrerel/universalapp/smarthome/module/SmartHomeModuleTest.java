package com.evrerel.universalapp.smarthome.module;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pw.cynoria.smartadapter.adapter.SmartAdapter;
import stub.smarthome.SmartHomeCloud;

/**
 * The module's device list as the app asks for it (the device home's pull to refresh): a device bound
 * since shows; when the platform no longer answers, the rows shown stay.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeModuleTest {

    @Test
    public void pullToRefreshListsTheAccountsDevicesAndKeepsThemWhenThePlatformFails() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000041", "hjq-token");
        // the platform's catalogue lists the plugs' type: the SDK lists only devices of types its catalogue knows
        DevicePageDriver.catalogue(30135, null);
        cloud.addDevice("13800000041", "plug-1", "Kettle plug", 30135, -1);
        HeJiaQinActivity home = smartHomeOf(freshApp(), "13800000041", "hjq-token");
        RecyclerView devices = home.findViewById(R.id.rv_device);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // the list the home pulls once the SDK holds the platform's device types
        AddDeviceHomeDriver.awaitDeviceTypesRefreshed();
        refresh.autoRefresh();
        await("the first list", () -> devices.getAdapter().getItemCount() == 1);

        cloud.addDevice("13800000041", "plug-2", "Heater plug", 30135, -1);
        idle(1000);
        refresh.autoRefresh();
        idle(1000);
        await("the device bound since", () -> devices.getAdapter().getItemCount() == 2
                && refresh.getState() == RefreshState.None);
        List<?> shown = ((SmartAdapter<?, ?>) devices.getAdapter()).getDatas();
        assertEquals("Heater plug", ((SmartHomeDevice) shown.get(1)).getDesc());

        cloud.expireApiKeys();
        cloud.reset();
        refresh.autoRefresh();
        idle(1000);
        // the list request is refused, and so is the renewal of the platform's key
        await("the refresh to end", () -> {
            idle(200);
            return cloud.requests().toString().contains("GET /auth/user/getToken/") && refresh.getState() == RefreshState.None;
        });
        assertEquals(2, devices.getAdapter().getItemCount());
    }
}
