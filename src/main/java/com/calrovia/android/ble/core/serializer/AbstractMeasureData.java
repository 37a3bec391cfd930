/*
 * Base type for measurement records decoded from device bytes. Subclasses fill the fields in
 * decode and name the commands they answer. The merge hooks default to no merging, and
 * MeasureDataHolder reads waitReside on the first held record to decide whether receiving is
 * finished. created is set to the construction time in milliseconds, and equals and hashCode
 * include it, so two otherwise identical records built at different moments are unequal.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractMeasureData implements Serializable {

    public String id;

    public int utc;

    public DeviceInfo deviceInfo;

    //数据缓存时间
    public long created = System.currentTimeMillis();

    public boolean useful = true;

    public abstract void decode(byte[] bytes);

    public abstract List<Command> getCommand();

    public boolean mergeToOne() {
        return false;
    }

    /**
     * Returning true keeps MeasureDataHolder.isReceiveDone false for the MAC whose list starts
     * with this record.
     */
    public boolean waitReside(){
        return false;
    }

    public AbstractMeasureData merge(List<AbstractMeasureData> datas) {
        return null;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUtc() {
        return utc;
    }

    public void setUtc(int utc) {
        this.utc = utc;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public boolean isUseful() {
        return useful;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse to be
     * equal to a plain parent-typed instance in either direction.
     */
    public boolean canEqual(Object other) {
        return other instanceof AbstractMeasureData;
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AbstractMeasureData)) return false;
        AbstractMeasureData data = (AbstractMeasureData) o;
        if (!data.canEqual(this)) return false;
        String this$id = this.getId(), that$id = data.getId();
        if (this$id == null ? that$id != null : !this$id.equals(that$id))
            return false;
        if (this.getUtc() != ((AbstractMeasureData) o).getUtc()) return false;
        DeviceInfo this$deviceInfo = this.getDeviceInfo(), that$deviceInfo = data.getDeviceInfo();
        if (this$deviceInfo == null ? that$deviceInfo != null : !this$deviceInfo.equals(that$deviceInfo))
            return false;
        long this$created = this.getCreated(), that$created = data.getCreated();
        if (this$created != that$created) return false;
        if (this.isUseful() != data.isUseful()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        String $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        result = result * PRIME + this.getUtc();
        DeviceInfo $deviceInfo = this.getDeviceInfo();
        result = result * PRIME + ($deviceInfo == null ? 43 : $deviceInfo.hashCode());
        long $created = this.getCreated();
        // Folds the 64-bit time into an int by XOR of its high and low halves; for example created
        // = 0x1_0000_0002 gives 1 ^ 2 = 3.
        result = result * PRIME + (int) ($created >>> 32 ^ $created);
        // Uses different constants for true and false so that the flag changes the hash.
        result = result * PRIME + (this.isUseful() ? 79 : 97);
        return result;
    }
}
