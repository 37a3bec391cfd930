package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.bean;

/**
 * The shop's mall QR code: the link it encodes.
 */
public class QRInfo {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
