// Stand-in for AndPermission 2.0.3 (com.yanzhenjie.permission): the runtime permission names and their display names.
package com.yanzhenjie.permission.runtime;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Permission {
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Each permission group's name, and the permissions in it. */
    private static final String[][] GROUPS = {
            {"\u65e5\u5386", Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
            {"\u76f8\u673a", Manifest.permission.CAMERA},
            {"\u901a\u8baf\u5f55", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS},
            {"\u4f4d\u7f6e\u4fe1\u606f", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            {"\u9ea6\u514b\u98ce", Manifest.permission.RECORD_AUDIO},
            {"\u7535\u8bdd", Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP},
            {"\u8eab\u4f53\u4f20\u611f\u5668", Manifest.permission.BODY_SENSORS},
            {"\u77ed\u4fe1", Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS},
            {"\u5b58\u50a8\u7a7a\u95f4", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
    };

    private Permission() {
    }

    /** The display names of the permissions' groups, each once, in order; a list that may be added to. */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (permissions == null) {
            return names;
        }
        for (String permission : permissions) {
            for (String[] group : GROUPS) {
                for (int i = 1; i < group.length; i++) {
                    if (group[i].equals(permission) && !names.contains(group[0])) {
                        names.add(group[0]);
                    }
                }
            }
        }
        return names;
    }

    public static List<String> transformText(Context context, String... permissions) {
        return transformText(context, Arrays.asList(permissions));
    }
}
