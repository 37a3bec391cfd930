/*
 * Fetches the first page of usable coupons, three per page, and publishes each successful response
 * through one LiveData that MarketFragment observes. Every call starts a new request, and the
 * latest success overwrites the earlier value.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.CardListParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.RspCouponBean;

public class MarketFragmentModel extends ViewModel {

    /**
     * Final, so observers keep the same holder across requests.
     */
    private final MutableLiveData<RspCouponBean> couponBeanMutableLiveData = new MutableLiveData<>();

    /**
     * 获取可用优惠券列表
     */
    @SuppressLint("CheckResult")
    public void getReqCouponList() {
        CardListParam cardListParam = new CardListParam();
        // Index "1" and page count "3" are sent as strings, so each call asks for the first three
        // coupons.
        cardListParam.setIndex("1");
        cardListParam.setPageCount("3");
        RxUtils.applySchedulers(ServiceManager.getService().getCouponList(cardListParam))
                .subscribe(new RxObserver<RspCouponBean>() {
                    @Override
                    public void onSuccess(RspCouponBean rspCouponBean) {
                        // postValue may be called from any thread; observers get the value on the
                        // main thread.
                        couponBeanMutableLiveData.postValue(rspCouponBean);
                    }
                });
    }

    public MutableLiveData<RspCouponBean> getCouponList() {
        return couponBeanMutableLiveData;
    }

}
