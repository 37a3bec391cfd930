/*
 * Groups RadioButtonControl options under one parameter and one summary button. The constructor
 * sorts the options by type, copies them and stamps each with the group's parameter key, value,
 * formatted key and parent. The summary button takes its text and icon keys from the selected
 * option, or from the first option when none is selected, so refreshing the button reflects
 * selectItem. setEnabledState passes the enabled state on to every option.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RadioGroupControl extends BaseControlItem {

    /**
     * Summary text; when it contains %s, the selected option's on text is formatted into it.
     */
    private String template;
    /**
     * A copy of the list given to the constructor, ordered by type.
     */
    public List<RadioButtonControl> items;
    private String subtitle;
    /**
     * disabledText, closeText and openText are read only when items is empty, and then serve as
     * icon keys.
     */
    private String disabledText;
    private String closeText;
    private String openText;
    private boolean selected;
    private Button button;

    /**
     * items must not be empty, because its first option provides the base icon keys. It is sorted
     * in place, so the caller's list takes the new order. The base constructor runs first and
     * computes the formatted key that is then copied into each option.
     */
    public RadioGroupControl(int type, String template, String paramKey, String paramValue, @NonNull List<RadioButtonControl> items) {
        super(type, template, items.get(0).getEnabledKey(), items.get(0).getCheckedKey(), items.get(0).getDisabledKey(), paramKey, paramValue);
        this.template = template;
        this.selected = false;
        // 按照type升序排序
        Collections.sort(items, new Comparator<RadioButtonControl>() {
            @Override
            public int compare(RadioButtonControl o1, RadioButtonControl o2) {
                return Integer.valueOf(o1.getType()).compareTo(o2.getType());
            }
        });
        this.items = new ArrayList<>();
        this.items.addAll(items);
        for (RadioButtonControl i : items) {
            if (i != null) {
                // An option's own paramKey wins; only an empty or null one is replaced by the
                // group's key.
                if (TextUtils.isEmpty(i.getParamKey())) {
                    i.setParamKey(paramKey);
                }
                // The paramValue and formatted key are overwritten with the group's values on
                // every option.
                i.setParamValue(getParamValue());
                i.setFormattedParamKey(getFormattedParamKey());
                i.setParent(this);
            }
        }
    }

    public RadioGroupControl(int type, String template, String paramKey, @NonNull List<RadioButtonControl> items) {
        this(type, template, paramKey, "", items);
    }

    /**
     * Each option checks itself against value and reloads its icon, and options sharing a matching
     * fallback value are all selected. When none matches, only the first option's selected flag is
     * set; its RadioButton is not checked.
     */
    public void selectItem(String value, Context context) {
        boolean flag = false;
        for (RadioButtonControl item : items) {
            if (item.selectByValue(value)) {
                flag = true;
            }
        }
        if (!flag && items.size() > 0) {
            items.get(0).setSelected(true);
        }
    }

    /**
     * The button is toggled before the options, and the button icon is reloaded only when a button
     * is bound.
     */
    @Override
    public void setEnabledState(boolean enabled, Context context) {
        // 本条目按钮
        if (button != null) {
            button.setEnabled(enabled);
            refreshAnimated();
        }
        // RadioButtons
        if (items != null && items.size() > 0) {
            for (RadioButtonControl item : items) {
                item.setEnabledState(enabled, context);
            }
        }
    }

    @Override
    public void refreshAnimated() {
        refreshButton(getButton(), false);
    }

    @Override
    public void refresh() {
        refreshButton(getButton());
    }

    /**
     * Two groups are equal when their paramKeys are equal; this group's paramKey must not be null.
     */
    @Override
    public boolean equals(Object that) {
        if (!(that instanceof RadioGroupControl)) {
            return false;
        }
        return this.getParamKey().equals(((RadioGroupControl) that).getParamKey());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public List<RadioButtonControl> getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The disabled text is the same as the on text, so the button label stays the same across
     * enabled states.
     */
    public String getOffText() {
        return getOnText();
    }

    /**
     * Returns the first option, in type order, whose flag is set, or null.
     */
    public RadioButtonControl getSelectedItem() {
        for (RadioButtonControl item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Example: the template "Mode %s" with the option "Low" selected gives "Mode Low", and with
     * none selected the first option's text is used. Without %s, a selected option's text replaces
     * the template, and with none selected the template itself is shown.
     */
    public String getOnText() {
        RadioButtonControl item = getSelectedItem();
        if (items.size() > 0) {
            if (this.template.contains("%s")) {
                return String.format(this.template, (item == null ? items.get(0) : item).getOnText());
            } else {
                return item == null ? this.template : item.getOnText();
            }
        } else {
            return this.template;
        }
    }

    /**
     * Falls back to disabledText when there are no options.
     */
    public String getDisabledKey() {
        RadioButtonControl item = getSelectedItem();
        if (items.size() > 0) {
            return (item == null ? items.get(0) : item).getDisabledKey();
        } else {
            return this.disabledText;
        }
    }

    /**
     * 获取选中项的enabledKey
     * <br/>若该组项均未被选中，返回items.get(0).getEnabledKey()
     * <br/>items.size() == 0时，按模板文字返回closeText或openText
     */
    public String getEnabledKey() {
        RadioButtonControl item = getSelectedItem();
        if (items.size() > 0) {
            return (item == null ? items.get(0) : item).getEnabledKey();
        } else {
            // Only a template equal to the first literal selects closeText; every other template,
            // including the second literal, yields openText.
            if ("关闭".equals(this.template)) {
                return this.closeText;
            } else if ("打开".equals(this.template)) {
                return this.openText;
            }
            return this.openText;
        }
    }

    public String getCheckedKey() {
        RadioButtonControl item = getSelectedItem();
        if (items.size() > 0) {
            return (item == null ? items.get(0) : item).getCheckedKey();
        } else {
            // With no options, the checked key is closeText.
            return this.closeText;
        }
    }

}
