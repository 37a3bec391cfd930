/*
 * A table-ordering screen: the left list shows categories, picking one loads its products on the
 * right, and a bottom sheet lists the picked items with a running count and total. The picked
 * items live in the productData field. The same list object is handed to ProductAdapter and
 * SelectProductAdapter, and other screens get it through DataHolder. EventBus MessageEvents
 * delivered on the main thread make onMessageEvent update that list and recompute counts and money
 * through refreshSelectNumber or refreshSelectNumber2. Loaded product lists are cached per
 * category id in cacheData, so the search screen sees every category loaded so far and counts can
 * be written into lists that are not on screen.
 */
package cn.dorvonor.sme.assistant.page.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityProductListBinding;
import cn.dorvonor.sme.assistant.event.CancaleOrderEvent;
import cn.dorvonor.sme.assistant.page.order.adapter.CateListAdapter;
import cn.dorvonor.sme.assistant.page.order.adapter.ProductAdapter;
import cn.dorvonor.sme.assistant.page.order.adapter.SelectProductAdapter;
import cn.dorvonor.sme.assistant.page.order.bean.CateInfo;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.base.BaseRecyclerAdapter;
import cn.dorvonor.sme.assistant.utils.BigDecimalUtil;
import cn.dorvonor.sme.assistant.utils.DataHolder;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.singleclick.SingleClick;

