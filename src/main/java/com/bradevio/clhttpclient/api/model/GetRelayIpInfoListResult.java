package com.bradevio.clhttpclient.api.model;

import com.bradevio.clsdk.RelayInjectHelper;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The relays of one device in the form the relay session reads (RelayInjectHelper.RelayInfoResult):
 * failflag "0" with the relay list, or "1" with the reason.
 */
public class GetRelayIpInfoListResult {
    private String failflag;
    private String failmsg;
    private String username;
    private List<RelayInjectHelper.RelayInfoResult.RelayIpInfo> iplist;

    public String getFailflag() { return failflag; }
    public String getFailmsg() { return failmsg; }
    public String getUsername() { return username; }
    public List<RelayInjectHelper.RelayInfoResult.RelayIpInfo> getIplist() { return iplist; }

    /** The relay list the cloud gave for a device. */
    public static GetRelayIpInfoListResult parse(NHEGetRelayIpListResult result) {
        if (result == null || result.getData() == null || result.getData().isEmpty()) {
            return failed("no relay");
        }
        return relays(null, result.getData());
    }

    /** The relays of srcId from its lookup server's device info; a device offline has none. */
    public static GetRelayIpInfoListResult parse(String srcId, NHEDeviceInfo info) {
        if (info == null || info.getData() == null) {
            return failed("no device info");
        }
        if (info.getData().getOnlineStatus() == 0) {
            return failed("device offline");
        }
        List<NHEDeviceInfo.OnlineList> onlineList = info.getData().getOnlineList();
        if (onlineList == null || onlineList.isEmpty()) {
            return failed("no relay");
        }
        return relays(srcId, onlineList);
    }

    private static GetRelayIpInfoListResult relays(String srcId, List<NHEDeviceInfo.OnlineList> onlineList) {
        GetRelayIpInfoListResult result = new GetRelayIpInfoListResult();
        result.failflag = "0";
        result.username = srcId;
        result.iplist = new ArrayList<>();
        for (NHEDeviceInfo.OnlineList online : onlineList) {
            RelayInjectHelper.RelayInfoResult.RelayIpInfo ip = new RelayInjectHelper.RelayInfoResult.RelayIpInfo();
            ip.deviceid = srcId;
            ip.channelname = online.getChannelName();
            ip.relayhost = online.getRelayIp();
            ip.relayport = String.valueOf(online.getDownloadPort());
            ip.publicIpV6 = online.getRelayIpv6();
            result.iplist.add(ip);
        }
        return result;
    }

    private static GetRelayIpInfoListResult failed(String reason) {
        GetRelayIpInfoListResult result = new GetRelayIpInfoListResult();
        result.failflag = "1";
        result.failmsg = reason;
        return result;
    }
}
