/*
 * Carries the list of spec rows that MultiSpecActivity posts on EventBus when saving.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import java.util.List;

public class MultiSpeEvent {

    private List<MultiSpecBean> multiSpecBeanList;

    public List<MultiSpecBean> getMultiSpecBeanList() {
        return multiSpecBeanList;
    }

    /**
     * Stores the reference as given, without copying the list.
     */
    public void setMultiSpecBeanList(List<MultiSpecBean> multiSpecBeanList) {
        this.multiSpecBeanList = multiSpecBeanList;
    }
}
