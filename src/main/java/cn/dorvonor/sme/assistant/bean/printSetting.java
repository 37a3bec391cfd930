/*
 * Holds receipt-printing switches plus a product id and name as one object that Android can pass
 * between components inside a Parcel. The Parcel constructor and writeToParcel form a matched
 * pair, and both must keep the same order: each Boolean goes as one byte, then productId as a
 * presence byte plus a long, then productName as a string. CREATOR is how the platform rebuilds
 * instances from that stream. The getters and setters only read and store fields.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class printSetting implements Parcelable {
    //打印设置(printSetting)
    private Boolean autoPrint;//  自动打印票据
    private Boolean pay;          //  加油打印
    private Boolean market;          //  超市打印
    private Boolean recharge;         //  充值打印
    private Boolean cardCoupon;         //  会员打印
    private Boolean TimesCard;          //  次卡打印
    /**
     * Null is kept apart from every real id, so the parcel form puts a presence flag in front of
     * the long.
     */
    private Long productId;         //  产品id
    private String productName;       //  产品名称




    /**
     * Must read in the same order that writeToParcel writes; reordering either side makes every
     * later field read the wrong bytes.
     */
    public printSetting(Parcel in) {
        byte tmpAutoPrint = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, such as
        // the 2 written for false, gives false.
        autoPrint = tmpAutoPrint == 0 ? null : tmpAutoPrint == 1;
        byte tmpPay = in.readByte();
        pay = tmpPay == 0 ? null : tmpPay == 1;
        byte tmpMarket = in.readByte();
        market = tmpMarket == 0 ? null : tmpMarket == 1;
        byte tmpRecharge = in.readByte();
        recharge = tmpRecharge == 0 ? null : tmpRecharge == 1;
        byte tmpCardCoupon = in.readByte();
        cardCoupon = tmpCardCoupon == 0 ? null : tmpCardCoupon == 1;
        byte tmpTimesCard = in.readByte();
        TimesCard = tmpTimesCard == 0 ? null : tmpTimesCard == 1;
        // A 0 flag means no long follows, so nothing more is read for the id.
        if (in.readByte() == 0) {
            productId = null;
        } else {
            productId = in.readLong();
        }
        productName = in.readString();
    }
    /**
     * Leaves every field null, which writeToParcel sends as 0 flags and a null string.
     */
    public printSetting(){}
    public static final Creator<printSetting> CREATOR = new Creator<printSetting>() {
        @Override
        public printSetting createFromParcel(Parcel in) {
            return new printSetting(in);
        }

        @Override
        public printSetting[] newArray(int size) {
            return new printSetting[size];
        }
    };

    public static Creator<printSetting> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes each Boolean as 0 for null, 1 for true and 2 for false; for example, pay set to
        // false writes 2.
        dest.writeByte((byte) (autoPrint == null ? 0 : autoPrint ? 1 : 2));
        dest.writeByte((byte) (pay == null ? 0 : pay ? 1 : 2));
        dest.writeByte((byte) (market == null ? 0 : market ? 1 : 2));
        dest.writeByte((byte) (recharge == null ? 0 : recharge ? 1 : 2));
        dest.writeByte((byte) (cardCoupon == null ? 0 : cardCoupon ? 1 : 2));
        dest.writeByte((byte) (TimesCard == null ? 0 : TimesCard ? 1 : 2));
        if (productId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(productId);
        }
        dest.writeString(productName);
    }


    public Boolean getAutoPrint() {
        return autoPrint;
    }

    public Boolean getCardCoupon() {
        return cardCoupon;
    }

    public Boolean getMarket() {
        return market;
    }

    public Boolean getPay() {
        return pay;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Boolean getRecharge() {
        return recharge;
    }

    public Boolean getTimesCard() {
        return TimesCard;
    }

    public void setAutoPrint(Boolean autoPrint) {
        this.autoPrint = autoPrint;
    }

    public void setCardCoupon(Boolean cardCoupon) {
        this.cardCoupon = cardCoupon;
    }

    public void setMarket(Boolean market) {
        this.market = market;
    }

    public void setPay(Boolean pay) {
        this.pay = pay;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecharge(Boolean recharge) {
        this.recharge = recharge;
    }

    public void setTimesCard(Boolean timesCard) {
        // The field name is capitalised and the parameter is not, so the bare name on the left
        // still refers to the field.
        TimesCard = timesCard;
    }
}
