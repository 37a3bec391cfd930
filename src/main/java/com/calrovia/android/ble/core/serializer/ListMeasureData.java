/*
 * Measurement record whose single-record decode does nothing; subclasses return several records
 * from decodeList instead.
 */
package com.calrovia.android.ble.core.serializer;

import java.util.List;

public abstract class ListMeasureData extends AbstractMeasureData {

    @Override
    public void decode(byte[] value) {
        // do nothing
    }

    public abstract List<AbstractMeasureData> decodeList(byte[] value);
}
