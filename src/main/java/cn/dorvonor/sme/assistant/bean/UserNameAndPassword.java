/*
 * Holds a saved shop id, user name and password together with a selection flag, and makes them
 * Parcelable. The flag is a nullable Boolean written as one byte, and its getter turns null into
 * false.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserNameAndPassword implements Parcelable {
    private String shopId;
    private String userName;
    private String passWord;
    /**
     * Nullable. Null, true and false all survive a parcel round trip, even though getSelect
     * reports null as false.
     */
    private Boolean select;

    public UserNameAndPassword() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(userName);
        dest.writeString(passWord);
        // 0 for null, 1 for true, 2 for false; this must match the byte decoding in the Parcel
        // constructor.
        dest.writeByte((byte) (select == null ? 0 : select ? 1 : 2));
    }

    public UserNameAndPassword(Parcel in) {
        shopId = in.readString();
        userName = in.readString();
        passWord = in.readString();
        byte tmpSelect = in.readByte();
        // Only 0 gives null and only 1 gives true, so the byte 2, or any other value, gives false.
        select = tmpSelect == 0 ? null : tmpSelect == 1;
    }

    public static final Creator<UserNameAndPassword> CREATOR = new Creator<UserNameAndPassword>() {
        @Override
        public UserNameAndPassword createFromParcel(Parcel in) {
            return new UserNameAndPassword(in);
        }

        @Override
        public UserNameAndPassword[] newArray(int size) {
            return new UserNameAndPassword[size];
        }
    };

    /**
     * Returns the same CREATOR instance; Android's unparcelling reads the static field itself, not
     * this method.
     */
    public static Creator<UserNameAndPassword> getCREATOR() {
        return CREATOR;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /* 是否选中  */
    public Boolean getSelect() {
        // Never returns null: a null select reports false, so callers can unbox the result
        // directly, while the field itself stays null for parcelling.
        return select != null && select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
