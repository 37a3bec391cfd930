/*
 * Drives the screen that adds an action to a rule. buildElements lays out fixed choice rows plus
 * one row per action-capable device in the chosen room. handleElementClick opens the matching
 * picker activity for a tapped row. handleActivityResult turns that picker's answer into this
 * activity's result and finishes it. Scene and device answers are wrapped in a new ActionSp tagged
 * with display 34 or 33, while rule-picker and multi-element answers are passed back unchanged;
 * the view supplies the Activity used to start pickers and to set the result.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.evrerel.universalapp.smarthome.rule.activity.SelectExecuteRuleActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceActionParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceHasMultiElementActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpRangeChooseWheelAddActionActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;
import com.evrerel.universalapp.smarthome.rule.helper.ActionSpHelper;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

/**
 * 功能描述：添加规则DevicePresenter
 */
public class DeviceRuleAddPresenter extends BaseRuleAddPresenter {

    /**
     * manualKey and autoKey are forwarded to the rule picker opened for types 8 and 9
     * respectively.
     */
    public String manualKey;
    public String autoKey;


    /**
     * roomName reaches the base as roomFilter; the two keys are kept only for the rule pickers.
     */
    public DeviceRuleAddPresenter(RuleAddView view, String roomName, String manualKey, String autoKey) {
        super(view, roomName);
        // Fills the inherited devices list that getRooms and filterDevices read.
        this.devices = RulesManagerSp.getInstance().getActionDevices();
        this.manualKey = manualKey;
        this.autoKey = autoKey;
    }

    @Override
    public List<SpRuleAddElementsWrapper> buildElements(List<String> triggers, String roomName) {
        // The same elements list is cleared and refilled, so every call returns one shared
        // instance, and references returned earlier see the new contents.
        elements.clear();
        // Element 5 always comes first and 9 is always added; 8 is left out when event_manual is
        // chosen, 11 when element_notification is and 2 when event_state is.
        elements.add(new SpRuleAddElementsWrapper(5, null));
        if (!triggers.contains("event_manual"))
            elements.add(new SpRuleAddElementsWrapper(8, null));
        elements.add(new SpRuleAddElementsWrapper(9, null));
        if (!triggers.contains("element_notification"))
            elements.add(new SpRuleAddElementsWrapper(11, null));
        if (!triggers.contains("event_state")) {
            elements.add(new SpRuleAddElementsWrapper(2, null));
        }
        // Marks whichever fixed row ended up last. Example: it is 11 when event_state is chosen
        // but element_notification is not, and 9 when all three are chosen.
        elements.get(elements.size() - 1).setObj("bottomCorner");
        // roomName selects devices through filterDevices; null or empty gives null, and the whole
        // device section is skipped.
        List<DevicesBeanSp> actionDevices = filterDevices(roomName);
        if (actionDevices != null && actionDevices.size() != 0) {
            // A type-6 row holding the room name heads the device rows; tapping it asks the view
            // for the room dialog.
            elements.add(new SpRuleAddElementsWrapper(6, roomName));
            // One device gets type 34; otherwise the first is 31, the last is 33 and any in
            // between are 3. Example: three devices give 31, 3, 33; two give 31, 33, since the
            // loop runs zero times.
            if (actionDevices.size() == 1) {
                elements.add(new SpRuleAddElementsWrapper(34, actionDevices.get(0)));
            } else {
                elements.add(new SpRuleAddElementsWrapper(31, actionDevices.get(0)));
                for (int i = 1; i < actionDevices.size() - 1; i++) {
                    elements.add(new SpRuleAddElementsWrapper(3, actionDevices.get(i)));
                }
                elements.add(new SpRuleAddElementsWrapper(33, actionDevices.get(actionDevices.size() - 1)));
            }
        }
        return elements;
    }

    @Override
    public void handleActivityResult(int requestCode, Intent data) {
        Intent intentResult;
        ActionSp action;
        // From the scene picker, the returned sceneType becomes the action mode with display 34,
        // then this screen returns it and finishes. data must not be null here.
        if (requestCode == SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE) {
            Logger2.getLogger("RuleAddActionElementPresenter").debug("onActivityResult: scene State -----------");
            String ruleId = data.getStringExtra("sceneType");
            action = new ActionSp();
            action.setMode(ruleId);
            action.setDisplay(34);

            intentResult = new Intent();
            intentResult.putExtra("action", action);
            // The new action travels under the action extra, and finishing hands control back to
            // whoever started this screen.
            view.getActivity().setResult(Activity.RESULT_OK, intentResult);
            view.getActivity().finish();
        } else if (requestCode == SpDeviceParaValueSelectReturnDeviceBeanActivity.REQUEST_FOR_PARAVale_List_return_elem || requestCode == SpRangeChooseWheelAddActionActivity.REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL) {
            Logger2.getLogger("RuleAddActionElementPresenter").debug("onActivityResult: REQUEST_FOR_DEVICE_TRIGGER -----------");
            DevicesBeanSp deviceBean = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            action = new ActionSp();
            action.setDevice(deviceBean);
            action.setDisplay(33);

            intentResult = new Intent();
            intentResult.putExtra("action", action);
            view.getActivity().setResult(Activity.RESULT_OK, intentResult);
            view.getActivity().finish();
        } else if (requestCode == SpDeviceActionParaListActivity.REQUEST_FOR_PARAMETER_List
                || requestCode == SpDeviceHasMultiElementActivity.REQUEST_FOR_DEVICE_TRIGGER
                || requestCode == SelectExecuteRuleActivity.REQUEST_FOR_ADD_MANUAL_RULE
                || requestCode == SelectExecuteRuleActivity.REQUEST_FOR_ADD_AUTO_RULE) {
            view.getActivity().setResult(Activity.RESULT_OK, data);
            view.getActivity().finish();
        }
    }

