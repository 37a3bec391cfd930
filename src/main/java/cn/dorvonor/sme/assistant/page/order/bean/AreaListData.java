package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's dining areas and all their tables (blocks), as the area list call answers.
 */
public class AreaListData implements Serializable {

    @JSONField(name = "areaList")
    private List<AreaInfo> areaList;
    @JSONField(name = "blockList")
    private List<BlockInfo> blockList;

    public List<AreaInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaInfo> areaList) {
        this.areaList = areaList;
    }

    public List<BlockInfo> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<BlockInfo> blockList) {
        this.blockList = blockList;
    }
}
