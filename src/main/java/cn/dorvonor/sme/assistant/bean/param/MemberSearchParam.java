package cn.dorvonor.sme.assistant.bean.param;

/**
 * The paging ints default to 0, and search and searchMode start as null.
 */
public class MemberSearchParam {
    public int index;
    public int pageCount;
    /* 0-所有搜索项目 1-卡号 2-手机后四位 3-手机号 4 输入框搜索 */
    public String search;
    public String searchMode;
}
