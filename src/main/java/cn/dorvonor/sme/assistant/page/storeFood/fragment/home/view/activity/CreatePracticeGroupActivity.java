/*
 * Lets the user create or edit a group of practice options. It fills a list adapter from an
 * optional "childInfo" extra (edit mode) or with one blank row (new group). The user can add rows,
 * delete them, open the sort screen and link dishes to rows, and saving turns the adapter rows
 * into a PracticeGroupParams request sent through addPractice, closing the screen on success. The
 * adapter's data holds the rows that row edits, EventBus results and the save step all read and
 * change. initRv must run before initData and initClick because both use the adapter it creates,
 * and EventBus delivery lasts from the end of onCreate until onDestroy unregisters.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityPracticeGroupCreateBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeGroupListResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建做法分组
 */
public class CreatePracticeGroupActivity extends BaseActivity {
    private ActivityPracticeGroupCreateBinding binding;

    // 修改分组详情的activity所传值的TAG
    static public final String KEY_PRACTICE_EDIT_DETAIL = "KEY_PRACTICE_EDIT_DETAIL";
    static public final String KEY_PRACTICE_EDIT_DETAIL_ID = "KEY_PRACTICE_EDIT_DETAIL_ID";

    /**
     * Set only in edit mode from the "childInfo" extra; when non-empty the save sends it as the
     * group id and also sends per-row ids, otherwise the group id goes out as an empty string.
     */
    private String group_id;
    private String group_name;
    /**
     * Handed to the adapter once in initData while still empty; later rows are added through
     * adapter calls, not to this field directly.
     */
    public List<PracticeManageResp.ListBean.ChildBean> groupList = new ArrayList<>();
    private PracticeGroupAdapter practiceGroupAdapter;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPracticeGroupCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ARouter.getInstance().inject(this);

        initToolbar("新建做法分组");
        // Order matters: initRv creates the adapter that initData fills and that the click
        // handlers and event handlers read.
        initRv();
        initData();
        initClick();

        // Event handlers run on the main thread from here until onDestroy unregisters, so they see
        // the adapter already filled by initData.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initClick() {

