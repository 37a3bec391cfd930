package com.calrovia.android.ble.core.application.model.enums;

/**
 * The authorisation server's answer code.
 */
public enum AuthorizationResult {
    SUCCESS(200),
    UN_KNOWN(-1);

    private final int code;

    AuthorizationResult(int code) {
        this.code = code;
    }

    /**
     * Codes other than SUCCESS's give UN_KNOWN.
     */
    public static AuthorizationResult valueOf(Integer code) {
        for (AuthorizationResult result : values()) {
            if (code != null && result.code == code) {
                return result;
            }
        }
        return UN_KNOWN;
    }
}
