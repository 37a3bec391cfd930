package com.v2.nhe.model;

public class CLGPNetworkMessage extends com.v2.nhe.model.VIoTBaseMessage {
}