    @Override
    public void handleElementClick(SpRuleAddElementsWrapper wrapper) {
        // Types 3, 31, 33 and 34 are exactly the device rows built by buildElements, each carrying
        // a DevicesBeanSp.
        if (wrapper.getItemType() == 3 || wrapper.getItemType() == 33 || wrapper.getItemType() == 31 || wrapper.getItemType() == 34) {// 点击设备项
            final DevicesBeanSp deviceBean = (DevicesBeanSp) wrapper.getObj();

            final String deviceId = deviceBean.getDid();
            // With several actions, if filtering leaves exactly one, it opens that action's
            // parameter list; otherwise the multi-element picker.
            if (RulesManagerSp.getInstance().getDeviceActions(deviceId).size() > 1) {
                List<ActionSp> actions = ActionSpHelper.getInstance().mergeActionParams(RulesManagerSp.getInstance().getDeviceActions(deviceId));
                if(actions.size() == 1){
                    SpDeviceActionParaListActivity.startActivityForResult(view.getActivity(), actions.get(0), deviceBean.getDeviceName());
                }else {
                    SpDeviceHasMultiElementActivity.showActivityForResult(view.getActivity(), "action", deviceId, deviceBean.getDeviceName(), SpDeviceHasMultiElementActivity.REQUEST_FOR_DEVICE_TRIGGER);
                }
            } else {
                // With at most one action the first is used, so the device must have at least one
                // action here.
                final ActionSp action = RulesManagerSp.getInstance().getDeviceActions(deviceId).get(0);
                // Several params open the parameter list for that action. A single param is edited
                // directly: an enum spec gets the value picker, and any other or missing spec gets
                // the range wheel.
                if (deviceBean.getParams().size() > 1) {
                    SpDeviceActionParaListActivity.startActivityForResult(view.getActivity(), action, deviceBean.getDeviceName());
                } else {
                    final ParamBeanSp paramBean = deviceBean.getParams().get(0);
                    if (paramBean.getSpec() != null && "enum".equals(paramBean.getSpec().getDataType())) {
                        SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(view.getActivity(), deviceBean, deviceBean.getParams().get(0), deviceBean.getDeviceName());
                    } else {
                        // Its answer is handled in handleActivityResult as a device action.
                        SpRangeChooseWheelAddActionActivity.startActivityForResult(view.getActivity(), SpRangeChooseWheelAddActionActivity.REQUEST_FOR_SET_RANGE_CHOOSE_WHEEL, deviceBean, paramBean, paramBean.getDesc());
                    }
                }
            }
        } else if (wrapper.getItemType() == 11) {
            // If notifications are enabled, the view records the notify action at once. Otherwise
            // a dialog appears whose first button does nothing and whose second opens this app's
            // details screen in system settings.
            if (NotificationManagerCompat.from(view.getActivity()).areNotificationsEnabled()) {
                view.setNotifyByMessageAction();
            } else {
                SmarthomeDialogs.showRuleNotificationDialog(view.getActivity(), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent localIntent = new Intent()
                                .setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                                .setData(Uri.fromParts("package", view.getActivity().getApplicationContext().getPackageName(), null));
                        view.getActivity().startActivity(localIntent);
                    }
                }).show();
            }
        } else if (wrapper.getItemType() == 2) {
            // The answer comes back as REQUEST_FOR_ADD_SCENE and becomes a display-34 action in
            // handleActivityResult.
            SpSelectSceneActivity.startActivityForResult(view.getActivity(), SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE, "action", 34);
        } else if (wrapper.getItemType() == 6) {
            view.showDeviceRoomDialog();
        } else if (wrapper.getItemType() == 8) {
            // The picked rules are passed straight back by handleActivityResult.
            SelectExecuteRuleActivity.startActivityForResult(view.getActivity(),
                    SelectExecuteRuleActivity.REQUEST_FOR_ADD_MANUAL_RULE, "MAUNAL", manualKey);
        } else if (wrapper.getItemType() == 9) {
            // Same flow as type 8, but for automatic rules, keyed by autoKey.
            SelectExecuteRuleActivity.startActivityForResult(view.getActivity(),
                    SelectExecuteRuleActivity.REQUEST_FOR_ADD_AUTO_RULE, "AUTO", autoKey);

        }
    }
}
