/*
 * Bundles several pieces of combo-editing state into one object: multi-SPU beans, matchComboSort
 * entries, a sort type, an item position and a list of selected dishes. Every field is written and
 * read through plain accessors without checks, and each list is kept as the reference passed in.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.matchComboSort;

import java.util.ArrayList;
import java.util.List;

public class EditGroupDataEvent {

    private ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> multiSpuBeans;
    private ArrayList<matchComboSort> matchComboSorts;
    /**
     * Defaults to 0 when never set, so a reader cannot tell an explicit 0 from a missing value.
     */
    private int sortType;
    /**
     * Also 0 by default; an event built without setItemPosition points at the first item.
     */
    private int itemPosition;
    private List<SelectDishResp.ListBean> listBeanList;

    public int getItemPosition() {
        return itemPosition;
    }

    public List<SelectDishResp.ListBean> getListBeanList() {
        return listBeanList;
    }

    public ArrayList<matchComboSort> getMatchComboSorts() {
        return matchComboSorts;
    }

    public ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> getMultiSpuBeans() {
        return multiSpuBeans;
    }

    public int getSortType() {
        return sortType;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setListBeanList(List<SelectDishResp.ListBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    public void setMatchComboSorts(ArrayList<matchComboSort> matchComboSorts) {
        this.matchComboSorts = matchComboSorts;
    }

    public void setMultiSpuBeans(ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> multiSpuBeans) {
        this.multiSpuBeans = multiSpuBeans;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
