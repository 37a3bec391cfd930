/*
 * Submits a code payment request and shows its outcome on one screen. open() serializes a
 * CodePayParam to JSON into the intent, and onCreate parses it back into codePayParam. It then
 * wires the buttons and sends the request at once. The response status picks the path: status 1
 * shows the success panel and broadcasts PaySuccess. Status 0 with an Alipay or WeChat pay type
 * hands off to IntervalPayStatusActivity, and every other case shows the failure panel.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ActivityPayResultBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.CodePayResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.PaySuccess;
import cn.dorvonor.sme.assistant.page.storeFood.bean.event.RetryPayEvent;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.CodePayParam;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {

    private ActivityPayResultBinding binding;
    public static final String KEY_PAY_PARAM = "KEY_PAY_PARAM";
    /**
     * Set in onCreate before the first request; both commitPayInfo and showSuccessView read it, so
     * it must not be replaced in between.
     */
    public CodePayParam codePayParam;

    private void commitPayInfo() {
        // compose(bindToLifecycle()) ties the subscription to the activity's lifecycle, so a late
        // response is not delivered to a destroyed screen.
        RxUtils.applyApiResult(ServiceManager.getApi().codePay(codePayParam))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<ApiResult<CodePayResult>>() {
                    @Override
                    public void onSuccess(ApiResult<CodePayResult> userDataApiResult) {
                        //请求成功的处理逻辑
                        if (userDataApiResult.getStatus() == 1) {

                            showSuccessView(userDataApiResult);

                            // Posted after the panel is filled, for subscribers outside this
                            // screen to react to the completed payment.
                            EventBus.getDefault().post(new PaySuccess());

                        } else if(userDataApiResult.getStatus() == 0) {
                            CodePayResult codePayResult = userDataApiResult.getData();
                            // 成功请求失败 根据payType跳到查询支付状态页面
                            if("ali_pay".equals(codePayResult.getPayType()) || "wx_pay".equals(codePayResult.getPayType())) {
                                Intent intervalIntent = new Intent(PayResultActivity.this, IntervalPayStatusActivity.class)
                                        .putExtra("tradeId", codePayResult.getTradeId())
                                        .putExtra("payType", codePayResult.getPayType());

                                startActivity(intervalIntent);

                                finish();
                                // Returning here keeps the failure panel from being shown on top
                                // of the hand-off.
                                return;
                            }

                            showFailureView(userDataApiResult.getMessage());
                        } else {

                            showFailureView(userDataApiResult.getMessage());
                        }
                    }
                });

    }

    private void initView() {
        // Each click resends the same codePayParam as a new request, so repeated clicks send
        // repeated requests.
        binding.btnCheck.setOnClickListener(view -> commitPayInfo());

        binding.btnRetry.setOnClickListener(view -> {

            // The retry event is posted before finishing, so the listener receives it while this
            // screen is closing.
            EventBus.getDefault().post(new RetryPayEvent());
            finish();
        });

        binding.btnReturn.setOnClickListener(view -> {
            finish();
        });

    }

    public static void open(CodePayParam codePayParam) {
        // The current top activity serves as the launch context; the parameter travels as a JSON
        // string, not a Parcelable.
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), PayResultActivity.class);
        intent.putExtra(KEY_PAY_PARAM, new Gson().toJson(codePayParam));

        BaseApplication.getInstance().getTopActivity().startActivity(intent);
    }

    private void showFailureView(String failureHit) {

        // Nothing hides the success panel here; the two panels are only ever made visible.
        binding.llFailure.setVisibility(View.VISIBLE);
        binding.textFailureContent.setText(failureHit);
    }

    private void showSuccessView(ApiResult<CodePayResult> userDataApiResult) {
        CodePayResult codePayResult = userDataApiResult.getData();
        binding.llSuccess.setVisibility(View.VISIBLE);
        new StringBuilder().append("showSuccessView: ").append(new Gson().toJson(codePayParam));
        binding.textPay.setText(String.format("¥%s", codePayResult.getAmount()));
        // The original price comes from the request parameter, while the paid amount and member
        // coupon come from the response. For example, 12.5 renders as "¥12.5".
        binding.textPayOrigin.setText(String.format("¥%s", codePayParam.getPayAmount()));
        binding.textMemberCoupon.setText(String.format("¥%s", codePayResult.getMemberCoupon()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPayResultBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initToolbar("支付结果");

        // Must run before commitPayInfo on the next lines, which sends this object as the request
        // body.
        codePayParam = new Gson().fromJson(getIntent().getStringExtra(KEY_PAY_PARAM), CodePayParam.class);

        initView();

        commitPayInfo();
    }
}
