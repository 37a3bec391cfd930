/*
 * Turns the entries of a JSON object into name/value pairs for a picker, which displays the name.
 * formJson builds one TypeBean per key and never returns null; other code fills the pairs through
 * the setters.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TypeBean implements IPickerViewData {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // The picker text is the name rather than the value, so the user sees the JSON value while
        // the code keeps the key.
        return getName();
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * One entry per key: the key becomes the value, the string mapped to it the name.
     */
    @NonNull
    public static List<TypeBean> formJson(JSONObject typeJson) {
        // A null object gives a new, empty, mutable list, so callers never need a null check.
        if (typeJson == null) {
            return new ArrayList<>();
        }
        Set<String> keys = typeJson.keySet();
        // The list is presized to the key count, and its order follows keySet() iteration. For
        // example, {"1":"Dine in"} yields one bean with name "Dine in" and value "1".
        List<TypeBean> typeList = new ArrayList<>(keys.size());
        for (String key : keys) {
            TypeBean tb = new TypeBean();
            tb.setName(typeJson.getString(key));
            tb.setValue(key);
            typeList.add(tb);
        }
        return typeList;
    }
}
