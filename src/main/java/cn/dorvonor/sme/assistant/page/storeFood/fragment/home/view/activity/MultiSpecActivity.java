/*
 * Edits a list of spec rows, each a MultiSpecBean shown by MultiSpecAdapter. The rows come from
 * the "data" extra, or start as one default row. Tapping a row's name or box control stores that
 * row in mMultiSpecBean and opens a picker screen; a SpecSelectEvent or BoxSelectEvent then writes
 * the choice into the stored row. Save checks every row and, if all pass, posts the rows in a
 * MultiSpeEvent and closes the screen.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySpecMultiBinding;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.android.arouter.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiSpecActivity extends BaseActivity {


    private ActivitySpecMultiBinding binding;
    private MultiSpecAdapter multiSpecAdapter;

    /**
     * The row a picker was last opened for. It is null until the first name or box tap and is
     * replaced on each tap, so a result always applies to the most recently tapped row.
     */
    private MultiSpecBean mMultiSpecBean;

    private void initClick() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_saveAndAdd:
                        int size = multiSpecAdapter.getData().size();
                        MultiSpecBean multiSpecBean = new MultiSpecBean();
                        // The name comes from the row count: with two rows, the new one is "规格3".
                        // onBoxSelectEvent finds the row by the object itself, not by this name.
                        multiSpecBean.speNum = "规格" + (++size);
                        // New rows get the same stock defaults as the initial row built in
                        // initData.
                        multiSpecBean.minStock = "1000";
                        multiSpecBean.maxStock = "1000";
                        multiSpecAdapter.addData(multiSpecBean);
                        break;
                }
            }
        };

        binding.btnSaveAndAdd.setOnClickListener(listener);
    }

    private void initData() {
        ArrayList<MultiSpecBean> dataList = getIntent().getParcelableArrayListExtra("data");
        multiSpecAdapter = new MultiSpecAdapter(R.layout.item_spec_multi);
        // If the extra is absent, or empty as StringUtils.isEmpty judges it, a single default row
        // named "规格1" is shown instead.
        if (StringUtils.isEmpty(dataList)) {
            MultiSpecBean multiSpecBean = new MultiSpecBean();
            multiSpecBean.speNum = "规格1";
            multiSpecBean.minStock = "1000";
            multiSpecBean.maxStock = "1000";
            multiSpecAdapter.addData(multiSpecBean);
        } else {
            multiSpecAdapter.setList(dataList);
        }
        binding.rvSpe.setAdapter(multiSpecAdapter);
    }

    private void initUI() {
        // initUI uses the adapter created in initData, which is why onCreate calls initData first.
        multiSpecAdapter.setSpecNameListener(new MultiSpecAdapter.SpecNameListener() {
            @Override
            public void specName(MultiSpecBean multiSpecBean) {
                mMultiSpecBean = multiSpecBean;
                Intent intent = new Intent(MultiSpecActivity.this, SelectSpeListActivity.class);
                intent.putExtra("speName", multiSpecBean.spec_string);
                startActivity(intent);
            }
        });

        multiSpecAdapter.setOnSelectBoxListener(new MultiSpecAdapter.OnSelectBoxListener() {
            @Override
            public void selectBox(MultiSpecBean multiSpecBean) {
                mMultiSpecBean = multiSpecBean;
                Intent intent = new Intent(MultiSpecActivity.this, BoxSettingActivity.class);
                // An unset box id is sent as an empty string.
                intent.putExtra("boxId", TextUtils.isEmpty(multiSpecBean.box_id) ? "" : multiSpecBean.box_id);
                startActivity(intent);
            }
        });

        multiSpecAdapter.setOnDeleteListener(new MultiSpecAdapter.OnDeleteListener() {
            @Override
            public void specDelete(MultiSpecBean multiSpecBean) {
                // The row is removed by object, not by position.
                multiSpecAdapter.remove(multiSpecBean);
            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and stop at the first failure with a toast. For
                // each row they check a repeated spec name, then a box that is switched on with no
                // box name. After that they check for any row with no spec, then any row with no
                // price.
                List<MultiSpecBean> data = multiSpecAdapter.getData();
                List<String> speList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    MultiSpecBean multiSpecBean = data.get(i);
                    // The duplicate check comes first, so two rows that both have no spec yet
                    // (both null) show the same-spec toast, not the choose-spec one.
                    if (speList.contains(multiSpecBean.spec_string)) {
                        ToastUtil.showShort("不能选择相同规格");
                        return;
                    }
                    speList.add(multiSpecBean.spec_string);
                    if (multiSpecBean.isSwitchBox && TextUtils.isEmpty(multiSpecBean.boxName)) {
                        ToastUtil.showShort("请选择餐盒");
                        return;
                    }
                }
                if (data.stream().anyMatch(multiSpecBean -> StringUtils.isEmpty(multiSpecBean.spec_string))) {
                    ToastUtil.showShort("请选择规格");
                    return;
                }

                if (data.stream().anyMatch(multiSpecBean -> StringUtils.isEmpty(multiSpecBean.price))) {
                    ToastUtil.showShort("请输入价格");
                    return;
                }
                // The event carries the list returned by getData, the same list that was just
                // checked.
                List<MultiSpecBean> data1 = multiSpecAdapter.getData();
                MultiSpeEvent multiSpeEvent = new MultiSpeEvent();
                multiSpeEvent.setMultiSpecBeanList(data1);
                EventBus.getDefault().post(multiSpeEvent);
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivitySpecMultiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("多规格设置");
        initData();
        initUI();
        initClick();
        // Registration comes last, after the adapter and its rows exist, since both subscribers
        // touch them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecSelectEvent(SpecSelectEvent speSelectEvent) {
        // Ignores the result if no row has been tapped yet. The whole list is redrawn because the
        // row's position is not looked up here.
        if (mMultiSpecBean != null && multiSpecAdapter != null) {
            mMultiSpecBean.spec_string = speSelectEvent.speName;
            mMultiSpecBean.specId = speSelectEvent.id;
            multiSpecAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxSelectEvent(BoxSelectEvent boxSelectEvent) {
        // Writes the chosen box into the remembered row, then redraws only that same row object.
        mMultiSpecBean.boxName = boxSelectEvent.speName;
        mMultiSpecBean.box_id = boxSelectEvent.boxId;

        for (int i = 0; i < multiSpecAdapter.getData().size(); i++) {
            if (multiSpecAdapter.getData().get(i) == mMultiSpecBean) {
                multiSpecAdapter.getData().set(i, mMultiSpecBean);
                multiSpecAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
