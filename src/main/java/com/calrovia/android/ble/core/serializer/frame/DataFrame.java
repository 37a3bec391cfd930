package com.calrovia.android.ble.core.serializer.frame;

import com.calrovia.android.ble.core.serializer.Command;

/**
 * A packet whose payload starts with its command value.
 */
public abstract class DataFrame<T extends Command> extends Packet<T> {
}
