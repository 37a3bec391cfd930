/*
 * Models the login response as a Serializable tree of public fields with no logic beyond
 * parceling. The top level carries tokens, user, shop and merchant objects, several settings
 * groups and a list of shops, and each group is a nested static class. Only ShopMallSettingBean is
 * also Parcelable, and it writes and reads its two fields in a fixed order.
 */
package cn.dorvonor.sme.assistant.page.login.reqDto;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorvonor.sme.assistant.bean.MerchantInfo;
import cn.dorvonor.sme.assistant.bean.ShopInfo;
import cn.dorvonor.sme.assistant.bean.UserInfo;
import cn.dorvonor.sme.assistant.bean.userSetting;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class LoginRep implements Serializable {

    public UserInfo userInfo;
    public String accessToken;
    /**
     * Declared int here, while NetRequest.saveLoginInfo reads the same key from raw JSON as a
     * string.
     */
    public int accessTokenExpiresIn;
    public String refreshToken;
    public int refreshTokenExpiresIn;

    public String userType;
    public  ShopInfo shopInfo;
    public MerchantInfo merchantInfo;
    public HuabeiBean huabei;
    public ShopMallSettingBean shopMallSetting;
    public FaceSettingInfoBean faceSettingInfo;
    public DepositInfoBean depositInfo;
    public LaunchStatusBean launchStatus;
    public PartnerSettingBean partnerSetting;
    public String shopStyle;
    /**
     * Typed by the userSetting class from the bean package, not by the nested UserSettingBean
     * declared below.
     */
    public userSetting userSetting;
    public TerminalOemBean terminalOem;
    public OemInfoBean oemInfo;
    public AgentInfoBean agentInfo;
    public String selectShopLoginMobile;
    public String password;
    public List<ShopList> shopList;
    public MemberCardInfoBean memberCardInfo;
    public static class MemberCardInfoBean implements Serializable {
        public String title;
        public String logoUrl;
        public String brandName;
        public String backgroundPicUrl;
        public String color;

    }

    public static class ShopList implements Serializable {
        public String id;
        public String shopName;
        public String logoUrl;
        public String statusText;
        /**
         * Integer rather than int, so it stays null until set, where an int field would default to
         * 0.
         */
        public Integer status;
    }
    /**
     * Every setting is an int, so a field that is never set reads as 0.
     */
    public static class UserSettingBean implements Serializable {

        public int showMemberCoupon;
        public int consumeWindowTime;
        public int orderWindowTime;
        public int autoAcceptOrder;
        public int supportRefundByCode;
        public int printUnion;
        public int printTradeBarcode;
        public int newOrderVoiceTips;
        public int gasVoiceTips;
        public int refundPrintCount;
        public int rechargePrintCount;
        public int consumePrintCount;
        public int autoPrint;
        public int voiceTips;
        public int printCount;
        public int autoCheckout;
        public int acceptOrderAutoPrint;
        public int acceptOrderPrintCount;
        public int acceptOrderVoice;
        public int savePrintCount;
        public int takeOutAutoAcceptOrder;
        public int selfTakeAutoAcceptOrder;
        public int selfConsumeVoiceTips;
    }

    public static class TerminalOemBean implements Serializable {
        public String wxAuthUrl;
        public String appAppid;
        public String miniAppid;
        public String brandName;
        public String brandColor;
    }

    /**
     * isAgentCmcc is a string while isPrint and cashStatus are ints, so callers must compare them
     * differently.
     */
    public static class AgentInfoBean implements Serializable {
        public int agentId;
        public String agentName;
        public String contact;
        public String phone;
        public String telephone;
        public String isAgentCmcc;
        public String province;
        public String city;
        public String area;
        public String address;
        public String remark;
        public int isPrint;
        public int cashStatus;
        public String payCodeStylePhotoUrlFirst;
        public PrintJsonBean printJson;

        /**
         * Nested one level further, inside AgentInfoBean, and also Serializable so the whole agent
         * object can be serialized with it.
         */
        public static class PrintJsonBean implements Serializable{
            public String printShortName;
            public String printPhone;
        }
    }

    public static class OemInfoBean implements Serializable {
        public String complaintTelephoneTitle;
        public String complaintTelephone;
        public String privacyAgreementUrl;
        public String disclaimerUrl;
        public String address;
        public String telephone;
        public String domain;
        public boolean openMember;
        public String privacyAgreementTitle;
    }

    /**
     * A Set, so duplicate entries collapse to one.
     */
    public static class HuabeiBean implements Serializable {
        public Set<String> hbFqNums;

    }

    /**
     * Both Parcelable and Serializable, so it can be put into an Intent or Bundle either way.
     */
    public static class ShopMallSettingBean implements Parcelable, Serializable {
        public List<String> module;
        public int tableOrderingPayment;
        /**
         * Parcelable requires this static CREATOR. It rebuilds one object through the Parcel
         * constructor or allocates an empty array of the requested size.
         */
        public static final Creator<ShopMallSettingBean> CREATOR = new Creator<ShopMallSettingBean>() {
            @Override
            public ShopMallSettingBean createFromParcel(Parcel in) {
                return new ShopMallSettingBean(in);
            }

            @Override
            public ShopMallSettingBean[] newArray(int size) {
                return new ShopMallSettingBean[size];
            }
        };

        /**
         * Needed once the Parcel constructor exists, since Java then supplies no default
         * constructor.
         */
        public ShopMallSettingBean() {
        }

        @Override
        public int describeContents() {
            // 0 means the parceled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor: the module list first, then
            // tableOrderingPayment, and swapping either side misreads the data. A null module is
            // written as -1 and read back as null.
            dest.writeStringList(module);
            dest.writeInt(tableOrderingPayment);
        }

        public ShopMallSettingBean(Parcel in) {
            module = in.createStringArrayList();
            tableOrderingPayment = in.readInt();
        }
    }

    public static class FaceSettingInfoBean implements Serializable {
        public int isShowPayLogo;
        public String customBottomText;
    }

    public static class DepositInfoBean implements Serializable {
        public int isAutoPrint;
        public int defaultDepositDay;
        public int bindWareHouse;
        public int isInBoxName;
        public int isSensitiveCheck;
        public int isNewQrcode;
    }

    public static class LaunchStatusBean implements Serializable {
        /**
         * These three are booleans, unlike the int flags of the other settings groups, so they
         * default to false.
         */
        public boolean isCompletedPayMerchant;
        public boolean isCardInfoWxMember;
        public boolean isBindAgentQrcode;
    }

    public static class PartnerSettingBean implements Serializable {
        public int isUse;
        public int allNumber;
        public int applyNumber;
        public int settleApplyNumber;
    }


}