        //分组排序
        binding.llSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatePracticeGroupActivity.this, ClassifySortActivity.class);
                // The current rows are sent cast to Serializable for the sort screen; the cast
                // only succeeds while getData returns a serializable list.
                List<PracticeManageResp.ListBean.ChildBean> groupList = practiceGroupAdapter.getData();
                intent.putExtra("type", "PracticeGroupSort");
                intent.putExtra("data", (Serializable) groupList);
                startActivity(intent);
            }
        });

        // 关联菜品
        binding.llRelateDish.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectDishActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
        });

        //添加做法
        binding.llAddPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends one blank row with add-price type "1", the same default row a new group
                // starts with.
                setData();
            }
        });

        binding.etGroupName.setTextColor(getResources().getColor(R.color.color_ff333333));
        StringUtils.setStyledHint(binding.etGroupName, getResources().getColor(R.color.color_ffd3d3d3), "例如：辣度、温度");

        //保存
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String groupName = binding.etGroupName.getText().toString();
                // A blank group name stops the save before any row is checked or converted.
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
                if (list.size() > 0) {
                    // All rows are checked before any is converted, so one nameless row blocks the
                    // whole save.
                    boolean isChecking = list.stream().anyMatch(childBean -> StringUtils.isEmpty(childBean.name));
                    if (isChecking) {
                        ToastUtil.showShort("做法名称不可为空");
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        PracticeManageResp.ListBean.ChildBean childBean = list.get(i);
                        PracticeGroupParams.PracticeData data = new PracticeGroupParams.PracticeData();
                        data.setName(childBean.name);

                        // Sort is the 1-based position in the adapter list, so the order on screen
                        // becomes the saved order: the third row is sent with "3".
                        data.setSort((i + 1) + "");
                        // A row with no price is sent with an empty string.
                        data.setPrice(childBean.price == null ? "" : childBean.price);
                        // Row ids go out only in edit mode; a row id of 0 is sent as null, any
                        // other id as its decimal string.
                        if (StringUtils.isNotEmpty(group_id)) {
                            if (childBean.id == 0) {
                                data.setId(null);
                            } else {
                                data.setId(String.valueOf(childBean.id));
                            }
                        }
                        data.setAdd_price_type(childBean.getAddPriceType());
                        // Linked dishes are sent both as the object list and as their spu ids
                        // joined by commas with no trailing comma, e.g. ids 12 and 34 give
                        // "12,34".
                        ArrayList<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> union_spu_obj = list.get(i).getUnionSpuObj();
                        if (union_spu_obj != null && union_spu_obj.size() > 0) {
                            data.setUnion_spu_obj(union_spu_obj);
                            StringBuilder stringB = new StringBuilder();
                            for (int j = 0; j < union_spu_obj.size(); j++) {
                                String strings = String.valueOf(union_spu_obj.get(j).spuId);
                                if (union_spu_obj.size() != (j + 1)) {
                                    strings += ",";
                                }
                                stringB.append(strings);
                            }
                            data.setUnion_spu(stringB.toString());
                        } else {
                            // A row with no linked dishes sends an empty union_spu string.
                            data.setUnion_spu("");
                        }
                        practiceData.add(data);
                    }

                    params.setPractice_data(practiceData);
                } else {
                    // With no rows, one placeholder row with every field empty is sent, so
                    // practice_data is never an empty list.
                    PracticeGroupParams.PracticeData practice_data = new PracticeGroupParams.PracticeData();
                    practice_data.setName("");
                    practice_data.setUnion_spu("");
                    practice_data.setPrice("");
                    practice_data.setAdd_price_type("");
                    practice_data.setSort("");
                    practiceData.add(practice_data);
                    params.setPractice_data(practiceData);
                }

                // finish is called only from onSuccess, so the screen stays open unless the
                // request succeeds.
                RxUtils.applySchedulers(ServiceManager.getApi().addPractice(params)).subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        finish();
                    }
                });


            }
        });
    }


    private void initData() {
        // A "childInfo" extra, as put by open, switches the screen to edit mode; without it a new
        // group is assumed.
        PracticeManageResp.ListBean childInfo = (PracticeManageResp.ListBean) getIntent().getSerializableExtra("childInfo");
        type = getIntent().getStringExtra("type");
        if (practiceGroupAdapter != null) {
            practiceGroupAdapter.setList(groupList);
        }

        if (childInfo != null) {
            //编辑
            group_id = childInfo.id;
            group_name = childInfo.groupName;
            binding.etGroupName.setText(group_name);
            initToolbar("编辑做法分组");

            if (practiceGroupAdapter != null) {
                // Existing rows are appended to the adapter, so no blank row is added in edit
                // mode.
                ArrayList<PracticeManageResp.ListBean.ChildBean> childBeans = childInfo.child;
                if (childBeans != null) {
                    practiceGroupAdapter.addData(childBeans);
                }
            }
        } else {
            //新增
            setData();
        }

    }

    private void initRv() {
        practiceGroupAdapter = new PracticeGroupAdapter(R.layout.item_group_pratice);
        binding.rvPracticeGroup.setAdapter(practiceGroupAdapter);
        //删除做法
        practiceGroupAdapter.setOnDeleteListener(new PracticeGroupAdapter.onDeleteListener() {
            @Override
            public void onClickDelete(PracticeManageResp.ListBean.ChildBean childBean) {

                // A row that still has linked dishes is kept; it can be removed only after its
                // link list is empty or null.
                if (childBean.getUnionSpuObj() != null && childBean.getUnionSpuObj().size() > 0) {
                    ToastUtil.showShort("当前做法有关联菜品，请将关联菜品解绑后，再进行删除");
                } else {
                    practiceGroupAdapter.remove(childBean);
                }
            }
        });
        practiceGroupAdapter.setOnDishRelateListener(new PracticeGroupAdapter.onDishRelateListener() {
            @Override
            public void onClickDish(PracticeManageResp.ListBean.ChildBean childBean, int position) {
                // 直接关联菜品
                List<PracticeManageResp.ListBean.ChildBean> data = practiceGroupAdapter.getData();
                PracticeManageResp.ListBean.ChildBean childBeanNew = data.get(position);
                Intent intent = new Intent(CreatePracticeGroupActivity.this, FeedRelateDishActivity.class);
                intent.putExtra("childInfo", childBeanNew);
                intent.putExtra("GroupName", binding.etGroupName.getText().toString());
                intent.putExtra("itemPosition", position);
                startActivity(intent);
            }
        });
    }

    private void setData() {
        PracticeManageResp.ListBean.ChildBean childBean = new PracticeManageResp.ListBean.ChildBean();
        childBean.setAddPriceType("1");
        practiceGroupAdapter.addData(childBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPracticeDataEvent(PracticeDataEvent practiceDataEvent) {
        // Replaces every row with the event's list; a null list leaves the rows unchanged.
        List<PracticeManageResp.ListBean.ChildBean> listChild = practiceDataEvent.getChildBeans();
        if (practiceGroupAdapter != null && listChild != null ) {
            practiceGroupAdapter.setList(listChild);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupListEvent(GroupListEvent GroupListEvent) {
        // 暂不处理
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPracticeGroupDishLinkDataBeanEvent(PracticeGroupDishLinkData practiceGroupDishLinkData) {
        // 关联菜品页面带回的数据
        List<PracticeGroupListResp.GroupListDishBean> listBeans = practiceGroupDishLinkData.getListBeans();
        // The position picks the adapter row whose links are rebuilt from the returned dishes,
        // replacing its old links; a null or empty list sets the links to null, which lets that
        // row be deleted again.
        int position = practiceGroupDishLinkData.getPosition();
        List<PracticeManageResp.ListBean.ChildBean> dataN = practiceGroupAdapter.getData();
        if (practiceGroupAdapter == null) {
            return;
        }
        PracticeManageResp.ListBean.ChildBean childBeanNew = dataN.get(position);
        if (listBeans != null && listBeans.size() > 0) {
            ArrayList<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> unionSpuObjBeans = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean unionSpuObjBean = new PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean();
                unionSpuObjBean.spuName = listBeans.get(i).product_name;
                unionSpuObjBean.spuId = listBeans.get(i).product_spu_id;
                unionSpuObjBean.id = listBeans.get(i).id;
                unionSpuObjBeans.add(unionSpuObjBean);
            }
            childBeanNew.setUnionSpuObj(unionSpuObjBeans);
        } else {
            childBeanNew.setUnionSpuObj(null);
        }
        // Writing the changed row back at its position makes the adapter redraw it.
        practiceGroupAdapter.setData(position, childBeanNew);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDishEventData(SelectDishEventData selectDishEventData) {
        // Each selected dish is added to every row, and the same link object is shared by all
        // rows; a row that already has a link with the same spuName is skipped. E.g. selecting A
        // and B when row 1 already has A gives row 1 A,B and a blank row 2 A,B.
        ArrayList<SelectDishResp.ListBean> listBeans = selectDishEventData.list;
        if (practiceGroupAdapter != null && listBeans != null && listBeans.size() > 0) {
            List<PracticeManageResp.ListBean.ChildBean> dataN = practiceGroupAdapter.getData();
            ArrayList<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> unionSpuObjBeans = new ArrayList<>();
            // 填写
            for (int i = 0; i < listBeans.size(); i++) {
                PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean unionSpuObjBean = new PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean();
                unionSpuObjBean.spuName = listBeans.get(i).productName;
                unionSpuObjBean.spuId = listBeans.get(i).product_spu_id;
                unionSpuObjBean.id = listBeans.get(i).id;
                unionSpuObjBeans.add(unionSpuObjBean);
                // 遍历做法
                for (int p = 0; p < dataN.size(); p++) {
                    PracticeManageResp.ListBean.ChildBean childBean = dataN.get(p);
                    ArrayList<PracticeManageResp.ListBean.ChildBean.UnionSpuObjBean> unionSpuObjBeans1 = childBean.getUnionSpuObj();
                    if (unionSpuObjBeans1 == null) {
                        unionSpuObjBeans1 = new ArrayList<>();
                    }
                    boolean isChecking = unionSpuObjBeans1.stream().noneMatch(unionSpuObjBeanNew -> unionSpuObjBeanNew.spuName.equals(unionSpuObjBean.spuName));
                    if (isChecking) {
                        unionSpuObjBeans1.add(unionSpuObjBean);
                    }
                    childBean.setUnionSpuObj(unionSpuObjBeans1);
                }
            }
            // One full refresh after all rows have been changed in place.
            practiceGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转页面
     *
     * @param context
     */
    public static void open(Context context, PracticeManageResp.ListBean listBean) {
        context.startActivity(new Intent(context, CreatePracticeGroupActivity.class).putExtra("childInfo", listBean));
    }


}
