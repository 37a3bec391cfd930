package cn.dorvonor.sme.assistant.belvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.StoreAppDriver;
import cn.dorvonor.sme.assistant.belvilor.fragment.device.DeviceListFragment;
import cn.dorvonor.sme.assistant.belvilor.fragment.login.LoginFragment;
import cn.dorvonor.sme.assistant.belvilor.fragment.preset.PresetFragment;

import com.belvilor.basemodule.base.FragmentBaseActivity;
import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.stub.BelviLorPlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The BelviLor camera client (DispatchActivity and the screens it opens) against the
 * platform stand-in on loopback; the server address is the app's stored IP_ADDRESS setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BelviLorClientTest {

    private BelviLorPlatformServer platform;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        platform = BelviLorPlatformServer.start();
        platform.addUser("operator", "s3cret");
        platform.addOrganization("org-1", "Kitchen", "");
        platform.addCamera("cam-1", "Stove camera", "org-1", 1);
        MMKVUtils.getInstance().putString2(BelviLorApiConfig.IP_ADDRESS_KEY, platform.address());
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        platform.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The text of the last toast (ToastUtils shows its text in a custom view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Clicks the dispatch menu entry with this text and opens the screen it starts. */
    private Activity open(DispatchActivity dispatch, String entry) {
        RecyclerView list = dispatch.findViewById(R.id.ry_fun_list);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView button = list.getChildAt(i).findViewById(R.id.btn_function_item);
            if (entry.contentEquals(button.getText())) {
                button.performClick();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Class<? extends Activity> type = FragmentBaseActivity.class.getName().equals(next.getComponent().getClassName())
                        ? FragmentBaseActivity.class : LiveActivity.class;
                return start(type, next);
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    private static Fragment fragmentOf(Activity activity) {
        return ((FragmentBaseActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void logInThenBrowseTheDeviceTreeDownToACamera() throws Exception {
        DispatchActivity dispatch = start(DispatchActivity.class, null);

        Activity login = open(dispatch, "登录");
        assertTrue(fragmentOf(login) instanceof LoginFragment);
        ((TextView) login.findViewById(R.id.et_user_name)).setText("operator");
        ((TextView) login.findViewById(R.id.et_user_password)).setText("s3cret");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(login.isFinishing());
        assertEquals("operator", MMKVUtils.getInstance().getString2(BelviLorApiConfig.USER_NAME_KEY));

        Activity devices = open(dispatch, "获取设备列表");
        assertTrue(fragmentOf(devices) instanceof DeviceListFragment);
        RecyclerView list = devices.findViewById(R.id.ry_device_list);
        await("the top level of the tree", () -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertEquals("Kitchen", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        await("the cameras of the organization", () -> {
            layOut(list);
            return list.getChildCount() == 1
                    && "Stove camera".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText());
        });
    }

    @Test
    public void tappingTheCaptchaReloadsItAndKeepsTheLoginOpen() throws Exception {
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        Activity login = open(dispatch, "登录");
        login.findViewById(R.id.iv_verification_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(login.isFinishing());
        await("the captcha's answer", () -> latestToast() != null);
        assertTrue(login.findViewById(R.id.tv_login).isShown());
    }

    @Test
    public void withAWrongPasswordTheDeviceListIsRefused() throws Exception {
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        Activity login = open(dispatch, "登录");
        ((TextView) login.findViewById(R.id.et_user_name)).setText("operator");
        ((TextView) login.findViewById(R.id.et_user_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();

        Activity devices = open(dispatch, "获取设备列表");
        RecyclerView list = devices.findViewById(R.id.ry_device_list);
        await("the refusal", () -> latestToast() != null && latestToast().contains("401"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void presetsAddedToACameraAreListedAndRenamed() throws Exception {
        platform.addUser(BelviLorTestDefaults.USER, BelviLorTestDefaults.PASSWORD);
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        Activity presets = open(dispatch, "预置位");
        assertTrue(fragmentOf(presets) instanceof PresetFragment);
        ((TextView) presets.findViewById(R.id.ed_input_ip)).setText("cam-1");
        ((TextView) presets.findViewById(R.id.ed_input)).setText("Door");
        presets.findViewById(R.id.tv_preset_add).performClick();

        RecyclerView list = presets.findViewById(R.id.ry_list);
        await("the preset in the list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Door", platform.presets("cam-1").get("1"));

        layOut(list);
        list.getChildAt(0).performClick();
        ((TextView) presets.findViewById(R.id.ed_input)).setText("Window");
        presets.findViewById(R.id.tv_preset_modify).performClick();
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        await("the renamed preset", () -> "Window".equals(platform.presets("cam-1").get("1")));
    }

    @Test
    public void aPresetPickedForOneCameraIsNotDeletedFromAnother() throws Exception {
        platform.addUser(BelviLorTestDefaults.USER, BelviLorTestDefaults.PASSWORD);
        platform.addCamera("cam-2", "Door camera", "org-1", 1);
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        Activity presets = open(dispatch, "预置位");
        TextView camera = presets.findViewById(R.id.ed_input_ip);
        TextView name = presets.findViewById(R.id.ed_input);
        RecyclerView list = presets.findViewById(R.id.ry_list);
        camera.setText("cam-2");
        name.setText("Porch");
        presets.findViewById(R.id.tv_preset_add).performClick();
        await("the second camera's preset", () -> "Porch".equals(platform.presets("cam-2").get("1")));
        camera.setText("cam-1");
        name.setText("Door");
        presets.findViewById(R.id.tv_preset_add).performClick();
        await("the first camera's preset listed", () -> {
            layOut(list);
            return list.getChildCount() == 1
                    && "Door".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText());
        });
        list.getChildAt(0).performClick();

        // the other camera typed in, and delete pressed before its presets are listed
        camera.setText("cam-2");
        presets.findViewById(R.id.tv_preset_delete).performClick();
        assertEquals("请先刷新数据，然后选择一个数据", latestToast());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Porch", platform.presets("cam-2").get("1"));
        assertEquals("Door", platform.presets("cam-1").get("1"));
    }

    private static boolean clickButton(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickButton(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLiveViewPlaysTheCameraAndItsPanTiltButtonsSteerIt() throws Exception {
        platform.addUser(BelviLorTestDefaults.USER, BelviLorTestDefaults.PASSWORD);
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        LiveActivity live = (LiveActivity) open(dispatch, "云台控制");
        ((TextView) live.findViewById(R.id.tv_input_device)).setText("cam-1");
        live.findViewById(R.id.tv_confirm).performClick();

        TextView stopOrStart = live.findViewById(R.id.tv_stop_or_start);
        String stop = live.getString(R.string.common_stop);
        await("the live stream", () -> stop.contentEquals(stopOrStart.getText()));

        View up = live.findViewById(R.id.btn_ptz_up);
        up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        await("the pan-tilt commands", () -> platform.ptzCommands().contains("cam-1 PTZ_UP")
                && platform.ptzCommands().contains("cam-1 PTZ_STOP"));
    }

    @Test
    public void cancellingTheStreamSwitchKeepsOfferingTheSameSwitch() throws Exception {
        platform.addUser(BelviLorTestDefaults.USER, BelviLorTestDefaults.PASSWORD);
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        LiveActivity live = (LiveActivity) open(dispatch, "云台控制");
        ((TextView) live.findViewById(R.id.tv_input_device)).setText("cam-1");
        live.findViewById(R.id.tv_confirm).performClick();
        TextView stopOrStart = live.findViewById(R.id.tv_stop_or_start);
        await("the live stream", () -> live.getString(R.string.common_stop).contentEquals(stopOrStart.getText()));
        String mainToChild = live.getString(R.string.common_switch_main_to_child_stream);

        live.findViewById(R.id.tv_switch_stream).performClick();
        View first = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StoreAppDriver.findText(first, mainToChild));
        assertTrue(clickButton(first, live.getString(android.R.string.cancel)));

        live.findViewById(R.id.tv_switch_stream).performClick();
        assertNotNull(StoreAppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mainToChild));
    }

    @Test
    public void setIpStoresTheAddressWithTheDefaultPortAndPointsTheClientAtIt() throws Exception {
        DispatchActivity dispatch = start(DispatchActivity.class, null);
        Activity setIp = open(dispatch, "设置ip");
        ((TextView) setIp.findViewById(R.id.ed_input_ip)).setText("127.0.0.1");
        setIp.findViewById(R.id.btn_confirm).performClick();

        assertTrue(setIp.isFinishing());
        assertEquals("127.0.0.1:10002", MMKVUtils.getInstance().getString2(BelviLorApiConfig.IP_ADDRESS_KEY));
        assertEquals("127.0.0.1", BelviLorApiConfig.lastIpAddress);
        assertEquals("10002", BelviLorApiConfig.lastServerUrl);
    }
}
