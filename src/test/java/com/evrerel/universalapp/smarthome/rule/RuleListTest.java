package com.evrerel.universalapp.smarthome.rule;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touchFound;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.smarthome.rule.activity.LogRuleFragment;
import com.evrerel.universalapp.smarthome.rule.activity.RecommendRuleCreateActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The SDK's device home (its deep link, handled by the router entrance) shows the
 * account's scenes; a mode's tile sets the home's mode; "Scenes" opens the rule list, where a manual rule runs and the run shows in the
 * log tab. With no rules of its own, the home offers the platform's recommended scenes; one of
 * them, tapped and saved, becomes the user's rule.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleListTest {

    private static final String PHONE = "13800000031";

    /** The SDK's device home, opened by its deep link as the router entrance receives it. */
    static MyDeviceActivity deviceHome(HeJiaQinActivity home) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseConfig.appScheme + "://hejiaqinsdk/HYSmartDeviceHome"));
        assertEquals(RouterEntranceActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClass(home, RouterEntranceActivity.class);
        Robolectric.buildActivity(RouterEntranceActivity.class, link).setup();
        return awaitScreen(MyDeviceActivity.class);
    }

    private static View shown(View root, String text) {
        View[] found = new View[1];
        await("'" + text + "' on screen", () -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theScenesListTheRulesAndAManualRuleRunsIntoTheLog() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-31");
        int manual = cloud.rules.addRule(account, JSON.parseObject(
                "{\"name\":\"Back home\",\"status\":1,\"triggers\":{\"manual\":\"1\"},"
                        + "\"actions\":{\"mode\":\"HOME\"}}"));
        cloud.rules.addRule(account, JSON.parseObject(
                "{\"name\":\"Night light\",\"status\":1,\"triggers\":{\"timer\":\"0 0 22 * * ?\"},"
                        + "\"actions\":{\"mode\":\"SLEEP\"}}"));
        cloud.rules.addRule(account, JSON.parseObject(
                "{\"name\":\"Leave home\",\"status\":1,\"userId\":\"p" + PHONE + "\",\"triggers\":{\"mode\":\"AWAY\"},"
                        + "\"actions\":{\"notification\":{\"content\":\"Left home\"}}}"));
        MyDeviceActivity devices = deviceHome(smartHomeOf(backend, PHONE, "hjq-31"));

        shown(devices.getWindow().getDecorView(), "Back home");
        // the mode's tile (tagged with its mode) sets the home's mode; each answer of the home's loads redraws its tiles
        touchFound(() -> devices.getWindow().getDecorView().findViewWithTag("AWAY"));
        String opened = devices.getString(R.string.hardware_rule_away) + devices.getString(R.string.hardware_sm_devicelist_open_success);
        await("the mode set", () -> ToastUtil2.currentToastView != null && ToastUtil2.currentToastView.get() != null
                && opened.contentEquals(ToastUtil2.currentToastView.get().getText()));
        assertEquals("AWAY", cloud.rules.locationOf(account).getString("event"));
        touchFound(() -> devices.findViewById(R.id.sm_device_section_scene_tv));
        RuleMainActivity rules = awaitScreen(RuleMainActivity.class);
        View manualName = shown(rules.getWindow().getDecorView(), "Back home");
        shown(rules.getWindow().getDecorView(), "Night light");
        ((View) manualName.getParent()).findViewById(R.id.sm_rule_switch_btn).performClick();
        await("the run in the rule log", () -> cloud.rules.logsOf(account).get(0).getIntValue("ruleId") == manual);

        ((ViewPager) rules.findViewById(R.id.view_pager)).setCurrentItem(1);
        View log = null;
        for (Fragment page : rules.getSupportFragmentManager().getFragments()) {
            if (page instanceof LogRuleFragment) {
                log = page.requireView();
            }
        }
        // the log was read when the screen opened: the user pulls it down to refresh
        ((SmartRefreshLayout) log.findViewById(R.id.sm_list_swipe)).autoRefresh();
        View logPage = log;
        await("the run in the log tab", () -> findText(logPage, "Back home") != null);
    }

    @Test
    public void aRecommendedSceneBecomesTheUsersRule() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-31");
        cloud.rules.addRecommended(JSON.parseObject(
                "{\"id\":901,\"name\":\"Leave home\",\"status\":1,\"triggers\":{\"mode\":\"AWAY\"},"
                        + "\"actions\":{\"notification\":{\"content\":\"Left home\"}}}"));
        MyDeviceActivity devices = deviceHome(smartHomeOf(backend, PHONE, "hjq-31"));

        await("the recommended scenes", () -> cloud.requests().contains("GET /espapi/cmcc/json/recommendedSiddhiRules"));
        // the user pulls the list down to refresh it
        ((SmartRefreshLayout) devices.findViewById(R.id.sm_device_list_swipe)).autoRefresh();
        // a scene tile is tagged with its mode
        await("the recommended scene", () -> devices.getWindow().getDecorView().findViewWithTag("AWAY") != null);
        touchFound(() -> devices.getWindow().getDecorView().findViewWithTag("AWAY"));
        RecommendRuleCreateActivity create = awaitScreen(RecommendRuleCreateActivity.class);
        touch(create.findViewById(R.id.sm_rule_save_btn));
        await("the user's new rule", () -> cloud.rules.rulesOf(account).size() == 1);
        JSONObject rule = cloud.rules.rulesOf(account).get(0);
        assertEquals("AWAY", rule.getJSONObject("triggers").getString("mode"));
    }

    @Test
    public void aRecommendedSceneGroupsTheLampsOfOneProductInOneRow() {
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        SmartHomeCloud.Account account = cloud.addAccount(PHONE, "hjq-31");
        cloud.addDevice(PHONE, "lamp-31a", "Hall lamp", 10001, -1);
        cloud.addDevice(PHONE, "lamp-31b", "Desk lamp", 10001, -1);
        cloud.rules.addRecommended(JSON.parseObject(
                "{\"id\":902,\"name\":\"Lights on\",\"status\":1,\"triggers\":{\"mode\":\"AWAY\"},"
                        + "\"actions\":{\"devices\":[{\"products\":[10001],\"desc\":\"Turn on \",\"deviceName\":\"the lamps\","
                        + "\"params\":[{\"name\":\"powerSwitch\",\"compareValue\":\"1\"}]}]}}"));
        MyDeviceActivity devices = deviceHome(smartHomeOf(backend, PHONE, "hjq-31"));

        await("the recommended scenes", () -> cloud.requests().contains("GET /espapi/cmcc/json/recommendedSiddhiRules"));
        ((SmartRefreshLayout) devices.findViewById(R.id.sm_device_list_swipe)).autoRefresh();
        await("the recommended scene", () -> devices.getWindow().getDecorView().findViewWithTag("AWAY") != null);
        touchFound(() -> devices.getWindow().getDecorView().findViewWithTag("AWAY"));
        RecommendRuleCreateActivity create = awaitScreen(RecommendRuleCreateActivity.class);
        View page = create.getWindow().getDecorView();
        // both lamps are of the action's one product: they stand in one row, folded
        await("the lamps' row", () -> findText(page, "Turn on the lamps") != null);
        touch(create.findViewById(R.id.sm_rule_element_operate_rlayout));
        await("each lamp in the row", () -> findText(page, "Hall lamp") != null && findText(page, "Desk lamp") != null);
        touch(create.findViewById(R.id.sm_rule_save_btn));
        await("the user's new rule", () -> cloud.rules.rulesOf(account).size() == 1);
        assertEquals(2, cloud.rules.rulesOf(account).get(0).getJSONObject("actions").getJSONArray("devices").size());
    }
}
