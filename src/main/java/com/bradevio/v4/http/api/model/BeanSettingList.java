package com.bradevio.v4.http.api.model;

public class BeanSettingList {
    public com.google.gson.JsonElement attributeList;
}
