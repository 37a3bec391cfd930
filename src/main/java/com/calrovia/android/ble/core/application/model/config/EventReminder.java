/*
 * Describes one numbered event reminder and serializes it for PUSH_EVENT_REMINDER. createBuffer
 * builds a variable-length payload whose size depends on the text and on two optional option
 * bytes. equals and hashCode treat reminders with the same index as the same entry, so hash-based
 * collections hold at most one reminder per index whatever its content.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.util.StringUtils2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 事件提醒
 */

@Getter
@Setter
@DataType(1)
public class EventReminder extends AbstractConfig {

    /**
     * 下标
     */
    private int index;
    /**
     * 是否打开
     */
    private boolean enable;
    /**
     * 是否开启延迟休眠
     */
    private boolean enableDelaySleep;
    /**
     * 是否开启光照唤醒
     */
    private boolean enableLightAwake;
    /**
     * 小时
     */
    private short hour;
    /**
     * 分钟
     */
    private short min;
    /**
     * 闹钟震动类型
     */
    private VibrationMode vibrationMode = VibrationMode.CONTINUOUS_VIBRATION;

    /**
     * 震动时长
     */
    private short vibrationDuration;

    /**
     * 震动强度
     */
    private short vibrationLevel;

    /**
     * 周期性震动强度
     */
    private short vibrationLevel1;
    /**
     * 重复星期
     */
    private List<Day> repeatDays;
    /**
     * 闹钟内容，最多24字节
     */
    private String content;
    /**
     * 是否删除
     */
    private boolean delete;

    @Override
    public ByteBuffer createBuffer() {
        // The text is cut to a 24-byte limit before its byte length is taken, so the length byte
        // and the copied bytes agree.
        String content = StringUtils2.trimWithByteLen(this.content, 24);
        // Flag bits are bit 0 for enable, bit 1 for delayed sleep, bit 2 for light wake and bit 7
        // for delete. For example, enabled with light wake and delete gives 0b10000101 (0x85).
        int flag = enable ? 0b00000001 : 0;

        if (enableDelaySleep) {
            flag |= 0b00000010;
        }

        if (enableLightAwake) {
            flag |= 0b00000100;
        }

        if (delete) {
            flag |= 0b10000000;
        }
        // The base of 11 bytes covers the structure tag, index, text length, flag, hour, minute,
        // day byte, vibration mode, duration and both levels. Each enabled option adds one byte,
        // so 5 bytes of text with both options gives 11+1+1+5 = 18.
        int size = enableLightAwake ? 12 : 11;
        if (enableDelaySleep) {
            size += 1;
        }

        ByteBuffer payload = ByteBuffer
                .allocate(size + content.getBytes().length)
                .order(ByteOrder.BIG_ENDIAN)
                .put((byte) 1)//闹钟结构定义
                .put((byte) index)//下标
                .put((byte) content.getBytes().length)//内容长度
                .put(content.getBytes())//闹钟内容
                .put((byte) flag);//标志
        // The option bytes follow the flag in this order, delayed sleep first, and each is written
        // only when its bit is set, matching the size added above.
        if (enableDelaySleep) {
            payload.put((byte) 15);
        }

        if (enableLightAwake) {
            payload.put((byte) 10);
        }
        payload.put((byte) hour)//小时
                .put((byte) min)//分钟
                .put(Day.dayByte(repeatDays))//星期
                .put((byte) vibrationMode.getValue())//震动模式
                .put((byte) vibrationDuration)//震动时长
                .put((byte) vibrationLevel)//震动强度
                .put((byte) vibrationLevel1);//周期性震动强度
        return payload;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with a plain EventReminder, which keeps equals symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof EventReminder;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }

    /**
     * 仅按下标比较
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventReminder)) {
            return false;
        }
        EventReminder reminder = (EventReminder) o;
        if (!reminder.canEqual(this)) {
            return false;
        }
        return getIndex() == reminder.getIndex();
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_EVENT_REMINDER;
    }

    @Override
    public int hashCode() {
        // Derived from index alone to stay consistent with equals; index 3 hashes to 62.
        return 59 + getIndex();
    }

}
