package cn.dorvonor.sme.assistant.hejiaqin.main.home;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * J041, J057: a tap on a device's card in the device home opens the control page of the device's type.
 */
@RunWith(RobolectricTestRunner.class)
public class HeJiaQinHomeJobsTest {

    @Test
    public void tappingADeviceCardOpensTheControlPageOfItsType() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount("13800000021", "hjq-token");
        cloud.addDevice("13800000021", "lamp-1", "Hall lamp", 10001, -1);
        cloud.addDevice("13800000021", "socket-1", "Desk socket", 30135, -1);
        HeJiaQinActivity home = smartHomeOf(backend, "13800000021", "hjq-token");

        SocketActivity socket = openDevice(home, "socket-1", SocketActivity.class);

        assertEquals("socket-1", socket.getIntent().getStringExtra("device.id"));
    }
}
