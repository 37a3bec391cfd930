/*
 * Runs the dish management screen: a category tree, a product list, a search box, and dialogs that
 * delist, relist or delete a product. Every reload goes through realLoadProductData, which builds
 * a request from the shop id, the search box text and an optional category id, and passes it to
 * the view model. Results come back through the view model's LiveData into the observer set up in
 * initProductList, which rebuilds the category tree with a leading "全部" entry and marks the
 * selected node. The selection lives in the shared cateId field, which is written by category
 * clicks, EventBus category events and debounced searches. Search input is debounced through a
 * PublishSubject, whose subscription is disposed in onDestroy along with the EventBus
 * registration.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityDishManagerBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.CateListMultiManageAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.FirstCateEvent;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.adapter.ProductListAdapter;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSettingRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.model.DishManageViewModel;
import cn.dorvonor.sme.assistant.utils.DrawableUtil;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Class name: DishManageActivity
 * Description: 菜品管理页面。
 */
public class DishManageActivity extends BaseActivity {

    private ActivityDishManagerBinding binding;
    /**
     * Tree nodes last handed to the category adapter, rebuilt from cateList on every result.
     */
    private List<BaseNode> nodeList;
    /**
     * Copy of the server's categories with an added "全部" bean at index 0, so index 1 is the first
     * real category; loadProductData reads ids from it by adapter position.
     */
    private List<TotalListData.CateListBean> cateList;
    private DishManageViewModel dishManageViewModel;
    private CateListMultiManageAdapter cateListMultiManageAdapter;
    /**
     * Current product rows; the item click handler indexes this list by adapter position, so it
     * must stay the same list that was given to the product adapter.
     */
    private List<TotalListData.ProductInfo> productInfoList;
    /**
     * Last search box text, or "" once cleared; a non-empty value makes the reload after a delete
     * search by name across all categories.
     */
    private String content;
    /**
     * Receives search text from both the IME search action and every text change; only the value
     * left after 800 ms without new input reaches the subscriber.
     */
    private PublishSubject mSubject;
    private Disposable mSubjectDisposable;
    //选择商品标识
    private String cateId;
    private String productName;
    //是否需要默认选中全部
    private String action;
    /**
     * Set from a FirstCateEvent's subtitle: the value "collapseAll" makes getData collapse each
     * group that does not contain the selected category. The action field above, set from the
     * event's parent id, clears the selection on index 1 when non-empty.
     */
    private String status;

    /**
     * Turns category beans into adapter nodes. A category with children becomes an expandable
     * FirstCateNode holding one SecondCateNode per child; one without children becomes a plain
     * FirstCateNode. Output order matches dicList one to one.
     */
    private List<BaseNode> getData(String cateId, List<TotalListData.CateListBean> dicList) {
        List<BaseNode> data = new ArrayList<>();
        for (int i = 0; i < dicList.size(); i++) {
            TotalListData.CateListBean firstNode = dicList.get(i);
            List<TotalListData.CateListBean.ChildBean> dishChildList = firstNode.getChild();
            if (StringUtils.isNotEmpty(dishChildList)) {
                List<BaseNode> expandList = new ArrayList<>();
                for (int j = 0; j < dishChildList.size(); j++) {
                    TotalListData.CateListBean.ChildBean secondNode = dishChildList.get(j);
                    // 二级数据
                    expandList.add(new SecondCateNode(secondNode));
                }
                // 一级数据
                BaseExpandNode node = new FirstCateNode(expandList, firstNode);
                // Collapsing runs before the child scan, so a group holding the selected child
                // still ends up expanded under "collapseAll"; for example, cateId "12" with a
                // child whose id is 12 reopens that group.
                if (StringUtils.isNotEmpty(status) && status.equals("collapseAll")) {
                    node.setExpanded(false);
                }
                for (int j = 0; j < dishChildList.size(); j++) {
                    if (String.valueOf(dishChildList.get(j).getId()).equals(cateId)) {
                        node.setExpanded(true);
                    }
                }
                data.add(node);
            } else {
                data.add(new FirstCateNode(firstNode));
            }
        }
        return data;
    }

