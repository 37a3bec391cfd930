package com.belvilor.basemodule.db.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A camera round plan of a user (table round_plan), keyed by its name; cameraInfo holds the
 * cameras as text.
 */
@Entity(tableName = "round_plan")
public class RoundPlanEntity {

    @PrimaryKey
    @NonNull
    private String planName = "";
    private String userName;
    private int cameraNum;
    private String cameraInfo;

    @NonNull
    public String getPlanName() {
        return planName;
    }

    public void setPlanName(@NonNull String planName) {
        this.planName = planName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public String getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(String cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