import com.alibaba.fastjson.JSON;
import com.leaf.library.StatusBarUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListActivity extends BaseActivity {

    private String shopId = null;//商铺id

    private String blockName = null;//桌台名称

    private String blockOpenId = null;//桌台号

    private String orderId = null;//订单id

    private String areaBlockId = null;//区域id

    private String areaId = null;//区域id

    private String remark = null;//备注

    private ProductAdapter productAdapter;

    private SelectProductAdapter selectProductAdapter;

    private CateListAdapter adapter;

    private ActivityProductListBinding binding;

    private ProductListViewModel productListViewModel;

    /**
     * Read from the "OrderAmount" extra; the order button adds it to money for the 1,000,000 limit
     * check, and it is forwarded to the next screens.
     */
    private double orderAmount = 0; //补菜 - 订单总金额

    private int peopleCount = 0; //人数

    private int memberInfoId = 0; //会员id

    /**
     * Total price of the current selection, written at the end of refreshSelectNumber and
     * refreshSelectNumber2; their local variable of the same name shadows this field until then.
     */
    private double money = 0;

    /**
     * Read from the intent and only forwarded to the search and order screens.
     */
    private int tableOrderingPayment; //店内-订单支付状态

    /**
     * Intent extra key; a non-empty value replaces the title built from blockName.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public String title;

    /**
     * Selected items. Adapters and other screens hold this same reference, so it is cleared in
     * place and never replaced; onDestroy sets it to null.
     */
    public List<ProductDataParams> productData = new ArrayList<>();

    /**
     * Category id to the last product list loaded for it. A list is stored only when its first
     * item is non-null and has a non-empty category id, so the key comes from that first item.
     */
    private Map<String, List<ProductInfo>> cacheData = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProductListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View toolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this, toolbar); //全屏显示
        StatusBarUtil.setPaddingTop(this, toolbar);//调整toolbar
        // Registers onMessageEvent and onEvent; onDestroy unregisters, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra(KEY_TITLE);

        // Missing extras come back as null for strings and 0 for the int and double values.
        Intent intent = getIntent();
        blockName = intent.getStringExtra("blockName");
        shopId = intent.getStringExtra("shopId");
        areaBlockId = intent.getStringExtra("areaBlockId");
        peopleCount = intent.getIntExtra("peopleCount", 0);
        memberInfoId = intent.getIntExtra("memberInfoId", 0);
        blockOpenId = intent.getStringExtra("blockOpenId");
        orderId = intent.getStringExtra("orderId");
        areaId = intent.getStringExtra("areaId");
        remark = intent.getStringExtra("remark");
        orderAmount = intent.getDoubleExtra("OrderAmount", 0);
        tableOrderingPayment = intent.getIntExtra("tableOrderingPayment", 0);
        // Created with new, so each onCreate gets a fresh instance with its own LiveData and
        // nothing is kept across recreation.
        productListViewModel = new ProductListViewModel();
        if (StringUtils.isNotEmpty(blockName)) {
            // The prefix is added only when blockName lacks it: "A1" becomes "店内下单-A1", while
            // "店内下单-A1" is shown unchanged.
            binding.llTop.tvTitle.setText((blockName.contains("店内下单-") ? "" : "店内下单-") + blockName);
        }else{
            binding.llTop.tvTitle.setText("店内下单-先付后吃");
        }

        // The KEY_TITLE extra, when present, overrides both titles set above.
        if (!TextUtils.isEmpty(title)) {
            binding.llTop.tvTitle.setText(title);
        }

        // LiveData observers registered in these methods are called only once the activity is
        // started. So productAdapter and selectProductAdapter, which refreshSelectNumber reads,
        // exist before any result arrives.
        initCateList();
        initProduct();
        initSelectProductView();
        order();
        initListeners();
        // Starts in the idle state: disabled button and placeholder text instead of a price.
        changeBtnOrderStatus(false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the list reference after EventBus stops delivering, so no handler here runs on it
        // later.
        productData = null;
    }

    private void initCateList() {
        // 左边分类
        adapter = new CateListAdapter();
        RecyclerView recyclerView = binding.rvCateList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A category tap loads that category's products; the isFirst flag is not read by
        // loadProductData.
        adapter.setClickListener(info -> loadProductData(info,false));
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        recyclerView.setAdapter(adapter);
        // The category list arrives asynchronously through getCateList(), observed below.
        productListViewModel.loadData("");
        productListViewModel.getCateList().observe(this, new Observer<CateListData>() {
            @Override
            public void onChanged(CateListData cateListData) {
                List<CateInfo> list = cateListData.getCateList();
                // Removes categories with status 0 in place. The i-- makes the element that shifts
                // into the freed slot get checked too: for statuses [0, 0, 1], both zeros are
                // removed and [1] remains.
                for(int i=0; i<list.size(); i++){
                    if(list.get(i).getStatus() == 0){
                        list.remove(i);
                        i--;
                    }
                }

                adapter.setList(list);
                // The first row is marked selected even when the list is empty. Products load only
                // when at least one category remains.
                adapter.setSelectionPosition(0);
                if (!list.isEmpty()) {
                    loadProductData(list.get(0), true);
                }
            }
        });
    }

    private void initListeners() {
        //去查询页面
        binding.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Merges every cached category list, so search covers only categories whose
                // products have been loaded at least once.
                List<ProductInfo> allData = new ArrayList<>();
                Collection<List<ProductInfo>> values = cacheData.values();
                for(List<ProductInfo> value : values){
                    allData.addAll(value);
                }
                // The merged list and the selection go through DataHolder under "data" and
                // "productData"; the table fields go as extras.
                DataHolder.getInstance().putWeak("data", allData);

                Intent intent = new Intent(ProductListActivity.this, SelectProductInfoActivity.class);
                DataHolder.getInstance().putWeak("productData", productData);
                intent.putExtra("blockName", blockName);
                intent.putExtra("shopId", shopId);
                intent.putExtra("areaBlockId", areaBlockId);
                intent.putExtra("peopleCount", peopleCount);
                intent.putExtra("memberInfoId", memberInfoId);
                intent.putExtra("areaId", areaId);
                intent.putExtra("orderId", orderId);
                intent.putExtra("blockOpenId", blockOpenId);
                intent.putExtra("remark", remark);
                intent.putExtra("OrderAmount", orderAmount);
                intent.putExtra("tableOrderingPayment", tableOrderingPayment);
                startActivity(intent);
            }
        });

        //查看订单
        binding.llOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // A null, empty or "0" orderId means no order exists yet, so the detail screen is
                // not opened.
                if(TextUtils.isEmpty(orderId) || "0".equals(orderId)){
                    ToastUtil.showShort("还没有生成订单");
                    return;
                }

                Intent intent = new Intent(ProductListActivity.this, OrderDetailActivity.class);
                intent.putExtra("areaBlockId", areaBlockId);
                intent.putExtra("areaId", areaId);
                intent.putExtra("blockOpenId", blockOpenId);
                intent.putExtra("blockName", blockName);
                intent.putExtra("orderId", orderId);
                intent.putExtra("peopleCount", peopleCount);
                intent.putExtra("remark",remark);
                startActivity(intent);
            }
        });
    }

    private void initProduct() {
        // The adapter receives the productData field itself, so later changes to the selection are
        // visible to it.
        productAdapter = new ProductAdapter(getSupportFragmentManager(), productData);
        RecyclerView recyclerView = binding.rvProduct;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(productAdapter);
        // Inside this lambda, productData is the loaded ProductInfo list, not the selection field
        // it shadows.
        productListViewModel.getProductInfo().observe(this, productData -> {
            hideDialog();
            // The list is cached under the category id of its first item, on the assumption that
            // one response holds one category.
            if(productData != null && !productData.isEmpty()){
                ProductInfo info = productData.get(0);
                if(info != null && !TextUtils.isEmpty(info.getCateId())){
                    cacheData.put(info.getCateId(), productData);
                }
            }
            // The adapter is given the result even when it is null or empty.
            productAdapter.setList(productData);
            if(productData != null){
                // Writes the current selection counts into the new rows. Each call walks the whole
                // selection, so the cost is rows times selected items.
                for(ProductInfo productInfo : productData){
                    refreshSelectNumber(productInfo.getCateId(), productInfo.getId(), null);
                }
            }
        });
        // This second stream only fills the cache; it does not touch the visible list.
        productListViewModel.getCacheProductInfo().observe(this, productData -> {
            if(productData != null && !productData.isEmpty()){
                ProductInfo info = productData.get(0);
                if(info != null && !TextUtils.isEmpty(info.getCateId())){
                    cacheData.put(info.getCateId(), productData);
                }
            }
        });

        productAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(ProductListActivity.this, ProductInfoActivity.class);
                // This anonymous class is outside the lambda above, so productData here is the
                // selection field.
                DataHolder.getInstance().putWeak("productData", productData);
                intent.putExtra("blockName", blockName);
                // The item goes as a Serializable extra, so ProductInfo must implement
                // Serializable or this cast throws. The detail screen then gets a copy.
                intent.putExtra("info", (Serializable) productAdapter.getItem(position));
                intent.putExtra("shopId", shopId);
                intent.putExtra("areaBlockId", areaBlockId);
                intent.putExtra("blockOpenId", blockOpenId);
                intent.putExtra("peopleCount", peopleCount);
                intent.putExtra("memberInfoId", memberInfoId);
                intent.putExtra("areaId", areaId);
                intent.putExtra("orderId", orderId);
                intent.putExtra("OrderAmount", orderAmount);
                startActivity(intent);
            }
        });
    }

    private void initSelectProductView() {
        // A tap on the dimmed background toggles the sheet; since the background is tapped while
        // the sheet is open, this closes it.
        binding.vBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHide();
            }
        });
        binding.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // The sheet opens only when something is selected.
                if(productData.isEmpty()){
                    ToastUtil.showShort("请选择商品");
                }else{
                    showOrHide();
                }
            }
        });
        binding.tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Empties the shared selection in place. The refresh with empty ids then sets
                // every visible product and every category to 0. With an empty selection the
                // totals become 0, which switches the bar to its idle state.
                productData.clear();
                selectProductAdapter.notifyDataSetChanged();
                refreshSelectNumber("", "", null);
                // The sheet is open when its clean button is tapped, so this toggle closes it.
                showOrHide();
            }
        });

        selectProductAdapter = new SelectProductAdapter();
        RecyclerView recyclerView = binding.rvProductList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectProductAdapter);
        selectProductAdapter.setList(productData);
    }

    private void loadProductData(CateInfo info, boolean isFirst) {
        // The result comes back through getProductInfo(), observed in initProduct.
        ProductManageRequestParams params = new ProductManageRequestParams();
        params.setShopId(shopId);
        params.setCateId(info.getId());
        params.setCateFilterType("0");
        productListViewModel.loadDataProductIndex(params);
    }

    /**
     * 刷新选购数量和金额
     */
    private void refreshSelectNumber(String cateId, String productId, List<ProductDataParams> cacheData) {
        // Three sums over the selection: items in category cateId, items whose spu id equals
        // productId, and all items. A weighed item adds 1 whatever its weight; others add
        // getCount(). Example: A (count 2, category X), B (weighed, category X) and C (count 1,
        // category Y), refreshed for X and A, give 3, 2 and 4.
        float cateSelectNumber = 0f; // 分类选购数量
        float productSelectNumber = 0f; //商品选购数量
        float selectNumber = 0f; //总选包数
        double money = 0; //金额(本地缓存数据)
        for(int i=0; i<productData.size(); i++){
            ProductDataParams params = productData.get(i);
            // A null id ends the loop at once. All three sums and money then stay 0, and the bar
            // shows the idle state.
            if(cateId == null || productId == null) break;
            int isWeigh = params.getIsWeigh() != null && params.getIsWeigh() == 1 ? 1 : 0; //称重
            if(params.getCateId().equals(cateId)){
                // Each step converts the float to its decimal string and adds through
                // BigDecimalUtil.add2, then converts back to float.
                cateSelectNumber = BigDecimalUtil.add2(new BigDecimal(String.valueOf(cateSelectNumber)),
                        new BigDecimal(String.valueOf(isWeigh == 1 ? 1 : params.getCount()))).floatValue();
            }
            if(params.getSpuId().equals(productId)){
                productSelectNumber = BigDecimalUtil.add2(new BigDecimal(String.valueOf(productSelectNumber)),
                        new BigDecimal(String.valueOf(isWeigh == 1 ? 1 : params.getCount()))).floatValue();
            }
            selectNumber = BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectNumber)),
                    new BigDecimal(String.valueOf(isWeigh == 1 ? 1 : params.getCount()))).floatValue();
            // A price total that is not a number throws NumberFormatException and aborts the whole
            // refresh.
            money += Double.parseDouble(params.getPriceTotal());
        }

        // On the visible products, a null or empty productId resets every row to 0. Otherwise only
        // the row whose id matches gets the new count; other rows keep theirs.
        List<ProductInfo> mProductList = productAdapter.getList();
        for(int i=0; i<mProductList.size(); i++){
            ProductInfo info = mProductList.get(i);
            if(productId == null || "".equals(productId)){
                info.setSelectNumber(0f);
            }else if(productId.equals(info.getId())){
                info.setSelectNumber(productSelectNumber);
            }
        }

        // The stream makes a new list holding the same CateInfo objects, so setting a count on
        // them changes what the adapter shows.
        List<CateInfo> mCateList = adapter.getData().stream().map(o -> (CateInfo) o).collect(Collectors.toList());
        for(int i=0; i<mCateList.size(); i++){
            CateInfo info = mCateList.get(i);
            // An empty or null cateId zeroes every category; otherwise only the first match is
            // updated and the loop stops.
            if(cateId == null || "".equals(cateId)){
                info.setSelectNumber(0f);
            }else if(cateId.equals(info.getId())){
                info.setSelectNumber(cateSelectNumber);
                break;
            }
        }
        // The cached list for the same category is updated too, so the count is still right after
        // switching categories and back. A null or empty cateId finds no list, since those keys
        // are never stored.
        List<ProductInfo> mCacheData = this.cacheData.get(cateId);
        if(mCacheData != null){
            for(int i=0; i<mCacheData.size(); i++){
                ProductInfo info = mCacheData.get(i);
                if(productId == null) break;
                // An empty productId zeroes every row in this cached list.
                if("".equals(productId)){
                    info.setSelectNumber(0f);
                }
                if(productId.equals(info.getId())){
                    info.setSelectNumber(productSelectNumber);
                }
            }
        }

        // Here cacheData is the parameter, not the field. Each category it names is zeroed in
        // every cached list, and the scan stops at its first null entry.
        if(cacheData != null && cacheData.size() > 0){
            for(int i=0; i<cacheData.size(); i++) {
                ProductDataParams params = cacheData.get(i);
                if(params == null) break;
                String passedCateId = params.getCateId();
                for(Map.Entry<String, List<ProductInfo>> entry : this.cacheData.entrySet()){
                    List<ProductInfo> value = entry.getValue();
                    if(value == null) break;
                    for(int j=0; j<value.size(); j++){
                        ProductInfo info = value.get(j);
                        if(info == null) break;
                        if(passedCateId.equals(info.getCateId())){
                            info.setSelectNumber(0f);
                        }
                    }
                }
            }
        }

        // Both adapters fully rebind because any number of rows may have changed above.
        adapter.notifyDataSetChanged();
        productAdapter.notifyDataSetChanged();

        // Badge and total appear only when at least one item is selected.
        binding.tvBadge.setVisibility(selectNumber > 0 ? View.VISIBLE : View.GONE);
        binding.tvTotal.setVisibility(selectNumber > 0 ? View.VISIBLE : View.GONE);
        binding.tvBadge.setText(StringUtils.trimTrailingZeros(String.valueOf(selectNumber)));
        // Two decimals in the default locale. This line must run before changeBtnOrderStatus,
        // because the idle state overwrites the price with placeholder text.
        binding.tvMoney.setText(String.format("¥%.2f", money));
        this.money = money;
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(selectNumber)));
        changeBtnOrderStatus(selectNumber > 0 ? true : false);
    }
    /**
     * Same computation as refreshSelectNumber, used for SELECT_REFRESH_PRODUCT_NUMBER events. The
     * matching product row is refreshed on its own instead of rebinding the whole product list,
     * and the category count passes through trimTrailingZeros and is parsed back to float.
     */
    private void refreshSelectNumber2(String cateId, String productId, List<ProductDataParams> cacheData) {
        float cateSelectNumber = 0f; // 分类选购数量
        float productSelectNumber = 0f; //商品选购数量
        float selectNumber = 0f; //总选包数
        double money = 0; //金额(本地缓存数据)
        for(int i=0; i<productData.size(); i++){
            ProductDataParams params = productData.get(i);
            if(cateId == null || productId == null) break;
            int isWeigh = params.getIsWeigh() != null && params.getIsWeigh() == 1 ? 1 : 0; //称重
            if(params.getCateId().equals(cateId)){
                cateSelectNumber = BigDecimalUtil.add2(new BigDecimal(String.valueOf(cateSelectNumber)),
                        new BigDecimal(String.valueOf(isWeigh == 1 ? 1 : params.getCount()))).floatValue();
            }
            if(params.getSpuId().equals(productId)){
                productSelectNumber = BigDecimalUtil.add2(new BigDecimal(String.valueOf(productSelectNumber)),
                        new BigDecimal(String.valueOf(isWeigh == 1 ? 1 : params.getCount()))).floatValue();
            }
            selectNumber = BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectNumber)),
                    new BigDecimal(String.valueOf(isWeigh == 1 ? 1 : params.getCount()))).floatValue();
            money += Double.parseDouble(params.getPriceTotal());
        }

        List<ProductInfo> mProductList = productAdapter.getList();
        for(int i=0; i<mProductList.size(); i++){
            ProductInfo info = mProductList.get(i);
            if(productId == null || "".equals(productId)){
                info.setSelectNumber(0f);
            }else if(productId.equals(info.getId())){
                info.setSelectNumber(productSelectNumber);
                productAdapter.notifyItemChanged(i); //不闪烁
            }
        }

        List<CateInfo> mCateList = adapter.getData().stream().map(o -> (CateInfo) o).collect(Collectors.toList());
        for(int i=0; i<mCateList.size(); i++){
            CateInfo info = mCateList.get(i);
            if(cateId == null || "".equals(cateId)){
                info.setSelectNumber(0f);
            }else if(cateId.equals(info.getId())){
                // The float is turned into text with trailing zeros trimmed and parsed back, so
                // the stored count comes from that trimmed form.
                info.setSelectNumber(Float.parseFloat(StringUtils.trimTrailingZeros(String.valueOf(cateSelectNumber))));
                break;
            }
        }
        List<ProductInfo> mCacheData = this.cacheData.get(cateId);
        if(mCacheData != null){
            for(int i=0; i<mCacheData.size(); i++){
                ProductInfo info = mCacheData.get(i);
                if(productId == null) break;
                if("".equals(productId)){
                    info.setSelectNumber(0f);
                }
                if(productId.equals(info.getId())){
                    info.setSelectNumber(productSelectNumber);
                }
            }
        }

        if(cacheData != null && cacheData.size() > 0){
            for(int i=0; i<cacheData.size(); i++) {
                ProductDataParams params = cacheData.get(i);
                if(params == null) break;
                String passedCateId = params.getCateId();
                for(Map.Entry<String, List<ProductInfo>> entry : this.cacheData.entrySet()){
                    List<ProductInfo> value = entry.getValue();
                    if(value == null) break;
                    for(int j=0; j<value.size(); j++){
                        ProductInfo info = value.get(j);
                        if(info == null) break;
                        if(passedCateId.equals(info.getCateId())){
                            info.setSelectNumber(0f);
                        }
                    }
                }
            }
        }

        // Only the category list fully rebinds; product rows were refreshed one by one above.
        adapter.notifyDataSetChanged();

        binding.tvBadge.setVisibility(selectNumber > 0 ? View.VISIBLE : View.GONE);
        binding.tvTotal.setVisibility(selectNumber > 0 ? View.VISIBLE : View.GONE);
        binding.tvBadge.setText(StringUtils.trimTrailingZeros(String.valueOf(selectNumber)));
        binding.tvMoney.setText(String.format("¥%.2f", money));
        this.money = money;
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(selectNumber)));
        changeBtnOrderStatus(selectNumber > 0 ? true : false);
    }

    /**
     * Refreshes the sheet's list first so it opens with the current selection. It then toggles by
     * rlContent's visibility: GONE slides the sheet in and fades the background in, otherwise it
     * slides out and fades out. Only rlContent's visibility changes; vBg only gets the fade.
     */
    private void showOrHide() {
        selectProductAdapter.notifyDataSetChanged();
        if(binding.rlContent.getVisibility() == View.GONE){
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);
            binding.vBg.setAnimation(alphaAnimation);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_enter);
            binding.rlContent.startAnimation(animation);
            binding.rlContent.setVisibility(View.VISIBLE);
        }else{
            Animation exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
            binding.rlContent.startAnimation(exitAnimation);
            binding.rlContent.setVisibility(View.GONE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            binding.vBg.setAnimation(alphaAnimation);
        }
    }

    /**
     * Public switch for the bottom bar. The enabled branch styles the price but leaves its text to
     * the caller, while the disabled branch replaces the price with placeholder text.
     */
    public void changeBtnOrderStatus(boolean isOrder){
        if(isOrder){
            binding.btnOrder.setEnabled(true);
            binding.btnOrder.setBackgroundResource(R.drawable.btn_selector_blue_2);
            binding.btnOrder.setText("下单");
            binding.ivIcon.setImageResource(R.mipmap.menu_icon);
            binding.tvMoney.setTextColor(getResources().getColor(R.color.col_FF7A1B));
            binding.tvMoney.setTextSize(18f);
        }else{
            binding.btnOrder.setText("待下单");
            binding.ivIcon.setImageResource( R.mipmap.menu_icon_unselect);
            binding.tvMoney.setTextColor(getResources().getColor(R.color.colors_d8d8d8));
            binding.tvMoney.setText("暂未选购菜品");
            binding.tvMoney.setTextSize(14f);
            binding.btnOrder.setEnabled(false);
            binding.btnOrder.setBackgroundResource(R.drawable.bg_corner_gray);
        }
    }
    /**
     * EventBus delivers on the main thread, so the handler can touch views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Dispatches on event.getType(); every branch except the type 3 branch leaves the screen
        // open.
        if(event.getType() == MessageEvent.REFRESH_PRODUCT_NUMBER){
            refreshSelectNumber(event.getCateId(), event.getProductId(), event.getCacheData());
        }else if(event.getType() == MessageEvent.SELECT_REFRESH_PRODUCT_NUMBER){
            refreshSelectNumber2(event.getCateId(), event.getProductId(), event.getCacheData());
        }else if(event.getType() == MessageEvent.HIDE_SELECT_PRODUCT_LIST){
            showOrHide();
        }else if(event.getType() == 3){
            // Resets the count in every cached list before the selection is emptied.
            Collection<List<ProductInfo>> values = cacheData.values();
            for(List<ProductInfo> value : values){
                for(ProductInfo info : value){
                    info.setSelectNumber(0f);
                }
            }

            productData.clear();
            selectProductAdapter.notifyDataSetChanged();
            // The event's cache data lets that refresh also zero the categories it names.
            refreshSelectNumber("", "", event.getCacheData());
            // Takes the order id carried by the event before the screen closes.
            orderId = event.getOrderId();
            // The sheet is closed directly rather than through showOrHide, so it cannot be opened
            // by mistake.
            if(binding.rlContent.getVisibility() != View.GONE){
                Animation exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
                binding.rlContent.startAnimation(exitAnimation);
                binding.rlContent.setVisibility(View.GONE);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                binding.vBg.setAnimation(alphaAnimation);
            }
            finish();
        }else if(event.getType() == MessageEvent.RELOAD_PRODUCT_STATUS){
            // Copies the new status onto the first matching visible product and the first match in
            // that category's cached list.
            String productId = event.getProductId();
            String cateId = event.getCateId();
            int status = event.getStatus();
            List<ProductInfo> productInfos = productAdapter.getList();
            for(int i=0; i<productInfos.size(); i++){
                ProductInfo info = productInfos.get(i);
                if(productId == null) break;
                if(productId.equals(info.getId())){
                    info.setStatus(status);
                    break;
                }
            }
            List<ProductInfo> mCacheData = this.cacheData.get(cateId);
            if(mCacheData != null){
                for(int i=0; i<mCacheData.size(); i++){
                    ProductInfo info = mCacheData.get(i);
                    if(productId == null) break;
                    if(productId.equals(info.getId())){
                        info.setStatus(status);
                        break;
                    }
                }
            }

            ProductDataParams productDataParams = null;
            // For status 3, only the first selected entry with that spu id is removed, because the
            // scan stops at the first match.
            if(status == 3) {// 从已选商品中移除
                Iterator<ProductDataParams> iterator = productData.iterator();
                while (iterator.hasNext()) {
                    ProductDataParams next = iterator.next();
                    if(next.getSpuId().equals(productId)){
                        productDataParams = next;
                        break;
                    }
                }
            }
            if(productDataParams != null) {
                productData.remove(productDataParams);
            }

            selectProductAdapter.notifyDataSetChanged();

            // A sheet left with nothing to show is closed.
            if(productData.isEmpty() && binding.rlContent.getVisibility() != View.GONE){
                Animation exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
                binding.rlContent.startAnimation(exitAnimation);
                binding.rlContent.setVisibility(View.GONE);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                binding.vBg.setAnimation(alphaAnimation);
            }
            // Recomputes counts and money after the selection may have shrunk.
            refreshSelectNumber(event.getCateId(), event.getProductId(), event.getCacheData());
        }
    }
    /**
     * 下单
     */
    private void order() {
        // Click handler for the order button, which changeBtnOrderStatus enables only while
        // something is selected.
        binding.btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // The limit covers the new selection plus the existing order amount: 999,500 plus
                // 600 is 1,000,100 and is refused, while a sum of exactly 1,000,000 passes.
                if(money + orderAmount > 1000000){
                    ToastUtil.showShort("金额不得超过100万");
                    return;
                }

                Intent intent = new Intent(ProductListActivity.this, OrderDetailActivity.class);
                // The selection goes both as the shared list in DataHolder and as a fastjson
                // string extra.
                DataHolder.getInstance().putWeak("productData", productData);
                intent.putExtra("productData", JSON.toJSONString(productData));
                intent.putExtra("areaBlockId", areaBlockId);
                intent.putExtra("blockOpenId", blockOpenId);
                intent.putExtra("peopleCount", peopleCount);
                intent.putExtra("memberInfoId", memberInfoId);
                intent.putExtra("blockName", blockName);
                intent.putExtra("orderId", orderId);
                intent.putExtra("areaId", areaId);
                intent.putExtra("remark", remark);
                intent.putExtra("tableOrderingPayment", tableOrderingPayment);
                intent.putExtra("OrderAmount", orderAmount);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * A CancaleOrderEvent closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancaleOrderEvent msg) {
        finish();
    }
}
