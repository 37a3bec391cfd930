/*
 * Describes one chosen preparation option for a product line, named by an option id and a group
 * id, with a price string and a name. Fastjson maps the three annotated fields to JSON keys of the
 * same names. equals, hashCode and toString use only those three fields, so practiseName never
 * affects matching or hashing. Two options with equal ids and price text but different names
 * therefore collapse to one entry in a hash set.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class PractiseParam implements Serializable {

    @JSONField(name = "spuPractiseId")
    private Integer spuPractiseId;

    @JSONField(name = "spuPractiseGroupId")
    private Integer spuPractiseGroupId;

    @JSONField(name = "price")
    private String price;

    /**
     * This field has no JSON annotation and is kept out of equals, hashCode and toString, so
     * renaming an option does not change which entries it matches.
     */
    private String practiseName;

    /**
     * Both objects must have exactly the same runtime class, and null fields compare equal to each
     * other. The price is compared as text, so "2" and "2.00" count as different options.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        PractiseParam that = (PractiseParam) o;
        return Objects.equals(spuPractiseId, that.spuPractiseId) &&
                Objects.equals(spuPractiseGroupId, that.spuPractiseGroupId) &&
                Objects.equals(price, that.price);
    }

    public String getPractiseName() {
        return practiseName;
    }

    public String getPrice() {
        return price;
    }

    public Integer getSpuPractiseGroupId() {
        return spuPractiseGroupId;
    }

    public Integer getSpuPractiseId() {
        return spuPractiseId;
    }

    /**
     * Uses the same three fields that equals compares, which keeps hash-based collections
     * consistent with equality.
     */
    @Override
    public int hashCode() {
        return Objects.hash(spuPractiseId, spuPractiseGroupId, price);
    }

    public void setPractiseName(String practiseName) {
        this.practiseName = practiseName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpuPractiseGroupId(Integer spuPractiseGroupId) {
        this.spuPractiseGroupId = spuPractiseGroupId;
    }

    public void setSpuPractiseId(Integer spuPractiseId) {
        this.spuPractiseId = spuPractiseId;
    }

    @Override
    public String toString() {
        return "PractiseParam{" +
                "spuPractiseId=" + spuPractiseId +
                ", spuPractiseGroupId=" + spuPractiseGroupId +
                ", price='" + price + '\'' +
                '}';
    }
}
