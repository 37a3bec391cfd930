/*
 * Holds the result of adding a feeding: a returned id and the inserted records as FeedingInfoResp
 * entries, with plain getters and setters.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.util.List;

public class AddFeedingResp {

    private String id;
    private List<FeedingInfoResp> insertData;

    public String getId() {
        return id;
    }

    public List<FeedingInfoResp> getInsertData() {
        return insertData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertData(List<FeedingInfoResp> insertData) {
        this.insertData = insertData;
    }
}
