// Stand-in for Android-PickerView 4.1.9 (com.bigkoo.pickerview / com.contrarywind): handed the inflated custom layout of a picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
