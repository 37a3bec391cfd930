/*
 * Public-field record of a QR-code template's size, image and status values, with no methods. Its
 * int fields default to 0 when unset and its Strings to null.
 */
package cn.dorvonor.sme.assistant.bean;

public class QRCodeTemplateBean {

    public int agentId;
    public String createTime;
    public int height;
    public int id;
    public String imageUrl;
    public int isDelete;
    public int isUp;
    public String preview;
    public String sizeTxt;
    public String templateCode;
    public String templateName;
    public int type;
    public String updateTime;
    public int width;
    public String tempImage;
}
