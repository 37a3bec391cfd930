package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleLog;
import java.io.Serializable;
import java.util.List;

/**
 * Answer to the rule record query: one page of records.
 */
public class SpWrapperRuleLogEntity extends SmBaseEntity {

    private Page data;

    public Page getData() {
        return data;
    }

    public void setData(Page data) {
        this.data = data;
    }

    /**
     * One page of rule records.
     */
    public static class Page implements Serializable {
        private List<RuleLog> list;

        public List<RuleLog> getList() {
            return list;
        }

        public void setList(List<RuleLog> list) {
            this.list = list;
        }
    }
}
