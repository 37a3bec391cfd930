/*
 * Selects the device language from a fixed set of locale codes and sends the code as a
 * NUL-terminated string for PUSH_LANGUAGE.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 设置语言
 */
public class Language extends AbstractConfig {


    public enum LanguageCode {

        CHINESE_CN("zh-CN"),
        CHINESE_TW("zh-TW"),
        ENGLISH("en"),
        JAPANESE("ja"),
        KOREAN("ko"),
        FRENCH("fr");

        private String code;

        LanguageCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }


    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Resets this instance to CHINESE_CN and returns it as the sole default entry.
        this.languageCode=LanguageCode.CHINESE_CN;
        return Lists.newArrayList(this);
    }

    @Override
    public ByteBuffer createBuffer() {
        // The buffer holds the code bytes plus a terminating zero, with 4 more bytes left at zero
        // after them. For zh-CN that is 6 written bytes in a 10-byte buffer. languageCode must be
        // set first.
        return ByteBuffer.allocate(4 + (languageCode.getCode() + "\0").getBytes().length)
                .put((languageCode.getCode() + "\0").getBytes());
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_LANGUAGE;
    }

    private LanguageCode languageCode;

    public LanguageCode getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(LanguageCode languageCode) {
        this.languageCode = languageCode;
    }


}
