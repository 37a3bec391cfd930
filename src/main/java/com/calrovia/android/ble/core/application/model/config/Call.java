/*
 * Describes one notification reminder sent to the device, either a built-in reminder type or an
 * app identified by package name, and encodes it for one of two push commands chosen by the type.
 * createBuffer first makes sure an app id exists by registering the package name with AncsManager.
 * It then writes a 7-byte record for built-in types or a 5-byte record for CUSTOM. defaultValue
 * builds one enabled Call per built-in app type and also enables that type in AncsManager, while
 * equality and hashing look only at reminder type and package name.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.apptype.AncsAppType;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.filetransfer.ConfigCommands;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

@DataType(1)
public class Call extends AbstractConfig {

    private ReminderType reminderType;
    private String appPackageName;
    private boolean enable = true;
    private short delay;
    private VibrationMode vibrationMode=VibrationMode.CONTINUOUS_VIBRATION;
    private short vibrationTime = 60;
    private int vibrationLevel = 9;
    private int vibrationLevel1 = 9;
    /**
     * -1 means no id yet; createBuffer replaces it with the id returned by registration and keeps
     * it, so later encodings reuse it.
     */
    private int appId=-1;

    @Override
    public ByteBuffer createBuffer() {
        //1.  reminder_type 提醒类型
        //2.  enable 是否开启
        //3.  delay 延时循环
        //4.  vibration_type 振动模式
        //5.	vibration_time 提醒长度
        //6.  vibration_level0 振动强度
        //7.  vibration_level1
        if (appId==-1)
            appId =AncsManager.getInstance().registerMessageType(appPackageName);
        // Sizes follow the writes below: seven single bytes for built-in types; for CUSTOM,
        // enable, 0xFF, 0x02 and a two-byte app id make five.
        ByteBuffer byteBuffer = ByteBuffer.allocate(ReminderType.CUSTOM==reminderType ? 5 : 7).order(ByteOrder.BIG_ENDIAN);
        if (reminderType!=ReminderType.CUSTOM) {
            // Each value is cut to one byte, so only its low 8 bits reach the device; the default
            // vibration time of 60 and levels of 9 fit.
            byteBuffer.put((byte) reminderType.getValue())
                    .put((byte) (enable ? 1 : 0))
                    .put((byte) delay)
                    .put((byte) vibrationMode.getValue())
                    .put((byte) vibrationTime)
                    .put((byte) vibrationLevel)
                    .put((byte) vibrationLevel1);
        } else {
            // appId is narrowed to a short and written big-endian, e.g. id 300 becomes 0x01 0x2C.
            byteBuffer.put((byte) (enable ? 1 : 0))
                    .put((byte) 0xFF)
                    .put((byte) 0x02)
                    .putShort((short) appId);
        }
        return byteBuffer;
    }

    @Override
    public Command getCommand() {
        // Must agree with createBuffer: the CUSTOM layout goes only with the app-id enable
        // command.
        return this.reminderType == ReminderType.CUSTOM ? ConfigCommands.PUSH_MESSAGE_REMINDER_APP_ID_ENABLE : ConfigCommands.PUSH_CALLS_TO_REMIND_TO_PEDOMETER;
    }


    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Leaves 11 of the 15 types: CALL, SMS, the app types and SEWELLNESS. Each enable call
        // turns that type's app id on in AncsManager as a side effect; CALL has no getAppId
        // override, so it passes -1.
        return Stream.of(ReminderType.values()).filter(i->i!=ReminderType.DISCONNECT&&i!=ReminderType.CUSTOM&&i!=ReminderType.UNKNOWN&&i!=ReminderType.MESSAGE).map(i -> {
            Call call = new Call();
            call.setReminderType(i);
            i.enable(0,true);
            return call;
        }).collect(Collectors.toList());
    }

    /**
     * Lets equals check both directions, so a subclass that overrides this can refuse equality
     * with a plain Call.
     */
    public boolean canEqual(Object o) {
        return o instanceof Call;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Call)) {
            return false;
        }
        Call other = (Call) o;
        if (!other.canEqual(this)) {
            return false;
        }
        ReminderType thisReminderType = getReminderType();
        ReminderType otherReminderType = other.getReminderType();
        // Null-safe comparison in which two nulls count as equal.
        if (thisReminderType == null ? otherReminderType != null : !thisReminderType.equals(otherReminderType)) {
            return false;
        }
        String thisAppPackageName = getAppPackageName();
        String otherAppPackageName = other.getAppPackageName();
        if (thisAppPackageName == null ? otherAppPackageName != null : !thisAppPackageName.equals(otherAppPackageName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ReminderType thisReminderType = getReminderType();
        // Uses 43 for a null field; with both fields null the result is (43 + 59) * 59 + 43 =
        // 6061. It hashes the same two fields equals compares, so equal Calls share a hash.
        int result = (thisReminderType == null ? 43 : thisReminderType.hashCode()) + 59;
        String thisAppPackageName = getAppPackageName();
        return result * 59 + (thisAppPackageName != null ? thisAppPackageName.hashCode() : 43);
    }

    public int getAppId() {
        return appId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public short getDelay() {
        return delay;
    }

    public ReminderType getReminderType() {
        return reminderType;
    }

    public int getVibrationLevel() {
        return vibrationLevel;
    }

    public int getVibrationLevel1() {
        return vibrationLevel1;
    }

    public VibrationMode getVibrationMode() {
        return vibrationMode;
    }

    public short getVibrationTime() {
        return vibrationTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setDelay(short delay) {
        this.delay = delay;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setReminderType(ReminderType reminderType) {
        this.reminderType = reminderType;
    }

    public void setVibrationLevel(int vibrationLevel) {
        this.vibrationLevel = vibrationLevel;
    }

    public void setVibrationLevel1(int vibrationLevel1) {
        this.vibrationLevel1 = vibrationLevel1;
    }

    public void setVibrationMode(VibrationMode vibrationMode) {
        this.vibrationMode = vibrationMode;
    }

    public void setVibrationTime(short vibrationTime) {
        this.vibrationTime = vibrationTime;
    }

    /**
     * 提醒列表
     */
    public enum ReminderType {
        /**
         * Each constant carries the code written as the first byte of the built-in layout; the app
         * constants override getAppId to map to their AncsAppType id.
         */
        UNKNOWN(0),
        CALL(1),
        MESSAGE(2),
        DISCONNECT(3),
        SMS(4){
            @Override
            public int getAppId() {
                return AncsAppType.SMS.getAppId();
            }
        },
        WECHAT(5){
            @Override
            public int getAppId() {
                return AncsAppType.WECHAT.getAppId();
            }
        },
        QQ(6){
            @Override
            public int getAppId() {
                return AncsAppType.QQ.getAppId();
            }
        },
        FACEBOOK(7){
            @Override
            public int getAppId() {
                return AncsAppType.FACEBOOK.getAppId();
            }
        },
        TWITTER(8){
            @Override
            public int getAppId() {
                return AncsAppType.TWITTER.getAppId();
            }
        },
        LINE(9){
            @Override
            public int getAppId() {
                return AncsAppType.LINE.getAppId();
            }
        },
        GMAIL(10){
            @Override
            public int getAppId() {
                return AncsAppType.GMAIL.getAppId();
            }
        },
        KAKAOTALK(11){
            @Override
            public int getAppId() {
                return AncsAppType.KAKAO.getAppId();
            }
        },
        WHATSAPP(12){
            @Override
            public int getAppId() {
                return AncsAppType.WHATSAPP.getAppId();
            }
        },
        /**
         * Its code 254 lies outside the 0 to 12 run but still fits in the one byte written.
         */
        SEWELLNESS(254){
            @Override
            public int getAppId() {
                return AncsAppType.SE_WELLNESS.getAppId();
            }
        },
        /**
         * CUSTOM selects the 5-byte layout, in which a literal 0xFF is written second and no type
         * byte comes first.
         */
        CUSTOM(0xFF);
        private int value;

        ReminderType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Enables or disables messages for this type's app id in AncsManager; for types without an
         * override the id is -1.
         */
        public void enable(int delay,boolean enable){
            AncsManager.getInstance().setAppMessageEnable(getAppId(),enable);
        }

        /**
         * Default for types that map to no app; the app constants above override it.
         */
        public int getAppId(){
            return -1;
        }
    }

}
