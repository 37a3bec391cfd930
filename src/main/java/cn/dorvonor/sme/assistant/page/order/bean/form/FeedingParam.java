/*
 * Describes one chosen add-on for a product line, named by an add-on id and a group id, with a
 * quantity, a price string and a name. Fastjson maps the four annotated fields to JSON keys, and
 * equals, hashCode and toString all use those same four fields and leave out feedingName. Because
 * of that, two entries that differ only in name count as the same in a set or map, and their hash
 * codes stay consistent.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class FeedingParam implements Serializable {

    /**
     * Each annotation sets the JSON key explicitly, and every key is the same as its field name,
     * so renaming a field does not change the wire key.
     */
    @JSONField(name = "spuFeedingId")
    private Integer spuFeedingId;

    @JSONField(name = "spuFeedingGroupId")
    private Integer spuFeedingGroupId;

    @JSONField(name = "num")
    private Integer num;

    /**
     * The price is compared as text, so "5.0" and "5.00" make two entries unequal even though the
     * amounts match.
     */
    @JSONField(name = "price")
    private String price;

    /**
     * This field has no JSON annotation and is left out of equality, hashing and toString, so
     * changing it never changes how the entry matches others.
     */
    private String feedingName;

    /**
     * The getClass check means an instance of a subclass never equals a FeedingParam, and
     * Objects.equals treats two null fields as equal. For example, {1, 2, 3, "5.00"} with the name
     * "A" equals {1, 2, 3, "5.00"} with the name "B".
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        FeedingParam that = (FeedingParam) o;
        return Objects.equals(spuFeedingId, that.spuFeedingId) &&
                Objects.equals(spuFeedingGroupId, that.spuFeedingGroupId) &&
                Objects.equals(num, that.num) &&
                Objects.equals(price, that.price);
    }

    public String getFeedingName() {
        return feedingName;
    }

    public Integer getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public Integer getSpuFeedingGroupId() {
        return spuFeedingGroupId;
    }

    public Integer getSpuFeedingId() {
        return spuFeedingId;
    }

    /**
     * The hash is built from exactly the four fields that equals compares, so equal objects always
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(spuFeedingId, spuFeedingGroupId, num, price);
    }

    public void setFeedingName(String feedingName) {
        this.feedingName = feedingName;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpuFeedingGroupId(Integer spuFeedingGroupId) {
        this.spuFeedingGroupId = spuFeedingGroupId;
    }

    public void setSpuFeedingId(Integer spuFeedingId) {
        this.spuFeedingId = spuFeedingId;
    }

    @Override
    public String toString() {
        return "FeedingParam{" +
                "spuFeedingId=" + spuFeedingId +
                ", spuFeedingGroupId=" + spuFeedingGroupId +
                ", num=" + num +
                ", price='" + price + '\'' +
                '}';
    }
}
