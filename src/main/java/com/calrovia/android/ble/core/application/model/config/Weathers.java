package com.calrovia.android.ble.core.application.model.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather forecast of a place, day by day, as the weather service answers it.
 */
public class Weathers {
    private String city;
    private final List<Weather> weathers = new ArrayList<>();

    /**
     * Null data gives null; days without a date are left out.
     */
    public static Weathers fromJSONObject(JSONObject data) {
        if (data == null) {
            return null;
        }
        Weathers result = new Weathers();
        result.city = data.optString("city", null);
        JSONArray days = data.optJSONArray("weathers");
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            if (day != null && day.has("date")) {
                result.weathers.add(new Weather(day.optString("date"), day.optInt("code"), day.optInt("low"), day.optInt("high")));
            }
        }
        return result;
    }

    public String getCity() {
        return city;
    }

    public List<Weather> getWeathers() {
        return weathers;
    }

    public static class Weather {
        private final String date;
        private final int code;
        private final int low;
        private final int high;

        public Weather(String date, int code, int low, int high) {
            this.date = date;
            this.code = code;
            this.low = low;
            this.high = high;
        }

        public String getDate() {
            return date;
        }

        public int getCode() {
            return code;
        }

        public int getLow() {
            return low;
        }

        public int getHigh() {
            return high;
        }
    }
}
