/*
 * Polls a payment's trade status once a second for up to sixty seconds while showing a countdown.
 * The trade id and pay type come from the launching intent, and each tick sends them to
 * /api/Pay/queryTrade. A result status other than 1, or a CLOSED trade, shows a failure toast and
 * closes the screen. SUCCESS stops the polling and shows the paid and original amounts. Any other
 * status lets the countdown go on, and reaching zero without an outcome simply finishes the
 * activity.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.constants.RequestMethod
import cn.dorvonor.sme.assistant.databinding.ActivityIntervalPayStatusBinding
import cn.dorvonor.sme.assistant.net.HttpCallback
import cn.dorvonor.sme.assistant.net.HttpRequest
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult
import cn.dorvonor.sme.assistant.net.retrofit.bean.RequestParams
import cn.dorvonor.sme.assistant.utils.QueryTradeResult
import cn.dorvonor.sme.assistant.utils.ToastUtil
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pw.cynoria.xadapterdemo.utils.GsonUtil

class IntervalPayStatusActivity : BaseActivity() {
    val binding: ActivityIntervalPayStatusBinding by lazy {
        ActivityIntervalPayStatusBinding.inflate(layoutInflater)
    }

    companion object {
        const val TAG = "IntervalPayStatusActivity"
    }

    /**
     * Both amounts come straight from the query result, each prefixed with the yuan sign.
     */
    private fun showSuccessView(value: QueryTradeResult?) {
        binding.llSuccess.visibility = View.VISIBLE
        binding.textPay.text = "¥${value?.payAmount}"
        binding.textPayOrigin.text = "¥${value?.originalAmount}"
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("等待支付")
        binding.btnReturn.setOnClickListener {
            finish()
        }
        val tradeId = intent.getStringExtra("tradeId")
        val payType = intent.getStringExtra("payType")
        // Each value from 60 down to 0 is first shown, then one second passes, then collect runs.
        // So 60 appears at once and its query goes out about a second later, and 0 closes the
        // screen about 61 seconds after start. lifecycleScope also ends the loop if the activity
        // is destroyed.
        lifecycleScope.launch {
            (60 downTo 0).asFlow().onEach { value ->
                binding.tvPayTime.text = "支付中（$value）"
            }.onEach { value ->
                delay(1000)
            }.collect { value ->
                if (value <= 0) {
                    // Cancelling the launched coroutine stops the flow before finishing, so no
                    // later tick runs.
                    cancel()
                    finish()
                } else {
                    //2.调用查询接口
                    val map = JSONObject()
                    map["tradeId"] = tradeId
                    map["payType"] = payType
                    val params = RequestParams(
                        "/api/Pay/queryTrade",
                        map,
                        RequestMethod.POST
                    )
                    // The reply arrives through the callback. The cancel() calls inside it resolve
                    // to the launched coroutine's scope, so they stop the countdown from there.
                    HttpRequest.requestHandled(
                        params,
                        object : HttpCallback {
                            override fun success(obj: JSONObject?) {
                                val result = GsonUtil.fromJson<ApiResult<QueryTradeResult>>(
                                    obj?.toJSONString()
                                )
                                // A null parse result, or any status other than 1, is treated as a
                                // failed payment.
                                if (result == null || result.status != 1) {
                                    cancel()
                                    ToastUtil.showShort("支付失败")
                                    finish()
                                } else {
                                    val data = result.data
                                    // A status other than CLOSED or SUCCESS matches no branch, so
                                    // polling carries on to the next tick.
                                    when (data.status) {
                                        "CLOSED" -> {
                                            //3.交易关闭直接提示支付失败并关闭
                                            cancel()
                                            ToastUtil.showShort("支付失败")
                                            finish()
                                        }
                                        "SUCCESS" -> {
                                            //3.支付成功就取消轮询并显示支付成功view
                                            cancel()
                                            // Only the polling stops here; the activity stays open
                                            // on the success view until the return button finishes
                                            // it.
                                            showSuccessView(data)
                                        }
                                    }
                                }
                            }

                            override fun failed(obj: JSONObject?) {

                            }
                        }
                    )
                }
            }
        }

    }
}
