/*
 * Drives a form for sharing one smart-home device. It checks the device ids passed in the intent,
 * wires an emergency-contact list, a shortcut role picker and organization and location fields,
 * and keeps the share button gated on a map of four checks: location, address, organization id and
 * protocol box. Text watchers, the checkbox, view-model LiveData and the location checks each flip
 * one entry through changeNextMapStatus, and the button is enabled only while all entries are
 * true. Organization lookups go from the id field or a scanner result into the view model, whose
 * store LiveData fills in the name and store id. Results from the scanner, the organization
 * picker, the settings pages and the location picker write values back or re-run the location
 * checks.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.AppConstant
import com.evrerel.universalapp.base.mvvm.activity.YBaseDataBindingActivity
import com.evrerel.universalapp.base.view.ResizeLayout
import com.evrerel.universalapp.login.model.PersonalInfo
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.control.sharemanager.adapter.SecurityShareManagerOperationContactAdapter
import com.evrerel.universalapp.smarthome.control.sharemanager.adapter.ShortcutRoleAdapter
import com.evrerel.universalapp.smarthome.control.sharemanager.model.ShareDeviceBatchInfo
import com.evrerel.universalapp.smarthome.control.sharemanager.vm.SecurityShareManagerViewModel
import com.evrerel.universalapp.smarthome.databinding.HardwareActivitySecurityShareManagerBinding
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity
import com.evrerel.universalapp.smarthome.hjkh.view.SelectOrganizationActivity
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import com.evrerel.universalapp.smarthome.view.KeyboardUtils
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.PermissionUtils
import com.evrerel.universalapp.util.ToastUtil2
import com.google.gson.GsonBuilder
import com.bradevio.clhttpclient.api.model.SMBStoreInfo
import com.bradevio.clhttpclient.api.model.SmbStoreRoot
import com.yanzhenjie.permission.AndPermission

/**
 * The view model and binding come from the base class type parameters; initViewAndEvents builds
 * the screen and createObserver connects the view model's LiveData.
 */
class SecurityShareManagerActivity : YBaseDataBindingActivity<SecurityShareManagerViewModel, HardwareActivitySecurityShareManagerBinding>() {

    companion object Companion {
    }

    /**
     * Key 0 of nextMap for the location check, beside DEVICE_ADDRESS 1, ORG_ID 2 and
     * CHECK_PROTOCOL 3.
     */
    private var DEVICE_LOCATION = 0

    /**
     * Set to true only by startLocation; openLocation does nothing while it is true.
     */
    private var hasLocationPermission: Boolean = false

    /**
     * Read by the keyboard listener to decide whether the shortcut role strip shows when the
     * keyboard opens.
     */
    private var isRoleFocus = false // 默认角色是否聚焦
    /**
     * The role field that last gained focus with the keyboard up; a picked shortcut role is
     * written into it.
     */
    private var mFocusEditText: EditText? = null // 聚焦的编辑框
    /**
     * Looked up by id in SmartHomeDeviceManager; the activity finishes when no device is found.
     */
    private var mIotDevice: SmartHomeDevice? = null // 需要处理的设备
    /**
     * Shared by the name and address fields, placed before their length limits.
     */
    private var emojiFilter = EmojiInputFilter()

    private val logger = Logger2.create(javaClass.simpleName)
    private var mDeviceIotId: String = ""
    private var mDeviceTypeId: String = ""
    private var mContactAdapter: SecurityShareManagerOperationContactAdapter = SecurityShareManagerOperationContactAdapter() // 紧急联系人员适配器
    private var mRoleAdapter: ShortcutRoleAdapter = ShortcutRoleAdapter() // 快捷角色适配器
    /**
     * Fixed labels handed to the shortcut role adapter.
     */
    private var mDefaultRoleList: MutableList<String> = mutableListOf("物业","父亲","母亲","儿子","女儿","邻居")
    /**
     * Starts empty and is filled from the first extra of the store root result; every store query
     * passes it along.
     */
    var mOrgId: String? = ""

    val DEVICE_ADDRESS = 1  // 地址校验
    val ORG_ID = 2  // 编号校验
    private val CHECK_PROTOCOL = 3  // 协议校验
    /**
     * Replaced either by a store lookup result or by the organization picker result.
     */
    private var mStoreId = ""

