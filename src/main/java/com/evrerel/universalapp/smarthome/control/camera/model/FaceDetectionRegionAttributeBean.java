package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;
import java.util.List;

/**
 * The face detection region setting of a camera: a status and its rectangles, each edge in 1/10000
 * units of the preview, written as strings. Read and written with fastjson.
 */
public class FaceDetectionRegionAttributeBean implements Serializable {
    private int status;
    private List<RegionListBean> regionList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public static class RegionListBean implements Serializable {
        private String x;
        private String y;
        private String width;
        private String height;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
