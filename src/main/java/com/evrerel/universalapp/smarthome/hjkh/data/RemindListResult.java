package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The reminders of a camera: all of them, or split into the ongoing and the overdue ones.
 */
public class RemindListResult extends InnerBaseResult {
    private int total;
    private List<RemindTrialResult.Remind> remindList;
    private List<RemindTrialResult.Remind> onGoingRemindList;
    private List<RemindTrialResult.Remind> overDueRemindList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RemindTrialResult.Remind> getRemindList() {
        return remindList;
    }

    public void setRemindList(List<RemindTrialResult.Remind> remindList) {
        this.remindList = remindList;
    }

    public List<RemindTrialResult.Remind> getOnGoingRemindList() {
        return onGoingRemindList;
    }

    public void setOnGoingRemindList(List<RemindTrialResult.Remind> onGoingRemindList) {
        this.onGoingRemindList = onGoingRemindList;
    }

    public List<RemindTrialResult.Remind> getOverDueRemindList() {
        return overDueRemindList;
    }

    public void setOverDueRemindList(List<RemindTrialResult.Remind> overDueRemindList) {
        this.overDueRemindList = overDueRemindList;
    }
}
