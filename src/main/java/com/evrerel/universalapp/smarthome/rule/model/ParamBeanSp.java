package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.List;

/**
 * A property of a device in a rule. compareType (eq, gt, lt, btw, keep) says which of
 * compareValue, startValue and endValue hold the condition; selectDesc is the text shown.
 */
public class ParamBeanSp implements Serializable, Cloneable {
    private String name;
    private String index;
    private String desc;
    private String value;
    private String compareType;
    private String compareValue;
    private String startValue;
    private String endValue;
    private String relateValue;
    private String selectDesc;
    private SpecBean spec;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The value space of the property: an enum of values, or a range from min to max in steps of
     * precision, with a unit.
     */
    public static class SpecBean implements Serializable {
        private String dataType;
        private String min;
        private String max;
        private int precision;
        private String unit;
        private String desc;
        private String defaultValue;
        private List<ValueBeanSp> values;

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public int getPrecision() {
            return precision;
        }

        public void setPrecision(int precision) {
            this.precision = precision;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public List<ValueBeanSp> getValues() {
            return values;
        }

        public void setValues(List<ValueBeanSp> values) {
            this.values = values;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public String getCompareValue() {
        return compareValue;
    }

    public void setCompareValue(String compareValue) {
        this.compareValue = compareValue;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public String getRelateValue() {
        return relateValue;
    }

    public void setRelateValue(String relateValue) {
        this.relateValue = relateValue;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }
}
