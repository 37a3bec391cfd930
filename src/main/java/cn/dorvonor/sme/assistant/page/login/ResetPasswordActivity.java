/*
 * Resets a password through phone verification. The get-code button validates the phone number,
 * asks the server to send an SMS code and starts a countdown on that button. The confirm button
 * sends the phone, both password entries and the code to the reset request. Server replies are
 * shown as toasts from their message field, and only a successful reset closes the screen. The
 * timer built in onCreate is cancelled in onDestroy.
 */
package cn.dorvonor.sme.assistant.page.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityResetPasswordBinding;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.page.login.net.NetRequest;
import cn.dorvonor.sme.assistant.utils.BtnUtils;
import cn.dorvonor.sme.assistant.utils.TimeUtils;
import cn.dorvonor.sme.assistant.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

public class ResetPasswordActivity extends BaseActivity {

    private EditText pasPhoneText, pasCodeText, pasText1, pasText2;
    private Button confirmBtn;
    private Button getCodeBtn;
    private TimeUtils time;
    private ImageView goBack;
    private ActivityResetPasswordBinding passwordBinding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordBinding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(passwordBinding.getRoot());

        pasPhoneText = passwordBinding.pasPhone;
        getCodeBtn = passwordBinding.pasGetCode;
        pasCodeText = passwordBinding.pasCode;
        pasText1 = passwordBinding.pasText1;
        pasText2 = passwordBinding.pasText2;
        confirmBtn = passwordBinding.confirmBtn;
        goBack = passwordBinding.geBack;
        // The countdown object is bound to the get-code button, with white colours and the
        // get-code label as its finish text; both numbers go to TimeUtils unchanged.
        time = new TimeUtils(60050L, 1000L);
        time.setButton(getCodeBtn);
        time.setState(Color.parseColor("#FFFFFFFF"));
        time.setFinishText("获取验证码");
        time.setCount(Color.parseColor("#FFFFFFFF"));
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number failing BtnUtils.isPhoneNumber stops here with a toast, and no request
                // or countdown starts.
                if (!BtnUtils.isPhoneNumber(pasPhoneText.getText().toString())) {
                    Utils.showToast("请输入正确的手机号");
                    return;
                }
                NetRequest.sendSmsCode(pasPhoneText.getText().toString(), new HttpCallback() {
                    @Override
                    public void failed(JSONObject data) {
                        Utils.showToast(data.getString("message"));
                    }

                    @Override
                    public void success(JSONObject data) {
                        Utils.showToast(data.getString("message"));
                    }
                });
                // Started as soon as sendSmsCode returns, not from either callback, so it runs
                // whether the request later succeeds or fails.
                time.start();
            }
        });


        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check before sending is that the two entries match. The phone and code
                // go to the server as typed, and two empty entries count as matching.
                if (!Objects.equals(pasText1.getText().toString(), pasText2.getText().toString())) {
                    Utils.showToast("重置密码不一致");
                    return;
                }
                NetRequest.resetPassword(pasPhoneText.getText().toString(),
                        pasText1.getText().toString(), pasText2.getText().toString(), pasCodeText.getText().toString(), new HttpCallback() {
                            @Override
                            public void success(JSONObject data) {
                                Utils.showToast(data.getString("message"));
                                // Only success closes the screen; on failure the user stays on it
                                // to correct the input.
                                finish();
                            }

                            @Override
                            public void failed(JSONObject data) {
                                Utils.showToast(data.getString("message"));
                            }
                        });
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // time is set in onCreate, so the null check only matters if onCreate did not reach that
        // line.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
