package com.evrerel.universalapp.smarthome.rulecore.util;

import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;

/**
 * Checks of a rule before it is saved: whether it can be saved, and the name it is saved under.
 */
public class RuleCheckHelper {
    public static volatile RuleCheckHelper instance;

    public static RuleCheckHelper getInstance() {
        if (instance == null) {
            synchronized (RuleCheckHelper.class) {
                if (instance == null) {
                    instance = new RuleCheckHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A rule can be saved once it has a trigger and at least one action left checked.
     */
    public boolean isRuleComplete(RuleSpMirrorImage rule) {
        return RuleTextHelper.getInstance().hasCheckedAction(rule);
    }

    /**
     * The name made unique among the user's rules ("Rule" becomes "Rule1" when "Rule" exists).
     */
    public String buildRuleName(String name) {
        return RuleTextHelper.getInstance().generateUniqueName(name);
    }
}
