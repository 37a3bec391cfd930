package com.calrovia.android.ble.core.serializer.action;

import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.frame.DataFrame;
import com.calrovia.android.ble.core.serializer.frame.Packet;

/**
 * An action over data-layer packets; packet is null when it runs after a write completes.
 */
public interface Action<T extends BleDevice2> extends Action2<T> {

    void doAction(DataFrame packet, T device);

    @Override
    default void doAction(Packet packet, T device) {
        doAction((DataFrame) packet, device);
    }
}
