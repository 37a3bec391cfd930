/*
 * Groups the face images taken on one day, keyed by a yyyy-MM-dd date string and a day offset from
 * today, with a checked flag for selecting the whole group. The offset yields relative labels for
 * the three most recent days. The date string is parsed to yield a weekday label. Both label
 * methods fall back to the raw date string.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CameraFaceImageGroupModel {
    private int apart;                                          // 离当前日期的天数差，通过这个值确定组标题的值
    private String groupName;                                   // 组对应的日期，格式 yyyy-MM-dd
    private boolean checked;
    private List<CameraFaceImageModel> cameraFaceImageModels;

    public CameraFaceImageGroupModel() {
    }

    public CameraFaceImageGroupModel(int apart, String groupName, List<CameraFaceImageModel> cameraFaceImageModels) {
        this.apart = apart;
        this.groupName = groupName;
        this.cameraFaceImageModels = cameraFaceImageModels;
    }

    public int getApart() {
        return apart;
    }

    /**
     * Returns the stored list itself; after the no-argument constructor it is null until set.
     */
    public List<CameraFaceImageModel> getCameraFaceImageModels() {
        return cameraFaceImageModels;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Offsets 0, 1 and 2 map to today, yesterday and the day before; any other value, including a
     * negative one, returns the date string unchanged.
     */
    public String getGroupNameWithDay() {
        switch (apart) {
            case 0:
                return "今天";
            case 1:
                return "昨天";
            case 2:
                return "前天";
            default:
                return groupName;
        }
    }

    public String getGroupNameWithWeek() {
        Calendar calendar = Calendar.getInstance();// 通过calendar确定日期是星期几

        // A formatter is built on each call rather than shared, because SimpleDateFormat instances
        // hold mutable parsing state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = groupName == null ? null : sdf.parse(groupName);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null or unparsable group name is returned as it is, so callers can get null back.
        if (date == null) {
            return groupName;
        }
        calendar.setTime(date);
        // Calendar numbers SUNDAY as 1 and SATURDAY as 7, so a Wednesday gives 4, which becomes 3
        // after subtracting one; a Sunday becomes 0 and lands in the default branch.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // 减一后 1 为周一，6 为周六，其余为周日
        switch (dayOfWeek - 1) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            default:
                return "周日";
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setApart(int apart) {
        this.apart = apart;
    }

    public void setCameraFaceImageModels(List<CameraFaceImageModel> cameraFaceImageModels) {
        this.cameraFaceImageModels = cameraFaceImageModels;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return "CameraFaceImageGroupModel{" +
                "apart=" + apart +
                ", groupName='" + groupName + '\'' +
                ", checked=" + checked +
                ", cameraFaceImageModels=" + cameraFaceImageModels +
                '}';
    }
}
