/*
 * Fetches the business report as raw JSON and assembles one ReportFormBean from it: trade data
 * mapped directly, trend entries ordered by key, constitute entries read from either an array or a
 * keyed object with titles extended by their percentage, and the dish list. The finished bean goes
 * to the inherited resultLiveData, so initViewModel must have run first.
 */
package cn.dorvonor.sme.assistant.viewmodel;

import cn.dorvonor.sme.assistant.bean.ReportFormBean;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.reportForm.ReportFormParam;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReportFormViewModel extends BaseViewModel<ReportFormBean> {


    /**
     * Takes the response as a JSONObject so keyed sections can be turned into ordered lists before
     * the bean is built.
     */
    public void getBusinessReport2(ReportFormParam param) {
        RxUtils.applySchedulers(ServiceManager.getService().getBusinessReport(param))
                .subscribe(new RxObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {

                        ReportFormBean reportFormBean = new ReportFormBean();
                        // Expects tradeData to be present; fastjson returns null for a missing
                        // key, and calling toJavaObject on that throws.
                        ReportFormBean.TradeDataBean report = result.getJSONObject("tradeData").toJavaObject(ReportFormBean.TradeDataBean.class);
                        reportFormBean.tradeData = report;
                        ArrayList<ReportFormBean.TradeTrendBean> sortTrend = new ArrayList<>();
                        JSONObject tradeTrendObj = result.getJSONObject("tradeTrend");
                        // Keys sort as strings, not numbers, so keys 1, 2 and 10 come out as 1,
                        // 10, 2, and the trend list follows that order.
                        tradeTrendObj.keySet().stream()
                                .sorted()
                                .forEach(key -> {
                                    ReportFormBean.TradeTrendBean tradeTrendBean = tradeTrendObj.getJSONObject(key).toJavaObject(ReportFormBean.TradeTrendBean.class);
                                    sortTrend.add(tradeTrendBean);
                                });
                        reportFormBean.tradeTrend = sortTrend;
                        ArrayList<ReportFormBean.TradeConstituteBean> sortList = new ArrayList<>();
                        // "tradeConstitute" may come back either as an array or as a keyed object
                        Object tradeConstitute = result.get("tradeConstitute");
                        // An array keeps its element order; the object branch below follows the
                        // JSONObject's key iteration without sorting.
                        if (tradeConstitute instanceof JSONArray) {
                            JSONArray tradeConstituteArr = result.getJSONArray("tradeConstitute");
                            for (int i = 0; i < tradeConstituteArr.size(); i++) {
                                ReportFormBean.TradeConstituteBean tradeConstituteBean = tradeConstituteArr
                                        .getJSONObject(i)
                                        .toJavaObject(ReportFormBean.TradeConstituteBean.class);
                                sortList.add(tradeConstituteBean);

                            }
                            // Appends a full-width colon and the percentage to each title, so
                            // title Cash with percentage 40 becomes Cash：40.
                            sortList.forEach(tradeConstituteBean -> tradeConstituteBean.title = tradeConstituteBean.title + "：" + tradeConstituteBean.percentage);
                            // If any entry has a negative incomeAmount, the whole constitute list
                            // is set to null instead of being published.
                            boolean isNegative = sortList.stream()
                                    .anyMatch(tradeConstituteBean -> tradeConstituteBean.incomeAmount < 0.0);
                            if (isNegative) {
                                reportFormBean.tradeConstitute = null;
                            } else {
                                reportFormBean.tradeConstitute = sortList;
                            }
                        } else if (tradeConstitute instanceof JSONObject) {
                            // Same conversion and negative check as the array branch; if
                            // tradeConstitute is missing or another type, neither branch runs and
                            // the field is not assigned here.
                            JSONObject tradeConstituteObj = result.getJSONObject("tradeConstitute");
                            tradeConstituteObj.keySet()
                                    .forEach(key -> {
                                        ReportFormBean.TradeConstituteBean tradeConstituteBean = tradeConstituteObj.getJSONObject(key).toJavaObject(ReportFormBean.TradeConstituteBean.class);
                                        sortList.add(tradeConstituteBean);
                                    });
                            sortList.forEach(tradeConstituteBean -> tradeConstituteBean.title = tradeConstituteBean.title + "：" + tradeConstituteBean.percentage);
                            boolean isNegative = sortList.stream()
                                    .anyMatch(tradeConstituteBean -> tradeConstituteBean.incomeAmount < 0.0);
                            if (isNegative) {
                                reportFormBean.tradeConstitute = null;
                            } else {
                                reportFormBean.tradeConstitute = sortList;
                            }
                        }


                        // The cast requires toJavaList to return an ArrayList, and tradeDishes
                        // must be present or getJSONArray returns null.
                        List<ReportFormBean.TradeDishesBean> tradeDishesBeans = result.getJSONArray("tradeDishes").toJavaList(ReportFormBean.TradeDishesBean.class);
                        reportFormBean.tradeDishes = (ArrayList<ReportFormBean.TradeDishesBean>) tradeDishesBeans;

                        // Reached only after every section has parsed; an exception earlier in
                        // onSuccess means no value is set.
                        resultLiveData.setValue(reportFormBean);

                    }

                });


    }


}
