/*
 * Mutable holder for one banner entry: an image resource id, an image URL and a web URL, each with
 * a plain getter and setter. Unset fields stay 0 or null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean;

public class BannerTaskBean {

    private int imgResId;
    private String imgUrl;
    private String webUrl;

    public int getImgResId() {
        return imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
