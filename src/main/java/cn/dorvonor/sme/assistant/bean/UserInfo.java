/*
 * Holds the logged-in user's account, shop and token data and makes it Parcelable. writeToParcel
 * and the Parcel constructor handle every field in one shared order, and configGuidelines is
 * packed into a single byte so its null state survives. CREATOR is the entry point Android uses to
 * call that constructor.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录成功之后返回的用户信息
 */
public class UserInfo implements Parcelable {


    private String cellphone;
    private String number;
    private int iconListVersion;
    /**
     * A boxed Boolean, so it can be null as well as true or false; the parcel code keeps all three
     * states.
     */
    private Boolean configGuidelines;
    private String realname;
    private int type;
    private String terminalPermission;
    private int userId;
    private String uniHomeIconList;
    private String username;
    private int editShopNameCount;
    private int isFirstLogin;
    private String headImg;
    private String accessToken;//token信息
    private String refreshToken;
    private int shopId;
    private int merchantId;
    /**
     * Stored and parcelled as given, with no encoding in this class.
     */
    private String password;

    /**
     * Reads the fields in writeToParcel's order, not declaration order. For example, number is
     * read after uniHomeIconList and must stay there to match the write side.
     */
    public UserInfo(Parcel in) {
        cellphone = in.readString();
        iconListVersion = in.readInt();
        // 0 表示 null，1 表示 true，其他表示 false
        byte tmpConfigGuidelines = in.readByte();
        configGuidelines = tmpConfigGuidelines == 0 ? null : tmpConfigGuidelines == 1;
        realname = in.readString();
        type = in.readInt();
        terminalPermission = in.readString();
        userId = in.readInt();
        uniHomeIconList = in.readString();
        number = in.readString();
        username = in.readString();
        editShopNameCount = in.readInt();
        isFirstLogin = in.readInt();
        headImg = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        shopId = in.readInt();
        merchantId = in.readInt();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cellphone);
        dest.writeInt(iconListVersion);
        // Writes 0 for null, 1 for true and 2 for false. Boolean.FALSE writes 2, which the reader
        // turns back into false because only 1 means true.
        dest.writeByte((byte) (configGuidelines == null ? 0 : configGuidelines ? 1 : 2));
        dest.writeString(realname);
        dest.writeInt(type);
        dest.writeString(terminalPermission);
        dest.writeInt(userId);
        dest.writeString(uniHomeIconList);
        // number takes the slot between uniHomeIconList and username, the same slot the
        // constructor reads it from.
        dest.writeString(number);
        dest.writeString(username);
        dest.writeInt(editShopNameCount);
        dest.writeInt(isFirstLogin);
        dest.writeString(headImg);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeInt(shopId);
        dest.writeInt(merchantId);
        // password is the last value written; a new field must be added at matching positions on
        // both sides.
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when unparcelling; newArray only allocates
     * null slots.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public int getIconListVersion() {
        return iconListVersion;
    }

    public void setIconListVersion(int iconListVersion) {
        this.iconListVersion = iconListVersion;
    }

    public String getTerminalPermission() {
        return terminalPermission;
    }

    public void setTerminalPermission(String terminalPermission) {
        this.terminalPermission = terminalPermission;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUsername() {
        return username;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getEditShopNameCount() {
        return editShopNameCount;
    }

    /**
     * May return null, so unboxing the result straight into a boolean throws NullPointerException.
     */
    public Boolean getConfigGuidelines() {
        return configGuidelines;
    }

    public void setConfigGuidelines(Boolean configGuidelines) {
        this.configGuidelines = configGuidelines;
    }

    public void setEditShopNameCount(int editShopNameCount) {
        this.editShopNameCount = editShopNameCount;
    }

    /**
     * Leaves the ints at 0, and the Strings and configGuidelines at null, until the setters run.
     */
    public UserInfo() {
    }

    public String getUniHomeIconList() {
        return uniHomeIconList;
    }

    public void setUniHomeIconList(String uniHomeIconList) {
        this.uniHomeIconList = uniHomeIconList;
    }
}
