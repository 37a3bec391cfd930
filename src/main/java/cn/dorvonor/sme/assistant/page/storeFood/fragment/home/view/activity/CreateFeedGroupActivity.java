/*
 * Creates a new add-on group, or edits an existing one when a "group_id" extra is passed, and
 * saves it to the server. In edit mode, initData loads the group's items into feedGroupAdapter,
 * whose list is the state every other method reads and changes. Other screens report back through
 * EventBus: new items are prepended, edited items are fetched again and replaced in place, deleted
 * items are removed, and selected dishes are merged into each row's use_list. Saving sends either
 * editGroup or addGroup with the items' ids joined by commas. On success it closes the screen and
 * posts a PracticeDataEvent of type "feed". The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so events are handled only while it is alive.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityGroupFeedCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.AddFeedGroupResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.AddFeedingResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingGroupInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.FeedingUnionParams;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 新建配料分组
 */
public class CreateFeedGroupActivity extends BaseActivity {
    /**
     * View binding inflated in onCreate; every view lookup goes through it, so it must be set
     * before initRv, initData or initClick run.
     */
    private ActivityGroupFeedCreateBinding binding;
    /**
     * Holds the list last fetched in initData; after that fetch the adapter is given this same
     * list object.
     */
    private List<FeedingInfoResp> feedingInfoRespList = new ArrayList<>();
    /**
     * Null or empty means create mode. A value switches initData to loading the group and btnSave
     * to calling editGroup instead of addGroup.
     */
    private String group_id;
    /**
     * Created in initRv before initData and initClick run, so the network callbacks and click
     * handlers can read getData() on it.
     */
    private FeedGroupAdapter feedGroupAdapter;

    /**
     * Dishes picked on SelectDishActivity and delivered by onSelectDishEventData; it stays null
     * until such an event with dishType 1 arrives, and only the edit branch of save sends it.
     */
    private ArrayList<SelectDishResp.ListBean> newUseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupFeedCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("新建加料分组");

