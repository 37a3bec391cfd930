package com.evrerel.universalapp.devicelist.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touchFound;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.sdkDeviceHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.devicelist.adapter.TypeDeviceAnFangServiceHolder;
import com.evrerel.universalapp.devicelist.adapter.TypeHyRouterEntranceHolder;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.UserNoticeSettingActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.http.manager.AlarmSettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.smarthome.SmartHomeCloud;

/**
 * In the SDK's device home of an account of the province with security services, the services row
 * opens the list of the platform's security services, whose tap opens the service's page; a device's
 * own-services strip opens its services; the routers row opens the router list with its counts. The
 * device home's alarm notice settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AnFangServicesTest {

    private static final String PHONE = "13800000056";

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void securityServicesADevicesOwnServicesAndTheRouterList() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-56");
        cloud.addDevice(PHONE, "plug-56", "Kettle plug", 30135, -1);
        cloud.addDevice(PHONE, "router-1", "Hall router", 21602, -1);
        cloud.addDevice(PHONE, "router-2", "Study router", 21603, -1).connected = false;
        cloud.anfang.addService("Home guard", "https://h5.example/guard");
        cloud.anfang.addService("Fire watch", "https://h5.example/fire");
        cloud.anfang.addDeviceService("plug-56", "Power care", "https://h5.example/power?did=${deviceId}", true);
        cloud.anfang.addDeviceService("plug-56", "Insurance", "https://h5.example/insure?did=${deviceId}", false);
        cloud.anfang.addDeviceService("plug-56", "Repair", "https://h5.example/repair?did=${deviceId}", false);
        smartHomeOf(freshApp(), PHONE, "hjq-56");
        MyDeviceActivity home = sdkDeviceHome();
        View decor = home.getWindow().getDecorView();

        touchFound(() -> holderOf(decor, TypeDeviceAnFangServiceHolder.class).itemView);
        AnFangServicesActivity services = awaitScreen(AnFangServicesActivity.class);
        RecyclerView list = services.findViewById(R.id.service_rv);
        await("both services", () -> list.getAdapter().getItemCount() == 2);
        touch(row(list, 1).findViewById(R.id.sm_device_image_iv));
        assertEquals("https://h5.example/fire", pageOpened());

        // the device's own-services strip: one service opened
        await("the device's services", () -> decor.findViewById(R.id.rl_zhuanshuyewu) != null);
        assertEquals("1", ((TextView) decor.findViewById(R.id.sm_device_kaitong)).getText().toString());
        touchFound(() -> decor.findViewById(R.id.rl_zhuanshuyewu));
        DeviceYeWuDetailActivity detail = awaitScreen(DeviceYeWuDetailActivity.class);
        assertEquals("3个专属服务", ((TextView) detail.findViewById(R.id.sm_device_yewu_tv)).getText().toString());
        touch(row(detail.findViewById(R.id.service_rv), 0).findViewById(R.id.sm_device_image_iv));
        assertEquals("https://h5.example/power?did=plug-56", pageOpened());

        touchFound(() -> holderOf(decor, TypeHyRouterEntranceHolder.class).itemView);
        HyRouterListActivity routers = awaitScreen(HyRouterListActivity.class);
        RecyclerView routerList = routers.findViewById(R.id.list_hy_router);
        await("both routers", () -> routerList.getAdapter().getItemCount() == 2);
        assertEquals(String.format(routers.getString(R.string.hardware_hy_router_count), 2, 1),
                ((TextView) routers.findViewById(R.id.text_hy_router_count)).getText().toString());
        touch(routers.findViewById(R.id.image_title_back));
        assertTrue(routers.isFinishing());
    }

    /** A gateway's card on the device home has an add button, which opens the page that adds the gateway's sub-devices. */
    @Test
    public void aGatewaysAddButtonOpensThePageThatAddsItsSubDevices() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-56");
        cloud.addDevice(PHONE, "gateway-56", "Hall gateway", 10074, -1);
        smartHomeOf(freshApp(), PHONE, "hjq-56");
        View decor = sdkDeviceHome().getWindow().getDecorView();

        await("the gateway's card", () -> decor.findViewById(R.id.sm_device_add) != null);
        // the home redraws its list as each answer comes, so the button is looked up again until one shows
        touchFound(() -> decor.findViewById(R.id.sm_device_add));
        AddDeviceByParentTypeIdActivity subDevices = awaitScreen(AddDeviceByParentTypeIdActivity.class);
        assertEquals(subDevices.getString(R.string.hardware_add_child_device),
                ((TextView) subDevices.findViewById(R.id.text_view_common_title_bar_title)).getText().toString());
        assertEquals("gateway-56", subDevices.getIntent().getStringExtra("device.id"));
        assertEquals(10074, subDevices.getIntent().getIntExtra("device.type.id", 0));
    }

    /** A device-list caller that asks for the list again from its answer is answered again. */
    @Test
    public void aDeviceListCallerThatAsksAgainIsAnsweredAgain() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-56");
        cloud.addDevice(PHONE, "plug-56", "Kettle plug", 30135, -1);
        smartHomeOf(freshApp(), PHONE, "hjq-56");
        SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
        boolean[] answeredAgain = new boolean[1];
        manager.fetchDeviceList(new SmCallBackListener<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                manager.fetchDeviceList(new SmCallBackListener<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        answeredAgain[0] = true;
                    }

                    @Override
                    public void onFailure(String message, Object data) {
                    }
                });
            }

            @Override
            public void onFailure(String message, Object data) {
            }
        });
        await("the second answer", () -> answeredAgain[0]);
    }

    /**
     * The device home shows the notice-setting icon when the account's province offers alarm notices;
     * the settings offer only the SMS notices of this province, and switching them on takes them.
     */
    @Test
    public void theNoticeSettingsTakeTheOfferedSmsNotices() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-56");
        cloud.anfang.offerAlarmNotices(PHONE, true, false);
        smartHomeOf(freshApp(), PHONE, "hjq-56");
        await("the sign-in's notice settings", () -> AlarmSettingManager.getInstance().isAlarmEnabled());
        MyDeviceActivity home = sdkDeviceHome();

        View icon = home.findViewById(R.id.sm_main_setting_iv);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        UserNoticeSettingActivity notices = awaitScreen(UserNoticeSettingActivity.class);
        await("the offered notices", () -> notices.findViewById(R.id.rl_item_phone).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.rl_item_sms).getVisibility());
        touch(notices.findViewById(R.id.sb_notice_sms));
        await("SMS notices taken", () -> cloud.anfang.alarmSwitch(PHONE).getBooleanValue("sms"));
        assertFalse(cloud.anfang.alarmSwitch(PHONE).getBooleanValue("voice"));
    }

    /** The phone turns: the device home is made again and shows its device list once, not a second list over it. */
    @Test
    public void theDeviceHomeShowsOneListAfterThePhoneTurns() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-56");
        cloud.addDevice(PHONE, "plug-56", "Kettle plug", 30135, -1);
        smartHomeOf(freshApp(), PHONE, "hjq-56");
        MyDeviceActivity home = sdkDeviceHome();
        await("the device list", () -> count(home.getWindow().getDecorView(), R.id.sm_device_list_swipe) == 1);

        MyDeviceActivity[] turned = new MyDeviceActivity[1];
        Application.ActivityLifecycleCallbacks watch = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle saved) {
                if (activity instanceof MyDeviceActivity && activity != home) {
                    turned[0] = (MyDeviceActivity) activity;
                }
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle out) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
        try {
            home.recreate();
            await("the home made again", () -> turned[0] != null);
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
        }
        idle(1000);
        assertEquals(1, count(turned[0].getWindow().getDecorView(), R.id.sm_device_list_swipe));
    }

    /** The address of the page the app opened last (the H5 container's link). */
    private static String pageOpened() {
        Intent[] next = new Intent[1];
        await("a page", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getStringExtra("url");
    }

    /** The first row of this holder type that any list on screen shows. */
    private static <H extends RecyclerView.ViewHolder> H holderOf(View root, Class<H> type) {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> (found[0] = find(root, type)) != null);
        return type.cast(found[0]);
    }

    /** How many views of this id the screen holds. */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return n;
    }

    private static Object find(View view, Class<?> type) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (type.isInstance(holder)) {
                    return holder;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
