/*
 * Defines the app's setting options as enum constants, grouped by the commented setting sections.
 * Each constant carries a numeric code, a string value and a display description, all fixed at
 * declaration.
 */
package cn.dorvonor.sme.assistant.bean.enums;

//整个app 设置相关枚举
public enum SettingsEnums {

    /**
     * 【打印-语音播报】
     */
    SHOW_NOTHING(0, "SHOW_NOTHING", "不提示"),
    /**
     * Declared before the code-1 entry, so ordinal() and declaration order do not follow the
     * codes; compare getCode() instead.
     */
    CASH_AND_SUCCESS(2, "CASH_AND_SUCCESS", "收款+成功"),
    CASH_AND_ACTUALLYPAID(1, "CASH_AND_ACTUALLYPAID", "收款+实付金额"),
    CASH_AND_OUTRIDER(5, "CASH_AND_OUTRIDER", "收款+订单金额"),

    /**
     * 【打印-新订单语音】
     */
    DOWN_SHOW(0, "DOWN_SHOW", "不提示"),
    ORDER_ACOOUNT(1, "ORDER_ACOOUNT", "订单金额"),
    ORDERACOUNT_AND_DISCOUNTEDPRICE(2, "ORDERACOUNT_AND_DISCOUNTEDPRICE", "订单金额和优惠金额"),

    /**
     * 【商户设置-自动下单】
     */
    RAPIDLY(1, "RAPIDLY", "极速模式"),
    STABLE(2, "STABLE", "稳定模式"),

    /**
     * 【提示次数】
     */
    PROMPT_ONCE(9, "PROMPT_ONCE", "提示一次"),
    PROMPT_TWICE(10, "PROMPT_TWICE", "提示两次");


    /**
     * Unique only within one setting group: 0, 1 and 2 each recur across groups, so turning a code
     * back into a constant also needs the group.
     */
    private final int code;
    /**
     * Equals the constant's own name() in every entry.
     */
    private final String value;
    private final String desc;

    SettingsEnums(int code, String value, String desc) {
        this.code = code;
        this.value = value;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
