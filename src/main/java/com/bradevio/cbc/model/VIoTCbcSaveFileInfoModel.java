package com.bradevio.cbc.model;

public class VIoTCbcSaveFileInfoModel {
}
