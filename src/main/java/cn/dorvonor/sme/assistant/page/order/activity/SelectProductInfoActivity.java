/*
 * Lets the user search products by name and add them to an order cart, then hands the cart to an
 * order detail screen. The cart is a shared list of ProductDataParams taken from DataHolder, and
 * both adapters read that same list. EventBus messages from other screens report count changes,
 * status changes and completion. Typed text flows through a debounced PublishSubject into
 * realLoadProductData, which queries the service and refills the product adapter.
 * refreshSelectNumber recomputes the badge, total count and money from the cart and writes
 * per-product selected counts back into the product rows, so productAdapter and binding must exist
 * before it runs.
 */
package cn.dorvonor.sme.assistant.page.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivitySelectProductInfoBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.adapter.ProductAdapter;
import cn.dorvonor.sme.assistant.page.order.adapter.SelectProductAdapter;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.utils.BigDecimalUtil;
import cn.dorvonor.sme.assistant.utils.DataHolder;
import cn.dorvonor.sme.assistant.utils.ListUtilsKt;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.leaf.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择商品
 */
public class SelectProductInfoActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; every method here reads views through it, so none of them
     * may run before onCreate sets it.
     */
    private ActivitySelectProductInfoBinding binding;
    private String shopId = null;
    private String blockName = null;
    private String blockOpenId = null;
    private String orderId = null;
    private String areaBlockId = null;
    private String areaId = null;
    private String remark = null;
    /**
     * Amount received as the "OrderAmount" extra. It is added to the cart total when checking the
     * order limit and is passed on unchanged to the detail screen.
     */
    private double orderAmount = 0.0;
    private int peopleCount = 0;
    private int memberInfoId = 0;
    /**
     * Last cart total computed by refreshSelectNumber or refreshSelectNumber2. The order button
     * checks it against the limit, so it is only as current as the latest refresh.
     */
    private double money = 0.0f;
    private SelectProductAdapter selectProductAdapter;
    private ProductAdapter productAdapter;
    /**
     * Cart entries. onCreate replaces this list with the DataHolder list before the adapters are
     * built, so every later reader works on that same list object.
     */
    public List<ProductDataParams> productData = new ArrayList<>();
    /**
     * Receives raw search text. It is subscribed once in intPublishSubject and must exist before
     * the search listeners fire.
     */
    private PublishSubject mSubject;
    private Disposable mSubjectDisposable;
    private int tableOrderingPayment;


    /**
     * Wires the cart panel: tapping the backdrop toggles it, the icon toggles it only when the
     * cart has entries, and the clean button empties the cart in place.
     */
    private void initSelectProductView() {
        binding.vBg.setOnClickListener(view -> showOrHide());


        binding.ivIcon.setOnClickListener(view -> {
            if (productData.isEmpty()) {
                ToastUtil.showShort("请选择商品");
            } else {
                showOrHide();
            }
        });

        // Clearing in place keeps the adapters' shared reference valid. Passing "" as the product
        // id makes refreshSelectNumber reset every listed product's selected count to 0; the
        // totals then drop to zero, which disables the order button.
        binding.tvClean.setOnClickListener(view -> {
            productData.clear();
            selectProductAdapter.notifyDataSetChanged();
            refreshSelectNumber("", "");
            showOrHide();
        });


        selectProductAdapter = new SelectProductAdapter();
        LinearLayoutManager manager;
        manager = new LinearLayoutManager(this);
        binding.rvProductList.setLayoutManager(manager);
        binding.rvProductList.setAdapter(selectProductAdapter);
        // The cart adapter gets the same list object, so later edits to productData only need a
        // notify call to show.
        selectProductAdapter.setList(productData);

    }

    //节流
    private void intPublishSubject() {
        mSubject = PublishSubject.create();
        // debounce restarts an 800 ms timer on each value and emits only the last value after a
        // quiet period, so typing "abc" quickly yields one load for "abc". By default debounce
        // emits on a background scheduler, hence observeOn the main thread before adapters are
        // touched. The category argument is always "", so searches filter by name only.
        mSubjectDisposable = mSubject.debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> realLoadProductData("", (String) o));
    }


    /**
     * 刷新购买的商品数量
     *
     * @param cateId    分类ID，上了哪一个小类
     * @param productId 商品ID
     */
    private void refreshSelectNumber(String cateId, String productId) {
        float selectCateNumber = 0.0f;
        float selectProductNumber = 0.0f;
        int totalCount = 0;
        double money = 0.0f;
        for (int i = 0; i < productData.size(); i++) {
            ProductDataParams mData = productData.get(i);
            boolean isWeight = mData.getIsWeigh() != null && mData.getIsWeigh() == 1;
            // A weighed item (isWeigh == 1) counts as one piece whatever its weight; any other
            // item adds its count. For example, a non-weighed entry with count 2 and priceTotal
            // "10.00" plus a weighed entry with priceTotal "6.50" gives totalCount 3 and money
            // 16.5, shown as ¥16.50.
            final int number = 1;
            //统计小类商品总数
            if (cateId != null && mData.getCateId().equals(cateId)) {
                //加减的时候，小类中的数量的监听
                float cateData = isWeight ? BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectCateNumber)), new BigDecimal(String.valueOf(1))).floatValue()
                        :
                        BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectCateNumber)), new BigDecimal(String.valueOf(mData.getCount()))).floatValue();
                selectCateNumber = cateData;
            }

            //统计商品的总数
            if (productId != null && mData.getSpuId().equals(productId)) {
                //加减的时候，商品中的数量的监听
                float cateData = isWeight ? BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectProductNumber)), new BigDecimal(String.valueOf(1))).floatValue()
                        :
                        BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectProductNumber)), new BigDecimal(String.valueOf(mData.getCount()))).floatValue();
                selectProductNumber = cateData;
            }
            // Every entry adds to totalCount and money regardless of the ids passed in. priceTotal
            // must be a numeric string, or Double.parseDouble throws.
            totalCount = BigDecimalUtil.add2(new BigDecimal(String.valueOf(totalCount)), new BigDecimal(String.valueOf(isWeight ? number : mData.getCount()))).intValue();
            //统计总共有多少钱
            money += Double.parseDouble(mData.getPriceTotal());

        }
        // The second pass writes counts back into the displayed products. A null or empty
        // productId resets all of them to 0; otherwise only the product whose id equals the cart
        // spuId gets the summed count.
        List<ProductInfo> mList = productAdapter.getList();
        for (int i = 0; i < mList.size(); i++) {
            ProductInfo mData = mList.get(i);
            //如果小类道数量全部清空，则清空里面的数据
            if (productId == null || "".equals(productId)) {
                mData.setSelectNumber(0f);
                //设置商品数量
            } else if (productId.equals(mData.getId())) {
                mData.setSelectNumber(selectProductNumber);
            }

        }
        // A full notify redraws every row; refreshSelectNumber2 instead notifies only the matched
        // row.
        productAdapter.notifyDataSetChanged();
        binding.tvBadge.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        binding.tvTotal.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        binding.tvBadge.setText(StringUtils.trimTrailingZeros(String.valueOf(totalCount)));
        // The money text set here is overwritten by changeBtnOrderStatus when the total is zero,
        // so this order of calls must be kept.
        binding.tvMoney.setText(String.format("¥%.2f", money));
        this.money = money;
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(totalCount)));

        changeBtnOrderStatus(totalCount > 0);
    }

    /**
     * 刷新购买的商品数量
     *
     * @param cateId    分类ID，上了哪一个小类
     * @param productId 商品ID
     */
    private void refreshSelectNumber2(String cateId, String productId, List<ProductDataParams> data) {
        // Computes the same totals as refreshSelectNumber, but keeps totalCount as a float. If
        // cateId or productId is null, the loop stops before counting anything, so the totals and
        // money shown are zero.
        float selectCateNumber = 0.0f;
        float selectProductNumber = 0.0f;
        float totalCount = 0.0f;
        double money = 0.0f;
        for (int i = 0; i < productData.size(); i++) {
            ProductDataParams mData = productData.get(i);
            if (cateId == null || productId == null) {
                break;
            }
            boolean isWeight = mData.getIsWeigh() != null && mData.getIsWeigh() == 1;

            //统计小类商品总数
            if (mData.getCateId().equals(cateId)) {
                //加减的时候，小类中的数量的监听
                float cateData = isWeight ? BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectCateNumber)), new BigDecimal(String.valueOf(1))).floatValue()
                        :
                        BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectCateNumber)), new BigDecimal(String.valueOf(mData.getCount()))).floatValue();
                selectCateNumber = cateData;
            }

            //统计商品的总数
            if (mData.getSpuId().equals(productId)) {
                //加减的时候，商品中的数量的监听
                float cateData = isWeight ? BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectProductNumber)), new BigDecimal(String.valueOf(1))).floatValue()
                        :
                        BigDecimalUtil.add2(new BigDecimal(String.valueOf(selectProductNumber)), new BigDecimal(String.valueOf(mData.getCount()))).floatValue();
                selectProductNumber = cateData;
            }
            //统计总数
            totalCount = BigDecimalUtil.add2(new BigDecimal(String.valueOf(totalCount)), new BigDecimal(String.valueOf(isWeight ? 1 : mData.getCount()))).floatValue();
            //统计总共有多少钱
            money += Double.parseDouble(mData.getPriceTotal());

        }
        List<ProductInfo> mList = productAdapter.getList();
        for (int i = 0; i < mList.size(); i++) {
            ProductInfo mData = mList.get(i);
            //如果小类道数量全部清空，则清空里面的数据
            if (productId == null || "".equals(productId)) {
                mData.setSelectNumber(0f);
                //设置商品数量
            } else if (productId.equals(mData.getId())) {
                mData.setSelectNumber(selectProductNumber);
                // Only rows whose count was set are notified. The reset branch above changes
                // counts without a notify.
                productAdapter.notifyItemChanged(i);
            }
        }
        binding.tvBadge.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        binding.tvTotal.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        binding.tvBadge.setText(StringUtils.trimTrailingZeros(String.valueOf(totalCount)));
        binding.tvMoney.setText(String.format("¥%.2f", money));
        this.money = money;
        binding.tvNumber.setText(StringUtils.trimTrailingZeros(String.valueOf(totalCount)));

        changeBtnOrderStatus(totalCount > 0);
    }

    /**
     * 控制购物的详情显示和隐藏
     */
    private void showOrHide() {
        // Refreshing the cart adapter first makes the panel show the current productData when it
        // opens.
        selectProductAdapter.notifyDataSetChanged();
        // Toggles on the panel's visibility. A visible panel slides out with the exit animation
        // while the backdrop fades from 1 to 0 over 300 ms. A hidden panel gets the backdrop faded
        // in and slides in with the enter animation.
        if (binding.rlContent.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
            binding.rlContent.startAnimation(animation);
            binding.rlContent.setVisibility(View.GONE);

            AlphaAnimation ha = new AlphaAnimation(1, 0);
            ha.setDuration(300);
            binding.vBg.setAnimation(ha);
        } else {
            AlphaAnimation ha = new AlphaAnimation(0, 1);
            ha.setDuration(300);
            binding.vBg.setAnimation(ha);

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_enter);
            binding.rlContent.startAnimation(animation);
            binding.rlContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Switches the bottom bar between two states. With items, the order button is enabled, the
     * menu icon shows and the money is 18 sp in col_FF7A1B. Without items, the button is disabled
     * and grey, and the money text is replaced by a placeholder at 14 sp.
     */
    public void changeBtnOrderStatus(boolean isCommit) {
        if (isCommit) {
            binding.btnOrder.setEnabled(true);
            binding.btnOrder.setBackgroundResource(R.drawable.btn_selector_blue_2);
            binding.btnOrder.setText("下单");
            binding.ivIcon.setImageResource(R.mipmap.menu_icon);
            binding.tvMoney.setTextColor(this.getResources().getColor(R.color.col_FF7A1B));
            binding.tvMoney.setTextSize(18.0F);
        } else {
            binding.btnOrder.setText("待下单");
            binding.ivIcon.setImageResource(R.mipmap.menu_icon_unselect);
            binding.tvMoney.setTextColor(this.getResources().getColor(R.color.colors_d8d8d8));
            binding.tvMoney.setText("暂未选购菜品");
            binding.tvMoney.setTextSize(14.0F);
            binding.btnOrder.setEnabled(false);
            binding.btnOrder.setBackgroundResource(R.drawable.bg_corner_gray);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectProductInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        View toolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this, toolbar);
        StatusBarUtil.setPaddingTop(this, toolbar);

        // Registered here and unregistered in onDestroy; onMessageEvent runs on the main thread
        // because of its annotation.
        EventBus.getDefault().register(this);
        setTitle2("菜品搜索");
        //接收
        Intent intent = getIntent();
        // These extras are copied onto the intents for ProductInfoActivity and
        // OrderDetailActivity. Missing ints default to 0 and missing strings stay null.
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

        // The cart list is taken from DataHolder under "productData" and may be null, in which
        // case an empty list is used. The list is cleared and removed from in
        // place and never replaced, so the adapters that hold this reference keep seeing the
        // current cart.
        productData = (List<ProductDataParams>) DataHolder.getInstance().get("productData");
        if (productData == null) {
            productData = new ArrayList<>();
        }


        //手动初始化节流工具
        intPublishSubject();

        //初始化选择商品的布局
        initSelectProductView();

        // Only installs the order button listener; money is read when the button is clicked, not
        // now.
        order();
        binding.etSearch.requestFocus();
        // The search key pushes the current text into the subject at once, but the debounce still
        // delays the load. A TextWatcher emission of the same text within 800 ms merges into one
        // load.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard();
                String string = binding.etSearch.getText().toString();
                mSubject.onNext(string);
                return true;
            }
            return false;
        });


        // afterTextChanged is the only callback used, so every edit emits, including deleting to
        // empty.
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is emitted as "", which leads realLoadProductData to query with only
                // the shop id set.
                String string = "";
                if (!TextUtils.isEmpty(s.toString())) {
                    string = binding.etSearch.getText().toString();
                }
                mSubject.onNext(string);
            }
        });


        // The adapter receives the cart list reference alongside its product rows.
        productAdapter = new ProductAdapter(getSupportFragmentManager(), productData);

        LinearLayoutManager manager;
        manager = new LinearLayoutManager(this);
        binding.rvProduct.setLayoutManager(manager);
        binding.rvProduct.setAdapter(productAdapter);

        // Opens the detail screen for the tapped row, passing the product as a Serializable extra
        // along with the same order context extras. position indexes the adapter's current list.
        productAdapter.setOnItemClickListener((position, view) -> {
            Intent productInfoIntent = new Intent(SelectProductInfoActivity.this, ProductInfoActivity.class);
            productInfoIntent.putExtra("blockName", blockName);
            productInfoIntent.putExtra("info", (Serializable) productAdapter.getList().get(position));
            productInfoIntent.putExtra("shopId", shopId);
            productInfoIntent.putExtra("areaBlockId", areaBlockId);
            productInfoIntent.putExtra("peopleCount", peopleCount);
            productInfoIntent.putExtra("memberInfoId", memberInfoId);
            productInfoIntent.putExtra("areaId", areaId);
            productInfoIntent.putExtra("orderId", orderId);
            productInfoIntent.putExtra("blockOpenId", blockOpenId);
            startActivity(productInfoIntent);
        });

        // Starts with no product rows; rows appear only after the first search result arrives in
        // loadProductList.
        productAdapter.setList(new ArrayList<>());

        // The product list is empty here, so these calls only compute the badge, money and button
        // state from the restored cart.
        if (productData != null && !productData.isEmpty()) {
            for (ProductDataParams product : productData) {
                refreshSelectNumber(product.getCateId(), null);
            }
        } else {
            refreshSelectNumber(null, null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending debounced search from calling realLoadProductData after the
        // activity is gone.
        if (mSubjectDisposable != null) {
            mSubjectDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        DataHolder.getInstance().putWeak("data", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //参数事件类型
    public void onMessageEvent(MessageEvent event) {
        // Dispatches on event type. Count changes recompute totals. Type 3 resets row counts,
        // stores the event's order id, hides the panel and closes the screen. Status reloads
        // update a row and may drop a cart entry.
        if (event.getType() == MessageEvent.REFRESH_PRODUCT_NUMBER) {
            refreshSelectNumber(event.getCateId(), event.getProductId());
        } else if (event.getType() == MessageEvent.SELECT_REFRESH_PRODUCT_NUMBER) {
            refreshSelectNumber2(event.getCateId(), event.getProductId(), event.getCacheData());
        } else if (event.getType() == MessageEvent.HIDE_SELECT_PRODUCT_LIST) {
            showOrHide();
        } else if (event.getType() == 3) {
            selectProductAdapter.notifyDataSetChanged();
            // Passing "" for both ids resets every row's selected count; the cart list itself is
            // not cleared here.
            refreshSelectNumber("", "");
            this.orderId = event.getOrderId();
            // Hides the panel directly instead of calling showOrHide, because that method would
            // open a hidden panel.
            if (binding.rlContent.getVisibility() != View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
                binding.rlContent.startAnimation(animation);
                binding.rlContent.setVisibility(View.GONE);

                AlphaAnimation ha = new AlphaAnimation(1, 0);
                ha.setDuration(300);
                binding.vBg.setAnimation(ha);
            }
            finish();
        } else if (event.getType() == MessageEvent.RELOAD_PRODUCT_STATUS) {
            final String mProductId = event.getProductId();
            final String mCateId = event.getCateId();
            final int code = event.getStatus();
            // Sets the status on the first listed product whose id matches; a null product id
            // skips the search.
            List<ProductInfo> mList = productAdapter.getList();
            for (int i = 0; i < mList.size(); i++) {
                ProductInfo mData = mList.get(i);
                if (mProductId == null) {
                    break;
                }
                if (mProductId.equals(mData.getId())) {
                    //改变原本数据的状态
                    mData.setStatus(code);
                    break;
                }
            }

            //如果是已经售罄的商品，则从购物车中移除
            ProductDataParams mProductDataParams = null;
            // For status code 3, only the first cart entry with a matching spuId is removed. It is
            // removed from the shared list, so both adapters see the removal after a notify.
            if (code == 3) {
                for (ProductDataParams mData : productData) {
                    if (mData.getSpuId().equals(mProductId)) {
                        mProductDataParams = mData;
                        break;
                    }
                }
            }
            //删除对象，需要操作主要的data数据源
            if (mProductDataParams != null) {
                productData.remove(mProductDataParams);
            }

            selectProductAdapter.notifyDataSetChanged();

            //如果购物车也是空的，则隐藏购物布局
            if (productData.isEmpty() && binding.rlContent.getVisibility() != View.GONE) {
                // When the removal leaves the cart empty, an open panel is closed with the same
                // exit animation that showOrHide uses.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_sheet_exit);
                binding.rlContent.startAnimation(animation);
                binding.rlContent.setVisibility(View.GONE);

                AlphaAnimation ha = new AlphaAnimation(1, 0);
                ha.setDuration(300);
                binding.vBg.setAnimation(ha);
            }
            // Recomputes totals after the removal. A null product id here also resets every row's
            // count.
            refreshSelectNumber(event.getCateId(), event.getProductId());
        }
    }

    /**
     * 真实加载商品列表关键
     */
    public void realLoadProductData(String scateId, String name) {
        // Builds the search request. A non-empty name wins and the category is ignored. With no
        // name, a non-empty category id sets the category with filter type "0". The shop id always
        // comes from SP, not from the intent's shopId field.
        ProductManageRequestParams data = new ProductManageRequestParams();
        String shopId = String.valueOf(SP.getShopId());
        if (!TextUtils.isEmpty(name)) {
            data.setProductName(name);
        } else {
            if (StringUtils.isNotEmpty(scateId)) {
                data.setCateId(scateId);
                data.setCateFilterType("0");
            }
        }
        data.setShopId(shopId);
        loadProductList(data);
    }

    /**
     * 商品种类列表处理
     */
    private void loadProductList(ProductManageRequestParams data) {
        // On success, the filter keeps products whose status is not 2 and whose category appears
        // in the returned category list with a status other than 0. A null category list drops
        // every product.
        RxUtils.applySchedulers(ServiceManager.getService().loadProductLis(data)).subscribe(new RxObserver<CateListData>(false) {
            @Override
            public void onSuccess(CateListData cateListData) {
                // 只保留未下架且所属分类存在并启用的商品
                List<ProductInfo> dataList = ListUtilsKt.filter(cateListData.getProductInfo(), info -> info.getStatus() != 2 && cateListData.getCateList() != null && cateListData.getCateList().stream().anyMatch(item -> info.getCateId().equals(item.getId()) && item.getStatus().intValue() != 0));
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                // Replaces the rows, then runs refreshSelectNumber once per product so each row's
                // selected count reflects the cart. Each call walks the whole cart and notifies
                // the whole adapter, so the cost grows with rows times cart entries.
                productAdapter.setList(dataList);
                for (ProductInfo mData : dataList) {
                    refreshSelectNumber(mData.getCateId(), mData.getId());
                }
            }
        });
    }


    private void order() {
        binding.btnOrder.setOnClickListener(view -> {

            // The limit check uses the cart total plus the incoming order amount. For example,
            // 999,000 + 2,000 = 1,001,000 exceeds 1,000,000 and shows a toast instead of opening
            // the detail screen; a sum of exactly 1,000,000 passes.
            if (money + orderAmount > 1000000) {
                ToastUtil.showShort("金额不得超过100万");
                return;
            }

            Intent intent = new Intent(SelectProductInfoActivity.this, OrderDetailActivity.class);
            // The cart goes to the next screen as a fastjson string, which is a snapshot; later
            // edits to productData do not reach it.
            intent.putExtra("productData", JSON.toJSONString(productData));
            intent.putExtra("areaBlockId", areaBlockId);
            intent.putExtra("blockOpenId", blockOpenId);
            intent.putExtra("peopleCount", peopleCount);
            intent.putExtra("memberInfoId", memberInfoId);
            intent.putExtra("blockName", blockName);
            intent.putExtra("orderId", orderId);
            intent.putExtra("type", 1);
            intent.putExtra("areaId", areaId);
            intent.putExtra("remark", remark);
            intent.putExtra("tableOrderingPayment", tableOrderingPayment);
            intent.putExtra("OrderAmount", orderAmount);
            startActivity(intent);
        });
    }


}
