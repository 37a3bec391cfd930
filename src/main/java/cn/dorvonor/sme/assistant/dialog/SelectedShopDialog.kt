/*
 * Shows an attached popup listing the shops stored under "shopList" in DataHolder, and on a tap
 * switches the session to the chosen shop. onCreate keeps only shops whose status is null or 1 and
 * whose statusText lacks the pending-cancellation text, and each row is checked when its name
 * equals the cached "curShop". Tapping a different shop calls login, which requests
 * selectShopLogin with the saved login parameters carrying the new shop id. A successful response
 * is persisted to DataHolder, SP, MMKV and AuthInfo, and then the runnable set through callBack is
 * run. Build the dialog with create(), chain callBack, and pass the view to toXPopup.
 */
package cn.dorvonor.sme.assistant.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseApplication
import cn.dorvonor.sme.assistant.bean.ShopInfo
import cn.dorvonor.sme.assistant.data.AuthInfo
import cn.dorvonor.sme.assistant.databinding.DialogSelectedShopBinding
import cn.dorvonor.sme.assistant.databinding.ItemSelectedShopDialogBinding
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep
import cn.dorvonor.sme.assistant.utils.DataHolder
import cn.dorvonor.sme.assistant.utils.DensityUtil
import cn.dorvonor.sme.assistant.utils.MMKVUtils
import cn.dorvonor.sme.assistant.utils.ToastUtil
import cn.dorvonor.sme.assistant.utils.sp.SP
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import java.util.Date
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl
import pw.cynoria.smartadapter.provider.SmartProvider

/**
 * 选择店铺弹窗
 */
@SuppressLint("ViewConstructor")
class SelectedShopDialog(context: Context) : AttachPopupView(context) {

    /**
     * popupImplView exists only after the layout is inflated, so the first access must happen in
     * onCreate or later.
     */
    val binding: DialogSelectedShopBinding by lazy {
        DialogSelectedShopBinding.bind(
            popupImplView
        )
    }

    /**
     * This is read once per dialog instance, so a later "curShop" written by login does not change
     * the checkmarks of this instance.
     */
    val curShop: ShopInfo? by lazy {
        DataHolder.getInstance().get("curShop") as ShopInfo?
    }

    private val dataImpl = SmartDataImpl<ItemSelectedShopDialogBinding, LoginRep.ShopList>()

    /**
     * CheckImpl is given the same dataImpl as the adapter, so check state and rows share one data
     * list.
     */
    val adapter: SmartAdapter<ItemSelectedShopDialogBinding, LoginRep.ShopList> = SmartAdapter<ItemSelectedShopDialogBinding, LoginRep.ShopList>(
        AdapterImpl(),
        dataImpl,
        ClickImpl(),
        CheckImpl(dataImpl)
    ).apply {
        proxy.addProvider(object : SmartProvider<ItemSelectedShopDialogBinding, LoginRep.ShopList>(this) {
            override fun bind(holder: SmartHolder<ItemSelectedShopDialogBinding>, shopList: LoginRep.ShopList?, position: Int) {
                holder.binding.tvShopName.text = shopList?.shopName ?: ""
                // The divider is hidden on the last row only: with 3 shops, position 2 gets GONE
                // and positions 0 and 1 show it.
                holder.binding.viewLine.visibility =
                    if (position == this@apply.datas.size - 1) View.GONE else View.VISIBLE
                // The match is by shopName, so two shops with the same name are both checked, and
                // a null name matches a null current shop.
                holder.binding.ivSelectShop.visibility =
                    if (curShop?.shopName != shopList?.shopName) View.GONE else View.VISIBLE
            }
        })
    }.setOnClickListener { holder, t, position, view ->

        if (curShop?.shopName != t?.shopName) {
            // Tapping the shop that is already current skips the request.
            login(t)
        }

        // The dialog closes right away, before the asynchronous login answers; the success handler
        // still runs later.
        dismiss()
    }

