/*
 * Holds a versioned home layout as a list of groups. Each group has a title, a type and entries
 * carrying a title, type, image URL and an isShow flag, and all levels are Serializable.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    public int version;
    public List<CmccGdlistBean> cmccGdlist;

    public static class CmccGdlistBean implements Serializable {
        public String title;
        public String type;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String title;
            public boolean isShow;
            public String type;
            public String imgUrl;
        }
    }
}
