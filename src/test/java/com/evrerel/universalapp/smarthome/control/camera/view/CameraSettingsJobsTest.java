package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.bradevio.iot.IOT;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceShareActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.FamilyInvitationActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.SharedMemberDetailActivity;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The camera settings (J071-J076), from the smart-home sign-in: it opens the camera session (the
 * platform's camera login, then the camera cloud's device list), and the camera control page's
 * settings entry opens the settings hub of the camera with the intent it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsJobsTest {

    private static final String PHONE = "13800000041";
    private static final String CAMERA = "cam-41";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;

    /** The device home of an account with one camera, its camera session open. */
    private static HeJiaQinActivity homeWithACamera() throws IOException {
        if (cameraCloud == null) {
            cameraCloud = CameraCloudServer.start();
        }
        // the phone's own Android id (the app's requests carry it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a77");
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        HeJiaQinActivity home = smartHomeOf(backend, PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);
        return home;
    }

    /** The settings hub, as the camera control page's settings entry opens it. */
    private static CameraPreferenceActivity settingsOf(HeJiaQinActivity from) {
        CameraPreferenceActivity.launchForResult(from, CAMERA, 2);
        return follow(CameraPreferenceActivity.class);
    }

    /** J071: the hub shows the camera's name; renaming it from there reaches the camera cloud. */
    @Test
    public void settingsHubRenamesTheCamera() throws Exception {
        CameraPreferenceActivity settings = settingsOf(homeWithACamera());
        TextView name = settings.findViewById(R.id.tv_camera_name);
        await("the camera's name", () -> "Door camera".contentEquals(name.getText()));

        settings.findViewById(R.id.tv_camera_name_layout).performClick();
        CommonRenameActivity rename = follow(CommonRenameActivity.class);
        ((EditText) rename.findViewById(R.id.et_remark)).setText("Porch camera");
        rename.findViewById(R.id.text_title_right).performClick();

        await("the new name in the camera cloud", () -> "\"Porch camera\"".equals(cameraCloud.getDeviceSetting(CAMERA, "name")));
        assertEquals("Porch camera", SDIotManager.getInstance().getCameraInfo(CAMERA).getName());
    }

    /**
     * J076: a camera shared by phone number from its share page (as the zdk camera page's share
     * entry opens it): the invitation reaches the camera platform, the page lists the new member,
     * and the member's page shows the number.
     */
    @Test
    public void cameraSharedByPhoneListsTheNewMember() {
        String phone = "13800000076";
        String mac = "C0A8010A76";
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(phone, "hjq-token-76");
        cloud.hjkh.addCamera(phone, mac, "Nursery");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60776");
        IOT.setProductKey("pk-hjkh");
        SuperSDK.setProductSecret("secret-hjkh");
        HeJiaQinActivity home = smartHomeOf(backend, phone, "hjq-token-76");
        await("the bound cameras", () -> DeviceManager.getInstance().findDeviceInAll(mac) != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the sign-in started is behind us
        }

        DeviceShareActivity.launchActivity(home, mac);
        DeviceShareActivity share = follow(DeviceShareActivity.class);
        RecyclerView members = share.findViewById(R.id.ry_device_share);
        row(members, 0).findViewById(R.id.rl_device_share_phone).performClick();
        FamilyInvitationActivity invite = follow(FamilyInvitationActivity.class);
        ((EditText) invite.findViewById(R.id.et_invite_phone)).setText("13900000001");
        ((EditText) invite.findViewById(R.id.et_invite_remarks)).setText("Grandma");
        invite.findViewById(R.id.tv_invite_send).performClick();
        await("the invitation", invite::isFinishing);
        assertEquals("13900000001", cloud.hjkh.camera(mac).shares.get(0).getString("phone"));

        shadowOf(share).receiveResult(invite.getIntent(), shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        await("the member in the list", () -> members.getAdapter().getItemCount() == 3);
        // the member's row, laid out in the list (the page is taller than the test's screen)
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        members.layout(0, 0, 1080, members.getMeasuredHeight());
        members.findViewHolderForAdapterPosition(2).itemView.performClick();
        SharedMemberDetailActivity member = follow(SharedMemberDetailActivity.class);
        TextView number = member.findViewById(R.id.tv_number);
        assertTrue(number.getText().toString().contains("13900000001"));
    }
}
