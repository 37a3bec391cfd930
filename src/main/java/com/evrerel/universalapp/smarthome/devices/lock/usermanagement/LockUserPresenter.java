package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

/**
 * onStart and onStop follow the page's own onStart and onStop.
 */
public interface LockUserPresenter {

    /**
     * 开始轮询用户列表
     */
    void onStart();

    /**
     * 停止轮询用户列表
     */
    void onStop();

    /**
     * 修改门锁用户昵称
     * @param lockUser 门锁中的某一个用户
     * @param newNickname 新昵称
     */
    void alterNickname(LockUser lockUser, String newNickname);
}
