/*
 * Bundles one staff record with a list of role records. Both are plain references that are null
 * until their setter runs.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

public class StaffsWrapBean {

    private StaffsBean userInfo;
    private List<RoleBean> roleList;

    public List<RoleBean> getRoleList() {
        return roleList;
    }

    public StaffsBean getUserInfo() {
        return userInfo;
    }

    public void setRoleList(List<RoleBean> roleList) {
        this.roleList = roleList;
    }

    public void setUserInfo(StaffsBean userInfo) {
        this.userInfo = userInfo;
    }

}
