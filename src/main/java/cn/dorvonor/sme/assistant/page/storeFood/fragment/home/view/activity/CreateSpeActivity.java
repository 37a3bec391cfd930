/*
 * Lets the user create a new spec or edit an existing one, with a list of linked dishes and their
 * prices. onCreate reads the isEdit extra set by open(). For "edit" it fills and locks the name
 * field and loads the linked dishes through requestUnionList; otherwise the screen starts empty.
 * The relate button opens SelectDishActivity with the ids already listed, and the chosen dishes
 * come back as a SelectDishEventData on the EventBus, which onSelectDishEventData turns into the
 * adapter's new list. Save checks the name and prices, sends the list to the edit or add endpoint,
 * then closes and posts a SpecDataEvent.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.SpecEditBean;
import cn.dorvonor.sme.assistant.databinding.ActivitySpeCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.ViewExtentionKt;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter's data is the one list of linked dishes: selection, deletion and save all read it or
 * replace it.
 */
public class CreateSpeActivity extends BaseActivity {

    private ActivitySpeCreateBinding binding;
    private EditLinkDishAdapter mAdapter;
    /**
     * Spec id from the intent. It is read only in edit mode and is sent with the edit save only
     * when non-empty.
     */
    private String id;
    /**
     * Mode from the intent. The value "edit", in any letter case, picks edit mode both in onCreate
     * and on save.
     */
    private String isEdit;

    /**
     * Loads the dishes already linked to spec id and replaces the adapter contents with the
     * response's res list.
     */
    private void requestUnionList(String id) {
        RxUtils.applySchedulers(ServiceManager.getApi().getUnionList(id)).subscribe(new RxObserver<SpecEditBean>() {
            @Override
            public void onSuccess(SpecEditBean data) {
                mAdapter.setNewInstance(data.res);
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    public void click(View v) {
        if (v == null || ViewExtentionKt.canClick(v)) {
            switch (v.getId()) {
                case R.id.btn_relate_dish:
                    // Collects the spu_id of every listed dish so the selection screen receives
                    // what is already linked, with the count passed alongside.
                    ArrayList<Integer> select_data = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        SpecEditBean.ResBean rbean = mAdapter.getData().get(i);
                        select_data.add(rbean.spu_id);
                    }
                    SelectDishActivity.open(CreateSpeActivity.this, select_data, select_data.size(), "1");
                    break;
                case R.id.btn_save:
                    String specName = binding.etSpecName.getText().toString();
                    if (TextUtils.isEmpty(specName)) {
                        ToastUtil.showShort("规格名称不能为空");
                        return;
                    }
                    // A save is blocked if any linked dish has an empty price; with no dishes
                    // linked this check passes.
                    boolean anyMatch = mAdapter.getData().stream().anyMatch(resBean -> {
                        return StringUtils.isEmpty(resBean.price);
                    });
                    if (anyMatch) {
                        ToastUtil.showShort("价格不能为空");
                        return;
                    }
                    if (isEdit.equalsIgnoreCase("edit")) {
                        SpecRequestSaveParams params = new SpecRequestSaveParams();
                        params.setSpec_name(specName);
                        // In edit mode a missing or empty list is sent as an empty list instead of
                        // being left unset.
                        if (StringUtils.isNotEmpty(mAdapter) && StringUtils.isNotEmpty(mAdapter.getData())) {
                            params.setUnion_data(mAdapter.getData());
                        } else {
                            params.setUnion_data(new ArrayList<>());
                        }
                        if (StringUtils.isNotEmpty(id)) {
                            params.setId(id);
                        }
                        RxUtils.applySchedulers(ServiceManager.getApi().getUnionSave(params)).subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String t) {
                                // The event carries no data, so receivers only learn that spec
                                // data changed.
                                finish();
                                SpecDataEvent event = new SpecDataEvent();
                                EventBus.getDefault().post(event);
                            }
                        });
                    } else {
                        SpecRequestParams params = new SpecRequestParams();
                        params.setSpec_name(specName);
                        params.setUnion_data(mAdapter.getData());
                        RxUtils.applySchedulers(ServiceManager.getApi().addSpec(params)).subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String t) {
                                finish();
                                SpecDataEvent event = new SpecDataEvent();
                                EventBus.getDefault().post(event);
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpeCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pairs with unregister in onDestroy, so selection events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        isEdit = getIntent().getStringExtra("isEdit");
        if (isEdit.equalsIgnoreCase("edit")) {
            id = getIntent().getStringExtra("id");
            String spec_name = getIntent().getStringExtra("spec_name");
            binding.etSpecName.setText(spec_name);
            binding.etSpecName.setEnabled(false);
            initToolbar("编辑规格");
            requestUnionList(id);
        } else {
            initToolbar("新建规格");
        }
        mAdapter = new EditLinkDishAdapter();
        binding.mRecyclerView.setAdapter(mAdapter);

        initClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the list from the selection. Each selected dish becomes a ResBean keyed by its id.
     * If a dish with the same spu_id is already listed, its name and price are kept, so edits are
     * not lost. Listed dishes that are missing from the selection are dropped. Example: the list
     * holds spu 7 with its price edited to 12, and the selection returns 7 and 9; the result is 7
     * at 12 and 9 at the price from the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDishEventData(SelectDishEventData event) {
        ArrayList<SelectDishResp.ListBean> list = event.list;
        ArrayList<SpecEditBean.ResBean> linked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SelectDishResp.ListBean listBean = list.get(i);
            SpecEditBean.ResBean resBean = new SpecEditBean.ResBean();
            resBean.productName = listBean.productName;
            resBean.price = listBean.price;
            resBean.id = listBean.id;
            resBean.spu_id = listBean.id;
            resBean.member_Price = "3";
            resBean.productCategoryId = listBean.productCategoryId;
            resBean.productSku = listBean.productSku;
            for (int k = 0; k < mAdapter.getData().size(); k++) {
                SpecEditBean.ResBean resBean_edit = mAdapter.getData().get(k);
                if (resBean_edit.spu_id == listBean.id) {
                    resBean.productName = resBean_edit.productName;
                    resBean.price = resBean_edit.price;
                    resBean.spu_id = resBean_edit.spu_id;
                    resBean.member_Price = "0";
                    resBean.productCategoryId = listBean.productCategoryId;
                    resBean.id = listBean.id;
                    break;
                }
            }
            linked.add(resBean);
        }
        mAdapter.setNewInstance(linked);
    }

    /**
     * Deleting a row asks for confirmation in a CommonDialog. The bean is removed from the adapter
     * only after the user confirms.
     */
    private void initClick() {
        mAdapter.setOnDeleteListener((bean, position) -> {
            CommonDialog commonDialog = new CommonDialog(CreateSpeActivity.this);
            commonDialog.setContent("确定删除");
            commonDialog.setOnClickSureListener(() -> {
                mAdapter.remove(bean);
                mAdapter.notifyDataSetChanged();
            });
            commonDialog.show();
        });
    }

    /**
     * Starts this screen. Pass "edit" as isEdit together with the spec id and name to edit an
     * existing spec; in any other mode id and spec_name are not read. isEdit must not be null,
     * since onCreate calls equalsIgnoreCase on it.
     */
    public static void open(Context context, String isEdit, String id, String spec_name) {
        context.startActivity(new Intent(context, CreateSpeActivity.class).putExtra("isEdit", isEdit).putExtra("id", id).putExtra("spec_name", spec_name));
    }
}
