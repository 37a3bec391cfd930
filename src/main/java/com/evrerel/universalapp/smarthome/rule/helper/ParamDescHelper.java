/*
 * Singleton helper for the text of rule parameters. getParamDescription picks the text by
 * comparison type. Equality keeps the desc as it is. Greater, less, between and keep blank out
 * each %letters% placeholder with "_". Anything else gives an error string. The other two methods
 * replace or detect the same letters-only placeholder form.
 */
package com.evrerel.universalapp.smarthome.rule.helper;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.util.regex.Pattern;

public class ParamDescHelper {

    public static volatile ParamDescHelper instance;

    public static ParamDescHelper getInstance() {
        if (instance == null) {
            synchronized (ParamDescHelper.class) {
                if (instance == null) {
                    instance = new ParamDescHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A null compare type, an unknown type, or a null desc on a comparison type gives the error
     * resource. For "gt", "above %value%" becomes "above _". For "eq" the desc is returned even if
     * null.
     */
    public String getParamDescription(ParamBeanSp paramsBen) {
        if (paramsBen.getCompareType() != null) {
            String type = paramsBen.getCompareType();
            if ("eq".equals(type)) {
                return paramsBen.getDesc();
            } else if (paramsBen.getDesc() != null && ("gt".equals(type) || "lt".equals(type) || "btw".equals(type) || "keep".equals(type))) {
                return paramsBen.getDesc().replaceAll("%[A-Za-z]+%", "_");
            }
        }
        return ResourceUtil.getString(R.string.hardware_sp_element_param_error);
    }

    /**
     * param must be non-null. Every %letters% placeholder is replaced, for example "set %level%"
     * with "5" gives "set 5".
     */
    public String replaceParamPlaceholder(String param, String replaceWith) {
        String placeholderRegex = "%[A-Za-z]+%";
        return param.replaceAll(placeholderRegex, replaceWith);
    }


    /**
     * Compiles the pattern on each call and reports whether any %letters% placeholder appears.
     */
    public boolean hasPlaceholder(String s) {
        String placeholderRegex = "%[A-Za-z]+%";
        Pattern pattern = Pattern.compile(placeholderRegex);
        return pattern.matcher(s).find();
    }

}
