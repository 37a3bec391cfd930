package com.calrovia.wificonfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Wi-Fi config: when the device gateway cannot say which pairing method a device uses, the
 * configuration falls back to AirKiss, and the AirKiss library's result reaches the delegate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiConfigTest {

    @Test
    public void unreachableGatewayFallsBackToAirKissWhoseResultReachesTheDelegate() throws Exception {
        // the gateway is a loopback port, held for the test, that drops each post unanswered
        ServerSocket gateway = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread dropper = new Thread(() -> {
            while (true) {
                try (Socket post = gateway.accept()) {
                    post.setSoLinger(true, 0);
                } catch (IOException closed) {
                    return;
                }
            }
        });
        dropper.setDaemon(true);
        dropper.start();
        System.setProperty("wificonfig.gateway.host", "http://127.0.0.1:" + gateway.getLocalPort());
        CountDownLatch done = new CountDownLatch(1);
        LSWifiConfigCode[] result = new LSWifiConfigCode[1];
        LSWifiConfigManager manager = LSWifiConfigManager.shared();
        manager.setTimeout(30);
        manager.setIntensity(1);
        manager.setDelegate(new LSWifiConfigDelegate() {
            @Override
            public void wifiConfigCallBack(LSWifiConfig wifiInfo, LSWifiConfigCode code) {
                result[0] = code;
                done.countDown();
            }
        });
        manager.startConfig(RuntimeEnvironment.getApplication(), "HomeNet", "secret", "dev-1");

        long end = System.currentTimeMillis() + 30000;
        // the fallback sets the delegate, then the intensity, then the timeout, on the manager's thread
        while ((LSWifiConfig.shared().getDelegate() == null || LSWifiConfig.shared().getTimeout() != 30)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        LSWifiConfig airKiss = LSWifiConfig.shared();
        assertEquals(30, airKiss.getTimeout());
        assertEquals(1, airKiss.getIntensity());

        // the native AirKiss library reports a timeout through its static handler
        Method handler = LSWifiConfig.class.getDeclaredMethod("handler", int.class);
        handler.setAccessible(true);
        handler.invoke(null, 1);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(LSWifiConfigCode.TimeOut, result[0]);
        gateway.close();
    }
}
