/*
 * Holds a list of dish entries, each with a category name, id, product name and SPU id. The full
 * constructor sets all four, while the empty one leaves id null and product_spu_id at 0.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.List;

public class PracticeGroupListResp {

    public List<GroupListDishBean> res;

    public static class GroupListDishBean implements Serializable {

        public String category_name;
        public Integer id;
        public String product_name;
        public int product_spu_id;

        public GroupListDishBean() {

        }

        public GroupListDishBean(String category_name, Integer id, String product_name, int product_spu_id) {

            this.category_name = category_name;
            this.id = id;
            this.product_name = product_name;
            this.product_spu_id = product_spu_id;
        }
    }
}
