/*
 * Holds a practice group: an optional id, a name and its list of practice entries. Each
 * PracticeData entry carries its price type, price, sort and usage values as strings. It also
 * holds the dishes it is bound to as BindFood items, and its linked products both as one string
 * and as a list of UnionSpuObjBean. The class has only getters and setters, and every list and
 * string starts null.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;

import java.util.List;

public class PracticeGroupParams {
    /**
     * Annotated nullable, so a group without an id is a valid state that readers must handle.
     */
    @Nullable
    private String id;
    private String name;
    private List<PracticeData> practice_data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<PracticeData> getPractice_data() {
        return practice_data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPractice_data(List<PracticeData> practice_data) {
        this.practice_data = practice_data;
    }

    /**
     * One practice inside the group. price, sort and use_num are numbers carried as strings, so
     * callers parse and format them themselves.
     */
    public static class PracticeData {
        /**
         * A string code. PracticeGroupAdapter in this document writes "1", "2" or "3" into
         * ChildBean.addPriceType for its own rows.
         */
        private String add_price_type;
        private List<BindFood> bindFoods;
        @Nullable
        private String id;
        private String name;
        private String price;
        private String sort;
        /**
         * The linked products appear twice, as the single string union_spu and as the bean list
         * union_spu_obj. The setters don't keep the two in step.
         */
        private String union_spu;
        private List<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> union_spu_obj;
        private String use_num;

        public String getAdd_price_type() {
            return add_price_type;
        }

        public List<BindFood> getBindFoods() {
            return bindFoods;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSort() {
            return sort;
        }

        public String getUnion_spu() {
            return union_spu;
        }

        public List<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> getUnion_spu_obj() {
            return union_spu_obj;
        }

        public String getUse_num() {
            return use_num;
        }

        public void setAdd_price_type(String add_price_type) {
            this.add_price_type = add_price_type;
        }

        public void setBindFoods(List<BindFood> bindFoods) {
            this.bindFoods = bindFoods;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setUnion_spu(String union_spu) {
            this.union_spu = union_spu;
        }

        public void setUnion_spu_obj(List<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> union_spu_obj) {
            this.union_spu_obj = union_spu_obj;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }

        /**
         * One dish bound to a practice, identified by its own id, its spu_id and its category id.
         */
        public static class BindFood {
            private String id;
            private String product_category_id;
            private String product_name;
            /**
             * A raw List, so its element type isn't fixed here and readers must cast each element.
             */
            private List product_sku;
            private String spu_id;

            public String getId() {
                return id;
            }

            public String getProduct_category_id() {
                return product_category_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public List getProduct_sku() {
                return product_sku;
            }

            public String getSpu_id() {
                return spu_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProduct_category_id(String product_category_id) {
                this.product_category_id = product_category_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_sku(List product_sku) {
                this.product_sku = product_sku;
            }

            public void setSpu_id(String spu_id) {
                this.spu_id = spu_id;
            }
        }
    }
}
