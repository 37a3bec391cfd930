/*
 * Supplies home-screen data to observers through LiveData fields filled from three sources. The
 * sources are a callback-based HTTP request for business figures, an Rx request for the same kind
 * of data, and a local icon list from assets or preferences. Each loader posts its result with
 * postValue, so it may be called off the main thread. Observers read the getters or the public
 * label field. No loader runs on construction, so the owner must call each one it needs.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.HomeRequest;
import cn.dorvonor.sme.assistant.page.storeFood.bean.BusinessSurvey;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HomeBean;
import cn.dorvonor.sme.assistant.utils.JsonUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends ViewModel {
    public static final String HOME_BEAN = "HOME_BEAN";

    /**
     * Receives the icon list chosen by getSFHome, which is either the cached copy or the built-in
     * asset.
     */
    public MutableLiveData<List<HomeBean.CmccGdlistBean>> resultLiveLabelData = new MutableLiveData<>();

    public MutableLiveData<List<BusinessSurvey>> getBusinessSurveyData() {
        return listMutableLiveData;
    }


    /**
     * Filled only by getBusinessSurvey with zero, one or two entries.
     */
    private MutableLiveData<List<BusinessSurvey>> listMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<BusinessSurvey> getBusinessSurveyData2() {
        return listMutableLiveData2;
    }

    /**
     * Filled only by getBusinessSurvey2, with the whole parsed response object.
     */
    private MutableLiveData<BusinessSurvey> listMutableLiveData2 = new MutableLiveData<>();


    public HomeViewModel() {
    }

    public void getBusinessSurvey() {
        new HomeRequest().getUserBusinessCondition(new HttpCallback() {
            @Override
            public void success(JSONObject json) {
                // Each day becomes its own BusinessSurvey entry, with only the matching sub-object
                // filled. With both keys present the list is [yesterday entry, today entry]; with
                // neither it is posted empty.
                List<BusinessSurvey> listInfo = new ArrayList<>();

                JSONObject dataJson = (JSONObject) json.get("data");
                if (dataJson.containsKey("yesterday")) {
                    JSONObject yesterdayJson = (JSONObject) dataJson.get("yesterday");
                    String amount = yesterdayJson.getString("amount");
                    String count = yesterdayJson.getString("count");
                    BusinessSurvey info = new BusinessSurvey();
                    info.yesterday.setAmount(amount);
                    info.yesterday.setCount(count);
                    info.yesterday.setType("yesterday");
                    listInfo.add(info);
                }
                if (dataJson.containsKey("today")) {
                    JSONObject todayJson = (JSONObject) dataJson.get("today");
                    String amount = todayJson.getString("amount");
                    String count = todayJson.getString("count");
                    BusinessSurvey info = new BusinessSurvey();
                    info.today.setAmount(amount);
                    info.today.setCount(count);
                    info.today.setType("today");
                    listInfo.add(info);
                }

                listMutableLiveData.postValue(listInfo);
                ToastUtil.showShort(json.toString());
            }

            @Override
            public void failed(JSONObject json) {
                // On failure only a toast is shown and neither LiveData is updated, so observers
                // keep their previous value.
                ToastUtil.showShort("报错了哦");
            }
        });
    }

    public void getBusinessSurvey2() {
        // RxUtils sets the schedulers, and RxObserver routes the parsed body to onSuccess.
        RxUtils.applySchedulers(ServiceManager.getApi().getUserBusinessCondition2()).subscribe(new RxObserver<BusinessSurvey>() {
            @Override
            public void onSuccess(BusinessSurvey t) {
                listMutableLiveData2.postValue(t);
            }
        });
    }

    public void getSFHome() {
        // The asset file is always read and parsed, because its version is needed for comparison
        // even when a cache exists.
        String json = JsonUtil.readAssetFile(BaseApplication.getAppContext(), "SFHomeIcon.json");
        HomeBean currentBean = new Gson().fromJson(json, HomeBean.class);
        String localHome = SP.getInstance().getString(HOME_BEAN, "");
        if (!TextUtils.isEmpty(localHome)) {
            HomeBean localHomeBean = new Gson().fromJson(localHome, HomeBean.class);
            //缓存的json版本低于内置json文件时 替换缓存
            if (localHomeBean.version < currentBean.version) {
                SP.getInstance().putString(HOME_BEAN, json);
            } else {
                // Here the cache is at least as new as the asset. For example, cache version 3 and
                // asset version 3 gives the cached bean. With cache 2 and asset 3, the branch
                // above rewrites the cache and the asset bean is kept.
                currentBean = localHomeBean;
            }
        } else {
            // On first run nothing is cached, so the asset JSON is stored and also used.
            SP.getInstance().putString(HOME_BEAN, json);
        }
        List<HomeBean.CmccGdlistBean> cmccGdlist = currentBean.cmccGdlist;
        resultLiveLabelData.postValue(cmccGdlist);
    }
}
