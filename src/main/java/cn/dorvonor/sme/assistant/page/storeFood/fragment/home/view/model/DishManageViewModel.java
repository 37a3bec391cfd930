package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;

/**
 * Holds dish categories and product lists for a dish management screen. Each load method sends a
 * service request through RxUtils.applySchedulers and posts the successful result into its
 * LiveData. The screen observes that LiveData through the getters.
 */
public class DishManageViewModel extends ViewModel {

    private MutableLiveData<CateListData> cateList = new MutableLiveData<>();
    private MutableLiveData<TotalListData> productList = new MutableLiveData<>();

    /*
        加载目录列表信息
     */

    public void loadCateList() {
        RxUtils.applySchedulers(ServiceManager.getService().loadCateList()).subscribe(
                new RxObserver<CateListData>() {


                    @Override
                    public void onSuccess(CateListData cateListData) {
                        // postValue may be called from any thread; LiveData hands the value to
                        // observers on the main thread.
                        cateList.postValue(cateListData);
                    }
                }
        );
    }

    /**
     * Returns the same holder every time, so an observer registered once sees every later load.
     */
    public MutableLiveData<CateListData> getCateList() {
        return cateList;
    }

    public MutableLiveData<TotalListData> getProductList() {
        return productList;
    }

    /**
     * A successful response replaces the previous value. Only onSuccess posts here, so observers
     * keep the last list when a request fails.
     */
    public void loadProductList(ProductManageRequestParams requestData) {
        RxUtils.applySchedulers(ServiceManager.getService().loadProductList(requestData)).subscribe(new RxObserver<TotalListData>(false) {
            @Override
            public void onSuccess(TotalListData totalListData) {
                productList.postValue(totalListData);
            }
        });

    }

}
