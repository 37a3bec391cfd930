/*
 * Creates or edits a practice group in a dish-side layout, starting from an optional "childInfo"
 * extra or from one blank row. The user adds rows, deletes them, opens the sort screen and opens
 * dish linking for a single row, and saving sends the rows through addPractice. New rows collect
 * in the groupList field and are pushed to the adapter with setList, while edit mode loads the
 * existing rows into the adapter with setList directly. After a successful save the screen
 * finishes and posts a newly built PracticeDataEvent on EventBus. initRv has to run before
 * initData and initClick because both use the adapter it creates.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityPracticeGroupDishCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreatePracticeGroupDishActivity extends BaseActivity {
    private ActivityPracticeGroupDishCreateBinding binding;
    private String group_id;
    private String group_name;
    /**
     * Rows added by setData collect here; setData and the delete handler both set this list on the
     * adapter again.
     */
    public List<PracticeManageResp.ListBean.ChildBean> groupList = new ArrayList<>();
    private PracticeGroupAdapter practiceGroupAdapter;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPracticeGroupDishCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ARouter.getInstance().inject(this);

        initToolbar("新建做法分组");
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

    private void initClick() {
        binding.llSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatePracticeGroupDishActivity.this, ClassifySortActivity.class);
                List<PracticeManageResp.ListBean.ChildBean> groupList = practiceGroupAdapter.getData();
                intent.putExtra("type", "PracticeGroupSort");
                // The current rows are sent cast to Serializable for the sort screen; the cast
                // only succeeds while getData returns a serializable list.
                intent.putExtra("data", (Serializable) groupList);
                startActivity(intent);
            }
        });

        binding.llRelateDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        binding.llAddPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });

        binding.etGroupName.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etGroupName, getResources().getColor(R.color.color_ffd3d3d3), "例如：辣度");

        //保存
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = binding.etGroupName.getText().toString();
                if (StringUtils.isEmpty(groupName)) {
                    ToastUtil.showShort("请先填写分组名称");
                    return;
                }
                PracticeGroupParams params = new PracticeGroupParams();
                // Editing sends the existing group id; a new group sends an empty string instead
                // of null.
                if (StringUtils.isNotEmpty(group_id)) {
                    params.setId(group_id);
                } else {
                    params.setId("");
                }
                params.setName(groupName);
                List<PracticeManageResp.ListBean.ChildBean> list = practiceGroupAdapter.getData();
                List<PracticeGroupParams.PracticeData> practiceData = new ArrayList<>();

                // The save is rejected when any row name is empty. A list with no rows is also
                // rejected.
                boolean isChecking = list.isEmpty() || list.stream().anyMatch(childBean -> StringUtils.isEmpty(childBean.name));
                if (isChecking) {
                    ToastUtil.showShort("做法名称不可为空");
                    return;
                }

                for (int i = 0; i < list.size(); i++) {
                    PracticeManageResp.ListBean.ChildBean childBean = list.get(i);
                    PracticeGroupParams.PracticeData data = new PracticeGroupParams.PracticeData();
                    // In edit mode every row id is sent as its string value, with no special case
                    // for 0.
                    if (StringUtils.isNotEmpty(group_id)) {
                        data.setId(String.valueOf(childBean.id));
                    }
                    data.setName(childBean.name);
                    // Sort is the 1-based position in the list, so the second row is sent with
                    // "2".
                    data.setSort((i + 1) + "");
                    // A missing price is sent as "0" here, not as an empty string.
                    data.setPrice(childBean.price == null ? "0" : childBean.price);
                    // union_spu is taken from the row's stored unionSpu string rather than built
                    // from linked dish objects, with null sent as "".
                    data.setUnion_spu(childBean.unionSpu == null ? "" : childBean.unionSpu);
                    data.setAdd_price_type(childBean.getAddPriceType());
                    practiceData.add(data);
                }
                params.setPractice_data(practiceData);

                RxUtils.applySchedulers(ServiceManager.getApi().addPractice(params)).subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        finish();
                        // The event is posted after finish is called, with no rows set on it.
                        PracticeDataEvent practiceGroupEvent = new PracticeDataEvent();
                        EventBus.getDefault().post(practiceGroupEvent);
                    }
                });
            }
        });
    }


    private void initData() {
        PracticeManageResp.ListBean childInfo = (PracticeManageResp.ListBean) getIntent().getSerializableExtra("childInfo");
        type = getIntent().getStringExtra("type");

        // A "childInfo" extra, as put by open, switches the screen to edit mode.
        if (childInfo != null) {
            //编辑
            group_id = childInfo.id;
            group_name = childInfo.groupName;
            binding.etGroupName.setText(group_name);
            initToolbar("编辑做法分组");

            if (practiceGroupAdapter != null) {
                ArrayList<PracticeManageResp.ListBean.ChildBean> childBeans = childInfo.child;

                if (childBeans != null) {
                    // Existing rows replace the adapter contents; they are not copied into
                    // groupList.
                    practiceGroupAdapter.setList(childBeans);
                }
            }
        } else {
            //新增
            setData();
        }

    }

    private void initRv() {
        practiceGroupAdapter = new PracticeGroupAdapter(R.layout.item_dish_group_pratice);
        binding.rvPracticeGroup.setAdapter(practiceGroupAdapter);
        practiceGroupAdapter.setOnDeleteListener(new PracticeGroupAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(PracticeManageResp.ListBean.ChildBean childBean) {
                // The row is removed from groupList, and groupList is then set on the adapter as
                // its data again.
                groupList.remove(childBean);
                practiceGroupAdapter.setList(groupList);
                practiceGroupAdapter.notifyDataSetChanged();
            }
        });
        practiceGroupAdapter.setOnDishRelateListener(new PracticeGroupAdapter.onDishRelateListener() {
            @Override
            public void onClickDish(PracticeManageResp.ListBean.ChildBean childBean, int position) {
                // 直接关联菜品
                Intent intent = new Intent(CreatePracticeGroupDishActivity.this, FeedRelateDishActivity.class);
                // Only the row and the group name are passed; no row position goes along.
                intent.putExtra("childInfo", childBean);
                intent.putExtra("GroupName", binding.etGroupName.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Appends a blank row with add-price type "1" to groupList and sets the whole list on the
     * adapter again.
     */
    private void setData() {
        PracticeManageResp.ListBean.ChildBean childBean = new PracticeManageResp.ListBean.ChildBean();
        childBean.setAddPriceType("1");
        groupList.add(childBean);
        practiceGroupAdapter.setList(groupList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPracticeDataEvent(PracticeDataEvent practiceDataEvent) {
        // Replaces every row with the event's list; a null list leaves the rows unchanged.
        List<PracticeManageResp.ListBean.ChildBean> listChild = practiceDataEvent.getChildBeans();
        if (practiceGroupAdapter != null && listChild != null) {
            practiceGroupAdapter.setList(listChild);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupListEvent(GroupListEvent GroupListEvent) {
        List<FeedingInfoResp.ListInfo> groupList = GroupListEvent.getGroupList();

    }

    /**
     * 跳转页面
     *
     * @param context
     */
    public static void open(Context context, PracticeManageResp.ListBean listBean) {
        context.startActivity(new Intent(context, CreatePracticeGroupDishActivity.class).putExtra("childInfo", listBean));
    }
}
