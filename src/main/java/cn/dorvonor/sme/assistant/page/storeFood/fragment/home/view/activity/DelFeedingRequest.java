/*
 * Plain holder with getters and setters for a feeding_id and a spu_ids string, both null until
 * set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class DelFeedingRequest {
    private String feeding_id;
    private String spu_ids;

    public String getFeeding_id() {
        return feeding_id;
    }

    public String getSpu_ids() {
        return spu_ids;
    }

    public void setFeeding_id(String feeding_id) {
        this.feeding_id = feeding_id;
    }

    public void setSpu_ids(String spu_ids) {
        this.spu_ids = spu_ids;
    }
}
