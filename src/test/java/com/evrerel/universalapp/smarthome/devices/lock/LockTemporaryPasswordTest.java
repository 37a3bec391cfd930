package com.evrerel.universalapp.smarthome.devices.lock;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlXmlParam;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordDetailActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stub.smarthome.SmartHomeCloud;

/**
 * A lock whose control model offers temporary passwords opens their list from its page's button: each
 * password the lock holds is listed under the name of the user it was given to, with the uses it has left, and
 * the title counts the passwords still usable against the sets the lock takes; a new password's days are
 * picked from today on.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTemporaryPasswordTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theLockPageOpensTheTemporaryPasswordsItHolds() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device lock = cloud.addDevice(PHONE, "lock-1", "Front lock", 21102, -1);
        long now = System.currentTimeMillis();
        lock.parameters.put("temporaryPassword", "[{\"passwordId\":1,\"password\":\"135790\",\"startTime\":\"" + (now - 3600_000)
                + "\",\"endTime\":\"" + (now + 86400_000) + "\",\"availableTimes\":5,\"availableTimesLeft\":3,\"userId\":\"2\"}]");
        // the lock keeps each holder's name and phone under the user's id
        cloud.locks.setProperty("lock-1", "userId", "2", "Ann:13900000001");
        ControlModel model = model(21102, 14, "TYPE_LOCK");
        LockControlXmlParam param = new LockControlXmlParam();
        param.setLockStatusParam("lockStatus");
        param.setMaxTemporaryPasswordSets(4);
        model.setLockControlXmlParam(param);
        model.getPropertyList().add(new Property("nb_temporary_password", "1"));
        catalogue(21102, model);

        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");
        View button = page.findViewById(R.id.button_temporary_password);
        await("the temporary password button", button::isEnabled);
        button.performClick();
        LockTemporaryPasswordActivity passwords = followTo(LockTemporaryPasswordActivity.class);

        RecyclerView list = passwords.findViewById(R.id.list_temporary_password);
        await("Ann's password", () -> rowWithText(list, "Ann") != null);
        assertEquals(String.format(passwords.getString(R.string.hardware_lock_temporary_password_available_times_left), 3),
                ((TextView) rowWithText(list, "Ann").findViewById(R.id.text_available_left)).getText().toString());
        assertEquals(String.format(passwords.getString(R.string.hardware_lock_temporary_password_title), 1, 4),
                ((TextView) passwords.findViewById(R.id.text_view_common_title_bar_title)).getText().toString());

        // a new password's end day: the picker offers the days ahead; the one a month ahead is shown picked
        // (the phone's clock is today: Robolectric's starts in 1970)
        SystemClock.setCurrentTimeMillis(now);
        passwords.findViewById(R.id.image_view_common_title_bar_add).performClick();
        LockTemporaryPasswordDetailActivity add = followTo(LockTemporaryPasswordDetailActivity.class);
        add.findViewById(R.id.tv_user_time_end).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        Date monthAhead = new Date(now + 30 * 86400_000L);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(monthAhead);
        ListView offered = days.getListView();
        int row = -1;
        for (int i = 0; i < offered.getCount(); i++) {
            if (day.equals(offered.getItemAtPosition(i))) {
                row = i;
            }
        }
        offered.performItemClick(offered.getAdapter().getView(row, null, offered), row, row);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView end = add.findViewById(R.id.tv_user_time_end);
        String picked = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(monthAhead);
        await("the end day " + picked, () -> end.getText().toString().startsWith(picked));
    }

    @Test
    public void aRefusedStartDayLeavesTheEndDayFreeToMoveBeforeIt() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device lock = cloud.addDevice(PHONE, "lock-1", "Front lock", 21102, -1);
        long now = System.currentTimeMillis();
        lock.parameters.put("temporaryPassword", "[{\"passwordId\":1,\"password\":\"135790\",\"startTime\":\"" + (now - 3600_000)
                + "\",\"endTime\":\"" + (now + 86400_000) + "\",\"availableTimes\":5,\"availableTimesLeft\":3,\"userId\":\"2\"}]");
        cloud.locks.setProperty("lock-1", "userId", "2", "Ann:13900000001");
        ControlModel model = model(21102, 14, "TYPE_LOCK");
        LockControlXmlParam param = new LockControlXmlParam();
        param.setLockStatusParam("lockStatus");
        param.setMaxTemporaryPasswordSets(4);
        model.setLockControlXmlParam(param);
        model.getPropertyList().add(new Property("nb_temporary_password", "1"));
        catalogue(21102, model);

        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");
        View button = page.findViewById(R.id.button_temporary_password);
        await("the temporary password button", button::isEnabled);
        button.performClick();
        LockTemporaryPasswordActivity passwords = followTo(LockTemporaryPasswordActivity.class);
        RecyclerView list = passwords.findViewById(R.id.list_temporary_password);
        await("Ann's password", () -> rowWithText(list, "Ann") != null);
        SystemClock.setCurrentTimeMillis(now);
        passwords.findViewById(R.id.image_view_common_title_bar_add).performClick();
        LockTemporaryPasswordDetailActivity add = followTo(LockTemporaryPasswordDetailActivity.class);

        // the end a month ahead, then a start after it, which the page refuses
        pickDay(add, R.id.tv_user_time_end, now + 30 * 86400_000L);
        pickDay(add, R.id.tv_user_time_stat, now + 40 * 86400_000L);
        // no start is shown, so an end five days later is taken
        Date later = new Date(now + 35 * 86400_000L);
        pickDay(add, R.id.tv_user_time_end, later.getTime());
        TextView end = add.findViewById(R.id.tv_user_time_end);
        String picked = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(later);
        await("the end day " + picked, () -> end.getText().toString().startsWith(picked));
    }

    /** Taps the day field and picks the given day from the list of days the page offers. */
    private static void pickDay(LockTemporaryPasswordDetailActivity add, int field, long time) {
        add.findViewById(field).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        ListView offered = days.getListView();
        int row = -1;
        for (int i = 0; i < offered.getCount(); i++) {
            if (day.equals(offered.getItemAtPosition(i))) {
                row = i;
            }
        }
        offered.performItemClick(offered.getAdapter().getView(row, null, offered), row, row);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
