/*
 * Holds a device-list response: the inherited base response fields plus data, whose resultList
 * carries BeanCamera entries.
 */
package com.bradevio.clhttpclient.api.model.bms;

import com.bradevio.clhttpclient.api.model.BMSBaseResponse;

import java.io.Serializable;
import java.util.List;

public class BMSDeviceListResult extends BMSBaseResponse implements Serializable{

    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    /**
     * Also Serializable, so the whole result can be Java-serialized as long as each BeanCamera in
     * resultList is serializable too.
     */
    public static class BeanData implements Serializable{
        public List<BeanCamera> resultList;
        public List<BeanCamera> getResultList() {
            return resultList;
        }

        public void setResultList(List<BeanCamera> resultList) {
            this.resultList = resultList;
        }
    }

}
