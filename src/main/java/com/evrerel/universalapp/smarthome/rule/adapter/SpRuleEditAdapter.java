/*
 * Shows a smart-home rule as one scrolling list for editing: an if header, the trigger, the
 * condition states and an add-state row, then an execute header, the actions, an add-action row
 * and, for an existing rule, a bottom delete button. updateRule flattens a RuleSpMirrorImage into
 * SpRuleElementsWrapper rows tagged with numeric item types. onCreateViewHolder and
 * onBindViewHolder turn each type into a matching layout and holder. The holders fill icons,
 * names, descriptions and room labels through shared helpers, and forward clicks to one
 * OnRuleElementClickListener, which decides how the rule changes. updateRule must run before any
 * row appears, since it sets the rule that the if header reads and the firstActionPosition that
 * action cards use for their background.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.StateSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.helper.ActionSpHelper;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.helper.StateSpHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come only from updateRule, and the item type stored in each wrapper both selects the holder
 * and fixes the order of the sections.
 */
public class SpRuleEditAdapter extends RecyclerView.Adapter {

    /**
     * Flat row list rebuilt by updateRule; getItemCount reads its size and each bind reads the
     * wrapper at its position.
     */
    private List<SpRuleElementsWrapper> mData = new ArrayList<>();

    private Context mContext = null;

    private OnRuleElementClickListener listener;
    /**
     * Rule last passed to updateRule; the if header reads it to decide whether states may be
     * added. updateRule assigns it before filling mData, so it is set whenever a row can be bound.
     */
    public RuleSpMirrorImage ruleSpMirrorImage;
    /**
     * When true the rule is new and the bottom delete row (type 77) is left out of the list.
     */
    private boolean isCreateRule = false;
    private int firstActionPosition;

    private static final String TAG = "SpRuleEditAdapter";

    /**
     * isCreateRule is only assigned here, so whether the delete row appears stays fixed for the
     * adapter's life.
     */
    public SpRuleEditAdapter(Context mContext, boolean isCreateRule) {
        this.mContext = mContext;
        this.isCreateRule = isCreateRule;
    }

    @Override
    public int getItemViewType(int position) {
        // mData only holds wrappers, so the instanceof test fails only for a null entry, which
        // then falls back to the RecyclerView default type.
        Object obj = mData.get(position);
        if (obj instanceof SpRuleElementsWrapper) {
            return ((SpRuleElementsWrapper) obj).getItemType();
        } else {
            return super.getItemViewType(position);
        }
    }