    //点击 Next的检查表(没有哪个先Check 第几个先check)
    private var nextMap: MutableMap<Int, Boolean> = mutableMapOf(
        DEVICE_LOCATION to false,
        1 to false,
        2 to false,
        3 to false, //协议勾选
    )

    var mQueryStoreRequestDebounce = QueryStoreDebounce(this, 3000L)

    //定位失败的原因 1 位置服务未开启 2定位权限未开通
    private var mLocationFailCause = 1

    //当前类中使用的 申请权限的标识
    private val mPermissionRequestCode = 1828

    /**
     * Checked together, so location counts as granted only when both permissions are held.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,  // GPS定位权限
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Stays "0" unless a location picker result arrives; passed as a string into the share info.
     */
    private var mLatitude = "0" // 纬度
    private var mLongitude = "0" // 经度

    /**
     * Updates one check and recomputes the button. Example: with location granted, an address
     * typed and the box ticked, ORG_ID is still false, so the button stays disabled at 0.5 alpha;
     * once validateOrgIdLiveData emits true, all four are true and it turns enabled at full alpha.
     */
    internal fun changeNextMapStatus(type: Int, status: Boolean) {
        nextMap[type] = status
        if (validateNext()) {
            mDataBinding.shareTv.isEnabled = true
            mDataBinding.shareTv.alpha = 1.0f
        } else {
            mDataBinding.shareTv.isEnabled = false
            mDataBinding.shareTv.alpha = 0.5f
        }
    }

    /**
     * Checks the system service before the permission and records which one failed, so
     * openLocation knows which settings page to open.
     */
    private fun checkLocation() {
        if (checkLocationService()){
            logger.info("checkLocationService true")
            //检查有没有权限
            checkLocationPermission()
        }else{
            //位置服务没有开启
            hasLocationPermission = false
            changeNextMapStatus(DEVICE_LOCATION, false)
            mDataBinding.locationOpenTv.text = getString(R.string.hekanhu_org_location_open)
            logger.info("checkLocationService false")
            mLocationFailCause = 1
            mDataBinding.deviceLocationTv.text = getString(R.string.hekanhu_org_location_tips)
        }
    }

    /**
     * 判断有没有定位的权限
     */
    private fun checkLocationPermission() {
        // The spread passes both permissions; a missing one sets cause 2 and clears the location
        // check.
        if(AndPermission.hasPermissions(this, *permissions)){
            startLocation()
        }else{
            hasLocationPermission = false
            changeNextMapStatus(DEVICE_LOCATION, false)
            mDataBinding.locationOpenTv.text = getString(R.string.hekanhu_org_location_open)
            mDataBinding.deviceLocationTv.text = getString(R.string.hekanhu_org_location_tips)
            mLocationFailCause = 2
        }
    }



