/*
 * Models a response that wraps a list of unit entries, each of which can be shown in a picker
 * through IPickerViewData by returning its unit name. The outer class only holds the list, while
 * the nested entry type carries the unit fields behind plain getters and setters with no checks or
 * conversions. Both types implement Serializable, so every field they hold must stay serializable
 * for them to be passed in serialized form.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ProductUnit implements Serializable {

    /**
     * list : [{"is_able_update":false,"unit_type":12,"unit_type_cn":"粮食","id":1,"unit_name":"粮食","use_num":1,"kg_num":"0.50","update_time":"","is_delete":2,"merchant_id":0,"shop_id":0,"sort":"","create_time":""}]
     */

    private List<ListDTO> list;

    /**
     * Returns the held list reference itself, which stays null until setList assigns one.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One unit entry; implementing IPickerViewData lets a picker from the com.contrarywind library
     * list entries by the text that getPickerViewText returns.
     */
    public static class ListDTO implements Serializable, IPickerViewData {
        @Override
        public String getPickerViewText() {
            // A null or empty unit_name yields an empty string, so the picker never receives null;
            // any other name is returned unchanged.
            return TextUtils.isEmpty(unit_name) ? "" : unit_name;
        }

        /**
         * is_able_update : false
         * unit_type : 12
         * unit_type_cn : 粮食
         * id : 1
         * unit_name : 粮食
         * use_num : 1
         * kg_num : 0.50
         * update_time :
         * is_delete : 2
         * merchant_id : 0
         * shop_id : 0
         * sort :
         * create_time :
         */

        private boolean is_able_update;
        private int unit_type;
        private String unit_type_cn;
        /**
         * The id is kept as a String, unlike the int merchant and shop ids, so callers needing a
         * number must parse it themselves.
         */
        private String id;
        private String unit_name;
        private int use_num;
        /**
         * kg_num is a decimal held as text, as in the sample value 0.50; nothing in this class
         * converts or validates it.
         */
        private String kg_num;
        private String update_time;
        private int is_delete;
        private int merchant_id;
        private int shop_id;
        private String sort;
        private String create_time;

        /**
         * The getter name adds the JavaBean "is" prefix to a boolean field that already begins
         * with is_.
         */
        public boolean isIs_able_update() {
            return is_able_update;
        }

        public void setIs_able_update(boolean is_able_update) {
            this.is_able_update = is_able_update;
        }

        public int getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(int unit_type) {
            this.unit_type = unit_type;
        }

        public String getUnit_type_cn() {
            return unit_type_cn;
        }

        public void setUnit_type_cn(String unit_type_cn) {
            this.unit_type_cn = unit_type_cn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public int getUse_num() {
            return use_num;
        }

        public void setUse_num(int use_num) {
            this.use_num = use_num;
        }

        public String getKg_num() {
            return kg_num;
        }

        public void setKg_num(String kg_num) {
            this.kg_num = kg_num;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
