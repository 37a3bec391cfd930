package com.evrerel.universalapp.smarthome.rulecore.manager;

import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;

/**
 * The recommended rules as the recommendation pages use them: refreshing them from the cloud,
 * finding one, and creating a rule from it (through RulesManagerSp).
 */
public class RuleManager {
    public static volatile RuleManager instance;

    public static RuleManager getInstance() {
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reloads the recommended rules. RulesManagerSp reports a failed load as the text "failure",
     * which goes to onFailure here.
     */
    public void refreshRules(final RuleCallback callback) {
        RulesManagerSp.getInstance().loadRecommendRules(new RulesManagerSp.RuleStringCallback() {
            @Override
            public String onSuccess(String succMsg) {
                if (callback != null) {
                    return "failure".equals(succMsg) ? callback.onFailure(succMsg) : callback.onSuccess(succMsg);
                }
                return null;
            }

            @Override
            public String onFailure(String merrorgeMsg) {
                return callback == null ? null : callback.onFailure(merrorgeMsg);
            }
        });
    }

    /**
     * A copy of the recommended rule with this id, or null; editing it leaves the list as it was.
     */
    public RuleSp getRuleById(int ruleId) {
        return RulesManagerSp.getInstance().getRuleCopy(ruleId);
    }

    public void createRule(RuleSpMirrorImage rule, final RuleCallback callback) {
        RulesManagerSp.getInstance().createRule(rule, new RulesManagerSp.RuleStringCallback() {
            @Override
            public String onSuccess(String succMsg) {
                return callback == null ? null : callback.onSuccess(succMsg);
            }

            @Override
            public String onFailure(String merrorgeMsg) {
                return callback == null ? null : callback.onFailure(merrorgeMsg);
            }
        });
    }

    public interface RuleCallback {
        String onSuccess(String source);

        String onFailure(String error);
    }
}
