/*
 * Describes playback speed options: each entry pairs a SPEED value with a label such as "2X", a
 * localized description and an index that orders it, and getValue turns the enum into the float
 * multiplier for playback. Three static factories build fresh option lists, each storing its list
 * in one shared static field before returning it, and two static defaults hold a 1X entry. Those
 * defaults read string resources through ResourceUtil when the class is first loaded.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeedModel {
    private SPEED speed;
    private String des;
    private String content;
    private int index;//排序
    /**
     * Shared by all three list factories; each call replaces it with a newly built list, so it
     * reflects only the latest call, while lists returned earlier remain separate objects.
     */
    private static List<SpeedModel> defaultSpeedList;
    /**
     * Built during class initialization, so ResourceUtil.getString runs when SpeedModel is first
     * touched; its index 1 matches the 1X position in getDefaultSpeedList and
     * getHemuDefaultSpeedList, though its content uses a different string resource from those
     * entries.
     */
    private static SpeedModel defaultSpeed = new SpeedModel(SPEED.SPEED_1, "1X", ResourceUtil.getString(R.string.hardware_public_calendar_normal), 1);
    /**
     * Same 1X speed but with index 0, matching the 1X entry of getZdkDefaultSpeedList.
     */
    private static SpeedModel zdkDefaultSpeed = new SpeedModel(SPEED.SPEED_1, "1X", ResourceUtil.getString(R.string.hardware_public_calendar_normal), 0);

    public SpeedModel(SPEED speed, String des, String content, int index) {
        this.speed = speed;
        this.des = des;
        this.content = content;
        this.index = index;
    }

    //默认倍数为1,正常时间显示
    public static SpeedModel getDefaultSpeed() {
        return defaultSpeed;
    }

    public static List<SpeedModel> getDefaultSpeedList() {
        // Four options from 0.5X to 4X, with indices 0 to 3 in list order.
        defaultSpeedList = new ArrayList<>();
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_HALF, "0.5X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_times), 0));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_1, "1X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_normal_times), 1));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_2, "2X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_2_times), 2));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_4, "4X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_4_times), 3));
        return defaultSpeedList;
    }

    public static List<SpeedModel> getHemuDefaultSpeedList() {
        // Adds 8X and 16X to the four default options, giving indices 0 to 5.
        defaultSpeedList = new ArrayList<>();
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_HALF, "0.5X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_times), 0));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_1, "1X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_normal_times), 1));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_2, "2X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_2_times), 2));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_4, "4X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_4_times), 3));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_8, "8X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_8_times), 4));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_16, "16X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_16_times), 5));
        return defaultSpeedList;
    }

    public static SpeedModel getZdkDefaultSpeed() {
        return zdkDefaultSpeed;
    }

    public static List<SpeedModel> getZdkDefaultSpeedList() {
        // Same four speeds as getDefaultSpeedList but with indices -2, 0, 2 and 4, so code using
        // index must not treat it as a list position.
        defaultSpeedList = new ArrayList<>();
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_HALF, "0.5X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_times), -2));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_1, "1X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_normal_times), 0));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_2, "2X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_2_times), 2));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_4, "4X", ResourceUtil.getString(R.string.hardware_hemu_speed_model_4_times), 4));
        return defaultSpeedList;
    }

    /**
     * Replaces the shared instance, so every later getZdkDefaultSpeed call returns the argument as
     * given, null included; defaultSpeed has no such setter.
     */
    public static void setZdkDefaultSpeed(SpeedModel zdkDefaultSpeed) {
        SpeedModel.zdkDefaultSpeed = zdkDefaultSpeed;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public int getIndex() {
        return index;
    }

    public SPEED getSpeed() {
        return speed;
    }

    /**
     * 获取的默认转换为float类型的值，用于控制倍速是怎样的回放效果
     */
    public float getValue() {
        // Every SPEED constant has a case, so the initial 1 is only a fallback; SPEED_HALF gives
        // 0.5f and SPEED_16 gives 16f.
        float value = 1;
        switch (speed) {
            case SPEED_HALF:
                value = 0.5f;
                break;
            case SPEED_1:
                value = 1f;
                break;
            case SPEED_2:
                value = 2f;
                break;
            case SPEED_4:
                value = 4f;
                break;
            case SPEED_8:
                value = 8f;
                break;
            case SPEED_16:
                value = 16f;
                break;
        }
        return value;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setSpeed(SPEED speed) {
        this.speed = speed;
    }

    /**
     * Declared in rising order from half speed to sixteen times, and getValue maps each constant
     * to its multiplier.
     */
    public enum SPEED {
        SPEED_HALF, SPEED_1, SPEED_2, SPEED_4, SPEED_8, SPEED_16
    }
}
