/*
 * Drives the organization list screen: it searches branches under the first root branch and loads
 * a branch's children through VillageRepo, reporting loading, empty, result and error states to
 * its RootBranchesView. Both methods suspend and must run in a coroutine.
 */
package com.evrerel.universalapp.smarthome.village.presenter

import android.text.TextUtils
import com.evrerel.universalapp.smarthome.village.domain.VillageRepo
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder

/**
 * 组织列表页面presenter
 */
class VillageOrgListPresenter(val view: RootBranchesView) {

    /**
     * 搜索
     */
    suspend fun searchStores(query:String?) {
        // A null query returns before the loading view is shown, so nothing needs hiding.
        if (query == null) return
        view.showLoadingView()
        var rootBranches = LoginVMHolder.getLoginVM().branches.value
        if (rootBranches == null || rootBranches.isEmpty()) {
            view.hideLoadingView()
            return
        }
        // Only the first root branch is searched, and every early return after showing loading
        // hides it again.
        val rootId = rootBranches[0].id
        if (rootId == null) {
            view.hideLoadingView()
            return
        }

        val res = VillageRepo.getInstance().searchBranchs(rootId, query)
        if (res.isSuccess) {
            var data = res.data?.resultList
            if (data == null || data.isEmpty()) {
                view.showSearchEmptyView(true)
            } else {
                view.showSearchEmptyView(false)
                view.refreshSearchData(res.data?.resultList)
            }
        } else {
            view.showToast(res.msg)
        }
        view.hideLoadingView()
    }

    suspend fun loadChildStores(id:String?,isSearch:Boolean = false) {
        if (TextUtils.isEmpty(id)) {
            view.showToast("参数错误")
            return
        }
        view.showLoadingView()
        val res = VillageRepo.getInstance().getChildStoreList(id!!)
        view.hideLoadingView()
        if (res.isSuccess) {
            // isSearch decides whether the children replace the search results or the main list.
            if (isSearch) {
                view.refreshSearchData(res.data?.resultList)
            } else {
                view.refreshData(res.data?.resultList)
            }
        } else {
            view.showToast(res.msg)
        }
    }
}
