/*
 * Resolves relay addresses through a logon-server interface stored in static state, and defines
 * plain holders for the resolved result. init must run before start, because start calls straight
 * into the stored object and returns its string answer unchanged.
 */
package com.bradevio.clsdk;

import com.bradevio.clsdk.constants.SessionDef;

import java.util.List;
import java.util.Locale;

/**
 * 直连地址信息
 */
public class RelayInjectHelper {
    /**
     * Shared by every caller in the process. A later init replaces it for all subsequent start
     * calls.
     */
    private static SessionDef.IGetLogonServerInfo serverInfo;

    public static void init(SessionDef.IGetLogonServerInfo server) {
            serverInfo = server;
    }

    /**
     * Passes the arguments through in the same order. If init was never called, or was called with
     * null, this throws a NullPointerException.
     */
    public static String start(String deviceId, String channelNo,int protoType, String streamType,String proxyIp) {
        return serverInfo.getRelayIpPort(deviceId,channelNo,protoType,streamType,proxyIp);
    }

    /**
     * 获取直连IP解析后的结果
     */
    public static class RelayInfoResult {
        /**
         * 返回值的全部信息
         */
        public String failflag;
        /**
         * These fields are public and also have accessors, so code may set them either way.
         */
        public String failmsg;
        public String username;
        public List<RelayIpInfo> iplist;

        public String getFailflag() {
            return failflag;
        }

        public String getFailmsg() {
            return failmsg;
        }

        public List<RelayIpInfo> getIplist() {
            return iplist;
        }

        public String getUsername() {
            return username;
        }

        public void setFailflag(String failflag) {
            this.failflag = failflag;
        }

        public void setFailmsg(String failmsg) {
            this.failmsg = failmsg;
        }

        public void setIplist(List<RelayIpInfo> iplist) {
            this.iplist = iplist;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // Locale.CHINA has no effect on %s arguments. A null iplist is printed as null instead
            // of throwing.
            return String.format(Locale.CHINA, "[failflag=%s, failmsg=%s, username=%s, iplist=%s]", this.failflag, this.failmsg, this.username, this.iplist == null ? null : this.iplist.toString());
        }

        /**
         * 详细信息
         */
        public static class RelayIpInfo {
            /**
             * Addresses and the port are kept as strings. Nothing in this class parses or
             * validates them.
             */
            public String deviceid;
            public String channelNo;
            public String channelname;
            public String privateip;
            public String relayhost;
            public String relayport;
            public String publicIpV6;

            public String getChannelname() {
                return channelname;
            }

            public String getDeviceid() {
                return deviceid;
            }

            public String getPrivateip() {
                return privateip;
            }

            public String getPublicIpV6() {
                return publicIpV6;
            }

            public String getRelayhost() {
                return relayhost;
            }

            public String getRelayport() {
                return relayport;
            }

            public void setChannelname(String channelname) {
                this.channelname = channelname;
            }


            public void setDeviceid(String deviceid) {
                this.deviceid = deviceid;
            }

            public void setPrivateip(String privateip) {
                this.privateip = privateip;
            }

            public void setRelayhost(String relayhost) {
                this.relayhost = relayhost;
            }

            public void setRelayport(String relayport) {
                this.relayport = relayport;
            }


            public void setPublicIpV6(String publicIpV6) {
                this.publicIpV6 = publicIpV6;
            }

            public String getChannelNo() {
                return channelNo;
            }

            public void setChannelNo(String channelNo) {
                this.channelNo = channelNo;
            }

            @Override
            public String toString() {
                return String.format(Locale.CHINA, "[deviceid=%s, channelNo=%s, channelname=%s,privateip=%s, relayhost=%s, relayport=%s, publicIpV6=%s]", deviceid, channelNo, channelname, privateip, relayhost, relayport, publicIpV6);
            }
        }
    }

}
