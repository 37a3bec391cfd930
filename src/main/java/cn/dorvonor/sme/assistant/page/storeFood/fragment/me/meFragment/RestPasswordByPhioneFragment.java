/*
 * Builds a form that prefills the phone field from stored preferences and, when the code button is
 * tapped, checks the number, asks the server to send an SMS code and starts a countdown on that
 * same button. The server's "message" field is shown as a toast on both success and failure. The
 * countdown object is shared between the click listener and onDestroyView, which cancels it so it
 * stops updating a button whose view is gone.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.databinding.FragmentRestPasswordByPhioneBinding;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.page.login.net.NetRequest;
import cn.dorvonor.sme.assistant.utils.BtnUtils;
import cn.dorvonor.sme.assistant.utils.TimeUtils;
import cn.dorvonor.sme.assistant.utils.Utils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;

public class RestPasswordByPhioneFragment extends Fragment {

    private FragmentRestPasswordByPhioneBinding bing;
    /**
     * All four fields are taken from the binding in onCreateView and are only valid while that
     * view exists.
     */
    private EditText phone, code, newPassword1, newPassword2;
    private Button CodeBtn;//获取验证码
    /**
     * Created in onCreateView, started by the code button and cancelled in onDestroyView.
     */
    private TimeUtils time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bing = FragmentRestPasswordByPhioneBinding.inflate(getLayoutInflater());
        View view = bing.getRoot();

        phone = bing.mePhone;
        CodeBtn = bing.meGetCode;
        code = bing.meCode;
        newPassword1 = bing.mePassword1;
        newPassword2 = bing.mePassword2;
        //60s倒计时
        time = new TimeUtils(60050, 1000);
        time.setButton(CodeBtn);//设置按钮
        time.setState(Color.parseColor("#FFFFFFFF"));//设置颜色
        time.setFinishText("获取验证码");//设置结束文字
        time.setCount(Color.parseColor("#FFFFFFFF"));//设置颜色

        // The stored phone number, held in a local named password, prefills the phone field; the
        // user can still edit it before asking for a code.
        String password = SP.getPhone();//获取手机号
        phone.setText(password);
        CodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read at click time, so any edit made after the prefill is what
                // gets sent.
                String phoneNum = phone.getText().toString();
                // A number rejected here only produces a toast: no request is sent and the
                // countdown does not start.
                if (BtnUtils.isMobileNumber(phoneNum)) {
                    NetRequest.resendSmsCode(phoneNum, new HttpCallback() {
                        @Override
                        public void success(JSONObject object) {
                            Utils.showToast(object.getString("message"));
                        }

                        @Override
                        public void failed(JSONObject object) {
                            Utils.showToast(object.getString("message"));
                        }
                    });
                    //开始倒计时
                    time.start();

                } else {
                    Utils.showToast("请输入正确的手机号");
                }
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        if (time != null) {
            // Stops the timer so it no longer changes CodeBtn after the view has been destroyed.
            time.cancel();
        }
        super.onDestroyView();
    }
}
