/*
 * Sends one UDP datagram to a host and port and retries up to maxAttempts times until a non-empty
 * reply arrives, returning it as text from sendData or as raw bytes from sendDataBytes and
 * sendDataBytesAsync; sendDataOnly only repeats the send. Each of these calls creates the socket
 * on entry, optionally bound to the address set by SetHostIPAndPort, and closes it and sets the
 * field to null in finally. Each received reply also stores its source address in apDeviceIp.
 * stop() ends a running loop from another thread by setting the volatile flag and closing the
 * socket. byteArrayToString also decodes replies for the multicast sender.
 */
package com.v2.nhe.udp;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPSender implements SenderBase {

    private static final String TAG = "UDPSender";

    /**
     * Volatile because stop() reads it from another thread while a send method uses it; null
     * before and between calls.
     */
    private volatile DatagramSocket socket;
    private final static int BUFFER_SIZE = 15000;

    private final byte[] data;
    private final int length;

    private final String host;
    private final int port;

    /**
     * Optional local bind address, read only when a socket is created, which happens at the start
     * of every call.
     */
    private String localHost;
    private int localPort;

    private int soTimeout = 5000;
    private int sleepInterval = 3000;

    /**
     * Upper bound on sends per call; zero or less skips the loop, so nothing is sent.
     */
    private int maxAttempts;

    /**
     * Source address of the latest reply, empty ones included; kept after the call returns and
     * overwritten by the next reply.
     */
    private String apDeviceIp;
    private volatile boolean stopped = false;

    public UDPSender(byte[] data, int length, String host, int port, int maxAttempts) {
        super();
        this.data = data;
        this.length = length;
        this.host = host;
        this.port = port;
        this.maxAttempts = maxAttempts;
    }

    /**
     * Decodes bytes from start up to the first zero byte or start+length, capped at the array
     * size; a negative length scans to the array end. Returns null when decoding throws or when
     * the first byte is zero with start 0.
     */
    public static String byteArrayToString(byte[] data, int start, int length, String encode) {
        // scanning starts at the clamped index, the string itself is cut from the given start
        int end = start < 0 ? 0 : start;
        String value = null;
        try {
            // Example: start 0, length 5, array of 15000 holding 'h','i',0 gives limit 5, the scan
            // stops at index 2, and the result is "hi".
            length = length < 0 ? data.length : Math.min(length + start, data.length);
            while (end < length) {
                if (data[end] == 0) {
                    break;
                }
                end++;
            }
            // With start 0 a zero first byte leaves end at 0 and the result null; with a positive
            // start the same case yields an empty string.
            if (end > 0) {
                value = new String(data, start, end - start, encode);
            }
        } catch (Exception e) {
            // An unknown charset name or a start outside the array ends here, and the method
            // returns null.
            CLLog.e(TAG, "ByteUtils byteArrayToString error");
        }
        return value;
    }

    /**
     * Takes effect on the next send call; a blank host or a port of zero or less leaves the socket
     * on a system-chosen port and any local address.
     */
    public void SetHostIPAndPort(String localHost, int localPort) {
        this.localHost = localHost;
        this.localPort = localPort;
    }

    /**
     * Null until a send method has received a reply.
     */
    public String getmApDeviceIp() {
        return apDeviceIp;
    }

    @Override
    public String sendData() {
        stopped = false;
        try {
            if (socket == null || socket.isClosed()) {
                if (!TextUtils.isEmpty(localHost) && localPort > 0) {
                    InetAddress localAddress = InetAddress.getByName(localHost);
                    socket = new DatagramSocket(localPort, localAddress);
                } else {
                    socket = new DatagramSocket();
                }
                socket.setSoTimeout(soTimeout);
            }

            InetAddress address = InetAddress.getByName(host);
            // Built once and resent unchanged on every attempt.
            DatagramPacket packet = new DatagramPacket(data, length, address, port);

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

                    // getData returns the whole 15000-byte buffer; the text ends at the received
                    // length or at the first zero byte, whichever comes first.
                    byte[] byteData = recvPack.getData();
                    CLLog.d(TAG, "receive byteData length is " + byteData.length);
                    InetAddress receiverIp = recvPack.getAddress();
                    int receiverPort = recvPack.getPort();

                    if (receiverIp != null) {
                        // Stored before the checks below, so an empty reply still updates it.
                        apDeviceIp = receiverIp.getHostAddress();
                    }

                    if (receiverIp != null && receiverPort != -1) {
                        // The local String data shadows the outgoing byte[] field; packet already
                        // holds that array, so resending is unaffected.
                        String data = byteArrayToString(byteData, 0, recvPack.getLength(), "utf-8");
                        CLLog.d(TAG, "byteArrayToString data is " + data);
                        if (!TextUtils.isEmpty(data)) {
                            return data;
                        } else {
                            CLLog.d(TAG, "byteArrayToString data is null");
                            // An empty reply uses up an attempt and waits 3000 ms before
                            // resending.
                            Thread.sleep(sleepInterval);
                        }
                    } else {
                        CLLog.d(TAG, String.format(
                                "recvPacket data, addr=[%s], port=[%s]",
                                receiverIp, receiverPort));
                        Thread.sleep(sleepInterval);
                    }
                } catch (Exception e) {
                    // Timeouts, interrupted sleeps and the close done by stop() all land here; the
                    // attempt is used up and the loop re-checks stopped and the count.
                    CLLog.d(TAG, "Exception " + e.toString());
                }
            }
        } catch (UnknownHostException e) {
            // Only name lookup and socket setup failures reach these outer handlers; other runtime
            // errors propagate, with finally still closing the socket.
            CLLog.d(TAG, "UnknownHostException " + e.toString());
        } catch (SocketException e) {
            CLLog.d(TAG, "SocketException " + e.toString());
        } finally {
            if (socket != null) {
                socket.disconnect();
                socket.close();
                socket = null;
            }
        }
        // Null means no attempt produced a non-empty reply, or stop() ended the loop.
        return null;
    }

    /**
     * Same retry loop as sendData, but returns an exact-length copy of the reply, so zero bytes
     * inside it are kept; a zero-length datagram counts as empty.
     */
    public byte[] sendDataBytes() {
        stopped = false;
        byte[] retVal = null;
        try {
            if (socket == null || socket.isClosed()) {
                if (!TextUtils.isEmpty(localHost) && localPort > 0) {
                    InetAddress localAddress = InetAddress.getByName(localHost);
                    socket = new DatagramSocket(localPort, localAddress);
                } else {
                    socket = new DatagramSocket();
                }
                socket.setSoTimeout(soTimeout);
            }

            InetAddress address = InetAddress.getByName(host);
            DatagramPacket packet = new DatagramPacket(data, length, address, port);

            byte[] recvData = new byte[BUFFER_SIZE];
            DatagramPacket recvPack = new DatagramPacket(recvData, BUFFER_SIZE);

            int count = 0;
            while (!stopped && count < maxAttempts) {
                try {
                    count++;
                    socket.send(packet);
                    CLLog.d(TAG, "sendData length is " + length);
                    socket.receive(recvPack);
                    int dataLen = recvPack.getLength();
                    // Sized to the received length, so the returned array does not share the
                    // reused receive buffer.
                    byte[] byteData =new byte[dataLen];
                    System.arraycopy(recvPack.getData(), 0, byteData, 0, recvPack.getLength());
                    CLLog.d(TAG, "receive byteData length is " + dataLen);
                    InetAddress receiverIp = recvPack.getAddress();
                    int receiverPort = recvPack.getPort();

                    if (receiverIp != null) {
                        apDeviceIp = receiverIp.getHostAddress();
                    }

                    if (receiverIp != null && receiverPort != -1) {
                        if (dataLen != 0) {
                            retVal = byteData;
                            return retVal;
                        } else {
                            CLLog.d(TAG, "byteArrayToString data is null");
                            Thread.sleep(sleepInterval);
                        }
                    } else {
                        CLLog.d(TAG, String.format(
                                "recvPacket data, addr=[%s], port=[%s]",
                                receiverIp, receiverPort));
                        Thread.sleep(sleepInterval);
                    }
                } catch (Exception e) {
                    CLLog.d(TAG, "Exception " + e.toString());
                }
            }
        } catch (UnknownHostException e) {
            CLLog.d(TAG, "UnknownHostException " + e.toString());
        } catch (SocketException e) {
            CLLog.d(TAG, "SocketException " + e.toString());
        } finally {
            if (socket != null) {
                socket.disconnect();
                socket.close();
                socket = null;
            }
        }
        return retVal;
    }

    /**
     * Follows the same steps as sendDataBytes and blocks the calling thread in the same way.
     */
    public byte[] sendDataBytesAsync() {
        stopped = false;
        byte[] retVal = null;
        try {
            if (socket == null || socket.isClosed()) {
                if (!TextUtils.isEmpty(localHost) && localPort > 0) {
                    InetAddress localAddress = InetAddress.getByName(localHost);
                    socket = new DatagramSocket(localPort, localAddress);
                } else {
                    socket = new DatagramSocket();
                }
                socket.setSoTimeout(soTimeout);
            }

            InetAddress address = InetAddress.getByName(host);
            DatagramPacket packet = new DatagramPacket(data, length, address, port);

            byte[] recvData = new byte[BUFFER_SIZE];
            DatagramPacket recvPack = new DatagramPacket(recvData, BUFFER_SIZE);

            int count = 0;
            while (!stopped && count < maxAttempts) {
                try {
                    count++;
                    socket.send(packet);
                    CLLog.d(TAG, "sendData length is " + length);
                    socket.receive(recvPack);
                    int dataLen = recvPack.getLength();
                    byte[] byteData =new byte[dataLen];
                    System.arraycopy(recvPack.getData(), 0, byteData, 0, recvPack.getLength());
                    CLLog.d(TAG, "receive byteData length is " + dataLen);
                    InetAddress receiverIp = recvPack.getAddress();
                    int receiverPort = recvPack.getPort();

                    if (receiverIp != null) {
                        apDeviceIp = receiverIp.getHostAddress();
                    }

                    if (receiverIp != null && receiverPort != -1) {
                        if (dataLen != 0) {
                            retVal = byteData;
                            return retVal;
                        } else {
                            CLLog.d(TAG, "byteArrayToString data is null");
                            Thread.sleep(sleepInterval);
                        }
                    } else {
                        CLLog.d(TAG, String.format(
                                "recvPacket data, addr=[%s], port=[%s]",
                                receiverIp, receiverPort));
                        Thread.sleep(sleepInterval);
                    }
                } catch (Exception e) {
                    CLLog.d(TAG, "Exception " + e.toString());
                }
            }
        } catch (UnknownHostException e) {
            CLLog.d(TAG, "UnknownHostException " + e.toString());
        } catch (SocketException e) {
            CLLog.d(TAG, "SocketException " + e.toString());
        } finally {
            if (socket != null) {
                socket.disconnect();
                socket.close();
                socket = null;
            }
        }
        return retVal;
    }

    @Override
    public void sendDataOnly() {
        stopped = false;
        try {
            if (socket == null || socket.isClosed()) {
                if (!TextUtils.isEmpty(localHost) && localPort > 0) {
                    InetAddress localAddress = InetAddress.getByName(localHost);
                    socket = new DatagramSocket(localPort, localAddress);
                } else {
                    socket = new DatagramSocket();
                }
                socket.setSoTimeout(soTimeout);
            }

            InetAddress address = InetAddress.getByName(host);
            DatagramPacket packet = new DatagramPacket(data, length, address, port);

            int count = 0;
            // With maxAttempts 4 this sends four times and sleeps 3000 ms after each, including
            // the last, so about 12000 ms in all.
            while (!stopped && count < maxAttempts) {
                try {
                    count++;
                    socket.send(packet);
                    CLLog.d(TAG, "sendData length is " + length);
                    Thread.sleep(sleepInterval);
                } catch (Exception e) {
                    // A failed send or an interrupted sleep still uses up an attempt.
                    e.printStackTrace();
                }
            }
        } catch (UnknownHostException e) {
            CLLog.d(TAG, "UnknownHostException " + e.toString());
        } catch (SocketException e) {
            CLLog.d(TAG, "SocketException " + e.toString());
        } finally {
            if (socket != null) {
                socket.disconnect();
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
        DatagramSocket current = socket;
        if (current != null) {
            current.disconnect();
            current.close();
        }
    }
}
