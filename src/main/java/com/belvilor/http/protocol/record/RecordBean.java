package com.belvilor.http.protocol.record;

import java.util.List;

/**
 * 录像列表应答: code 0 means success; otherwise message says why.
 */
public class RecordBean {

    private int code;
    private String message;
    private List<RecordListBean> recordList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }
}
