/*
 * Holds two public String fields, speName and boxId, which are filled directly after construction.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class BoxSelectEvent {
    public String speName;
    public String boxId;

    public BoxSelectEvent() {
    }
}
