/*
 * Lets the user drill down an organisation tree of branches and pick one that has no children,
 * either by browsing level by level or by searching by name. A shared LoginVM holds the breadcrumb
 * list: tapping a branch with children, or a breadcrumb, posts a new list, and the observer then
 * asks VillageOrgListPresenter for the last entry's children, which come back through refreshData.
 * Choosing a childless branch saves it as JSON under a key prefixed with the user's passId, posts
 * it as selectedBranch and closes the screen. A saved selection is what enables the back button
 * and back key.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.BaseFragmentActivity
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager
import com.evrerel.universalapp.smarthome.village.adapter.VillageOrgAdapter
import com.evrerel.universalapp.smarthome.village.adapter.VillageOrgIndexAdapter
import com.evrerel.universalapp.smarthome.village.adapter.VillageOrgSearchAdapter
import com.evrerel.universalapp.smarthome.village.domain.RootBranches
import com.evrerel.universalapp.smarthome.village.presenter.RootBranchesView
import com.evrerel.universalapp.smarthome.village.presenter.VillageOrgListPresenter
import com.evrerel.universalapp.smarthome.village.vm.LoginVM
import com.evrerel.universalapp.smarthome.village.vm.LoginVMHolder
import com.evrerel.universalapp.util.GsonUtil
import com.evrerel.universalapp.util.InputMethodUtil
import com.evrerel.universalapp.util.ToastUtil2
import com.jakewharton.rxbinding2.widget.RxTextView

import kotlinx.coroutines.launch

class VillageOrgListActivity : BaseFragmentActivity(), RootBranchesView {

    /**
     * Every key read or written here is prefixed with PersonalInfo's passId, so each user keeps a
     * separate selection and breadcrumb list.
     */
    private var preferences: SharedPreferences = CommonResource.getInstance().preferences
    /**
     * Set in onCreate from whether a selection is already saved; while false, both the back icon
     * and the back key are disabled.
     */
    private var isShowBackView = false

    private val mPresenter: VillageOrgListPresenter = VillageOrgListPresenter(this)

    /**
     * The view model comes from LoginVMHolder and is held in the companion, so every instance of
     * this screen shares the same breadcrumbs and selectedBranch.
     */
    companion object {
        private val orgVM: LoginVM = LoginVMHolder.getLoginVM()
        fun getOrgVM() = orgVM
    }

    private lateinit var itemDecoration: VillageOrgItemDecoration

    /**
     * Tapping a childless branch ends the flow; tapping one with children appends it to the
     * breadcrumb list in place and reposts it, and the breadcrumb observer then loads that
     * branch's children. The append happens only when the current value is an ArrayList.
     */
    private val mStoreAdapter by lazy {
        VillageOrgAdapter(this@VillageOrgListActivity) {
            it?.let {root ->
                if (root.childCount == 0) {  // 没有子店铺，则直接返回选中值
                    preferences.edit().putString("${PersonalInfo.getInstance().passId}preference_org_selected_item", GsonUtil.toJson4(root)).apply()
                    getOrgVM().selectedBranch.postValue(root)
                    finish()
                } else {  // 有子店铺，则进入下一级
                    getOrgVM().branchBreadCrumbs?.value?.let {
                        if(it is ArrayList) {  // 追加到面包屑列表末尾
                            it.add(root)
                            getOrgVM().branchBreadCrumbs?.postValue(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * A breadcrumb tap trims the list to the entries before the tapped id and adds the tapped item
     * back at the end. For [A, B, C] and a tap on B, the loop stops at B, leaving [A], and the
     * result is [A, B]. An id not in the list keeps the whole list and appends the item.
     */
    private val mIndexAdapter by lazy {
        VillageOrgIndexAdapter() {
            it?.let { cookie ->
                // 保留点击项之前的面包屑，再追加点击项
                val latList = getOrgVM().branchBreadCrumbs?.value?.let {
                    val list = ArrayList<RootBranches>()
                    for (item in it) {
                        if (cookie.id == item.id) {
                            break
                        }
                        list.add(item)
                    }
                    list
                } as ArrayList<RootBranches>
                latList.add(cookie)
                getOrgVM().branchBreadCrumbs?.postValue(latList)
            }
        }
    }

    /**
     * Search results follow the same rule as the main list, except that a branch with children is
     * loaded through the presenter with isSearch = true instead of being pushed onto the
     * breadcrumbs.
     */
    private val mSearchAdapter by lazy {
        VillageOrgSearchAdapter(this@VillageOrgListActivity) {
            it?.let {store ->
                if (store.childCount == 0) {  // 没有子店铺，则直接返回选中值
                    preferences.edit().putString("${PersonalInfo.getInstance().passId}preference_org_selected_item", GsonUtil.toJson4(store)).apply()
                    getOrgVM().selectedBranch.postValue(store)
                    finish()
                } else {  // 有子店铺，则加载其子级
                    lifecycleScope.launch {
                        mPresenter.loadChildStores(store.id, isSearch = true)
                    }
                }
            }
        }
    }

    /**
     * Reads the lateinit itemDecoration and isShowBackView, so onCreate must set both before
     * calling this.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.back).also {
            // INVISIBLE rather than GONE keeps the icon's space in the title bar.
            it.visibility = if (isShowBackView) View.VISIBLE else View.INVISIBLE
            it.setOnClickListener {
                InputMethodUtil.hideSoftInput(this)
                finish()
            }
        }

        findViewById<RecyclerView>(R.id.rv_store_list).also {
            with(it) {
                layoutManager = LinearLayoutManager(this@VillageOrgListActivity)
                addItemDecoration(itemDecoration)
                adapter = mStoreAdapter
            }
        }

        findViewById<RecyclerView>(R.id.rv_index_list).also {
            with(it) {
                layoutManager = LinearLayoutManager(this@VillageOrgListActivity).also {
                    it.orientation = LinearLayoutManager.HORIZONTAL
                }
                adapter = mIndexAdapter
            }
        }

        findViewById<RecyclerView>(R.id.mask_search_rv).also {
            with(it) {
                layoutManager = LinearLayoutManager(this@VillageOrgListActivity)
                addItemDecoration(itemDecoration)
                adapter = mSearchAdapter
            }
        }

        // Cancel undoes a search completely: hides the overlay and the no-result view, clears the
        // query, empties the results and hides the keyboard.
        findViewById<TextView>(R.id.search_cancel).setOnClickListener {
            showSearchView(false, false)
            showSearchEmptyView(false)
            findViewById<GeneralEditText>(R.id.dcetv_search).also {
                it.text?.clear()
            }
            mSearchAdapter.setData(ArrayList<RootBranches>())
            InputMethodUtil.hideSoftInput(this)
        }

        // Opens the overlay in mask mode (isList = false) before any results exist.
        findViewById<ImageView>(R.id.title_search_iv).setOnClickListener {
            showSearchView(true, false)
        }

        findViewById<ImageView>(R.id.search_close_iv).setOnClickListener {
            findViewById<GeneralEditText>(R.id.dcetv_search).also {
                it.text?.clear()
            }
        }


        findViewById<GeneralEditText>(R.id.dcetv_search).also {
            // RxTextView.textChanges emits the current text on subscribe, so the clear icon starts
            // hidden and then tracks whether the field has text.
            RxTextView.textChanges(it).subscribe { sequence ->
                val closeView = findViewById<ImageView>(R.id.search_close_iv)
                closeView.visibility = if (sequence.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

        findViewById<GeneralEditText>(R.id.dcetv_search).also {
            // Only the keyboard's search action starts a query. It is dropped when there is no
            // network or the trimmed text is blank; otherwise the trimmed name goes to
            // searchStores.
            RxTextView.editorActions(it).subscribe {
                if (it == EditorInfo.IME_ACTION_SEARCH) {  // 键盘搜索事件
                    if (!NetworkManager.getInstance().isConnected) {
                        showToast("网络连接失败，请检查网络连接后重试！")
                        return@subscribe
                    }
                    val storeName = findViewById<GeneralEditText>(R.id.dcetv_search).text
                    if (TextUtils.isEmpty(storeName?.toString()?.trim())) {
                        return@subscribe
                    }
                    lifecycleScope.launch {
                        storeName.toString().trim().also { mPresenter.searchStores(it) }
                    }
                    InputMethodUtil.hideSoftInput(this)
                }
            }
        }
    }

    /**
     * Created on the first breadcrumb update and reused afterwards; each update only changes its
     * target position.
     */
    private var mScroller: BottomSmoothScroller? = null

    /**
     * Shows the new path, scrolls the horizontal breadcrumb row toward its end, and saves the path
     * as JSON under the user's key.
     */
    private fun updateBreadCrumbs( it: List<RootBranches>) {
        mIndexAdapter.setData(it)
        if (mScroller == null) {
            mScroller = BottomSmoothScroller(this)
        }
        mScroller?.targetPosition = it.size
        findViewById<RecyclerView>(R.id.rv_index_list).also {
            it.layoutManager?.startSmoothScroll(mScroller)
        }
        preferences.edit().putString("${PersonalInfo.getInstance().passId}org_index_breadcrumbs_list", GsonUtil.toJson4(it)).apply()
    }

    /**
     * The branch whose children the main list is showing. It is always the last breadcrumb and is
     * passed to the store adapter with each refresh.
     */
    var rootBranches: RootBranches? = null
    private fun registerObserver() {

        // Each non-empty breadcrumb list drives one child load for its last entry; a null or empty
        // list is ignored. LiveData also delivers an existing value when observing starts, so a
        // path already in the view model loads right away.
        getOrgVM().branchBreadCrumbs?.observe(this) {
            if (!it.isNullOrEmpty()) {

                rootBranches = it[it.size - 1]
                lifecycleScope.launch {  // rootBranches不可能为空
                    mPresenter.loadChildStores(rootBranches?.id)
                }
                updateBreadCrumbs(it)
            }
        }
    }

    /**
     * Presenter callback carrying the children of rootBranches for the main list.
     */
    override fun refreshData(cameras: List<RootBranches>?) {
        mStoreAdapter.setData(cameras, rootBranches)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which adds this decoration to two lists.
        itemDecoration = VillageOrgItemDecoration(dip(1F))
        // A non-empty saved selection means the user already picked a branch once, so leaving
        // without choosing is allowed.
        isShowBackView = !TextUtils.isEmpty(preferences.getString("${PersonalInfo.getInstance().passId}preference_org_selected_item", ""))
        setContentView(R.layout.activity_village_org_list)
        initView()
        registerObserver()
    }

    override fun showEmptyView() {
    }

    override fun hideErrorView() {
    }

    override fun showLoadingView(msg: String) {
        showLoading(msg)
    }

    override fun hideLoadingView() {
        hideLoading()
    }

    /**
     * A null message shows nothing.
     */
    override fun showToast(msg: String?) {
        msg?.also { ToastUtil2.showInfo(it) }
    }

    /**
     * Results switch the overlay to list mode, which changes the background colours set in
     * showSearchView.
     */
    override fun refreshSearchData(data: List<RootBranches>?) {
        mSearchAdapter.setData(data)
        showSearchView(true, true)
    }

    override fun onBackPressed() {
        // With no saved selection the back key does nothing, so the user has to choose a branch.
        if (!isShowBackView) return
        super.onBackPressed()
        InputMethodUtil.hideSoftInput(this)
    }

    override fun onPause() {
        super.onPause()
        InputMethodUtil.hideSoftInput(this)
    }

    override fun showSearchEmptyView(isShow: Boolean) {
        findViewById<RelativeLayout>(R.id.no_search_result_fl).also {
            it.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * isShow toggles the overlay container, results list and mask together; isList picks the
     * background colours for a results view versus a bare mask.
     */
    private fun showSearchView(isShow: Boolean, isList: Boolean) {
        findViewById<LinearLayout>(R.id.search_content_ll).also {
            it.visibility = if (isShow) View.VISIBLE else View.GONE
        }
        findViewById<RecyclerView>(R.id.mask_search_rv).also {
            it.visibility = if (isShow) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.mask_view).also {
            it.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        findViewById<RecyclerView>(R.id.mask_search_rv).setBackgroundColor(if (isList) Color.parseColor("#FFF0F0F0") else Color.parseColor("#4C000000"))
        findViewById<View>(R.id.mask_view).setBackgroundColor(if (isList) Color.parseColor("#FFFFFFFF") else Color.parseColor("#4C000000"))
    }


}
