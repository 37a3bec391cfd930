/*
 * Contract for screens that can show and hide a loading indicator.
 */
package cn.dorvonor.sme.assistant.page.storeFood.base;

public interface BaseView {

    void hideLoading();

    void showLoading();
}
