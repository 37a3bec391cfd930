/*
 * Response bean that adds to BaseBean one string field holding the index of the added preset.
 */
package com.belvilor.http.protocol.preset;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * @package: com.belvilor.http.protocol.preset
 * @description: 预置位增加
 */
public class PresetAddResponse extends BaseBean {

    /**
     * 预置位标号
     */
    private String presetIndex;

    public String getPresetIndex() {
        return presetIndex;
    }

    public void setPresetIndex(String presetIndex) {
        this.presetIndex = presetIndex;
    }
}
