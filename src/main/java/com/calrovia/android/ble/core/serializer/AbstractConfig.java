package com.calrovia.android.ble.core.serializer;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Base for device configuration objects: each encodes itself into a ByteBuffer, supplies default
 * instances and names its Command.
 */
public abstract class AbstractConfig implements Serializable {

    public abstract ByteBuffer createBuffer();


    public abstract List<? extends AbstractConfig> defaultValue();

    public abstract Command getCommand();
}
