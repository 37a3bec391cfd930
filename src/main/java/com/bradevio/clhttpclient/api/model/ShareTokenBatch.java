package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Answer of the cloud's share-id-to-token batch call: code "200" on success, data one token per
 * share id asked for.
 */
public class ShareTokenBatch {

    private String code;
    private List<ShareToken> data;

    public String getCode() {
        return code;
    }

    public List<ShareToken> getData() {
        return data;
    }

    /** The access token of one shared device. */
    public static class ShareToken {
        private String shareId;
        private String token;

        public String getShareId() {
            return shareId;
        }

        public String getToken() {
            return token;
        }
    }
}
