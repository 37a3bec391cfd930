package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

/**
 * The pay types the shop accepts.
 */
public class ShopPaySetting {
    private List<TypeBean> recordList;

    public List<TypeBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<TypeBean> recordList) {
        this.recordList = recordList;
    }

    public static class TypeBean {
        private String payType;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
