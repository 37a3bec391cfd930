package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The share campaign windows of the channel.
 */
public class ShareWindowResult extends InnerBaseResult {
    private List<ShareWindowModel> channelConfig;

    public List<ShareWindowModel> getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(List<ShareWindowModel> channelConfig) {
        this.channelConfig = channelConfig;
    }
}
