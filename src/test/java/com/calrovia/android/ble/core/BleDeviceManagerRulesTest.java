package com.calrovia.android.ble.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.config.SynchronizeData;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.ServiceUuid;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The device manager's answers for devices it does not hold, and how device families are told
 * apart by their advertised services.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceManagerRulesTest {
    private final BleDeviceManager manager = BleDeviceManager.getDefaultManager();

    @Before
    public void setUp() {
        manager.init(RuntimeEnvironment.getApplication(), "appId", new ArrayList<>(), data -> { });
    }

    @After
    public void tearDown() {
        manager.releaseResource();
    }

    @Test
    public void devicesTheManagerDoesNotHoldAreReportedAsSuch() throws Exception {
        DeviceInfo unknown = new DeviceInfo();
        unknown.setMac("AA:BB:CC:DD:EE:02");
        List<BindState> bindStates = new ArrayList<>();
        manager.bind(unknown, bindStates::add);
        assertEquals(Arrays.asList(BindState.INVALID_DEVICE), bindStates);

        List<ConfigStatus> statuses = new ArrayList<>();
        manager.updateConfig("AA:BB:CC:DD:EE:02", new SynchronizeData(), statuses::add);
        assertEquals(Arrays.asList(ConfigStatus.DEVICE_NOT_FOUND), statuses);
        assertEquals(ConnectionState.CONNECTION_UNINITIALIZED, manager.getDeviceConnectState("AA:BB:CC:DD:EE:02"));
        assertNull(manager.getPeripheral("AA:BB:CC:DD:EE:02"));
    }

    @Test
    public void theMainAdvertisedServiceTellsTheDeviceFamily() {
        UUID wifi = ServiceUuid.DEVICE_WIFI_SERVICE_UUID.getUuid();
        assertEquals(DeviceType.BloodPressure,
                DeviceType.fromServices(Arrays.asList(wifi, ServiceUuid.DEVICE_A6_SERVICE_UUID_BP.getUuid())));
        assertEquals(DeviceType.FatScale,
                DeviceType.fromServices(Arrays.asList(ServiceUuid.DEVICE_SERVICE_UUID_A6.getUuid(), wifi)));
        assertEquals(DeviceType.UNKNOWN, DeviceType.fromServices(Arrays.asList(wifi)));
        assertEquals(DeviceType.UNKNOWN, DeviceType.fromServices(null));
    }
}
