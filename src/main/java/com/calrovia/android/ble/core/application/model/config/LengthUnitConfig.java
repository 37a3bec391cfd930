/*
 * Holds the device's length unit choice and serializes it to a single byte for the PUSH_UNIT
 * command. createBuffer writes the command code of unitType, so unitType must be set first, for
 * example by defaultValue. That call resets the unit to M (code 0) and returns this same object in
 * a one-element list. UnitType maps between codes and constants, and fromCommand falls back to M
 * for any code it does not know.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class LengthUnitConfig extends AbstractConfig {
    private UnitType unitType;

    @Override
    public ByteBuffer createBuffer() {
        // A null unitType makes getCommand() throw NullPointerException here, so set the unit or
        // call defaultValue before serializing.
        return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN)
            .put((byte)unitType.getCommand());
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_UNIT;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Mutates this instance rather than building a new one, so the returned list holds the
        // caller's object.
        unitType = UnitType.M;
        return Lists.newArrayList(this);
    }

    @AllArgsConstructor
    public enum UnitType {
        //公制
        M(0x00),
        //英制
        INCH(0x001);

        private int command;

        /**
         * Scans all constants in declaration order. An unmatched code, for example 5, returns M
         * rather than null.
         */
        public static UnitType fromCommand(int unitType) {
            for (UnitType item :
                values()) {
                if(item.getCommand() == unitType) {
                    return item;
                }
            }
            return M;
        }

        public int getCommand() {
            return command;
        }
    }
}
