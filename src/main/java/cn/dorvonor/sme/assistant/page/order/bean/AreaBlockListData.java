/*
 * Holds one response of areas and blocks as parsed by fastjson: a list of AreaInfo, a list of
 * BlockInfo, a header of counts and two plain strings. Each @JSONField names the JSON key that
 * fastjson reads into the field or writes from it. The class keeps no logic, so any link between
 * currentAreaId and an entry of areaList, or between blocks and areas, is left to the code that
 * fills or reads it.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AreaBlockListData implements Serializable {

    /**
     * Both lists stay null when their key is missing from the JSON, so callers must check before
     * iterating.
     */
    @JSONField(name = "areaList")
    private List<AreaInfo> areaList;
    @JSONField(name = "backgroundUrl")
    private String backgroundUrl;
    @JSONField(name = "blockHeader")
    private BlockHeader blockHeader;
    @JSONField(name = "blockList")
    private List<BlockInfo> blockList;
    @JSONField(name = "currentAreaId")
    private String currentAreaId;


    public List<AreaInfo> getAreaList() {
        return areaList;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public BlockHeader getBlockHeader() {
        return blockHeader;
    }

    public List<BlockInfo> getBlockList() {
        return blockList;
    }

    public String getCurrentAreaId() {
        return currentAreaId;
    }

    public void setAreaList(List<AreaInfo> areaList) {
        this.areaList = areaList;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBlockHeader(BlockHeader blockHeader) {
        this.blockHeader = blockHeader;
    }

    public void setBlockList(List<BlockInfo> blockList) {
        this.blockList = blockList;
    }

    public void setCurrentAreaId(String currentAreaId) {
        this.currentAreaId = currentAreaId;
    }

    /**
     * Maps a JSON object whose keys are the numbers 0 to 5 and -1. Such keys are not legal Java
     * names, so the annotations bind them to fields named n0 to n5 and n_1. Each value is boxed
     * and stays null when its key is absent.
     */
    public static class BlockHeader implements Serializable {

        @JSONField(name = "0")
        private Integer n0;
        @JSONField(name = "1")
        private Integer n1;
        @JSONField(name = "2")
        private Integer n2;
        @JSONField(name = "3")
        private Integer n3;
        @JSONField(name = "4")
        private Integer n4;
        @JSONField(name = "5")
        private Integer n5;
        @JSONField(name = "-1")
        private Integer n_1;

        public Integer getN0() {
            return n0;
        }

        public Integer getN1() {
            return n1;
        }

        public Integer getN2() {
            return n2;
        }

        public Integer getN3() {
            return n3;
        }

        public Integer getN4() {
            return n4;
        }

        public Integer getN5() {
            return n5;
        }

        public Integer getN_1() {
            return n_1;
        }

        public void setN0(Integer n0) {
            this.n0 = n0;
        }

        public void setN1(Integer n1) {
            this.n1 = n1;
        }

        public void setN2(Integer n2) {
            this.n2 = n2;
        }

        public void setN3(Integer n3) {
            this.n3 = n3;
        }

        public void setN4(Integer n4) {
            this.n4 = n4;
        }

        public void setN5(Integer n5) {
            this.n5 = n5;
        }

        public void setN_1(Integer n_1) {
            this.n_1 = n_1;
        }
    }
}
