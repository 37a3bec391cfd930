/*
 * Carries a response with a numeric code, a message and data holding a list of per-device clip
 * usage entries. The fields are public and also have bean getters and setters, so code may read
 * them either way.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.List;

public class ClipDescResult {
    public int code;
    public String msg;
    public BeanData data;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public static class BeanData{
        /**
         * Not initialized, so it stays null until set, and callers must check it before iterating.
         */
        public List<ClipDesc> clipDescList;

        public List<ClipDesc> getClipDescList() {
            return clipDescList;
        }

        public void setClipDescList(List<ClipDesc> clipDescList) {
            this.clipDescList = clipDescList;
        }
    }

    /**
     * Pairs a did with usedSize and usedTime, both longs, so large totals do not overflow an int.
     */
    public static class ClipDesc{
        public int did;
        public long usedSize;
        public long usedTime;

        public int getDid() {
            return did;
        }

        public long getUsedSize() {
            return usedSize;
        }

        public long getUsedTime() {
            return usedTime;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setUsedSize(long usedSize) {
            this.usedSize = usedSize;
        }

        public void setUsedTime(long usedTime) {
            this.usedTime = usedTime;
        }
    }
}
