package com.evrerel.universalapp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.CloudHostSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.smarthome.SmartHomeCloud;

/**
 * The smart-home login's refusal: LoginManager.login(phone, token) against the platform stand-in, after the parts of SDK
 * start-up that login rests on (context holders, the cloud host setting). The login and logout themselves
 * run from the start in HeJiaQinEntryTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLoginTest {

    private SmartHomeCloud cloud;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        cloud = SmartHomeCloud.start();
        cloud.reset();
        CommonResource.getInstance().init(app);
        BaseConfig.channelId = "test-channel";
        CloudHostSetting.apply();
        AppContextHolder.init(new AppContextHolder());
    }

    /** Runs the login and waits for its callback on the main looper. */
    private String[] login(String phone, String token) {
        final String[] outcome = new String[2];
        LoginManager.getInstance().login(phone, token, new LoginCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailed(String code, String msg) {
                outcome[0] = "failed";
                outcome[1] = code;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return outcome;
    }

    @Test
    public void aTokenThePlatformDidNotGiveIsRefusedWithItsCode() {
        cloud.addAccount("13800000002", "token-2");

        String[] outcome = login("13800000002", "stale");

        assertEquals("failed", outcome[0]);
        assertEquals(SmartHomeCloud.BAD_TOKEN, outcome[1]);
        assertNull(cloud.sessionOf("13800000002"));
    }
}
