/*
 * Chooses one of three heart-rate detection modes and sends it as one byte for
 * PUSH_HEART_DETECTION; equality and hashing depend only on the mode.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HeartRateSmartSwitch extends AbstractConfig {

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Sets this instance to ENABLE and returns it as the only default, overwriting whatever
        // mode was set.
        this.mode = Mode.ENABLE;
        return Lists.newArrayList(this);
    }

    /**
     * The wire value is the ordinal, so CLOSE is 0, ENABLE is 1 and SMART is 2. Reordering or
     * inserting constants changes what the device receives.
     */
    public enum Mode{
        CLOSE,ENABLE,SMART
    }
    
    private Mode mode;

    public boolean canEqual(Object o) {
        return o instanceof HeartRateSmartSwitch;
    }

    @Override
    public ByteBuffer createBuffer() {

        // mode must be set first, either directly or through defaultValue, since its ordinal is
        // read here.
        return ByteBuffer.allocate(1).put((byte) mode.ordinal());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HeartRateSmartSwitch)) {
            return false;
        }
        HeartRateSmartSwitch other = (HeartRateSmartSwitch) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Mode mode = getMode();
        Mode otherMode = other.getMode();
        if (mode == null ? otherMode != null : !mode.equals(otherMode)) {
            return false;
        }
        return true;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_HEART_DETECTION;
    }

    @Override
    public int hashCode() {
        Mode mode = getMode();
        // A null mode hashes to 59+43 = 102 for every such instance, which matches equals treating
        // two null modes as equal.
        return 59 + (mode == null ? 43 : mode.hashCode());
    }
    
}
