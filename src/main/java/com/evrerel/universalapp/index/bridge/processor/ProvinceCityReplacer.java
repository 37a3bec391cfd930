/*
 * Expands six user-location placeholders in a URL from the constructor's UserInfo2.
 * ${userProvince}, ${userProviceCode}, ${userCity} and ${userCityCode} take getter values
 * directly, while ${gbprovinceCode} and ${gbcityCode} are derived from getSessionId through the
 * two static lookup tables. replace rewrites them one after another on the same string and reports
 * onSuccess unless something throws, in which case it reports onFail. matches is true when any one
 * of the six appears.
 */
package com.evrerel.universalapp.index.bridge.processor;

import android.text.TextUtils;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.Logger2;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProvinceCityReplacer implements PlaceholderReplacer {
    public static final Logger2 LOG = Logger2.getLogger(ProvinceCityReplacer.class.getSimpleName());

    public UserInfo2 userModel;
    /**
     * Maps a getSessionId value to a six-digit city code. Only keys listed here are translated;
     * anything else passes through toGbCityCode unchanged.
     */
    public static final HashMap<String, String> cityCodes = new HashMap<>();

    static {
        cityCodes.put("32", "110100");
        cityCodes.put("40", "310100");
        cityCodes.put("33", "120100");

        cityCodes.put("53", "500100");
        cityCodes.put("64", "810000");
        cityCodes.put("65", "820000");
        cityCodes.put("63", "710000");
    }

    /**
     * Province counterpart of cityCodes, consulted by toGbProvinceCode only for values of two
     * characters or fewer.
     */
    public static final HashMap<String, String> provinceCodes = new HashMap<>();

    static {
        provinceCodes.put("32", "110000");
        provinceCodes.put("40", "310000");
        provinceCodes.put("33", "120000");

        provinceCodes.put("53", "500000");
        provinceCodes.put("64", "810000");
        provinceCodes.put("65", "820000");
        provinceCodes.put("63", "710000");
    }


    public ProvinceCityReplacer(UserInfo2 userModel) {
        this.userModel = userModel;
    }

    @Override
    public void replace(String url, Callback2 callback) {
        if (callback == null) return;

        try {
            // Each step below searches the output of the step before, so a replacement value that
            // contains a later placeholder would be expanded too.
            String result = url;

            // Each pattern includes the closing brace, so ${userCity} never matches inside
            // ${userCityCode}.
            Pattern userProvince = Pattern.compile("(\\$\\{userProvince\\})");
            Matcher userProvinceM = userProvince.matcher(result);
            if (userProvinceM.find()) {
                result = userProvinceM.replaceAll(userModel.getProvince());
            }

            Pattern userProviceCode = Pattern.compile("(\\$\\{userProviceCode\\})");
            Matcher userProviceCodeM = userProviceCode.matcher(result);
            if (userProviceCodeM.find()) {
                // Only this value is null-checked. The other getters go straight to replaceAll, so
                // a null from any of them throws and ends in onFail.
                result = userProviceCodeM.replaceAll(userModel.getOperator() == null ? "" : userModel.getOperator());
            }

            Pattern userCity = Pattern.compile("(\\$\\{userCity\\})");
            Matcher userCityM = userCity.matcher(result);
            if (userCityM.find()) {
                result = userCityM.replaceAll(userModel.getLoginName());
            }

            Pattern userCityCode = Pattern.compile("(\\$\\{userCityCode\\})");
            Matcher userCityCodeM = userCityCode.matcher(result);
            if (userCityCodeM.find()) {
                result = userCityCodeM.replaceAll(userModel.getSessionId());
            }


            Pattern gbProvinceCode = Pattern.compile("(\\$\\{gbprovinceCode\\})");
            Matcher gbProvinceCodeM = gbProvinceCode.matcher(result);
            if (gbProvinceCodeM.find()) {
                result = gbProvinceCodeM.replaceAll(toGbProvinceCode(userModel.getSessionId()));
            }

            Pattern gbCityCode = Pattern.compile("(\\$\\{gbcityCode\\})");
            Matcher gbCityCodeM = gbCityCode.matcher(result);
            if (gbCityCodeM.find()) {
                result = gbCityCodeM.replaceAll(toGbCityCode(userModel.getSessionId()));
            }


            // Called even when none of the placeholders was present, in which case it passes the
            // url unchanged.
            callback.onSuccess(result);
            LOG.d("process --> result = " + result);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("exception in pattern replace");
        }
    }

    @Override
    public boolean matches(String url) {
        try {
            boolean result = false;

            Pattern userProvince = Pattern.compile("(\\$\\{userProvince\\})");
            Matcher userProvinceM = userProvince.matcher(url);

            Pattern userProviceCode = Pattern.compile("(\\$\\{userProviceCode\\})");
            Matcher userProviceCodeM = userProviceCode.matcher(url);

            Pattern userCity = Pattern.compile("(\\$\\{userCity\\})");
            Matcher userCityM = userCity.matcher(url);

            Pattern userCityCode = Pattern.compile("(\\$\\{userCityCode\\})");
            Matcher userCityCodeM = userCityCode.matcher(url);

            Pattern gbProvinceCode = Pattern.compile("(\\$\\{gbprovinceCode\\})");
            Matcher gbProvinceCodeM = gbProvinceCode.matcher(url);

            Pattern gbCityCode = Pattern.compile("(\\$\\{gbcityCode\\})");
            Matcher gbCityCodeM = gbCityCode.matcher(url);


            // The || short-circuits, so the searches stop at the first placeholder found.
            result = userProvinceM.find() || userProviceCodeM.find() || userCityM.find() || userCityCodeM.find() || gbProvinceCodeM.find() || gbCityCodeM.find();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从己方定义的城市编码，转成国标城市编码
     */
    public final String toGbCityCode(String sessionId) {
        // Lookup in the table only: 32 gives 110100, while an unlisted value such as 320500, or
        // null, comes back unchanged.
        if (cityCodes != null && !TextUtils.isEmpty(cityCodes.get(sessionId))) {
            sessionId = cityCodes.get(sessionId);
        }
        return sessionId;
    }

    /**
     * 从己方定义的城市编码，转成国标省份编码
     */
    public final String toGbProvinceCode(String sessionId) {

        // Values longer than two characters keep their first two and gain four zeros, so 320500
        // becomes 320000. Shorter ones go through provinceCodes, so 53 gives 500000; anything
        // unlisted, including null, is returned as is.
        if (sessionId != null && sessionId.length() > 2) {
            sessionId = sessionId.substring(0, 2) + "0000";
        } else if (provinceCodes != null && !TextUtils.isEmpty(provinceCodes.get(sessionId))) {
            sessionId = provinceCodes.get(sessionId);
        }

        return sessionId;
    }

}
