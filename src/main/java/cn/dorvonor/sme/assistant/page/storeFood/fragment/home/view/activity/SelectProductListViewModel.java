/*
 * Requests the product specification list for a selection screen and publishes the whole response
 * through totalList, which observers watch for each new result. Callers trigger a fetch with
 * loadData and read results from the LiveData. The category and product holders are separate
 * LiveData objects reached through their getters.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.SelectDishResp;

import java.util.ArrayList;

public class SelectProductListViewModel extends ViewModel {

    /**
     * Public and mutable, so observers can attach directly; each successful loadData replaces its
     * value with the full response.
     */
    public MutableLiveData<SelectDishResp> totalList = new MutableLiveData<>();
    private MutableLiveData<ArrayList<SelectDishResp.CateListBean>> cateList = new MutableLiveData<>();
    private MutableLiveData<ArrayList<SelectDishResp.ListBean>> productInfo = new MutableLiveData<>();


    /**
     * showLoading is handed to the RxObserver constructor. The request passes through
     * RxUtils.applySchedulers before it is subscribed.
     */
    public void loadData(SelectDishRequest request, ArrayList<SelectDishResp.ListBean> groupData, boolean showLoading) {
        RxUtils.applySchedulers(ServiceManager.getApi().getProductSpeList(request))
                .subscribe(new RxObserver<SelectDishResp>(showLoading) {
                    @Override
                    public void onSuccess(SelectDishResp response) {

                        // postValue can be called from any thread. If several posts arrive before
                        // the main thread runs, observers see only the last one.
                        totalList.postValue(response);
                    }
                });
    }

    public MutableLiveData<ArrayList<SelectDishResp.CateListBean>> getCateList() {
        return cateList;
    }

    public MutableLiveData<ArrayList<SelectDishResp.ListBean>> getProductInfo() {
        return productInfo;
    }
}