    /**
     * Each bottom button opens its screen with no extras; here the category screen is opened
     * without the "dishHome" type that the home screen sends.
     */
    private void initBottomButton() {
        binding.llSortManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DishManageActivity.this, ClassifyManageActivity.class);
                startActivity(intent);
            }
        });

        binding.llCreateDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DishManageActivity.this, CreateHomeDishActivity.class);
                startActivity(intent);
            }
        });

        binding.llBatchOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DishManageActivity.this, BatchOperateActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initCateList() {
        // Any child click in the category adapter reloads products for the category at that
        // adapter position, through loadProductData.
        cateListMultiManageAdapter = new CateListMultiManageAdapter();
        binding.rvCateList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCateList.setAdapter(cateListMultiManageAdapter);

        cateListMultiManageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    @NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                loadProductData(position);
            }
        });
    }

    private void initEvent() {
        // Only IME_ACTION_SEARCH is handled: it hides the keyboard and pushes the text into the
        // debounced subject instead of loading at once.
        binding.etSearch.setOnEditorActionListener((view, i, event) -> {
            // Returning true consumes the action, so the keyboard does not handle it again.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                //代表了点击搜索按钮的网络请求操作
                closeKeyboard();
                String name = binding.etSearch.getText().toString();
                mSubject.onNext(name);
                return true;
            }
            return false;
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches end in an emit, so clearing the box also triggers a debounced
                // reload across all categories.
                if (!TextUtils.isEmpty(s.toString())) {
                    content = binding.etSearch.getText().toString();
                } else {
                    //置空后回到所有数据
                    content = "";
                }
                mSubject.onNext(content);
            }
        });

        //监听搜索框右侧图标的点击
        new DrawableUtil(binding.etSearch,
                (v, drawableLeft) -> {
                    // Tapping the box's right-side icon loads at once, with no debounce, and keeps
                    // the current category.
                    String name = binding.etSearch.getText().toString();
                    realLoadProductData(cateId, name);
                });

        binding.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort screen receives the current cateId, which may be null or "-1", together
                // with type "ProductSort".
                Intent intent = new Intent(DishManageActivity.this, ClassifySortActivity.class);
                intent.putExtra("cateId", cateId);
                intent.putExtra("type", "ProductSort");
                startActivity(intent);
            }
        });
    }

    private void initProductList() {
        // The adapter is a local variable; the LiveData observer and the click listeners below
        // capture it.
        ProductListAdapter productListAdapter = new ProductListAdapter(R.layout.item_list_product);
        binding.rvProduct.setLayoutManager(new LinearLayoutManager(this));
        binding.rvProduct.setAdapter(productListAdapter);
        productListAdapter.setEmptyView(R.layout.item_empty);
        // Each result replaces both lists. The category part runs only when
        // cateListMultiManageAdapter exists, and onCreate calls initCateList before this method,
        // so it does.
        dishManageViewModel.getProductList().observe(this, new Observer<TotalListData>() {
            @Override
            public void onChanged(TotalListData totalListData) {
                cateList = new ArrayList<>(totalListData.getCateList());
                // The "全部" bean gets only a name, so index 0 carries whatever id a new bean holds.
                TotalListData.CateListBean cateListBean = new TotalListData.CateListBean();
                cateListBean.setCategoryName("全部");
                cateList.add(0, cateListBean);
                if (cateListMultiManageAdapter != null) {
                    // 前面添加了全部， 所以第1个为第2个...
                    if (StringUtils.isNotEmpty(cateId)) {
                        // With a cateId, the scan marks and titles every match, either a child
                        // inside a group or a childless top-level category; "-1" marks index 0.
                        if (cateList != null && cateList.size() > 0) {
                            for (int i = 0; i < cateList.size(); i++) {
                                List<TotalListData.CateListBean.ChildBean> childBeanList = cateList.get(i).getChild();
                                if (childBeanList != null && childBeanList.size() > 0) {
                                    for (int j = 0; j < childBeanList.size(); j++) {
                                        if (cateId.equals(String.valueOf(childBeanList.get(j).getId()))) {
                                            binding.tvTitle.setText(childBeanList.get(j).getCategoryName());
                                            childBeanList.get(j).setSelect(true);
                                        }

                                    }
                                } else {
                                    if (cateId.equals(String.valueOf(cateList.get(i).getId()))) {
                                        binding.tvTitle.setText(cateList.get(i).getCategoryName());
                                        cateList.get(i).setSelect(true);
                                    }
                                    // This "-1" check sits inside the loop, so it runs again for
                                    // each childless category, with the same effect each time.
                                    if (cateId.equals("-1")) {
                                        binding.tvTitle.setText("全部");
                                        cateList.get(0).setSelect(true);
                                    }
                                }
                            }
                        }
                    } else {
                        //cateId为空未选中任何商品默认选中菜单或者第一个二级标签
                        if (cateList != null && cateList.size() > 1) {
                            List<TotalListData.CateListBean.ChildBean> childBeanList = cateList.get(1).getChild();
                            if (childBeanList != null && childBeanList.size() > 0) {
                                binding.tvTitle.setText(childBeanList.get(0).getCategoryName());
                                childBeanList.get(0).setSelect(true);
                            } else {
                                binding.tvTitle.setText(cateList.get(1).getCategoryName());
                                cateList.get(1).setSelect(true);
                            }
                        }
                    }
                    // Runs after marking, so a non-empty action clears any selection just placed
                    // on index 1 itself; child beans under index 1 keep their marks.
                    if (StringUtils.isNotEmpty(action) && cateList.size() > 1) {
                        cateList.get(1).setSelect(false);
                    }
                    // getData also reads the status field, so the last FirstCateEvent decides
                    // which groups collapse.
                    nodeList = getData(cateId, cateList);
                    cateListMultiManageAdapter.setList(nodeList);
                }
                // Products are set even when the category adapter is absent.
                productInfoList = totalListData.getProductInfo();
                productListAdapter.setList(productInfoList);
            }
        });

        //下架回调
        productListAdapter.setOnTakeDownListener(new ProductListAdapter.OnTakeDownListener() {
            @Override
            public void onClickTakeDown(TotalListData.ProductInfo productInfo) {
                showTakeDownDialog(productInfo);
            }
        });

        //删除回调
        productListAdapter.setOnDeleteListener(new ProductListAdapter.OnDeleteListener() {
            @Override
            public void onClickDelete(TotalListData.ProductInfo productInfo) {
                showDeleteDialog(productInfo);
            }
        });

        //产品点击回调
        productListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The position indexes productInfoList directly. spuType 4 opens the combo editor
                // with an int id under "productInfoId"; any other type opens the dish editor with
                // the id as a string under "productId". Both carry the current cateId.
                if (productInfoList != null && productInfoList.size() > 0) {
                    TotalListData.ProductInfo product = productInfoList.get(position);
                    int type = product.getSpuType();
                    int id = product.getId();
                    if (type == 4) {
                        Intent intent = new Intent(DishManageActivity.this, CreateComboDishActivity.class);
                        intent.putExtra("showType", "ComboEdit");
                        intent.putExtra("cateId", cateId);
                        intent.putExtra("productInfoId", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DishManageActivity.this, CreateOrEditDishActivity.class);
                        intent.putExtra("showType", "dishEdit");
                        intent.putExtra("cateId", cateId);
                        intent.putExtra("productId", String.valueOf(productInfoList.get(position).getId()));
                        startActivity(intent);
                    }
                }

            }
        });
    }

    private void intPublishSubject() {
        // The subscriber sets cateId to "-1" before loading, so a finished search leaves the tree
        // on "全部". It passes "" so the request has no category filter; the name comes from the
        // search box inside realLoadProductData.
        mSubject = PublishSubject.create();
        //800毫秒后再执行这个事件
        mSubjectDisposable = mSubject.debounce(800, TimeUnit.MILLISECONDS)
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String keyword) throws Exception {
                        // 清除商品id.
                        cateId = "-1";
                        realLoadProductData("", keyword);
                    }
                });
    }

    private void loadProductData(int position) {
        // Takes the id at that cateList position when the list exists; otherwise cateId keeps its
        // value, such as null on the first call from onCreate, which loads with no category
        // filter.
        if (cateList != null && cateList.size() > 0) {
            cateId = String.valueOf(cateList.get(position).getId());
        }
        realLoadProductData(cateId, "");
    }

    private void showDeleteDialog(TotalListData.ProductInfo productInfo) {
        CommonDialog dialog = new CommonDialog(DishManageActivity.this);
        dialog.setMessage("确定删除");
        dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
            @Override
            public void onClickSure() {
                // Deletes one product: the request lists only its spu id, with type "editdel",
                // plus the shop id.
                ProductSettingRequestParams settingParams = new ProductSettingRequestParams();
                settingParams.setShopId(SP.getShopId() + "");
                List<String> spuIdList = new ArrayList<String>();
                spuIdList.add(String.valueOf(productInfo.getId()));
                settingParams.setSpuId(spuIdList);
                settingParams.setType("editdel");
                RxUtils.applyApiResult(ServiceManager.getService().productSetting(settingParams)).subscribe(
                        new RxObserver<ApiResult<String>>() {
                            @Override
                            public void onSuccess(ApiResult<String> stringApiResult) {
                                // After the toast, the reload tries three sources in order: the
                                // search text across all categories, then the current cateId, then
                                // the deleted product's own category id.
                                ToastUtil.showShort(stringApiResult.getMessage());

                                // 重新加载数据， 如果搜索内容为空，就根据全部重新加载数据
                                if (!TextUtils.isEmpty(content)) {
                                    realLoadProductData("", content);
                                } else {
                                    if (StringUtils.isNotEmpty(cateId)) {
                                        // 优先按照分类刷新
                                        realLoadProductData(cateId, "");
                                    } else {
                                        // 根据当前商品信息重新加载数据
                                        realLoadProductData(productInfo.getCateId() + "", "");

                                    }
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    private void showTakeDownDialog(TotalListData.ProductInfo productInfo) {
        CommonDialog dialog = new CommonDialog(DishManageActivity.this);
        // Status 1 asks to delist and status 2 to relist; any other status leaves both the message
        // and the request type unset.
        if (1 == productInfo.getStatus()) {
            dialog.setMessage("确定下架");
        } else if (2 == productInfo.getStatus()) {
            dialog.setMessage("确定上架");
        }
        dialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
            @Override
            public void onClickSure() {
                ProductSettingRequestParams settingParams = new ProductSettingRequestParams();
                String shopId = SP.getShopId() + "";
                if (StringUtils.isNotEmpty(shopId)) {
                    settingParams.setShopId(shopId);
                }
                List<String> spuIdList = new ArrayList<String>();
                spuIdList.add(String.valueOf(productInfo.getId()));
                settingParams.setSpuId(spuIdList);
                if (1 == productInfo.getStatus()) {
                    settingParams.setType("editdown");
                } else if (2 == productInfo.getStatus()) {
                    settingParams.setType("edittop");
                }

                // This call uses applySchedulers with a plain String result, unlike delete's
                // applyApiResult. On success it reloads the current category, and search text
                // still applies because realLoadProductData rereads the box.
                RxUtils.applySchedulers(ServiceManager.getService().productSetting(settingParams)).subscribe(
                        new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String result) {
                                realLoadProductData(cateId, "");
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDishManagerBinding.inflate(getLayoutInflater());
        // The view model must exist before loadProductData(0) below, which sends the first request
        // through it.
        dishManageViewModel = new ViewModelProvider(this).get(DishManageViewModel.class);
        setContentView(binding.getRoot());
        initToolbar("菜品管理");
        initEvent();
        initCateList();
        // The first load runs before initProductList adds its observer; LiveData hands its latest
        // value to an observer when it starts observing, so an early result is still shown.
        loadProductData(0);
        initProductList();
        initBottomButton();
        intPublishSubject();
        // Registered last, after the views and the subject exist, so the event handlers find them
        // ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing stops a pending debounced search from firing after the screen is gone.
        if (mSubjectDisposable != null) {
            mSubjectDisposable.dispose();
        }
    }

    //定义处理接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstCateEvent(FirstCateEvent messageEvent) {
        // Copies the event into the selection fields and reloads; the observer and getData read
        // those fields later. For a "全部" event, name becomes "-1" and subtitle "0", so cateId is
        // "-1" and status is not "collapseAll".
        Logger.d("onFirstCateEvent:" + messageEvent.getParentId());
        //-1 代表全部
        if ("全部".equals(messageEvent.getType())) {
            messageEvent.setName("-1");
            messageEvent.setSubtitle("0");
        }
        productName = messageEvent.getRemark();
        cateId = messageEvent.getName();
        action = messageEvent.getParentId();
        status = messageEvent.getSubtitle();
        realLoadProductData(cateId, "");
    }

    //定义处理接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductDataEvent(ProductDataEvent messageEvent) {
        // Reloads with this screen's own cateId; the event's category id is only logged.
        Logger.d("onProductDataEvent:" + messageEvent.getCateId());
        realLoadProductData(cateId, "");
    }

    public void realLoadProductData(String cateId, String keyword) {
        // The product name filter comes from the search box text at call time.
        String productNames = binding.etSearch.getText().toString();
        ProductManageRequestParams tValue = new ProductManageRequestParams();
        String shopId = String.valueOf(SP.getShopId());
        if (!TextUtils.isEmpty(productNames)) {
            tValue.setProductName(productNames);
        }
        // A category filter, with filter type "0", is added only for a non-empty cateId, so "-1"
        // is sent as a category id while "" or null sends none.
        if (StringUtils.isNotEmpty(cateId)) {
            tValue.setCateId(cateId);
            tValue.setCateFilterType("0");
        }
        // The shop id is set on every request, as String.valueOf of SP.getShopId().
        tValue.setShopId(shopId);
        dishManageViewModel.loadProductList(tValue);
    }
}
