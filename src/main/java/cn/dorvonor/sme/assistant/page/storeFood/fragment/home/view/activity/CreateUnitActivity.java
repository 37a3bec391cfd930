/*
 * Creates or edits a unit of either type, count or weighing, together with the dishes linked to
 * it. onCreate builds the list, then initData reads the intent: for "EditUnit" it fills the name,
 * type and conversion and loads the linked dishes. After that the click handlers are wired. Dishes
 * are chosen in SelectDishActivity and come back as a SelectDishEventData, and the type can't be
 * switched while any dish is linked. Save checks the form, joins the dish ids into a comma list,
 * calls the edit or add endpoint, posts UnitDataEvent and finishes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityUnitCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.UnionListResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.utils.MoneyInputFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateUnitActivity extends BaseActivity {

    private ActivityUnitCreateBinding binding;
    private EditUnitAdapter editUnitAdapter;
    /**
     * Label of the chosen type, compared with the radio texts. "称重单位" is saved as unit_type "2";
     * any other value is saved as "1".
     */
    private String unitType;
    /**
     * Mode from the intent. "EditUnit" selects edit behaviour for loading, saving and deleting.
     */
    private String type;
    private String id;
    /**
     * Type code from the intent, 0 when absent. A value of 2 picks the weighing layout in
     * initData, 1 the count layout, and anything else leaves the defaults.
     */
    private int unit_type;

    /**
     * While any dish is linked, the listener detaches itself, restores the checks from unitType
     * and then reattaches, so restoring the radios doesn't call back into it. With no dish linked,
     * the new choice sets unitType from the radio text and shows the conversion row only for the
     * weighing type.
     */
    public RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(editUnitAdapter.getData().size() > 0){
                binding.radioGroup.setOnCheckedChangeListener(null);
                binding.tvNumType.setChecked(unitType.equals("数量单位"));
                binding.tvWeightType.setChecked(unitType.equals("称重单位"));
                ToastUtil.showShort("当前单位已关联品后不能切换单位，请先清除掉菜品");
                binding.radioGroup.setOnCheckedChangeListener(changeListener);
                return;
            }
            switch (checkedId) {
                case R.id.tv_num_type:
                    unitType = binding.tvNumType.getText().toString();
                    binding.llUnitConvert.setVisibility(View.GONE);
                    break;
                case R.id.tv_weight_type:
                    unitType = binding.tvWeightType.getText().toString();
                    binding.llUnitConvert.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };



    private void initClick() {
        binding.btnRelateDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the ids already linked and a type code, "2" for weighing and "1"
                // otherwise, to the selection screen.
                ArrayList<Integer> select_data = new ArrayList<>();
                List<UnionListResp.UnionInfo> oldData = editUnitAdapter.getData();
                for (int i = 0; i < oldData.size(); i++) {
                    UnionListResp.UnionInfo unionInfo = oldData.get(i);
                    select_data.add(unionInfo.id);
                }
                String pub_unittype;
                if ("称重单位".equals(unitType)) {
                    pub_unittype = "2";
                } else {
                    pub_unittype = "1";
                }
                SelectDishActivity.open(CreateUnitActivity.this, select_data, select_data.size(), "5", pub_unittype);
            }
        });
        binding.etUnit.setTextColor(getResources().getColor(R.color.color_ff333333));
        // The conversion field opens a numeric keyboard that allows a decimal point.
        binding.etUnit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.radioGroup.setOnCheckedChangeListener(changeListener);


        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitRequestParams params = new UnitRequestParams();
                if (StringUtils.isEmpty(binding.etUnitName.getText().toString())) {
                    ToastUtil.showShort("请填写单位名称");
                    return;
                }
                // The conversion value is required and sent only while the conversion row is
                // visible, which is the weighing type.
                if (binding.llUnitConvert.getVisibility() == View.VISIBLE) {
                    String kg_num = binding.etUnit.getText().toString();
                    if (StringUtils.isEmpty(kg_num)) {
                        ToastUtil.showShort("请填写单位换算");
                        return;
                    }
                    params.setKg_num(kg_num);
                }
                if ("称重单位".equals(unitType)) {
                    params.setUnit_type("2");
                } else {
                    params.setUnit_type("1");
                }
                if (StringUtils.isNotEmpty(id)) {
                    params.setId(id);
                }
                params.setName(binding.etUnitName.getText().toString());
                List<UnionListResp.UnionInfo> oldData = editUnitAdapter.getData();
                // Joins the ids with commas and no trailing comma: ids 4, 8 and 15 give "4,8,15",
                // and an empty list gives an empty string.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < oldData.size(); i++) {
                    UnionListResp.UnionInfo addInfo = oldData.get(i);
                    String mId = addInfo.id + "";
                    if (oldData.size() - 1 != i) {
                        mId = mId + ",";
                    }
                    builder.append(mId);
                }
                params.setSpu_ids(builder.toString());
                if ("EditUnit".equals(type)) {
                    // Both branches send the same params and differ only in the endpoint; the id
                    // is included only when the intent supplied one.
                    RxUtils.applySchedulers(ServiceManager.getApi().editUnion(params)).subscribe(new RxObserver<String>(true) {
                        @Override
                        public void onSuccess(String s) {
                            UnitDataEvent event = new UnitDataEvent();
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                } else {
                    RxUtils.applySchedulers(ServiceManager.getApi().addUnion(params)).subscribe(new RxObserver<String>(true) {
                        @Override
                        public void onSuccess(String s) {
                            UnitDataEvent event = new UnitDataEvent();
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }

            }
        });
    }

    private void initData() {
        // Defaults to the count type. It is reset on every run, including the reload after a
        // server-side delete.
        unitType = "数量单位";

        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        unit_type = getIntent().getIntExtra("unit_type", 0);
        // Read before the branch but used only for a weighing unit in edit mode.
        String kg_num = getIntent().getStringExtra("kg_num");
        if ("EditUnit".equals(type)) {
            initToolbar("编辑单位");
            String unit_name = getIntent().getStringExtra("unit_name");
            binding.etUnitName.setText(unit_name);
            // Edit mode shows only the stored type's radio, so the type can't change. The stored
            // conversion is shown without trailing zeros: "2.500" becomes "2.5".
            if (2 == unit_type) {
                unitType = "称重单位";
                binding.tvNumType.setText("称重单位");
                binding.llUnitConvert.setVisibility(View.VISIBLE);
                binding.tvNumType.setVisibility(View.GONE);
                binding.tvWeightType.setVisibility(View.VISIBLE);
                binding.tvWeightType.setBackground(null);
                BigDecimal bigDecimal = new BigDecimal(kg_num);
                String sNum = bigDecimal.stripTrailingZeros().toPlainString();
                binding.etUnit.setText(sNum);
            } else if (1 == unit_type) {
                unitType = "数量单位";
                binding.tvNumType.setText("数量单位");
                binding.llUnitConvert.setVisibility(View.GONE);
                binding.tvNumType.setVisibility(View.VISIBLE);
                binding.tvWeightType.setVisibility(View.GONE);
                binding.tvNumType.setBackground(null);
            }
            // Loads the linked dishes and shows their count in the header. This also runs again
            // after each server-side delete, to refresh the list.
            RxUtils.applySchedulers(ServiceManager.getApi().getUninoList(id)).subscribe(new RxObserver<UnionListResp>(true) {
                @Override
                public void onSuccess(UnionListResp unionListResp) {
                    ArrayList<UnionListResp.UnionInfo> list = unionListResp.list;
                    editUnitAdapter.setList(list);
                    binding.tvRelationFood.setText(String.format("关联菜品 (%d)", list.size()));
                }
            });
        }
    }

    private void initRv() {
        editUnitAdapter = new EditUnitAdapter(R.layout.item_edit_unit);
        binding.rvRecyclerView.setAdapter(editUnitAdapter);
        // After confirmation in edit mode the dish link is deleted on the server right away, then
        // the screen reloads through initData. For a new unit the dish is only removed locally.
        editUnitAdapter.setOnDeleteListener(unionInfo -> {
            CommonDialog commonDialog = new CommonDialog(CreateUnitActivity.this);
            commonDialog.setContent("确定删除");
            commonDialog.setOnClickSureListener(() -> {
                if (!"EditUnit".equals(type)) {
                    // A copy is changed and set back, so the adapter receives a new list.
                    ArrayList<UnionListResp.UnionInfo> list = new ArrayList<>(editUnitAdapter.getData());
                    list.remove(unionInfo);
                    editUnitAdapter.setList(list);
                    binding.tvRelationFood.setText(String.format("关联菜品 (%d)", list.size()));
                    return;
                }
                String mId = unionInfo.id + "";
                RxUtils.applySchedulers(ServiceManager.getApi().delePracticeGroup(mId)).subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String s) {
                        initData();
                    }
                });
            });
            commonDialog.show();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnitCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Default title. initData replaces it in edit mode, so this call must come before
        // initData.
        initToolbar("新建单位");
        binding.etUnit.setFilters(new InputFilter[]{new MoneyInputFilter(2, 999999.99)});
        // initRv must run before initData and initClick, since both use editUnitAdapter.
        initRv();
        initData();
        initClick();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the whole linked list with the selection and keeps only the id and product name of
     * each dish. Earlier entries that weren't selected again are dropped. Nothing happens if the
     * adapter or the list is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDishEventData(SelectDishEventData event) {
        ArrayList<SelectDishResp.ListBean> listBeans = event.list;
        if (editUnitAdapter == null || listBeans == null) {
            return;
        }
        ArrayList<UnionListResp.UnionInfo> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            SelectDishResp.ListBean listBean = listBeans.get(i);
            int mid = listBean.id;
            String product_name = listBean.productName;
            UnionListResp.UnionInfo unionInfo = new UnionListResp.UnionInfo();
            unionInfo.id = mid;
            unionInfo.product_name = product_name;
            list.add(unionInfo);
        }
        editUnitAdapter.setList(list);
        binding.tvRelationFood.setText(String.format("关联菜品 (%d)", list.size()));
    }
}
