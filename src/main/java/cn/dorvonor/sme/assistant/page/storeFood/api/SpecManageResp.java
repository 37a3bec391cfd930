/*
 * Holds a list of spec entries, each with a name, id, sort, counts and flags. isDefault and
 * is_default are separate ints, so each is filled only from its own key.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecManageResp implements Serializable{

    public ArrayList<ListBean> list;

    public static class ListBean implements Serializable{
        public int isDelete;
        public String specName;
        public String id;
        public int sort;
        public int isDefault;
        public int specNum;
        public int is_default;
        public int merchantId;
        public int shopId;
        public boolean select;

    }
}
