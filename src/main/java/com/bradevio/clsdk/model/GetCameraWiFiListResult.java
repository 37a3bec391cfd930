package com.bradevio.clsdk.model;

public class GetCameraWiFiListResult {
}
