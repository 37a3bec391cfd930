package com.v4.nhe.message;

public interface NHEMsgSession {
}
