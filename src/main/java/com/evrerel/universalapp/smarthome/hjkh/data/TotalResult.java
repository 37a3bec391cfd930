/*
 * Extends Result with a total count and a cover URL, both set by callers; toString prints total
 * followed by Result's own text but leaves coverUrl out.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.hjkh.base.Result;

public class TotalResult<T> extends Result<T> {

    private int total;
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getTotal() {
        return total;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "TotalResult{" +
                "total=" + total +
                "} " + super.toString();
    }
}
