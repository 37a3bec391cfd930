/*
 * View callback that receives a list of rule log entries to display.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;

import java.util.List;

/**
 * 功能描述：规则日志View
 */
public interface RuleLogView {

    void updateRuleLogList(List<RuleLogWrapper> logs);

}