    public OnRuleElementClickListener getListener() {
        return listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type codes match those written by updateRule: 5 if header, 7 execute header, 1 trigger,
        // 2 state, 3 action, 9 and 91 add-state row, 10 and 101 add-action row, 77 bottom button.
        // Types 5 and 7 share one section layout but get different holders.
        if (viewType == 5) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_basic_section_item, parent, false);
            return new IfSectionViewHolder(v);
        } else if (viewType == 7) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_basic_section_item, parent, false);
            return new ExecuteSectionViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_normal_elements_item, parent, false);
            return new TriggerViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_normal_elements_item, parent, false);
            return new StateViewHolder(v);

        } else if (viewType == 3) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_normal_elements_item, parent, false);
            return new DelayActionViewHolder(v);

        } else if (viewType == 9) {
            // Type 9 is used when the condition part is empty and 91, with a line layout, when a
            // trigger or state comes before it; both bind to the same holder.
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_state_item, parent, false);
            return new AddStateViewHolder(v);
        } else if (viewType == 91) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_state_item_line, parent, false);
            return new AddStateViewHolder(v);
        } else if (viewType == 10) {
            // Type 10 is used when there are no actions and 101, with a line layout, when actions
            // come before it; both bind to the same holder.
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_action_item, parent, false);
            return new AddActionViewHolder(v);
        } else if (viewType == 101) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_add_action_item_line, parent, false);
            return new AddActionViewHolder(v);
        } else if (viewType == 77) {
            // The bottom delete layout is held by SaveButtonViewHolder, whose button reports
            // onDeleteClick.
            View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_bottom_delete_item, parent, false);
            return new SaveButtonViewHolder(v);
        }
        // Any other view type yields no holder.
        return null;
    }

    @Override
    public int getItemCount() {
        // mData starts empty, so the list shows nothing until updateRule has run.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The wrapper and the position as of this bind are captured by the click listeners below;
        // the notifyDataSetChanged in updateRule rebinds every row, so the captured values match
        // the current list.
        final SpRuleElementsWrapper wrapper = mData.get(position);

        // Dispatch goes by holder class rather than view type, since 9 and 91, and 10 and 101,
        // share holder classes.
        if (holder instanceof IfSectionViewHolder) {
            IfSectionViewHolder.bindIfHolder((IfSectionViewHolder) holder, position, wrapper);
        } else if (holder instanceof ExecuteSectionViewHolder) {
            ExecuteSectionViewHolder.bindExecuteHolder((ExecuteSectionViewHolder) holder, position, wrapper);
        } else if (holder instanceof TriggerViewHolder) {
            ((TriggerViewHolder) holder).bind(wrapper, mContext, position);
        } else if (holder instanceof StateViewHolder) {
            ((StateViewHolder) holder).bind(wrapper, mContext, position);
        } else if (holder instanceof DelayActionViewHolder) {
            ((DelayActionViewHolder) holder).bind(wrapper, mContext, position);
        } else if (holder instanceof AddStateViewHolder) {
            // Add rows pass the wrapper itself, whose object is an empty string, rather than a
            // model object.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so rows bound before setListener still
                    // reach a listener set later, and clicks made with none set do nothing.
                    if (listener != null)
                        listener.onAddStateClick(v, position, wrapper);
                }
            });
        } else if (holder instanceof AddActionViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAddActionClick(v, position, wrapper);
                }
            });
        } else if (holder instanceof SaveButtonViewHolder) {
            SaveButtonViewHolder.bindSaveHolder((SaveButtonViewHolder) holder);
        }
    }


    /**
     * Base holder for trigger, state and action cards, which all inflate the same normal elements
     * layout; subclasses call bind first to wire the clicks and then fill the views.
     */
    public class ElementViewHolder extends RecyclerView.ViewHolder {

        public ImageView portraitIv;
        public TextView nameTv;
        public TextView descriptionTv;
        public ImageView deleteIv;
        public TextView roomTv;
        public RelativeLayout deviceRoomLayout;
        public RelativeLayout operateLayout;
        public RelativeLayout backgroundLayout;

        public ElementViewHolder(View itemView) {
            super(itemView);
            portraitIv = (ImageView) itemView.findViewById(R.id.elements_portrait_iv);
            nameTv = (TextView) itemView.findViewById(R.id.elements_name_tv);
            descriptionTv = (TextView) itemView.findViewById(R.id.elements_description_tv);
            deleteIv = (ImageView) itemView.findViewById(R.id.elements_delete_iv);
            roomTv = (TextView) itemView.findViewById(R.id.elements_room);
            deviceRoomLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_device_name_room);
            operateLayout = (RelativeLayout) itemView.findViewById(R.id.sm_rule_element_operate_rlayout);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_background);
        }

        /**
         * Click and long click pass the model object held by the wrapper, such as a TriggerSp,
         * StateSp or ActionSp, not the wrapper itself.
         */
        public void bind(final SpRuleElementsWrapper wrapper, Context context, int position) {


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, position, wrapper.getObj());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null)
                        listener.onItemLongClick(v, position, wrapper.getObj());
                    // Returning false leaves the long press unconsumed, so the platform may still
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });

        }
    }

    /**
     * Fills the trigger card, choosing the icon, text and background by the trigger's numeric
     * type.
     */
    public class TriggerViewHolder extends ElementViewHolder {

        public TriggerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final SpRuleElementsWrapper wrapper, Context context, int position) {
            super.bind(wrapper, context, position);

            Object obj = wrapper.getObj();
            if (obj instanceof TriggerSp) {
                TriggerSp trigger = (TriggerSp) obj;
                // 12: mode, 13: manual, 11: timer, 14: device
                if (trigger.getType() == 12) {
                    String mode = trigger.getMode();
                    // The mode name goes in the description, and the device and room line is
                    // hidden since no device is involved.
                    updateSceneView(mode, descriptionTv, portraitIv);
                    deviceRoomLayout.setVisibility(View.GONE);
                    backgroundLayout.setBackgroundResource(R.drawable.hardware_card_bg1_top);
                } else if (trigger.getType() == 13) {
                    descriptionTv.setText(ResourceUtil.getString(R.string.hardware_rule_manual));
                    Glide.with(mContext)
                            .load(Integer.valueOf(R.drawable.hardware_icon_handmade))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitIv);

                    deviceRoomLayout.setVisibility(View.GONE);
                    // Unlike the other trigger kinds, the manual trigger card uses the plain card
                    // background rather than the top one.
                    backgroundLayout.setBackgroundResource(R.drawable.hardware_card_bg1);

                } else if (trigger.getType() == 11) {
                    // CronFormatter turns the timer trigger's cron expression into readable text
                    // with its time.
                    descriptionTv.setText(CronFormatter.getInstance().describeCronWithTime(trigger.getTimer()));
                    Glide.with(mContext)
                            .load(Integer.valueOf(R.drawable.hardware_icon_clock_nor))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitIv);

                    deviceRoomLayout.setVisibility(View.GONE);
                    backgroundLayout.setBackgroundResource(R.drawable.hardware_card_bg1_top);
                } else if (trigger.getType() == 14) {
                    // A device trigger without a device leaves the card's views as they were.
                    if (trigger.getDevice() != null) {
                        nameTv.setText(CronFormatter.getInstance().getTriggerDescription(trigger));
                        DevicesBeanSp device = trigger.getDevice();
                        updateDeviceView(device, descriptionTv, portraitIv, roomTv);
                        deviceRoomLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackgroundResource(R.drawable.hardware_card_bg1_top);
                    }
                }
            }
        }
    }

    /**
     * Fills a condition card; a state naming a mode wins over one naming a device, and a state
     * with neither leaves the views untouched. The background is not changed here.
     */
    public class StateViewHolder extends ElementViewHolder {

        public StateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final SpRuleElementsWrapper wrapper, Context context, int position) {
            super.bind(wrapper, context, position);


            Object obj = wrapper.getObj();
            if (obj instanceof StateSp) {
                StateSp state = (StateSp) obj;
                if (state.getMode() != null) {
                    String mode = state.getMode();
                    updateSceneView(mode, descriptionTv, portraitIv);
                    deviceRoomLayout.setVisibility(View.GONE);
                } else if (state.getDevice() != null) {
                    DevicesBeanSp device = state.getDevice();
                    deviceRoomLayout.setVisibility(View.VISIBLE);
                    updateDeviceView(device, descriptionTv, portraitIv, roomTv);
                    nameTv.setText(StateSpHelper.getInstance().getStateDisplayName(state));
                    deviceRoomLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Fills an action card. The action kinds are tested in a fixed order (notification, mode,
     * execute manual rule, execute auto rule, device), so the first match decides the layout. Each
     * branch sets the visibility of the delay, operate and other-rule layouts, because a recycled
     * holder may carry visibility from another kind.
     */
    public class DelayActionViewHolder extends ElementViewHolder {

        public RelativeLayout delayLayout;
        public TextView delayMinuteTv;
        public ImageView operateIv;
        public RelativeLayout otherElementsLayout;
        public TextView otherElementsNameTv;

        public DelayActionViewHolder(View itemView) {
            super(itemView);
            delayLayout = (RelativeLayout) itemView.findViewById(R.id.delay_rlayout);
            delayMinuteTv = (TextView) itemView.findViewById(R.id.delay_minute_tv);
            operateIv = (ImageView) itemView.findViewById(R.id.sm_rule_element_operate_im);
            otherElementsLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_other_elements);
            otherElementsNameTv = (TextView) itemView.findViewById(R.id.other_elements_name_tv);
        }


        @Override
        public void bind(final SpRuleElementsWrapper wrapper, Context context, final int position) {
            super.bind(wrapper, context, position);


            Object obj = wrapper.getObj();
            if (obj instanceof ActionSp) {
                final ActionSp action = (ActionSp) obj;
                // position is the row index in mData, compared with firstActionPosition as
                // computed by updateRule.
                if (firstActionPosition == position) {
                    backgroundLayout.setBackgroundResource(R.drawable.hardware_card_bg1_top);
                } else {
                    backgroundLayout.setBackgroundResource(R.drawable.hardware_card_bg1_middle);

                }

                // A notification action shows only its display text and the app icon; the delay,
                // operate and other-rule layouts are hidden.
                if (action.isNotificationAction()) {
                    deviceRoomLayout.setVisibility(View.GONE);
                    descriptionTv.setText(ActionSpHelper.getInstance().getDisplayName(action));

                    delayLayout.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    otherElementsLayout.setVisibility(View.GONE);

                    Glide.with(mContext)
                            .load(Integer.valueOf(R.drawable.hardware_icon_app_nor))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitIv);
                } else if (action.isModeAction()) {
                    String mode = action.getMode();
                    // Sets the scene icon and the scene's name, which the action text two lines
                    // down writes again.
                    updateSceneView(mode, descriptionTv, portraitIv);
                    deviceRoomLayout.setVisibility(View.GONE);
                    descriptionTv.setText(ActionSpHelper.getInstance().getDisplayName(action));

                    delayLayout.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    otherElementsLayout.setVisibility(View.GONE);

                } else if (action.isExecuteManual()) {
                    // Executing a manual rule shows the other-rule layout with the target rule's
                    // name and the handmade icon, and hides the device and delay parts.
                    otherElementsLayout.setVisibility(View.VISIBLE);
                    delayLayout.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    deviceRoomLayout.setVisibility(View.GONE);

                    Glide.with(mContext)
                            .load(Integer.valueOf(R.drawable.hardware_icon_handmade))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitIv);

                    descriptionTv.setText(mContext.getString(R.string.hardware_action_execute_manuals2));
                    // The target rule is looked up among the local rule copies by id; when none is
                    // found the method returns before setting the rule name.
                    RuleSp rule = RulesManagerSp.getInstance().getLocalRuleCopy(action.getRuleOperate().getRuleId());
                    if (rule == null) {
                        return;
                    }
                    otherElementsNameTv.setText(rule.getName());
                } else if (action.isExecuteAuto()) {
                    otherElementsLayout.setVisibility(View.VISIBLE);
                    delayLayout.setVisibility(View.GONE);
                    operateLayout.setVisibility(View.GONE);
                    deviceRoomLayout.setVisibility(View.GONE);

                    Glide.with(mContext)
                            .load(Integer.valueOf(R.drawable.hardware_rule_icon_auto_nor))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(portraitIv);

                    // For an auto rule the description shows the panel state text for the status
                    // the action sets, and the name line shows the target rule.
                    descriptionTv.setText(RuleTextHelper.getInstance().getPanelStateText(action.getRuleOperate().getStatus()));
                    RuleSp rule = RulesManagerSp.getInstance().getLocalRuleCopy(action.getRuleOperate().getRuleId());
                    if (rule == null) {
                        return;
                    }
                    otherElementsNameTv.setText(rule.getName());
                } else if (action.isDeviceAction()) {
                    // This branch reads device without a null check, so a device action must carry
                    // a device.
                    final DevicesBeanSp device = action.getDevice();
                    deviceRoomLayout.setVisibility(View.VISIBLE);
                    updateActionDeviceView(device, descriptionTv, portraitIv, roomTv);
                    nameTv.setText(ActionSpHelper.getInstance().getDisplayName(action));

                    operateLayout.setVisibility(View.VISIBLE);
                    otherElementsLayout.setVisibility(View.GONE);

                    // isFold is stored on the device model, not on the holder, so it survives
                    // recycling and rebinds; true shows the delay row with an up arrow, false
                    // hides it and shows a down arrow.
                    if (device.isFold()) {
                        delayLayout.setVisibility(View.VISIBLE);
                        operateIv.setBackgroundResource(R.drawable.hardware_nas_icon_arrow_up);

                        // A zero delay shows the no-delay label; any other value, such as 5, shows
                        // that minute count inside the delay label.
                        if (device.getMinutes() != 0)
                            delayMinuteTv.setText("延时" + device.getMinutes() + "分钟");
                        else
                            delayMinuteTv.setText("不延时");

                        // Delay edits go to the listener with the action object, and this click is
                        // only wired while the delay row is shown.
                        delayMinuteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null)
                                    listener.changeDeviceDelayTime(v, position, wrapper.getObj());
                            }
                        });

                    } else {
                        delayLayout.setVisibility(View.GONE);
                        operateIv.setBackgroundResource(R.drawable.hardware_nas_icon_titile_arrow_down);
                    }


                    // The fold flag is flipped before the listener is told, so changeDeviceFold
                    // sees the new state; the card is not redrawn here, which leaves any refresh
                    // to the listener. Without a listener the flag is not flipped.
                    operateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                device.setFold(!device.isFold());
                                listener.changeDeviceFold(v, position, wrapper.getObj());
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * The add rows have no views to fill; onBindViewHolder only sets their click.
     */
    public class AddStateViewHolder extends RecyclerView.ViewHolder {

        public AddStateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class AddActionViewHolder extends RecyclerView.ViewHolder {
        public AddActionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the bottom delete row; its button reports onDeleteClick.
     */
    public class SaveButtonViewHolder extends RecyclerView.ViewHolder {


        public Button saveButton;

        public SaveButtonViewHolder(View itemView) {
            super(itemView);
            saveButton = (Button) itemView.findViewById(R.id.sm_rule_save_btn);
        }

        public static void bindSaveHolder(SaveButtonViewHolder holder) {
            holder.bindSaveButton();
        }

        public final void bindSaveButton() {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No row or model applies to this button, so position 0 and a null object are
                    // passed.
                    if (listener != null)
                        listener.onDeleteClick(v, 0, null);
                }
            });
        }

    }

    public class IfSectionViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionNameTv;
        public ImageView sectionAddIv;

        public IfSectionViewHolder(View itemView) {
            super(itemView);
            sectionNameTv = (TextView) itemView.findViewById(R.id.section_name_tv);
            sectionAddIv = (ImageView) itemView.findViewById(R.id.section_add_iv);
        }

        public static void bindIfHolder(IfSectionViewHolder holder, int position, SpRuleElementsWrapper wrapper) {
            holder.bindIfSection(position, wrapper);
        }

        public final void bindIfSection(final int position, final SpRuleElementsWrapper wrapper) {
            sectionNameTv.setText(mContext.getString(R.string.hardware_if));

            // Same condition updateRule uses to leave out the add-state row: special rules and
            // manual-trigger rules take no extra states, so the header's add icon is hidden too.
            // Otherwise its click passes this header's position and wrapper to onAddStateClick.
            if (ruleSpMirrorImage.isSpecial() || (ruleSpMirrorImage.getTrigger() != null && ruleSpMirrorImage.getTrigger().isManualTrigger())) {
                sectionAddIv.setVisibility(View.GONE);
            } else {
                sectionAddIv.setVisibility(View.VISIBLE);
                sectionAddIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onAddStateClick(v, position, wrapper);
                    }
                });
            }
        }
    }

    public class ExecuteSectionViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionNameTv;
        public ImageView sectionAddIv;

        public ExecuteSectionViewHolder(View itemView) {
            super(itemView);
            sectionNameTv = (TextView) itemView.findViewById(R.id.section_name_tv);
            sectionAddIv = (ImageView) itemView.findViewById(R.id.section_add_iv);
        }

        public static void bindExecuteHolder(ExecuteSectionViewHolder holder, int position, SpRuleElementsWrapper wrapper) {
            holder.bindExecuteSection(position, wrapper);
        }

        public final void bindExecuteSection(final int position, final SpRuleElementsWrapper wrapper) {
            sectionNameTv.setText(mContext.getString(R.string.hardware_execute));

            // The execute header always shows its add icon, whatever the rule, and its click
            // passes this header's position and wrapper to onAddActionClick.
            sectionAddIv.setVisibility(View.VISIBLE);
            sectionAddIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAddActionClick(v, position, wrapper);
                }
            });

        }
    }

    // Shows the device description, or the first non-empty selected param description if none is set.
    private void updateDeviceView(DevicesBeanSp device, TextView textView, ImageView imageView, TextView
            roomTextView) {
        // Nothing is updated for a device without an id, so the card keeps whatever it showed
        // before.
        String did = device.getDid();
        if (!TextUtils.isEmpty(did)) {
            try {
                SmartHomeIcons.loadTemplateThumb(imageView, device.getDeviceType());


                // Only the first param with a non-empty selected description is used; if none has
                // one, the text view is neither set nor shown.
                if (TextUtils.isEmpty(device.getDesc())) {
                    List<ParamBeanSp> paramList = device.getParams();

                    String desc = null;
                    for (ParamBeanSp param : paramList) {
                        if (param.getSelectDesc() != null && !param.getSelectDesc().equals("")) {
                            desc = param.getSelectDesc();
                            break;
                        }
                    }
                    if (desc != null) {
                        textView.setText(desc);
                        textView.setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setText(device.getDesc());
                    textView.setVisibility(View.VISIBLE);
                }

                // The live device is looked up by id for its room. The room label appears only
                // when rooms are enabled, the device is known and its type has rooms, using the
                // not-set text for an empty room name and a trailing separator, as in Kitchen | .
                SmartHomeDevice d = SmartHomeDeviceManager.getInstance().findDeviceById(did);

                if (BaseConfig.roomVisible && d != null) {
                    if (!RoomDevicesManager.getInstance().isNoRoomDeviceType(d.getDeviceTypeId())) {
                        String roomName = TextUtils.isEmpty(d.getRoomName()) ? ResourceUtil.getString(R.string
                                .hardware_room_not_set) : d.getRoomName();
                        roomTextView.setText(roomName + " | ");
                    } else {
                        roomTextView.setText("");
                    }
                } else {
                    roomTextView.setText("");
                }
            } catch (Exception e) {
                // Any exception, such as a null params list reaching the loop, is printed and ends
                // the update early, so views after the failing step keep their previous content.
                e.printStackTrace();
            }
        }
    }

    // Shows the device description, or all non-empty selected param descriptions joined if none is set.
    private void updateActionDeviceView(DevicesBeanSp device, TextView textView, ImageView imageView, TextView roomTextView) {
        String did = device.getDid();
        if (!TextUtils.isEmpty(did)) {
            try {
                SmartHomeIcons.loadTemplateThumb(imageView, device.getDeviceType());

                String desc = "";

                if (!TextUtils.isEmpty(device.getDesc())) {
                    desc = device.getDesc();
                } else {
                    List<ParamBeanSp> paramList = device.getParams();
                    // All non-empty selected descriptions are joined with no separator: params
                    // with On and 50% give On50%. Unlike updateDeviceView, the text is always set
                    // and shown, even when it ends up empty.
                    for (ParamBeanSp param : paramList) {
                        if (!TextUtils.isEmpty(param.getSelectDesc()))
                            desc += param.getSelectDesc();
                    }

                }

                textView.setText(desc);
                textView.setVisibility(View.VISIBLE);
                SmartHomeDevice d = SmartHomeDeviceManager.getInstance().findDeviceById(did);

                if (BaseConfig.roomVisible && d != null) {
                    if (!RoomDevicesManager.getInstance().isNoRoomDeviceType(d.getDeviceTypeId())) {
                        String roomName = TextUtils.isEmpty(d.getRoomName()) ? ResourceUtil.getString(R.string
                                .hardware_room_not_set) : d.getRoomName();
                        roomTextView.setText(roomName + " | ");
                    } else {
                        roomTextView.setText("");
                    }
                } else {
                    roomTextView.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shared by trigger, state and mode-action cards: the mode's display name goes in textView and
     * its icon in imageView.
     */
    private void updateSceneView(String mode, TextView textView, ImageView imageView) {
        textView.setText(RuleTextHelper.getInstance().getModeName(mode));
        SmartHomeIcons.loadModeIcon(mContext, imageView, mode);
    }


    /**
     * Callbacks carry the view, the row position and either a model object (item clicks, delay and
     * fold changes), the row's wrapper (add clicks) or null with position 0 (delete).
     */
    public interface OnRuleElementClickListener {
        void onItemClick(View v, int position, Object obj);

        void onItemLongClick(View v, int position, Object obj);

        void onAddStateClick(View v, int position, Object obj);

        void onAddActionClick(View v, int position, Object obj);

        void onDeleteClick(View v, int position, Object obj);

        void changeDeviceDelayTime(View v, int position, Object obj);

        void changeDeviceFold(View v, int position, Object obj);

    }


    /**
     * Can be called at any time, since rows already bound read the field at click time.
     */
    public void setListener(OnRuleElementClickListener listener) {
        this.listener = listener;
    }


    /**
     * Rebuilds every row from the rule and redraws the whole list; the list reflects later changes
     * to the rule only after this is called again.
     */
    public void updateRule(RuleSpMirrorImage rule) {

        ruleSpMirrorImage = rule;

        this.mData.clear();

        // The if header always comes first; section and add rows carry an empty string because
        // they have no model.
        this.mData.add(new SpRuleElementsWrapper(5, ""));

        if (rule.getTrigger() != null) {

            TriggerSp trigger = rule.getTrigger();
            mData.add(new SpRuleElementsWrapper(1, trigger));
        }

        if (rule.getStateList() != null) {
            List<StateSp> states = rule.getStateList();
            for (StateSp state : states) {
                mData.add(new SpRuleElementsWrapper(2, state));
            }
        }

        // Special rules and manually triggered rules cannot get extra states
        if (!rule.isSpecial() && (rule.getTrigger() == null || !rule.getTrigger().isManualTrigger())) {
            // An empty condition part gets the plain add row (9), and one that follows a trigger
            // or state gets the line variant (91). A new empty rule yields if header, 9, execute
            // header, 10, with firstActionPosition 3 and no action rows.
            if (rule.getTrigger() == null && (rule.getStateList() == null || rule.getStateList().size() == 0)) {
                mData.add(new SpRuleElementsWrapper(9, ""));
            } else {
                mData.add(new SpRuleElementsWrapper(91, ""));
            }
        }


        mData.add(new SpRuleElementsWrapper(7, ""));

        // Set before any action is added, so it is the index of the first action row, or of the
        // add-action row when there are no actions.
        firstActionPosition = mData.size();

        if (rule.getActionList() != null) {
            List<ActionSp> actions = rule.getActionList();
            for (ActionSp action : actions) {
                mData.add(new SpRuleElementsWrapper(3, action));
            }
        }


        // The add-action row follows the actions: the plain row (10) when there are none, the line
        // variant (101) otherwise.
        if (rule.getActionList() == null || rule.getActionList().size() == 0) {
            mData.add(new SpRuleElementsWrapper(10, ""));
        } else {
            mData.add(new SpRuleElementsWrapper(101, ""));
        }

        // Only existing rules get the bottom delete row.
        if (!isCreateRule)
            mData.add(new SpRuleElementsWrapper(77, ""));
        // Full refresh, which rebinds every row so captured positions and the firstActionPosition
        // check match the new list.
        notifyDataSetChanged();
    }

}
