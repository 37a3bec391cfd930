package com.evrerel.universalapp.smarthome.devices.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockVerifyIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * J098, identity verification before a lock's temporary passwords: the confirm action answers only
 * once a password is typed, the password can be shown in plain text, and confirming starts the
 * verification (its progress is shown).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockVerifyIdentityJobsTest {

    @Test
    public void confirmingATypedPasswordStartsTheVerification() {
        Application app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        Intent intent = new Intent(app, LockVerifyIdentityActivity.class).putExtra("device.id", "lock1");
        LockVerifyIdentityActivity activity = Robolectric.buildActivity(LockVerifyIdentityActivity.class, intent).setup().get();

        TextView confirm = activity.findViewById(R.id.text_view_common_title_bar_right);
        EditText password = activity.findViewById(R.id.input_password);
        assertFalse(confirm.isClickable());
        password.setText("135790");
        assertTrue(confirm.isClickable());
        ((CheckBox) activity.findViewById(R.id.checkbox_toggle_password_hidden)).setChecked(true);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LockVerifyIdentityActivity"));
        password.setText("");
        assertFalse(confirm.isClickable());
    }
}
