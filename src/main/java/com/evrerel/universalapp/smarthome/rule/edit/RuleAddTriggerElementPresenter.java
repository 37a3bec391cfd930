/*
 * Builds the list of choices shown when adding a trigger to a rule, and turns the user's pick into
 * a TriggerSp that is handed back to the calling activity under the "trigger" extra. The
 * constructor fills the inherited devices field with the trigger-capable devices. buildElements
 * lays out fixed rows (type 5, manual, timer and scene) followed by the chosen room's devices.
 * handleElementClick either returns a manual trigger at once or opens a timer, scene or device
 * screen. handleActivityResult turns that screen's result into a typed TriggerSp and finishes the
 * activity.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.app.Activity;
import android.content.Intent;

import com.evrerel.universalapp.smarthome.rule.activity.SpAddTimerStartActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class RuleAddTriggerElementPresenter extends BaseRuleAddPresenter {

    public RuleAddTriggerElementPresenter(RuleAddView view, String scopedDeviceRoomName) {
        super(view, scopedDeviceRoomName);
        // The inherited devices list is set here to the devices RulesManagerSp offers for
        // triggers.
        devices = RulesManagerSp.getInstance().getTriggerDevices();
    }


    @Override
    public List<SpRuleAddElementsWrapper> buildElements(List<String> filter, String roomName) {
        // elements is cleared and refilled on each call and returned as the same object.
        elements.clear();
        // Unlike the state presenter, the type-5 row is always added here, so the top section is
        // never empty.
        elements.add(new SpRuleAddElementsWrapper(5, null));

        //添加手动
        if (!filter.contains("event_manual") && !filter.contains("manuals")) {
            // The manual row is left out when the rule already has a manual trigger
            // ("event_manual") or an action of display 36 ("manuals"); addMirrorImage produces
            // both keys.
            elements.add(new SpRuleAddElementsWrapper(7, null));
        }

        // The timer row (type 1) is added on every path; the scene row (type 2) only when trigger
        // modes exist and no scene trigger is in the filter.
        if (RulesManagerSp.getInstance().getTriggerModes().size() > 0) {

            if (!filter.contains("event_state")) {
                elements.add(new SpRuleAddElementsWrapper(1, null));
                elements.add(new SpRuleAddElementsWrapper(2, null));
            } else {
                elements.add(new SpRuleAddElementsWrapper(1, null));
            }
        } else {
            elements.add(new SpRuleAddElementsWrapper(1, null));
        }

        if(elements.size()>0) {
            // Example: with an empty filter and trigger modes present, the rows are 5, 7, 1, 2,
            // and the type-2 row gets "bottomCorner"; with "event_state" filtered out, the type-1
            // row gets it.
            elements.get(elements.size() - 1).setObj("bottomCorner");
        }
        // devices of the selected room: a single item, or a first, middle and last items
        List<DevicesBeanSp> children = filterDevices(roomName);
        // Device rows follow the same single or first/middle/last scheme as the state presenter,
        // headed by a type-6 row that carries the room name.
        if(children!=null&&children.size()!=0) {
            elements.add(new SpRuleAddElementsWrapper(6,roomName));
            if(children.size() == 1){
                elements.add(new SpRuleAddElementsWrapper(34, children.get(0)));
            }else {
                elements.add(new SpRuleAddElementsWrapper(31, children.get(0)));
                for(int i=1;i<children.size()-1;i++)
                {
                    elements.add(new SpRuleAddElementsWrapper(3, children.get(i)));
                }
                elements.add(new SpRuleAddElementsWrapper(33, children.get(children.size()-1)));
            }
        }
        return elements;
    }


    @Override
    public void handleElementClick(SpRuleAddElementsWrapper wrapper) {

        if (wrapper.getItemType() == 3 ||
                wrapper.getItemType() == 33 ||
                wrapper.getItemType() == 31 ||
                wrapper.getItemType() == 34) {
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) wrapper.getObj();
            String deviceId = devicesBeanSp.getDid();

            // Several trigger definitions for one device are merged by CronFormatter into one
            // TriggerSp, and its merged device is shown in the parameter list.
            if (RulesManagerSp.getInstance().getDeviceTriggers(deviceId).size() > 1) {
                TriggerSp triggerBeanSp = CronFormatter.getInstance().mergeTriggerParams(RulesManagerSp.getInstance().getDeviceTriggers(deviceId));
                SpDeviceParaListActivity.startActivityForResult(view.getActivity(), "trigger", triggerBeanSp.getDevice(), devicesBeanSp.getDeviceName());
            } else {
                // With one trigger definition, several params open the parameter list; a single
                // "eq" param opens value selection, and any other compare type opens nothing.
                if (devicesBeanSp.getParams().size() > 1) {
                    SpDeviceParaListActivity.startActivityForResult(view.getActivity(), "trigger", devicesBeanSp, devicesBeanSp.getDeviceName());
                } else {
                    String compareTypes = devicesBeanSp.getParams().get(0).getCompareType();
                    if ("eq".equals(compareTypes)) {
                        SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(view.getActivity(), devicesBeanSp, devicesBeanSp.getParams().get(0), devicesBeanSp.getDeviceName());
                    }

                }
            }

        } else if (wrapper.getItemType() == 1) {
            // The result is read as a timer in handleActivityResult.
            SpAddTimerStartActivity.showActivity(view.getActivity(), SpAddTimerStartActivity.REQUEST_FOR_TIMER_START);
        } else if (wrapper.getItemType() == 2) {
            // Type 12 is the scene trigger, which the edit presenter's addMirrorImage maps to "event_state".
            SpSelectSceneActivity.startActivityForResult(view.getActivity(), SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE, "trigger", 12);
        }else if (wrapper.getItemType() == 7) {
            // A manual trigger needs no further screen, so it is returned at once. Type 13 maps to
            // "event_manual" in the edit presenter's addMirrorImage.
            TriggerSp triggerBeanSp = new TriggerSp();
            triggerBeanSp.setManual("manual");
            triggerBeanSp.setType(13);
            Intent intent = new Intent();
            intent.putExtra("trigger", triggerBeanSp);
            view.getActivity().setResult(Activity.RESULT_OK, intent);
            view.getActivity().finish();
        } else if(wrapper.getItemType() == 6){
            view.showDeviceRoomDialog();
        }
    }


    @Override
    public void handleActivityResult(int requestCode, Intent data) {
        // The TriggerSp is created before the branches, and every request code, matched or not,
        // ends in RESULT_OK and finish; for an unmatched code, none of the branches below sets
        // anything on it.
        TriggerSp triggerBeanSp = new TriggerSp();
        if (requestCode == SpAddTimerStartActivity.REQUEST_FOR_TIMER_START) {
            // The timer screen returns its schedule string under the "corn" extra; type 11 marks a
            // timer trigger, for which addMirrorImage records nothing.
            String corn = data.getStringExtra("corn");
            triggerBeanSp.setTimer(corn);
            triggerBeanSp.setType(11);

        } else if (requestCode == SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE) {
            Logger2.getLogger("RuleAddTriggerElementPresenter").info("onActivityResult: scene State -----------");
            // The chosen scene's "sceneType" extra becomes the trigger's mode.
            String mode = data.getStringExtra("sceneType");
            triggerBeanSp.setMode(mode);
            triggerBeanSp.setType(12);
        } else if(requestCode == SpDeviceParaListActivity.REQUEST_FOR_PARAMETER_List || requestCode == SpDeviceParaValueSelectReturnDeviceBeanActivity.REQUEST_FOR_PARAVale_List_return_elem) {
            Logger2.getLogger("RuleAddTriggerElementPresenter").info("onActivityResult: REQUEST_FOR_DEVICE_TRIGGER -----------");
            // Both device screens return the edited device under "devicesBeanSp".
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            triggerBeanSp.setDevice(devicesBeanSp);
            // Type 14 makes the edit presenter's addMirrorImage read this device's id.
            triggerBeanSp.setType(14);

        }
        Intent intent = new Intent();
        intent.putExtra("trigger", triggerBeanSp);
        view.getActivity().setResult(Activity.RESULT_OK, intent);
        view.getActivity().finish();
    }
}
