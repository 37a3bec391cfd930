package com.bradevio.v4.http.api.model;

public class BeanSettingList {
    public Object attributeList;
}
