/*
 * Builds rule rows for one device key. Only visible local rules that isDeviceTrigger matches to
 * key are shown, grouped manual first and auto second, each after a type-2 label row. Because
 * allowsAdd is false, no type-1 row is appended, and an empty result becomes a single type-12 row.
 * openEditor ignores key and opens the plain editor.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleRuleProvider implements RuleItemProvider {
    /**
     * key selects the shown rows through getMatchingRules; type selects what getRules returns.
     */
    public String key;
    public int type;

    public SingleRuleProvider(String key, int type) {
        this.key = key;
        this.type = type;
    }

    @Override
    public List<SpRuleBeanWrapper> buildItems() {
        List<SpRuleBeanWrapper> results = new ArrayList<>();
        List<SpRuleBeanWrapper> manuals = new ArrayList<>();
        List<SpRuleBeanWrapper> autos = new ArrayList<>();
        // getMatchingRules runs a fresh scan on each call, so the rules are filtered twice here.
        // Example: two manual matches and one auto match give [manual label, 4, 4, auto label, 0].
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
            // With allowsAdd fixed to false, this always yields the type-12 row, so the returned
            // list is never empty.
            results.add(allowsAdd() ? new SpRuleBeanWrapper(11) : new SpRuleBeanWrapper(12));
        }
        return results;
    }

    /**
     * Fixed to false; this also decides which empty-state row buildItems adds.
     */
    public boolean allowsAdd() {
        return false;
    }

    @Override
    public void openEditor(Context context) {
        SpRuleEditActivity.showActivity(context);
    }

    @Override
    public List<RuleSp> getRules() {
        List<RuleSp> rules = new ArrayList<>();
        for (RuleSp rule : RulesManagerSp.getInstance().getRecommendedRuleList()) {
            // This filters all rules by trigger type, whereas the rows come from the visible local rules
            // filtered by key.
            if (CronFormatter.getInstance().hasProduct(rule.getTriggers(), type)) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * Returns a new list on each call, in the order of the visible local rules. An empty list
     * means no rule's triggers match key.
     */
    public List<RuleSp> getMatchingRules() {
        List<RuleSp> resultRules = new ArrayList<>();
        for (RuleSp rule : RulesManagerSp.getInstance().getVisibleLocalRules()) {
            if (CronFormatter.getInstance().isDeviceTrigger(rule.getTriggers(), key)) {
                resultRules.add(rule);
            }
        }
        return resultRules;
    }
}
