/*
 * Base class for controls that turn their state into a single Param made of paramKey, an optional
 * paramValue and a value. Subclasses set the fallback value from their widget, then call getParams
 * here to build the list.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.ArrayList;
import java.util.List;

abstract class ParamControlItem<T> extends BaseControlItem {
    /**
     * 用于获取实时的value
     */
    public interface ValueSupplier<T> {
        T get();
    }

    private ValueSupplier<T> valueSupplier;
    /**
     * One list is reused by every getParams call, so a returned list is overwritten by the next
     * call on the same control.
     */
    private List<Param> params = new ArrayList<>();

    /**
     * Uses labelText for the on, checked and off texts.
     */
    public ParamControlItem(int type, String labelText, String enabledKey, String checkedKey, String disabledKey, String paramKey) {
        this(type, labelText, labelText, labelText, enabledKey, checkedKey, disabledKey, paramKey);
    }

    public ParamControlItem(int type, String onText, String checkedText, String offText, String enabledKey, String checkedKey, String disabledKey, String paramKey) {
        super(type, onText, checkedText, offText, enabledKey, checkedKey, disabledKey, paramKey);
    }

    /**
     * 获取开关的状态值
     */
    public ValueSupplier<T> getValueSupplier() {
        return valueSupplier;
    }

    /**
     * An empty or null paramValue is sent as null. The value sent is getValue() when it is not
     * null, and getFallbackValue() otherwise.
     */
    public List<Param> getParams() {
        // 仅包含一个Param的list
        params.clear();
        params.add(new Param(this.getParamKey(), TextUtils.isEmpty(getParamValue()) ? null : getParamValue(),
                getValue() == null ? getFallbackValue() : getValue()));
        return params;
    }
}
