/*
 * Exposes the nickname EditText of a screen, as SectionConnectSuccess does for its nickname field.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

import android.widget.EditText;

public interface NicknameInputProvider {
    /**
     * 获取输入昵称控件
     * @return input setNickname
     */
    EditText getInputSetNickname();
}
