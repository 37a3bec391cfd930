/*
 * Pairs an id string with a list of SelectDishResp.ListBean entries.
 */
package cn.dorvonor.sme.assistant.bean;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import java.util.ArrayList;

public class AAAAABean {
    public String id;
    public ArrayList<SelectDishResp.ListBean> list;

}
