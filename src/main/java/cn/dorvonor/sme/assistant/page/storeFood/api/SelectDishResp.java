/*
 * Models a dish-selection response as three lists: products with their SKUs, a category tree, and
 * a flat product list. Every class is Serializable, and Java serialization needs each nested type
 * to be Serializable too. CateListBean plugs into the adapter library's expandable node tree by
 * handing out its child list as BaseNode entries, while ChildBean is a leaf node.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SelectDishResp implements Serializable {

    public ArrayList<TotalListBean> totalList;

    public ArrayList<CateListBean> cateList;

    public ArrayList<ListBean> list;

    public static class TotalListBean implements Serializable {
        public String productName;
        public boolean select;
        public int productCategoryId;

        public int id;
        /**
         * SKU entries use the shared ProductSkuBean type that ListBean also uses.
         */
        public ArrayList<ProductSkuBean> productSku;
    }

    public static class CateListBean extends BaseExpandNode implements Serializable {

        public String id;
        public String categoryName;
        public int parentId;
        public boolean isSelect;
        /**
         * Children of the same type allow a category tree of any depth; a null child list means a
         * leaf.
         */
        public ArrayList<CateListBean> child;
        private int nodeLevel;//自定义属性，用于判断是哪一级节点

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            // A null child list becomes a fresh empty list, so the tree code always gets a list.
            // Otherwise the children are copied into a new list: with two children the result has
            // two entries, and adding or removing entries there leaves child untouched.
            if (getChild() == null) {
                return new ArrayList<BaseNode>();
            }
            return new ArrayList<BaseNode>(getChild());
        }

        public CateListBean() {
            // Categories start collapsed until the tree expands them.
            setExpanded(false);
        }

        public List<CateListBean> getChild() {
            return child;
        }

        public int getNodeLevel() {
            return nodeLevel;
        }

        public void setNodeLevel(int mNodeType) {
            this.nodeLevel = mNodeType;
        }


        public static class ChildBean extends BaseNode implements Serializable {
            public int id;
            public String user_code;
            public String category_name;
            public int parent_id;
            public int sort;
            public String image_url;

            public ChildBean(){}

            /**
             * Stores the argument as cateInfo rather than copying its fields, so the new node's
             * own id, names and sort stay at their defaults.
             */
            public ChildBean(ChildBean childBean){
                this.cateInfo = childBean;
            }
            private ChildBean cateInfo;


            public ChildBean getCateInfo() {
                return cateInfo;
            }

            public void setCateInfo(ChildBean cateInfo) {
                this.cateInfo = cateInfo;
            }

            @Nullable
            @Override
            public List<BaseNode> getChildNode() {
                // Returning null marks this node as having no children.
                return null;
            }
        }
    }

    public static class ListBean implements Serializable {
        public int product_spu_id;
        public int isDescription;
        public String productName;
        public int product_category_id;
        /**
         * product_category_id and productCategoryId are separate fields, and each is filled only
         * from its own key.
         */
        public int productCategoryId;
        public String unit;
        public int examStatus;
        public String sort;
        public int status;
        public int isWeigh;
        public String price;
        public String linePrice;
        public String statusText;
        public String spec_id;
        public int id;
        public String spec_string;
        public boolean select;
        public ArrayList<ProductSkuBean> productSku;
        public int isUnion;
        public int unitId;
        public int isRecommendGoods;
        public int recommendType;
        public boolean isHas;
        public String imageUrl;
        public String type;

    }

    public static class ProductSkuBean implements Serializable {
        public int id;
        public int specId;
        public int boxId;
        public String productName;
        public String specString;
        public String price;
    }
}
