// Stand-in for the Hiflying smart-link Wi-Fi config library; nothing is broadcast.
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    default void onCompleted() {}
    default void onLinked(com.hiflying.smartlink.SmartLinkedModule module) {}
    default void onTimeOut() {}
    default void processResult(Object arg0, Object arg1) {}
}
