package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

/**
 * Body of the horn (voice box) device calls: the record id, the device id and, when adding, a time.
 */
public class HornParam {
    private int id;
    private int deviceId;
    private int time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
