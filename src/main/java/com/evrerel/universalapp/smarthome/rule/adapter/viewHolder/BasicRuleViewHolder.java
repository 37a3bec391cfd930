/*
 * Binds one rule to a row of the smart-home rule list. updateView is the only entry point. It
 * fills the name and writes a default back into the rule when the name is blank. It shows a "new"
 * badge read from the "rule.new" preferences, keyed by rule id, then picks a trigger icon and a
 * state masker. Last, it flattens the actions through RuleSpMirrorImage and passes up to three of
 * them to displayAction. RecyclerView reuses rows, so most branches set visibility or background
 * explicitly instead of keeping what the previous binding left.
 */
package com.evrerel.universalapp.smarthome.rule.adapter.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.StatesSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;

import java.util.List;

public class BasicRuleViewHolder extends RecyclerView.ViewHolder {
    private ImageView ruleNewIv;
    private ImageView portraitIv;
    private TextView nameTv;
    private ImageView triggerIv;
    private ImageView triggerMaskerIv;
    private ImageView action1Iv;
    private ImageView action2Iv;
    private ImageView action3Iv;
    private ImageView action3MaskerIv;

    private Context mContext;

    /**
     * Looks up the child views once so that updateView can rebind them cheaply. The item layout
     * must contain every one of these ids, or the matching field stays null.
     */
    public BasicRuleViewHolder(View itemView) {
        super(itemView);
        nameTv = (TextView) itemView.findViewById(R.id.sm_rule_name_tv);
        triggerIv = (ImageView) itemView.findViewById(R.id.sm_rule_trigger_iv);
        triggerMaskerIv = (ImageView) itemView.findViewById(R.id.sm_rule_trigger_masker_iv);
        action1Iv = (ImageView) itemView.findViewById(R.id.sm_rule_actions_iv1);
        action2Iv = (ImageView) itemView.findViewById(R.id.sm_rule_actions_iv2);
        action3Iv = (ImageView) itemView.findViewById(R.id.sm_rule_actions_iv3);
        action3MaskerIv = (ImageView) itemView.findViewById(R.id.sm_rule_action_masker_iv);
        ruleNewIv = (ImageView) itemView.findViewById(R.id.rule_new_iv);
    }

