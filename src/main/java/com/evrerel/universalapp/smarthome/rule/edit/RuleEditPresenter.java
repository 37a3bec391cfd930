/*
 * Backs the rule edit screen: it deletes, updates or re-creates rules through RuleApi and
 * RulesManagerSp, and builds the filter list that keeps used items out of the add screens.
 * addMirrorImage fills filterIds with keys and device ids taken from the rule being edited, and
 * getRuleNames hands that list out; the keys match those that buildElements in the add presenters
 * checks. setLoading records whether a saved rule must also be removed from the family, which
 * hasChanges reports and updateMirrorName acts on. After a successful delete, update or create, a
 * GetRuleList event is posted on EventBus and the screen is closed.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http2extension.RequestExtra;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.process.DeviceDescProcessor;
import com.evrerel.universalapp.smarthome.rule.process.ProcessChain;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RuleEditPresenter implements RuleEditView {

    /**
     * Stays null until addMirrorImage runs, so getRuleNames returns null before that.
     */
    public ArrayList<String> filterIds;
    /**
     * Set only by setLoading; hasChanges returns it, and updateMirrorName checks it after a
     * successful create.
     */
    public boolean needFamilySync;
    public RuleActivityView view;

    public RuleEditPresenter(RuleActivityView ruleEditView) {
        this.view = ruleEditView;
    }

    @Override
    public ArrayList<String> getRuleNames() {
        return filterIds;
    }

    @Override
    public void deleteRule(RuleSp ruleBeanSp) {
        // The tag names the rule's path on the server and is passed to ResponseObserver with the
        // request.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rules/" + ruleBeanSp.getId())
                .build();
        // The request runs on the io scheduler, and its result is delivered on the main thread, so
        // the view can be touched in the callbacks.
        RetrofitManager.getInstance().createService(RuleApi.class)
                .deleteRule(ruleBeanSp.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity response, String header) {
                        // Posting GetRuleList with null arguments asks subscribers to reload the
                        // rule list before this screen closes.
                        EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestExtra()));
                        ToastUtil2.showInfo(ResourceUtil.getString(R.string.hardware_delete_rule_success));
                        view.finishActivity();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The error overrides only delegate to ResponseObserver, so on failure no
                        // event is posted and the screen stays open.
                        super.onError(throwable);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }
                });

    }

    @Override
    public void setLoading(boolean needSync) {
        needFamilySync = needSync;
    }

    // Collects the keys and device ids already used by the rule, so they can be left out of the add lists
    @Override
    public void addMirrorImage(RuleSpMirrorImage mirrorImage) {
        // The same list is reused, so a reference already handed out by getRuleNames sees the new
        // contents.
        if(filterIds == null){
            // Example: a scene trigger (type 12) and a scene state (type 22) add "event_state"
            // twice, since no key other than "manuals" is checked for duplicates.
            filterIds = new ArrayList<>();
        }else{
            filterIds.clear();
        }
        if (mirrorImage.getTrigger() != null) {
            // Only trigger types 12, 13 and 14 add an entry; any other type, such as the timer
            // type 11, adds nothing.
            if (mirrorImage.getTrigger().getType() == 12) {
                filterIds.add("event_state");
            }else if(mirrorImage.getTrigger().getType() == 13){
                filterIds.add("event_manual");
            } else if (mirrorImage.getTrigger().getType() == 14) {
                String deviceId = mirrorImage.getTrigger().getDevice().getDid();
                // A null or empty device id is skipped, so a device without an id is never
                // filtered out.
                if (!TextUtils.isEmpty(deviceId))
                    filterIds.add(deviceId);
            }
        }
        if (mirrorImage.getStateList() != null && mirrorImage.getStateList().size() > 0) {
            for (StateSp stateBeanSp : mirrorImage.getStateList()) {
                // Both checks run for every state, but a state has a single type, so it adds at
                // most one entry.
                if (stateBeanSp.getType() == 22) {
                    filterIds.add("event_state");
                }
                if (stateBeanSp.getType() == 23) {
                    String deviceId = stateBeanSp.getDevice().getDid();
                    if (!TextUtils.isEmpty(deviceId))
                        filterIds.add(deviceId);
                }
            }
        }
        if (mirrorImage.getActionList() != null && mirrorImage.getActionList().size() > 0) {
            for (ActionSp actionBeanSp : mirrorImage.getActionList()) {
                // Actions are matched on getDisplay, not getType: 31 adds the notification key, 34
                // "event_state", 33 the device id and 36 "manuals".
                if (actionBeanSp.getDisplay() == 31) {
                    filterIds.add("element_notification");
                } else if (actionBeanSp.getDisplay() == 34) {
                    filterIds.add("event_state");
                } else if (actionBeanSp.getDisplay() == 33) {
                    String deviceId = actionBeanSp.getDevice().getDid();
                    if (!TextUtils.isEmpty(deviceId))
                        filterIds.add(deviceId);
                }else if (actionBeanSp.getDisplay() == 36){
                    // "manuals" is added once, however many display-36 actions there are.
                    if (!filterIds.contains("manuals"))
                        filterIds.add("manuals");
                }
            }
        }
    }

    @Override
    public boolean hasChanges() {
        return needFamilySync;
    }

    @Override
    public void updateMirrorName(RuleSpMirrorImage mirrorImage, final int ruleId, String name) {
        // The progress is shown before the request and hidden in both callbacks.
        view.showProgress(ResourceUtil.getString(R.string.hardware_sp_recommend_rule_saving));
        mirrorImage.setName(name);
        // The rule is saved through createRule, which makes a new rule from the mirror image with
        // the new name; the ruleId argument is used only for the family removal below.
        RulesManagerSp.getInstance().createRule(mirrorImage, new RulesManagerSp.RuleStringCallback() {
            @Override
            public String onFailure(String reason) {
                Logger2.getLogger("RuleEditPresenter").error("create rule failed!");
                view.hideProgress();
                return null;
            }

            @Override
            public String onSuccess(String value) {
                Logger2.getLogger("RuleEditPresenter").info("create rule success!");
                view.hideProgress();
                view.finishActivity();
                EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestExtra()));
                ToastUtil2.showSuccessToastRes(view.getActivity(), R.string.hardware_add_rule_success, 0);


                // The removal runs only after the create succeeds, so a failed save leaves the
                // family list unchanged.
                if (needFamilySync) {
                    removeRuleFromFamily(ruleId);
                }
                return null;
            }
        });
    }

    @Override
    public void updateMirrorImage(RuleSpMirrorImage mirrorImage, final int ruleId, String name) {
        view.showProgress(ResourceUtil.getString(R.string.hardware_sp_recommend_rule_saving));
        mirrorImage.setName(name);

        // The mirror image is sent as JSON from toRuleCreateString(false) to updateRule for the
        // given ruleId.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/rules/" + ruleId)
                .build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .updateRule(ruleId, RequestBody.create(MediaType.parse("application/json"), mirrorImage.toRuleCreateString(false)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(true, tag) {
                    @Override
                    public void onSuccess(SmBaseEntity response, String header) {
                        view.hideProgress();
                        view.finishActivity();
                        ToastUtil2.showSuccessToastRes(view.getActivity(), R.string.hardware_update_rule_success, 0);
                        EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.GetRuleList(null, null, new RequestExtra()));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // On failure the progress is hidden and a toast is shown, but the screen
                        // stays open; onError is not overridden here.
                        super.onFailed(errorCode, message);
                        view.hideProgress();
                        ToastUtil2.showInfo(ResourceUtil.getString(R.string.hardware_sp_rule_edit_update_failed));
                    }
                });


    }

    @Override
    public void showAction(ActionSp actionSp) {
        // The action goes through a chain with one DeviceDescProcessor, and nothing is returned to
        // the caller.
        new ProcessChain()
                .setValue(actionSp)
                .addProcessor(new DeviceDescProcessor())
                .run();
    }

    public void removeRuleFromFamily(int ruleId) {
        // The rule is dropped from the local copy first, then the server is told to ignore it.
        RulesManagerSp.getInstance().removeRuleById(ruleId);

        JSONArray ruleIdList = new JSONArray();
        ruleIdList.add(ruleId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ruleIdList", ruleIdList);
        // Example: ruleId 42 gives the body {"ruleIdList":[42]}.
        String jsonStr = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        // The null callback means no result is handled, and the family update event is posted
        // without waiting for the request.
        RulesManagerSp.getInstance().ignoreRules(body, null);
        EventBus.getDefault().post(new SmartHomeDeviceEventRepertories.UpdateFamilyRuleList(null, null, new RequestExtra()));
    }


}
