/*
 * Bundles a dish list, an item position and a dish type as public fields, with no methods of its
 * own.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import java.util.ArrayList;

public class SelectDishEventData {
    public ArrayList<SelectDishResp.ListBean> list;
    public int itemPosition;
    public int dishType;
}
