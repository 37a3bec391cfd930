package com.calrovia.android.ble.core.application.model.enums;

public class AuthorizationResult {
    public static final com.calrovia.android.ble.core.application.model.enums.AuthorizationResult SUCCESS = null;
    public static final com.calrovia.android.ble.core.application.model.enums.AuthorizationResult UN_KNOWN = null;
    public static com.calrovia.android.ble.core.application.model.enums.AuthorizationResult valueOf(Integer arg0) { return null; }
}
