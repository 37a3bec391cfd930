/*
 * Builds the rows of a rule-creation screen from a recommended rule template. updateRuleData
 * resets mData to a fixed order: an "if" section header (type 5), one trigger row (1 when a device
 * fits, 13 otherwise), an "execute" section header (7), then the action rows from
 * firstFormatAction (3 single, 31 grouped, 33 no device). While building the rows it also fills
 * ruleMi with the chosen trigger and with the same ActionSp objects the rows show, so check-box
 * changes on a row reach the mirror's actions. getItemViewType hands each wrapper's type code to
 * onCreateViewHolder, which picks the layout and holder class, and onBindViewHolder dispatches on
 * that class. setListener must be called before type 31 rows are created, because the listener is
 * handed to those holders when they are built.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.rule.helper.ActionSpHelper;
import com.evrerel.universalapp.smarthome.rule.helper.CronFormatter;
import com.evrerel.universalapp.smarthome.listener2.CheckFoldListener;
import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.ActionsSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.RecommendActionDeviceCategory;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleElementsWrapper;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class RecommendRuleCreateAdapter extends RecyclerView.Adapter {


    private static final String TAG = "SpRecommendRuleCreateAd";

    /**
     * Rows in display order, each wrapper pairing a type code with its trigger, action or group
     * object. updateRuleData clears and refills it.
     */
    private List<SpRuleElementsWrapper> mData = new ArrayList<>();
    /**
     * Used as the description of a mode trigger, and compared with the RuleSp trigger constants to
     * choose a device trigger's icon.
     */
    private String ruleName;
    private Context mContext;
    private CheckFoldListener listener;
    /**
     * Preferred device for a device trigger. When it is empty or not found, formatTrigger falls
     * back to the first device of a matching product.
     */
    private String recommendDeviceId;
    /**
     * Receives the trigger and every offered action as rows are built. Its action list is only
     * appended to here, never cleared.
     */
    private RuleSpMirrorImage ruleMi;


    public RecommendRuleCreateAdapter(Context mContext, String ruleName, String recommendDeviceId, RuleSpMirrorImage ruleMi) {
        this.mContext = mContext;
        this.ruleName = ruleName;
        this.recommendDeviceId = recommendDeviceId;
        this.ruleMi = ruleMi;
    }



    /**
     * Appends the action rows after the execute header. The notification action and the mode
     * action each become one type 3 row. Each device entry is expanded over its product type ids:
     * every installed device of those types gets its own clone of the entry. When no device
     * matches, the result is one type 33 row. One match gives a type 3 row. Two or more give one
     * type 31 group row. Example: products [12] with two installed devices of type 12 gives two
     * ActionSp objects and a single grouped row. The return value is always null.
     */
    private Object firstFormatAction(RuleSp ruleSp) {
        if (ruleSp == null) {
            return null;
        }

        if (ruleSp.getActions() == null) {
            return null;
        }

        ActionsSp action = ruleSp.getActions();
        if (action.getNotification() != null) {
            ActionSp actionSp = new ActionSp(action.getNotification());
            ruleMi.getActionList().add(actionSp);
            SpRuleElementsWrapper actionSpElementWrapper = new SpRuleElementsWrapper(3, actionSp);
            mData.add(actionSpElementWrapper);
        }

        if (action.getMode() != null) {
            ActionSp actionSp = new ActionSp(action.getMode());
            ruleMi.getActionList().add(actionSp);
            SpRuleElementsWrapper actionSpElementWrapper = new SpRuleElementsWrapper(3, actionSp);
            mData.add(actionSpElementWrapper);
        }

        if (action.getDevices() != null && action.getDevices().size() > 0) {
            for (DevicesBeanSp devicesBeanSp : action.getDevices()) {
                // A fresh list is made for every device entry, so one entry's devices stay out of
                // the next and earlier grouped rows keep their own devices.
                List<ActionSp> actions = new ArrayList<>();
                // An entry with a null product list adds no row and nothing to ruleMi.
                if (null != devicesBeanSp.getProducts()) {
                    boolean execute = false;
                    for (Integer product : devicesBeanSp.getProducts()) {
                        List<SmartHomeDevice> smartHomeDeviceList = SmartHomeDeviceManager.getInstance().getDevicesByTypeId(product);
                        for (SmartHomeDevice smartHomeDevice : smartHomeDeviceList) {
                            try {
                                // Cloning leaves the template entry untouched for the next device.
                                // Clearing products marks the copy as one concrete device rather
                                // than a product class.
                                DevicesBeanSp newDevicesBeanSp = (DevicesBeanSp) devicesBeanSp.clone();
                                newDevicesBeanSp.setDid(smartHomeDevice.getId());
                                newDevicesBeanSp.setDeviceType(String.valueOf(smartHomeDevice.getDeviceTypeId()));
                                newDevicesBeanSp.setDeviceName(smartHomeDevice.getDesc());
                                newDevicesBeanSp.setProducts(null);
                                actions.add(new ActionSp(newDevicesBeanSp));
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            execute = true;
                        }
                    }
                    // no device of the required products is present
                    if (!execute) {
                        try {
                            // The clone keeps the template's fields unchanged. It is not added to
                            // ruleMi, so the mirrored rule never contains this action.
                            SpRuleElementsWrapper actionSpElementWrapper = new SpRuleElementsWrapper(33, new ActionSp((DevicesBeanSp) devicesBeanSp.clone()));
                            mData.add(actionSpElementWrapper);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    if (actions.size() > 1) {
                        // All matched devices join the mirror, but they share one row whose label
                        // joins the entry's desc and deviceName.
                        ruleMi.getActionList().addAll(actions);
                        RecommendActionDeviceCategory recommendActionDeviceCategory = new RecommendActionDeviceCategory();
                        recommendActionDeviceCategory.setActionSpList(actions);
                        recommendActionDeviceCategory.setOperateDesc(devicesBeanSp.getDesc() + devicesBeanSp.getDeviceName());
                        SpRuleElementsWrapper actionSpElementWrapper = new SpRuleElementsWrapper(31, recommendActionDeviceCategory);
                        mData.add(actionSpElementWrapper);
                    } else {
                        ActionSp actionSp = actions.get(0);
                        ruleMi.getActionList().add(actionSp);
                        SpRuleElementsWrapper actionSpElementWrapper = new SpRuleElementsWrapper(3, actionSp);
                        mData.add(actionSpElementWrapper);
                    }
                }
            }
        }
        return null;
    }




    /**
     * Mode, manual and timer triggers are accepted unchanged. A device trigger needs a non-empty
     * product list. It uses the device named by recommendDeviceId when that is found, and
     * otherwise the first product type, in list order, that has an installed device. CronFormatter
     * then writes that device's id, type id and name into the trigger. ruleMi gets the trigger
     * only when this returns true. A null trigger, or no usable device, returns false.
     */
    private boolean formatTrigger(TriggersSp trigger) {
        if (trigger == null) return false;
        if (!(trigger.isModeTrigger() || trigger.isManualTrigger() || trigger.isTimerTrigger())) {
            DevicesBeanSp devicesBeanSp = trigger.getDevice();
            if (devicesBeanSp != null && devicesBeanSp.getProducts() != null && devicesBeanSp.getProducts().size() > 0) {
                SmartHomeDevice smartHomeDevice = null;
                if (!TextUtils.isEmpty(recommendDeviceId))
                    smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(recommendDeviceId);
                if (smartHomeDevice == null) {
                    for (Integer product : devicesBeanSp.getProducts()) {
                        smartHomeDevice = SmartHomeDeviceManager.getInstance().findFirstDeviceByType(product);
                        if (smartHomeDevice != null) {
                            break;
                        }
                    }
                }
                if (smartHomeDevice == null) {
                    return false;
                } else {
                    CronFormatter.getInstance().setDeviceInfo(trigger, smartHomeDevice.getId(), smartHomeDevice.getDeviceTypeId(), smartHomeDevice.getDesc());
                }
            } else {
                return false;
            }
        }
        ruleMi.setTrigger(trigger);
        return true;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type code is what onCreateViewHolder switches on, so each code used in
        // mData needs a branch there.
        return mData.get(position).getItemType();
    }

    public CheckFoldListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        Logger2.getLogger(TAG).log("onBindViewHolder: " + position + " | " + mData.get(position).getItemType());

        final SpRuleElementsWrapper wrapper = mData.get(position);

        if (holder instanceof SectionViewHolder) {
            // Type 6 also gets a SectionViewHolder, but no text is set for it here.
            if (5 == wrapper.getItemType()) {
                ((SectionViewHolder) holder).setSectionName(mContext.getString(R.string.hardware_if));
            } else if (7 == wrapper.getItemType()) {
                ((SectionViewHolder) holder).setSectionName(mContext.getString(R.string.hardware_execute));
            }
        } else if (holder instanceof TriggerViewHolder) {
            if (wrapper.getObj() instanceof TriggersSp)
                ((TriggerViewHolder) holder).bindTrigger((TriggersSp) wrapper.getObj(), ruleName);

        } else if (holder instanceof ActionViewHolder) {
            // Rows 0 to 2 are always the header, trigger and header rows, so the first action sits
            // at position 3. It gets the single-card background when it is also the last row, and
            // the top background otherwise. Later rows get bottom when last and middle otherwise.
            // Example: with 6 rows, position 3 is top, 4 is middle and 5 is bottom.
            final ActionSp actionSp = ((ActionSp) wrapper.getObj());

            // position 3 is the first action card
            if (position == 3 && 3 == mData.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1);
            } else if (position == 3) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_top);
            } else if (position == mData.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_bottom);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_middle);
            }

            // After binding, the check box's old listener is removed before setChecked. Otherwise
            // restoring a recycled holder's state would fire the previous row's callback and flip
            // that row's action flag.
            if (wrapper.getObj() instanceof ActionSp) {
                ((ActionViewHolder) holder).bindAction(actionSp);
            }
            ((ActionViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((ActionViewHolder) holder).checkBox.setChecked(!actionSp.isNotChecked());
            ((ActionViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                // The position and wrapper are captured at bind time. Writing the inverted state
                // into the ActionSp also changes the same object held in ruleMi's action list.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    Logger2.getLogger(TAG).log(position + "onCheckedChanged: " + "----------:" + isChecked + ",");
                    actionSp.setNotChecked(!isChecked);
                    if (listener != null) {
                        listener.onCheckChange(position, wrapper, isChecked);
                    }
                }
            });
        } else if (holder instanceof ActionNoDeviceViewHolder) {

            ((ActionNoDeviceViewHolder) holder).bindActionNoDevice(wrapper);

            // Same background rule as action rows, since no-device actions share the card run
            // starting at position 3.
            if (position == 3 && 3 == mData.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1);
            } else if (position == 3) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_top);
            } else if (position == mData.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_bottom);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_middle);
            }

            // A missing device can only be resolved by buying one, so tapping the row opens the
            // hardware shop.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmartHomeModuleInterface.getInstance().goToHardwareShop(mContext);
                }
            });
        } else if (holder instanceof NoTriggerViewHolder) {
            NoTriggerViewHolder noTriggerViewHolder = (NoTriggerViewHolder) holder;
            // The 13 row still carries the template trigger, even though updateRuleData has
            // removed it from the rule.
            if (wrapper.getObj() instanceof TriggersSp) {
                noTriggerViewHolder.bindNoTrigger((TriggersSp) wrapper.getObj());
            }
        } else if (holder instanceof TypeRecommendParaentViewHolder) {
            TypeRecommendParaentViewHolder actionDevice = ((TypeRecommendParaentViewHolder) holder);

            // Group rows take part in the same top, middle and bottom card run as the other action
            // rows.
            if (position == 3 && 3 == mData.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1);
            } else if (position == 3) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_top);
            } else if (position == mData.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_bottom);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.hardware_card_bg1_middle);
            }
            actionDevice.updateView(wrapper);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every other code falls through to return null, so a wrapper with an unlisted type cannot
        // be shown.
        if (viewType == 7 || viewType == 5 || viewType == 6) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_basic_section_item, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_trigger_item, parent, false);
            return new TriggerViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_action_item, parent, false);
            return new ActionViewHolder(view);
        } else if (viewType == 33) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_action_no_device_item, parent, false);
            return new ActionNoDeviceViewHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_trigger_no_device_item, parent, false);
            return new NoTriggerViewHolder(view);
        } else if (viewType == 31) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_rule_create_action_parent_device_item2, parent, false);
            // The listener is captured here, so a later setListener does not reach group holders
            // that already exist.
            return new TypeRecommendParaentViewHolder(mContext, view, listener);
        }

        return null;
    }

    public void setListener(CheckFoldListener listener) {
        this.listener = listener;
    }


    /**
     * ruleSp must be non-null, because its triggers are read right away. Clearing mData first
     * means a repeat call rebuilds the rows, while ruleMi keeps gaining actions. The execute
     * header is added before firstFormatAction, which is what places the first action at position
     * 3.
     */
    public void updateRuleData(RuleSp ruleSp) {

        Logger2.getLogger(TAG).log("updateRuleData start -->");
        mData.clear();
        mData.add(new SpRuleElementsWrapper(5, ""));

        boolean haveTrigger = formatTrigger(ruleSp.getTriggers());

        if (haveTrigger) {
            mData.add(new SpRuleElementsWrapper(1, ruleSp.getTriggers()));
        } else {
            // Without a usable device the template trigger is still shown as a no-device row, but
            // the rule loses it through setTriggers(null). ruleMi's trigger stays unset.
            SpRuleElementsWrapper spRuleElementsWrapper = new SpRuleElementsWrapper(13, ruleSp.getTriggers());
            mData.add(spRuleElementsWrapper);
            ruleSp.setTriggers(null);
        }

        mData.add(new SpRuleElementsWrapper(7, ""));

        firstFormatAction(ruleSp);

        notifyDataSetChanged();
    }


    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionNameView;
        public ImageView sectionAddView;


        public SectionViewHolder(View v) {
            super(v);
            sectionNameView = (TextView) v.findViewById(R.id.section_name_tv);
            sectionAddView = (ImageView) v.findViewById(R.id.section_add_iv);
        }

        /**
         * Sections on this screen cannot be added to, so the add icon is always hidden.
         */
        public void setSectionName(String s) {
            sectionNameView.setText(s);
            sectionAddView.setVisibility(View.GONE);
        }
    }

    public class TriggerViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitView;
        public TextView nameView;
        public TextView descView;


        public TriggerViewHolder(View v) {
            super(v);
            portraitView = (ImageView) v.findViewById(R.id.sm_rule_element_portrait_iv);
            nameView = (TextView) v.findViewById(R.id.sm_rule_element_name_tv);
            descView = (TextView) v.findViewById(R.id.sm_rule_element_description_tv);
        }

        /**
         * Mode, manual and timer triggers each get fixed name text and an icon. A device trigger
         * shows the device name and desc. Its icon is chosen by matching ruleName against three
         * RuleSp constants, and otherwise by the device type. When ruleName is empty, no icon is
         * loaded for a device trigger. Any exception while loading the icon is printed and
         * ignored.
         */
        public void bindTrigger(TriggersSp trigger, String ruleName) {

            Logger2.getLogger(TAG).log("TriggerItemViewHolder update ->");


            if (trigger.isModeTrigger()) {
                nameView.setText(R.string.hardware_rule_in_special_scene);
                descView.setText(ruleName);
                SmartHomeIcons.loadModeIcon(mContext, portraitView, trigger.getMode());
            } else if (trigger.isManualTrigger()) {
                nameView.setText(R.string.hardware_rule_manual);
                descView.setText(R.string.hardware_rule_manual2);
                ((RequestBuilder) Glide.with(mContext).load(R.drawable.hardware_icon_handmade).diskCacheStrategy(DiskCacheStrategy.ALL)).into(portraitView);
            } else if (trigger.isTimerTrigger()) {
                nameView.setText(R.string.hardware_rule_timer_task);
                descView.setText("" + CronFormatter.getInstance().describeCronWithTime(trigger.getTimer()));
                ((RequestBuilder) Glide.with(mContext).load(R.drawable.hardware_icon_clock_nor).diskCacheStrategy(DiskCacheStrategy.ALL)).into(portraitView);
            } else {
                DevicesBeanSp devicesBeanSp = trigger.getDevice();
                // With no device, the name and description views keep whatever a recycled holder
                // last showed.
                if (devicesBeanSp == null) {
                    return;
                }

                String deviceId = devicesBeanSp.getDid();
                String deviceName = devicesBeanSp.getDeviceName();
                nameView.setText(deviceName);
                descView.setText("" + devicesBeanSp.getDesc());


                //get trigger name
                String ruleTriggerZipCodeString = ruleName;
                if (!TextUtils.isEmpty(ruleTriggerZipCodeString)) {
                    //get trigger icon
                    try {

                        if (ruleTriggerZipCodeString.equals(RuleSp.TRIGGER_AWAY_PROTECTION)) {
                            ((RequestBuilder) Glide.with(mContext).load(R.drawable.hardware_icon_press).diskCacheStrategy(DiskCacheStrategy.ALL)).into(portraitView);
                        } else if (ruleTriggerZipCodeString.equals(RuleSp.TRIGGER_LOCK_INSIDE_PROTECTION)) {
                            ((RequestBuilder) Glide.with(mContext).load(R.drawable.hardware_icon_backlocked).diskCacheStrategy(DiskCacheStrategy.ALL)).into(portraitView);
                        } else if (ruleTriggerZipCodeString.equals(RuleSp.TRIGGER_FINGERPRINT_UNLOCK)) {
                            ((RequestBuilder) Glide.with(mContext).load(R.drawable.hardware_icon_finger).diskCacheStrategy(DiskCacheStrategy.ALL)).into(portraitView);
                        } else {
                            //get trigger icon by device type
                            SmartHomeIcons.loadTemplateThumb(portraitView, devicesBeanSp.getDeviceType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public class NoTriggerViewHolder extends TriggerViewHolder {

        public TextView tipsView;

        public NoTriggerViewHolder(View v) {
            super(v);
            tipsView = (TextView) v.findViewById(R.id.sm_rule_element_tips_tv);
        }


        /**
         * Reuses the normal trigger binding, then shows the tip and sends taps to the hardware
         * shop.
         */
        public void bindNoTrigger(TriggersSp trigger) {
            super.bindTrigger(trigger, ruleName);
            tipsView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger2.getLogger(TAG).log("onClick: no trigger on click:");

                    SmartHomeModuleInterface.getInstance().goToHardwareShop(mContext);
                }
            });
        }

    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {

        public ImageView portraitView;
        public TextView nameView;
        public TextView descView;
        public CheckBox checkBox;
        public TextView roomView;


        public ActionViewHolder(View v) {
            super(v);
            portraitView = (ImageView) v.findViewById(R.id.sm_rule_element_portrait_iv);
            nameView = (TextView) v.findViewById(R.id.sm_rule_element_name_tv);
            descView = (TextView) v.findViewById(R.id.sm_rule_element_description_tv);
            checkBox = (CheckBox) v.findViewById(R.id.sm_rule_element_check_box);
            roomView = (TextView) v.findViewById(R.id.sm_rule_element_room_tv);
        }

        /**
         * Only the first non-null of notification, mode and device is shown. A mode action gets
         * name text but no icon here.
         */
        public void bindAction(ActionSp actionSp) {
            if (actionSp.getNotification() != null) {
                nameView.setText(R.string.hardware_rule_notify_me_by_phone);
                ((RequestBuilder) Glide.with(mContext).load(R.drawable.hardware_icon_app_nor).diskCacheStrategy(DiskCacheStrategy.ALL)).into(portraitView);
            } else if (actionSp.getMode() != null) {
                nameView.setText(R.string.hardware_rule_location_event_action);
            } else if (actionSp.getDevice() != null) {
                DevicesBeanSp devicesBeanSp = actionSp.getDevice();
                String did = devicesBeanSp.getDid();
                SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(did);
                if (smartHomeDevice != null) {
                    // Names longer than 10 characters are cut to 10 plus "...". Example: a
                    // 16-character name shows its first 10 characters followed by "...".
                    if (smartHomeDevice.getDesc().length() > 10)
                        nameView.setText(smartHomeDevice.getDesc().substring(0, 10) + "...");
                    else
                        nameView.setText(smartHomeDevice.getDesc());
                    // Writes the device's current name back into the action bean, so the rule
                    // carries that name rather than the template's.
                    devicesBeanSp.setDeviceName(smartHomeDevice.getDesc());
                    String roomName = smartHomeDevice.getRoomName();
                    roomView.setText("|" + roomName);
                    SmartHomeIcons.loadTemplateThumb(portraitView, String.valueOf(smartHomeDevice.getDeviceTypeId()));
                } else {
                    // When the device is not installed, the bean's own name is shown and the room
                    // text is cleared.
                    nameView.setText(devicesBeanSp.getDeviceName());
                    roomView.setText("");
                }
                descView.setText(devicesBeanSp.getDesc());
            }
        }
    }


    public class ActionNoDeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView portraitView;
        public TextView nameView;
        public TextView descView;
        public TextView tipsView;

        public ActionNoDeviceViewHolder(View v) {
            super(v);

            portraitView = (ImageView) v.findViewById(R.id.sm_rule_element_portrait_iv);
            nameView = (TextView) v.findViewById(R.id.sm_rule_element_name_tv);
            descView = (TextView) v.findViewById(R.id.sm_rule_element_description_tv);
            tipsView = (TextView) v.findViewById(R.id.sm_rule_element_tips_tv);
        }

        /**
         * Shows the tip, and fills the name and description from the action's device bean. The
         * icon comes from the product id that ActionSpHelper reports for the action. Wrappers that
         * do not hold an ActionSp leave the fields as they were.
         */
        public void bindActionNoDevice(SpRuleElementsWrapper spRuleElementsWrapper) {
            Logger2.getLogger(TAG).log("update: action nodevice:");
            tipsView.setVisibility(View.VISIBLE);
            if (spRuleElementsWrapper.getObj() instanceof ActionSp) {
                ActionSp actionSp = (ActionSp) spRuleElementsWrapper.getObj();
                DevicesBeanSp devicesBeanSp = actionSp.getDevice();
                if (devicesBeanSp != null) {
                    nameView.setText(devicesBeanSp.getDeviceName());
                    descView.setText(devicesBeanSp.getDesc());
                    SmartHomeIcons.loadTemplateThumb(portraitView, String.valueOf(ActionSpHelper.getInstance().getDeviceProductId(actionSp)));
                }
            }
        }
    }
}
