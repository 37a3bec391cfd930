/*
 * Response type extending InnerBaseResult. It adds one data field holding an AssocatePackageInfo
 * for the currently associated package.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.control.camera.model.AssocatePackageInfo;

/**
 * 获取当前关联套餐
 */
public class CameraAssocatPacakgeResult extends InnerBaseResult {
    private AssocatePackageInfo data;

    public AssocatePackageInfo getData() {
        return data;
    }

    public void setData(AssocatePackageInfo data) {
        this.data = data;
    }
}
