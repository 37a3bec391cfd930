/*
 * Carries no data; posting one makes BoxManageActivity reload its box list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class BoxDataEvent {
    public BoxDataEvent() {
    }
}
