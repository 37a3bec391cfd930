/*
 * Shows device control items as RecyclerView rows, choosing one of five layouts by the item's
 * class and routing taps to a FunctionButtonOnClickListener. The constructor sorts the items by
 * getType and copies them. getItemViewType maps each item to a type code, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder passes the row's widgets to the item through its
 * setters, refreshes the item, and installs click handlers. Widget state is driven by the item's
 * refresh methods, not by the adapter.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.BaseControlItem;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.ButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.CheckBoxOptionControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.DialogCheckBoxControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioButtonControl;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.RadioGroupControl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for function buttons.
 */
public class FunctionButtonsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. TYPE_UNKNOWN matches no case in onCreateViewHolder or onBindViewHolder.
     */
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_GROUP_BUTTON = 0;
    private static final int TYPE_SETTING_BUTTON = 1;
    private static final int TYPE_SINGLE_SELECT_BUTTON = 2;
    private static final int TYPE_SWITCH_BUTTON = 3;
    private static final int TYPE_TAP_BUTTON = 4;

    /**
     * Used for its context and, in setting rows, for the fragment manager that shows the dialog.
     */
    private Fragment mFragment;
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The adapter's own copy of the sorted items; adding to or removing from the caller's list
     * later does not change what is shown.
     */
    private List<BaseControlItem> mButtons;
    private FunctionButtonOnClickListener mFunctionButtonOnClickListener;

    public FunctionButtonsRecyclerAdapter(Fragment fragment, List<BaseControlItem> buttons, FunctionButtonOnClickListener onClickListener) {
        this.mFragment = fragment;
        this.mContext = fragment.getContext();
        this.mInfalter = LayoutInflater.from(mContext);
        this.mButtons = new ArrayList<>();
        // Sorts the caller's list in place before copying, so the caller sees the new order too.
        // Collections.sort is stable, so items of equal type keep their relative order; types [3,
        // 1, 3, 0] become [0, 1, 3, 3].
        Collections.sort(buttons, new Comparator<BaseControlItem>() {
            @Override
            public int compare(BaseControlItem lhs, BaseControlItem rhs) {
                // Compares as Integer rather than subtracting, so extreme type values cannot
                // overflow into the wrong sign.
                return Integer.valueOf(lhs.getType()).compareTo(rhs.getType());
            }
        });
        this.mButtons.addAll(buttons);
        this.mFunctionButtonOnClickListener = onClickListener;
        this.format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public SimpleDateFormat format;

    /**
     * No bounds check; position comes from RecyclerView and must be below getItemCount.
     */
    private BaseControlItem getItem(int position) {
        return mButtons.get(position);
    }

    @Override
    public int getItemCount() {
        if (mButtons == null) {
            return 0;
        }
        return mButtons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns before indexing, so an empty list never reaches mButtons.get.
        if (mButtons == null || mButtons.size() == 0) {
            return TYPE_UNKNOWN;
        }
        BaseControlItem item = mButtons.get(position);

        // Checks run in this order and the first match wins. If one control class extends another,
        // the more specific check must stay above it.
        if (item instanceof RadioGroupControl) {
            return TYPE_GROUP_BUTTON;
        }
        if (item instanceof DialogCheckBoxControl) {
            return TYPE_SETTING_BUTTON;
        }
        if (item instanceof RadioButtonControl) {
            return TYPE_SINGLE_SELECT_BUTTON;
        }
        if (item instanceof CheckBoxOptionControl) {
            return TYPE_SWITCH_BUTTON;
        }
        if (item instanceof ButtonControl) {
            return TYPE_TAP_BUTTON;
        }

        return TYPE_UNKNOWN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item instead of read from the holder. The casts below
        // therefore assume the holder was created for this position's type.
        int viewType = getItemViewType(position);
        BaseControlItem item = getItem(position);
        switch (viewType) {
            // Rows are recycled, so every bind hands the widget to the current item, refreshes it
            // from the item's state and replaces the click listener. Without replacing it, a
            // recycled view would keep reporting taps for the item it showed before.
            case TYPE_GROUP_BUTTON:
                // Declared final so the anonymous listener can capture it.
                final RadioGroupControl groupItem = (RadioGroupControl) item;
                GroupButtonHolder groupButtonHolder = (GroupButtonHolder) holder;
                groupItem.setButton(GroupButtonHolder.getGroupButton(groupButtonHolder));
                // Group rows are refreshed without animation on bind; only the click is forwarded
                // to the listener.
                groupItem.refreshAll();
                GroupButtonHolder.getGroupButton(groupButtonHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFunctionButtonOnClickListener != null) {
                            mFunctionButtonOnClickListener.onClickGroupButton(groupItem);
                        }
                    }
                });
                break;
            case TYPE_SETTING_BUTTON:
                final DialogCheckBoxControl settingItem = (DialogCheckBoxControl) item;
                SettingButtonHolder settingButtonHolder = (SettingButtonHolder) holder;
                // Setting rows bind two widgets to one item, a check box and an enter button, and
                // both are handed over before refreshAll so the refresh can update each.
                settingItem.setCheckBox(SettingButtonHolder.getSettingCheckBox(settingButtonHolder));
                settingItem.setButton(SettingButtonHolder.getEnterButton(settingButtonHolder));
                settingItem.refreshAll();
                SettingButtonHolder.getSettingCheckBox(settingButtonHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refreshes the item's view with animation before the listener is told, in
                        // the same order as single-select and switch rows.
                        settingItem.refreshAnimated();
                        if (mFunctionButtonOnClickListener != null) {
                            mFunctionButtonOnClickListener.onClickSettingButton(settingItem);
                        }
                    }
                });
                // Handler 2: For enter button, show dialog
                SettingButtonHolder.getEnterButton(settingButtonHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment dialog = settingItem.getDialog();
                        if (dialog != null) {
                            // Shown through the fragment's manager under the tag "dialog.setting".
                            // A null dialog makes the enter button do nothing.
                            dialog.show(mFragment.getFragmentManager(), "dialog.setting");
                        }
                    }
                });
                break;
            case TYPE_SINGLE_SELECT_BUTTON:
                final RadioButtonControl singleSelectItem = (RadioButtonControl) item;
                SingleSelectButtonHolder singleSelectButtonHolder = (SingleSelectButtonHolder) holder;
                singleSelectItem.setRadioButton(SingleSelectButtonHolder.getSingleSelectButton(singleSelectButtonHolder));
                singleSelectItem.refreshAll();
                SingleSelectButtonHolder.getSingleSelectButton(singleSelectButtonHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The animated refresh runs on the widget just bound, so it reflects this
                        // row's item even after recycling.
                        singleSelectItem.refreshAnimated();
                        if (mFunctionButtonOnClickListener != null) {
                            mFunctionButtonOnClickListener.onClickSingleSelectButton(singleSelectItem);
                        }
                    }
                });
                break;
            case TYPE_SWITCH_BUTTON:
                final CheckBoxOptionControl switchItem = (CheckBoxOptionControl) item;
                SwitchButtonHolder switchButtonHolder = (SwitchButtonHolder) holder;
                switchItem.setCheckBox(SwitchButtonHolder.getSwitchCheckBox(switchButtonHolder));
                switchItem.refreshAll();
                SwitchButtonHolder.getSwitchCheckBox(switchButtonHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern as single-select: animated refresh first, then the callback
                        // if a listener is set.
                        switchItem.refreshAnimated();
                        if (mFunctionButtonOnClickListener != null) {
                            mFunctionButtonOnClickListener.onClickSwitchButton(switchItem);
                        }
                    }
                });
                break;
            case TYPE_TAP_BUTTON:
                final ButtonControl tapItem = (ButtonControl) item;
                TapButtonHolder tapButtonHolder = (TapButtonHolder) holder;
                tapItem.setButton(TapButtonHolder.getTapButton(tapButtonHolder));
                // Tap rows, like group rows, are only refreshed on bind; a tap goes straight to
                // the listener.
                tapItem.refreshAll();
                TapButtonHolder.getTapButton(tapButtonHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFunctionButtonOnClickListener != null) {
                            mFunctionButtonOnClickListener.onClickTapButton(tapItem);
                        }
                    }
                });
                break;
        }
        // Stores the bound position on the row view for code that has only the view. It is
        // rewritten on every bind, so a recycled row carries its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type with no case below, such as TYPE_UNKNOWN.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_GROUP_BUTTON:
                // attachToRoot is false: the parent supplies layout params while RecyclerView
                // attaches the view itself.
                View vGroup = mInfalter.inflate(R.layout.hardware_list_item_control_panel_group_button, parent, false);
                holder = new GroupButtonHolder(vGroup);
                break;
            case TYPE_SETTING_BUTTON:
                View vSetting = mInfalter.inflate(R.layout.hardware_list_item_control_panel_setting_button, parent, false);
                holder = new SettingButtonHolder(vSetting);
                break;
            case TYPE_SINGLE_SELECT_BUTTON:
                View vSingleSelect = mInfalter.inflate(R.layout.hardware_list_item_control_panel_single_button, parent, false);
                holder = new SingleSelectButtonHolder(vSingleSelect);
                break;
            case TYPE_SWITCH_BUTTON:
                View vSwitch = mInfalter.inflate(R.layout.hardware_list_item_control_panel_switch_button, parent, false);
                holder = new SwitchButtonHolder(vSwitch);
                break;
            case TYPE_TAP_BUTTON:
                View vTap = mInfalter.inflate(R.layout.hardware_list_item_control_panel_tap_button, parent, false);
                holder = new TapButtonHolder(vTap);
                break;
        }
        return holder;
    }

    /**
     * Each holder looks up its widgets by id once, when it is created, so binds reuse them without
     * searching again.
     */
    public static class GroupButtonHolder extends RecyclerView.ViewHolder {
        public Button groupButton;

        public GroupButtonHolder(View itemView) {
            super(itemView);
            groupButton = (Button) itemView.findViewById(R.id.button_group_button);
        }

        /**
         * Static accessor taking the holder, used by onBindViewHolder; it returns the field looked
         * up at construction.
         */
        public static Button getGroupButton(GroupButtonHolder buttonHolder) {
            return buttonHolder.groupButton;
        }
    }

    /**
     * Holds both widgets of a setting row: the check box that is toggled and the button that opens
     * the dialog.
     */
    public static class SettingButtonHolder extends RecyclerView.ViewHolder {
        public CheckBox settingCheckBox;
        public Button enterButton;

        public SettingButtonHolder(View itemView) {
            super(itemView);
            settingCheckBox = (CheckBox) itemView.findViewById(R.id.button_setting_button);
            enterButton = (Button) itemView.findViewById(R.id.enter_setting);
        }

        public static CheckBox getSettingCheckBox(SettingButtonHolder buttonHolder) {
            return buttonHolder.settingCheckBox;
        }

        public static Button getEnterButton(SettingButtonHolder buttonHolder) {
            return buttonHolder.enterButton;
        }
    }

    public static class SingleSelectButtonHolder extends RecyclerView.ViewHolder {
        public RadioButton singleSelectButton;

        public SingleSelectButtonHolder(View itemView) {
            super(itemView);
            singleSelectButton = (RadioButton) itemView.findViewById(R.id.radio_button_single_select_button);
        }

        public static RadioButton getSingleSelectButton(SingleSelectButtonHolder buttonHolder) {
            return buttonHolder.singleSelectButton;
        }
    }

    public static class SwitchButtonHolder extends RecyclerView.ViewHolder {
        public CheckBox switchCheckBox;

        public SwitchButtonHolder(View itemView) {
            super(itemView);
            switchCheckBox = (CheckBox) itemView.findViewById(R.id.check_box_switch_button);
        }

        public static CheckBox getSwitchCheckBox(SwitchButtonHolder buttonHolder) {
            return buttonHolder.switchCheckBox;
        }
    }

    public static class TapButtonHolder extends RecyclerView.ViewHolder {
        public Button tapButton;

        public TapButtonHolder(View itemView) {
            super(itemView);
            tapButton = (Button) itemView.findViewById(R.id.button_tap_button);
        }

        public static Button getTapButton(TapButtonHolder buttonHolder) {
            return buttonHolder.tapButton;
        }
    }
}
