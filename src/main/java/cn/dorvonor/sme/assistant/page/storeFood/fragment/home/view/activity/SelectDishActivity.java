/*
 * Lets the user pick dishes from a category list and a product list fetched from the product-spec
 * service, and posts the picks on the default EventBus when confirmed. Callers start it through
 * open(), passing ids already chosen, a count to show and a request type. Type "6" turns each
 * product into one row per SKU, type "4" also matches products through any of their SKU ids, and
 * other types work by product id. The first load, every category click and every search go through
 * requestCateList, whose callback fills the rows, ticks those found in selectData and, outside
 * type "4", may rebuild selectData from the response totals. selectData, selectNum, totalList and
 * the two bottom controls (the select-all checkbox and the group-select label) are shared state
 * that the click handlers and that callback all read and rewrite.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDishSelectBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.CateSelectListMultiManageAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ProductSelectListAdapter;
import cn.dorvonor.sme.assistant.utils.ListUtilsKt;
import cn.dorvonor.sme.assistant.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 菜品选择列表
 */
public class SelectDishActivity extends BaseActivity {
    /**
     * Starts the screen with the chosen ids (each becomes a bare entry in initData), the count to
     * show and the request type; without unit_type no unit filter is sent, and itemPosition reads
     * back as 0.
     */
    public static void open(Context context, ArrayList<Integer> ids, int num, String type) {
        Intent intent = new Intent(context, SelectDishActivity.class)
                .putExtra("id", ids)
                .putExtra("selectNum", num)
                .putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload plus unit_type, which requestCateList adds to the request only
     * when it is non-empty.
     */
    public static void open(Context context, ArrayList<Integer> ids, int num, String type, String unit_type) {
        Intent intent = new Intent(context, SelectDishActivity.class)
                .putExtra("id", ids)
                .putExtra("selectNum", num)
                .putExtra("type", type)
                .putExtra("unit_type", unit_type);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload plus itemPosition, which initData reads and the confirm button
     * returns unchanged in the posted event.
     */
    public static void open(Context context, ArrayList<Integer> ids, int num, String type, int itemPosition) {
        Intent intent = new Intent(context, SelectDishActivity.class)
                .putExtra("id", ids)
                .putExtra("selectNum", num)
                .putExtra("type", type)
                .putExtra("itemPosition", itemPosition);
        context.startActivity(intent);
    }

    private ActivityDishSelectBinding binding;
    /**
     * Request type from the intent; "6" and "4" switch the row-building and matching rules below,
     * and when empty the request sends "1" while this field stays empty.
     */
    private String type;
    private String unit_type;
    /**
     * Read from "Extra_dish_type", which none of the open overloads put, so through them it is 0;
     * it is only echoed back in the posted event.
     */
    private int dishType;
    private CateSelectListMultiManageAdapter titleAdapter;
    private ProductSelectListAdapter mAdapter;
    /**
     * Count shown in tvNum; it starts from the intent's selectNum, moves by one on each row tap
     * and is reset to selectData.size() by the group and select-all actions, so in between it need
     * not equal selectData.size().
     */
    private int selectNum = 0;
    /**
     * Category id of the latest request, taken from the bean passed in ("-1" after a search);
     * onSuccess uses it to choose which category to mark and as the productCacheData key.
     */
    private String cateId;
    /**
     * Replaced by the first response's totalList (together with productSkuList); select-all builds
     * from it and isAllSelect counts against it.
     */
    private ArrayList<SelectDishResp.TotalListBean> totalList = new ArrayList<>();
    // 选中的数据
    public ArrayList<SelectDishResp.ListBean> selectData = new ArrayList<>();
    /**
     * Row position from the intent, sent back unchanged in the posted event.
     */
    private int itemPosition;

    private boolean isItemClick;

    //按分类缓存的商品列表
    private Map<String, List<SelectDishResp.ListBean>> productCacheData = new HashMap<>();
    //分类列表缓存
    private ArrayList<SelectDishResp.CateListBean> cateCacheData = new ArrayList<>();

    /**
     * Holds the same list object as totalList, set only by the first response; the confirm button
     * searches its SKUs to turn SKU-id entries back into product entries.
     */
    private ArrayList<SelectDishResp.TotalListBean> productSkuList;

    /**
     * Both adapters and the type and unit_type fields must exist before initData, because initData
     * fires requestCateList, which empties mAdapter and reads those fields; the listeners are
     * installed before that request is made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDishSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("选择菜品");
        titleAdapter = new CateSelectListMultiManageAdapter();
        binding.rvCateList.setAdapter(titleAdapter);

        mAdapter = new ProductSelectListAdapter(R.layout.item_list_select_product);
        binding.rvProduct.setAdapter(mAdapter);

        type = getIntent().getStringExtra("type");
        unit_type = getIntent().getStringExtra("unit_type");
        dishType = getIntent().getIntExtra("Extra_dish_type", 0);

        binding.etMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; every other action
                // returns false so the field handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard();
                    search();
                    return true;
                }
                return false;
            }
        });
        initRv();
        initClick();
        initData(isItemClick);
    }

    private void initClick() {
        binding.ivSearch.setOnClickListener(v -> {
            search();
        });

        // The label text itself holds the group state: "本组全选" means select this group, anything
        // else means undo it; only the rows currently in mAdapter are touched.
        binding.tvGroupSelect.setOnClickListener(v -> {
            List<SelectDishResp.ListBean> data = mAdapter.getData();
            if ("本组全选".equals(binding.tvGroupSelect.getText().toString())) {
                binding.tvGroupSelect.setText("取消本组全选");
                // New rows are collected first and appended after the loop, so every duplicate
                // check runs against selectData as it was before this tap.
                List<SelectDishResp.ListBean> allData = new ArrayList<>();
                for (int a = 0; a < data.size(); a++) {
                    data.get(a).select = true;
                    boolean isContains = false;
                    for (int b = 0; b < selectData.size(); b++) {
                        // The duplicate test compares this row's first SKU id with either a
                        // selected entry's first SKU id or its plain id; outside type "6", where
                        // ticked and rebuilt entries carry the product id, it also compares the
                        // product ids. This expects every row to have at least one SKU.
                        if (selectData.get(b).productSku != null && selectData.get(b).productSku.get(0).id == data.get(a).productSku.get(0).id ||
                                selectData.get(b).id == data.get(a).productSku.get(0).id ||
                                !"6".equals(type) && selectData.get(b).id == data.get(a).id) {
                            isContains = true;
                        }
                    }
                    if (!isContains) {
                        allData.add(data.get(a));
                    }
                }
                selectData.addAll(allData);
                // The count follows the list size, e.g. 3 earlier entries plus 4 new rows gives 7.
                selectNum = selectData.size();
                binding.cbAll.setChecked(isAllSelect());
                binding.tvNum.setText(String.valueOf(selectNum));
            } else {
                // Undoing removes every selectData entry that matches a visible row by first SKU
                // id, by id against the row's first SKU id, or by product id; unlike the add path,
                // the product-id comparison is applied in every type.
                binding.tvGroupSelect.setText("本组全选");
                binding.cbAll.setChecked(false);
                for (int a = 0; a < data.size(); a++) {
                    data.get(a).select = false;
                    for (int b = 0; b < selectData.size(); b++) {
                        if (selectData.get(b).productSku != null && selectData.get(b).productSku.get(0).id == data.get(a).productSku.get(0).id) {
                            selectData.remove(b);
                            // Stepping b back keeps the index on the element that shifted into
                            // slot b after the removal, so consecutive matching entries are all
                            // removed.
                            b--;
                        } else if (selectData.get(b).id == data.get(a).productSku.get(0).id) {
                            selectData.remove(b);
                            b--;
                        } else if (selectData.get(b).id == data.get(a).id) {
                            selectData.remove(b);
                            b--;
                        }
                    }
                }
                selectNum = selectData.size();
                binding.tvNum.setText(String.valueOf(selectNum));
            }
            mAdapter.notifyDataSetChanged();
        });

        //所有集合
        binding.llAllSelect.setOnClickListener(v -> {
            // The checkbox state before the tap picks the branch: checked clears everything,
            // unchecked selects every product (or SKU) of totalList.
            List<SelectDishResp.ListBean> data = mAdapter.getData();
            if (binding.cbAll.isChecked()) {
                // Clearing empties selectData for all categories, but only visible rows get their
                // flag reset; rows of other categories are rebuilt and re-ticked from selectData
                // when they are loaded again.
                selectNum = 0;
                binding.tvNum.setText(String.valueOf(0));
                for (int a = 0; a < data.size(); a++) {
                    data.get(a).select = false;
                }
                binding.cbAll.setChecked(false);
                binding.tvGroupSelect.setText("本组全选");
                selectData.clear();
            } else {
                if (totalList != null) {
                    ArrayList<SelectDishResp.ListBean> arrayList = new ArrayList<>();
                    // In type "6" select-all builds one entry per SKU of every product in
                    // totalList; otherwise one entry per product using only its first SKU. It
                    // expects every product to have at least one SKU. If totalList is
                    // null, only the visible rows are flagged and selectData is left as it was.
                    for (int i = 0; i < totalList.size(); i++) {
                        final ArrayList<SelectDishResp.ProductSkuBean> mDetailVoList = totalList.get(i).productSku;
                        SelectDishResp.TotalListBean bean = totalList.get(i);
                        // Example: two products with 2 and 3 SKUs give 5 entries in type "6" and 2
                        // otherwise, each equal to selectableCount, so isAllSelect then returns
                        // true.
                        int skuCount = "6".equals(type) ? mDetailVoList.size() : 1;
                        for (int k = 0; k < skuCount; k++) {
                            final SelectDishResp.ListBean listBean = new SelectDishResp.ListBean();
                            listBean.id = bean.id;
                            listBean.productCategoryId = bean.productCategoryId;
                            listBean.productName = bean.productName;
                            listBean.spec_string = mDetailVoList.get(k).specString;
                            listBean.select = true;
                            ArrayList<SelectDishResp.ProductSkuBean> productSkuList = new ArrayList<>();
                            // The entry's one-item productSku holds the SKU object from totalList
                            // itself; no copy is made.
                            productSkuList.add(mDetailVoList.get(k));
                            listBean.productSku = productSkuList;
                            arrayList.add(listBean);
                        }
                    }
                    // Replacing instead of appending drops earlier entries, including bare ids
                    // from the intent, leaving one entry per selectable product or SKU.
                    selectData.clear();
                    selectData.addAll(arrayList);
                    selectNum = selectData.size();
                    binding.tvNum.setText(String.valueOf(selectNum));
                    binding.tvGroupSelect.setText("取消本组全选");
                }
                // The checkbox is set and the visible rows are flagged even when totalList is null
                // and selectData was left unchanged.
                binding.cbAll.setChecked(true);
                for (int a = 0; a < data.size(); a++) {
                    data.get(a).select = true;
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        binding.btnSure.setOnClickListener(v -> {
            final SelectDishEventData data = new SelectDishEventData();

            // Entries that already carry productSku are passed as they are; bare entries, which
            // intent ids and the type "6" response rebuild produce, are treated as holding a SKU
            // id and looked up among the SKUs of productSkuList.
            if ("6".equals(type)) {
                ArrayList<SelectDishResp.ListBean> listBeans = new ArrayList<>();
                for (int i = 0; i < selectData.size(); i++) {
                    //sku
                    if (selectData.get(i).productSku != null) {
                        listBeans.add(selectData.get(i));
                        //商品不包含sku
                    } else {
                        // For each SKU whose id equals the bare entry's id, that entry is
                        // rewritten in place: id becomes the product id, productName the
                        // product's, productSku the single matching SKU; an entry that matches no
                        // SKU is left out, and this lookup relies on productSkuList having been
                        // set by a response.
                        for (int j = 0; j < productSkuList.size(); j++) {
                            for (int k = 0; k < productSkuList.get(j).productSku.size(); k++) {
                                if (productSkuList.get(j).productSku.get(k).id == selectData.get(i).id) {
                                    final ArrayList<SelectDishResp.ProductSkuBean> ProductSkuList = new ArrayList<>();
                                    SelectDishResp.ListBean listBean = selectData.get(i);
                                    listBean.id = productSkuList.get(j).id;
                                    listBean.productName = productSkuList.get(j).productName;
                                    ProductSkuList.add(productSkuList.get(j).productSku.get(k));
                                    listBean.productSku = ProductSkuList;
                                    listBeans.add(listBean);
                                }
                            }
                        }
                    }
                }
                data.list = listBeans;
            } else {
                // Other types post the selectData list object itself.
                data.list = selectData;
            }
            data.itemPosition = itemPosition;
            data.dishType = dishType;
            // The receiver gets only the list, itemPosition and dishType; the screen closes right
            // after posting.
            EventBus.getDefault().post(data);
            finish();
        });
    }

    /**
     * Each intent id becomes a ListBean holding only that id, so matching treats it by id alone
     * until a response rebuild or the confirm button replaces it.
     */
    private void initData(boolean isItemClick) {
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("id");
        if (StringUtils.isNotEmpty(ids)) {
            for (int i = 0; i < ids.size(); i++) {
                SelectDishResp.ListBean selectBean = new SelectDishResp.ListBean();
                selectBean.id = ids.get(i);
                selectData.add(selectBean);
            }
        }
        if (isItemClick) {
            binding.tvNum.setText(String.valueOf(totalList.size()));
        } else {
            // The shown count comes straight from the caller's selectNum and is not checked
            // against the number of ids passed in.
            selectNum = getIntent().getIntExtra("selectNum", 0);
            // 进入页面默认初始化 已选数量
            binding.tvNum.setText(String.valueOf(selectNum));
        }
        // The first load uses a fresh CateListBean and an empty keyword; when that bean's id is
        // empty the request sends category "0" and onSuccess marks the first category or its first
        // child.
        requestCateList(type, "", new SelectDishResp.CateListBean());

    }

    private void initRv() {
        // A category tap shows its name as the title and reloads with an empty keyword, so text in
        // the search field is not applied to that load.
        titleAdapter.setClickListener(bean -> {
            binding.tvTitle.setText(bean.categoryName);
            requestCateList(type, "", bean);
        });
        titleAdapter.setOnItemClickListener((adapter1, view1, position) -> {
        });

        mAdapter.setClickListener(new ProductSelectListAdapter.ClickListener() {
            @Override
            public void onCheck(SelectDishResp.ListBean bean, int pos) {
                if (bean.select) {
                    // The count never drops below zero, even when selectNum and selectData.size()
                    // have drifted apart.
                    if (selectNum > 0) {
                        selectNum--;
                        binding.tvNum.setText(String.valueOf(selectNum));
                    }
                    for (int a = 0; a < selectData.size(); a++) {
                        SelectDishResp.ListBean selectDataBean = selectData.get(a);
                        // In type "6" the row's SKU id is compared with the stored entry's id or
                        // its first SKU id. Elsewhere the product ids are compared. Only the first
                        // match is removed.
                        if ("6".equals(type)) {
                            if (bean.productSku.get(0).id == selectDataBean.id
                                    || selectDataBean.productSku != null && selectDataBean.productSku.get(0).id == bean.productSku.get(0).id) {
                                selectData.remove(selectDataBean);
                                break;
                            }
                        } else {
                            if (bean.id == selectDataBean.id) {
                                selectData.remove(selectDataBean);
                                break;
                            }
                        }
                    }
                } else {
                    selectNum++;
                    binding.tvNum.setText(String.valueOf(selectNum));
                    // The row object itself is stored, so in type "6" the entry carries the
                    // product id and the row's single-SKU productSku.
                    selectData.add(bean);
                }

                bean.select = !bean.select;
                // Both bottom controls are recomputed from selectData after every toggle rather
                // than adjusted step by step.
                binding.cbAll.setChecked(isAllSelect());
                binding.tvGroupSelect.setText(isGroupAllSelect() ? "取消本组全选" : "本组全选");
            }

            @Override
            public void onClickDelete(SelectDishResp.ListBean bean, int pos) {

            }

            @Override
            public void onClickTakeDown(SelectDishResp.ListBean bean, int pos) {

            }
        });
    }

    private void search() {
        // Example: typing soup and searching sends keyword "soup", category_id "-1" and id "0";
        // onSuccess then marks a category only if its id or its first child's id is "-1".
        String keyword = binding.etMemberSearch.getText().toString();
        SelectDishResp.CateListBean bean = new SelectDishResp.CateListBean();
        bean.id = "-1";
        requestCateList(type, keyword, bean);
    }

    /**
     * Defaults applied to the request: an empty category id becomes "0", an empty type becomes
     * "1", id is always "0", and unit_type is added only when non-empty.
     */
    private void requestCateList(String type, String keyword, SelectDishResp.CateListBean bean) {
        cateId = bean.id;
        SelectDishRequest selectDishRequest = new SelectDishRequest();
        if (StringUtils.isNotEmpty(cateId)) {
            selectDishRequest.setCategory_id(cateId);
        } else {
            selectDishRequest.setCategory_id("0");
        }
        selectDishRequest.setId("0");
        selectDishRequest.setKeyword(keyword);
        if (StringUtils.isNotEmpty(type)) {
            selectDishRequest.setType(type);
        } else {
            selectDishRequest.setType("1");
        }
        if (!TextUtils.isEmpty(unit_type)) {
            selectDishRequest.setUnit_type(unit_type);
        }

        // Rows of the previous category are cleared before the request so they are not shown while
        // the new one loads.
        mAdapter.setList(new ArrayList<>());

        RxUtils.applySchedulers(ServiceManager.getService().getProductSpeList(selectDishRequest))
                .subscribe(new RxObserver<SelectDishResp>(true) {

                    @Override
                    public void onSuccess(SelectDishResp resp) {
                        ArrayList<SelectDishResp.CateListBean> cateList = resp.cateList;
                        // Only the first response fills productSkuList and totalList, so later
                        // category and search responses do not change what select-all and the
                        // count checks cover; if that first totalList is null, both stay null and
                        // the next response fills them.
                        if (productSkuList == null) {
                            productSkuList = resp.totalList;
                            totalList = resp.totalList;
                        }

                        // For types other than "6" these response beans become the rows, so a
                        // product-id match here is kept; the type "6" branch builds new rows and
                        // ticks them only by SKU id.
                        for (final SelectDishResp.ListBean bean : resp.list) {
                            bean.select = isSelect(bean);
                        }

                        if (cateList != null && cateList.size() > 0) {
                            // With no category id, the first category's first child is marked when
                            // it has children, otherwise the first category itself.
                            if (StringUtils.isEmpty(cateId)) {
                                if (cateList.get(0).getChild() != null && cateList.get(0).getChild().size() > 0) {
                                    cateList.get(0).getChild().get(0).isSelect = true;
                                } else {
                                    cateList.get(0).isSelect = true;
                                }
                            } else {
                                // With a category id, each category that has children compares
                                // only its first child; categories without children compare their
                                // own id.
                                for (int a = 0; a < cateList.size(); a++) {
                                    if (cateList.get(a).child != null && cateList.get(a).child.size() > 0) {
                                        if (cateId.equals(cateList.get(a).child.get(0).id)) {
                                            cateList.get(a).child.get(0).isSelect = true;
                                        }
                                    } else {
                                        if (cateId.equals(cateList.get(a).id)) {
                                            cateList.get(a).isSelect = true;
                                        }
                                    }
                                }
                            }

                            // The category list and title are set only while cateCacheData is
                            // still empty, i.e. on the first response with categories; later
                            // responses mark isSelect on their own cateList objects, which are not
                            // given to titleAdapter.
                            if (cateCacheData.size() <= 0) {
                                cateCacheData.addAll(cateList);
                                if (cateList.get(0).child != null && cateList.get(0).child.size() > 0) {
                                    binding.tvTitle.setText(cateList.get(0).getChild().get(0).categoryName);
                                } else {
                                    binding.tvTitle.setText(cateList.get(0).categoryName);
                                }
                                titleAdapter.setList(cateList);
                            }
                        }
                        ArrayList<SelectDishResp.ListBean> list = resp.list;
                        if (list != null && list.size() > 0) {

                            //已选列表数据
                            ArrayList<Integer> isSelectIds = new ArrayList<>();
                            for (int z = 0; z < selectData.size(); z++) {
                                SelectDishResp.ListBean listBean = selectData.get(z);
                                if (listBean.productSku == null) {
                                    isSelectIds.add(listBean.id);
                                } else {
                                    isSelectIds.add(listBean.productSku.get(0).id);
                                }
                            }

                            if ("6".equals(type)) {
                                ArrayList<SelectDishResp.ListBean> procustSkuData = new ArrayList<>();
                                for (int y = 0; y < list.size(); y++) {
                                    final SelectDishResp.ListBean bean = list.get(y);
                                    final ArrayList<SelectDishResp.ProductSkuBean> productSku = bean.productSku;
                                    // Example: a product with SKUs 11 and 12 gives two rows
                                    // sharing the product id, each with a new ProductSkuBean
                                    // holding only its SKU id; row 12 is ticked when 12 is in
                                    // isSelectIds.
                                    for (int x = 0; x < productSku.size(); x++) {
                                        SelectDishResp.ListBean listBean = new SelectDishResp.ListBean();
                                        listBean.id = bean.id;
                                        listBean.imageUrl = bean.imageUrl;
                                        listBean.price = productSku.get(x).price;
                                        listBean.spec_string = productSku.get(x).specString;
                                        listBean.productSku = new ArrayList<>();
                                        SelectDishResp.ProductSkuBean listData = new SelectDishResp.ProductSkuBean();
                                        listData.id = productSku.get(x).id;
                                        listBean.productSku.add(listData);
                                        listBean.productCategoryId = bean.productCategoryId;
                                        listBean.productName = bean.productName;
                                        // Copies the product name onto the response's own SKU
                                        // objects in place.
                                        productSku.get(x).productName = bean.productName;
                                        listBean.type = "6";
                                        if (isSelectIds.contains(productSku.get(x).id)) {
                                            listBean.select = true;
                                        }
                                        procustSkuData.add(listBean);
                                    }
                                }
                                // String.valueOf turns a null cateId into the key "null".
                                final String cateId = String.valueOf(SelectDishActivity.this.cateId);
                                productCacheData.put(cateId, procustSkuData);
                                mAdapter.setNewInstance(procustSkuData);
                            } else if (type.equals("4")) {
                                ArrayList<SelectDishResp.ListBean> listBeans = new ArrayList<>();
                                for (int a = 0; a < list.size(); a++) {
                                    final SelectDishResp.ListBean bean = list.get(a);
                                    final ArrayList<SelectDishResp.ProductSkuBean> productSkuList = list.get(a).productSku;
                                    // A type "4" product is ticked when any of its SKU ids is
                                    // selected; the earlier isSelect pass may already have ticked
                                    // it on a product-id match.
                                    if (productSkuList != null && productSkuList.size() > 0) {
                                        for (SelectDishResp.ProductSkuBean productSkuBean : bean.productSku) {
                                            if (isSelectIds.contains(productSkuBean.id)) {
                                                bean.select = true;
                                                break;
                                            }
                                        }
                                    }
                                    // isAllSelect is re-evaluated for every row from selectData
                                    // and totalList, neither of which this loop changes.
                                    if (isAllSelect()) {
                                        bean.select = true;
                                    }
                                    listBeans.add(bean);
                                }
                                final String cateId = String.valueOf(SelectDishActivity.this.cateId);
                                productCacheData.put(cateId, listBeans);
                                mAdapter.setNewInstance(listBeans);
                            } else {
                                ArrayList<SelectDishResp.ListBean> noSkuList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    SelectDishResp.ListBean listBean = list.get(i);
                                    // Plain rows are ticked on a product-id match or when
                                    // everything is selected.
                                    if (isSelectIds.contains(listBean.id)) {
                                        listBean.select = true;
                                    }
                                    if (isAllSelect()) {
                                        listBean.select = true;
                                    }
                                    noSkuList.add(listBean);
                                }
                                final String cateId = String.valueOf(SelectDishActivity.this.cateId);
                                productCacheData.put(cateId, noSkuList);
                                mAdapter.setNewInstance(noSkuList);
                            }
                        }

                        // Except in type "4", this rebuilds selectData from the first-response
                        // totalList. A selected id that equals a SKU id becomes an entry whose id
                        // is the SKU id, with no productSku. It is only replaced when at least one entry was produced, so
                        // an empty result keeps the previous selection.
                        if ("6".equals(type)) {
                            // 更新已选
                            final ArrayList<SelectDishResp.TotalListBean> mSelectDishList = resp.totalList;
                            // This rebuild reads the totalList of this response, not the stored
                            // field, and recomputes its selected ids from the current selectData.
                            if (mSelectDishList != null && mSelectDishList.size() > 0) {
                                ArrayList<SelectDishResp.ListBean> listBeans = new ArrayList<>();

                                //已选列表数据
                                ArrayList<Integer> isSelectIds = new ArrayList<>();
                                for (int z = 0; z < selectData.size(); z++) {
                                    isSelectIds.add(selectData.get(z).productSku == null ? selectData.get(z).id : selectData.get(z).productSku.get(0).id);
                                }

                                for (int a = 0; a < mSelectDishList.size(); a++) {
                                    final SelectDishResp.TotalListBean bean = mSelectDishList.get(a);
                                    final ArrayList<SelectDishResp.ProductSkuBean> productSkuList = bean.productSku;
                                    if (productSkuList != null && productSkuList.size() > 0) {
                                        for (int b = 0; b < productSkuList.size(); b++) {
                                            productSkuList.get(b).productName = bean.productName;
                                            // Example: selected SKU id 12 under product 5 yields
                                            // an entry with id 12, that SKU's spec_string and no
                                            // productSku; the confirm button later maps it back to
                                            // product 5.
                                            if (isSelectIds.contains(productSkuList.get(b).id)) {
                                                SelectDishResp.ListBean listBean = new SelectDishResp.ListBean();
                                                listBean.select = true;
                                                listBean.productName = bean.productName;
                                                listBean.id = productSkuList.get(b).id;
                                                listBean.spec_string = productSkuList.get(b).specString;
                                                listBeans.add(listBean);
                                            } else {
                                                // When everything is selected, each remaining SKU
                                                // adds an entry with the product id, one per SKU;
                                                // isAllSelect here sees selectData as it was before
                                                // this rebuild.
                                                if (isAllSelect()) {
                                                    SelectDishResp.ListBean listBean = new SelectDishResp.ListBean();
                                                    listBean.select = true;
                                                    listBean.productName = bean.productName;
                                                    listBean.id = bean.id;
                                                    listBeans.add(listBean);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (listBeans.size() > 0) {
                                    selectData.clear();
                                    selectData.addAll(listBeans);
                                }
                            }
                        } else if (!"4".equals(type)) {
                            // 更新已选
                            if (totalList != null && totalList.size() > 0) {
                                ArrayList<SelectDishResp.ListBean> listBeans = new ArrayList<>();

                                //已选列表数据
                                ArrayList<Integer> isSelectIds = new ArrayList<>();
                                // Matching here uses plain ids only, so each match becomes a bare
                                // entry with the product id and name and no productSku.
                                for (int z = 0; z < selectData.size(); z++) {
                                    isSelectIds.add(selectData.get(z).id);
                                }

                                for (int i = 0; i < totalList.size(); i++) {
                                    SelectDishResp.TotalListBean totalListBean = totalList.get(i);
                                    if (isSelectIds.contains(totalListBean.id)) {
                                        SelectDishResp.ListBean listBean = new SelectDishResp.ListBean();
                                        listBean.select = true;
                                        listBean.productName = totalListBean.productName;
                                        listBean.id = totalListBean.id;
                                        listBeans.add(listBean);
                                    } else {
                                        if (isAllSelect()) {
                                            SelectDishResp.ListBean listBean = new SelectDishResp.ListBean();
                                            listBean.select = true;
                                            listBean.productName = totalListBean.productName;
                                            listBean.id = totalListBean.id;
                                            listBeans.add(listBean);
                                        }
                                    }
                                }
                                if (listBeans.size() > 0) {
                                    selectData.clear();
                                    selectData.addAll(listBeans);
                                }
                            }
                        }
                        // Both bottom controls are refreshed after every response, including one
                        // whose product list is empty.
                        binding.cbAll.setChecked(isAllSelect());
                        binding.tvGroupSelect.setText(isGroupAllSelect() ? "取消本组全选" : "本组全选");
                    }
                });
    }

    //本组是否全选
    private boolean isGroupAllSelect() {
        // Every visible row needs a selectData entry with the same id, compared by id only; an
        // empty row list returns true, and in type "6" all rows of one product pass once a single
        // entry has that product id.
        List<SelectDishResp.ListBean> data = mAdapter.getData();
        for (SelectDishResp.ListBean bean : data) {
            boolean select = ListUtilsKt.anyMatch(selectData, data1 -> {
                return data1.id == bean.id;
            });
            if (!select) {
                return false;
            }
        }
        return true;
    }

    private boolean isSelect(SelectDishResp.ListBean bean) {
        // A row counts as selected when any entry has the same id, whatever that entry's
        // productSku holds.
        return ListUtilsKt.anyMatch(selectData, data -> {
            return data.id == bean.id;
        });
    }

    // 是否全选
    private boolean isAllSelect() {
        // Compares counts only: with 4 products in type "1", any 4 entries in selectData make this
        // true, duplicates included.
        return selectData != null && totalList != null && selectData.size() == selectableCount();
    }

    private int selectableCount() {
        // Outside type "6" each product counts once; in type "6" each SKU counts, e.g. SKU lists
        // of sizes 2, 3 and null give 5.
        if (!"6".equals(type)) {
            return totalList.size();
        }
        int count = 0;
        for (SelectDishResp.TotalListBean bean : totalList) {
            if (bean.productSku != null) {
                count += bean.productSku.size();
            }
        }
        return count;
    }
}
