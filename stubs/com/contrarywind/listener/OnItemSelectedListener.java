// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview / com.contrarywind): told when a wheel comes to rest on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
