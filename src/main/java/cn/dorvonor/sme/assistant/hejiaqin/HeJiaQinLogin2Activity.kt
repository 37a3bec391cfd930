/*
 * Runs a one-click phone-number login screen. After READ_PHONE_STATE is requested, it reads the
 * SIM number. If that number is empty, it gets a quick-login token, trades it with the backend for
 * the mobile number, and stores the result in phoneNum. The agreement text is built from HTML, and
 * its links are replaced by spans that open an in-app web page. Pressing login needs the box
 * ticked and a non-blank phoneNum; it then gets a fresh token, sets up the home SDK with it and
 * logs in. On success it opens HeJiaQinActivity and finishes this screen.
 */
package cn.dorvonor.sme.assistant.hejiaqin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Toast

import cn.dorvonor.sme.assistant.base.AuthnLoginHelper
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity
import cn.dorvonor.sme.assistant.bean.param.CmccLoginParam
import cn.dorvonor.sme.assistant.config.Config
import cn.dorvonor.sme.assistant.databinding.ActivityHeJiaQinLogin2Binding
import cn.dorvonor.sme.assistant.dialog.Dialog
import cn.dorvonor.sme.assistant.hejiaqin.bean.MobileInfo
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil
import cn.dorvonor.sme.assistant.utils.StringUtils
import cn.dorvonor.sme.assistant.utils.Utils

import com.cmic.sso.sdk.auth.AuthnHelper
import com.evrerel.universalapp.sdk.LoginCallback
import com.evrerel.universalapp.sdk.LoginManager
import com.evrerel.universalapp.sdk.SDKCloudStatus
import com.evrerel.universalapp.sdk.SDKConfiguration
import com.evrerel.universalapp.sdk.SDKInitializer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.utils.ToastUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import cn.dorvonor.sme.assistant.bean.QuickLoginTokenInfo
import org.json.JSONObject

class HeJiaQinLogin2Activity : BaseActivity() {
    /**
     * Holds the number passed to the SDK login. It stays empty until initPhoneNumber or
     * getPhoneNumber fills it, and loginClick will not go on while it is blank.
     */
    var phoneNum = ""
    /**
     * The first access, in onCreate's setContentView, inflates the layout; every later use of
     * binding reaches that same view tree.
     */
    val binding by lazy { ActivityHeJiaQinLogin2Binding.inflate(layoutInflater) }

