/*
 * Loads the recharge list with no parameters and publishes it through the inherited
 * resultLiveData, which initViewModel must have created before the response arrives.
 */
package cn.dorvonor.sme.assistant.viewmodel;

import cn.dorvonor.sme.assistant.bean.MemberRechargeBean;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;

public class MemberRechargeViewModel extends BaseViewModel<MemberRechargeBean> {

    /**
     * Each call issues a fresh request, and the latest success replaces the previous value.
     */
    public void getRechargeList() {
        RxUtils.applySchedulers(ServiceManager.getService().getRechargeList()).subscribe(new RxObserver<MemberRechargeBean>(true) {
            @Override
            public void onSuccess(MemberRechargeBean result) {
                resultLiveData.setValue(result);
            }
        });
    }

}
