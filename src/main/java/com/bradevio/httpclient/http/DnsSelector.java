/*
 * Resolves host names for OkHttp, then reorders or filters the addresses by IP family according to
 * a Mode chosen in the constructor or by name through byName. lookup asks the system resolver,
 * with a fallback chain for one media host, copies the result into a mutable list, and then sorts
 * or prunes it so OkHttp tries addresses in the wanted order. SYSTEM leaves the resolver's order
 * untouched.
 */
package com.bradevio.httpclient.http;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class DnsSelector implements Dns {

    private static final String TAG = "DnsSelector";

    private static final String MEDIA_HOST = "esd-media.camera.example";

    private static final String MEDIA_HOST_FORMAT = "esd%s-media.camera.example";

    public enum Mode {
        SYSTEM, IPV6_FIRST, IPV4_FIRST, IPV6_ONLY, IPV4_ONLY
    }

    /**
     * Not read or written by any method in this class.
     */
    private Map<String, List<InetAddress>> dnsCache = new HashMap<>();

    private Mode mode;


    public DnsSelector(Mode mode) {
        this.mode = mode;
    }

    /**
     * Maps a configuration name to a Mode; any unrecognised name falls back to SYSTEM, while a
     * null name makes the String switch throw NullPointerException.
     */
    public static Dns byName(String name) {
        Mode mode;
        switch (name) {
            case "ipv6only":
                mode = Mode.IPV6_ONLY;
                break;
            case "ipv4only":
                mode = Mode.IPV4_ONLY;
                break;
            case "ipv6":
                mode = Mode.IPV6_FIRST;
                break;
            case "ipv4":
                mode = Mode.IPV4_FIRST;
                break;
            default:
                mode = Mode.SYSTEM;
                break;
        }
        return new DnsSelector(mode);
    }

    @Override public List<InetAddress> lookup(final String host) throws UnknownHostException {

        CLLog.d(TAG, String.format("start lookup dns : %s", host));

        // A null or empty host returns null instead of a list or an exception.
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        // if the media host cannot be resolved, try the numbered media hosts 1..10 in turn
        InetAddress[] result = {};
        if (MEDIA_HOST.equalsIgnoreCase(host)) {
            try {
                result = InetAddress.getAllByName(host);
            } catch (UnknownHostException e) {
                int i = 1;
                // i advances only when a lookup throws, so the loop stops at the first numbered
                // host that resolves. If all ten fail, result stays empty and an empty list is
                // returned rather than UnknownHostException.
                while (result.length == 0 && i <= 10) {
                    try {
                        result = InetAddress.getAllByName(String.format(MEDIA_HOST_FORMAT, i));
                    } catch (UnknownHostException e1) {
                        i++;
                    }
                }
            }
        } else {
            // For any other host, UnknownHostException propagates to the caller.
            result = InetAddress.getAllByName(host);
        }

        // Arrays.asList is fixed-size, so the copy into an ArrayList is needed for the removals
        // below.
        List<InetAddress> addresses = Arrays.asList(result);

        //and we return a new array
        List<InetAddress> newAddresses = new ArrayList<>(addresses);

        //reduce new array by our mode
        switch (mode) {
            case IPV6_FIRST:
                // The comparator maps IPv4 to 1 and everything else to 0. Collections.sort is
                // stable, so each family keeps its resolver order; for example, [v4a, v6a, v4b]
                // becomes [v6a, v4a, v4b].
                Collections.sort(newAddresses, new Comparator<InetAddress>() {
                    @Override
                    public int compare(InetAddress o1, InetAddress o2) {
                        return (o1 instanceof Inet4Address ? 1 : 0) - (o2 instanceof Inet4Address ? 1 : 0);
                    }
                });
                break;

            case IPV4_FIRST:
                Collections.sort(newAddresses, new Comparator<InetAddress>() {
                    @Override
                    public int compare(InetAddress o1, InetAddress o2) {
                        return (o1 instanceof Inet6Address ? 1 : 0) - (o2 instanceof Inet6Address ? 1 : 0);
                    }
                });
                break;

            case IPV6_ONLY: {
                // Removing through the iterator avoids ConcurrentModificationException. The list
                // ends up empty if the host has only IPv4 addresses.
                Iterator<InetAddress> ita = newAddresses.iterator();
                while (ita.hasNext()) {
                    InetAddress address = ita.next();
                    if (address instanceof Inet4Address)
                        ita.remove();
                }
                break;
            }

            case IPV4_ONLY: {
                Iterator<InetAddress> it = newAddresses.iterator();
                while (it.hasNext()) {
                    InetAddress address = it.next();
                    if (address instanceof Inet6Address)
                        it.remove();
                }
                break;
            }

            default:
                break;
        }

        // Logs only the first address, which is the one OkHttp tries first, or an empty string
        // when none is left.
        CLLog.d(TAG, String.format("end lookup dns : %s", newAddresses.size() > 0 ? newAddresses.get(0).getHostAddress() : ""));

        return newAddresses;
    }
}
