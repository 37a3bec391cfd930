/*
 * Carries a set of receipt and invoice settings and moves them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor are a matched pair that handle fields in
 * one fixed order. Each boxed number (settingId, taxRate, qrcodeTimeOut, hasDetail) goes out as a
 * presence byte, followed by the value only when that byte is 1. CREATOR rebuilds instances
 * through that constructor, and getCREATOR returns the same CREATOR object.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InvoieSetting implements Parcelable {

    /**
     * settingId, taxRate, qrcodeTimeOut and hasDetail are boxed so that null can stand for absent.
     * The parcel code keeps that distinction with a marker byte.
     */
    private Long                  settingId;
    private Integer               taxRate;
    private Integer               qrcodeTimeOut;
    private String                workTime;
    private String                telephone;
    private String                receiptTitle;
    /**
     * Its type must implement Parcelable, because writeToParcel passes it to writeParcelable.
     */
    private printSetting          printSetting;
    private Integer               hasDetail;
    private String                receiptMiddleText;
    private String                channelText;
    private String                receiptFooterText;
    private String                statusText;
    /**
     * Raw List with no element type, so its elements come back as Object and need casts.
     */
    private List                  productList;

    public Long getSettingId() {
        return settingId;
    }

    public void setSettingId(Long settingId) {
        this.settingId = settingId;
    }

    public Integer getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Integer taxRate) {
        this.taxRate = taxRate;
    }

    public Integer getQrcodeTimeOut() {
        return qrcodeTimeOut;
    }

    public void setQrcodeTimeOut(Integer qrcodeTimeOut) {
        this.qrcodeTimeOut = qrcodeTimeOut;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getReceiptTitle() {
        return receiptTitle;
    }

    public void setReceiptTitle(String receiptTitle) {
        this.receiptTitle = receiptTitle;
    }

    public printSetting getPrintSetting() {
        return printSetting;
    }

    public void setPrintSetting(printSetting printSetting) {
        this.printSetting = printSetting;
    }

    public Integer getHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(Integer hasDetail) {
        this.hasDetail = hasDetail;
    }

    public String getReceiptMiddleText() {
        return receiptMiddleText;
    }

    public void setReceiptMiddleText(String receiptMiddleText) {
        this.receiptMiddleText = receiptMiddleText;
    }

    public String getChannelText() {
        return channelText;
    }

    public void setChannelText(String channelText) {
        this.channelText = channelText;
    }

    public String getReceiptFooterText() {
        return receiptFooterText;
    }

    public void setReceiptFooterText(String receiptFooterText) {
        this.receiptFooterText = receiptFooterText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public List getProductList() {
        return productList;
    }

    public void setProductList(List productList) {
        this.productList = productList;
    }

    public InvoieSetting() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side, or adding a field
     * to only one side, shifts every later read onto the wrong bytes. Each boxed field first reads
     * a marker byte: 0 leaves it null, and any other value reads the number. Example: a taxRate of
     * 6 was written as byte 1 then int 6, so this reads 1 and then 6. A null taxRate was written
     * as byte 0 alone, so nothing more is read for it.
     */
    public InvoieSetting(Parcel in) {
        if (in.readByte() == 0) {
            settingId = null;
        } else {
            settingId = in.readLong();
        }
        if (in.readByte() == 0) {
            taxRate = null;
        } else {
            taxRate = in.readInt();
        }
        if (in.readByte() == 0) {
            qrcodeTimeOut = null;
        } else {
            qrcodeTimeOut = in.readInt();
        }
        workTime = in.readString();
        telephone = in.readString();
        receiptTitle = in.readString();
        // Passes the class loader of printSetting's class so the nested Parcelable's class can be
        // found when it is rebuilt.
        printSetting = in.readParcelable(printSetting.class.getClassLoader());
        if (in.readByte() == 0) {
            hasDetail = null;
        } else {
            hasDetail = in.readInt();
        }
        receiptMiddleText = in.readString();
        channelText = in.readString();
        receiptFooterText = in.readString();
        statusText = in.readString();
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel through the constructor above and
     * allocate arrays of the requested size.
     */
    public static final Creator<InvoieSetting> CREATOR = new Creator<InvoieSetting>() {
        @Override
        public InvoieSetting createFromParcel(Parcel in) {
            return new InvoieSetting(in);
        }

        @Override
        public InvoieSetting[] newArray(int size) {
            return new InvoieSetting[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance as the field.
     */
    public static Parcelable.Creator<InvoieSetting> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null boxed value writes only byte 0. A present value writes byte 1 and then the
        // number, which is the layout the constructor's marker checks expect.
        if (settingId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(settingId);
        }
        if (taxRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taxRate);
        }
        if (qrcodeTimeOut == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qrcodeTimeOut);
        }
        // Strings go straight through writeString, which can carry null, so they need no marker
        // byte.
        dest.writeString(workTime);
        dest.writeString(telephone);
        dest.writeString(receiptTitle);
        dest.writeParcelable(printSetting, flags);
        if (hasDetail == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(hasDetail);
        }
        dest.writeString(receiptMiddleText);
        dest.writeString(channelText);
        dest.writeString(receiptFooterText);
        dest.writeString(statusText);
    }
}
