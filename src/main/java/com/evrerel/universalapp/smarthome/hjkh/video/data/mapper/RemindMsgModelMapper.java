package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindTrialResult;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

import java.util.Date;

/**
 * A reminder of the server (remind time in ms, length in seconds, its voice as amr and mp3) as the
 * reminder and voice-message lists show it; a type other than "text" is a voice reminder.
 */
public class RemindMsgModelMapper extends BaseMapper<ReminderMsgModel, RemindTrialResult.Remind> {

    @Override
    public ReminderMsgModel transform(RemindTrialResult.Remind remind) {
        ReminderMsgModel model = new ReminderMsgModel();
        model.setId(remind.getRemindId());
        model.setType(ReminderType.text.name().equals(remind.getType()) ? ReminderType.text : ReminderType.voice);
        model.setText(remind.getText());
        model.setDate(new Date(remind.getRemindTime()));
        model.setRepeat(remind.isRepeat());
        model.setVoiceLength(remind.getDuration());
        if (remind.getVoice() != null) {
            model.setVoiceUrl(remind.getVoice().getAmr());
            model.setMp3Url(remind.getVoice().getMp3());
        }
        return model;
    }
}
