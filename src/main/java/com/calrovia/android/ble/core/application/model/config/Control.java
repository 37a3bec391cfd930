/*
 * Sends a device control action as a five-byte record: four zero bytes followed by the action's
 * position in State.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.filetransfer.ConfigCommands;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

public class Control extends AbstractConfig {

    private State state;

    @Override
    public ByteBuffer createBuffer() {
        // Uses the ordinal, so LOGIN is 0 and FIND is 9; reordering or inserting constants changes
        // what the device receives. state must be set first.
        return ByteBuffer.allocate(5).putInt(0).put((byte) state.ordinal());
    }

    @Override
    public Command getCommand() {
        return ConfigCommands.PUSH_CONTROL_STATUS;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // No default; returns null rather than a list.
        return null;
    }

    public enum State{
        LOGIN,
        DISCONNECT,
        UNBIND,
        REBOOT,
        RECOVERY,
        SHUTDOWN,
        DISCOVER,
        STOP_DISCOVER ,
        STOP_DISCOVER_MOBILE ,
        FIND
    }
}
