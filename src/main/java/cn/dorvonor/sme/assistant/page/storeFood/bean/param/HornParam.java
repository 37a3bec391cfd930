package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

/**
 * Body of the horn (voice box) device calls: the record id, the device id and, when adding, a time.
 */
public class HornParam {
    private String id;
    private String deviceId;
    private int time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
