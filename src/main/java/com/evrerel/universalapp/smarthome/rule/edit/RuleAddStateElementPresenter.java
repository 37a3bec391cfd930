/*
 * Builds the list of choices shown when adding a state (condition) to a rule, and turns the user's
 * pick into a StateSp that is handed back to the calling activity. The constructor fills the
 * inherited devices field with the state-capable devices from RulesManagerSp. buildElements lays
 * out an optional scene section, then the chosen room's devices as returned by the inherited
 * filterDevices. handleElementClick opens a follow-up screen for a scene or a device.
 * handleActivityResult wraps that screen's result into a StateSp under the "state" extra, sets
 * RESULT_OK and finishes the activity.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.app.Activity;
import android.content.Intent;

import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaListActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpDeviceParaValueSelectReturnDeviceBeanActivity;
import com.evrerel.universalapp.smarthome.rule.activity.SpSelectSceneActivity;
import com.evrerel.universalapp.smarthome.rule.helper.StateSpHelper;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.util.Logger2;

import java.util.List;

public class RuleAddStateElementPresenter extends BaseRuleAddPresenter {

    public RuleAddStateElementPresenter(RuleAddView view, String scopedDeviceRoomName) {
        super(view, scopedDeviceRoomName);
        // The inherited devices list is set here, once per presenter, to the devices
        // RulesManagerSp offers for states.
        devices = RulesManagerSp.getInstance().getStateDevices();
    }

    @Override
    public List<SpRuleAddElementsWrapper> buildElements(List<String> filter, String  roomName) {
        // elements is reused on every call, so it is cleared first; because the same list object
        // is returned each time, a list taken from an earlier call shows the new rows.
        elements.clear();
        //1. 场景
        if (RulesManagerSp.getInstance().getStateModes().size() > 0 && !filter.contains("event_state")) {
            // The scene rows appear only when state modes exist and the rule has no scene state
            // yet, which addMirrorImage marks with "event_state"; clicking the type-2 row opens
            // scene selection.
            elements.add(new SpRuleAddElementsWrapper(5, null));
            elements.add(new SpRuleAddElementsWrapper(2, null));
        }

        if(elements.size()>0) {
            // The last row of the top section gets the "bottomCorner" marker; with no scene rows,
            // nothing is marked.
            elements.get(elements.size() - 1).setObj("bottomCorner");
        }

        // devices of the selected room: a single item, or a first, middle and last items
        List<DevicesBeanSp> children = filterDevices(roomName);
        // A null or empty device list adds neither the room row nor any device rows.
        if(children != null && children.size()!=0) {
            elements.add(new SpRuleAddElementsWrapper(6,roomName));
            // Example: three devices give types 31, 3, 33; two give 31 and 33, since the loop body
            // never runs; one gives 34.
            if(children.size() == 1){
                elements.add(new SpRuleAddElementsWrapper(34, children.get(0)));
            } else {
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
        // All four device row types are handled the same way, so the first, middle, last and only
        // rows behave alike.
        if(wrapper.getItemType() == 3 ||
                wrapper.getItemType() == 33 ||
                wrapper.getItemType() == 31 ||
                wrapper.getItemType() == 34) {
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) wrapper.getObj();
            String deviceId = devicesBeanSp.getDid();

            // When the device has more than one state definition, they are merged into one
            // StateSp, and its merged device is passed on with the clicked device's name.
            if (RulesManagerSp.getInstance().getDeviceStates(deviceId).size() > 1) {
                StateSp  stateSp = StateSpHelper.getInstance().mergeStateParams(RulesManagerSp.getInstance().getDeviceStates(deviceId));
                SpDeviceParaListActivity.startActivityForResult(view.getActivity(), "state", stateSp.getDevice(), devicesBeanSp.getDeviceName());
            } else {
                // With one state definition, several params open the parameter list; a single
                // param opens value selection only if its compare type is "eq", and any other type
                // opens nothing.
                if (devicesBeanSp.getParams().size() > 1) {
                    SpDeviceParaListActivity.startActivityForResult(view.getActivity(), "state", devicesBeanSp, devicesBeanSp.getDeviceName());
                } else {
                    String compareTypes = devicesBeanSp.getParams().get(0).getCompareType();
                    if ("eq".equals(compareTypes))
                        SpDeviceParaValueSelectReturnDeviceBeanActivity.startActivityForResult(view.getActivity(), devicesBeanSp, devicesBeanSp.getParams().get(0), devicesBeanSp.getDeviceName());
                }
            }

        } else if(wrapper.getItemType() == 2){
            // Type 22 is the scene state that the edit presenter's addMirrorImage maps to
            // "event_state".
            SpSelectSceneActivity.startActivityForResult(view.getActivity(), SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE, "state", 22);
        } else if(wrapper.getItemType() == 6){
            view.showDeviceRoomDialog();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == SpSelectSceneActivity.REQUEST_FOR_ADD_SCENE) {
            Logger2.getLogger("RuleAddStaterElementPresenter").info("onActivityResult: scene State -----------");
            String mode = data.getStringExtra("sceneType");
            StateSp stateBean = new StateSp(mode);
            Intent intent = new Intent();
            intent.putExtra("state", stateBean);
            view.getActivity().setResult(Activity.RESULT_OK, intent);
            view.getActivity().finish();

        } else if (requestCode == SpDeviceParaListActivity.REQUEST_FOR_PARAMETER_List || requestCode == SpDeviceParaValueSelectReturnDeviceBeanActivity.REQUEST_FOR_PARAVale_List_return_elem) {
            Logger2.getLogger("RuleAddStaterElementPresenter").info("onActivityResult: REQUEST_FOR_DEVICE_TRIGGER -----------");
            // Both device screens return the edited device under "devicesBeanSp"; type 23 is the
            // state whose device id addMirrorImage records.
            DevicesBeanSp devicesBeanSp = (DevicesBeanSp) data.getSerializableExtra("devicesBeanSp");
            StateSp stateBean = new StateSp();
            stateBean.setDevice(devicesBeanSp);
            stateBean.setType(23);
            Intent intent = new Intent();
            intent.putExtra("state", stateBean);
            view.getActivity().setResult(Activity.RESULT_OK, intent);
            view.getActivity().finish();
        }
    }
}
