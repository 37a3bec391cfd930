/*
 * Binds the shop to a grid manager account. The account and phone fields are prefilled from the
 * manager cached in MMKV. The check button sends the account to checkAgentUser, and the code
 * button asks for a verification code for the phone and starts a countdown on that button. Save
 * requires trimmed account, phone and code, sends them as a GridMangerParam to bindShopReseau, and
 * on success shows the server's reply and finishes. onDestroy cancels the countdown.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.Manager;
import cn.dorvonor.sme.assistant.bean.param.GridMangerParam;
import cn.dorvonor.sme.assistant.databinding.ActivityGridManagerBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.TimeUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;

//网格经理认领
public class GridManagerActivity extends BaseActivity {

    private ActivityGridManagerBinding bing;
    /**
     * The countdown shown on the code button. It is set up in onCreate and cancelled in onDestroy
     * so it stops ticking once the screen is gone.
     */
    private TimeUtils time;

    /**
     * Both fields are later read back as the values for the requests, so whatever the user has in
     * them when tapping is what gets sent.
     */
    private void initialize() {
        Manager manager = MMKVUtils.getManager();
        bing.managementAccount.setText(manager.getAccount());
        bing.phoneNumber.setText(manager.getCellphone());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityGridManagerBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());
        initToolbar("网格经理");
        initialize();

        bing.checkAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject object = new JSONObject();
                // The account is sent untrimmed here, while save trims it.
                object.put("account", bing.managementAccount.getText().toString());
                RxUtils.applySchedulers(
                        ServiceManager.getService()
                                .checkAgentUser(object))
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showShort("校验成功");
                            }

                            @Override
                            public void onFailure(String message) {
                                // The failure message from RxObserver is shown as it is.
                                ToastUtil.showShort(message);
                            }
                        });
            }
        });

        // Set up once, with a 60050 and 1000 timing pair, the code button as its target, white
        // colours and "获取验证码" as the finish text; each code tap calls start on this same instance.
        time = new TimeUtils(60050, 1000);
        time.setButton(bing.managerGetCode);
        time.setState(Color.parseColor("#FFFFFFFF"));
        time.setFinishText("获取验证码");
        time.setCount(Color.parseColor("#FFFFFFFF"));
        bing.managerGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject object = new JSONObject();
                object.put("mobile", bing.phoneNumber.getText().toString());
                RxUtils.applySchedulers(
                        ServiceManager.getService()
                                .getCode(object))
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showShort("验证码已发送");
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.showShort(message);
                            }
                        });
                // start runs right after subscribing and before any response, so the countdown
                // begins even when sending the code fails.
                time.start();
            }
        });

        bing.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values are trimmed, so a field that holds only spaces counts as empty.
                String account = bing.managementAccount.getText().toString().trim();
                String mobile = bing.phoneNumber.getText().toString().trim();
                String code = bing.editCode.getText().toString().trim();

                // The checks run in the order account, phone, code, and only the first empty field
                // gets a toast.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShort("请输入网格账号");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                }
                // The code is sent as verifyCode, next to the trimmed account and mobile.
                GridMangerParam param = new GridMangerParam();
                param.account = account;
                param.mobile = mobile;
                param.verifyCode = code;

                RxUtils.applySchedulers(
                        ServiceManager.getService()
                                .bindShopReseau(param))
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String result) {
                                // The server's result string is shown directly, and the activity
                                // finishes without setting a result.
                                ToastUtil.showShort(result);
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate stopped before the timer was created.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


}
