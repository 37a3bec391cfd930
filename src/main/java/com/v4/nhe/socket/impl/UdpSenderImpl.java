/*
 * Sends one UDP request to a fixed destination and waits for a text reply, trying up to ten times.
 * send resolves the host and reuses or opens a DatagramSocket with a receive timeout. It then
 * repeats send-then-receive until a non-empty reply decodes, the attempts run out, or stop() is
 * called. stop() runs from another thread: it sets the shared volatile flag and closes the shared
 * socket, which aborts a blocked receive. The socket is closed whenever send returns.
 */
package com.v4.nhe.socket.impl;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v4.nhe.socket.model.SenderResult;
import com.v4.nhe.socket.protocol.ISocketRequest;
import com.v4.nhe.socket.protocol.ISocketSender;
import com.v4.nhe.socket.utils.DiagnoseUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpSenderImpl implements ISocketSender {

    private final static String TAG = "UdpSenderImpl";
    /**
     * Receive buffer size in bytes; a longer datagram is cut to this length by DatagramSocket.
     */
    private static final int MAX_RECEIVE_UDP_BUFFER_SIZE = 15000;
    /**
     * Used as the receive timeout in milliseconds, so each unanswered attempt waits about 2 s.
     */
    private static final int SEND_TIMEOUT = 2000;
    
    private int MAX_SEND_TIME = 10; // 最大发包次数
    /**
     * The pause follows only a reply with no source or with empty text; timeouts and other
     * exceptions retry at once.
     */
    private int SLEEP_TIME = 3000; // 睡眠时间

    private volatile DatagramSocket mDatagramSocket;
    private String mDestIP;
    private int mDestPort;
    private volatile boolean mStopSend;

    public UdpSenderImpl(String destIP, int destPort) {
        mStopSend = false;
        mDestIP = destIP;
        mDestPort = destPort;
    }

    @Override
    public Object send(ISocketRequest request) {
        if (request == null) {
            CLLog.d(TAG, "send failed, request params is null");
            return null;
        }

        DatagramSocket socket = null;
        try {
            // Each call clears the flag, so a stop() made before send starts does not affect it.
            mStopSend = false;

            InetAddress iaDest = InetAddress.getByName(mDestIP);
            socket = mDatagramSocket;
            // A still-open socket in mDatagramSocket is reused; otherwise a new one binds to any
            // free local port and gets the 2 s timeout.
            if (socket == null || socket.isClosed()) {
                socket = new DatagramSocket();
                socket.setSoTimeout(SEND_TIMEOUT);
                mDatagramSocket = socket;
            }

            SenderResult senderResult = new SenderResult();
            DatagramPacket sendPacket = new DatagramPacket(request.getRequest(), request.getRequestLength(), iaDest, mDestPort);
            byte[] byteData = new byte[MAX_RECEIVE_UDP_BUFFER_SIZE];
            DatagramPacket recvPacket = new DatagramPacket(byteData, MAX_RECEIVE_UDP_BUFFER_SIZE);

            int sendTime = 0;

            // With ten silent attempts, send returns null after roughly 10 × 2 s = 20 s.
            while (!mStopSend && sendTime < MAX_SEND_TIME) {
                try {
                    sendTime++;
                    socket.send(sendPacket);
                    CLLog.d(TAG, "sendData length is " + request.getRequestLength());
                    socket.receive(recvPacket);
                    // getData() returns the whole 15000-byte buffer, so the logged length is
                    // always 15000. The decode below stops at the received length or the first
                    // zero byte.
                    byteData = recvPacket.getData();
                    CLLog.d(TAG, "receive byteData length is " + byteData.length);

                    InetAddress fromAddress = recvPacket.getAddress();
                    int fromPort = recvPacket.getPort();
                    if (null == fromAddress || -1 == fromPort) {
                        CLLog.d(TAG, String.format("recvPacket data, addr=[%s], port=[%s]", fromAddress, fromPort));
                        Thread.sleep(SLEEP_TIME);
                        continue;
                    } else {
                        String data = DiagnoseUtils.byteArrayToString(byteData, 0, recvPacket.getLength(), "utf-8");
                        CLLog.d(TAG, "byteArrayToString data is " + data);
                        // Null text (for example a reply whose first byte is zero) and empty text
                        // both count as no reply and cost another attempt after a 3 s pause.
                        if (TextUtils.isEmpty(data)) {
                            CLLog.d(TAG, "byteArrayToString data is null");
                            Thread.sleep(SLEEP_TIME);
                            continue;
                        }

                        // The sender's address is stored because it can differ from mDestIP, for
                        // example when mDestIP is a broadcast address.
                        senderResult.setData(data);
                        senderResult.setIp(fromAddress.getHostAddress());
                        return senderResult;
                    }

                } catch (Exception e) {
                    // Timeouts, the failure of a socket closed by stop(), and interrupted sleeps
                    // all land here; the loop then checks mStopSend and the attempt count again.
                    CLLog.d(TAG, "Exception " + e.toString());
                }
            }

        } catch (IOException e) {
            // Reached when the host name cannot be resolved or a socket cannot be opened; send
            // then returns null.
            CLLog.d(TAG, "IOException " + e.toString());
        } finally {
            // The socket is closed on every exit. The field is cleared only if it still holds this
            // socket, so a socket replaced in the meantime is left alone.
            if (socket != null) {
                socket.close();
                if (mDatagramSocket == socket) {
                    mDatagramSocket = null;
                }
            }
        }

        return null;
    }

    @Override
    public void stop() {
        CLLog.d(TAG, "stop udp sender");
        // The flag is set before the socket is closed, so the loop sees it after the receive fails
        // and exits.
        mStopSend = true;
        DatagramSocket socket = mDatagramSocket;
        if (socket != null) {
            socket.close();
            mDatagramSocket = null;
        }
    }

    @Override
    public void setIp(String ip) {

    }
}