    /**
     * The callback given to RxPermissionsUtil tries the default subscription's number first. The
     * runnable runs only once phoneNum is known, either here or after getPhoneNumber's backend
     * call succeeds.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun initPhoneNumber(runnable: Runnable) {
        RxPermissionsUtil.Builder().setContext(this)
            .setPermissions(Manifest.permission.READ_PHONE_STATE)
            .setCallback {
                showDialog()
                // A null subscription gives an empty number, which sends control to the token
                // fallback below.
                val info = SubscriptionManager.from(this).getActiveSubscriptionInfo(SubscriptionManager.getDefaultSubscriptionId())
                phoneNum = info?.number ?:""
                if (phoneNum.startsWith("+")) {
                    // Drops the first three characters of a "+" number, so a 14-character number
                    // keeps its last 11.
                    phoneNum = phoneNum.substring(3, phoneNum.length)
                }
                if (phoneNum.isNotBlank()) {
                    // Only the masked form is shown; the full number stays in phoneNum.
                    binding.tvPhone.text = StringUtils.maskPhone(phoneNum)
                    runnable.run()
                    hideDialog()
                } else { //否则，调用sdk，获取掩码手机号
                    getPhoneNumber(runnable)
                }
            }
            .show2()
    }

    /**
     * 获取一键登录掩码手机号
     */
    private fun getPhoneNumber(runnable: Runnable){
        showDialog()
        // The masked phone from the token is shown at once, and the token goes to hjqLogin. The
        // mobile number that call returns becomes phoneNum before the runnable runs. A failed
        // token request shows its resultDesc and leaves phoneNum unchanged.
        AuthnLoginHelper.getQuickLoginToken(application) { tokenInfo ->
            //成功
            if ("103000" == tokenInfo.resultCode && tokenInfo.token != null) {
                binding.tvPhone.text = tokenInfo.securityphone
                //登录
                RxUtils.applySchedulers(ServiceManager.getInstance().hjqLogin(CmccLoginParam(tokenInfo.token)))
                    .subscribe(object : RxObserver<MobileInfo>() {
                        override fun onSuccess(bean: MobileInfo) {
                            hideLoading()
                            phoneNum = bean.mobile
                            runnable.run()
                        }

                        // After a backend error the runnable never runs, so callers waiting for a
                        // number get no callback.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            hideLoading()
                        }
                    })
            } else {
                hideLoading()
                ToastUtils.showToast(application, tokenInfo.resultDesc)
            }
        }

    }

    /**
     * Turns both anchor tags into ClickableSpans over the same text, so a tap opens the agreement
     * inside the app; LinkMovementMethod is what lets those spans receive taps.
     */
    private fun initDeal(){
        val ssb = SpannableStringBuilder(
            Html.fromHtml("我已认真阅读、理解并同意<a href='${Config.agreementType1Url}'>《和家亲用户协议》</a>" +
                "及<a href='${Config.agreementType2Url}'>《隐私协议》</a>并使用手机号码登录"))
        val spans = ssb.getSpans(0, ssb.length, URLSpan::class.java)
        spans.forEach {
            setClickableSpan(ssb, it)
        }
        binding.cbDeal.movementMethod = LinkMovementMethod.getInstance()
        binding.cbDeal.text = ssb
    }

    /**
     * Moves one URLSpan's range onto a new ClickableSpan and then removes the original, so each
     * link keeps a single click handler.
     */
    private fun setClickableSpan(ssb: SpannableStringBuilder, span: URLSpan) {
        val start = ssb.getSpanStart(span)
        val end = ssb.getSpanEnd(span)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                val url = span.url
                // The page title comes from comparing the URL with agreementType1Url; any other
                // link gets the privacy title.
                BaseWebActivity.start(
                    this@HeJiaQinLogin2Activity,
                    url,
                    if (Config.agreementType1Url == url) "和家亲用户协议" else "隐私协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link colour set by the parent but drops the underline.
                ds.isUnderlineText = false
            }
        }
        ssb.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Start and end were read before this removal, which is why the new span could still be
        // placed on the right range.
        ssb.removeSpan(span)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("欢迎来到和家亲")
        initView()
        // An empty runnable just fills phoneNum early, so a number is usually ready before login
        // is pressed.
        initPhoneNumber{}
    }

    private fun initView(){
        initDeal()
        // A null token tells loginClick to fetch a fresh quick-login token itself.
        binding.btnLogin.setOnClickListener {
            if(binding.cbDeal.isChecked){
                loginClick(null)
            }else{
                Utils.showToast("请勾选用户协议")
            }
        }
    }

    /**
     * A non-null token skips the token request and goes straight to SDK setup and login. A null
     * token first requests one, and if that fails, the retry calls this method again.
     */
    private fun loginClick(token:String?){
        // A blank number means both lookups failed. The retry reruns initPhoneNumber and calls
        // back into loginClick only once a number has been found.
        if(phoneNum.isBlank()){
            Dialog.create().setMsg("一键登录失败，请开启本机移动卡的数据网络后重试(暂不支持非移动卡号)")
                .onConfirm("重试"){
                    initPhoneNumber{
                        if(phoneNum.isNotBlank()){
                            loginClick(null)
                        }
                    }
                }
                .onCancel{

                }
                .toXPopup().show()
            return
        }
        showDialog()
        if(token != null){
            initHeJiaQin(application,token)
            heJiaQinLogin(token)
            return
        }
         AuthnLoginHelper.getQuickLoginToken(application){ tokenInfo ->
            if("103000" == tokenInfo.resultCode && tokenInfo.token != null){
                binding.tvPhone.text = tokenInfo.securityphone
                // The SDK is set up with the token first, and then login uses the same token.
                initHeJiaQin(application,tokenInfo.token)
                heJiaQinLogin(tokenInfo.token)
            }else{
                hideDialog()
                Dialog.create().setMsg("一键登录失败，请开启本机移动卡的数据网络后重试(暂不支持非移动卡号)")
                    .onConfirm("重试"){
                        loginClick(null)
                    }
                    .onCancel{

                    }
                    .toXPopup().show()

            }
        }
    }

    /**
     * 登录和家亲
     */
    private fun heJiaQinLogin(token: String){
        // Both callbacks close the loading dialog. Only success opens HeJiaQinActivity and
        // finishes this screen, so pressing back does not return here.
        LoginManager.getInstance().login(phoneNum, token, object : LoginCallback{
            override fun onFailed(code: String?, msg: String?) {
                hideDialog()
                // Uses a fixed failure text when the SDK gives no message.
                Toast.makeText(this@HeJiaQinLogin2Activity, msg ?:"登录失败" ,Toast.LENGTH_LONG).show()
            }

            override fun onSuccess() {
                hideDialog()
                startActivity(Intent(this@HeJiaQinLogin2Activity,HeJiaQinActivity::class.java))
                finish()
            }

        })
    }

    /**
     * sdk初始化
     */
    private fun initHeJiaQin(application: Application,token:String){
        // The thirdTokenInstance callback lets the SDK ask for a new token later, while thirdToken
        // carries the one just obtained.
        val sdkConfiguration = SDKConfiguration()
        sdkConfiguration.setThirdTokenInstance thirdTokenInstance@{
            // Each subscription asks AuthnHelper for a token and emits it once, or an empty string
            // when the parsed token is null; onComplete is never called.
            val observable: Observable<String> = Observable.create { emitter: ObservableEmitter<String> ->
                AuthnHelper.getInstance(application).getTokenImp("3",{ jsonObject: JSONObject? ->
                    val tokenInfo: QuickLoginTokenInfo = Gson().fromJson(jsonObject.toString(), object : TypeToken<QuickLoginTokenInfo>() {}.type)
                    emitter.onNext(tokenInfo.token ?: "")
                }, true)
            }
            return@thirdTokenInstance observable
        }
        sdkConfiguration.channelId = "YOUR_CHANNEL_ID"
        sdkConfiguration.secretKey = "YOUR_SECRET_KEY"
        sdkConfiguration.env = "release_xianshang"

        sdkConfiguration.appRequestDevice = "GDYDeQSDK"
        sdkConfiguration.isRoomVisible = false
        sdkConfiguration.setCanShare(false)
        sdkConfiguration.setDebugable(true,true)
        sdkConfiguration.appName = "YDeQ"
        sdkConfiguration.isModifyDeviceNameOpen = true
        sdkConfiguration.thirdToken = token
        sdkConfiguration.setCloudStatus(SDKCloudStatus.VERITFY)
        // Runs on every login attempt, after all the fields above are set.
        SDKInitializer.initialize(application, sdkConfiguration)
    }
}
