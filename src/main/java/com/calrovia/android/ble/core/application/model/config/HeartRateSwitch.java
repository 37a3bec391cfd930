/*
 * Turns heart-rate detection on or off for two device kinds, chosen by isFatScale. getCommand and
 * createBuffer both branch on that flag, so it must be set before either is called. The pedometer
 * form can also carry a start and end time window.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.CommandType;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HeartRateSwitch extends AbstractConfig {

    private boolean enable;
    private short startHour;
    private short startMins;
    private short endHour;
    private short endMins;
    
    /**
     * true 脂肪秤的，false 计步器的
     */
    private boolean isFatScale;

    @Override
    public ByteBuffer createBuffer() {
        ByteBuffer buffer;
        if (!isFatScale){
            // The time window is sent only if any of its four fields is above zero, so 00:00 to
            // 00:00 yields a single byte. For example, enabled with 22:00 to 07:00 gives 01 16 00
            // 07 00.
            boolean timeLength = startHour > 0 || startMins > 0 || endHour > 0 || endMins > 0;
            buffer = ByteBuffer.allocate(1 + (timeLength ? 4 : 0))
                    .order(ByteOrder.BIG_ENDIAN)
                    .put((byte) (enable ? 1 : 2));
            if (timeLength) {
                buffer.put((byte) startHour)
                        .put((byte) startMins)
                        .put((byte) endHour)
                        .put((byte) endMins);
            }
        }else{
            //体脂秤的
            buffer = ByteBuffer.allocate(3)
                    .order(ByteOrder.BIG_ENDIAN)
                    .putShort((short)CommandType.PUSH_HEART_RATE_SWITCH_FOR_A6.getCommandValue())
                    .put((byte)(enable  ? 1 : 2));
        }
        return buffer;
    }
    @Override
    public List<? extends AbstractConfig> defaultValue() {
        this.enable = true;
        return Lists.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return isFatScale
                                ?
                    CommandType.PUSH_HEART_RATE_SWITCH_FOR_A6:com.calrovia.android.ble.core.filetransfer.Command
                .PUSH_HEART_RATE_DETECTION_PEDOMETER;
    }
}
