/*
 * Shows and edits the dishes linked to either a feeding record or a practice group, with the mode
 * picked from intent extras ("childInfo" for a group, "feed_group" for a feeding). New choices
 * come back from SelectDishActivity as a SelectDishEventData event, which rebuilds the shown list
 * locally and is then cancelled for lower-priority subscribers. The unbind button swaps in a
 * checkable FeedRelateAdapter whose ticks fill delSpuIdList (feeding) or delDishList (group); the
 * confirm button sends the chosen ids to the server before removing rows. Whether use_list is null
 * routes the select-all and confirm buttons to the group or feeding branch. On either back path
 * the current lists are posted over EventBus together with itemPosition.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDishRelateFeedBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeGroupListResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.utils.ListUtilsKt;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关联喂数 关联的菜品列表
 */
public class FeedRelateDishActivity extends BaseActivity {
    private ActivityDishRelateFeedBinding binding;
    /**
     * Practice-group dish list, created in initDishList when the intent carries childInfo; it
     * stays null in feeding mode.
     */
    private GroupDishListAdapter groupDishListAdapter;
    /**
     * Spu ids ticked in feeding unbind mode; determineUnbind joins them into the comma list sent
     * to delFeedUnion.
     */
    private List<Integer> delSpuIdList;
    /**
     * Rows ticked in practice-group unbind mode, matched by List.contains and remove, so by
     * ListInfo.equals; their non-null id values are what determineDishUnbind deletes.
     */
    private List<FeedingInfoResp.ListInfo> delDishList;
    /**
     * Adapter for the visible ListInfo rows; replaced by a checkable instance when unbind mode
     * starts, and in practice-group mode it exists only after unbindDish.
     */
    private FeedRelateAdapter feedRelateAdapter;
    /**
     * Mirror of the select-all checkbox, shared by both modes and reset to false after each
     * successful unbind.
     */
    private boolean isAll = false;
    /**
     * Row index from the intent (0 when absent), posted back unchanged with the linked dishes.
     */
    private int itemPosition;
    private ArrayList<SelectDishResp.ListBean> list;
    /**
     * Feeding record id from the "id" extra; added to delete requests only when non-empty.
     */
    private String feeding_id;
    /**
     * Feeding-mode rows. llAll and btnUnbind test it for null to choose the group or feeding
     * branch; initData, onSelectDishEventData and unbind all assign it.
     */
    private ArrayList<FeedingInfoResp.ListInfo> use_list;

    /**
     * Runs first (priority 2) on the main thread and rebuilds the shown lists from the picker's
     * selection without a network call. Example: picking dishes with ids 3 and 7 yields two rows
     * with product_spu_id 3 and 7, replacing whatever was shown.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onSelectDishEventData(SelectDishEventData data) {
        //选择完菜品后刷新喂数列表 不用请求接口
        list = data.list;
        if (feedRelateAdapter != null && list != null) {
            //喂数菜品数据
            ArrayList<FeedingInfoResp.ListInfo> listInfos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SelectDishResp.ListBean listBean = list.get(i);
                String productName = listBean.productName;
                FeedingInfoResp.ListInfo listInfo = new FeedingInfoResp.ListInfo();
                listInfo.product_spu_id = listBean.id;
                listInfo.product_name = productName;
                listInfos.add(listInfo);
            }
            // Assigning use_list here also sends llAll and btnUnbind to their feeding branches
            // from now on, since they only test it for null.
            use_list = listInfos;
            feedRelateAdapter.setList(listInfos);
        }
        //练习组
        if (groupDishListAdapter != null && list != null) {
            // Rows are rebuilt in the picker's order; a dish already in the group keeps its
            // existing group id, while a newly picked dish gets a null id, which the delete paths
            // treat as a row that only needs local removal.
            List<PracticeGroupListResp.GroupListDishBean> dishBeans = new ArrayList<>();
            List<PracticeGroupListResp.GroupListDishBean> data1 = groupDishListAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                SelectDishResp.ListBean listBean = list.get(i);
                PracticeGroupListResp.GroupListDishBean tmpBean = new PracticeGroupListResp.GroupListDishBean();
                PracticeGroupListResp.GroupListDishBean dishBean = ListUtilsKt.find(data1, bean -> listBean.id == bean.product_spu_id);
                // 找修改前的练习组id
                tmpBean.id = dishBean == null ? null : dishBean.id;
                tmpBean.product_spu_id = listBean.id;
                tmpBean.product_name = listBean.productName;
                dishBeans.add(tmpBean);
            }
            groupDishListAdapter.setList(dishBeans);
        }
    }

    /**
     * Lower priority than onSelectDishEventData and in the default POSTING mode, so it is reached
     * after that handler in priority order and cancels delivery, keeping subscribers with lower
     * priority from seeing the event. EventBus only accepts cancelEventDelivery from a POSTING
     * handler.
     */
    @Subscribe(priority = 1)
    public void cancelSelectDishEventData(SelectDishEventData data) {
        EventBus.getDefault().cancelEventDelivery(data);
    }

