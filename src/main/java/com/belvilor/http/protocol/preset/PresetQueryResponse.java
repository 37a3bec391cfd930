/*
 * Response bean that extends BaseBean with the list of presets for a device, each entry a nested
 * Preset holding its index, name and watch-point flag.
 */
package com.belvilor.http.protocol.preset;

import com.belvilor.http.protocol.base.BaseBean;

import java.util.List;

/**
 * @description: 所有预置查询
 */
public class PresetQueryResponse extends BaseBean {

    /**
     * Null until set; getPresetList returns this stored reference, so callers see null when no
     * list was assigned.
     */
    private List<Preset> presetList;

    public List<Preset> getPresetList() {
        return presetList;
    }

    public void setPresetList(List<Preset> presetList) {
        this.presetList = presetList;
    }

    public static class Preset {
        /**
         * 是否关注点
         */
        private Integer isWatchPoint;

        /**
         * 预置位标号
         */
        private String presetIndex;

        /**
         * 预置位名称
         */
        private String presetName;

        /**
         * Returns a boxed Integer that is null when the flag was never set, and unboxing that null
         * throws a NullPointerException.
         */
        public Integer getIsWatchPoint() {
            return isWatchPoint;
        }

        public String getPresetIndex() {
            return presetIndex;
        }

        public String getPresetName() {
            return presetName;
        }

        public void setIsWatchPoint(Integer isWatchPoint) {
            this.isWatchPoint = isWatchPoint;
        }

        public void setPresetIndex(String presetIndex) {
            this.presetIndex = presetIndex;
        }

        public void setPresetName(String presetName) {
            this.presetName = presetName;
        }
    }
}
