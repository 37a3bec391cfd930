/*
 * Sends a request over a cached TCP connection and reads one framed reply: a header, then exactly
 * the body length that DefaultNormalSocketReaderProtocol reads from it in little-endian order. A
 * non-positive length waits SLEEP_TIME and resends on the same connection. An I/O error closes the
 * connection and resends on a new one. stop() and setIp() close the cached socket from other
 * threads, hence the volatile fields. A failed send returns null.
 */
package com.v4.nhe.socket.impl;

import com.v2.nhe.common.CLLog;
import com.v4.nhe.socket.protocol.ISocketReaderProtocol;
import com.v4.nhe.socket.protocol.ISocketRequest;
import com.v4.nhe.socket.protocol.ISocketSender;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteOrder;

/**
 * TCP客户端实现
 */
public class TcpSenderImpl implements ISocketSender {

    private static final String TAG = "TcpSenderImpl";
    // socket读取超时
    private static final int SEND_TIMEOUT = 10 * 1000;

    /**
     * sendTime counts only writes that went through; once it reaches this count of 2, no further
     * attempt is made.
     */
    private int MAX_SEND_TIME = 2;
    private int SLEEP_TIME = 3 * 1000;
    private volatile boolean mStopSend = false;

    private volatile Socket mSocket;
    private String mDestIP;
    private int mDestPort;
    private ISocketReaderProtocol mReaderProtocol;

    public TcpSenderImpl(String ip, int port) {
        mDestIP = ip;
        mDestPort = port;
        // 这里需要根据相机返回的数据进行解析，目前使用默认协议
        mReaderProtocol = new DefaultNormalSocketReaderProtocol();
    }

    @Override
    public Object send(ISocketRequest request) {
        if (request == null) {
            CLLog.d(TAG, "send failed, request params is null");
            return null;
        }
        try {
            // This is reset on every call, so a stop() made before this send does not cancel it.
            mStopSend = false;
            Socket socket = mSocket;
            // An open socket is reused across calls. A new one gets a 10 s read timeout, so a
            // silent device makes a read throw instead of blocking indefinitely.
            if (socket == null || socket.isClosed()) {
                socket = new Socket(mDestIP, mDestPort);
                socket.setSoTimeout(SEND_TIMEOUT);
                mSocket = socket;
            }

            OutputStream ops = socket.getOutputStream();
            InputStream inputStream = socket.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            int sendTime = 0;
            while (true) {
                if (mStopSend) {
                    break;
                }
                if (sendTime >= MAX_SEND_TIME) {
                    break;
                }
                try {
                    ops.write(request.getRequest());
                    ops.flush();

                    sendTime++;

                    byte[] headers = new byte[mReaderProtocol.getHeaderLength()];
                    readFully(inputStream, headers);
                    // For example, header bytes {marker, 0x10, 0x00, 0x00, 0x00} give a body
                    // length of 16.
                    int bodyLength = mReaderProtocol.getBodyLength(headers, ByteOrder.LITTLE_ENDIAN);
                    CLLog.d(TAG, String.format("body length = %s", bodyLength));
                    if (bodyLength <= 0) {
                        // 内容长度异常，等待后重新发送请求
                        CLLog.d(TAG, "body length is invalid");
                        Thread.sleep(SLEEP_TIME);
                        continue;
                    }

                    ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
                    // The body is read at most 8192 bytes at a time; a 20000-byte body takes at
                    // least the chunks 8192, 8192 and 3616.
                    byte[] buffer = new byte[Math.min(bodyLength, 8192)];
                    int length = 0;
                    while (length < bodyLength) {
                        int lens = inputStream.read(buffer, 0, Math.min(buffer.length, bodyLength - length));
                        CLLog.d(TAG, String.format("read one time lens = %s", lens));
                        // 连接已关闭，停止读取
                        if (lens == -1) {
                            break;
                        }
                        bodyStream.write(buffer, 0, lens);
                        length += lens;
                    }

                    CLLog.d(TAG, String.format("read length = %s", length));
                    if (length < bodyLength) {
                        // A truncated body is thrown so that the catch below handles it like any
                        // I/O failure and reconnects.
                        throw new IOException("stream closed before body was read");
                    }
                    if (length <= 0) {
                        // 返回空数据，等待后重新发送请求
                        CLLog.d(TAG, "body data is null, wait a moment");
                        Thread.sleep(SLEEP_TIME);
                        continue;
                    }
                    return bodyStream.toByteArray();
                } catch (Exception e) {
                    CLLog.d(TAG, "Exception " + e.toString());
                    // A late reply may still arrive on this stream, so a resend uses a new connection.
                    closeSocket(socket);
                    // An interrupted sleep restores the interrupt flag and gives up instead of
                    // retrying.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    if (mStopSend || sendTime >= MAX_SEND_TIME) {
                        break;
                    }
                    // If this reconnect fails, its IOException reaches the outer catch and the
                    // call returns null.
                    socket = new Socket(mDestIP, mDestPort);
                    socket.setSoTimeout(SEND_TIMEOUT);
                    mSocket = socket;
                    ops = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                }
            }
        } catch (IOException ex) {
            CLLog.d(TAG, "IOException " + ex.toString());
        }
        return null;
    }

    @Override
    public void setIp(String ip) {
        CLLog.d(TAG, String.format("set ip and port, ip = %s", ip));
        // The comparison is null-safe, and the socket is closed only when the address changes, for
        // example from empty to the device IP, so the next send connects there.
        boolean changed = ip == null ? mDestIP != null : !ip.equals(mDestIP);
        mDestIP = ip;
        Socket socket = mSocket;
        if (changed && socket != null) {
            closeSocket(socket);
        }
    }

    /**
     * This loops because one read may return fewer bytes than requested; end of stream before the
     * header is complete throws.
     */
    private static void readFully(InputStream in, byte[] data) throws IOException {
        int offset = 0;
        while (offset < data.length) {
            int lens = in.read(data, offset, data.length - offset);
            if (lens == -1) {
                throw new IOException("stream closed before header was read");
            }
            offset += lens;
        }
    }

    private void closeSocket(Socket socket) {
        // mSocket is cleared only if it still holds this socket, so a newer connection stored in
        // the meantime is kept.
        if (mSocket == socket) {
            mSocket = null;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        CLLog.d(TAG, "stop tcp sender");
        // Closing the socket makes a blocked read in send() throw; its catch then sees mStopSend
        // and stops retrying.
        mStopSend = true;
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
    }
}
