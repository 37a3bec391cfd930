package com.belvilor.http.protocol.live;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 直播/对讲地址应答: the stream address of a camera.
 */
public class LiveBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
