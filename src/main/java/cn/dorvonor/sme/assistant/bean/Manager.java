/*
 * Holds an account's user fields and passes them between Android components as a Parcelable.
 * writeToParcel writes the seven fields in declaration order, and the Parcel constructor reads
 * them back in that same order. CREATOR and getCREATOR both lead to that constructor.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Manager implements Parcelable {

    /**
     * canModify, isAgentCmcc and showReseauSetting are ints rather than booleans and default to 0;
     * this class gives no meaning to particular values.
     */
    private int    agentUserId;
    private String account;
    private int    canModify;
    private String cellphone;
    private int    isAgentCmcc;
    private int    showReseauSetting;
    private String username;

    public Manager() {
    }

    /**
     * Read order must mirror writeToParcel exactly: int, String, int, String, int, int, String.
     * Swapping two reads of the same type would put values in the wrong fields without any error.
     */
    public Manager(Parcel in) {
        agentUserId = in.readInt();
        account = in.readString();
        canModify = in.readInt();
        cellphone = in.readString();
        isAgentCmcc = in.readInt();
        showReseauSetting = in.readInt();
        username = in.readString();
    }

    public static final Creator<Manager> CREATOR = new Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel in) {
            return new Manager(in);
        }

        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance as the field.
     */
    public static Parcelable.Creator<Manager> getCREATOR() {
        return CREATOR;
    }

    public int getAgentUserId() {
        return agentUserId;
    }

    public void setAgentUserId(int agentUserId) {
        this.agentUserId = agentUserId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCanModify() {
        return canModify;
    }

    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public int getIsAgentCmcc() {
        return isAgentCmcc;
    }

    public void setIsAgentCmcc(int isAgentCmcc) {
        this.isAgentCmcc = isAgentCmcc;
    }

    public int getShowReseauSetting() {
        return showReseauSetting;
    }

    public void setShowReseauSetting(int showReseauSetting) {
        this.showReseauSetting = showReseauSetting;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int fields are primitives and need no null marker. The String fields may be null,
        // which writeString carries.
        dest.writeInt(agentUserId);
        dest.writeString(account);
        dest.writeInt(canModify);
        dest.writeString(cellphone);
        dest.writeInt(isAgentCmcc);
        dest.writeInt(showReseauSetting);
        dest.writeString(username);
    }
}
