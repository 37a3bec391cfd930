/*
 * Loads rule execution logs page by page from RuleApi and turns them into one flat list of date
 * headers and log rows for the view. loadRuleLogs fetches page 1 and rebuilds the list;
 * loadMoreRuleLogs fetches the page stored in page and appends to it. Both pass each page through
 * wrapRuleLogs. When filterKey is set, wrapRuleLogs keeps only the logs whose local rule copy
 * contains that key, and it inserts a header before the first log of each new day. ruleLogs and
 * dateHeaders are shared across calls, and only a successful refresh clears them.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.api.RuleApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SpWrapperRuleLogEntity;
import com.evrerel.universalapp.smarthome.rule.helper.RuleTextHelper;
import com.evrerel.universalapp.smarthome.rule.model.RuleLog;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.util.TimeUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RuleLogPresenter implements SmCallbackRegistry {
    /**
     * The next page that loadMoreRuleLogs will request: it starts at 1, is set to 2 after a
     * refresh and goes up by one after each non-empty extra page.
     */
    public int page;
    /**
     * Each request asks for 30 logs.
     */
    public int pageSize = 30;
    /**
     * Left null by the one-argument constructor, which turns filtering off in wrapRuleLogs.
     */
    public String filterKey;
    public List<RuleLogWrapper> ruleLogs = new ArrayList<>();
    /**
     * Used as a set of dates that already have a header, with each value equal to its key; it
     * persists across pages.
     */
    public HashMap<String, String> dateHeaders = new HashMap<>();
    public RuleLogView view;


    public RuleLogPresenter(RuleLogView view, String key) {
        this.view = view;
        this.filterKey = key;
        this.page = 1;
    }

    public RuleLogPresenter(RuleLogView iRuleLogView) {
        this.view = iRuleLogView;
        this.page = 1;
    }

    @Override
    public void loadRuleLogs(final SmCallBackListener callBack) {
        // A refresh always asks for page 1, with an empty JSON object as the body.
        final int refreshPage = 1;
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/rule/getRuleRecords").build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .getRuleLogs(pageSize, refreshPage, RequestBody.create(MediaType.parse("application/json"), "{}"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SpWrapperRuleLogEntity>(tag) {
                    @Override
                    public void onSuccess(SpWrapperRuleLogEntity response, String header) {
                        // The old rows and dates are cleared only on success, so a failed refresh
                        // keeps the current list.
                        ruleLogs.clear();
                        dateHeaders.clear();
                        // After page 1 the next load-more asks for page 2.
                        page = refreshPage + 1;
                        wrapRuleLogs(response.getData().getList());
                        view.updateRuleLogList(ruleLogs);
                        // The callback is optional for a refresh.
                        if (callBack != null) {
                            callBack.onSuccess("", null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        if (callBack != null) {
                            callBack.onFailure("", null);
                        }
                    }
                });

    }


    // Adds a date header before the first log of each day
    public List<RuleLogWrapper> wrapRuleLogs(List<RuleLog> ruleLogBeanSps) {
        List<RuleLog> data = new ArrayList<>();
        // When filtering, each log's rule is looked up by its ruleId in the local rule copies, and
        // the log is kept only if RuleTextHelper finds filterKey in that rule.
        if (!TextUtils.isEmpty(filterKey)) {
            for (int i = 0; i < ruleLogBeanSps.size(); i++) {
                int ruleId = ruleLogBeanSps.get(i).getRuleId();
                RuleSp ruleBeanSp = RulesManagerSp.getInstance().getLocalRuleCopy(ruleId);
                if (RuleTextHelper.getInstance().ruleContains(ruleBeanSp, filterKey)) {
                    data.add(ruleLogBeanSps.get(i));
                }
            }
        } else {
            data = ruleLogBeanSps;
        }
        if (ruleLogBeanSps != null) {
            for (int i = 0; i < data.size(); i++) {
                RuleLog ruleLogWrapRuleLog = data.get(i);
                // Example: logs on day A at 10:00, day A at 09:00 and day B give header A, log,
                // log, header B, log; a day that carries on to the next page gets no second
                // header.
                String dateStr = TimeUtil2.format(ruleLogWrapRuleLog.getTriggeringTime(), "yyyy-MM-dd");
                if (!dateHeaders.containsKey(dateStr)) {
                    dateHeaders.put(dateStr, dateStr);
                    // A header row is type 0 and holds the triggering time; a log row is type 1.
                    ruleLogs.add(new RuleLogWrapper(Long.valueOf(ruleLogWrapRuleLog.getTriggeringTime()), 0));
                }
                ruleLogs.add(new RuleLogWrapper(ruleLogWrapRuleLog, 1));
            }
        }

        // The shared ruleLogs list is returned; both callers pass that same field to the view.
        return ruleLogs;
    }

    @Override
    public void loadMoreRuleLogs(final SmCallBackListener callBack) {
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/rule/getRuleRecords").build();
        RetrofitManager.getInstance().createService(RuleApi.class)
                .getRuleLogs(pageSize, page, RequestBody.create(MediaType.parse("application/json"), "{}"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SpWrapperRuleLogEntity>(tag) {
                    @Override
                    public void onSuccess(SpWrapperRuleLogEntity response, String header) {
                        List<RuleLog> data = response.getData().getList();
                        // An empty page leaves page unchanged and reports "noMore"; a non-empty
                        // page moves page on even when the filter drops every log.
                        if (data.size() > 0) {
                            page = page + 1;
                            wrapRuleLogs(response.getData().getList());
                            view.updateRuleLogList(ruleLogs);

                            callBack.onSuccess("success", null);
                        } else {
                            callBack.onSuccess("noMore", null);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        // Failure leaves page unchanged, so the next call asks for the same page
                        // again.
                        callBack.onFailure("failure", null);
                    }
                });
    }

}
