package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.model.CLXMsgParam;

/**
 * Session 的基本接口
 */
public interface CLSession {

    /**
     * 与 XMPP 服务器建立连接
     * @param serverHost XMPP server的域名
     * @param serverPort XMPP server 的端口
     * @param account 用于登录XMPP server的用户名
     * @param password 用于登录XMPP server的密码
     */
    void connect(String serverHost, String serverPort, String account, String password, String deviceId, boolean isP2P);

    /**
     * 与 XMPP 服务器断开连接
     */
    void disconnect();

    /**
     * 反初始化
     */
    void uninit();

    /**
     * stream 打印的日志级别
     */
    void setLogLevel(int level);

    /**
     * 发送消息到服务器
     */
    int sendMessage(CLXMsgParam msgParam, IXmppRequest xmppRequest);

    String getSDKVersion();

    String getServerHost();

    /**
     * Returned as an int, although connect takes the port as a String.
     */
    int getServerPort();

    /**
     * Implementations that do nothing return 0, as CLAbstractStreamSession does.
     */
    int setCameraZoom(String srcID, VIoTZoomType zoomType, int zoomValue, int speed);
    int setCameraFocus(String srcID, VIoTZoomType focusType, int focusValue, int speed);
    int resetCameraZoomAndFocus(String deviceId);

    int formatSDCard(String srcId);

    /**
     * CLAbstractStreamSession names the third and fourth parameters speed and position.
     */
    int setPtzPosition(String srcId, CLXPTZType type, int direction, int[] ptzSpeed);
    int[] getPtzPosition(String srcId);
}
