/*
 * A checkbox control that sends one parameter whose value follows the checkbox. Checked and
 * unchecked map to a configured pair of strings, or to "1" and "0" when the pair is incomplete.
 * Binding the checkbox installs a listener that posts a text refresh to the main thread after each
 * change.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.List;

public class CheckBoxOptionControl extends ParamControlItem {

    private CheckBox checkBox;
    /**
     * Index 0 is the checked value and index 1 the unchecked value; the default holds two nulls,
     * which selects the "1"/"0" pair.
     */
    private String[] values=new String[2];

    public CheckBoxOptionControl(int type, String onText, String checkedText, String offText, String enabledKey, String checkedKey, String disabledKey, String paramKey) {
        super(type, onText, checkedText, offText, enabledKey, checkedKey, disabledKey, paramKey);
    }
    /**
     * Stores the array itself rather than a copy; a null array or a length other than two also
     * falls back to "1"/"0".
     */
    public CheckBoxOptionControl setValues(String[] values) {
        this.values = values;
        return this;
    }
    @Override
    public void setEnabledState(boolean enabled, Context context) {
        if (checkBox != null) {
            checkBox.setEnabled(enabled);
            refreshAnimated();
        }
    }

    @Override
    public void refreshAnimated() {
        // The icon is loaded with needJustify set to false.
        refreshCheckBox(getCheckBox(), false);
    }

    @Override
    public void refresh() {
        refreshCheckBox(getCheckBox());
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * The checkbox passed in must not be null. The listener calls refresh on this control, so each
     * posted refresh uses whatever checkbox is bound at the moment it runs.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    /**
     * Requires a bound checkbox. Example: values {"a","b"} with a checked box give the fallback
     * "a", while values {"a",""} take the default branch and give "1".
     */
    public List<Param> getParams() {
        // 选中与未选中分别取values中的两个值，未配置时取"1"/"0"
        if(values!=null&&values.length==2&&!TextUtils.isEmpty(values[0])&&!TextUtils.isEmpty(values[1])) {
            setFallbackValue(checkBox.isChecked() ? values[0] : values[1]);
        }else{
            setFallbackValue(checkBox.isChecked() ? "1" : "0");
        }
        return super.getParams();
    }
}
