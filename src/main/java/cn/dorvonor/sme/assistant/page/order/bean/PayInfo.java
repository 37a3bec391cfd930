/*
 * Describes one payment option for an order. It holds a pay type and a source type, normally taken
 * from the string constants below, along with a selected flag, an optional auth code and amount,
 * and the ImageView that shows the selection. The view field is transient, so Java serialization
 * skips it and a deserialized copy has a null view until setIvSelect is called. is_template starts
 * at "1" unless it is changed.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import android.widget.ImageView;

import java.io.Serializable;

public class PayInfo implements Serializable {


    /**
     * The values payType is expected to hold; the constructor and setPayType still accept any
     * string, so nothing here checks against this list.
     */
    public static final String PAY_TYPE_UNION_PAY = "union_pay";
    public static final String PAY_TYPE_WX_PAY = "wx_pay";
    public static final String PAY_TYPE_ALI_PAY = "ali_pay";
    public static final String PAY_TYPE_HB_PAY = "hb_pay";
    public static final String PAY_TYPE_CASH_PAY = "cash";
    public static final String PAY_TYPE_MEMBER_WALLET = "member_wallet";

    /**
     * The values fromType is expected to hold; as with the pay types, they are not checked when
     * the field is set.
     */
    public static final String FROM_TYPE_POS = "pos";
    public static final String FROM_TYPE_API = "api";
    public static final String FROM_TYPE_WEB = "web";
    public static final String FROM_TYPE_ALIPAY = "alipay";
    public static final String FROM_TYPE_WX = "wx";
    public static final String FROM_TYPE_DESKTOP="desktop";


    private String is_template = "1"; //"1或0" 默认为1

    private String authCode;
    private String payType;
    private String fromType;
    private boolean isSelect;

    private String payAmount;
    /**
     * Transient, so it is lost when the object is serialized, for example when passed as a
     * Serializable extra, and reads back as null.
     */
    private transient ImageView ivSelect;

    /**
     * authCode and payAmount stay null after construction, and is_template keeps its default of
     * "1".
     */
    public PayInfo(String payType, String fromType, boolean isSelect, ImageView ivSelect) {

        this.payType = payType;
        this.fromType = fromType;
        this.isSelect = isSelect;
        this.ivSelect = ivSelect;
    }


    public String getAuthCode() {
        return authCode;
    }

    public String getFromType() {
        return fromType;
    }

    public String getIs_template() {
        return is_template;
    }

    public ImageView getIvSelect() {
        return ivSelect;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setIs_template(String is_template) {
        this.is_template = is_template;
    }

    public void setIvSelect(ImageView ivSelect) {
        this.ivSelect = ivSelect;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Changes only the flag; it does not update ivSelect, so the caller must refresh the view
     * itself.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
