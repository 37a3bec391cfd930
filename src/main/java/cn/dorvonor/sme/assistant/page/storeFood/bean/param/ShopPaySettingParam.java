package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

/**
 * Body of the shop pay setting call (a fixed marker, the call takes no real parameter).
 */
public class ShopPaySettingParam {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
