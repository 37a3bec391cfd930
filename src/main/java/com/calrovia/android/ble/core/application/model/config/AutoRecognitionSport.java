/*
 * Holds a list of sport modes, each paired with an on/off flag, and serializes it for the
 * auto-recognition push command. defaultValue fills the list with three enabled modes and returns
 * this same object.
 */
package com.calrovia.android.ble.core.application.model.config;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.filetransfer.ConfigCommands;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 自动识别运动类型配置
 */
@DataType
public class AutoRecognitionSport extends AbstractConfig {


    public List<Pair<Boolean, SportMode>> sportModes;



    @Override
    public ByteBuffer createBuffer() {
        // Two bytes are written per entry, type code then flag, so list order is the wire order;
        // the three defaults give a 6-byte buffer. A null list fails here, so set it or call
        // defaultValue first.
        ByteBuffer buffer = ByteBuffer.allocate(sportModes.size() * 2).order(ByteOrder.BIG_ENDIAN);
        Stream.of(sportModes).forEach(i -> {
            buffer.put((byte) i.second.getType());
            // true is written as 1 and false as 0.
            buffer.put((byte) (i.first ? 1 : 0));
        });
        return buffer;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        this.sportModes=Lists.newArrayList(
                new Pair<>(true,SportMode.RUNNING),
                new Pair<>(true,SportMode.NEW_RUNNING),
                new Pair<>(true,SportMode.HEALTH_WALKING));
        return Lists.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return ConfigCommands.PUSH_AUTO_RECOGNITION;
    }

    public List<Pair<Boolean, SportMode>> getSportModes() {
        return sportModes;
    }

    public void setSportModes(List<Pair<Boolean, SportMode>> sportModes) {
        this.sportModes = sportModes;
    }
}
