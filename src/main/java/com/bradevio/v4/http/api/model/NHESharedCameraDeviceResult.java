package com.bradevio.v4.http.api.model;

public class NHESharedCameraDeviceResult {
}
