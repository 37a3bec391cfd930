/*
 * A plain holder for a list of combo package groups: the list is null until set and is stored and
 * returned as given.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;

import java.util.List;

public class MatchComboEvent {
    private List<ComboInfoResp.PackAgeBean> matchComboGroupList;

    public List<ComboInfoResp.PackAgeBean> getMatchComboGroupList() {
        return matchComboGroupList;
    }

    public void setMatchComboGroupList(List<ComboInfoResp.PackAgeBean> matchComboGroupList) {
        this.matchComboGroupList = matchComboGroupList;
    }
}
