/*
 * Describes a product's success page: a top image, visibility flags for five widgets, text
 * resources for all but the nickname input, and listeners for the check and add-more buttons.
 */
package com.evrerel.universalapp.smarthome.guide.connectdeviceguide.sectionconnectsuccess;

import android.view.View;

/**
 * 对应类似不同产品有统一的表现形式接口
 *
 */
public interface SuccessUiBuilder {

    int getImageRes();

    boolean isTipVisible();
    int getDefaultNameTextRes();

    boolean isDescriptionVisible();
    int getNameTipsTextRes();

    boolean isNicknameVisible();
    int getCheckTextRes();

    boolean isCheckVisible();
    View.OnClickListener getCheckListener();

    boolean isAddMoreVisible();
    int getAddMoreTextRes();
    View.OnClickListener getAddMoreListener();

}
