package cn.dorvonor.sme.assistant.page.order.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.CateInfo;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.ProductInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Supplies the product picker with categories and products. loadData fetches the category tree and
 * keeps only categories and children whose status is 1. loadDataProductIndex serves the products
 * for one category from an in-memory map and goes to the network only on a miss.
 * loadCacheDataProductIndex always fetches and posts to a separate LiveData, leaving the map
 * untouched. All results are posted with postValue, so they can be delivered from any thread.
 */
public class ProductListViewModel extends ViewModel {
    /**
     * The map is keyed by category id and lives as long as the ViewModel, so a cached list is
     * reused until the ViewModel is cleared.
     */
    private HashMap<String, List<ProductInfo>> cacheList = new HashMap<>();
    private MutableLiveData<CateListData> cateList = new MutableLiveData<>();
    private MutableLiveData<List<ProductInfo>> productInfo = new MutableLiveData<>();
    private MutableLiveData<List<ProductInfo>> cacheProductInfo = new MutableLiveData<>();

    public void loadData(String shopId) {
        RxUtils.applySchedulers(ServiceManager.getService().loadCateList()).subscribe(new RxObserver<CateListData>(true) {
            @Override
            public void onSuccess(CateListData result) {
                // Children are filtered inside the parent filter, so every category's child list
                // is trimmed, even for a parent that is itself then dropped. For example, parent
                // statuses [1, 0, 1] keep two parents, each with only its status-1 children.
                result.setCateList(result.getCateList().stream().filter(cateInfo -> {
                    cateInfo.setChild(cateInfo.getChild().stream().filter(cateInfo1 -> isEnabled(cateInfo1)).collect(Collectors.toList()));
                    return isEnabled(cateInfo);
                }).collect(Collectors.toList()));
                cateList.postValue(result);
            }
        });
    }

    /**
     * A category counts as enabled only when its status is exactly 1; every other value is
     * filtered out.
     */
    private static boolean isEnabled(CateInfo cateInfo) {
        return cateInfo.getStatus() == 1;
    }

    public void loadDataProductIndex(final ProductManageRequestParams productManageRequestParams) {
        List<ProductInfo> productInfos = cacheList.get(productManageRequestParams.getCateId());
        // A cached empty list is still a hit, because only null triggers a request.
        if (null != productInfos) {
            productInfo.postValue(productInfos);
            return;
        }
        NetRequestManager.loadProducts(productManageRequestParams, new NetHttpCallback<Result<CateListData>>() {
            @Override
            public void success(Result<CateListData> data) {
                List<ProductInfo> productInfoList = data.getData().getProductInfo();
                // Only successful responses are stored, so after an error the next call for the
                // same category tries the network again.
                cacheList.put(productManageRequestParams.getCateId(),productInfoList);
                productInfo.postValue(productInfoList);
            }

            @Override
            public void error(int code, String message) {
                // Failures whose message contains "token" are not shown, and nothing is cached or
                // posted on error.
                if (message != null && !message.contains("token")) {
                    ToastUtil.showShort("请求失败, " + message);
                }
            }
        });
    }

    public MutableLiveData<List<ProductInfo>> getCacheProductInfo() {
        return cacheProductInfo;
    }

    public MutableLiveData<CateListData> getCateList() {
        return cateList;
    }

    public MutableLiveData<List<ProductInfo>> getProductInfo() {
        return productInfo;
    }

    /**
     * The result is never read from or written to cacheList, so each call gets a fresh list.
     * Errors post nothing and show no toast.
     */
    public void loadCacheDataProductIndex(final ProductManageRequestParams productManageRequestParams) {
        NetRequestManager.loadProducts(productManageRequestParams, new NetHttpCallback<Result<CateListData>>() {
            @Override
            public void success(Result<CateListData> data) {
                cacheProductInfo.postValue(data.getData().getProductInfo());
            }

            @Override
            public void error(int code, String message) {
            }
        });
    }

    /**
     * Replacing the LiveData object means observers attached to the previous instance stop getting
     * updates from loadDataProductIndex.
     */
    public void setProductInfo(MutableLiveData<List<ProductInfo>> productInfo) {
        this.productInfo = productInfo;
    }
}
