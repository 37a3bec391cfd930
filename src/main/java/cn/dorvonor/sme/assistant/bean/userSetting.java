/*
 * Holds store options for order acceptance, print counts, voice prompts and refunds as plain ints,
 * carried between Android components in a Parcel. The Parcel constructor and writeToParcel move
 * the 23 public int fields in one fixed order. voiceEnums and receiveOrderMode are not in that
 * stream, so an instance rebuilt from a parcel has voiceEnums null and receiveOrderMode 0.
 * getReceiveOrderMode turns any value other than 1 or 2 into 1 and stores it back, so reading the
 * mode can change the object. The other getters and setters only read and assign fields, and all
 * but two of those fields are also public.
 */
package cn.dorvonor.sme.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class userSetting  implements Parcelable {
    //用户配置(userSetting)
    public int printUnion;            //  有单必打合并打印
    public int autoPrint;        //  自动打印票据
    public int orderWindowTime;        //  订单接单窗口时间(分钟)
    public int consumePrintCount;
    public int takeOutAutoAcceptOrder;            //  外卖接单模式（1：自动，2：手动）
    public int savePrintCount;           //  储值单默认打印
    public int autoCheckout;             //  自动结账
    public int supportRefundByCode;          //  扫码退款
    public int refundPrintCount;          //  退款单默认打印
    public int selfTakeAutoAcceptOrder;         //  自提订单自动接单
    public int selfConsumeVoiceTips;         //  自提订单语音提醒
    public int acceptOrderPrintCount;         //  接单单据默认打印单据数量
    public int printCount;         //  默认打印单据数量
    public int gasVoiceTips;         //  加油语音提醒
    public int autoAcceptOrder;         //  有单必接
    /**
     * No minimum is enforced in this class; setConsumeWindowTime and the parcel constructor store
     * any int.
     */
    public int consumeWindowTime;         //  消费接单窗口时间（单位：分钟，最小值1，
    public int voiceTips;             //  开关  1:开 0 关
    private String voiceEnums;             //  枚举为 ENUM,DOUBLE
    public int newOrderVoiceTips;         //  有单必提
    public int acceptOrderVoice;            //  接单单据是否播放提示音
    public int acceptOrderAutoPrint;        //  是否自动打印接单单据
    public int showMemberCoupon;            //  是否显示会员优惠券
    public int rechargePrintCount;         //  充值单默认打印
    public int printTradeBarcode;         //  打印条形码
    /**
     * This field is private, unlike the int options above, so outside code reads it only through
     * getReceiveOrderMode, which limits the result to 1 or 2.
     */
    private int receiveOrderMode;

    /**
     * Leaves every int at 0 and voiceEnums null, so getReceiveOrderMode reports 1 until a setter
     * changes it.
     */
    public userSetting(){}

    public int getReceiveOrderMode() {
        // Corrects the value on read: a stored 0 or 5 is overwritten with 1 and 1 is returned,
        // while 2 is returned unchanged.
        if (receiveOrderMode != 1 && receiveOrderMode != 2) receiveOrderMode = 1;
        return receiveOrderMode;
    }

    /**
     * Reads the 23 ints in exactly the order writeToParcel writes them. Adding a field means one
     * read here and one write there at the same position; otherwise every later field shifts by
     * four bytes.
     */
    public userSetting(Parcel in) {
        acceptOrderPrintCount = in.readInt();
        rechargePrintCount = in.readInt();
        gasVoiceTips = in.readInt();
        selfTakeAutoAcceptOrder = in.readInt();
        newOrderVoiceTips = in.readInt();
        selfConsumeVoiceTips = in.readInt();
        printTradeBarcode = in.readInt();
        refundPrintCount = in.readInt();
        voiceTips = in.readInt();
        supportRefundByCode = in.readInt();
        autoCheckout = in.readInt();
        autoPrint = in.readInt();
        savePrintCount = in.readInt();
        autoAcceptOrder = in.readInt();
        orderWindowTime = in.readInt();
        takeOutAutoAcceptOrder = in.readInt();
        printUnion = in.readInt();
        consumeWindowTime = in.readInt();
        printCount = in.readInt();
        acceptOrderVoice = in.readInt();
        acceptOrderAutoPrint = in.readInt();
        consumePrintCount = in.readInt();
        showMemberCoupon = in.readInt();
    }
    /**
     * The platform uses this to rebuild instances through the Parcel constructor and to allocate
     * typed arrays.
     */
    public static final Creator<userSetting> CREATOR = new Creator<userSetting>() {
        @Override
        public userSetting createFromParcel(Parcel in) {
            return new userSetting(in);
        }

        @Override
        public userSetting[] newArray(int size) {
            return new userSetting[size];
        }
    };

    public static Creator<userSetting> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order matches the constructor's read order field for field, and the flags
        // argument is not used.
        dest.writeInt(acceptOrderPrintCount);
        dest.writeInt(rechargePrintCount);
        dest.writeInt(gasVoiceTips);
        dest.writeInt(selfTakeAutoAcceptOrder);
        dest.writeInt(newOrderVoiceTips);
        dest.writeInt(selfConsumeVoiceTips);
        dest.writeInt(printTradeBarcode);
        dest.writeInt(refundPrintCount);
        dest.writeInt(voiceTips);
        dest.writeInt(supportRefundByCode);
        dest.writeInt(autoCheckout);
        dest.writeInt(autoPrint);
        dest.writeInt(savePrintCount);
        dest.writeInt(autoAcceptOrder);
        dest.writeInt(orderWindowTime);
        dest.writeInt(takeOutAutoAcceptOrder);
        dest.writeInt(printUnion);
        dest.writeInt(consumeWindowTime);
        dest.writeInt(printCount);
        dest.writeInt(acceptOrderVoice);
        dest.writeInt(acceptOrderAutoPrint);
        dest.writeInt(consumePrintCount);
        dest.writeInt(showMemberCoupon);
    }



    /**
     * Like the other int getters, this returns the field as stored, which is 0 when it was never
     * set.
     */
    public int getAcceptOrderAutoPrint() {
        return acceptOrderAutoPrint;
    }

    public int getAcceptOrderPrintCount() {
        return acceptOrderPrintCount;
    }

    public int getAcceptOrderVoice() {
        return acceptOrderVoice;
    }

    public int getAutoAcceptOrder() {
        return autoAcceptOrder;
    }

    public int getAutoCheckout() {
        return autoCheckout;
    }

    public int getAutoPrint() {
        return autoPrint;
    }

    public int getConsumePrintCount() {
        return consumePrintCount;
    }

    public int getConsumeWindowTime() {
        return consumeWindowTime;
    }

    public int getGasVoiceTips() {
        return gasVoiceTips;
    }

    public int getNewOrderVoiceTips() {
        return newOrderVoiceTips;
    }

    public int getOrderWindowTime() {
        return orderWindowTime;
    }

    public int getPrintCount() {
        return printCount;
    }

    public int getPrintTradeBarcode() {
        return printTradeBarcode;
    }

    public int getPrintUnion() {
        return printUnion;
    }

    public int getRechargePrintCount() {
        return rechargePrintCount;
    }

    public int getRefundPrintCount() {
        return refundPrintCount;
    }

    public int getSavePrintCount() {
        return savePrintCount;
    }

    public int getSelfConsumeVoiceTips() {
        return selfConsumeVoiceTips;
    }

    public int getSelfTakeAutoAcceptOrder() {
        return selfTakeAutoAcceptOrder;
    }

    public int getShowMemberCoupon() {
        return showMemberCoupon;
    }

    public int getSupportRefundByCode() {
        return supportRefundByCode;
    }

    public int getTakeOutAutoAcceptOrder() {
        return takeOutAutoAcceptOrder;
    }

    public String getVoiceEnums() {
        return voiceEnums;
    }

    public int getVoiceTips() {
        return voiceTips;
    }

    public void setAcceptOrderAutoPrint(int acceptOrderAutoPrint) {
        this.acceptOrderAutoPrint = acceptOrderAutoPrint;
    }

    public void setAcceptOrderPrintCount(int acceptOrderPrintCount) {
        this.acceptOrderPrintCount = acceptOrderPrintCount;
    }

    public void setAcceptOrderVoice(int acceptOrderVoice) {
        this.acceptOrderVoice = acceptOrderVoice;
    }

    public void setAutoAcceptOrder(int autoAcceptOrder) {
        this.autoAcceptOrder = autoAcceptOrder;
    }

    public void setAutoCheckout(int autoCheckout) {
        this.autoCheckout = autoCheckout;
    }

    public void setAutoPrint(int autoPrint) {
        this.autoPrint = autoPrint;
    }

    public void setConsumePrintCount(int consumePrintCount) {
        this.consumePrintCount = consumePrintCount;
    }

    public void setConsumeWindowTime(int consumeWindowTime) {
        this.consumeWindowTime = consumeWindowTime;
    }

    public void setGasVoiceTips(int gasVoiceTips) {
        this.gasVoiceTips = gasVoiceTips;
    }

    public void setNewOrderVoiceTips(int newOrderVoiceTips) {
        this.newOrderVoiceTips = newOrderVoiceTips;
    }

    public void setOrderWindowTime(int orderWindowTime) {
        this.orderWindowTime = orderWindowTime;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public void setPrintTradeBarcode(int printTradeBarcode) {
        this.printTradeBarcode = printTradeBarcode;
    }

    public void setPrintUnion(int printUnion) {
        this.printUnion = printUnion;
    }

    /**
     * Stores any value as given, because the range check happens only in getReceiveOrderMode;
     * setting 3 and then reading gives 1.
     */
    public void setReceiveOrderMode(int receiveOrderMode) {
        this.receiveOrderMode = receiveOrderMode;
    }

    public void setRechargePrintCount(int rechargePrintCount) {
        this.rechargePrintCount = rechargePrintCount;
    }

    public void setRefundPrintCount(int refundPrintCount) {
        this.refundPrintCount = refundPrintCount;
    }

    public void setSavePrintCount(int savePrintCount) {
        this.savePrintCount = savePrintCount;
    }

    public void setSelfConsumeVoiceTips(int selfConsumeVoiceTips) {
        this.selfConsumeVoiceTips = selfConsumeVoiceTips;
    }

    public void setSelfTakeAutoAcceptOrder(int selfTakeAutoAcceptOrder) {
        this.selfTakeAutoAcceptOrder = selfTakeAutoAcceptOrder;
    }

    public void setShowMemberCoupon(int showMemberCoupon) {
        this.showMemberCoupon = showMemberCoupon;
    }

    public void setSupportRefundByCode(int supportRefundByCode) {
        this.supportRefundByCode = supportRefundByCode;
    }

    public void setTakeOutAutoAcceptOrder(int takeOutAutoAcceptOrder) {
        this.takeOutAutoAcceptOrder = takeOutAutoAcceptOrder;
    }

    /**
     * The value stays on this instance only, because writeToParcel leaves it out.
     */
    public void setVoiceEnums(String voiceEnums) {
        this.voiceEnums = voiceEnums;
    }

    /**
     * Its field comment gives 1 for on and 0 for off, but any int is stored as given.
     */
    public void setVoiceTips(int voiceTips) {
        this.voiceTips = voiceTips;
    }
}
