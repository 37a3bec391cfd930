/*
 * Static helpers that turn fastjson records into LockUser objects and derive the text a row shows:
 * an id label and a nickname that falls back to a string resource when blank. The adapter renders
 * each user with getUserLabel and getDisplayNickname.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class LockUserHelper {

    /**
     * 从JsonObject列表中解析出门锁用户列表
     */
    public static List<LockUser> parseUserList(List<JSONObject> jsonObjects) {
        List<LockUser> userList = new ArrayList<>();

        for (JSONObject jsonObject : jsonObjects) {
            LockUser lockUser = new LockUser();
            // convert int to string
            lockUser.setId(String.valueOf(jsonObject.getIntValue("userPrintId")));
            lockUser.setNickname( jsonObject.getString("userName") );
            // Only isAdministrator equal to 1 gives type 1. Any other value, including a missing
            // key read as 0, gives type 2.
            lockUser.setType( jsonObject.getIntValue("isAdministrator") == 1 ? 1:2 );
            userList.add(lockUser);
        }
        return userList;
    }

    /**
     * 展示的label: 用户AA, AA是用户标识
     */
    public static String getUserLabel(LockUser lockUser) {
        // Example: id "3" gives "用户3".
        return "用户" + lockUser.getId();
    }

    /**
     * 获取一个可显示的昵称
     * @param lockUser LockUser
     * @return 如果昵称为空，返回默认昵称
     */
    public static String getDisplayNickname(LockUser lockUser) {
        String nickname = lockUser.getNickname();
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the default
        // nickname resource.
        if (TextUtils.isEmpty(lockUser.getNickname())) {
            nickname = ResourceUtil.getString(R.string.hardware_lock_user_default_nickname);
        }

        return nickname;
    }
}