        // Read before initData and initClick, because both branch on whether it is empty.
        group_id = getIntent().getStringExtra("group_id");
        initRv();
        initData();
        initClick();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one item's latest data by id and swaps it into the adapter row with the same id. It
     * is called from onEditFeedEvent after an item is edited elsewhere; if no row matches, the
     * adapter is left unchanged.
     */
    private void RequestFeedInfo(String id) {
        RxUtils.applySchedulers(ServiceManager.getService().getFeedingInfo(id)).subscribe(new RxObserver<FeedingInfoResp>(true) {
            @Override
            public void onSuccess(FeedingInfoResp feedingInfoResp) {
                // A row is replaced when its id matches the response, and only the first match is
                // updated.
                if (StringUtils.isNotEmpty(feedGroupAdapter)) {
                    for (int i = 0; i < feedGroupAdapter.getData().size(); i++) {
                        if (feedGroupAdapter.getData().get(i).id.equals(feedingInfoResp.id)) {
                            feedGroupAdapter.getData().set(i, feedingInfoResp);
                            feedGroupAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initClick() {
        // Opens the sort screen. The current rows are passed as "data" with type "editGroupData"
        // only when there is at least one; otherwise the sort screen starts with no extras.
        binding.llSort.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, ClassifySortActivity.class);
                    if (feedGroupAdapter != null && feedGroupAdapter.getData().size() > 0) {
                        List<FeedingInfoResp> data = feedGroupAdapter.getData();
                        intent.putExtra("type", "editGroupData");
                        intent.putExtra("data", (Serializable) data);
                    }
                    startActivity(intent);
                }
        );
        binding.etGroupName.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etGroupName, getResources().getColor(R.color.color_ffd3d3d3), "例如：分组1");
        // Requires a group name first, then opens the item editor with the typed name and
        // group_id, which is null in create mode.
        binding.llCreateFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(binding.etGroupName.getText().toString())) {
                    ToastUtil.showShort("请输入分组名称");
                    return;
                }
                Intent intent = new Intent(CreateFeedGroupActivity.this, CreateFeedActivity.class);
                intent.putExtra("groupName", binding.etGroupName.getText().toString());
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            }
        });
        //新建加料
        binding.btnCreateFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same name check as llCreateFeed, but starts the item editor with no
                // extras.
                if (StringUtils.isEmpty(binding.etGroupName.getText().toString())) {
                    ToastUtil.showShort("请输入分组名称");
                    return;
                }
                Intent intent = new Intent(CreateFeedGroupActivity.this, CreateFeedActivity.class);
                startActivity(intent);
            }
        });
        //配菜设置
        binding.llRelateDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateFeedGroupActivity.this, SelectDishActivity.class);
                // Dish type 1 is the only value onSelectDishEventData accepts, so this is what
                // links the selection result back to this screen.
                intent.putExtra("type", "0");
                intent.putExtra("Extra_dish_type", 1);
                CreateFeedGroupActivity.this.startActivity(intent);
            }
        });
        //保存
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String groupName = binding.etGroupName.getText().toString();
                if(StringUtils.isEmpty(groupName)){
                    ToastUtil.showShort("请输入分组名称");
                    return;
                }
                    // A non-empty group_id means the group already exists on the server, so it is
                    // updated; otherwise a new group is added.
                    if (StringUtils.isNotEmpty(group_id)) {
                        EditFeedGroupRequest editFeedGroupRequest = new EditFeedGroupRequest();
                        editFeedGroupRequest.setId(group_id);
                        editFeedGroupRequest.setGroup_name(groupName);
                        // feeding_ids stays unset when the adapter has no rows.
                        if (feedGroupAdapter.getData() != null && feedGroupAdapter.getData().size() > 0) {
                            ArrayList<String> list = new ArrayList<>();
                            StringBuilder sb = new StringBuilder();
                            // Joins the ids with a comma between each pair and none after the
                            // last. For example, rows with ids "7", "9" and "12" give "7,9,12",
                            // and a single row "7" gives "7".
                            for (int i = 0; i < feedGroupAdapter.getData().size(); i++) {
                                sb.append(feedGroupAdapter.getData().get(i).id);
                                if (i != feedGroupAdapter.getData().size() - 1) {
                                    sb.append(",");
                                }
                            }
                            editFeedGroupRequest.setFeeding_ids(sb.toString());
                        }
                        if (newUseList != null) {
                            if (newUseList.size() > 0) {
                                // Copies each selected dish's id into product_spu_id and its
                                // productCategoryId into product_category_id on the shared
                                // objects. Running this again on a second save writes the same
                                // values.
                                for (int i = 0; i < newUseList.size(); i++) {
                                    newUseList.get(i).product_spu_id = newUseList.get(i).id;
                                    newUseList.get(i).product_category_id = newUseList.get(i).productCategoryId;
                                }
                                // use_list is attached only when at least one dish was selected;
                                // an empty or null selection leaves it unset.
                                editFeedGroupRequest.setUse_list(newUseList);
                            }
                        }
                        RxUtils.applySchedulers(ServiceManager.getService().editGroup(editFeedGroupRequest)).subscribe(new RxObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // Closes the screen, then posts the "feed" event so listening
                                // screens can reload; this happens only on a successful response.
                                finish();
                                PracticeDataEvent practiceDataEvent = new PracticeDataEvent();
                                practiceDataEvent.setType("feed");
                                EventBus.getDefault().post(practiceDataEvent);
                            }
                        });
                    } else {
                        // This branch sends only the name and the item ids; no use_list is
                        // attached when adding.
                        AddFeedGroupRequest addFeedGroupRequest = new AddFeedGroupRequest();
                        addFeedGroupRequest.setGroup_name(binding.etGroupName.getText().toString());
                        if (feedGroupAdapter.getData() != null && feedGroupAdapter.getData().size() > 0) {
                            ArrayList<String> list = new ArrayList<>();
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < feedGroupAdapter.getData().size(); i++) {
                                sb.append(feedGroupAdapter.getData().get(i).id);
                                if (i != feedGroupAdapter.getData().size() - 1) {
                                    sb.append(",");
                                }
                            }
                            addFeedGroupRequest.setFeeding_ids(sb.toString());
                        }
                        RxUtils.applySchedulers(ServiceManager.getService().addGroup(addFeedGroupRequest)).subscribe(new RxObserver<AddFeedGroupResp>() {
                            @Override
                            public void onSuccess(AddFeedGroupResp feedGroupResp) {
                                finish();
                                PracticeDataEvent practiceDataEvent = new PracticeDataEvent();
                                practiceDataEvent.setType("feed");
                                EventBus.getDefault().post(practiceDataEvent);

                            }
                        });
                    }
            }
        });
    }

    private void initData() {
        // Edit mode fills the name from the "group_name" extra and loads the group's items; create
        // mode just shows the empty "expand" layout.
        if (StringUtils.isNotEmpty(group_id)) {
            initToolbar("编辑加料分组");
            //获取分组名称
            String group_name = getIntent().getStringExtra("group_name");
            FeedManageResp.FeedInfo feedInfo = (FeedManageResp.FeedInfo) getIntent().getSerializableExtra("feedInfo");
            binding.etGroupName.setText(group_name);
            RxUtils.applySchedulers(ServiceManager.getService().getFeedingList(group_id)).subscribe(new RxObserver<FeedingGroupInfoResp>(true) {
                @Override
                public void onSuccess(FeedingGroupInfoResp feedingGroupInfoResp) {
                    // Replaces the field with the server list, and that list becomes the adapter's
                    // data below.
                    feedingInfoRespList = feedingGroupInfoResp.getList();
                    // With items, the folded layout and the list are shown. With a null or empty
                    // list, the expand layout is shown instead.
                    if (feedingInfoRespList != null && feedingInfoRespList.size() > 0) {
                        binding.llFeedFold.setVisibility(View.VISIBLE);
                        binding.llFeedExpand.setVisibility(View.GONE);
                        binding.rvFeed.setVisibility(View.VISIBLE);
                        feedGroupAdapter.setList(feedingInfoRespList);
                    } else {
                        binding.llFeedExpand.setVisibility(View.VISIBLE);
                        binding.llFeedFold.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            binding.llFeedExpand.setVisibility(View.VISIBLE);
            binding.llFeedFold.setVisibility(View.GONE);
        }
    }

    private void initRv() {
        // Rows use item_feed_group. Tapping a row opens that item for editing.
        feedGroupAdapter = new FeedGroupAdapter(R.layout.item_feed_group);
        binding.rvFeed.setAdapter(feedGroupAdapter);
        feedGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Sends "action" = "edit" and the item's id. When the editor reports back with
                // EditFeedEvent, RequestFeedInfo refreshes this row.
                FeedingInfoResp feedingInfoResp = feedGroupAdapter.getData().get(position);
                String id = feedingInfoResp.id;
                Intent intent = new Intent(CreateFeedGroupActivity.this, CreateFeedActivity.class);
                intent.putExtra("action", "edit");
                intent.putExtra("id", id);
                intent.putExtra("groupName", feedingInfoResp.group_name);
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFeedingResp(AddFeedingResp addFeedingResp) {
        // New items are placed before the existing ones by appending the current rows to the
        // event's own list. For example, new [x] plus current [a, b] gives [x, a, b].
        List<FeedingInfoResp> insertData = addFeedingResp.getInsertData();
        if (StringUtils.isNotEmpty(feedGroupAdapter)) {
            insertData.addAll(feedGroupAdapter.getData());
            feedGroupAdapter.setList(insertData);
        }
        // Visibility follows the merged count. With the adapter missing, only the new items are
        // counted; zero items means the expand layout is shown and the list is hidden.
        if (insertData.size() > 0) {
            binding.llFeedExpand.setVisibility(View.GONE);
            binding.llFeedFold.setVisibility(View.VISIBLE);
            binding.rvFeed.setVisibility(View.VISIBLE);
        } else {
            binding.llFeedExpand.setVisibility(View.VISIBLE);
            binding.llFeedFold.setVisibility(View.GONE);
            binding.rvFeed.setVisibility(View.GONE);


        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditGroupDataEvent(EditGroupDataEvent editGroupDataEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditFeedEvent(EditFeedEvent editFeedEvent) {

        // An event without an id is ignored; otherwise that one item is fetched again.
        if (!TextUtils.isEmpty(editFeedEvent.getId())) {
            RequestFeedInfo(editFeedEvent.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDelEvent(DelFeedEvent feedDelEvent) {
        // Removes the first row whose id equals the event id; an empty id or no match leaves the
        // list as it is.
        if (!TextUtils.isEmpty(feedDelEvent.id)) {
            for (FeedingInfoResp feedingInfoResp : feedGroupAdapter.getData()) {
                if (feedingInfoResp.id.equals(feedDelEvent.id)) {
                    feedGroupAdapter.getData().remove(feedingInfoResp);
                    feedGroupAdapter.notifyDataSetChanged();
                    // stop iterating once the list has been modified
                    break;
                }

            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDishEventData(SelectDishEventData selectDishEventData) {
        // Only dish selections started with Extra_dish_type 1 are handled here; any other type
        // returns early.
        int dishType = selectDishEventData.dishType;
        if (dishType == 1) {

        }else {
            return;
        }
        // Stored before the adapter check, so save can still send the selection even if nothing on
        // screen is updated.
        newUseList = selectDishEventData.list;

        if(feedGroupAdapter!=null){
            if (newUseList != null && newUseList.size() > 0) {
                List<FeedingInfoResp> data = feedGroupAdapter.getData();
                FeedingUnionParams relateDishsParam = new FeedingUnionParams();
                // For each selected dish, one ListInfo with its name and id is built and added to
                // the use_list of every row that lacks a dish with the same product_name. For
                // example, selecting A and B, a row holding [A] becomes [A, B], and a row with a
                // null list becomes [A, B]. Matching is by name, not by id.
                for (int i = 0; i < newUseList.size(); i++) {
                    FeedingInfoResp.ListInfo infoData = new FeedingInfoResp.ListInfo();
                    infoData.product_name = newUseList.get(i).productName;
                    infoData.product_spu_id = newUseList.get(i).id;

                    for (int j = 0; j < data.size(); j++) {
                        FeedingInfoResp dishList = data.get(j);
                        ArrayList<FeedingInfoResp.ListInfo> useList = dishList.use_list;
                        // A row without a use_list gets a new empty list, so the stream check and
                        // add below can run; it is then stored back on the row.
                        if (useList == null) {
                            useList = new ArrayList<>();
                        }
                        boolean anyMatch = useList.stream().noneMatch(o -> o.product_name.equals(infoData.product_name));
                        if (anyMatch) {
                            useList.add(infoData);
                        }
                        dishList.use_list = useList;
                        data.set(j, dishList);
                    }
                }
                // Passes the updated list back to the adapter so the rows are redrawn with their
                // new dishes.
                feedGroupAdapter.setList(data);
            }


        }

    }
}
