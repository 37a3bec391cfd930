package com.calrovia.android.ble.core.util;

public class Lists {
    public static java.util.List<android.util.Pair<Boolean,com.calrovia.android.ble.core.application.model.enums.SportMode>> newArrayList(Object arg0, Object arg1, Object arg2) { return null; }
    public static java.util.List<? extends com.calrovia.android.ble.core.serializer.AbstractConfig> newArrayList(Object arg0) { return null; }
    public static java.util.List<com.calrovia.android.ble.core.application.model.config.Page.PageType> newArrayList(com.calrovia.android.ble.core.application.model.config.Page.PageType arg0, com.calrovia.android.ble.core.application.model.config.Page.PageType arg1, com.calrovia.android.ble.core.application.model.config.Page.PageType arg2, com.calrovia.android.ble.core.application.model.config.Page.PageType arg3, com.calrovia.android.ble.core.application.model.config.Page.PageType arg4, com.calrovia.android.ble.core.application.model.config.Page.PageType arg5, com.calrovia.android.ble.core.application.model.config.Page.PageType arg6, com.calrovia.android.ble.core.application.model.config.Page.PageType arg7, com.calrovia.android.ble.core.application.model.config.Page.PageType arg8) { return null; }
}