    /**
     *
     *加载创联智能模式下的智能列表中的每条智能时，动作的显示
 */
    private void displayAction(ActionSp action, ImageView iv, Context context) {
        // Picks an icon by action kind, checked in the order mode, notification, device, manual
        // switch, auto switch. Only the device branch sets the circle background; the others clear
        // it so that a recycled row does not keep it.
        if (action.isModeAction()) {//CA或设备模式动作
            iv.setBackground(null);
            String mode = action.getMode();
            // A mode action with an empty mode falls back to the hand icon.
            if (!TextUtils.isEmpty(mode)) {
                SmartHomeIcons.loadModeIcon(context, iv, mode);
            } else {
                Glide.with(context).load(R.drawable.hardware_icon_hand_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
            }
        } else if (action.isNotificationAction()) {//通知动作
            iv.setBackground(null);
            Glide.with(context).load(R.drawable.hardware_icon_app_nor).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        } else if (action.isDeviceAction()) {//设备动作
            iv.setBackground(context.getResources().getDrawable(R.drawable.hardware_device_icon_circle_background));
            // Assumes that a device action carries a device object.
            String deviceType = action.getDevice().getDeviceType();
            // String.valueOf turns a null type into the text "null" before the thumbnail lookup.
            SmartHomeIcons.loadTemplateThumb(iv, String.valueOf(deviceType));
        } else if (action.isExecuteManual()) {//手动执行开关动作
            iv.setBackground(null);
            Glide.with(context).load(R.drawable.hardware_icon_handmade).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
        } else if (action.isExecuteAuto()) {//自动执行开关动作
            iv.setBackground(null);
            Glide.with(context).load(R.drawable.hardware_rule_icon_auto_nor).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
        }
    }

    /**
     *
     *加载创联智能模式下的智能列表中的每条智能的信息
     */
    public void updateView(RuleSp data, Context context) {

        // The blank name is replaced in the model itself, not only on screen, so any later code
        // that reads data.getName() sees the placeholder text.
        if (TextUtils.isEmpty(data.getName())) {

            data.setName(context.getString(R.string.hardware_rule_no_name));

        }
        nameTv.setText(data.getName() + "");

        //如果是新建的智能显示new图标
        Boolean isNew = SharedPreferencesHelper.getPreferences(context, "rule.new")
                .getBoolean(String.valueOf(data.getId()), false);
        // The badge key is the rule id as text, so id 42 reads key "42"; a missing key counts as
        // not new. INVISIBLE keeps the badge's space so the row layout does not shift.
        if (isNew) {
            ruleNewIv.setVisibility(View.VISIBLE);
        } else {
            ruleNewIv.setVisibility(View.INVISIBLE);
        }

        //触发器显示
        if (data.getTriggers() != null) {
            TriggerSp triggerSp = data.getTriggers();
            // Only a device trigger draws the circle background, so a reused row drops it first.
            triggerIv.setBackground(null);
            // Checks run in the order manual, timer, mode, device; a trigger that matches none of
            // them gets the hand icon.
            if (triggerSp.isManualTrigger()) {//手动触发动作
                Glide.with(context).load(R.drawable.hardware_icon_handmade).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(triggerIv);
            } else if (triggerSp.isTimerTrigger()) {//定时器触发动作
                Glide.with(context).load(R.drawable.hardware_icon_clock_nor).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(triggerIv);
            } else if (triggerSp.isModeTrigger()) {//CA或设备模式触发动作
                SmartHomeIcons.loadModeIcon(context, triggerIv, triggerSp.getMode());
            } else if (triggerSp.isDeviceTrigger()) {//设备触发
                DevicesBeanSp devicesBeanSp = triggerSp.getDevice();
                // A device trigger without a device gets no background and keeps whatever image
                // the view already had.
                if (devicesBeanSp != null) {
                    triggerIv.setBackground(
                            context.getResources().getDrawable(R.drawable.hardware_device_icon_circle_background));
                    // Any exception from reading the type or loading the thumbnail is printed, and
                    // binding continues.
                    try {
                        String deviceType = devicesBeanSp.getDeviceType();
                        SmartHomeIcons.loadTemplateThumb(triggerIv, deviceType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Glide.with(context)
                        .load(R.drawable.hardware_icon_hand_nor)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(triggerIv);
            }

            // The masker marks rules whose extra states include a mode or device condition; when
            // the rule has no states, it is hidden.
            if (data.getStates() != null) {
                StatesSp statesSp = data.getStates();
                if (statesSp.isModeTrigger() || statesSp.isDeviceTrigger()) {
                    triggerMaskerIv.setVisibility(View.VISIBLE);
                } else {
                    triggerMaskerIv.setVisibility(View.GONE);
                }
            } else {
                triggerMaskerIv.setVisibility(View.GONE);
            }
        }

        //动作显示
        RuleSpMirrorImage mirrorImage = new RuleSpMirrorImage(data);
        // The mirror lists actions in the order device, manual switch, auto switch, mode, SMS,
        // notification, so the three icons show the first three in that order. A rule with no
        // actions part gives a null list and goes to the no-action branch. Building the mirror
        // also sets a type code on the rule's own trigger object.
        List<ActionSp> actions = mirrorImage.getActionList();
        if (actions != null && actions.size() > 0) {
            if (actions.size() == 1) {//一个动作
                action1Iv.setVisibility(View.VISIBLE);
                displayAction(actions.get(0), action1Iv, context);
                action2Iv.setVisibility(View.GONE);
                action3Iv.setVisibility(View.GONE);
            } else if (actions.size() == 2) {//2个动作
                action1Iv.setVisibility(View.VISIBLE);
                displayAction(actions.get(0), action1Iv, context);
                action2Iv.setVisibility(View.VISIBLE);
                displayAction(actions.get(1), action2Iv, context);
                action3Iv.setVisibility(View.GONE);
            } else if (actions.size() >= 3) {//3个及以上动作
                action1Iv.setVisibility(View.VISIBLE);
                displayAction(actions.get(0), action1Iv, context);
                action2Iv.setVisibility(View.VISIBLE);
                displayAction(actions.get(1), action2Iv, context);
                action3Iv.setVisibility(View.VISIBLE);
                displayAction(actions.get(2), action3Iv, context);
                // With more than three actions, for example five, the row shows the first three
                // icons plus the masker. The return skips the last line, which would otherwise
                // hide the masker.
                if (actions.size() > 3) {
                    action3MaskerIv.setVisibility(View.VISIBLE);
                    return;
                } else {
                    action3MaskerIv.setVisibility(View.GONE);
                }
            }
        } else {//没有动作
            action1Iv.setVisibility(View.GONE);
            action2Iv.setVisibility(View.GONE);
            action3Iv.setVisibility(View.GONE);
        }
        // Reached for zero to three actions, so in each of those cases the masker is hidden.
        action3MaskerIv.setVisibility(View.GONE);
    }
}