    /**
     * 检查系统"位置服务"是否开启
     */
    private fun checkLocationService(): Boolean{
        //获取地理位置管理器
        val locationManager: LocationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is consulted, so a device with only network location enabled
        // counts as off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            return true
        }
        return false
    }


    /**
     * 光标移到末尾
     */
    private fun moveCursor2End(editText: EditText?) {
        // Focus comes first so the caret is shown where setSelection puts it; for a field holding
        // 4 characters the selection becomes 4, and a null field gives 0.
        editText?.requestFocus()
        try {
            val length = editText?.text?.toString()?.length
            editText?.setSelection(length?:0)
        } catch (e: java.lang.Exception) {
            // Any exception from setting the selection is logged at debug level and otherwise
            // ignored.
            logger.debug("move cursor to end error: " + e.message)
        }
    }

    private fun setListener() {
        // Each edit of the organization id starts a store query; the ORG_ID check itself is set
        // later by the view model.
        mDataBinding.organizationIdEt.addTextChangedListener(OrgIdTextWatcher())
        mDataBinding.deviceAddressEt.addTextChangedListener(DeviceAddressTextWatcher())
        // The protocol entry mirrors the checkbox state directly.
        mDataBinding.checkProtocol.setOnCheckedChangeListener { checkBox, b ->
            changeNextMapStatus(CHECK_PROTOCOL, b)
        }
    }




    /**
     * Keeps the store id for later use and shows the store name; the id field is left unchanged.
     */
    private fun showOrgInfo(storeInfo: SMBStoreInfo) {
        mStoreId = storeInfo.storeId
        mDataBinding.organizationNameTv.text = storeInfo.storeName
    }

    /**
     * 开启定位
     */
    private fun startLocation() {
        // Marks the location check as passed and relabels the action; coordinates are not read
        // here and keep their current values.
        hasLocationPermission = true
        changeNextMapStatus(DEVICE_LOCATION, true)
        mDataBinding.locationOpenTv.text = getString(R.string.hardware_device_modify)
    }



    /**
     * 验证所有校验是否通过
     */
    private fun validateNext():Boolean {
        // Returns false at the first unmet entry, so all four must be true.
        nextMap.entries.forEach {
            if(!it.value) return false
        }
        return true
    }

    override fun createObserver() {
        // The emitted value is a string resource id resolved through getString.
        mViewModel.toastLiveData.observe(this, Observer { res ->
            res?.let {
                showToast(getString(it))
            }
        })

        mViewModel.storeInfoLiveData.observe(this, Observer { res ->
            res?.let {
                showOrgInfo(it)
            }
        })
        mViewModel.storeRootLiveData.observe(this, Observer { res ->
            res?.let {
                // Only the first element of extra is read, cast to BeanExtra; a null element
                // leaves mOrgId null.
                val extra = it.extra[0] as SmbStoreRoot.BeanExtra?
                mOrgId = extra?.orgId
            }
        })

        // Clearing the field also fires OrgIdTextWatcher, which queries again with an empty key.
        mViewModel.resetOrgIdLiveData.observe(this, Observer {
            it?.let {
                mDataBinding.organizationIdEt.setText("")
            }
        })

        // The view model's verdict on the organization id is the only source for the ORG_ID entry.
        mViewModel.validateOrgIdLiveData.observe(this, Observer {
            it?.let {
                changeNextMapStatus(ORG_ID, it)
            }
        })
    }

    /**
     * No loading target view is supplied to the base class.
     */
    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initViewAndEvents() {

        findViewById<TextView>(R.id.text_view_common_title_bar_title)!!.text = getString(R.string.hardware_device_share_manager2)
        mDataBinding.viewModel = mViewModel

        // Vertical scrolling is turned off for the contact list's layout manager.
        findViewById<RecyclerView>(R.id.emergency_contact_list)!!.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<ImageView>(R.id.image_view_common_title_bar_back)!!.setOnClickListener {
            onBackPressed()
        }

        // A missing extra makes the !! throw; an empty one reaches the finish below.
        mDeviceIotId = intent.getStringExtra("device.id")!!
        mDeviceTypeId = intent.getStringExtra("device.type.id")!!

        if (TextUtils.isEmpty(mDeviceIotId) || TextUtils.isEmpty(mDeviceTypeId)) {
            finish()
            return
        }
        // The device must already be known to the manager, or the screen closes.
        mIotDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceIotId)
        if (mIotDevice == null) {
            finish()
            return
        }

        // Name input is capped at 32 characters and address at 50, with the emoji filter applied
        // first.
        mDataBinding.nameEt.filters = arrayOf(emojiFilter, InputFilter.LengthFilter(32))
        mDataBinding.deviceAddressEt.filters = arrayOf(emojiFilter, InputFilter.LengthFilter(50))

        // 紧急联系人员适配
        findViewById<RecyclerView>(R.id.emergency_contact_list)!!.adapter = mContactAdapter

        // Adding or removing a contact hides the soft keyboard.
        mContactAdapter.addOperationContactListener(object : SecurityShareManagerOperationContactAdapter.OnOperationContactListener {
            override fun onAddContact(view: View, position: Int) {
                KeyboardUtils.hideKeyboardForActivity(this@SecurityShareManagerActivity)
            }

            override fun onRemoveContact(view: View, position: Int) {
                KeyboardUtils.hideKeyboardForActivity(this@SecurityShareManagerActivity)
            }

            // Type 1 marks a role field. The role strip appears only when such a field gains focus
            // while the keyboard is up; any other focus change hides it and clears isRoleFocus.
            override fun onFocusChanged(editText: EditText, hasFocus: Boolean, type: Int) {
                // type==1为角色
                if (type == 1 && hasFocus && KeyboardUtils.isKeyboardActive(this@SecurityShareManagerActivity)) {
                    mFocusEditText = editText
                    isRoleFocus = true
                    findViewById<LinearLayout>(R.id.shortcut_role_ll)!!.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.shortcut_role_ll)!!.visibility = View.GONE
                    isRoleFocus = false
                }
            }
        })

        // 快捷选择角色
        mRoleAdapter.setData(mDefaultRoleList)
        findViewById<RecyclerView>(R.id.shortcut_role_rv)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.shortcut_role_rv)!!.adapter = mRoleAdapter
        findViewById<RecyclerView>(R.id.shortcut_role_rv)!!.addItemDecoration(SpacesItemDecoration(DensityUtil.dpToPx(this, 10f)))
        // A tapped role replaces the focused field's text and puts the caret after it.
        mRoleAdapter.addOnRoleListener(object : ShortcutRoleAdapter.OnRoleListener {
            override fun onRoleSelected(view: View, role: String, position: Int) {
                logger.info("RoleListener #onItemClick = role:$role")
                mFocusEditText?.setText(role)
                moveCursor2End(mFocusEditText)
            }
        })

        findViewById<ResizeLayout>(R.id.resize_layout)!!.setOnkeyboardStateListener(object : ResizeLayout.KeyboardStateListener {
            override fun onStateChanged(state: Int) {
                // -3 means the keyboard opened and -2 that it closed; other states leave the strip
                // as it is.
                when (state) {
                    -3 -> { // 键盘弹出
                        if (isRoleFocus){
                            findViewById<LinearLayout>(R.id.shortcut_role_ll)!!.visibility = View.VISIBLE
                        }else {
                            findViewById<LinearLayout>(R.id.shortcut_role_ll)!!.visibility = View.GONE
                        }
                    }
                    -2 -> { // 键盘收起
                        findViewById<LinearLayout>(R.id.shortcut_role_ll)!!.visibility = View.GONE
                    }
                }
            }

        })

        // Runs after the binding is in use, because it updates shareTv through
        // changeNextMapStatus.
        checkLocation()

        //事件监听相关
        mDataBinding.event = ShareManagerEvent()

        // Fills mOrgId for later store queries; until it answers, queries send an empty org id.
        mViewModel.queryStoreRoot()
        // Listeners are added last, so only later edits and taps reach the watchers.
        setListener()
    }

    /**
     * No-op base that leaves only afterTextChanged to implement.
     */
    abstract inner class EmptyTextWatcher : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    }


    /**
     * Sends every edit to the view model with the false flag; the scanner path uses true.
     */
    inner class OrgIdTextWatcher : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            // Surrounding spaces are dropped, so "  A12 " queries as "A12".
            val key = editable.toString().trim()
            mViewModel.queryStoreByTag(mOrgId, key, false)
        }
    }

    inner class DeviceAddressTextWatcher : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Whitespace-only input trims to empty and clears the address check.
         */
        override fun afterTextChanged(editable: Editable?) {
            val key = editable.toString().trim()
            if (TextUtils.isEmpty(key)) {
                changeNextMapStatus(DEVICE_ADDRESS, false)
            } else {
                changeNextMapStatus(DEVICE_ADDRESS, true)
            }
        }
    }

    inner class ShareManagerEvent {

        /**
         * Bound click handler with no action.
         */
        fun onPlaceholderClick() {

        }

        /**
         * 开启定位: with the location service off (cause 1) the system location settings open and
         * request 10 checks again on return; with the permission missing (cause 2) the app's
         * permission settings open under mPermissionRequestCode.
         */
        fun openLocation() {
            if (hasLocationPermission) {
                return
            }
            if (mLocationFailCause == 1) {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10)
            } else {
                PermissionUtils.openSettingPage(this@SecurityShareManagerActivity, mPermissionRequestCode)
            }
        }

        /**
         * 根据组织编号查询是否有机构存在scan
         */
        fun openScanner(){
            // Request code 4 matches the scanner branch in onActivityResult.
            ScanActivity.showActivity(this@SecurityShareManagerActivity, 4, 4)
        }

        /**
         * 跳转机构选择
         */
        fun openOrganizationSelect() {
            val selectOrg = Intent(this@SecurityShareManagerActivity, SelectOrganizationActivity::class.java)
            // Request code 8 matches the organization picker branch in onActivityResult.
            startActivityForResult(selectOrg, 8)

        }

        fun openPrivacyPolicy() {
            var url = ""
            // A build type containing that marker opens the first page; every other build opens
            // the second.
            if (AppConstant.BUILD_TYPE.contains("xianshang")) {
                url = "https://video.provider.example/home/anfangPrivacyYg.html"
            } else {
                url = "http://203.0.113.10:10000/home/anfangPrivacyYg.html"
            }

            val intent = Intent(this@SecurityShareManagerActivity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }

        /**
         * 点击底部分享按钮进行分享
         */
        fun submitShare() {

            // Stops when the adapter returns no validation result.
            mContactAdapter?.validate() ?: return
            if (mIotDevice == null) {
                return
            }

            mContactAdapter?.validate()?.let {
                // A failed validation shows the adapter's message as a toast and stops the share.
                if (!it.validate) {
                    ToastUtil2.showShortToast(this@SecurityShareManagerActivity, it.msg)
                    return
                }

                // Joins user name, phone number and device description with underscores: "A", "B"
                // and "C" give "A_B_C"; a null part appears as "null".
                val deviceName = mViewModel.getUserName() + "_" + PersonalInfo.getInstance().phoneNo + "_" + mIotDevice?.desc
                // Longitude comes before latitude here, followed by the location label, the typed
                // address, 1 or 0 for the connection state and the adapter's contact list.
                val shareInfo = ShareDeviceBatchInfo(
                    mIotDevice!!.id,
                    mViewModel.getUserName() ?: "",
                    PersonalInfo.getInstance().phoneNo,
                    "",
                    "",
                    deviceName,
                    mLongitude,
                    mLatitude,
                    mDataBinding.deviceLocationTv.text.toString(), //位置信息
                    mDataBinding.deviceAddressEt.text.toString(), //详细地址信息
                    if (mIotDevice!!.isConnected) 1 else 0,
                    mContactAdapter.contactList
                )
                // The exclusion strategy decides which fields are written; the single info is
                // wrapped in a list, so the JSON is an array.
                var gson = GsonBuilder().setExclusionStrategies(ShareInfoExclusionStrategy()).create()
                var json = gson.toJson(listOf(shareInfo)).toString()
                logger.info("share json == $json")
            }

        }

    }

    /**
     * Branches are matched by request code. The permission and location settings branches ignore
     * resultCode, because returning from those pages is the only signal.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scanner result; an empty code leaves the field untouched and is only logged.
        if (resultCode == Activity.RESULT_OK && requestCode == 4 && data != null) {
            val curCityCode = data.getStringExtra("organization_share_result_value_code") //查询是否有返回都为CurcityCode
            if (!TextUtils.isEmpty(curCityCode)) {
                mDataBinding.organizationIdEt.setText(curCityCode)
                // setText already fired OrgIdTextWatcher with the false flag; this second query
                // sends the same code with true.
                mViewModel.queryStoreByTag(mOrgId, curCityCode!!, true)
            }
            logger.info("onActivityResult curCityCode:$curCityCode")
        } else if (resultCode == Activity.RESULT_OK && requestCode == 8 && data != null) {
            //机构搜索返回
            val curityCode = data.getStringExtra("extra_select_city_code")
            // The picker's code becomes the store id directly, and the setText below also triggers
            // a store query through the watcher.
            mStoreId = curityCode!!
            val organizationName = data.getStringExtra("extra_select_city_name")
            val curityTagId = data.getStringExtra("extra_select_city_tag_id")
            mDataBinding.organizationIdEt.setText(curityTagId)
            mDataBinding.organizationNameTv.text = organizationName
            moveCursor2End(mDataBinding.organizationIdEt)
        } else if(requestCode == mPermissionRequestCode){
            // Back from the app permission page; the service and permission are checked again.
            checkLocation()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 9 && data != null) {
            // 添加经纬度
            mLongitude = data.getStringExtra("extra_select_city_longtitude")!!
            // Both coordinates replace the "0" defaults, and the address text becomes the location
            // label sent with the share.
            mLatitude = data.getStringExtra("extra_select_city_latitude")!!
            val deviceLocation = data.getStringExtra("extra_select_city_address")
            mDataBinding.deviceLocationTv.text = deviceLocation
        } else if (requestCode == 10) {
            // Back from the system location settings opened by openLocation.
            checkLocation()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // A successful result for request code 2 closes this screen.
            finish()
        }

    }

    /**
     * Layout inflated by the base class for the data binding.
     */
    override fun setLayoutId(): Int {
        return R.layout.hardware_activity_security_share_manager
    }

}
