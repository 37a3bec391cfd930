package com.evrerel.universalapp.smarthome.village.presenter

import com.evrerel.universalapp.smarthome.village.domain.RootBranches

interface RootBranchesView {
    /**
     * Both refresh methods accept a null list.
     */
    fun refreshData(data: List<RootBranches>?)
    fun refreshSearchData(data: List<RootBranches>?)
    fun showSearchEmptyView(isEmpty: Boolean)

    /**
     * The text must be non-null; the default is "".
     */
    fun showLoadingView(text: String = "")
    fun hideLoadingView()
    fun showToast(toast: String?)
    fun showEmptyView()
    fun hideErrorView()
}
