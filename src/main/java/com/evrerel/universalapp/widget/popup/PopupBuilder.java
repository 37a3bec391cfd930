package com.evrerel.universalapp.widget.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * The SDK's popup builder: the options of a popup (shadow, anchor view), handed to the popup to show.
 */
public class PopupBuilder {
    private final XPopup.Builder builder;

    public PopupBuilder(Context context) {
        builder = new XPopup.Builder(context);
    }

    public PopupBuilder hasShadowBg(boolean value) {
        builder.hasShadowBg(value);
        return this;
    }

    public PopupBuilder atView(View view) {
        builder.atView(view);
        return this;
    }

    /** The stand-in popup takes no focus of its own either way. */
    public PopupBuilder isRequestFocus(boolean value) {
        return this;
    }

    public BasePopupView asCustom(BasePopupView popupView) {
        return builder.asCustom(popupView);
    }
}
