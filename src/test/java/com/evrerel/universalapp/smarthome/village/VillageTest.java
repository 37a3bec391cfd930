package com.evrerel.universalapp.smarthome.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.CommonHttpResult5;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.CloudHostSetting;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.evrerel.universalapp.sdk.VillageModuleInterface;
import com.evrerel.universalapp.smarthome.village.auth.VillageAuthModule;
import com.evrerel.universalapp.smarthome.village.domain.CameraList;
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.smarthome.SmartHomeCloud;

/**
 * The village module's error path (VillageMainTest drives the village from the start): a
 * call made without a village session is answered "sign in first", and for a member who is not a VIP
 * it is not retried after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VillageTest {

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
        // as SDKInitializer.initialize registers it
        VillageModuleInterface.Companion.init(new VillageAuthModule());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String phone, String token) {
        final boolean[] done = new boolean[1];
        LoginManager.getInstance().login(phone, token, new LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed(String code, String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A suspend call of the module, as a Java caller makes it. */
    private interface Call {
        Object invoke(Continuation<Object> continuation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Call call) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation) c));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void withoutAVillageSessionACallIsAnsweredSignInFirstAndNotRetriedForANonVip() {
        cloud.addAccount("13800000022", "token-22");
        signIn("13800000022", "token-22");

        VillageModuleInterface village = VillageModuleInterface.getInstance();
        village.login();
        waitFor(() -> cloud.requests().contains("POST /api/v1/users/sessions"));
        assertFalse(village.isLogin());

        CommonHttpResult5<CameraList> cameras = VillageTest.<CommonHttpResult5<CameraList>>run(c -> VillageRepo.Companion.getInstance().getStarCameras(c));
        assertEquals("34102", cameras.getCode());
        assertNotNull(cameras.getMsg());
    }
}
