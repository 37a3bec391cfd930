/*
 * Plain holders for a list of DetectRegion entries, each pairing an id and a dir value with a list
 * of Region objects that wrap an int array p; nothing validates or copies stored values.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class LaneLineModel {

    public List<DetectRegion> getDetectList() {
        return detectList;
    }

    public void setDetectList(List<DetectRegion> detectList) {
        this.detectList = detectList;
    }

    public List<DetectRegion> detectList;

    public static class DetectRegion {
        public List<Region> region;
        public int id;

        public int getDir() {
            return dir;
        }

        public int getId() {
            return id;
        }

        public List<Region> getRegion() {
            return region;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRegion(List<Region> region) {
            this.region = region;
        }

        public int dir;
    }

    public static class Region {
        public int[] p;

        public Region(int[] p) {
            this.p = p;
        }

        /**
         * Allocates a zeroed two-element array so getP is non-null here; the other constructor
         * keeps the given reference, null included.
         */
        public Region() {
            p = new int[2];
        }

        public int[] getP() {
            return p;
        }

        public void setP(int[] p) {
            this.p = p;
        }
    }


}
