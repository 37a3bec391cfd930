/*
 * Holds a shop's profile data and feature flags as plain fields with getters and setters, and
 * makes the object Parcelable so it can be passed between Android components. writeToParcel
 * flattens every field in one fixed sequence. The Parcel constructor, reached through CREATOR,
 * reads the fields back in that same sequence with the same types, so both sides must always be
 * edited together. Flags are kept as int values and most text, links and coordinates as String
 * values, each copied as-is with no checks or conversion.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门店信息
 */
public class ShopInfo implements Parcelable {

    /**
     * Like the other int flags here, this is copied as a raw int and defaults to 0 when unset. The
     * class gives no meaning to any particular value.
     */
    private int isSmShop;
    private int canPay;
    private String shopName;
    /**
     * 门店营业执照名称
     */
    private String businessLicenseName;
    private String businessLicenseNum;
    private int shopId;
    private int walletUsePwd;//钱包是否设置密码
    private int usePreAuth;//是否开通预授权
    private String cmccLiveUrl;
    /**
     * An int, held separately from the license name and number strings; each of the three is
     * stored and parcelled on its own.
     */
    private int businessLicense;
    private String cellphone;
    private String telephone;
    /**
     * Each cmcc-prefixed string is stored, exposed and parcelled by itself; nothing in this class
     * ties a link field to a title field.
     */
    private String cmccLiveTitle;
    private String cmccSpclTitleUrl;
    private String cmccHcyUrl;
    private String cmccHcyTitleUrl;
    private String cmccSpclUrl;
    private String cmccMcUrl;
    private String cmccMcTitle;
    /**
     * Kept as one String; this class does no splitting or parsing of it.
     */
    private String proceedsRemarkTags;
    private String proceedsRemarkTips;
    /**
     * Raw int flag, parcelled with writeInt and readInt like the other flags.
     */
    private int proceedsRemarkMandatory;
    private String shopType;
    private String homePageUrl;
    private String qrcodeShopName;
    private int shopStyle;

    /**
     * A separate field from cmccHcyUrl, with its own accessors and its own slot in the parcel
     * sequence.
     */
    private String cmccHcyunUrl;
    private String cmccHcyunTitleUrl;

    private String address;
    /**
     * Coordinates are Strings, so nothing here parses them or checks their range; code that needs
     * numbers must convert them itself.
     */
    private String longitude;
    private String latitude;
    private String cmccRedPacketUrl;
    private String cmccRedPacketTitle;
    private String logoUrl;
    // 是否需要打印门店信息
    private int isPrintShopInfo;
    private int isShowCard;
    private int applyCardPlatform;
    /**
     * A String rather than an int like the switches around it, so it is copied as text, and null
     * survives a parcel round trip.
     */
    private String gasSwitch;
    /**
     * 加油站有效时间
     */
    private String gas_station_expire_time;
    /**
     * 是否显示烟雾检测
     */
    private int isShowSmokeDetection;
    /**
     * 是否显示燃气检测
     */
    private int isShowGasDetection;

    /**
     * 营业执照审核状态
     */
    private int licenseCheckStatus;

    /**
     * Public as well as having accessors, so code can assign it directly; both routes change the
     * same field, which is written second to last.
     */
    public int isPosCustomForm;

    public String getCmccHcyUrl() {
        return cmccHcyUrl;
    }

    public void setCmccHcyUrl(String cmccHcyUrl) {
        this.cmccHcyUrl = cmccHcyUrl;
    }

    public String getCmccSpclTitleUrl() {
        return cmccSpclTitleUrl;
    }

    public void setCmccSpclTitleUrl(String cmccSpclTitleUrl) {
        this.cmccSpclTitleUrl = cmccSpclTitleUrl;
    }

    public String getCmccSpclUrl() {
        return cmccSpclUrl;
    }

    public void setCmccSpclUrl(String cmccSpclUrl) {
        this.cmccSpclUrl = cmccSpclUrl;
    }

    public String getCmccHcyTitleUrl() {
        return cmccHcyTitleUrl;
    }

    public void setCmccHcyTitleUrl(String cmccHcyTitleUrl) {
        this.cmccHcyTitleUrl = cmccHcyTitleUrl;
    }

    public String getCmccMcUrl() {
        return cmccMcUrl;
    }

    public void setCmccMcUrl(String cmccMcUrl) {
        this.cmccMcUrl = cmccMcUrl;
    }

