package com.evrerel.universalapp.smarthome.rule.model;

import java.util.List;

/**
 * Several devices of a recommended rule's action template, shown as one foldable group.
 */
public class RecommendActionDeviceCategory {
    private List<ActionSp> actionSpList;
    private String operateDesc;
    private boolean fold;

    public int getDeviceNum() {
        return actionSpList == null ? 0 : actionSpList.size();
    }

    /**
     * The devices of the group that stay in the rule.
     */
    public int getSelectNum() {
        int n = 0;
        if (actionSpList != null) {
            for (ActionSp a : actionSpList) {
                if (!a.isNotChecked()) {
                    n++;
                }
            }
        }
        return n;
    }

    public List<ActionSp> getActionSpList() {
        return actionSpList;
    }

    public void setActionSpList(List<ActionSp> actionSpList) {
        this.actionSpList = actionSpList;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
