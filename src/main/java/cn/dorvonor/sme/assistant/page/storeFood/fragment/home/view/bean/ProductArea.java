package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

/**
 * A making area (kitchen printer area) a dish can be assigned to.
 */
public class ProductArea implements IPickerViewData, Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The picker shows the name. */
    @Override
    public String getPickerViewText() {
        return name == null ? "" : name;
    }
}
