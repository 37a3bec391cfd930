package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Which coercion (forced unlock) setting a lock page edits.
 */
public enum UnlockType {
    Fingerprint, Password
}