    public String getCmccMcTitle() {
        return cmccMcTitle;
    }

    public void setCmccMcTitle(String cmccMcTitle) {
        this.cmccMcTitle = cmccMcTitle;
    }

    public int getUsePreAuth() {
        return usePreAuth;
    }

    public void setUsePreAuth(int usePreAuth) {
        this.usePreAuth = usePreAuth;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getShopStyle() {
        return shopStyle;
    }

    public void setShopStyle(int shopStyle) {
        this.shopStyle = shopStyle;
    }

    public String getQrcodeShopName() {
        return qrcodeShopName;
    }

    public void setQrcodeShopName(String qrcodeShopName) {
        this.qrcodeShopName = qrcodeShopName;
    }


    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public int getIsSmShop() {
        return isSmShop;
    }

    /**
     * Stores the argument unchanged with no range check, so any int is accepted.
     */
    public void setIsSmShop(int sw) {
        this.isSmShop = sw;
    }

    public String getBusinessLicenseName() {
        return businessLicenseName;
    }

    public void setBusinessLicenseName(String businessLicenseName) {
        this.businessLicenseName = businessLicenseName;
    }

    public String getBusinessLicenseNum() {
        return businessLicenseNum;
    }

    public void setBusinessLicenseNum(String businessLicenseNum) {
        this.businessLicenseNum = businessLicenseNum;
    }

    public String getProceedsRemarkTags() {
        return proceedsRemarkTags;
    }

    public void setProceedsRemarkTags(String proceedsRemarkTags) {
        this.proceedsRemarkTags = proceedsRemarkTags;
    }

    public String getProceedsRemarkTips() {
        return proceedsRemarkTips;
    }

    public void setProceedsRemarkTips(String proceedsRemarkTips) {
        this.proceedsRemarkTips = proceedsRemarkTips;
    }

    public int getProceedsRemarkMandatory() {
        return proceedsRemarkMandatory;
    }

    public void setProceedsRemarkMandatory(int proceedsRemarkMandatory) {
        this.proceedsRemarkMandatory = proceedsRemarkMandatory;
    }

    public int getIsShowCard() {
        return isShowCard;
    }

    public void setIsShowCard(int isShowCard) {
        this.isShowCard = isShowCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCmccLiveUrl() {
        return cmccLiveUrl;
    }

    public void setCmccLiveUrl(String cmccLiveUrl) {
        this.cmccLiveUrl = cmccLiveUrl;
    }

    public String getCmccLiveTitle() {
        return cmccLiveTitle;
    }

    public void setCmccLiveTitle(String cmccLiveTitle) {
        this.cmccLiveTitle = cmccLiveTitle;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public String getShopName() {
        return shopName;
    }

    public int getBusinessLicense() {
        return businessLicense;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getWalletUsePwd() {
        return walletUsePwd;
    }

    public void setWalletUsePwd(int walletUsePwd) {
        this.walletUsePwd = walletUsePwd;
    }

    public void setBusinessLicense(int businessLicense) {
        this.businessLicense = businessLicense;
    }

    public int getLicenseCheckStatus() {
        return licenseCheckStatus;
    }

    public void setLicenseCheckStatus(int licenseCheckStatus) {
        this.licenseCheckStatus = licenseCheckStatus;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild ShopInfo objects from a
     * Parcel; createFromParcel hands the work to the Parcel constructor.
     */
    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null until the caller fills it.
            return new ShopInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed and differs from declaration order: eatInUrl, declared near the
        // end of the class, goes first. Each writeString here must pair with a readString at the
        // same position in the Parcel constructor, and each writeInt with a readInt.
        dest.writeString(this.eatInUrl);
        dest.writeString(this.gas_station_expire_time);
        dest.writeString(this.gasSwitch);
        // Ints and Strings interleave here. Swapping a writeInt with a writeString, or dropping
        // either one, shifts every later value and misreads the rest of the parcel.
        dest.writeInt(this.businessLicense);
        dest.writeInt(this.applyCardPlatform);
        dest.writeString(this.telephone);
        // Example: a new field written between telephone and shopStyle but not read back would be
        // read into shopStyle, and every field after it would land one slot off.
        dest.writeInt(this.shopStyle);
        dest.writeString(this.address);
        dest.writeString(this.cmccSpclTitleUrl);
        dest.writeInt(this.isShowGasDetection);
        dest.writeString(this.cmccHcyTitleUrl);
        dest.writeString(this.proceedsRemarkTags);
        dest.writeString(this.cmccLiveUrl);
        dest.writeString(this.cmccMcTitle);
        dest.writeString(this.cmccHcyunUrl);
        dest.writeInt(this.canPay);
        dest.writeString(this.cmccRedPacketUrl);
        dest.writeString(this.cellphone);
        dest.writeString(this.refund_reason_tags);
        dest.writeInt(this.proceedsRemarkMandatory);
        dest.writeInt(this.isPrintShopInfo);
        dest.writeString(this.cmccSpclUrl);
        dest.writeString(this.longitude);
        dest.writeInt(this.usePreAuth);
        dest.writeInt(this.isShowCard);
        dest.writeString(this.cmccRedPacketTitle);
        dest.writeInt(this.licenseCheckStatus);
        dest.writeString(this.qrcodeShopName);
        dest.writeString(this.cmccHcyUrl);
        dest.writeString(this.shopName);
        dest.writeInt(this.walletUsePwd);
        dest.writeString(this.proceedsRemarkTips);
        dest.writeString(this.homePageUrl);
        dest.writeString(this.shopType);
        dest.writeInt(this.isTerminalPrivatePhone);
        dest.writeString(this.logoUrl);
        dest.writeString(this.cmccLiveTitle);
        dest.writeString(this.businessLicenseNum);
        dest.writeInt(this.isShowSmokeDetection);
        dest.writeString(this.businessLicenseName);
        dest.writeInt(this.isSmShop);
        dest.writeInt(this.shopId);
        dest.writeString(this.cmccHcyunTitleUrl);
        dest.writeString(this.cmccMcUrl);
        dest.writeString(this.latitude);
        // isPosCustomForm and isOpenHbPayMobileCheck close the sequence; a new field can be
        // appended after them, as long as the constructor also reads it last.
        dest.writeInt(this.isPosCustomForm);
        dest.writeInt(this.isOpenHbPayMobileCheck);
    }

    /**
     * Leaves every int field at 0 and every String null. Values come in through the setters or,
     * for the two public ints, by direct assignment.
     */
    public ShopInfo() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so position alone decides which value lands in which field. A String written as null
     * comes back as null.
     */
    public ShopInfo(Parcel in) {
        this.eatInUrl = in.readString();
        this.gas_station_expire_time = in.readString();
        this.gasSwitch = in.readString();
        this.businessLicense = in.readInt();
        this.applyCardPlatform = in.readInt();
        // Mirrors the write side step by step: telephone is a String read, then shopStyle an int
        // read. The types must match, or the bytes are read as the wrong kind of value.
        this.telephone = in.readString();
        this.shopStyle = in.readInt();
        this.address = in.readString();
        this.cmccSpclTitleUrl = in.readString();
        this.isShowGasDetection = in.readInt();
        this.cmccHcyTitleUrl = in.readString();
        this.proceedsRemarkTags = in.readString();
        this.cmccLiveUrl = in.readString();
        this.cmccMcTitle = in.readString();
        this.cmccHcyunUrl = in.readString();
        this.canPay = in.readInt();
        this.cmccRedPacketUrl = in.readString();
        this.cellphone = in.readString();
        this.refund_reason_tags = in.readString();
        this.proceedsRemarkMandatory = in.readInt();
        this.isPrintShopInfo = in.readInt();
        this.cmccSpclUrl = in.readString();
        this.longitude = in.readString();
        this.usePreAuth = in.readInt();
        this.isShowCard = in.readInt();
        this.cmccRedPacketTitle = in.readString();
        this.licenseCheckStatus = in.readInt();
        this.qrcodeShopName = in.readString();
        this.cmccHcyUrl = in.readString();
        this.shopName = in.readString();
        this.walletUsePwd = in.readInt();
        this.proceedsRemarkTips = in.readString();
        this.homePageUrl = in.readString();
        this.shopType = in.readString();
        this.isTerminalPrivatePhone = in.readInt();
        this.logoUrl = in.readString();
        this.cmccLiveTitle = in.readString();
        this.businessLicenseNum = in.readString();
        this.isShowSmokeDetection = in.readInt();
        this.businessLicenseName = in.readString();
        this.isSmShop = in.readInt();
        this.shopId = in.readInt();
        this.cmccHcyunTitleUrl = in.readString();
        this.cmccMcUrl = in.readString();
        this.latitude = in.readString();
        this.isPosCustomForm = in.readInt();
        // The last read, pairing with the final write of isOpenHbPayMobileCheck.
        this.isOpenHbPayMobileCheck = in.readInt();
    }

    public String getEatInUrl() {
        return eatInUrl;
    }

    public void setEatInUrl(String eatInUrl) {
        this.eatInUrl = eatInUrl;
    }

    public String getRefund_reason_tags() {
        return refund_reason_tags;
    }

    public void setRefund_reason_tags(String refund_reason_tags) {
        this.refund_reason_tags = refund_reason_tags;
    }

    public int getApplyCardPlatform() {
        return applyCardPlatform;
    }

    public void setApplyCardPlatform(int applyCardPlatform) {
        this.applyCardPlatform = applyCardPlatform;
    }

    public String getGasSwitch() {
        return gasSwitch;
    }

    public void setGasSwitch(String gasSwitch) {
        this.gasSwitch = gasSwitch;
    }

    /**
     * Returns the stored text unparsed; no date conversion happens in this class.
     */
    public String getGas_station_expire_time() {
        return gas_station_expire_time;
    }

    public void setGas_station_expire_time(String gas_station_expire_time) {
        this.gas_station_expire_time = gas_station_expire_time;
    }

    public int getIsShowGasDetection() {
        return isShowGasDetection;
    }

    public void setIsShowGasDetection(int isShowGasDetection) {
        this.isShowGasDetection = isShowGasDetection;
    }

    public int getIsShowSmokeDetection() {
        return isShowSmokeDetection;
    }

    public void setIsShowSmokeDetection(int isShowSmokeDetection) {
        this.isShowSmokeDetection = isShowSmokeDetection;
    }

    /**
     * Declared among the accessors rather than with the other fields, but it still has its own
     * slot in the parcel sequence, after shopType.
     */
    private int isTerminalPrivatePhone;

    public int getIsPosCustomForm() {
        return isPosCustomForm;
    }

    public void setIsPosCustomForm(int isPosCustomForm) {
        this.isPosCustomForm = isPosCustomForm;
    }

    /**
     * Public like isPosCustomForm, so direct writes skip the setter; the getter and setter below
     * act on this same field.
     */
    public int isOpenHbPayMobileCheck;

    public int getIsOpenHbPayMobileCheck() {
        return isOpenHbPayMobileCheck;
    }

    public void setIsOpenHbPayMobileCheck(int isOpenHbPayMobileCheck) {
        this.isOpenHbPayMobileCheck = isOpenHbPayMobileCheck;
    }

    public int getIsTerminalPrivatePhone() {
        return isTerminalPrivatePhone;
    }

    public void setIsTerminalPrivatePhone(int isTerminalPrivatePhone) {
        this.isTerminalPrivatePhone = isTerminalPrivatePhone;
    }

    /**
     * Declared last but written and read first in the parcel sequence.
     */
    private String eatInUrl;

    /**
     * Kept as a single String and parcelled between cellphone and proceedsRemarkMandatory.
     */
    private String refund_reason_tags;

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public String getCmccRedPacketUrl() {
        return cmccRedPacketUrl;
    }

    public void setCmccRedPacketUrl(String cmccRedPacketUrl) {
        this.cmccRedPacketUrl = cmccRedPacketUrl;
    }

    public String getCmccRedPacketTitle() {
        return cmccRedPacketTitle;
    }

    public void setCmccRedPacketTitle(String cmccRedPacketTitle) {
        this.cmccRedPacketTitle = cmccRedPacketTitle;
    }

    /**
     * Returns the raw int; the class offers no boolean view of this flag.
     */
    public int getIsPrintShopInfo() {
        return isPrintShopInfo;
    }

    public void setIsPrintShopInfo(int isPrintShopInfo) {
        this.isPrintShopInfo = isPrintShopInfo;
    }

    public String getCmccHcyunTitleUrl() {
        return cmccHcyunTitleUrl;
    }

    public void setCmccHcyunTitleUrl(String cmccHcyunTitleUrl) {
        this.cmccHcyunTitleUrl = cmccHcyunTitleUrl;
    }

    public String getCmccHcyunUrl() {
        return cmccHcyunUrl;
    }

    public void setCmccHcyunUrl(String cmccHcyunUrl) {
        this.cmccHcyunUrl = cmccHcyunUrl;
    }
}
