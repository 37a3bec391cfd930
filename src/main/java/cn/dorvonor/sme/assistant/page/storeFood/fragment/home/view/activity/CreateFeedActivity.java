package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityFeedCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.AddFeedingResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a feeding (add-on) in a feed group, or edits one ("action" "edit" with its "id"). A new
 * feeding is announced with the AddFeedingResp the server answers, an edited one with an
 * EditFeedEvent and a deleted one with a DelFeedEvent, so the group screen updates its list.
 */
public class CreateFeedActivity extends BaseActivity {
    private ActivityFeedCreateBinding binding;
    private String feedingId;
    private String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        boolean edit = "edit".equals(getIntent().getStringExtra("action"));
        feedingId = edit ? getIntent().getStringExtra("id") : null;
        groupId = getIntent().getStringExtra("group_id");
        initToolbar(edit ? "编辑加料" : "新建加料");
        binding.tvGroupName.setText(getIntent().getStringExtra("groupName"));
        binding.tvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
        binding.tvDelete.setOnClickListener(v -> delete());
        binding.btnSave.setOnClickListener(v -> save());
        if (edit) {
            loadFeeding();
        }
    }

    private void loadFeeding() {
        RxUtils.applySchedulers(ServiceManager.getService().getFeedingInfo(feedingId))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<FeedingInfoResp>(true) {
                    @Override
                    public void onSuccess(FeedingInfoResp info) {
                        groupId = info.group_id;
                        binding.etName.setText(info.feeding_name);
                        binding.etPrice.setText(info.price);
                        binding.etCost.setText(info.cost_price);
                        if (!TextUtils.isEmpty(info.group_name)) {
                            binding.tvGroupName.setText(info.group_name);
                        }
                    }
                });
    }

    private void save() {
        String name = binding.etName.getText().toString().trim();
        String price = binding.etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort("请输入加料名称");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showShort("请输入加料价格");
            return;
        }
        AddFeedingRequest request = new AddFeedingRequest();
        request.setName(name);
        request.setPrice(price);
        request.setCost_price(binding.etCost.getText().toString().trim());
        request.setGroup_id(groupId);
        if (feedingId == null) {
            RxUtils.applySchedulers(ServiceManager.getService().addFeeding(request))
                    .compose(bindToLifecycle())
                    .subscribe(new RxObserver<AddFeedingResp>(true) {
                        @Override
                        public void onSuccess(AddFeedingResp resp) {
                            EventBus.getDefault().post(resp);
                            finish();
                        }
                    });
        } else {
            request.setId(feedingId);
            RxUtils.applySchedulers(ServiceManager.getService().editFeeding(request))
                    .compose(bindToLifecycle())
                    .subscribe(new RxObserver<String>(true) {
                        @Override
                        public void onSuccess(String message) {
                            EventBus.getDefault().post(new EditFeedEvent(feedingId));
                            finish();
                        }
                    });
        }
    }

    private void delete() {
        RxUtils.applySchedulers(ServiceManager.getService().deleFeeding(feedingId))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String message) {
                        EventBus.getDefault().post(new DelFeedEvent(feedingId));
                        finish();
                    }
                });
    }
}
