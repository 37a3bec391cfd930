/*
 * Lets the user reorder one kind of store menu list by long-press dragging, then saves the new
 * order. A string "type" extra chooses the kind: categories and products are fetched from the
 * server, and every other kind arrives as list data in the intent. For each launch, exactly one
 * backing list and one adapter are set up, and the other fields stay null. The drag listener swaps
 * items in that list in place. On save, each item is numbered from 1 in list order. Most kinds
 * send id/sort pairs to the server and post an EventBus event on success; three combo and
 * practice-group kinds skip the server and hand the reordered list straight back through an event.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySortClassifyBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.CateInfo;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.api.BoxManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.ComboInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.PracticeManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.api.SpecManageResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.matchComboSort;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.BoxSortAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ClassifySortAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FeedSortAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ProductSortAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.SpecSortAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.UnitSortAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductUnit;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.SortParam;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 排序
 */
public class ClassifySortActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate. initSortList reads it, so it must be set before that
     * call.
     */
    private ActivitySortClassifyBinding binding;
    /**
     * One adapter per list kind. initSortList creates only the one matching the type extra and
     * leaves the rest null, so the drag listener's null checks pick out the active adapter.
     */
    private ClassifySortAdapter classifySortAdapter;
    private ProductSortAdapter productSortAdapter;
    private SpecSortAdapter specSortAdapter;
    private PracticeSortAdapter practiceSortAdapter;
    private PracticeGroupSortAdapter practiceGroupSortAdapter;
    private FeedSortAdapter feedSortAdapter;
    private BoxSortAdapter boxSortAdapter;
    private UnitSortAdapter unitSortAdapter;
    private EditGroupSortAdapter editGroupSortAdapter;
    private ComboDishSortAdapter comboDishSortAdapter;
    private matchComboGroupSortAdapter matchComboGroupSortAdapter;


    /**
     * Backing lists, one per kind. Only the list matching the type is ever assigned, so at most
     * one is non-null at save time. Dragging swaps elements of this same list, so its order when
     * the user saves matches what is on screen.
     */
    private List<CateInfo> cateList;
    private List<ProductInfo> productInfoList;
    private List<SpecManageResp.ListBean> specData;
    private List<PracticeManageResp.ListBean> practiceData;
    private List<PracticeManageResp.ListBean.ChildBean> practiceGroupData;
    private ArrayList<FeedManageResp.FeedInfo> feedData;
    private List<BoxManageResp.BoxInfo> boxData;
    private List<ProductUnit.ListDTO> unitData;
    private List<FeedingInfoResp> feedingInfoRespList;
    private ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean> listBeanList;
    private ArrayList<matchComboSort> matchComboSorts;
    /**
     * Index read from the intent for comboDishSort only, with 0 as the default. It is passed back
     * unchanged in the save event so the receiver knows which entry the reordered dishes belong
     * to.
     */
    private int itemPosition;


    /**
     * The caller chooses the type string, which must be one of those initSortList recognizes or
     * the screen opens with no list. The data must be a Serializable List implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static void open(Context context, String type, List<SelectDishResp.ListBean> data, int itemPosition) {
        context.startActivity(new Intent(context, ClassifySortActivity.class)
                .putExtra("type",type)
                .putExtra("data", (Serializable) data)
                .putExtra("itemPosition", itemPosition));
    }

    /**
     * ArrayList is Serializable, so this resolves to the Serializable putExtra overload. The
     * PracticeSort branch reads the data back with a cast to the same list type.
     */
    public static void open1(Context context, String type, ArrayList<PracticeManageResp.ListBean> data) {
        context.startActivity(new Intent(context, ClassifySortActivity.class)
                .putExtra("type",type)
                .putExtra("data", data));
    }

    /**
     * Pairs with the comboDishSort branch, which reads both the data list and itemPosition. As in
     * open, the list must be Serializable for the cast to succeed.
     */
    public static void openSort(Context context, String type, List<ComboInfoResp.PackAgeBean.MultiSpuBean> data, int itemPosition) {
        context.startActivity(new Intent(context, ClassifySortActivity.class)
                .putExtra("type",type)
                .putExtra("data", (Serializable) data)
                .putExtra("itemPosition", itemPosition));
    }

    /**
     * Pairs with the matchComboGroupSort branch. That branch returns the reordered list through an
     * event and makes no server request.
     */
    public static void open(Context context, String type, ArrayList<matchComboSort> data) {
        context.startActivity(new Intent(context, ClassifySortActivity.class)
                .putExtra("type",type)
                .putExtra("data", data));
    }

    /**
     * Sets a default toolbar title; most branches in initSortList replace it with a title for
     * their own list kind.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySortClassifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("分类排序");
        initSortList();
    }

    /**
     * Reads the type extra and configures the RecyclerView for one list kind, then attaches the
     * shared drag listener and the save handler. An unknown or missing type matches no branch, so
     * no adapter is set and saving does nothing.
     */
    private void initSortList() {
        String type = getIntent().getStringExtra("type");
        // Optional category filter. It narrows the product request when non-empty and is passed
        // back in the ProductDataEvent after a successful product save.
        String cateId = getIntent().getStringExtra("cateId");
        // These request parameters are used only by the ProductSort branch. The shop id is
        // appended to an empty string to turn it into text.
        ProductManageRequestParams params = new ProductManageRequestParams();
        params.setShopId(SP.getShopId() + "");
        if(StringUtils.isNotEmpty(cateId)){
            params.setCateId(cateId);
        }
        params.setCateFilterType("0");
        // Categories are loaded from the server rather than the intent. Until onSuccess runs,
        // cateList stays null, so drags do not touch the data and saving does nothing.
        if ("ClassifySort".equals(type)) {
            classifySortAdapter = new ClassifySortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(classifySortAdapter);
            RxUtils.applySchedulers(ServiceManager.getService().loadCateList())
                    .subscribe(new RxObserver<CateListData>(true) {
                        @Override
                        public void onSuccess(CateListData data) {
                            // The adapter gets the same list instance that the drag listener later
                            // swaps in place, so the display and the saved order stay in step.
                            cateList = data.getCateList();
                            classifySortAdapter.setList(cateList);
                        }
                    });
        } else if ("ProductSort".equals(type)) {
            initToolbar("菜品排序");
            productSortAdapter = new ProductSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(productSortAdapter);
            // Products for the shop, optionally filtered by cateId, arrive in a CateListData
            // response. productInfoList is filled only inside onSuccess.
            RxUtils.applySchedulers(ServiceManager.getService().loadProductOldList(params))
                    .subscribe(new RxObserver<CateListData>(true) {
                        @Override
                        public void onSuccess(CateListData data) {
                            productInfoList = data.getProductInfo();
                            productSortAdapter.setList(productInfoList);
                        }
                    });
        } else if ("SpecSort".equals(type)) {
            // Unchecked cast of the intent's Serializable extra. If the extra is absent, the list
            // stays null, the adapter shows nothing, and save skips this kind.
            specData = (List<SpecManageResp.ListBean>) getIntent().getSerializableExtra("data");
            initToolbar("规格排序");
            specSortAdapter = new SpecSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(specSortAdapter);
            if(specData != null){
                specSortAdapter.setList(specData);
            }
        } else if ("PracticeSort".equals(type)) {
            // The open1 launcher supplies an ArrayList of this element type for this branch.
            practiceData = (ArrayList<PracticeManageResp.ListBean>) getIntent().getSerializableExtra("data");
            initToolbar("做法排序");
            practiceSortAdapter = new PracticeSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(practiceSortAdapter);
            if(practiceData != null){
                practiceSortAdapter.setList(practiceData);
            }
        }else if ("PracticeGroupSort".equals(type)) {
            // The practice-group kind has no server request of its own. The save handler returns
            // this list through a PracticeDataEvent.
            practiceGroupData = (ArrayList<PracticeManageResp.ListBean.ChildBean>) getIntent().getSerializableExtra("data");
            initToolbar("做法排序");
            practiceGroupSortAdapter = new PracticeGroupSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(practiceGroupSortAdapter);
            if(practiceGroupData != null){
                practiceGroupSortAdapter.setList(practiceGroupData);
            }
        }else if ("FeedSort".equals(type)) {
            // Feed groups are saved through getFeedGroupSort; the editGroupData kind below saves
            // individual feed items through getFeedSort.
            feedData = (ArrayList<FeedManageResp.FeedInfo>) getIntent().getSerializableExtra("data");
            initToolbar("加料分组排序");
            feedSortAdapter = new FeedSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(feedSortAdapter);
            if(feedData != null){
                feedSortAdapter.setList(feedData);
            }
        }else if ("BoxSort".equals(type)) {
            // Unlike the other kinds, box data is read as a Parcelable ArrayList extra, so the
            // sender must put it with the Parcelable list form or this returns null.
            boxData = getIntent().getParcelableArrayListExtra("data");
            initToolbar("餐盒排序");
            boxSortAdapter = new BoxSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(boxSortAdapter);
            if(boxData != null){
                boxSortAdapter.setList(boxData);
            }
        }else if ("UnitSort".equals(type)) {
            unitData = (List<ProductUnit.ListDTO>) getIntent().getSerializableExtra("data");
            initToolbar("单位排序");
            unitSortAdapter = new UnitSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(unitSortAdapter);
            if(unitData != null){
                unitSortAdapter.setList(unitData);
            }
        }else if ("editGroupData".equals(type)) {
            // Feeding items whose new order is saved with getFeedSort. On success, an empty
            // EditGroupDataEvent is posted.
            feedingInfoRespList = (List<FeedingInfoResp>) getIntent().getSerializableExtra("data");
            initToolbar("加料排序");
            editGroupSortAdapter = new EditGroupSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(editGroupSortAdapter);
            if(feedingInfoRespList != null){
                editGroupSortAdapter.setList(feedingInfoRespList);
            }
        }else if ("comboDishSort".equals(type)) {
            listBeanList = (ArrayList<ComboInfoResp.PackAgeBean.MultiSpuBean>) getIntent().getSerializableExtra("data");
            // The saved position is echoed back in the comboDishSort save event. It defaults to 0
            // when the launcher did not supply it.
            itemPosition = getIntent().getIntExtra("itemPosition", 0);
            initToolbar("搭配菜单排序");
            comboDishSortAdapter = new ComboDishSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(comboDishSortAdapter);
            if(listBeanList != null){
                comboDishSortAdapter.setList(listBeanList);
            }
        }else if ("matchComboGroupSort".equals(type)) {
            // Combo groups come back through an EditGroupDataEvent with sortType set to 1, with no
            // server request.
            matchComboSorts = (ArrayList<matchComboSort>) getIntent().getSerializableExtra("data");
            initToolbar("搭配菜单排序");
            matchComboGroupSortAdapter = new matchComboGroupSortAdapter(R.layout.item_sort_classify);
            binding.rvSortlist.setAdapter(matchComboGroupSortAdapter);
            if(matchComboSorts != null){
                matchComboGroupSortAdapter.setList(matchComboSorts);
            }
        }
        binding.rvSortlist.setLayoutManager(new LinearLayoutManager(this));
        // Dragging starts on long press. Every moved row is reported to the OnItemMoveListener
        // below.
        binding.rvSortlist.setLongPressDragEnabled(true);

        // One listener serves every list kind. It works on whichever single list and adapter were
        // set for this launch, found by null and size checks.
        binding.rvSortlist.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Adapter positions are read at the moment of the move, so they reflect swaps
                // already made earlier in the same drag.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Each call swaps only the two given positions. Dragging A from the top of [A,B,C]
                // to the bottom is done as swaps 0↔1 then 1↔2, giving [B,A,C] then [B,C,A]. Empty
                // or null lists are skipped.
                if (productInfoList != null && productInfoList.size() > 0) {
                    java.util.Collections.swap(productInfoList, fromPosition, toPosition);
                }
                if (cateList != null && cateList.size() > 0) {
                    java.util.Collections.swap(cateList, fromPosition, toPosition);
                }
                if (specData != null && specData.size() > 0) {
                    java.util.Collections.swap(specData, fromPosition, toPosition);
                }
                if (practiceData != null && practiceData.size() > 0) {
                    java.util.Collections.swap(practiceData, fromPosition, toPosition);
                }
                if (practiceGroupData != null && practiceGroupData.size() > 0) {
                    java.util.Collections.swap(practiceGroupData, fromPosition, toPosition);
                }
                if (feedData != null && feedData.size() > 0) {
                    java.util.Collections.swap(feedData, fromPosition, toPosition);
                }
                if (boxData != null && boxData.size() > 0) {
                    java.util.Collections.swap(boxData, fromPosition, toPosition);
                }
                if (unitData != null && unitData.size() > 0) {
                    java.util.Collections.swap(unitData, fromPosition, toPosition);
                }
                if (feedingInfoRespList != null && feedingInfoRespList.size() > 0) {
                    java.util.Collections.swap(feedingInfoRespList, fromPosition, toPosition);
                }
                if (listBeanList != null && listBeanList.size() > 0) {
                    java.util.Collections.swap(listBeanList, fromPosition, toPosition);
                }
                if (matchComboSorts != null && matchComboSorts.size() > 0) {
                    java.util.Collections.swap(matchComboSorts, fromPosition, toPosition);
                }
                // The data has already been swapped above, so notifyItemMoved only animates the
                // row move and does not rebind anything. Only the adapter created for this launch
                // is non-null.
                if (classifySortAdapter != null) {
                    classifySortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (productSortAdapter != null) {
                    productSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (specSortAdapter != null) {
                    specSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (practiceSortAdapter != null) {
                    practiceSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (practiceGroupSortAdapter != null) {
                    practiceGroupSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (feedSortAdapter != null) {
                    feedSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (boxSortAdapter != null) {
                    boxSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (unitSortAdapter != null) {
                    unitSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (editGroupSortAdapter != null) {
                    editGroupSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (comboDishSortAdapter != null) {
                    comboDishSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                if (matchComboGroupSortAdapter != null) {
                    matchComboGroupSortAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                // Returning true accepts the move so the dragged row follows the finger.
                return true;
            }

            // Items are never removed from the list, so a dismiss is ignored.
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });
        // Save handler. Only the one list kind assigned in initSortList is non-empty, so exactly
        // one branch below runs, or none if the list is null or empty, in which case the screen
        // stays open.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortParam sortParam;
                // Shared across branches. Because only one list is populated, only one branch adds
                // SortParam entries to it.
                ArrayList<SortParam> sortParams = new ArrayList<>();
                // Combo groups need no request: the activity closes and the reordered list goes
                // back in an event. sortType 1 is set only on this event.
                if (matchComboSorts != null && matchComboSorts.size() > 0){
                    // finish() only schedules the activity to close, so the event posted on the
                    // next lines is still delivered.
                    finish();
                    EditGroupDataEvent matchComboEvent = new EditGroupDataEvent();
                    matchComboEvent.setSortType(1);
                    matchComboEvent.setMatchComboSorts(matchComboSorts);
                    EventBus.getDefault().post(matchComboEvent);
                }
                // The reordered combo dishes return with the itemPosition that came in with them,
                // and no server request is made.
                if (listBeanList != null && listBeanList.size() > 0){
                    finish();
                    EditGroupDataEvent comboDishEvent = new EditGroupDataEvent();
                    comboDishEvent.setItemPosition(itemPosition);
                    comboDishEvent.setMultiSpuBeans(listBeanList);
                    EventBus.getDefault().post(comboDishEvent);
                }
                // Numbers items from 1 in their current order. For [X,Y] after a drag, X gets "1"
                // and Y gets "2", sent as {"data":[{id:X,sort:"1"},{id:Y,sort:"2"}]}.
                if (feedingInfoRespList != null && feedingInfoRespList.size() > 0){
                    for (int i = 0; i < feedingInfoRespList.size(); i++) {
                        FeedingInfoResp feedingInfoResp = feedingInfoRespList.get(i);
                        // Writes the new sort back into the item itself as well as into the
                        // request, so the in-memory list matches what was sent.
                        feedingInfoResp.sort = String.valueOf(i+1);
                        String id = feedingInfoResp.id;
                        String sort = feedingInfoResp.sort;
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    // Every save request wraps the SortParam list under a single "data" key in a
                    // fastjson JSONObject.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getFeedSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    // The screen closes only on a successful response. If the
                                    // request fails, the user stays on the sort screen with the
                                    // order they arranged.
                                    finish();
                                    EditGroupDataEvent editGroupDataEvent = new EditGroupDataEvent();
                                    EventBus.getDefault().post(editGroupDataEvent);
                                }
                            });
                }
                // Products are numbered the same way, from 1. The sort is set through setSort and
                // then read back with getSort, so the request carries exactly the stored string.
                if(productInfoList != null && productInfoList.size() > 0){
                    for (int i = 0; i < productInfoList.size(); i++) {
                        ProductInfo productInfo = productInfoList.get(i);
                        productInfo.setSort(String.valueOf(i+1));
                        String id = productInfoList.get(i).getId();
                        String sort = productInfoList.get(i).getSort();
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getProductSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    ProductDataEvent productDataEvent = new ProductDataEvent();
                                    // Passes back the category filter this screen was opened with,
                                    // or null when none was given.
                                    productDataEvent.setCateId(cateId);
                                    EventBus.getDefault().post(productDataEvent);
                                }
                            });
                }
                // CateInfo stores sort as an int, so it is set as i+1 and converted to text for
                // the request.
                if (cateList != null && cateList.size() > 0){
                    for (int i = 0; i < cateList.size(); i++) {
                        CateInfo cateInfo = cateList.get(i);
                        cateInfo.setSort(i+1);
                        String id = cateList.get(i).getId();
                        String sort = String.valueOf(cateList.get(i).getSort());
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    // Only this save request is composed with bindToLifecycle(); the other kinds
                    // subscribe without it.
                    RxUtils.applySchedulers(ServiceManager.getService().getCategorySort(jsonObject))
                            .compose(bindToLifecycle())
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    CategoryDataEvent categoryDataEvent = new CategoryDataEvent();
                                    EventBus.getDefault().post(categoryDataEvent);
                                }
                            });
                }
                // Spec ids and sorts are numeric fields, so both are converted with String.valueOf
                // before building each SortParam.
                if (specData != null && specData.size() > 0){
                    for (int i = 0; i < specData.size(); i++) {
                        SpecManageResp.ListBean specManage = specData.get(i);
                        specManage.sort = i+1;
                        String id = String.valueOf(specData.get(i).id);
                        String sort = String.valueOf(specData.get(i).sort);
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getSpecSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    SpecDataEvent specDataEvent = new SpecDataEvent();
                                    EventBus.getDefault().post(specDataEvent);
                                }
                            });
                }
                // Practices are renumbered from 1, and the new order is sent through
                // getPracticeSort.
                if (practiceData != null && practiceData.size() > 0){
                    for (int i = 0; i < practiceData.size(); i++) {
                        practiceData.get(i).sort = i+1;
                        String id = practiceData.get(i).id;
                        String sort = String.valueOf(practiceData.get(i).sort);
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getPracticeSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    PracticeDataEvent practiceDataEvent = new PracticeDataEvent();
                                    EventBus.getDefault().post(practiceDataEvent);
                                }
                            });
                }
                // The practice-group kind makes no request. The reordered child list goes back to
                // the listener through a PracticeDataEvent.
                if (practiceGroupData != null && practiceGroupData.size() > 0){

                    finish();
                    PracticeDataEvent practiceGroupDataEvent = new PracticeDataEvent();
                    practiceGroupDataEvent.setChildBeans(practiceGroupData);
                    EventBus.getDefault().post(practiceGroupDataEvent);
                }
                // Feed groups are renumbered and saved through getFeedGroupSort; on success a
                // FeedDataEvent is posted.
                if (feedData != null && feedData.size() > 0){
                    for (int i = 0; i < feedData.size(); i++) {
                        FeedManageResp.FeedInfo feedInfo = feedData.get(i);
                        // Evaluated left to right, so the integer i+1 is computed first and then
                        // turned into text. For i = 0 this gives "1", not "01".
                        feedInfo.sort = i+1+"";
                        String id = feedInfo.id;
                        String sort = feedInfo.sort;
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getFeedGroupSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    FeedDataEvent feedDataEvent = new FeedDataEvent();
                                    EventBus.getDefault().post(feedDataEvent);
                                }
                            });
                }
                // Boxes are numbered from 1 and sent through getProductSort, the same call the
                // product branch uses. On success a BoxDataEvent is posted.
                if (boxData != null && boxData.size() > 0){
                    for (int i = 0; i < boxData.size(); i++) {
                        BoxManageResp.BoxInfo boxInfo = boxData.get(i);
                        boxInfo.setSort(String.valueOf(i+1));
                        String id = boxInfo.getId();
                        String sort = boxInfo.getSort();
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getProductSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    BoxDataEvent boxDataEvent = new BoxDataEvent();
                                    EventBus.getDefault().post(boxDataEvent);
                                }
                            });
                }
                // Units are renumbered from 1 and saved through getUnitSort. On success the screen
                // closes and a UnitDataEvent is posted.
                if (unitData != null && unitData.size() > 0){
                    for (int i = 0; i < unitData.size(); i++) {
                        ProductUnit.ListDTO listDTO = unitData.get(i);
                        listDTO.setSort(String.valueOf(i+1));
                        String id = listDTO.getId();
                        String sort = listDTO.getSort();
                        sortParam = new SortParam();
                        sortParam.setId(id);
                        sortParam.setSort(sort);
                        sortParams.add(sortParam);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data", sortParams);
                    RxUtils.applySchedulers(ServiceManager.getService().getUnitSort(jsonObject))
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String s) {
                                    finish();
                                    UnitDataEvent unitDataEvent = new UnitDataEvent();
                                    EventBus.getDefault().post(unitDataEvent);
                                }
                            });
                }

            }
        });
    }
}
