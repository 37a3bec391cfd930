/*
 * Holds three string ids behind plain accessors. Ids that are never set stay null, because nothing
 * here checks them.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

public class StaffBindCodeParam {

    /**
     * 登录id
     */
    private String id;
    /**
     * 绑定信息id
     */
    private String smInfoId;
    /**
     * 用户id
     */
    private String userId;

    /**
     * The ids here are strings, whereas PrintDeviceParam and CodePayParam keep their ids as ints.
     */
    public String getId() {
        return id;
    }

    public String getSmInfoId() {
        return smInfoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSmInfoId(String smInfoId) {
        this.smInfoId = smInfoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
