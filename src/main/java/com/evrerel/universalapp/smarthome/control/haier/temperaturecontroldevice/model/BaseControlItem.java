/*
 * Holds the shared state of one device control, meaning its texts, icon keys, parameter key and
 * value, and uses it to paint a bound Button, CheckBox or RadioButton. Subclasses bind a widget
 * and implement refresh for the text and refreshAnimated for the icon, and refreshAll runs both,
 * text first. The widget's own enabled and checked flags pick which text and which icon key are
 * used, so callers change the widget state first and then refresh. Icon keys are resolved through
 * ConfigUtil under SmartHomeConstant.SM_CONTROL, and the image is loaded by ResourceUtil.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

public abstract class BaseControlItem {

    /**
     * 参数对应的key
     */
    private String paramKey;
    /**
     * 参数对应的value
     */
    private String paramValue;

    /**
     * 按钮上的文字
     */
    private String onText;

    /**
     * 按钮选中后的文字
     */
    private String checkedText;

    /**
     * 按钮不可用时的文字
     */
    private String offText;

    /**
     * Set from onText in the full constructor and never changed afterwards in this class.
     */
    private String label;
    /**
     * Starts false in the full constructor, and only setNormal changes it.
     */
    private boolean normal;

    /**
     * Explicit parameter value; subclasses that build a Param prefer it over fallbackValue
     * whenever it is not null.
     */
    private String value;
    /**
     * Used when value is null, and often rewritten from the widget state just before a Param is
     * built.
     */
    private String fallbackValue;
    /**
     * enabledKey, checkedKey and disabledKey are icon lookup keys, not display texts.
     */
    private String enabledKey;
    private String checkedKey;
    private String disabledKey;
    /**
     * Kind of control; RadioGroupControl sorts its items in ascending order of this number.
     */
    private int type;

    /**
     * 由paramKey和paramValue格式化得到的key
     */
    private String formattedParamKey;

    /**
     * Leaves every field null, false or zero, including formattedParamKey.
     */
    public BaseControlItem() {}

    /**
     * Passes one text for all three states, so the widget label does not change with the enabled
     * or checked state.
     */
    public BaseControlItem(int type, String onText, String enabledKey, String checkedKey, String disabledKey, String paramKey, String paramValue) {
        this(type, onText, onText, onText, enabledKey, checkedKey, disabledKey, paramKey, paramValue);
    }

    /**
     * Passes an empty paramValue, so the formatted key is built from paramKey and "".
     */
    public BaseControlItem(int type, String onText, String checkedText, String offText, String enabledKey, String checkedKey, String disabledKey, String paramKey) {
        this(type, onText, checkedText, offText, enabledKey, checkedKey, disabledKey, paramKey, "");
    }

    public BaseControlItem(int type, String onText, String checkedText, String offText, String enabledKey, String checkedKey, String disabledKey, String paramKey, String paramValue) {
        this.type = type;
        this.onText = onText;
        this.checkedText = checkedText;
        this.offText = offText;
        // label keeps the constructor's onText even when a subclass overrides getOnText.
        this.label = onText;
        this.enabledKey = enabledKey;
        this.checkedKey = checkedKey;
        this.disabledKey = disabledKey;
        this.paramKey = paramKey;
        this.paramValue = paramValue;
        // Computed once here; later setParamKey or setParamValue calls do not update it, so code
        // that changes those must also call setFormattedParamKey.
        this.formattedParamKey = SmartHomeDevice.formatParamKey(paramKey, paramValue);
        normal = false;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseControlItem setFormattedParamKey(String formattedParamKey) {
        this.formattedParamKey = formattedParamKey;
        return this;
    }

    public BaseControlItem setNormal(boolean normal) {
        this.normal = normal;
        return this;
    }

    public abstract void refreshAnimated();

    public abstract void refresh();

    /**
     * Does nothing by default; subclasses that bind a widget enable or disable it and reload the
     * icon.
     */
    public void setEnabledState(boolean enabled, Context context) {}

    /**
     * The text is set before the icon is loaded.
     */
    public void refreshAll() {
        refresh();
        refreshAnimated();
    }

    /**
     * Uses two states only: enabled shows getOnText and disabled shows getOffText. The getters are
     * called virtually, so subclass overrides such as RadioGroupControl's apply here.
     */
    public void refreshButton(Button button) {
        if (button != null) {
            button.setText(button.isEnabled() ? getOnText() : getOffText());
        }
    }

    /**
     * Picks the icon from the enabled or disabled key only; a plain Button never uses the checked
     * key. needJustify is passed through unchanged to ResourceUtil.loadButtonIcon.
     */
    public void refreshButton(Button button, boolean needJustify) {
        if (button != null) {
            Context context = AppContextHolder.getInstance().getAppContext();
            String imageUrl;
            if (button.isEnabled()) {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getEnabledKey());
            } else {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getDisabledKey());
            }
            ResourceUtil.loadButtonIcon(context, button, imageUrl, needJustify);
        }
    }

    /**
     * Disabled takes priority over checked, so a disabled, checked box shows offText rather than
     * checkedText.
     */
    public void refreshCheckBox(CheckBox checkBox) {
        if (checkBox != null) {
            String text;
            if (checkBox.isEnabled() == false) {
                text = getOffText();
            } else if (checkBox.isChecked()) {
                text = getCheckedText();
            } else {
                text = getOnText();
            }
            checkBox.setText(text);
        }
    }

    /**
     * Uses the same order as the text version: disabled key first, then checked key, then enabled
     * key.
     */
    public void refreshCheckBox(CheckBox checkBox, boolean needJustify) {
        if (checkBox != null) {
            Context context = AppContextHolder.getInstance().getAppContext();
            String imageUrl;
            if (checkBox.isEnabled() == false) {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getDisabledKey());
            } else if (checkBox.isChecked()) {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getCheckedKey());
            } else {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getEnabledKey());
            }
            ResourceUtil.loadButtonIcon(context, checkBox, imageUrl, needJustify);
        }
    }

    /**
     * Makes the same three-way choice as refreshCheckBox: disabled, then checked, then the plain
     * on text.
     */
    public void refreshRadioButton(RadioButton radioButton) {
        if (radioButton != null) {
            String text;
            if (radioButton.isEnabled() == false) {
                text = getOffText();
            } else if (radioButton.isChecked()) {
                text = getCheckedText();
            } else {
                text = getOnText();
            }
            radioButton.setText(text);
        }
    }


    /**
     * Icon counterpart of refreshRadioButton, using the same disabled, checked, enabled order.
     */
    public void refreshRadioButton(RadioButton radioButton, boolean needJustify) {
        if (radioButton != null) {
            Context context = AppContextHolder.getInstance().getAppContext();
            String imageUrl;
            if (radioButton.isEnabled() == false) {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getDisabledKey());
            } else if (radioButton.isChecked()) {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getCheckedKey());
            } else {
                imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, getEnabledKey());
            }
            ResourceUtil.loadButtonIcon(context, radioButton, imageUrl, needJustify);
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNormal() {
        return normal;
    }

    public String getValue() {
        return value;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getOffText() {
        return offText;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getOnText() {
        return onText;
    }

    public String getDisabledKey() {
        return disabledKey;
    }

    public void setFallbackValue(String fallbackValue) {
        this.fallbackValue = fallbackValue;
    }

    public String getEnabledKey() {
        return enabledKey;
    }

    public String getCheckedKey() {
        return checkedKey;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getCheckedText() {
        return checkedText;
    }

    public String getFormattedParamKey() {
        return formattedParamKey;
    }

    public String getFallbackValue() {
        return fallbackValue;
    }
}
