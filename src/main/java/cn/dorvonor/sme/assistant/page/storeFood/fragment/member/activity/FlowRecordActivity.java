/*
 * Inflates the flow-record layout, sets it as the content view and titles the toolbar; no data is
 * loaded or bound.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityRecordFlowBinding;

public class FlowRecordActivity extends BaseActivity {
    private ActivityRecordFlowBinding recordFlowBinding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordFlowBinding = ActivityRecordFlowBinding.inflate(getLayoutInflater());
        setContentView(recordFlowBinding.getRoot());
        // Called after setContentView, the same order the other activities here use before
        // touching their toolbar.
        initToolbar("流水详情");
    }
}
