package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders of a camera for the voice message list, ongoing and overdue.
 */
public class VoiceMsgModel {
    private List<ReminderMsgModel> onGoingVoiceMsg = new ArrayList<>();
    private List<ReminderMsgModel> overDueVoiceMsg = new ArrayList<>();

    public List<ReminderMsgModel> getOnGoingVoiceMsg() {
        return onGoingVoiceMsg;
    }

    public void setOnGoingVoiceMsg(List<ReminderMsgModel> onGoingVoiceMsg) {
        this.onGoingVoiceMsg = onGoingVoiceMsg;
    }

    public List<ReminderMsgModel> getOverDueVoiceMsg() {
        return overDueVoiceMsg;
    }

    public void setOverDueVoiceMsg(List<ReminderMsgModel> overDueVoiceMsg) {
        this.overDueVoiceMsg = overDueVoiceMsg;
    }
}
