/*
 * Manages product units: it lists them, opens create or edit screens, deletes after confirmation,
 * and launches sorting. A single initData call fills the adapter. It runs at start, after each
 * deletion, and whenever a UnitDataEvent arrives. Creation and editing both open
 * CreateUnitActivity, and the "type" extra selects the mode. EventBus registration in onCreate
 * pairs with unregistration in onDestroy.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityUnitManageBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductUnit;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class UnitManageActivity extends BaseActivity {

    private ActivityUnitManageBinding binding;
    private UnitAdapter unitAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnitManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("单位管理");

        // initRv must create the adapter before initData, whose callback writes into it.
        initRv();
        initData();
        initClick();
        // Registration comes last, so a UnitDataEvent posted while onCreate is still running would
        // not be received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRv() {
        unitAdapter = new UnitAdapter(R.layout.item_unit);
        binding.rvUnit.setAdapter(unitAdapter);
        unitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

                // The unit is read from the adapter's current data at the tapped position. Its
                // fields are copied into extras so the editor starts pre-filled.
                ProductUnit.ListDTO listDTO = unitAdapter.getData().get(position);
                Intent intent = new Intent(UnitManageActivity.this, CreateUnitActivity.class);
                String id = listDTO.getId();
                int unitType = listDTO.getUnit_type();
                String unitName = listDTO.getUnit_name();
                String kgNum = listDTO.getKg_num();
                // "EditUnit" selects edit mode; creation uses "createUnit" below.
                intent.putExtra("type", "EditUnit");
                intent.putExtra("id", id);
                // unit_type goes in as an int. The other extras are strings.
                intent.putExtra("unit_type", unitType);
                intent.putExtra("unit_name", unitName);
                intent.putExtra("kg_num", kgNum);
                startActivity(intent);
            }
        });

        unitAdapter.setOnDeleteListener(new UnitAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(ProductUnit.ListDTO productInfoList) {
                // Deletion waits for the dialog's confirm callback, so cancelling sends nothing.
                CommonDialog commonDialog = new CommonDialog(UnitManageActivity.this);
                commonDialog.setMessage("确定删除");
                commonDialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        String id = productInfoList.getId();

                        RxUtils.applySchedulers(ServiceManager.getApi().UnitDelelte(id))
                                .subscribe(new RxObserver<String>(true) {
                                    @Override
                                    public void onSuccess(String response) {
                                        // Any successful response reloads the whole list from the
                                        // server; the reply body is not inspected.
                                        initData();
                                    }
                                });
                    }
                });
                commonDialog.show();

            }
        });
    }

    private void initData() {
        RxUtils.applySchedulers(ServiceManager.getApi().getProductUnit())
                .subscribe(new RxObserver<ProductUnit>() {
                    @Override
                    public void onSuccess(ProductUnit response) {
                        // Guards the callback in case it runs before the adapter exists.
                        if (unitAdapter != null) {
                            // setList replaces the current rows with the response list.
                            unitAdapter.setList(response.getList());
                        }
                    }
                });
    }

    private void initClick() {
        binding.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //排序
                Intent intent = new Intent(UnitManageActivity.this, ClassifySortActivity.class);
                intent.putExtra("type","UnitSort");
                // The cast succeeds only if the adapter's runtime list is serializable. The sort
                // screen gets a serialized copy.
                intent.putExtra("data", (Serializable) unitAdapter.getData());
                startActivity(intent);

            }
        });
        binding.btnFeedCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnitManageActivity.this, CreateUnitActivity.class);
                intent.putExtra("type", "createUnit");
                startActivity(intent);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnitDataEvent(UnitDataEvent event) {
        initData();
    }
}
