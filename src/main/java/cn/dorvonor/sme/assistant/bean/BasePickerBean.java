package cn.dorvonor.sme.assistant.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * One choice of an options picker: its id and the name the picker shows.
 */
public class BasePickerBean implements IPickerViewData, Serializable {
    private int id;
    private String name;

    public BasePickerBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
