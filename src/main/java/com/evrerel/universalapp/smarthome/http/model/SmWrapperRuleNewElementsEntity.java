package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.ActionsSp;
import com.evrerel.universalapp.smarthome.rule.model.StatesSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;

/**
 * Answer to the rule conditions query: what may trigger a rule, the states it may test and the actions it may take.
 */
public class SmWrapperRuleNewElementsEntity extends SmBaseEntity {

    private TriggersSp triggers;
    private StatesSp states;
    private ActionsSp actions;

    public TriggersSp getTriggers() {
        return triggers;
    }

    public void setTriggers(TriggersSp triggers) {
        this.triggers = triggers;
    }

    public StatesSp getStates() {
        return states;
    }

    public void setStates(StatesSp states) {
        this.states = states;
    }

    public ActionsSp getActions() {
        return actions;
    }

    public void setActions(ActionsSp actions) {
        this.actions = actions;
    }
}
