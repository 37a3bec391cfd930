/*
 * Pairs a title with a count, and the count is kept as text.
 */
package cn.dorvonor.sme.assistant.bean;

/**
 * 消费者详情Title Bean
 */
public class MemberDetailTitleBean {

    public String count;
    public String title;
}
