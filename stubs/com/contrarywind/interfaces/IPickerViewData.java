// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview / com.contrarywind): a picker option that says its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
