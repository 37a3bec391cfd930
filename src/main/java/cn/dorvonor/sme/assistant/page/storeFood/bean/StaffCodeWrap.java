/*
 * Pairs a list of pay code records (StaffsCodeBean) with a list of staff records (StaffsBean).
 * Both lists are stored unchecked and are null until set, and their lengths need not match.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

public class StaffCodeWrap {

    private List<StaffsCodeBean> payCodeList;
    private List<StaffsBean> userList;

    public List<StaffsCodeBean> getPayCodeList() {
        return payCodeList;
    }

    public List<StaffsBean> getUserList() {
        return userList;
    }

    public void setPayCodeList(List<StaffsCodeBean> payCodeList) {
        this.payCodeList = payCodeList;
    }

    public void setUserList(List<StaffsBean> userList) {
        this.userList = userList;
    }

}
