/*
 * Builds a phone-number form whose button requests a verification code. A tap checks that the
 * number is exactly 11 characters, posts it through NetRequest.sendSmsCode, and shows the server's
 * message from either callback. It also starts a TimeCount that locks the button and shows the
 * seconds left, then unlocks it. onDestroyView cancels the countdown so it stops touching the
 * button once the view is gone.
 */
package cn.dorvonor.sme.assistant.page.login.loginFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.databinding.ActivityLoginBinding;
import cn.dorvonor.sme.assistant.databinding.FragmentPhoneLoginBinding;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.page.login.net.NetRequest;
import cn.dorvonor.sme.assistant.utils.Utils;

import com.alibaba.fastjson.JSONObject;

public class PhoneLoginFragment extends Fragment {
    private static final String phoneLogin = "phoneLogin";
    public TextView codeButton;
    private FragmentPhoneLoginBinding binding;
    private ActivityLoginBinding loginBinding;
    private String mphone;
    private TimeCount time;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = FragmentPhoneLoginBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();
        codeButton = binding.getCodeBtn;
        // 60050 ms with 1000 ms ticks. The first tick runs at once and shows 60050 / 1000 = 60,
        // and the extra 50 ms keeps it at 60 even if a few milliseconds pass first. With 60000, a
        // 1 ms delay would give 59999 / 1000 = 59.
        time = new TimeCount(60050, 1000);//构造CountDownTimer对象
        binding.getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                NetRequest netRequest = new NetRequest();
                Editable phoneNumber = binding.mphone.getText();
                mphone = phoneNumber.toString();
                // The rule is length alone: any 11 characters pass, and an empty field fails the
                // same length test.
                if (mphone.isEmpty() || mphone.toCharArray().length != 11) {
                    Utils.showToast("请输入正确的手机号");
                } else {


                    NetRequest.sendSmsCode(binding.mphone.getText().toString(), new HttpCallback() {
                        @Override
                        public void failed(JSONObject object) {
                            if (object != null) {
                                Utils.showToast(object.getString("message"));
                            }
                        }

                        @Override
                        public void success(JSONObject object) {
                            if (object != null) {
                                Utils.showToast(object.getString("message"));
                            }
                        }
                    });
                    // The countdown starts as soon as the request is handed off, before either
                    // callback runs, so the button is locked whatever the server answers.
                    time.start();//开始计时
                }


            }
        });
        return root;

    }

    @Override
    public void onDestroyView() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Inner, non-static class so onTick and onFinish can reach the fragment's codeButton directly.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            codeButton.setText("获取验证码");
            codeButton.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            codeButton.setClickable(false);
            // The cast binds before the division, so 42999 ms left gives 42999 / 1000 = 42, shown
            // with the retry suffix.
            codeButton.setText((int) millisUntilFinished / 1000 + "s后重新获取");
        }
    }
}
