// Stand-in for the Hiflying smart-link Wi-Fi config library; nothing is broadcast.
package com.hiflying.smartlink;

public class SmartLinkedModule {
}
