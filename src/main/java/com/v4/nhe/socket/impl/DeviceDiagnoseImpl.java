/*
 * Performs each diagnosis step as one request and reply. searchDevice sends over the UDP sender
 * and points the TCP sender at the IP in the reply; every later step goes over that TCP sender. So
 * searchDevice must succeed before the other calls reach a device. Text replies are decoded as
 * UTF-8, and file data is returned as raw bytes.
 */
package com.v4.nhe.socket.impl;

import com.v2.nhe.common.CLLog;
import com.v4.nhe.socket.model.DiagnoseRequest;
import com.v4.nhe.socket.model.SenderResult;
import com.v4.nhe.socket.model.VIoTDeviceDiagnoseCmd;
import com.v4.nhe.socket.protocol.IDeviceDiagnose;
import com.v4.nhe.socket.protocol.ISocketRequest;
import com.v4.nhe.socket.protocol.ISocketSender;
import com.v4.nhe.socket.utils.DiagnoseUtils;

/**
 * 设备诊断实现
 * <p>
 * 设备诊断使用流程：
 * 1、搜索设备；
 * 2、获取文件信息；
 * 3、获取注册信息；
 * 4、获取文件数据；
 * <p>
 * 具体参见VIoTDeviceDiagnoseManager类
 */
public class DeviceDiagnoseImpl implements IDeviceDiagnose {

    private static final String TAG = "VIoTDeviceDiagnoseImpl";

    private ISocketSender mUdpSender;
    private ISocketSender mTcpSender;

    public DeviceDiagnoseImpl(ISocketSender udpSender, ISocketSender tcpSender) {
        mUdpSender = udpSender;
        mTcpSender = tcpSender;
    }

    /**
     * Returns null when there is no TCP sender or no reply; otherwise it returns the reply bytes
     * decoded as UTF-8.
     */
    private String send(ISocketRequest request) {
        if (mTcpSender == null) {
            return null;
        }

        CLLog.d(TAG, String.format("send data, request = %s",
                DiagnoseUtils.byteArrayToString(request.getRequest(), 0, request.getRequest().length, "utf-8")));

        Object result = mTcpSender.send(request);
        if (result == null) {
            CLLog.d(TAG, "send data failed");
            return null;
        }
        byte[] data = (byte[]) result;
        return DiagnoseUtils.byteArrayToString(data, 0, data.length, "utf-8");
    }

    @Override
    public byte[] getFileData() {
        if (mTcpSender == null) {
            return null;
        }

        ISocketRequest request = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetFileData());
        Object result = mTcpSender.send(request);
        // The sender's result is cast straight to byte[]; null means no reply came back.
        return (byte[]) result;
    }

    @Override
    public String getFileDesc() {
        ISocketRequest request = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetFileDesc());
        return send(request);
    }

    @Override
    public String getRegisterStatus() {
        ISocketRequest request = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.GetRegisterStatus());
        return send(request);
    }

    @Override
    public String quitDiagnose() {
        ISocketRequest request = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.QuitDiagnose());
        return send(request);
    }

    @Override
    public String searchDevice() {
        // The TCP sender is required here as well, because the IP from the reply is stored into
        // it. Any result that is not a SenderResult, null included, counts as not found.
        if (mUdpSender == null || mTcpSender == null) {
            return null;
        }
        ISocketRequest request = new DiagnoseRequest(VIoTDeviceDiagnoseCmd.RequestCmd.SearchDevice());

        Object result = mUdpSender.send(request);
        if (result instanceof SenderResult) {
            SenderResult senderResult = (SenderResult) result;
            mTcpSender.setIp(senderResult.getIp());
            return senderResult.getData();
        }
        return null;
    }

    @Override
    public void stop() {
        if (mTcpSender != null) {
            mTcpSender.stop();
        }
        if (mUdpSender != null) {
            mUdpSender.stop();
        }
    }
}
