package com.v2.nhe.elk;

/** Kinds of SDK statistics events; PROTOBUF events carry a DeviceAction for the relay log. */
public enum CLStatisticType {
    PROTOBUF
}
