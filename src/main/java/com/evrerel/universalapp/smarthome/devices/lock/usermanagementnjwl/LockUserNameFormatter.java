/*
 * Builds the text shown for a lock user who has no nickname: the user's own name if it is
 * non-empty, otherwise a role label followed by the user id.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

public class LockUserNameFormatter {

    public static String getDisplayName(LockUser lockUser) {
        if(!TextUtils.isEmpty(lockUser.getName())) {
            return lockUser.getName();
        } else {
            String typeName = "";
            // Types 1 to 3 pick a localized role label; any other type gets none, so only the id
            // remains.
            switch(lockUser.getType()) {
                case 1:
                    typeName = ResourceUtil.getString(com.evrerel.universalapp.R.string.hardware_device_history_administrators);
                    break;
                case 2:
                    typeName = ResourceUtil.getString(com.evrerel.universalapp.R.string.hardware_device_history_normal_user);
                    break;
                case 3:
                    typeName = ResourceUtil.getString(com.evrerel.universalapp.R.string.hardware_lock_function_temporary_password);
                    break;
                default:
                    typeName = "";
            }

            String idSuffix = lockUser.getId();
            if(idSuffix == null) {
                idSuffix = "";
            }

            // For example, a type 2 user with id "5" and no name yields the normal-user label
            // followed by "5"; a null id yields the label alone.
            return typeName + idSuffix;
        }
    }
}
