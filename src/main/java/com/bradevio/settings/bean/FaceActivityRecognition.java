package com.bradevio.settings.bean;

public class FaceActivityRecognition extends com.bradevio.settings.bean.BaseStringValueObject {
    private String support;
    public String getSupport() { return support; }
}
