/*
 * Helpers for the diagnosis sockets. One decodes a zero-terminated byte range into text. The other
 * derives a broadcast address from the device's IPv4 address on wlan0 or eth0. getBroadcastIp
 * calls getLocalIpAddress, which walks the interfaces and asks getIPAddress for each one's first
 * valid dotted-quad, non-loopback address.
 */
package com.v4.nhe.socket.utils;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class DiagnoseUtils {

    /**
     * byte数组转String
     */
    public static String byteArrayToString(byte[] bytes, int start, int length, String encoding) {
        // Decodes from start up to the first zero byte, the end of the given length, or the array
        // end, whichever comes first; a negative length means "to the array end". Example:
        // {0x41,0x42,0,0x43}, start 0, length 4 gives end 4, the scan stops at i=2, and the result
        // is "AB". A null array or an unknown encoding is caught, and null is returned.
        int i = start;
        if (i < 0) {
            i = 0;
        }

        String result = null;
        int end = 0;
        try {
            if(length<0){
                end = bytes.length;
            } else {
                end = start + length;
                if (end > bytes.length)  {
                    end = bytes.length;
                }
            }

            while ((i < end) && (bytes[i] != 0)) {
                i++;
            }
            // If start is 0 and the first byte is zero, or end is 0, the result stays null; if
            // start > 0 and the byte at start is zero, the result is an empty string.
            if (i > 0) {
                result = new String(bytes, start, i - start, encoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getBroadcastIp() {
        String localIPAddress = getLocalIpAddress();
        String broadcastIP = "";
        if (!TextUtils.isEmpty(localIPAddress)) {
            String[] splits = localIPAddress.split("\\.");
            broadcastIP = splits[0] + "." + splits[1] + "." + splits[2] + "." + "255";
        }
        return broadcastIP;
    }

    private static String getIPAddress(NetworkInterface intf) {

        String ipaddress = "";
        boolean ret = false;
        // Returns the first non-loopback address of this interface that passes the format and
        // range checks, or an empty string if none does.
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
            InetAddress inetAddress = enumIpAddr.nextElement();
            if (!inetAddress.isLoopbackAddress()) {
                ipaddress = inetAddress.getHostAddress().toString();

                // The dots in this pattern match any character. The split below needs four parts
                // on real dots, and each part must parse to 0–255; IPv6 text, which has colons,
                // fails the match.
                Pattern ip =
                        Pattern.compile("[0-9]{1,3}+.[0-9]{1,3}+.[0-9]{1,3}+.[0-9]{1,3}");
                boolean is_ip = ip.matcher(ipaddress).matches();

                if (!is_ip) {
                } else {
                    String[] temp_ip = ipaddress.split("\\.");
                    if (temp_ip.length == 4) {
                        ret = true;
                        for (int i = 0; i < 4; i++) {
                            if ((Integer.parseInt(temp_ip[i]) < 0) || Integer.parseInt(temp_ip[i]) >= 256) {
                                ret = false;
                                break;
                            }
                        }
                    }

                    if (ret) {
                        return ipaddress;
                    }
                }
            }
        }
        return "";
    }

    private static String getLocalIpAddress() {
        String ip = "";
        try {
            // Walks the interfaces in enumeration order, comparing names in lower case. A
            // non-empty wlan0 address is returned at once. Otherwise the last value taken from a
            // wlan0 or eth0 lookup is returned, and an exception returns whatever was found so
            // far.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                String interfaceName = intf.getName().toLowerCase();
                if (interfaceName.equals("wlan0")) {
                    ip = getIPAddress(intf);
                    if (ip != "") {
                        return ip;
                    }

                } else if (interfaceName.equals("eth0")) {
                    ip = getIPAddress(intf);
                }
            }
        } catch (Exception e) {
            System.out.println(String.format("Exception, [%s]", e.toString()));
        }
        return ip;
    }
}
