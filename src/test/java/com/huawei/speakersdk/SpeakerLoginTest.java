package com.huawei.speakersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.huawei.speakersdk.login.AgreementCallback;
import com.huawei.speakersdk.login.LoginDataCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Huawei speaker's login (from the start: HuaweiSpeakerBindingTest): the agreement dialog saves and reports the
 * user's choice; a login without the speaker's session data opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeakerLoginTest {

    @After
    public void tearDown() {
        SpeakerSdkApi.unInit();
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
