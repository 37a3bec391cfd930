/*
 * Sends one datagram to a multicast group and, in sendData, waits for a text reply from any
 * responder, retrying up to maxAttempts times; sendDataOnly only repeats the send on a fixed
 * interval. Both methods create and join the socket on entry and close it in finally, so the
 * socket field lives for one call only. stop() may run on another thread: it sets the volatile
 * flag and closes the current socket, which ends the loop. Each call resets stopped to false on
 * entry, so a stop() made before a call does not affect it.
 */
package com.v2.nhe.udp;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MulticastSender implements SenderBase {

    private static final String TAG = "MulticastSender";

    /**
     * Volatile because stop() reads it from another thread while a send method uses it; null
     * before and between calls.
     */
    private volatile MulticastSocket socket;
    private final static int BUFFER_SIZE = 15000;

    private final byte[] data;
    private final int length;

    private final String host;
    private final int port;
    /**
     * Receive timeout in ms; with no reply, each attempt takes about this long before the loop
     * sends again.
     */
    private int soTimeout = 5000;
    /**
     * Pause in ms after an empty or unaddressed reply, and between sends in sendDataOnly.
     */
    private int sleepInterval = 3000;

    /**
     * Upper bound on sends per call; zero or less skips the loop, so nothing is sent and sendData
     * returns null.
     */
    private int maxAttempts;
    private String apDeviceIp;
    private int lastPort;

    private volatile boolean stopped = false;

    public MulticastSender(byte[] data, int length, String host, int port,
            int maxAttempts) {
        super();
        this.data = data;
        this.length = length;
        this.host = host;
        this.port = port;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public String sendData() {
        stopped = false;
        try {
            InetAddress group = InetAddress.getByName(host);
            if (socket == null || socket.isClosed()) {
                socket = new MulticastSocket();
                socket.joinGroup(group);
                socket.setSoTimeout(soTimeout);
            }

            DatagramPacket packet = new DatagramPacket(data, length, group, port);

            byte[] recvData = new byte[BUFFER_SIZE];
            DatagramPacket recvPack = new DatagramPacket(recvData, BUFFER_SIZE);

            int count = 0;
            // With maxAttempts 3 and no replies, each receive times out after 5000 ms and the
            // exception is caught without sleeping, so the call returns null after about 15000 ms.
            while (!stopped && count < maxAttempts) {
                try {
                    count++;
                    socket.send(packet);
                    CLLog.d(TAG, "sendData length is " + length);
                    socket.receive(recvPack);
                    byte[] byteData = recvPack.getData();
                    CLLog.d(TAG, "receive byteData length is " + byteData.length);
                    InetAddress address = recvPack.getAddress();
                    int recvPort = recvPack.getPort();
                    if (address != null && recvPort != -1) {
                        // The text ends at the first zero byte or at the received length. A reply
                        // whose first byte is zero counts as empty and is retried after 3000 ms.
                        String data = UDPSender.byteArrayToString(byteData, recvPack.getOffset(),
                                recvPack.getLength(), "utf-8");
                        CLLog.d(TAG, "byteArrayToString data is " + data);
                        if (!TextUtils.isEmpty(data)) {
                            return data;
                        } else {
                            CLLog.d(TAG, "byteArrayToString data is null");
                            Thread.sleep(sleepInterval);
                        }
                    } else {
                        CLLog.d(TAG, String.format(
                                "recvPacket data, addr=[%s], port=[%s]",
                                address, recvPort));
                        Thread.sleep(sleepInterval);
                    }
                } catch (Exception e) {
                    // Timeouts, interrupted sleeps and the close done by stop() all land here; the
                    // attempt is used up and the loop re-checks stopped and the count.
                    CLLog.d(TAG, "Exception " + e.toString());
                }
            }
        } catch (IOException e) {
            CLLog.d(TAG, "IOException " + e.toString());
        } finally {
            // Runs on every exit, so each call opens a fresh socket.
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
        return null;
    }

    @Override
    public void sendDataOnly() {
        stopped = false;
        try {
            InetAddress group = InetAddress.getByName(host);
            if (socket == null || socket.isClosed()) {
                socket = new MulticastSocket();
                socket.joinGroup(group);
                socket.setSoTimeout(soTimeout);
            }

            DatagramPacket packet = new DatagramPacket(data, length, group, port);

            int count = 0;
            // With maxAttempts 4 this sends four times and sleeps 3000 ms after each send,
            // including the last, so about 12000 ms in all.
            while (!stopped && count < maxAttempts) {
                try {
                    count++;
                    socket.send(packet);
                    CLLog.d(TAG, "sendData length is " + length);
                    Thread.sleep(sleepInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (IOException e) {
            CLLog.d(TAG, "IOException " + e.toString());
        } finally {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    @Override
    public void stop() {
        // Closing makes a blocked receive throw at once instead of waiting out the 5000 ms
        // timeout. The send method's finally then releases the socket.
        stopped = true;
        // Copied to a local because the send method's finally may set the field to null between
        // the check and the close.
        MulticastSocket current = socket;
        if (current != null) {
            current.close();
        }
    }

}
