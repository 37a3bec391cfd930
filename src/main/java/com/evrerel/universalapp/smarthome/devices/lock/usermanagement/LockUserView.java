/*
 * Contract the presenter uses to push a refreshed user list or one renamed user into the screen.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import com.evrerel.universalapp.base.view.LoadingView;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.util.List;

public interface LockUserView extends LoadingView {

    /**
     * 更新门锁用户数据
     */
    void updateData(List<LockUser> lockUserList);

    /**
     * 更新门锁中的某一个用户的昵称
     */
    void updateNewNickname(LockUser lockUser);
}
