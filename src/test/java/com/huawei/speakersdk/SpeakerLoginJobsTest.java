package com.huawei.speakersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.huawei.speakersdk.login.AgreementCallback;
import com.huawei.speakersdk.login.CoverActivity;
import com.huawei.speakersdk.login.LoginActivity;
import com.huawei.speakersdk.login.LoginDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J117: binding a Huawei speaker starts its login (cover screen, login guide, agreement, Huawei
 * account sign-in); the agreement dialog saves and reports the user's choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeakerLoginJobsTest {

    @After
    public void tearDown() {
        SpeakerSdkApi.unInit();
    }

    @Test
    public void startLoginLeadsThroughTheGuideToTheAccountSignIn() throws Exception {
        Activity binding = Robolectric.buildActivity(Activity.class).setup().get();
        SpeakerSdkApi.init(binding);
        List<String> failures = new ArrayList<>();
        SpeakerSdkApi.startLogin(binding, "refresh-1", new byte[] {1, 2, 3}, "id-1", "scope", new LoginDataCallback() {
            @Override
            public void onFailure(String error) {
                failures.add(error);
            }

            @Override
            public void onSuccess(String data) {
                throw new AssertionError("no Huawei account may sign in: " + data);
            }
        });
        // the configuration server cannot be reached: after its retries the built-in product list is used
        Intent cover = null;
        long end = System.currentTimeMillis() + 20000;
        while (cover == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            cover = shadowOf(binding).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(cover);
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
        assertTrue(com.huawei.speakersdk.config.ConfigManager.getInstance().isSpecIdSupported("31639"));

        CoverActivity coverActivity = Robolectric.buildActivity(CoverActivity.class, cover).setup().get();
        Intent guide = shadowOf(coverActivity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(coverActivity.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, guide).setup().get();
        login.findViewById(R.id.tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failures.size());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementDialogStartsWithAllSwitchesOnAndAgreeingReportsAgreed() {
        Activity binding = Robolectric.buildActivity(Activity.class).setup().get();
        SpeakerSdkApi.init(binding);
        int[] result = {-1};
        SpeakerSdkApi.licAgreement(binding, "scope", new AgreementCallback() {
            @Override
            public void onResult(int code) {
                result[0] = code;
            }
        });
        AlertDialog dialog = awaitDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_agree)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_auto_update)).isChecked());
        dialog.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result[0]);
    }

    @Test
    public void startLoginWithoutSessionDataOpensNothing() {
        Activity binding = Robolectric.buildActivity(Activity.class).setup().get();
        SpeakerSdkApi.init(binding);
        SpeakerSdkApi.startLogin(binding, "refresh-1", new byte[0], "id-1", "scope", new LoginDataCallback() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(binding).getNextStartedActivity());
    }

    private static AlertDialog awaitDialog() {
        ShadowAlertDialog.reset();
        long end = System.currentTimeMillis() + 20000;
        while (ShadowAlertDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }
}
