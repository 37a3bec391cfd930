package com.belvilor.http.protocol.record;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 录像地址应答: the play address of a recording.
 */
public class RecordUrlBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
