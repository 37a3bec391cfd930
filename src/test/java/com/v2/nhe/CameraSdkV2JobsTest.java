package com.v2.nhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradevio.clhttpclient.RegionManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.iot.IOT;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.stub.CameraCloudServer;
import com.v4.nhe.user.IVIoTUser;
import com.v4.nhe.user.VIoTUserManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J112: the camera SDK started through IOT takes the cloud's global config, and the camera-cloud
 * device list comes back with each camera's online state from its region's lookup server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraSdkV2JobsTest {

    private CameraCloudServer cloud;

    @Before
    public void setUp() throws Exception {
        if (IOT.isInited()) { // the smart-home login of an earlier test started the SDK
            IOT.uninit();
        }
        cloud = CameraCloudServer.start();
        cloud.putGlobalConfig("userDimensionConfig", "{\"primary\":true,\"share\":false}");
    }

    @After
    public void tearDown() {
        if (IOT.isInited()) {
            IOT.uninit();
        }
        cloud.stop();
    }

    @Test
    public void startedSdkAppliesGlobalConfigAndListsCamerasWithTheirOnlineState() throws Exception {
        IOT.init(RuntimeEnvironment.getApplication(), "pk-test", "secret-test", CLDNS.ServerEnv.Stg);
        long end = System.currentTimeMillis() + 10000;
        while (!VIoTUserInfoCenter.getInstance().isPrimary() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(VIoTUserInfoCenter.getInstance().isPrimary());

        IVIoTUser user = VIoTUserManager.getInstance();
        awaitUser(user);
        // the login refreshes the cloud's regions; the device list asks their lookup servers
        end = System.currentTimeMillis() + 10000;
        while (!lookupServerIsThisCloud() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(lookupServerIsThisCloud());
        cloud.addDevice("cat@example.org", "cam-on", "Hall", "pk-test", true);
        cloud.addDevice("cat@example.org", "cam-off", "Garden", "pk-test", false);
        cloud.addDevice("cat@example.org", "other-product", "Lab", "pk-other", true);

        CountDownLatch done = new CountDownLatch(1);
        GetDeviceListResult[] answer = new GetDeviceListResult[1];
        IOT.getInstance().getDeviceList(new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult result) {
                answer[0] = result;
                done.countDown();
            }
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));
        assertNotNull(answer[0]);
        List<GetDeviceListResult.EsdDeviceInfo> devices = answer[0].getDevicelist();
        assertEquals(2, devices.size());
        assertEquals("cam-on", devices.get(0).getDeviceid());
        assertEquals("available", devices.get(0).getOnlineStatus());
        assertEquals("cam-off", devices.get(1).getDeviceid());
        assertEquals("unavailable", devices.get(1).getOnlineStatus());
    }

    private boolean lookupServerIsThisCloud() {
        RegionInfo region = RegionManager.getInstance().getRegionInfo("cn-1");
        return region != null && region.getServerAddresses().getLookupServer().endsWith(cloud.getHost());
    }

    /** Registers cat@example.org and logs in. */
    private static void awaitUser(IVIoTUser user) throws InterruptedException {
        CountDownLatch registered = new CountDownLatch(1);
        user.registerAccountWithEmail("cat@example.org", "secret", 1, "", new OnResultListener<CloudRegisterResult>() {
            @Override
            public void onResult(CloudRegisterResult result) {
                registered.countDown();
            }

            @Override
            public void onError(NHEError error) {
                registered.countDown();
            }
        });
        serve(registered);
        CountDownLatch loggedIn = new CountDownLatch(1);
        user.loginWithAccount("cat@example.org", "secret", "", "", new OnResultListener<CloudLoginResult>() {
            @Override
            public void onResult(CloudLoginResult result) {
                loggedIn.countDown();
            }

            @Override
            public void onError(NHEError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        serve(loggedIn);
    }

    private static void serve(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!latch.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, latch.getCount());
    }
}
