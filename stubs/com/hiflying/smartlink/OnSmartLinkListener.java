package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onCompleted();
    void onLinked(com.hiflying.smartlink.SmartLinkedModule module);
    void onTimeOut();
    default void processResult(Object arg0, Object arg1) {}
}
