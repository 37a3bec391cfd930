/*
 * Lists boxes fetched from the service in a BoxAdapter and lets the user open, create, sort or
 * delete them. onCreate inflates the layout, builds the adapter, starts the first fetch and wires
 * the buttons, then registers with EventBus; onDestroy unregisters. Row taps open
 * CreateBoxActivity in "editBox" mode with the row's id, the create button opens it in "createBox"
 * mode, and the sort button hands the current rows to ClassifySortActivity. Deletes go through a
 * confirmation dialog, and a successful delete or a posted BoxDataEvent refetches the whole list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityManageBoxBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class BoxManageActivity extends BaseActivity {

    private ActivityManageBoxBinding binding;
    private BoxAdapter boxAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageBoxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("餐盒管理");
        // Runs before initData so the adapter exists when the reply arrives; the null check in
        // onSuccess guards the reverse case.
        initRv();
        initData();
        initClick();
        EventBus.getDefault().register(this);
    }

    private void initClick() {
        binding.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoxManageActivity.this, ClassifySortActivity.class);
                intent.putExtra("type", "BoxSort");
                // The cast requires getData() to be an ArrayList whose elements are Parcelable at
                // run time; otherwise it throws ClassCastException.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) boxAdapter.getData());
                startActivity(intent);
            }
        });
        binding.btnFeedCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoxManageActivity.this, CreateBoxActivity.class);
                // CreateBoxActivity is opened with the same "type" key from two places:
                // "createBox" here with no id, and "editBox" from a row tap with the row's id.
                intent.putExtra("type", "createBox");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        RxUtils.schedule(ServiceManager.getInstance().getBoxList())
                .subscribe(new RxObserver<BoxManageResp>(true) {
                    @Override
                    public void onSuccess(BoxManageResp response) {
                        if (boxAdapter != null) {
                            // Replaces the adapter's whole list with this response rather than
                            // merging, so each refetch shows only what the reply holds.
                            boxAdapter.setList(response.getList());
                        }
                    }
                });
    }

    private void initRv() {
        boxAdapter = new BoxAdapter(R.layout.item_box);
        binding.rvBox.setAdapter(boxAdapter);
        boxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                Intent intent = new Intent(BoxManageActivity.this, CreateBoxActivity.class);
                intent.putExtra("type", "editBox");
                // Looks the item up by position in the adapter's current list, so it names the row
                // as shown at tap time.
                intent.putExtra("id", boxAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        boxAdapter.setOnDeleteListener(new BoxAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(BoxManageResp.BoxInfo item) {

                CommonDialog commonDialog = new CommonDialog(BoxManageActivity.this);
                commonDialog.setTitle("确定删除");
                commonDialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        // Reads the id only when the user confirms, from the item captured when
                        // the delete icon was tapped.
                        String id = item.getId();
                        RxUtils.schedule(ServiceManager.getInstance().deleBox(id))
                                .subscribe(new RxObserver<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // Refetches rather than removing the row locally, so the
                                        // list matches the next getBoxList reply.
                                        initData();
                                    }
                                });
                    }
                });
                commonDialog.show();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering BoxDataEvent to, and keeping a reference
        // to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    // Reloads the box list when another screen reports a change.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxDataEvent(BoxDataEvent boxDataEvent) {
        initData();
    }
}
