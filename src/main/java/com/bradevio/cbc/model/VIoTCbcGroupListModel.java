package com.bradevio.cbc.model;

public class VIoTCbcGroupListModel {
}
