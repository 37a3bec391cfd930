/*
 * Lets the user mark items in a combo group as required or default, within a per-group limit. The
 * item list and the limit arrive as intent extras. On each radio change the limit is checked
 * first. The tapped item's flags change only if the check passes. The two flags are kept
 * exclusive, and edits go directly into the beans held in multiSpuBeans.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RadioButton;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityRequiredSettingBinding;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.SettingRequiredAdapter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SettingRequiredActivity extends BaseActivity {
    private ActivityRequiredSettingBinding binding;
    private SettingRequiredAdapter settingRequiredAdapter;
    /**
     * Kept as the raw string from the intent and parsed on every tap. A null or non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String limitNum;
    /**
     * This list is shared by the adapter and the check listener, so a flag change here is what the
     * limit count sees on the next tap.
     */
    private ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> multiSpuBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRequiredSettingBinding.inflate(getLayoutInflater());
        /*解决遮挡输入框问题*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(binding.getRoot());
        initToolbar("设置必选和默认");
        initRv();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        limitNum = intent.getStringExtra("limitNum");
        // Unchecked cast of the serialized extra. It is shown only when present.
        multiSpuBeans = (ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean>) intent.getSerializableExtra("data");
        if (multiSpuBeans!=null){
            settingRequiredAdapter.setList(multiSpuBeans);
        }

    }

    private void initRv() {
        settingRequiredAdapter = new SettingRequiredAdapter();
        binding.rvRecyclerView.setAdapter(settingRequiredAdapter);
        // The listener reads limitNum and multiSpuBeans. initData fills both after this runs, but
        // before any tap can arrive.
        settingRequiredAdapter.setOnGroupCheckListener(new SettingRequiredAdapter.OnGroupCheckListener() {
            @Override
            public void onCheck(int groupPosition, int checkedId, RadioButton radioChoose, RadioButton radioDefault) {

                // A limit of 0 or less refuses every tap and returns before any flag changes.
                // Unlike the limit-reached branch, it leaves the radio buttons as they are.
                if (Integer.parseInt(limitNum) <= 0) {
                    ToastUtil.showShort("数量超过了本组可选限制");
                    return;
                } else {
                    // Items count toward the limit when either flag is set, so a required item and
                    // a default item each use one slot.
                    List<ComboInfoResp.PackAgeBean.MultiSpuBean> collect = multiSpuBeans.stream().filter(bean -> bean.getIs_choose() || bean.getIs_default()).collect(Collectors.toList());
                    // When the limit is reached and the tapped item is not yet flagged, the tapped
                    // radios are unchecked and the item keeps its flags. For example, with limitNum
                    // "2" and two items flagged, a third tap is refused.
                    ComboInfoResp.PackAgeBean.MultiSpuBean tapped = multiSpuBeans.get(groupPosition);
                    if (collect.size() >= Integer.parseInt(limitNum) && !(tapped.getIs_choose() || tapped.getIs_default())) {
                        if (radioChoose.isChecked()) {
                            radioChoose.setChecked(false);
                        }
                        if (radioDefault.isChecked()) {
                            radioDefault.setChecked(false);
                        }
                        ToastUtil.showShort("数量超过了本组可选限制");
                        return;
                    }
                }
                // An item that is already flagged may switch between required and default even at
                // the limit, because it already occupies a slot.
                ComboInfoResp.PackAgeBean.MultiSpuBean multiSpuBean = multiSpuBeans.get(groupPosition);
                // Setting one flag clears the other, so an item never counts twice. Any other
                // checkedId leaves both flags unchanged.
                if (checkedId == R.id.radio_default) {
                    multiSpuBean.setIs_choose(false);
                    multiSpuBean.setIs_default(true);
                } else if (checkedId == R.id.radio_require) {
                    multiSpuBean.setIs_choose(true);
                    multiSpuBean.setIs_default(false);
                }

            }
        });
    }
}
