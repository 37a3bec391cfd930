package com.v4.nhe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.iot.IOT;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.stub.CameraCloudServer;
import com.v4.nhe.ota.VIoTDeviceOtaManager;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J113: the v4 camera SDK's user and OTA managers against the camera cloud on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraSdkV4JobsTest {

    private CameraCloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CameraCloudServer.start();
        IOT.init(RuntimeEnvironment.getApplication(), "pk-test", "secret-test", CLDNS.ServerEnv.Stg);
    }

    @After
    public void tearDown() {
        if (IOT.isInited()) {
            IOT.uninit();
        }
        cloud.stop();
    }

    @Test
    public void registeredUserLogsInAndGetsTheFirmwareWaitingForHisCamera() throws Exception {
        IVIoTUser user = VIoTUserManager.getInstance();
        Answer<CloudRegisterResult> registered = await(l -> user.registerAccountWithEmail("ann@example.org", "pass-1", 1, "", l));
        assertNull(registered.error);

        Answer<CloudLoginResult> login = await(l -> user.loginWithAccount("ann@example.org", "pass-1", "", "", l));
        assertNull(login.error);
        assertEquals(login.value.getToken(), VIoTUserInfoCenter.getInstance().getToken());

        cloud.addDevice("ann@example.org", "cam-1", "Door", "pk-test", true);
        cloud.addFirmwareUpdate("cam-1", "2.0.1", "https://firmware.example/cam-1.bin", true);
        Answer<CheckDeviceUpdateResult> ota = await(l -> VIoTDeviceOtaManager.getInstance()
                .getDeviceOtaInfo(Collections.singletonList("cam-1"), null, l));
        DeviceUpdateInfo update = ota.value.getDeviceUpdateInfos().get(0);
        assertEquals("cam-1", update.getSrcId());
        assertEquals("2.0.1", update.getNewServiceVersion());
        assertEquals(DeviceUpdateInfo.UpdateType.ForceUpdate, update.getUpdateType());
    }

    @Test
    public void wrongPasswordIsRefusedAndLeavesNoToken() throws Exception {
        IVIoTUser user = VIoTUserManager.getInstance();
        await((Consumer<OnResultListener<CloudRegisterResult>>) l -> user.registerAccountWithEmail("bob@example.org", "right", 1, "", l));
        String tokenBefore = VIoTUserInfoCenter.getInstance().getToken();
        Answer<CloudLoginResult> login = await(l -> user.loginWithAccount("bob@example.org", "wrong", "", "", l));
        assertNotNull(login.error);
        assertEquals(1004, login.error.getErrorCode());
        assertEquals(tokenBefore, VIoTUserInfoCenter.getInstance().getToken());
    }

    static final class Answer<T> {
        T value;
        NHEError error;
    }

    /** Runs call, serving the main looper until its listener answers. */
    static <T> Answer<T> await(Consumer<OnResultListener<T>> call) throws InterruptedException {
        Answer<T> answer = new Answer<>();
        CountDownLatch done = new CountDownLatch(1);
        call.accept(new OnResultListener<T>() {
            @Override
            public void onResult(T result) {
                answer.value = result;
                done.countDown();
            }

            @Override
            public void onError(NHEError error) {
                answer.error = error;
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no answer", 0, done.getCount());
        return answer;
    }
}
