package com.calrovia.android.ble.core.serializer.layer;

import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.frame.DataFrame;

/**
 * A data-layer packet: the unit the link layer assembles from frames and hands to its command.
 */
public abstract class DataPacket<T extends Command> extends DataFrame<T> {
}
