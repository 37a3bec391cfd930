/*
 * A titled list of entries, each with a title, image URL and type string, all held in public
 * fields.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import java.util.List;

public class SmartManagement {

    public String title;
    public List<ListBean> list;


    public static class ListBean {

        public String title;
        public String imgUrl;
        public String type;

    }
}
