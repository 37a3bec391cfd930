package com.bradevio.settings.bean;

public class PeopleDetectionRegion {
    private int status;
    private java.util.List<BeanRegion> regionList;
    public java.util.List<BeanRegion> getRegionList() { return regionList; }
    public void setRegionList(java.util.List<BeanRegion> regionList) { this.regionList = regionList; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public static class BeanRegion {
        private String y;
        private String x;
        private String width;
        private String height;
        public String getHeight() { return height; }
        public String getWidth() { return width; }
        public String getX() { return x; }
        public String getY() { return y; }
        public void setHeight(String height) { this.height = height; }
        public void setWidth(String width) { this.width = width; }
        public void setX(String x) { this.x = x; }
        public void setY(String y) { this.y = y; }
    }
}
