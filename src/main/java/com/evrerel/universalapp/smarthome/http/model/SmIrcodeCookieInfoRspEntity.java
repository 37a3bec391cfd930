package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * Answer to the infrared code query.
 */
public class SmIrcodeCookieInfoRspEntity extends SmBaseEntity {

    private IrCode irCode;

    public IrCode getIrCode() {
        return irCode;
    }

    public void setIrCode(IrCode irCode) {
        this.irCode = irCode;
    }

    /**
     * An infrared code set, encrypted as the device takes it.
     */
    public static class IrCode implements java.io.Serializable {
        private String encryptCodeValue;

        public String getEncryptCodeValue() {
            return encryptCodeValue;
        }

        public void setEncryptCodeValue(String encryptCodeValue) {
            this.encryptCodeValue = encryptCodeValue;
        }
    }
}
