/*
 * Turns the visible local rules from RulesManagerSp into list rows, opens the plain rule editor,
 * and supplies a rule list from the same manager. buildItems groups rules by whether their trigger
 * is manual, emits each non-empty group after a type-2 label row, and appends a type-1 row because
 * allowsAdd is true. With no visible rules it returns only a type-11 row.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every visible local rule with no filtering, split into manual and auto sections.
 */
public class AllRuleProvider implements RuleItemProvider {
    @Override
    public List<SpRuleBeanWrapper> buildItems() {
        // Example: rules A (auto), B (manual), C (auto) give [manual label, B as 4, auto label, A
        // as 0, C as 0, type 1]. Manual rows always precede auto rows, and each group keeps the
        // source order.
        List<SpRuleBeanWrapper> results = new ArrayList<>();
        List<SpRuleBeanWrapper> manuals = new ArrayList<>();
        List<SpRuleBeanWrapper> autos = new ArrayList<>();
        // The visible local rules are read twice, once for the size check and once for the loop.
        if (RulesManagerSp.getInstance().getVisibleLocalRules().size() > 0) {
            for (RuleSp rule : RulesManagerSp.getInstance().getVisibleLocalRules()) {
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
            // With no visible rules the result is just the type-11 row, or an empty list if
            // allowsAdd returned false.
            if (allowsAdd()) {
                results.add(new SpRuleBeanWrapper(11));
            }
        }
        return results;
    }

    @Override
    public void openEditor(Context context) {
        SpRuleEditActivity.showActivity(context);
    }

    @Override
    public List<RuleSp> getRules() {
        // This returns the recommended rules, not the local ones shown as rows.
        return RulesManagerSp.getInstance().getRecommendedRuleList();
    }

    /**
     * Fixed to true here, so the trailing type-1 row and the empty-state type-11 row are both
     * added.
     */
    public boolean allowsAdd() {
        return true;
    }
}
