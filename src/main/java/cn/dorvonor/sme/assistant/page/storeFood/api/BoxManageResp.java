/*
 * Models box management data: a sell_status block of box-selling flags and a list of BoxInfo
 * entries, each with its own union_list of linked SKUs. BoxInfo is the only Parcelable type, so
 * single boxes can be written into an Android Parcel, while the whole tree also implements
 * Serializable. The two mechanisms keep different data: Java serialization keeps every field, but
 * a Parcel keeps only the five strings written in writeToParcel.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BoxManageResp implements Serializable {

    private BoxStatusInfo sell_status;
    private List<BoxInfo> list;

    public BoxStatusInfo getSell_status() {
        return sell_status;
    }

    public List<BoxInfo> getList() {
        return list;
    }

    public void setSell_status(BoxStatusInfo sell_status) {
        this.sell_status = sell_status;
    }

    public void setList(List<BoxInfo> list) {
        this.list = list;
    }

    /**
     * BoxStatusInfo is a non-static inner class, so Java serialization of it also writes its
     * enclosing BoxManageResp. Its private constructor limits new to code inside BoxManageResp.
     */
    public class BoxStatusInfo implements Serializable {

        private String is_box_alone_sell;
        private String box_order_num;
        private String box_id;
        private String is_box_order_buy;

        private BoxStatusInfo() {
        }

        public String getIs_box_alone_sell() {
            return is_box_alone_sell;
        }

        public String getBox_order_num() {
            return box_order_num;
        }

        public String getBox_id() {
            return box_id;
        }

        public String getIs_box_order_buy() {
            return is_box_order_buy;
        }

        public void setIs_box_alone_sell(String is_box_alone_sell) {
            this.is_box_alone_sell = is_box_alone_sell;
        }

        public void setBox_order_num(String box_order_num) {
            this.box_order_num = box_order_num;
        }

        public void setBox_id(String box_id) {
            this.box_id = box_id;
        }

        public void setIs_box_order_buy(String is_box_order_buy) {
            this.is_box_order_buy = is_box_order_buy;
        }
    }

    public static class BoxInfo implements Parcelable, Serializable {

        private String id;
        private String product_name;
        private String shop_id;
        private String union_number;
        private List<UnionList> union_list;
        private String sort;

        public String getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getUnion_number() {
            return union_number;
        }

        public List<UnionList> getUnion_list() {
            return union_list;
        }

        public String getSort() {
            return sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setUnion_number(String union_number) {
            this.union_number = union_number;
        }

        public void setUnion_list(List<UnionList> union_list) {
            this.union_list = union_list;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * This selection flag sits alongside the data. It defaults to false and is reset to false
         * after a Parcel round trip.
         */
        public boolean select;

        /**
         * Parcelable requires this CREATOR. createFromParcel delegates to the Parcel constructor,
         * so the read order there must match writeToParcel.
         */
        public static final Creator<BoxInfo> CREATOR = new Creator<BoxInfo>() {
            @Override
            public BoxInfo createFromParcel(Parcel in) {
                return new BoxInfo(in);
            }

            @Override
            public BoxInfo[] newArray(int size) {
                return new BoxInfo[size];
            }
        };

        /**
         * The no-arg constructor sits next to the Parcel one so a box can still be created empty
         * and then filled through setters.
         */
        public BoxInfo() {
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        // union_list and select are not written to the parcel
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings go out in the order id, product_name, shop_id, union_number, sort. The
            // Parcel constructor reads them back in exactly this order, so adding or moving a
            // field means changing both places together.
            dest.writeString(this.id);
            dest.writeString(this.product_name);
            dest.writeString(this.shop_id);
            dest.writeString(this.union_number);
            dest.writeString(this.sort);

        }

        /**
         * Values are read by position, so a mismatch with the order in writeToParcel puts values
         * into the wrong fields without any error. After this constructor, union_list stays null
         * and select stays false.
         */
        public BoxInfo(Parcel in) {
            this.id = in.readString();
            this.product_name = in.readString();
            this.shop_id = in.readString();
            this.union_number = in.readString();
            this.sort = in.readString();

        }

        /**
         * UnionList is a non-static inner class of BoxInfo with a private constructor, so each
         * entry is bound to a BoxInfo instance.
         */
        public class UnionList implements Serializable {

            private String sku_id;
            private String product_name;
            private String spec_string;

            private UnionList() {
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getSpec_string() {
                return spec_string;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setSpec_string(String spec_string) {
                this.spec_string = spec_string;
            }
        }
    }


}
