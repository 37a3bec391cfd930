package com.bradevio.clhttpclient.api.model;

public class BindWiredCameraInfoResult extends EsdRequestResult {
}
