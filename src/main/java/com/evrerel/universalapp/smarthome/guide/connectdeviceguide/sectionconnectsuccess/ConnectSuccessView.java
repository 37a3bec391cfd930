package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.widget.EditText;

/**
 * 配合不同的SuccessUiBuilder使用的View规范
 *
 */
public interface ConnectSuccessView {

    /**
     * @return 获得昵称的输入框
     */
    EditText getInputSetNickname();

}
