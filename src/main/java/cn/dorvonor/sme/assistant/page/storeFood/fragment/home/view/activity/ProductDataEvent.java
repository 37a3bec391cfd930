/*
 * Carries a single category id string, kept exactly as set and returned unchanged.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class ProductDataEvent {
    private String cateId;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
