/*
 * Two public string fields that callers set directly; the underscore names are used exactly as
 * written.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

public class FeedingUnionParams {
    public String feeding_id;
    public String spu_ids;
}
