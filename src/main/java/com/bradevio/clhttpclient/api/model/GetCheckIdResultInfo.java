package com.bradevio.clhttpclient.api.model;

public class GetCheckIdResultInfo extends EsdRequestResult {
}
