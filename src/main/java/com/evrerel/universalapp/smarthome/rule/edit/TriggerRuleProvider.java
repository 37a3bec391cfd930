/*
 * Builds rule rows for one device trigger value. A visible local rule is kept when
 * isTriggerRelatedToValue matches it to key, deviceId, actionName and paramValue. Kept rules are
 * grouped manual first and auto second under type-2 label rows, followed by a type-1 row.
 * openEditor prefills the editor with a trigger built from the same four values when
 * RulesManagerSp can build one, and getRules offers no rules.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides trigger rule items
 */
public class TriggerRuleProvider implements RuleItemProvider {
    /**
     * key, deviceId, actionName and paramValue together decide both which rules match and the
     * trigger that prefills the editor.
     */
    public String key;
    public String paramValue;
    public int type;
    public String actionName;
    public String deviceId;

    public TriggerRuleProvider(String key, int type, String deviceId, String actionName, String paramValue) {
        this.key = key;
        this.type = type;
        this.deviceId = deviceId;
        this.actionName = actionName;
        this.paramValue = paramValue;
    }

    @Override
    public List<SpRuleBeanWrapper> buildItems() {
        List<SpRuleBeanWrapper> results = new ArrayList<>();
        List<SpRuleBeanWrapper> manuals = new ArrayList<>();
        List<SpRuleBeanWrapper> autos = new ArrayList<>();
        // getMatchingRules rescans on each call, so the rules are filtered twice. Example: one
        // manual match and no auto match give [manual label, 4, type 1]; the auto label is skipped
        // because its group is empty.
        if (getMatchingRules().size() > 0) {
            for (RuleSp rule : getMatchingRules()) {
                if (rule.getTriggers().isManualTrigger()) {
                    manuals.add(new SpRuleBeanWrapper(4, rule));
                } else {
                    autos.add(new SpRuleBeanWrapper(0, rule));
                }
            }
            if (manuals.size() > 0) {
                results.add(new SpRuleBeanWrapper(2, SmartHomeDeviceUtil.getStringResource(R.string.hardware_my_rule_manual)));
                results.addAll(manuals);
            }
            if (autos.size() > 0) {
                results.add(new SpRuleBeanWrapper(2, SmartHomeDeviceUtil.getStringResource(R.string.hardware_my_rule_auto)));
                results.addAll(autos);
            }
            if (allowsAdd()) {
                results.add(new SpRuleBeanWrapper(1));
            }
        } else {
            // allowsAdd is fixed to true, so having no matches yields a single type-11 row rather
            // than an empty list.
            if (allowsAdd()) {
                results.add(new SpRuleBeanWrapper(11));
            }
        }
        return results;
    }

    @Override
    public void openEditor(Context context) {
        // When RulesManagerSp cannot build a trigger from these values, the editor opens without
        // one.
        TriggerSp trigger = RulesManagerSp.getInstance().buildDeviceTrigger(key, deviceId, actionName, paramValue);
        if (trigger != null) {
            SpRuleEditActivity.showActivity(context, trigger);
        } else {
            SpRuleEditActivity.showActivity(context);
        }
    }

    @Override
    public List<RuleSp> getRules() {
        // Returns a new empty list on each call; this provider contributes no extra rules.
        return new ArrayList<>();
    }

    public boolean allowsAdd() {
        return true;
    }

    /**
     * Scans every visible local rule on each call and returns a new list in their order.
     */
    public List<RuleSp> getMatchingRules() {
        List<RuleSp> resultRules = new ArrayList<>();
        for (RuleSp rule : RulesManagerSp.getInstance().getVisibleLocalRules()) {
            if (CronFormatter.getInstance().isTriggerRelatedToValue(rule.getTriggers(), key, deviceId, actionName, paramValue)) {
                resultRules.add(rule);
            }
        }
        return resultRules;
    }
}
