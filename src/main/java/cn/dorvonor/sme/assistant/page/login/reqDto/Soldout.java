/*
 * Package-private holder whose typed private fields have no accessors; MerchantSoldout refers to
 * its own nested Soldout rather than this class.
 */
package cn.dorvonor.sme.assistant.page.login.reqDto;

class Soldout {
    private Integer agentId;
    private String createTime;
    private Integer id;
    private Long isDelete;
    private Long isRevoke;
    private Double isSoldout;
    private Integer merchantId;
    private Integer merchantUserId;
    private String mobile;
    private Integer shopId;
    private String soldoutRemark;
    private String soldoutTime;
    private String updateTime;

    public Soldout() {
    }
}
