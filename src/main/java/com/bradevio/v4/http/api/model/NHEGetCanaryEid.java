/*
 * Response model for fetching a user's device settings, adding to NHEBaseModel's fields. Its data
 * block holds an id, a numeric type, a maximum update time value and the attribute list.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

public class NHEGetCanaryEid extends NHEBaseModel {

    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        public String id;

        public int type;

        public long maxUpdateTimeValue;

        /**
         * Held as a raw Gson JsonElement, so the attribute list's structure is not fixed here and
         * callers must decode it.
         */
        public JsonElement attributeList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getMaxUpdateTimeValue() {
            return maxUpdateTimeValue;
        }

        public void setMaxUpdateTimeValue(long maxUpdateTimeValue) {
            this.maxUpdateTimeValue = maxUpdateTimeValue;
        }

        public JsonElement getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(JsonElement attributeList) {
            this.attributeList = attributeList;
        }
    }
}
