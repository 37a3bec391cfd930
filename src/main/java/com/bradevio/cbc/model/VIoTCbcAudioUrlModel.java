package com.bradevio.cbc.model;

public class VIoTCbcAudioUrlModel {
}
