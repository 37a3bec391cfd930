/*
 * Supplies rule list rows, opens a rule editor, and gives a separate rule list.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.content.Context;

import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;

import java.util.List;

public interface RuleItemProvider {
    List<SpRuleBeanWrapper> buildItems();

    void openEditor(Context context);

    List<RuleSp> getRules();
}
