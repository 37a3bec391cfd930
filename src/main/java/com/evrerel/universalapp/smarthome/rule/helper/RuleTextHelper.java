/*
 * Singleton helper for rule text. It locates placeholders, maps panel states and scene mode codes
 * to localized names, checks rule text for a substring and whether a rule has any checked action.
 * Its naming methods work on trailing numbers against RulesManagerSp's visible local rules. They
 * split a number off a name, detect duplicates, and build the next free name such as "Scene6".
 */
package com.evrerel.universalapp.smarthome.rule.helper;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleTextHelper {

    public static volatile RuleTextHelper instance;

    public static RuleTextHelper getInstance() {
        if (instance == null) {
            synchronized (RuleTextHelper.class) {
                if (instance == null) {
                    instance = new RuleTextHelper();
                }
            }
        }
        return instance;
    }

    // Position right after the index-th '%' in s, or 1 if there are fewer.
    public int findPlaceholderPosition(String s, int index) {
        int count = 0;
        int p = 1;
        char[] array = s.toCharArray();
        // Example: "a%b%c" with index 2 reaches count 2 at i = 3 and returns 4. An empty string
        // returns 1.
        for (int i = 0; i < array.length; ++i) {
            char c = array[i];
            if (c == '%') {
                ++count;
            }
            if (count == index) {
                p = i + 1;
                break;
            }
        }
        return p;
    }

    /**
     * 1 maps to the open text and 2 to the close text; any other value gives "".
     */
    public String getPanelStateText(int payLoadState) {
        String desc = "";
        if (payLoadState == 1) {
            desc = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_panel_open);
        } else if (payLoadState == 2) {
            desc = AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_panel_close);
        }
        return desc;
    }

    /**
     * Unknown codes, including null, are returned as they are rather than translated.
     */
    public String getModeName(String mode) {
        if ("AWAY".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_away);
        } else if ("GETUP".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_getup);
        } else if ("HOME".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_home);
        } else if ("SLEEP".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_sleep);
        } else if ("MEETING".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_meeting);
        } else if ("MOVIE".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_movie);
        } else if ("EATING".equals(mode)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_rule_eating);
        } else {
            return mode;
        }
    }

    public boolean ruleContains(RuleSp rule, String subString) {
        // Builds the rule's create string through its mirror image and searches it as plain text.
        String ruleString = new RuleSpMirrorImage(rule).toRuleCreateString(false);
        return ruleString.contains(subString);
    }

    /**
     * True only when there is a trigger and at least one listed action not marked as unchecked.
     */
    public boolean hasCheckedAction(RuleSpMirrorImage mirrorImage) {
        // 任何一个动作
        if (mirrorImage.getTrigger() != null && mirrorImage.getActionList() != null && mirrorImage.getActionList().size() > 0) {
            for (ActionSp actionSp : mirrorImage.getActionList()) {
                if (!actionSp.isNotChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the digits at the end of name: "Rule12" gives 12, "Rule" gives 0. A digit run too
     * large for an int makes parseInt throw NumberFormatException.
     */
    public int parseTrailingNumber(final String name) {
        int number = 0;
        String patternString = "(\\d+)$";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(name);
        if (matcher.find()) {
            number = Integer.parseInt(matcher.group());
        }
        return number;
    }


    /**
     * Ignores the rule with ruleId, so a rule can keep its own name on edit. Passing an id no rule
     * has checks all visible local rules.
     */
    public boolean hasDuplicateName(String inputName, int ruleId) {
        List<RuleSp> collection = RulesManagerSp.getInstance().getVisibleLocalRules();
        for (RuleSp ru : collection) {
            if (inputName.equals(ru.getName()) && ru.getId() != ruleId) {
                return true;
            }
        }
        return false;
    }

    /**
     * "Rule12" becomes "Rule"; a name without trailing digits is unchanged.
     */
    public String stripTrailingNumber(final String name) {
        String patternString = "(\\d+)$";
        return name.replaceAll(patternString,"");
    }


    // Appends the next free trailing number when rules with the same base name exist.
    public String generateUniqueName(String inputName) {
        List<RuleSp> collection = RulesManagerSp.getInstance().getVisibleLocalRules();
        int result = 0;
        boolean found = false;
        // Each rule name must be non-null. Names are compared after their trailing digits are
        // stripped, so an input that itself ends in digits matches only names with that digit-free
        // stem.
        for (RuleSp ru : collection) {
            if (inputName.equals(stripTrailingNumber(ru.getName()))) {
                found = true;
                int n = parseTrailingNumber(ru.getName());
                if (n > result) {
                    result = n;
                }
            }
        }
        // Given rules "Scene", "Scene2" and "Scene5", input "Scene" gives "Scene6". With only
        // "Scene" it gives "Scene1", and with no match it stays "Scene".
        String generated = result == 0 ?
                (found ? inputName + 1 : inputName)
                : inputName + (result + 1);
        return generated;
    }


}
