/*
 * Holds a list of entries, each with an int id and a product_name string, and both levels are
 * Serializable.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.ArrayList;

public class UnionListResp implements Serializable {

    public ArrayList<UnionInfo> list;

    public static class UnionInfo implements Serializable{

        public int id;
        public String product_name;
    }
}
