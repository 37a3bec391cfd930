package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static cn.dorvonor.sme.assistant.StoreAppDriver.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.alibaba.fastjson.JSONObject;
import com.bradevio.iot.IOT;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.control.sharemanager.view.SecurityShareManagerShowActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceShareActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.DeviceShareActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.view.OrganizationShareActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.view.SelectOrganizationActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.ShareConfirmActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.SharedMemberDetailActivity;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/** Sharing a camera, from the smart-home sign-in that brings the account's bound cameras. */
@RunWith(RobolectricTestRunner.class)
public class CameraShareTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * Who a camera is shared with, from the share entry of the zdk camera's control page (the camera's
     * card opens it): the member the platform lists opens the member's page with the number, and
     * cancelling the share there ends it on the platform and leaves the share page without the member;
     * the organisation's page names the store the camera is shared with.
     */
    @Test
    public void memberPageCancelsTheShare() {
        String phone = "13800000076";
        String mac = "C0A8010A76";
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(phone, "hjq-token-76");
        cloud.hjkh.addCamera(phone, mac, "Nursery");
        cloud.addDevice(phone, mac, "Nursery", 20076, -1);
        DevicePageDriver.catalogue(20076, DevicePageDriver.model(20076, 27, "camera"));
        JSONObject member = new JSONObject(true);
        member.put("phone", "13900000001");
        member.put("nickname", "Grandma");
        member.put("visit_times", 2);
        member.put("last_visit", 0);
        cloud.hjkh.camera(mac).shares.add(member);
        JSONObject store = new JSONObject(true);
        store.put("storeId", "20000002");
        store.put("storeName", "East District Office");
        store.put("shareInfo", new JSONObject(true).fluentPut("userName", "Li Lei").fluentPut("address", "1 East Road"));
        cloud.hjkh.camera(mac).organisations.add(store);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60776");
        IOT.setProductKey("pk-hjkh");
        SuperSDK.setProductSecret("secret-hjkh");
        HeJiaQinActivity home = smartHomeOf(backend, phone, "hjq-token-76");
        await("the bound cameras", () -> DeviceManager.getInstance().findDeviceInAll(mac) != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the sign-in started is behind us
        }

        CameraControlActivity page = openDevice(home, mac, CameraControlActivity.class);
        touch(page.findViewById(R.id.tv_btn_share));
        DeviceShareActivity share = awaitScreen(DeviceShareActivity.class);
        assertFalse(page.isFinishing());
        RecyclerView members = share.findViewById(R.id.ry_device_share);
        // the share entries, the members' title, the member
        await("the member in the list", () -> members.getAdapter().getItemCount() == 3);
        // the member's row, laid out in the list (the page is taller than the test's screen)
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        members.layout(0, 0, 1080, members.getMeasuredHeight());
        members.findViewHolderForAdapterPosition(2).itemView.performClick();
        SharedMemberDetailActivity detail = follow(SharedMemberDetailActivity.class);
        assertEquals("13900000001", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());

        detail.findViewById(R.id.tv_cancel_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the share ended", detail::isFinishing);
        assertTrue(cloud.hjkh.camera(mac).shares.isEmpty());
        shadowOf(share).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        await("the list without the member", () -> members.getAdapter().getItemCount() == 1);

        // the store the camera is shared with (its page is opened by nothing in the app: here by its intent)
        SecurityShareManagerShowActivity.startActivity(home, mac, 0);
        TextView storeName = awaitScreen(SecurityShareManagerShowActivity.class).findViewById(R.id.organization_name_tv);
        await("the store's name", () -> "East District Office".contentEquals(storeName.getText()));
    }

    /**
     * Sharing a camera with an organisation (its page is opened by nothing in the app: here by its intent
     * from the signed-in device home): the store code the user types finds the organisation's store on the
     * camera cloud's organisation service, whose name the page shows; the confirmed share reaches the store, and the
     * share page that follows lists it.
     */
    @Test
    public void theOrganisationsStoreCodeFindsTheStore() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount("13800000077", "cam-77", 20077);
        cameraCloud.addOrganisation("org-9", "guard@company.example");
        cameraCloud.addStore("org-9", "s1", null, "Guard Co.", "10000001");
        cameraCloud.addStore("org-9", "s2", "s1", "East District Office", "20000002");
        HeJiaQinActivity home = cameraHome("13800000077", "cam-77");

        OrganizationShareActivitySD.launchActivity(home, "cam-77");
        OrganizationShareActivitySD share = awaitScreen(OrganizationShareActivitySD.class);
        // the organisations are asked for as the page opens; the code then names a store of the first one
        await("the organisations", () -> cameraCloud.getRequests().contains("/smb/v1/store/root"));
        await("the organisation's answer", () -> ReflectionHelpers.getField(share, "orgId") != null);
        ((EditText) share.findViewById(R.id.et_organization)).setText("20000002");
        TextView address = share.findViewById(R.id.tv_address);
        await("the store", () -> "East District Office".contentEquals(address.getText()));
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_address).getVisibility());

        share.findViewById(R.id.tv_send_msg).performClick();
        awaitScreen(ShareConfirmActivity.class).findViewById(R.id.tv_confirm).performClick();
        DeviceShareActivitySD shares = awaitScreen(DeviceShareActivitySD.class);
        rowShowing(shares.findViewById(R.id.ry_device_share), "East District Office");
    }

    /**
     * A store found by its code, then the store picker opened and left by its back without a pick: the page shows
     * no store, and sending asks for one instead of sharing the camera with the store no longer shown.
     */
    @Test
    public void aStorePickerLeftWithoutAPickLeavesNoStoreToSend() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount("13800000077", "cam-77", 20077);
        cameraCloud.addOrganisation("org-9", "guard@company.example");
        cameraCloud.addStore("org-9", "s1", null, "Guard Co.", "10000001");
        cameraCloud.addStore("org-9", "s2", "s1", "East District Office", "20000002");
        HeJiaQinActivity home = cameraHome("13800000077", "cam-77");

        OrganizationShareActivitySD.launchActivity(home, "cam-77");
        OrganizationShareActivitySD share = awaitScreen(OrganizationShareActivitySD.class);
        await("the organisation's answer", () -> ReflectionHelpers.getField(share, "orgId") != null);
        ((EditText) share.findViewById(R.id.et_organization)).setText("20000002");
        TextView address = share.findViewById(R.id.tv_address);
        await("the store", () -> "East District Office".contentEquals(address.getText()));

        touch(share.findViewById(R.id.tv_select_org));
        SelectOrganizationActivity picker = follow(SelectOrganizationActivity.class);
        touch(picker.findViewById(R.id.iv_back));
        await("the picker closed", picker::isFinishing);
        shadowOf(share).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.GONE, share.findViewById(R.id.ll_address).getVisibility());

        touch(share.findViewById(R.id.tv_send_msg));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
