/*
 * Contract for one protocol command tied to a device type P and a frame type T. It gives the
 * command's numeric value, turns a received packet into measurement records, names the command
 * that follows or is awaited, and supplies the action to run.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.serializer.frame.Packet;

import java.util.List;

/**
 * @description: 指令操作
 */
public interface Command<P extends BleDevice2, T extends Packet> {

    int getCommandValue();

    List<AbstractMeasureData> decode(T packet, P device);

    // 下一个指令
    Command nextCommand(P device);

    // 等待的指令
    Command getWaitCommand(P device);

    Action2<P> getAction();
}
