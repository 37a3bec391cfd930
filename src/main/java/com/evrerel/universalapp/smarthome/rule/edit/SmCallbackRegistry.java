package com.evrerel.universalapp.smarthome.rule.edit;

import com.evrerel.universalapp.base.listener.SmCallBackListener;

/**
 * Loads the rule log: the first page (pull to refresh) and the next pages, each reporting to the
 * given {@link SmCallBackListener} (null: only the view is updated).
 */

public interface SmCallbackRegistry {
    void loadRuleLogs(SmCallBackListener listener);

    void loadMoreRuleLogs(SmCallBackListener listener);
}
