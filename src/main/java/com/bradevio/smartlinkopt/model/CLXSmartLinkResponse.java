package com.bradevio.smartlinkopt.model;

/**
 * The answer of a smart-link step: code 0 on success, the QR code texts of a QR binding, and the
 * data of an error (such as the account that already bound the camera).
 */
public class CLXSmartLinkResponse {
    private String[] qrCodeString;
    private String data;
    private int code;

    public CLXSmartLinkResponse(int code, String data, String[] qrCodeString) {
        this.code = code;
        this.data = data;
        this.qrCodeString = qrCodeString;
    }

    public int getCode() { return code; }
    public String getData() { return data; }
    public String[] getQrCodeString() { return qrCodeString; }

    @Override
    public String toString() {
        return "CLXSmartLinkResponse{code=" + code + ", data=" + data + "}";
    }
}