    /**
     * super.onBackPressed finishes the screen first and the link data is posted afterwards; the
     * toolbar back button does the same two steps in the opposite order.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //点击系统返回键 传递关联数据
        postDishLinkData();

    }

    /**
     * EventBus registration comes after initData, so the event handlers see the adapters already
     * chosen from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDishRelateFeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("关联菜品");
        initData();
        initClick();
        EventBus.getDefault().register(this);
    }

    /**
     * Wires the toolbar back, add, unbind, select-all and confirm buttons; the last three branch
     * between practice-group and feeding handling.
     */
    private void initClick() {
        // iv_back is looked up by id rather than through binding and may be absent, hence the null
        // check.
        View viewBack = this.findViewById(R.id.iv_back);
        if (viewBack != null) {
            viewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击toolbar返回
                    postDishLinkData();
                    finish();
                }
            });
        }
        binding.btnFeedCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择菜品页面关联菜品
                ArrayList<Integer> ids = new ArrayList<>();
                // Gathers every linked spu id from both adapters and opens SelectDishActivity with
                // them and their count; the ArrayList casts throw ClassCastException if getData()
                // returns another List type.
                if (feedRelateAdapter != null) {
                    ArrayList<FeedingInfoResp.ListInfo> data = (ArrayList<FeedingInfoResp.ListInfo>) feedRelateAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        FeedingInfoResp.ListInfo listInfo = data.get(i);
                        ids.add(listInfo.product_spu_id);
                    }
                }

                if (groupDishListAdapter != null) {
                    ArrayList<PracticeGroupListResp.GroupListDishBean> data = (ArrayList<PracticeGroupListResp.GroupListDishBean>) groupDishListAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        PracticeGroupListResp.GroupListDishBean listBean = data.get(i);
                        ids.add(listBean.product_spu_id);
                    }
                }

                //跳转到选择菜品页面
                SelectDishActivity.open(FeedRelateDishActivity.this, ids, ids.size(), "0");

            }
        });
        //点击  解绑
        binding.btnSort.setOnClickListener(v -> {
            // A null use_list with a group adapter means practice-group mode (opened with
            // childInfo); otherwise feeding mode. After this, use_list routes the other buttons.
            if (use_list == null && groupDishListAdapter != null) {
                //练习组解绑
                unbindDish();
            } else {
                //喂数解绑
                unbind();
            }
        });
        //点击全部
        binding.llAll.setOnClickListener(v -> {
            // use_list null means practice-group mode, where selection is tracked in delDishList
            // over feedRelateAdapter's rows.
            if (use_list == null) {
                //练习组
                checkDishAll();
            } else {
                //喂数批量解绑 全选
                checkAll();
            }
        });
        //确定解绑
        binding.btnUnbind.setOnClickListener(v -> {
            if (use_list == null) {
                //练习组
                determineDishUnbind();
            } else {
                //喂数
                determineUnbind();

            }
        });

    }

    /**
     * The selection lists are created before anything else because both modes write to them later;
     * childInfo selects practice-group mode and a feed_group extra equal to "feed_group" selects
     * feeding mode.
     */
    private void initData() {
        delSpuIdList = new ArrayList<>();
        delDishList = new ArrayList<>();
        PracticeManageResp.ListBean.ChildBean childBean = (PracticeManageResp.ListBean.ChildBean) getIntent().getSerializableExtra("childInfo");
        if (childBean != null) {
            //练习组菜品列表
            initDishList(childBean);
        }
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        String groupName = getIntent().getStringExtra("GroupName");
        if (StringUtils.isNotEmpty(groupName)) {
            binding.tvGroupName.setText(groupName);
        }
        feeding_id = getIntent().getStringExtra("id");
        // use_list is read only in this branch; when the extra is missing the feeding adapter
        // stays empty and no delete listener is attached.
        if ("feed_group".equals(getIntent().getStringExtra("feed_group"))) {
            //喂数关联菜品
            feedRelateAdapter = new FeedRelateAdapter(R.layout.item_feed_relate);
            binding.rvFeed.setAdapter(feedRelateAdapter);
            //解绑
            use_list = (ArrayList<FeedingInfoResp.ListInfo>) getIntent().getSerializableExtra("use_list");
            if (use_list != null) {
                feedRelateAdapter.setList(use_list);
                //删除
                initDelete();
            }

        }
    }

    /**
     * Sets up practice-group mode: row deletes are confirmed in a dialog, and the initial rows
     * come from childBean's unionSpuObj.
     */
    private void initDishList(PracticeManageResp.ListBean.ChildBean childBean) {
        if (childBean == null) return;
        groupDishListAdapter = new GroupDishListAdapter(R.layout.item_feed_relate);
        binding.rvFeed.setAdapter(groupDishListAdapter);
        groupDishListAdapter.setOnDeleteListener(data -> {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("确定删除");
            // A null or 0 id marks a dish added in this session and not yet stored, so it is only
            // removed from the list; any other id is deleted on the server first and removed from
            // the list only on success.
            dialog.setOnClickSureListener(() -> {
                //删除
                //id  为0 的情况
                if (data.id == null || data.id == 0) {
                    groupDishListAdapter.remove(data);
                    groupDishListAdapter.notifyDataSetChanged();
                } else {
                    RxUtils.applySchedulers(ServiceManager.getService()
                            .delePracticeGroup(String.valueOf(data.id))).subscribe(new RxObserver<String>(true) {
                        @Override
                        public void onSuccess(String string) {
                            groupDishListAdapter.remove(data);
                            groupDishListAdapter.notifyDataSetChanged();
                        }

                    });
                }
            });
            dialog.show();
        });
        // A null or empty unionSpuObj leaves the adapter with no rows; the delete listener above
        // is set either way.
        if (childBean.getUnionSpuObj() == null || childBean.getUnionSpuObj().size() == 0)
            return;
        // With no scheduler the chain runs synchronously on this thread, so the rows are in place
        // before initDishList returns.
        Observable.fromIterable(childBean.unionSpuObj)
                .map(spu -> new PracticeGroupListResp.GroupListDishBean(null, spu.id, spu.spuName, spu.spuId))
                .toList()
                .subscribe(list -> groupDishListAdapter.setList(list));
    }

    /**
     * Feeding-mode single delete: after confirmation it sends one spu id, plus feeding_id when
     * known, to delFeedUnion and removes the row only after the server succeeds. Only the adapter
     * created in initData gets this listener; unbind replaces that adapter.
     */
    private void initDelete() {
        feedRelateAdapter.setOnDeleteListener(new FeedRelateAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(FeedingInfoResp.ListInfo listInfo) {
                CommonDialog dialog = new CommonDialog(FeedRelateDishActivity.this);
                dialog.setTitle("确定删除");
                dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                    @Override
                    public void onClickSure() {
                        DelFeedingRequest request = new DelFeedingRequest();
                        if (!TextUtils.isEmpty(feeding_id)) {
                            request.setFeeding_id(feeding_id);
                        }
                        request.setSpu_ids(String.valueOf(listInfo.product_spu_id));
                        RxUtils.applySchedulers(ServiceManager.getService()
                                .delFeedUnion(request)).subscribe(new RxObserver<String>() {
                            @Override
                            public void onSuccess(String resp) {
                                feedRelateAdapter.remove(listInfo);
                                feedRelateAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Feeding-mode confirm. Example: ticked ids [12, 34] become "12,34," and the trailing comma is
     * cut to "12,34"; the empty check above keeps substring from getting a negative end index.
     */
    private void determineUnbind() {
        if (delSpuIdList.size() == 0) {
            ToastUtil.showShort("请选择确定解绑的菜品");
            return;
        }
        StringBuilder spu_ids = new StringBuilder();
        for (Integer integer : delSpuIdList) {
            spu_ids.append(integer).append(",");
        }
        spu_ids = new StringBuilder(spu_ids.substring(0, spu_ids.length() - 1));
        DelFeedingRequest request = new DelFeedingRequest();
        if (!TextUtils.isEmpty(feeding_id)) {
            request.setFeeding_id(feeding_id);
        }
        request.setSpu_ids(spu_ids.toString());
        RxUtils.applySchedulers(ServiceManager.getService()
                .delFeedUnion(request)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String resp) {
                // Removes every use_list row whose spu id was ticked, stepping j back after each
                // removal because the next row shifts into index j. Selection state is reset only
                // after the server accepts the request.
                for (int i = 0; i < delSpuIdList.size(); i++) {
                    for (int j = 0; j < use_list.size(); j++) {
                        if (use_list.get(j).product_spu_id.equals(delSpuIdList.get(i))) {
                            use_list.remove(j);
                            j--;
                        }
                    }
                }
                isAll = false;
                binding.cbAll.setChecked(false);
                binding.tvQuantity.setText("0");
                delSpuIdList.clear();
                feedRelateAdapter.setList(use_list);
            }
        });
    }

    /**
     * Practice-group confirm: only rows with a stored id are sent. If none remain the ticked rows
     * are dropped locally; otherwise all ticked rows, including unsaved ones, are removed after
     * the server succeeds.
     */
    private void determineDishUnbind() {
        if (delDishList.size() == 0) {
            ToastUtil.showShort("请选择确定解绑的菜品");
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (FeedingInfoResp.ListInfo listBean : delDishList) {
            if (listBean.id != null) {
                ids.add(listBean.id);
            }
        }
        String joinIds = join(ids, ",");
        if (joinIds.isEmpty()) {
            // 如果是新增的菜，没有id
            delePracticeGroupSuccess();
            return;
        }
        RxUtils.io(ServiceManager.getService()
                .delePracticeGroup(joinIds)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String string) {
                delePracticeGroupSuccess();
            }

        });
    }

    /**
     * Joins the non-null items with sep and cuts one trailing sep. Example: [5, null, 8] with ","
     * gives "5,8," and then "5,8"; an empty or all-null list gives "", which determineDishUnbind
     * treats as nothing to send.
     */
    private <L extends List<D>, D> String join(L ids, String sep) {
        StringBuilder stringBuilder = new StringBuilder();
        for (D id : ids) {
            if (id != null) {
                stringBuilder.append(id).append(sep);
            }
        }
        String result = stringBuilder.toString();
        if (result.endsWith(sep)) {
            result = result.substring(0, result.length() - sep.length());
        }
        return result;
    }

    /**
     * Removes the ticked rows from the checkable list and from the practice-group data, so a later
     * back press posts the reduced group list. Ticked rows are gathered first and removed after
     * the loop, since removing while indexing would skip the next row.
     */
    private void delePracticeGroupSuccess() {
        List<FeedingInfoResp.ListInfo> tmpList = new ArrayList<>();
        List<FeedingInfoResp.ListInfo> data = feedRelateAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FeedingInfoResp.ListInfo listBean = data.get(i);
            if (listBean.isSelect) {
                tmpList.add(listBean);
                // 找groupDishListAdapter对应数据，删掉
                PracticeGroupListResp.GroupListDishBean dishBean = null;
                // The loop has no break, so with duplicate spu ids the last matching group row is
                // the one removed; at most one group row goes per ticked row.
                for (PracticeGroupListResp.GroupListDishBean dishListBean : groupDishListAdapter.getData()) {
                    if (dishListBean.product_spu_id == listBean.product_spu_id) {
                        dishBean = dishListBean;
                    }
                }
                if (dishBean != null) {
                    // Removed straight from the data list without a notify, because the checkable
                    // feedRelateAdapter is the one shown while unbinding.
                    groupDishListAdapter.getData().remove(dishBean);
                }
            }
        }
        isAll = false;
        binding.cbAll.setChecked(false);
        binding.tvQuantity.setText("0");
        data.removeAll(tmpList);
        feedRelateAdapter.notifyDataSetChanged();
        delDishList.clear();
    }


    private void requestDishList(String groupDishData) {
        RxUtils.applySchedulers(ServiceManager.getService()
                .getPracticeGroupList(String.valueOf(groupDishData))).subscribe(new RxObserver<PracticeGroupListResp>() {
            @Override
            public void onSuccess(PracticeGroupListResp resp) {
                groupDishListAdapter = new GroupDishListAdapter(R.layout.item_feed_relate);
                groupDishListAdapter.setList(resp.res);
                binding.rvFeed.setAdapter(groupDishListAdapter);
                groupDishListAdapter.setOnDeleteListener(new GroupDishListAdapter.onDeleteListener() {
                    @Override
                    public void onClickDelete(PracticeGroupListResp.GroupListDishBean item) {
                        CommonDialog dialog = new CommonDialog(FeedRelateDishActivity.this);
                        dialog.setTitle("确定删除");
                        dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
                            @Override
                            public void onClickSure() {
                                RxUtils.applySchedulers(ServiceManager.getService()
                                        .delePracticeGroup(String.valueOf(item.id))).subscribe(new RxObserver<String>(true) {
                                    @Override
                                    public void onSuccess(String string) {
                                        groupDishListAdapter.remove(item);
                                        groupDishListAdapter.notifyDataSetChanged();
                                    }

                                });
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });
    }

    /**
     * Enters feeding unbind mode: the button bars swap, the current rows are kept in use_list and
     * shown in a new checkable adapter (second constructor argument true) whose ticks go to
     * unbindCheck; this new adapter has no delete listener.
     */
    private void unbind() {
        binding.llBtn.setVisibility(View.GONE);
        binding.llUnbind.setVisibility(View.VISIBLE);
        use_list = (ArrayList<FeedingInfoResp.ListInfo>) feedRelateAdapter.getData();
        feedRelateAdapter = new FeedRelateAdapter(R.layout.item_feed_relate, true);
        binding.rvFeed.setAdapter(feedRelateAdapter);
        feedRelateAdapter.setList(use_list);
        feedRelateAdapter.setOnCheck(this::unbindCheck);

    }

    /**
     * Toggles select-all in feeding mode and does nothing when there are no rows. Selecting adds
     * only ids not already ticked, so ids picked one by one are not counted twice; deselecting
     * clears every flag and the whole id list.
     */
    private void checkAll() {
        if (use_list == null || use_list.size() == 0) {
            return;
        }

        isAll = !isAll;
        binding.cbAll.setChecked(isAll);
        //判断状态并赋值
        if (isAll) {
            for (int i = 0; i < use_list.size(); i++) {
                if (!delSpuIdList.contains(use_list.get(i).product_spu_id)) {
                    use_list.get(i).isSelect = true;
                    delSpuIdList.add(use_list.get(i).product_spu_id);
                }
            }
        } else {
            for (int i = 0; i < use_list.size(); i++) {
                use_list.get(i).isSelect = false;
            }
            delSpuIdList.clear();
        }
        binding.tvQuantity.setText(String.valueOf(delSpuIdList.size()));
        feedRelateAdapter.notifyDataSetChanged();
    }

    /**
     * Practice-group counterpart of checkAll over feedRelateAdapter's rows, tracking row objects
     * instead of ids. With no rows it still flips isAll and the checkbox while the count stays 0.
     */
    private void checkDishAll() {
        isAll = !isAll;
        binding.cbAll.setChecked(isAll);
        //判断状态并赋值
        if (isAll) {
            for (int i = 0; i < feedRelateAdapter.getData().size(); i++) {
                FeedingInfoResp.ListInfo listBean = feedRelateAdapter.getData().get(i);
                if (!delDishList.contains(listBean)) {
                    listBean.isSelect = true;
                    delDishList.add(listBean);
                }
            }
        } else {
            for (int i = 0; i < feedRelateAdapter.getData().size(); i++) {
                feedRelateAdapter.getData().get(i).isSelect = false;
            }
            delDishList.clear();
        }
        binding.tvQuantity.setText(String.valueOf(delDishList.size()));
        feedRelateAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one row in feeding unbind mode. product_spu_id is an Integer, so remove resolves to
     * List.remove(Object) and drops the first matching value, not an index. isAll becomes true
     * when the ticked count equals the row count, e.g. 3 of 3.
     */
    private void unbindCheck(FeedingInfoResp.ListInfo data) {
        //判断是否选中时对集合的操作
        data.isSelect = !data.isSelect;
        if (data.isSelect) {
            delSpuIdList.add(data.product_spu_id);
        } else {
            delSpuIdList.remove(data.product_spu_id);
        }
        isAll = delSpuIdList.size() == use_list.size();
        binding.cbAll.setChecked(isAll);
        binding.tvQuantity.setText(String.valueOf(delSpuIdList.size()));
    }

    /**
     * Enters practice-group unbind mode: group rows are copied into ListInfo rows built from
     * product_name, product_spu_id and id, shown in a new checkable adapter, and ticks go to
     * unbindDishCheck. With no group rows it returns before the check listener is set, leaving an
     * empty list.
     */
    private void unbindDish() {
        binding.llBtn.setVisibility(View.GONE);
        binding.llUnbind.setVisibility(View.VISIBLE);
        feedRelateAdapter = new FeedRelateAdapter(R.layout.item_feed_relate, true);
        binding.rvFeed.setAdapter(feedRelateAdapter);
        List<PracticeGroupListResp.GroupListDishBean> data = groupDishListAdapter.getData();
        if (groupDishListAdapter.getData().size() == 0) return;
        // The chain has no scheduler, so setList runs before this method returns; the toList
        // result is copied into a new ArrayList.
        Observable.fromIterable(groupDishListAdapter.getData())
                .map(spu -> new FeedingInfoResp.ListInfo(spu.product_name, spu.product_spu_id, spu.id))
                .toList()
                .subscribe(list -> feedRelateAdapter.setList(new ArrayList<>(list)));
        feedRelateAdapter.setOnCheck(this::unbindDishCheck);
    }

    /**
     * Tracks whole rows rather than ids so determineDishUnbind can read each row's group id; isAll
     * compares against the adapter's row count.
     */
    private void unbindDishCheck(FeedingInfoResp.ListInfo data) {
        //判断是否选中时对集合的操作
        data.isSelect = !data.isSelect;
        if (data.isSelect) {
            delDishList.add(data);
        } else {
            delDishList.remove(data);
        }
        isAll = (delDishList.size() == feedRelateAdapter.getData().size());
        binding.cbAll.setChecked(isAll);
        binding.tvQuantity.setText(String.valueOf(delDishList.size()));
    }

    //返回前传递关联数据
    private void postDishLinkData() {
        // Posts one event per adapter that exists, each carrying itemPosition; in practice-group
        // mode after unbindDish both events are posted.
        if (feedRelateAdapter != null) {
            FeedGroupDishLinkData dishLinkData = new FeedGroupDishLinkData();
            dishLinkData.setListBeans(feedRelateAdapter.getData());
            dishLinkData.setPosition(itemPosition);
            EventBus.getDefault().post(dishLinkData);
        }
        // 传递练习组关联菜数据
        if (groupDishListAdapter != null) {
            //传递关联的菜品和itemPosition
            PracticeGroupDishLinkData dishLinkData = new PracticeGroupDishLinkData();
            dishLinkData.setListBeans(groupDishListAdapter.getData());
            dishLinkData.setPosition(itemPosition);
            EventBus.getDefault().post(dishLinkData);
        }
    }

    /**
     * Unregisters in onDestroy, matching the register at the end of onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
