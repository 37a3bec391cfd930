/*
 * Lets the user pick practice or feed items, grouped by category, and hands the picked items back
 * through EventBus. onCreate inflates the binding, initData reads the "type" and "list" extras,
 * requestData builds the two list adapters for that type and fetches the groups from the server,
 * and initClick wires the buttons. The left list shows categories and the right list shows the
 * clicked category's items. Item checkboxes, a whole-group toggle and a select-all checkbox all
 * edit one shared state: the isSelect flags on the loaded items, a selection list with one entry
 * per group, and the running count selectNum. The confirm button closes the screen and posts that
 * selection list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityFeedChooseBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.CateListManageAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/*
 * 功能描述：加料/做法合并为一个页面-选择页面
 * */
public class ChooseFeedActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate. Every handler and the network callbacks reach the views
     * through it, so it must be set before initData runs.
     */
    private ActivityFeedChooseBinding binding;
    /**
     * Either "practice" or "feed", read from the intent. requestData, the two create buttons and
     * the confirm button treat any value other than "feed" as practice. The select-all handler
     * acts only on these two exact values.
     */
    private String type;
    /**
     * Number shown in tvNum. onSuccess starts it from the items in the incoming selection, and
     * each handler raises or lowers it by its own rule.
     */
    private int selectNum = 0;
    /**
     * Id of the practice category now shown on the right. It is set on category click and on load,
     * and is sent as the "group_id" extra only when it is non-empty.
     */
    private String practiceGroup_id = "";
    /**
     * Id of the feed group now shown on the right. It is set the same way as practiceGroup_id and
     * used the same way when creating a feed item.
     */
    private String feedGroup_id = "";
    /**
     * Practice categories from the last successful response. Each category's child items carry the
     * isSelect flags that the handlers flip in place.
     */
    private ArrayList<PracticeManageResp.ListBean> practiceCateList;
    /**
     * Feed groups from the last successful response. Each group's feeding_list items carry the
     * isSelect flags.
     */
    private ArrayList<FeedManageResp.FeedInfo> feedInfos;
    /**
     * Refreshed from the item adapter at the start of the practice handlers. The group toggle
     * reads and writes isSelect through it.
     */
    private List<PracticeManageResp.ListBean.ChildBean> practiceListAdapterData;
    /**
     * Refreshed from the feed item adapter in the feed handlers. The group toggle reads its size
     * only after counting.
     */
    private List<FeedManageResp.FeedInfo.ListContent> productList;
    private PracticeCateAdapter practiceCateAdapter;//分类list Adapter
    private ProductPracticeListAdapter productPracticeListAdapter;//右侧做法list Adapter
    private CateListManageAdapter cateManagerAdapter;//分类list Adapter
    private ProductFeedListAdapter productFeedListAdapter;//右侧加料list Adapter
    /**
     * One PractiseBean per category, each holding that category's chosen items. initData replaces
     * it with the "list" extra. Groups are matched by group_name and items by id.
     */
    private List<ProductSaveRequestParams.PractiseBean> selectPracticeListBean = new ArrayList<>();//选择的做法
    /**
     * One FeedingInfoBean per feed group, each holding its chosen items. It is kept like the
     * practice selection and sent on confirm when the type is "feed".
     */
    private ArrayList<ProductSaveRequestParams.FeedingInfoBean> selectFeedListBean = new ArrayList<>();//选择的加料

    /**
     * Flat list of every practice item across all categories, rebuilt on each load. Its size is
     * the count used by select-all.
     */
    public ArrayList<PracticeManageResp.ListBean.ChildBean> allPracticeData = new ArrayList<>();
    /**
     * Flat list of every feed item across all groups, rebuilt on each load. Its size is the count
     * used by select-all.
     */
    public ArrayList<FeedManageResp.FeedInfo.ListContent> allFeedData = new ArrayList<>();

    /**
     * Wires the select-all checkbox, the group toggle, the two create buttons and confirm. The
     * listeners use the adapters and lists only when they fire, so they depend on requestData
     * having built the adapters and on a load having filled the lists.
     */
    private void initClick() {

        // Select-all covers every category in the loaded data, not only the category shown on the
        // right.
        binding.cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ("practice".equals(type)) {
                    // This refresh is not used further down this branch, which works from
                    // practiceCateList directly.
                    practiceListAdapterData = productPracticeListAdapter.getData();
                    if (isChecked) {
                        // Builds one selection entry per category holding all of its items, and
                        // marks each item selected. The entries replace whatever selection
                        // already exists.
                        selectPracticeListBean.clear();
                        for (int i = 0; i < practiceCateList.size(); i++) {//分类
                            ProductSaveRequestParams.PractiseBean practiceBean = new ProductSaveRequestParams.PractiseBean();
                            practiceBean.group_name = practiceCateList.get(i).groupName;
                            // The category id is parsed to an int here and kept as a string in id.
                            // A non-numeric id throws NumberFormatException.
                            practiceBean.product_practise_group_id = Integer.parseInt(practiceCateList.get(i).id);
                            practiceBean.id = practiceCateList.get(i).id;
                            ArrayList<PracticeManageResp.ListBean.ChildBean> child = practiceCateList.get(i).child;
                            ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> practiceListBeans = new ArrayList<>();
                            for (PracticeManageResp.ListBean.ChildBean childBean : child) {
                                childBean.isSelect = true;
                                ProductSaveRequestParams.PractiseBean.PractiseListBean practiceListBean = new ProductSaveRequestParams.PractiseBean.PractiseListBean();
                                practiceListBean.id = childBean.id;
                                practiceListBean.group_name = childBean.groupName;
                                practiceListBean.price = childBean.price;
                                // The chained assignment writes the item name into both
                                // practise_name and name.
                                practiceListBean.practise_name = practiceListBean.name = childBean.name;
                                practiceListBeans.add(practiceListBean);
                            }
                            practiceBean.setList(practiceListBeans);
                            selectPracticeListBean.add(practiceBean);
                        }
                        // The count becomes the total item count across all categories. For
                        // example, categories with 3 and 4 items give 7.
                        selectNum = allPracticeData.size();
                        binding.tvNum.setText(String.valueOf(selectNum));
                    } else {//取消全选
                        // Deselecting clears every flag in every category, not only in the shown
                        // one, and then empties the whole selection.
                        for (int i = 0; i < practiceCateList.size(); i++) {//分类
                            for (PracticeManageResp.ListBean.ChildBean childBean : practiceCateList.get(i).child) {//右侧列表
                                childBean.isSelect = false;
                            }
                        }
                        selectNum = 0;
                        binding.tvNum.setText(String.valueOf(0));
                        selectPracticeListBean.clear();
                    }
                    // The category list is handed back to its adapter and the item adapter is
                    // notified, so the checkboxes redraw from the changed flags.
                    practiceCateAdapter.setNewInstance(practiceCateList);
                    productPracticeListAdapter.notifyDataSetChanged();
                } else if ("feed".equals(type)) {
                    productList = productFeedListAdapter.getData();
                    if (isChecked) {
                        selectFeedListBean.clear();
                        // Builds one FeedingInfoBean per feed group, copying the group's id, name,
                        // shop_id and product_spu_id, and marks each item selected.
                        for (int i = 0; i < feedInfos.size(); i++) {
                            ProductSaveRequestParams.FeedingInfoBean feedingInfoBean = new ProductSaveRequestParams.FeedingInfoBean();
                            feedingInfoBean.id = feedInfos.get(i).id;
                            feedingInfoBean.group_name = feedInfos.get(i).group_name;
                            feedingInfoBean.shop_id = feedInfos.get(i).shop_id;
                            feedingInfoBean.product_spu_id = feedInfos.get(i).product_spu_id;
                            ArrayList<FeedManageResp.FeedInfo.ListContent> feeding_list = feedInfos.get(i).feeding_list;
                            ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> feedingInfoListBeans = new ArrayList<>();
                            for (FeedManageResp.FeedInfo.ListContent content : feeding_list) {
                                content.isSelect = true;
                                ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean feedingInfoListBean = new ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean();
                                feedingInfoListBean.feeding_name = content.name;
                                feedingInfoListBean.group_name = content.group_name;
                                feedingInfoListBean.price = content.price;
                                feedingInfoListBean.id = content.id;
                                feedingInfoListBeans.add(feedingInfoListBean);
                            }
                            feedingInfoBean.setList(feedingInfoListBeans);
                            selectFeedListBean.add(feedingInfoBean);
                        }
                        // Example: feed groups of 2 and 5 items set the count to 7, whatever was
                        // picked before.
                        selectNum = allFeedData.size();
                        binding.tvNum.setText(String.valueOf(selectNum));
                    } else {
                        // In the feed branch, unchecking resets the flags, the count and the shown
                        // number, and empties selectFeedListBean.
                        for (int i = 0; i < feedInfos.size(); i++) {
                            for (FeedManageResp.FeedInfo.ListContent list : feedInfos.get(i).feeding_list) {
                                list.isSelect = false;
                            }
                        }
                        selectNum = 0;
                        binding.tvNum.setText(String.valueOf(0));
                        selectFeedListBean.clear();
                    }
                    // Redraws the group list and the item list from the changed flags.
                    cateManagerAdapter.setNewInstance(feedInfos);
                    productFeedListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Acts only on the items now shown on the right, which are those of the last clicked
        // category. The button's own text decides the direction and is flipped each time. A
        // category click resets it to the select label.
        binding.tvGroupSelect.setOnClickListener(new View.OnClickListener() {//组内全选
            @Override
            public void onClick(View v) {

                if ("practice".equals(type)) {//做法
                    practiceListAdapterData = productPracticeListAdapter.getData();
                    // Filled during deselect with the group of the shown items, taken from the
                    // last item in the loop.
                    String groupName = "";
                    // The direction is chosen by comparing the button text with the select label.
                    if ("本组全选".equals(binding.tvGroupSelect.getText().toString())) {//点击全选
                        binding.tvGroupSelect.setText("取消本组全选");
                        // With nothing selected, the count becomes the group size. Otherwise only
                        // the group's items not yet selected are added. For example, 3 items
                        // selected elsewhere plus a group of 4 with
                        // none selected gives 7.
                        if (selectNum <= 0) {
                            selectNum = practiceListAdapterData.size();
                        } else {//有已选中的产品
                            // Both sub-branches add the number of shown items that are not yet
                            // selected. For example, a count of 5 and a group of 4 with 1 already
                            // selected gives 5 + 3 = 8.
                            boolean noneMatch = practiceListAdapterData.stream().noneMatch(t -> t.isSelect);//当前列表全未选择
                            if (noneMatch) {
                                selectNum = selectNum + practiceListAdapterData.size();
                            } else {
                                selectNum = selectNum + (int) practiceListAdapterData.stream().filter(t -> !t.isSelect).count();
                            }
                        }
                        binding.tvNum.setText(String.valueOf(selectNum));

                        // Flags are set only after counting, because the count reads the old
                        // flags.
                        for (int i = 0; i < practiceListAdapterData.size(); i++) {
                            practiceListAdapterData.get(i).isSelect = true;
                        }
                        //按选择顺序添加到列表
                        ProductSaveRequestParams.PractiseBean practiceBean = new ProductSaveRequestParams.PractiseBean();
                        ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> practiceListBeans = new ArrayList<>();
                        // Builds one entry for the shown group. The entry's id and group_name are
                        // overwritten from each item in turn and end with the last item's values.
                        // If the list is empty, the entry keeps a null name, so removeIf removes
                        // nothing.
                        for (int i = 0; i < practiceListAdapterData.size(); i++) {
                            ProductSaveRequestParams.PractiseBean.PractiseListBean practiceListBean = new ProductSaveRequestParams.PractiseBean.PractiseListBean();
                            practiceListBean.id = practiceListAdapterData.get(i).id;
                            practiceListBean.practise_name = practiceListAdapterData.get(i).name;
                            practiceListBean.price = practiceListAdapterData.get(i).price;
                            practiceListBean.name = practiceListAdapterData.get(i).name;
                            practiceListBeans.add(practiceListBean);
                            practiceBean.id = String.valueOf(practiceListAdapterData.get(i).group_id);
                            practiceBean.group_name = practiceListAdapterData.get(i).groupName;
                        }
                        practiceBean.setList(practiceListBeans);
                        // Any entry this group already has in the selection is replaced.
                        selectPracticeListBean.removeIf(t -> practiceBean.group_name != null && practiceBean.group_name.equals(t.group_name));
                        selectPracticeListBean.add(practiceBean);

                    } else {//取消全选

                        // Deselecting clears the flags of the shown items only.
                        binding.tvGroupSelect.setText("本组全选");
                        for (int i = 0; i < practiceListAdapterData.size(); i++) {
                            practiceListAdapterData.get(i).isSelect = false;
                            groupName = practiceListAdapterData.get(i).groupName;
                        }
                        // Finds the first selection entry whose group_name equals the shown group,
                        // subtracts that entry's item count, and removes it. For example, a count
                        // of 8 with the group's entry holding 4 items leaves 4. If no entry
                        // matches, the count stays as it is.
                        if (selectNum > 0) {
                            for (int j = 0; j < selectPracticeListBean.size(); j++) {
                                if (selectPracticeListBean.get(j).group_name.equals(groupName)) {
                                    selectNum = selectNum - selectPracticeListBean.get(j).list.size();
                                    selectPracticeListBean.remove(j);
                                    break;
                                }
                            }
                        } else {
                            // With no positive count, the whole selection is emptied instead of
                            // one group.
                            selectNum = 0;
                            selectPracticeListBean.clear();
                        }

                        binding.tvNum.setText(String.valueOf(selectNum));

                    }
                    // Redraws the right list so the checkboxes follow the new flags.
                    productPracticeListAdapter.notifyDataSetChanged();
                } else if (type.equals("feed")) {//加料
                    productList = productFeedListAdapter.getData();
                    String groupName = "";
                    if ("本组全选".equals(binding.tvGroupSelect.getText().toString())) {//点击全选
                        binding.tvGroupSelect.setText("取消本组全选");
                        if (selectNum <= 0) {//初始时没有选中任何产品
                            selectNum = productFeedListAdapter.getData().size();
                        } else {
                            boolean noneMatch = productFeedListAdapter.getData().stream().noneMatch(t -> t.isSelect);//当前列表不存在已选择的数据
                            if (noneMatch) {
                                selectNum = selectNum + productFeedListAdapter.getData().size();
                            } else {
                                selectNum = selectNum + (int) productFeedListAdapter.getData().stream().filter(t -> !t.isSelect).count();
                            }
                        }
                        // Flags are marked after counting, so the count still sees the old state.
                        for (int i = 0; i < productFeedListAdapter.getData().size(); i++) {
                            productFeedListAdapter.getData().get(i).isSelect = true;
                        }
                        //按选择顺序添加到列表
                        ProductSaveRequestParams.FeedingInfoBean feedingInfoBean = new ProductSaveRequestParams.FeedingInfoBean();
                        ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> feedingInfoListBeans = new ArrayList<>();
                        // Unlike select-all, the item entries built here get only id, name and
                        // price. The entry's group_name and id come from the last item.
                        for (int i = 0; i < productFeedListAdapter.getData().size(); i++) {
                            ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean feedingInfoListBean = new ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean();
                            feedingInfoListBean.id = productFeedListAdapter.getData().get(i).id;
                            feedingInfoListBean.feeding_name = productFeedListAdapter.getData().get(i).name;
                            feedingInfoListBean.price = productFeedListAdapter.getData().get(i).price;
                            feedingInfoListBeans.add(feedingInfoListBean);
                            feedingInfoBean.group_name = productFeedListAdapter.getData().get(i).group_name;
                            feedingInfoBean.id = String.valueOf(productFeedListAdapter.getData().get(i).group_id);

                        }
                        feedingInfoBean.setList(feedingInfoListBeans);
                        // Any entry this group already has in the selection is replaced.
                        selectFeedListBean.removeIf(t -> feedingInfoBean.group_name != null && feedingInfoBean.group_name.equals(t.group_name));
                        selectFeedListBean.add(feedingInfoBean);
                        // The count can only be non-positive here if the shown list added nothing.
                        // In that case it becomes the list size.
                        if (selectNum <= 0)
                            selectNum = productList.size();
                        binding.tvNum.setText(String.valueOf(selectNum));

                    } else {//取消全选

                        // Clears the shown items' flags and records their group name for the
                        // lookup below.
                        binding.tvGroupSelect.setText("本组全选");
                        for (int i = 0; i < productFeedListAdapter.getData().size(); i++) {
                            productFeedListAdapter.getData().get(i).isSelect = false;
                            groupName = productFeedListAdapter.getData().get(i).group_name;
                        }
                        // Removes the first matching group entry and subtracts its item count, or
                        // empties everything when the count is not positive.
                        if (selectNum > 0) {
                            for (int j = 0; j < selectFeedListBean.size(); j++) {
                                if (selectFeedListBean.get(j).group_name.equals(groupName)) {
                                    selectNum = selectNum - selectFeedListBean.get(j).list.size();
                                    selectFeedListBean.remove(j);
                                    break;
                                }
                            }
                        } else {
                            selectNum = 0;
                            selectFeedListBean.clear();
                        }
                        binding.tvNum.setText(String.valueOf(selectNum));

                    }
                    // Redraws the right list from the new flags.
                    productFeedListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Opens the feed group creation screen for "feed", otherwise the practice category
        // creation screen.
        binding.llCreateCate.setOnClickListener(v -> {
            if ("feed".equals(type)) {
                startActivity(new Intent(this, CreateFeedGroupActivity.class));
            } else {
                startActivity(new Intent(this, CreatePracticeGroupDishActivity.class));
            }
        });

        // Opens the matching item creation screen and passes the id of the category now shown,
        // when one is known.
        binding.llCreateProduct.setOnClickListener(v -> {
            if ("feed".equals(type)) {
                Intent intent = new Intent(ChooseFeedActivity.this, CreateFastFeedActivity.class);
                if (StringUtils.isNotEmpty(feedGroup_id)) {
                    intent.putExtra("group_id", feedGroup_id);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(ChooseFeedActivity.this, CreateFastPracticeActivity.class);
                if (StringUtils.isNotEmpty(practiceGroup_id)) {
                    intent.putExtra("group_id", practiceGroup_id);
                }
                startActivity(intent);
            }
        });

        // finish() only schedules the close, so the event is still built and posted. Only the
        // field for the current type is filled, and the other field is left unset.
        binding.btnSure.setOnClickListener(v -> {
            finish();
            PracticeSelectProductEventData eventData = new PracticeSelectProductEventData();
            if ("feed".equals(type)) {
                eventData.feedList = selectFeedListBean;
            } else {
                eventData.list = selectPracticeListBean;
            }
            EventBus.getDefault().post(eventData);//发送事件
        });
    }

    /**
     * Reads the type, takes the selection passed in under "list" in place of the empty default,
     * sets the title, and then starts loading. A type other than the two known values keeps the
     * empty defaults and loads practice data.
     */
    private void initData() {
        type = getIntent().getStringExtra("type");
        if ("practice".equals(type)) {
            selectPracticeListBean = (List<ProductSaveRequestParams.PractiseBean>) getIntent().getSerializableExtra("list");
            initToolbar("选择做法");
        }
        if ("feed".equals(type)) {
            selectFeedListBean = (ArrayList<ProductSaveRequestParams.FeedingInfoBean>) getIntent().getSerializableExtra("list");
            initToolbar("选择加料");
        }
        requestData(type);
    }

    /**
     * Builds the feed category adapter and the feed item adapter on the two shared recycler views
     * and attaches their listeners. It runs before the request, so the callback can fill both
     * adapters.
     */
    private void initFeedRv() {
        cateManagerAdapter = new CateListManageAdapter(R.layout.item_cate_manage);
        binding.rvCateList.setAdapter(cateManagerAdapter);
        // The adapter was just constructed, so this check always passes.
        if (cateManagerAdapter != null) {
            cateManagerAdapter.setOnItemClickListener(new OnItemClickListener() {//点击分类
                @Override
                public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                    // A category click shows that group's items on the right, records its id,
                    // resets the group toggle label, and shows the item count. A null item list
                    // leaves the right side unchanged, but the id is still updated.
                    FeedManageResp.FeedInfo listDTO = cateManagerAdapter.getItem(position);
                    ArrayList<FeedManageResp.FeedInfo.ListContent> data = listDTO.feeding_list;
                    feedGroup_id = listDTO.id;
                    if (productFeedListAdapter != null) {
                        if (data != null) {
                            productFeedListAdapter.setList(data);
                            binding.tvGroupSelect.setText("本组全选");
                            binding.tvTitle.setText("共" + data.size() + "个");
                        }
                    }
                }
            });
        }


        productFeedListAdapter = new ProductFeedListAdapter(R.layout.item_list_feed_product);
        binding.rvProduct.setAdapter(productFeedListAdapter);
        // The listener receives the item before its flag is flipped at the end, so the branch
        // tests the old state.
        productFeedListAdapter.setOnCheckBoxListener(listContent -> {
            if (listContent.isSelect) {  //当前为选中状态
                // The count is never taken below zero.
                if (selectNum > 0) {
                    selectNum -= 1;
                }
                // Removes the item by id from every group entry. A group entry emptied this way
                // stays in the selection.
                for (int i = 0; i < selectFeedListBean.size(); i++) {//在选择列表中查找该产品并移除
                    ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> list = selectFeedListBean.get(i).list;
                    for (int j = 0; j < list.size(); j++) {
                        if (listContent.id == list.get(j).id) {
                            list.remove(list.get(j));
                        }
                    }
                }
            } else {
                // Appends the item to every entry whose group_name matches. If no entry matches, a
                // new entry is created for the group. For example, the first pick from group A
                // into an empty selection creates entry A with one item and a count of 1.
                selectNum += 1;
                for (int i = 0; i < selectFeedListBean.size(); i++) {
                    ProductSaveRequestParams.FeedingInfoBean feedingInfoBean = selectFeedListBean.get(i);
                    if (listContent.group_name.equals(feedingInfoBean.group_name)) {
                        ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> list = feedingInfoBean.list;
                        ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean feedingInfoListBean = new ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean();
                        feedingInfoListBean.id = listContent.id;
                        feedingInfoListBean.feeding_name = listContent.name;
                        feedingInfoListBean.price = listContent.price;
                        list.add(feedingInfoListBean);
                    }
                }
                // The check runs after the append loop, so an existing group entry never gets a
                // second entry.
                boolean groupNoneMatch = selectFeedListBean.stream().noneMatch(t -> t.group_name.equals(listContent.group_name));//选择列表中不存在当前分组，新增
                if (groupNoneMatch) {
                    ProductSaveRequestParams.FeedingInfoBean feedingInfoBean = new ProductSaveRequestParams.FeedingInfoBean();
                    feedingInfoBean.setList(new ArrayList<>());
                    feedingInfoBean.group_name = listContent.group_name;
                    feedingInfoBean.id = String.valueOf(listContent.group_id);
                    ArrayList<ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean> list = feedingInfoBean.list;
                    ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean feedingInfoListBean = new ProductSaveRequestParams.FeedingInfoBean.FeedingInfoListBean();
                    feedingInfoListBean.id = listContent.id;
                    feedingInfoListBean.feeding_name = listContent.name;
                    feedingInfoListBean.price = listContent.price;
                    list.add(feedingInfoListBean);
                    selectFeedListBean.add(feedingInfoBean);
                }
            }
            // The flag is flipped only after the selection has been updated from the old state.
            listContent.isSelect = !listContent.isSelect;
            // Shows the new count.
            binding.tvNum.setText(String.valueOf(selectNum));
        });
    }

    /**
     * Practice counterpart of initFeedRv. It builds both adapters first, then attaches the
     * checkbox and category listeners.
     */
    private void initPracticeRv() {
        practiceCateAdapter = new PracticeCateAdapter(R.layout.item_cate_manage);
        binding.rvCateList.setAdapter(practiceCateAdapter);


        productPracticeListAdapter = new ProductPracticeListAdapter(R.layout.item_list_feed_product);
        binding.rvProduct.setAdapter(productPracticeListAdapter);

        // Same steps as the feed checkbox: the branch tests the state before the flip, and the
        // flag is flipped at the end.
        productPracticeListAdapter.setOnCheckBoxListener(listContent -> {
            if (listContent.isSelect()) {  //当前为选中状态
                // The count is never taken below zero.
                if (selectNum > 0) {
                    selectNum -= 1;
                }
                // Removes the practice item by id from every category entry, leaving emptied
                // entries in place.
                for (int i = 0; i < selectPracticeListBean.size(); i++) {//在选择列表中查找该产品并移除
                    ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> practiseListBean = selectPracticeListBean.get(i).getList();
                    for (int j = 0; j < practiseListBean.size(); j++) {
                        if (listContent.id == practiseListBean.get(j).id) {
                            practiseListBean.remove(practiseListBean.get(j));
                        }
                    }
                }
            } else {
                // Adds to the entries of the matching category, or creates a new entry with the
                // category's name and numeric id when none exists.
                selectNum += 1;
                for (int i = 0; i < selectPracticeListBean.size(); i++) {
                    ProductSaveRequestParams.PractiseBean practiseBean = selectPracticeListBean.get(i);
                    if (listContent.groupName.equals(practiseBean.group_name)) {
                        ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> list = practiseBean.list;
                        ProductSaveRequestParams.PractiseBean.PractiseListBean practiseListBean = new ProductSaveRequestParams.PractiseBean.PractiseListBean();
                        practiseListBean.id = listContent.id;
                        practiseListBean.practise_name = listContent.name;
                        practiseListBean.price = listContent.price;
                        list.add(practiseListBean);
                    }
                }
                boolean groupNoneMatch = selectPracticeListBean.stream().noneMatch(t -> t.group_name.equals(listContent.groupName));//选择列表中不存在当前分组
                if (groupNoneMatch) {
                    ProductSaveRequestParams.PractiseBean practiceBean = new ProductSaveRequestParams.PractiseBean();
                    practiceBean.setList(new ArrayList<>());
                    practiceBean.group_name = listContent.groupName;
                    practiceBean.id = String.valueOf(listContent.group_id);
                    ArrayList<ProductSaveRequestParams.PractiseBean.PractiseListBean> list = practiceBean.list;
                    ProductSaveRequestParams.PractiseBean.PractiseListBean practiseListBean = new ProductSaveRequestParams.PractiseBean.PractiseListBean();
                    practiseListBean.id = listContent.id;
                    practiseListBean.practise_name = listContent.name;
                    practiseListBean.price = listContent.price;
                    list.add(practiseListBean);
                    selectPracticeListBean.add(practiceBean);
                }
            }
            // Flips the flag through the setter after the selection has been updated.
            listContent.setSelect(!listContent.isSelect());
            binding.tvNum.setText(String.valueOf(selectNum));
        });

        // A category click swaps the right list to that category's children and resets the group
        // toggle label. A null child list still updates practiceGroup_id.
        practiceCateAdapter.setOnItemClickListener(new OnItemClickListener() {//点击分类
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                PracticeManageResp.ListBean listDTO = practiceCateAdapter.getItem(position);
                ArrayList<PracticeManageResp.ListBean.ChildBean> data = listDTO.getChild();
                practiceGroup_id = listDTO.id;
                if (productPracticeListAdapter != null) {
                    if (data != null) {
                        productPracticeListAdapter.setList(data);
                        binding.tvGroupSelect.setText("本组全选");
                        binding.tvTitle.setText("共" + data.size() + "个");
                    }
                }
            }
        });
    }

    /**
     * Creates the adapters for the given type and fetches the groups. On success it stamps each
     * item with its group's name and numeric id, marks items whose id is in the incoming
     * selection, sets the count, shows the first group, and rebuilds the flat list. Each call,
     * including one from the event subscriber, recreates the adapters and their listeners.
     */
    private void requestData(String type) {
        if ("feed".equals(type)) {
            initFeedRv();
            RxUtils.applySchedulers(ServiceManager.getInstance().getFeedGroupList())
                    .subscribe(new RxObserver<FeedManageResp>(true) {
                        @Override
                        public void onSuccess(FeedManageResp data) {
                            feedInfos = data.list;
                            cateManagerAdapter.setList(feedInfos);
                            // Stamping group_name and group_id on each item is needed because the
                            // checkbox handler finds or creates selection entries from these
                            // fields.
                            for (int i = 0; i < feedInfos.size(); i++) {
                                FeedManageResp.FeedInfo feedInfo = feedInfos.get(i);
                                ArrayList<FeedManageResp.FeedInfo.ListContent> feeding_list = feedInfo.feeding_list;
                                if (StringUtils.isNotEmpty(feeding_list)) {
                                    for (int j = 0; j < feeding_list.size(); j++) {
                                        FeedManageResp.FeedInfo.ListContent listContent = feeding_list.get(j);
                                        listContent.group_name = feedInfo.group_name;
                                        // The group id is parsed as an int, so a non-numeric id
                                        // throws NumberFormatException.
                                        listContent.group_id = Integer.parseInt(feedInfo.id);
                                        //记录右侧列表数据的选中情况 如果选择过则加上标识
                                        for (int k = 0; k < selectFeedListBean.size(); k++) {
                                            ProductSaveRequestParams.FeedingInfoBean feedingInfoBean = selectFeedListBean.get(k);
                                            for (int m = 0; m < feedingInfoBean.list.size(); m++) {
                                                if (listContent.id == feedingInfoBean.list.get(m).id) {
                                                    listContent.isSelect = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The count starts as the number of items in the incoming
                            // selection.
                            selectNum = selectFeedListBean.stream().mapToInt(t -> t.list.size()).sum();
                            // Shows the starting count.
                            binding.tvNum.setText("" + selectNum);
                            // The first group is shown by default. Its id is recorded even when
                            // its item list is null.
                            if (feedInfos.size() > 0) {
                                ArrayList<FeedManageResp.FeedInfo.ListContent> data1 = feedInfos.get(0).feeding_list;
                                if (data1 != null) {
                                    productFeedListAdapter.setList(data1);
                                    binding.tvTitle.setText("共" + data1.size() + "个");
                                }
                                feedGroup_id = feedInfos.get(0).id;
                            }

                            // Rebuilt on each load so that select-all counts the current data.
                            allFeedData.clear();
                            for (int i = 0; i < feedInfos.size(); i++) {
                                ArrayList<FeedManageResp.FeedInfo.ListContent> feeding_list = feedInfos.get(i).feeding_list;
                                if (feeding_list != null) {
                                    allFeedData.addAll(feeding_list);
                                }
                            }

                        }
                    });
        } else {//做法
            // Practice path, taken for any type other than "feed".
            initPracticeRv();
            RxUtils.applySchedulers(ServiceManager.getInstance().getPracticeList())
                    .subscribe(new RxObserver<PracticeManageResp>(true) {
                        @Override
                        public void onSuccess(PracticeManageResp data) {
                            practiceCateList = data.list;
                            practiceCateAdapter.setList(practiceCateList);

                            // Stamps each child with its category's name and parsed numeric id,
                            // and marks the children already in the incoming selection.
                            for (int i = 0; i < practiceCateList.size(); i++) {
                                PracticeManageResp.ListBean listBean = practiceCateList.get(i);
                                ArrayList<PracticeManageResp.ListBean.ChildBean> child = listBean.child;
                                if (StringUtils.isNotEmpty(child)) {
                                    for (int j = 0; j < child.size(); j++) {
                                        PracticeManageResp.ListBean.ChildBean childBean = child.get(j);
                                        childBean.groupName = listBean.groupName;
                                        childBean.group_id = Integer.parseInt(listBean.id);
                                        //记录右侧列表数据的选中情况 如果选择过则加上标识
                                        for (int k = 0; k < selectPracticeListBean.size(); k++) {
                                            ProductSaveRequestParams.PractiseBean practiseBean = selectPracticeListBean.get(k);
                                            for (int m = 0; m < practiseBean.list.size(); m++) {
                                                if (childBean.id == practiseBean.list.get(m).id) {
                                                    childBean.isSelect = true;
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            // The count is the sum of the entries' list sizes. For example,
                            // entries holding 2 and 3 items give 5.
                            selectNum = selectPracticeListBean.stream().mapToInt(t -> t.list.size()).sum();
                            binding.tvNum.setText("" + selectNum);

                            // The first category is shown only if it has a child list, and only
                            // then is practiceGroup_id set.
                            if (practiceCateList.size() > 0 && practiceCateList.get(0).getChild() != null) {
                                productPracticeListAdapter.setList(practiceCateList.get(0).getChild());
                                binding.tvTitle.setText("共" + practiceCateList.get(0).getChild().size() + "个");
                                practiceGroup_id = practiceCateList.get(0).id;
                            }
                            // Rebuilds the flat practice list so that select-all has the full
                            // total.
                            allPracticeData.clear();
                            for (int i = 0; i < practiceCateList.size(); i++) {
                                ArrayList<PracticeManageResp.ListBean.ChildBean> child = practiceCateList.get(i).getChild();
                                if (child != null) {
                                    allPracticeData.addAll(child);
                                }
                            }

                        }
                    });
        }
    }


    /**
     * The binding must be inflated before initData, because requestData and its callbacks write to
     * the views. EventBus registration comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedChooseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initClick();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //监听分类数据变化，并进行相应刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPracticeDataEvent(PracticeDataEvent event) {
        // Reloads for the event's type. This local variable shadows the field, and the field is
        // not changed, so the handlers keep branching on the type read at startup.
        String type = event.getType();
        requestData(type);
    }
}
