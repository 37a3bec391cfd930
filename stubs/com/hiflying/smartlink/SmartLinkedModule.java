package com.hiflying.smartlink;

public class SmartLinkedModule {
}
