/*
 * Callback a Command carries, run with the received packet, or with null after a write finishes,
 * and with the device.
 */
package com.calrovia.android.ble.core.serializer.action;

import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.frame.Packet;

public interface Action2<T extends BleDevice2> {

	public void doAction(Packet packet, T device);
}
