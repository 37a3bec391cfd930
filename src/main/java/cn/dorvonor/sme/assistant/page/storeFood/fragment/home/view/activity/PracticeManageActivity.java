/*
 * Shows the store's practice groups and keeps them in step with the server. The list adapter is
 * built in onCreate, and the data is fetched on every onResume, so coming back from the create or
 * sort screens shows fresh data. The add button opens the create screen with type "create". The
 * sort button hands the adapter's current groups to the shared sort screen. Deleting a group asks
 * for confirmation, calls the delete API with the group's id and then reloads.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityManagePracticeBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;

import java.util.ArrayList;

public class PracticeManageActivity extends BaseActivity {

    private ActivityManagePracticeBinding binding;
    private PracticeAdapter practiceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManagePracticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("做法管理");
        initRv();
        initClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initClick() {
        binding.btnAddSpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PracticeManageActivity.this, CreatePracticeGroupActivity.class);
                intent.putExtra("type", "create");
                startActivity(intent);
            }
        });

        binding.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<PracticeManageResp.ListBean> list = (ArrayList<PracticeManageResp.ListBean>) practiceAdapter.getData();
                ClassifySortActivity.open1(PracticeManageActivity.this, "PracticeSort", list);
            }
        });
    }

    private void initData() {
        RxUtils.applySchedulers(ServiceManager.getApiService().getPracticeList())
                .subscribe(new RxObserver<PracticeManageResp>(true) {
                    @Override
                    public void onSuccess(PracticeManageResp dataBean) {
                        ArrayList<PracticeManageResp.ListBean> list = dataBean.list;
                        // onCreate creates the adapter before onResume can start a request, so
                        // this check only matters if a reply arrives with no adapter set.
                        if (practiceAdapter != null) {
                            // setList replaces all rows with the list from the reply.
                            practiceAdapter.setList(list);
                        }
                    }
                });
    }

    private void initRv() {
        practiceAdapter = new PracticeAdapter(R.layout.item_practice_manage);
        binding.rvPractice.setAdapter(practiceAdapter);
        practiceAdapter.setOnDeleteListener(new PracticeAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(PracticeManageResp.ListBean feedInfo) {
                CommonDialog commonDialog = new CommonDialog(PracticeManageActivity.this);
                commonDialog.setContent("确定删除");
                commonDialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        String id = feedInfo.id;
                        RxUtils.applySchedulers(ServiceManager.getApiService().deletePractice(id)).subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String dataBean) {
                                // After the server confirms the delete, the whole list is fetched
                                // again instead of dropping the row locally, so the screen shows
                                // the server's content and order.
                                initData();
                            }
                        });
                    }
                });
                commonDialog.show();
            }
        });
    }
}