    /**
     * Every value is stored before runnable runs, so the callback reads the new shop's session.
     */
    private fun handleLoginData(value: LoginRep) {

        //数据持久化
        setAuthInfo(value)
        SP.setUsername(value.userInfo.getUsername())
        SP.setUserId(value.userInfo.getUserId())
        SP.setAccessToken(value.accessToken)
        SP.getInstance().putString(SP.KEY_REAL_NAME, value.userInfo.getRealname())
        SP.setCellphone(value.userInfo.getCellphone())
        SP.getInstance().putString(SP.KEY_HEAD_IMG, value.userInfo.getHeadImg())
        SP.setRefreshToken(value.refreshToken)
        SP.setShopId(value.shopInfo.getShopId())
        SP.getInstance().putString(SP.KEY_SHOP_NAME, value.shopInfo.getShopName())
        SP.getInstance().putInt(SP.KEY_MERCHANT_ID, value.merchantInfo.getMerchantId())
        // When memberCardInfo is null, the earlier background and logo values are left in place.
        if (value.memberCardInfo != null) {
            SP.getInstance()
                .putString("backgroundPicUrl", value.memberCardInfo.backgroundPicUrl)
            SP.getInstance().putString("logoUrl", value.memberCardInfo.logoUrl)
        }
        //头像
        SP.getInstance().putString(SP.KEY_AVATAR, value.userInfo.getHeadImg())
        MMKVUtils.saveUserSetting(value.userSetting)
        SP.getInstance().putInt("KEY_CASH_STATUS", value.agentInfo.cashStatus)
        MMKVUtils.saveHuabei(value.huabei.hbFqNums)
        MMKVUtils.saveShopInfo(value.shopInfo)
        MMKVUtils.saveShopMallSetting(value.shopMallSetting)
        MMKVUtils.saveUserInfo(value.userInfo)
        MMKVUtils.saveMerchantInfo(value.merchantInfo)
        runnable?.run()
    }

    private fun login(data: LoginRep.ShopList?) {

        val param = SP.getLoginParam()
        // The stored login parameters are reused and only shopId is replaced; a null row sends a
        // null id.
        param.shopId = data?.id

        //切换店铺登录
        RxUtils.applySchedulers(ServiceManager.getApi().selectShopLogin(param)).subscribe(object : RxObserver<LoginRep>(true) {
            override fun onSuccess(value: LoginRep?) {
                // A null response, or any shopStyle other than 2, shows a toast and stores
                // nothing.
                if (value == null || value.shopInfo?.shopStyle != 2) {
                    ToastUtil.show("登录失败，仅支持餐饮商户帐号登录。")
                } else {
                    DataHolder.getInstance()
                        .put("curShop", value.shopInfo)
                    // The parameters are saved only on success, so a failed switch keeps the
                    // previously saved ones.
                    SP.setLoginParam(param)
                    handleLoginData(value)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                dismiss()
            }
        })
    }

    var runnable: Runnable? = null

    private fun setAuthInfo(loginRep: LoginRep) {
        AuthInfo.setAccessToken(loginRep.accessToken)
        // Expiry values are stored as strings, and the refresh time is the current time in
        // milliseconds.
        AuthInfo.setAccessTokenExpiresIn(loginRep.accessTokenExpiresIn.toString())
        AuthInfo.setRefreshToken(loginRep.refreshToken)
        AuthInfo.setRefreshTokenExpiresIn(loginRep.refreshTokenExpiresIn.toString())
        AuthInfo.setRefreshTime(Date().time)
    }

    override fun onCreate() {
        super.onCreate()
        binding.rvShop.adapter = adapter
        val shopList = DataHolder.getInstance()
            .get("shopList") as List<LoginRep.ShopList>?
        adapter.refresh(shopList
            ?.filter { (it.status == null || it.status == 1) && !it.statusText.contains("注销申请中") }
            ?: return)
    }

    override fun getImplLayoutId(): Int =
        R.layout.dialog_selected_shop

    override fun getMaxWidth(): Int {
        // 240 dp is converted to pixels for this screen's density.
        return DensityUtil.dip2px(context, 240f)
    }

    /**
     * This attaches the popup under atView without a dimmed background and returns it unshown, so
     * the caller must call show().
     */
    fun toXPopup(atView: View): BasePopupView {
        return XPopup.Builder(BaseApplication.getInstance().topActivity)
            .atView(atView)
            .hasShadowBg(false)
            .asCustom(this)
    }

    fun callBack(runnable: Runnable): SelectedShopDialog {
        this.runnable = runnable
        return this
    }

    companion object {

        @JvmStatic
        fun create(): SelectedShopDialog {
            // The top activity is used as the context, so this needs a resumed activity.
            return SelectedShopDialog(BaseApplication.getInstance().topActivity)
        }
    }
}
