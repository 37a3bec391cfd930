/*
 * Changes the account password in one of two modes: by an SMS code sent to a phone number, or by
 * the old password plus an image code. Two tab buttons set the static REST_WAY flag and swap which
 * form is visible. The confirm handler checks the active form's fields in a fixed order and stops
 * with a toast at the first problem. It then posts both forms to /api/Staff/resetUserPassword,
 * with a "type" value of "mobile" or "oldPassword". Success logs the user out, a failed
 * old-password request loads a new image code, and onDestroy cancels the SMS countdown.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.constants.RequestMethod;
import cn.dorvonor.sme.assistant.databinding.ActivityMrestPasswordBinding;
import cn.dorvonor.sme.assistant.net.HttpCallback;
import cn.dorvonor.sme.assistant.net.HttpRequest;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.net.retrofit.bean.RequestParams;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.page.login.net.NetRequest;
import cn.dorvonor.sme.assistant.utils.BarcodeUtils;
import cn.dorvonor.sme.assistant.utils.PasswordFilter;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.TimeUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.Utils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Objects;

public class mRestPasswordActivity extends BaseActivity {


    private ActivityMrestPasswordBinding bing;

    /**
     * These mode constants are only compared with REST_WAY. The "type" sent to the server uses its
     * own separate strings.
     */
    private static final String REST_BY_PHONE = "PHONE";
    private static final String REST_BY_OLD_PASSWORD = "OLD_PASS";

    /**
     * This field is static, so every instance shares it; each screen starts on the phone mode it
     * shows first. The confirm button reads it to decide which form to check and send.
     */
    private static String REST_WAY = REST_BY_PHONE;

    private Button changeByPhone;
    private Button changeByOldPas;
    private TimeUtils time;
    private Button CodeBtn;
    private Button confirmBtn;
    private EditText phone;
    /**
     * Highlights the old-password tab and loads a new image code each time the tab is chosen. The
     * caller swaps the two frames.
     */
    private void OldPasView() {
        bing.mblueText1.setVisibility(View.INVISIBLE);
        bing.mblueText2.setVisibility(View.VISIBLE);
        bing.changePasswordByOld.setTextColor(getColor(R.color.color_1c93ff));
        bing.changePasswordByCode.setTextColor(getResources().getColor(R.color.black));

        refreshImageCode();
    }

    /**
     * Refills the phone field from SP.getMobile() every time the phone tab is picked, replacing
     * anything the user typed there.
     */
    private void PhoneView() {
        bing.mePhone.setText(SP.getMobile());
        bing.mblueText1.setVisibility(View.VISIBLE);
        bing.changePasswordByCode.setTextColor(getColor(R.color.color_1c93ff));
        bing.changePasswordByOld.setTextColor(getResources().getColor(R.color.black));
        bing.mblueText2.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the image code as a base64 string in a map holding the single key "_" with an empty
     * value. It decodes the string into a Bitmap for ivImageCode. BitmapFactory returns null when
     * the bytes are not an image, and that clears the view.
     */
    private void refreshImageCode() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_", "");
        RxUtils.applySchedulers(ServiceManager.getService().createVerifyCode(hashMap)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String imageBase64) {
                // Base64.decode throws IllegalArgumentException on malformed base64 input.
                byte[] decode = Base64.decode(imageBase64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                bing.ivImageCode.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bing = ActivityMrestPasswordBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());

        // These short aliases point at binding views and are used by the listeners below.
        changeByPhone = bing.changePasswordByCode;
        changeByOldPas = bing.changePasswordByOld;
        confirmBtn = bing.meBtnConfirm;
        CodeBtn = bing.meGetCode;
        phone = bing.mePhone;



        // PasswordFilter is applied to all five password fields of both forms, so typed input in
        // every one passes through the same filter.
        bing.meNewPas1.setFilters(new PasswordFilter[]{new PasswordFilter()});
        bing.meNewPas2.setFilters(new PasswordFilter[]{new PasswordFilter()});
        bing.meOldPassword.setFilters(new PasswordFilter[]{new PasswordFilter()});


        bing.mePassword1.setFilters(new PasswordFilter[]{new PasswordFilter()});
        bing.mePassword2.setFilters(new PasswordFilter[]{new PasswordFilter()});


        // REST_WAY is static and may still hold OLD_PASS from an earlier instance. Resetting it
        // here keeps the confirm handler in step with the phone mode that PhoneView sets up.
        REST_WAY = REST_BY_PHONE;
        PhoneView();

        initToolbar("重置密码");

        //验证码
        time = new TimeUtils(60000 + 50, 1000);
        time.setButton(CodeBtn);
        time.setState(Color.parseColor("#FFFFFFFF"));
        time.setFinishText("获取验证码");
        time.setCount(Color.parseColor("#FFFFFFFF"));
        //获取验证码
        CodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phone.getText().toString();
                // A number that fails isPhoneNumber only shows a toast. No SMS is requested and
                // the countdown does not start.
                if (!BarcodeUtils.isPhoneNumber(phoneNumber)) {
                    Utils.showToast("请输入正确的手机号");
                    return;
                }
                NetRequest.resendSmsCode(phoneNumber, new HttpCallback() {
                    @Override
                    public void failed(JSONObject jsonObject) {
                        Utils.showToast(jsonObject.getString("message"));
                    }

                    @Override
                    public void success(JSONObject jsonObject) {
                        Utils.showToast(jsonObject.getString("message"));
                    }
                });
                // The countdown starts as soon as the request is sent, not when the reply arrives,
                // so the button counts down even if sending fails.
                time.start();
            }
        });
        changeByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs changes only the mode and which frame is visible. Text already
                // typed in the hidden form stays in place.
                REST_WAY = REST_BY_PHONE;
                bing.phoneFramelayout.setVisibility(View.VISIBLE);
                bing.passwordFramelayout.setVisibility(View.GONE);

                PhoneView();
            }
        });

        changeByOldPas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                REST_WAY = REST_BY_OLD_PASSWORD;
                bing.phoneFramelayout.setVisibility(View.GONE);
                bing.passwordFramelayout.setVisibility(View.VISIBLE);

                OldPasView();
            }
        });
        bing.ivImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshImageCode();
            }
        });

        // Each eye icon toggles its own selected state. Selected shows the linked field as plain
        // text, and unselected masks it again. The same pattern repeats for all five password
        // fields.
        bing.ivNewPwd.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                bing.mePassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                bing.mePassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        bing.ivNewPwd2.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                bing.mePassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                bing.mePassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        bing.ivToggleOldPwd.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if(v.isSelected()){
                bing.meOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                bing.meOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        bing.ivToggleNewPwd.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if(v.isSelected()){
                bing.meNewPas1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                bing.meNewPas1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        bing.ivToggleNewPwd2.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if(v.isSelected()){
                bing.meNewPas2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                bing.meNewPas2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two mode blocks are separate ifs, but only one can match because REST_WAY
                // holds a single value at a time.
                if (REST_BY_PHONE.equals(REST_WAY)) {

                    // Phone mode checks run in this order: SMS code, new password, strength,
                    // confirmation, and match. The first failure shows its toast and returns
                    // before any request is made.
                    if (StringUtils.isEmpty(bing.meCode.getText().toString())) {
                        Utils.showToast("请输入验证码");
                        return;
                    }
                    if (StringUtils.isEmpty(bing.mePassword1.getText().toString())) {
                        Utils.showToast("请输入新的密码");
                        return;
                    }

                    // Strength is judged by StringUtils.isStrongPassword, and the toast asks for 8
                    // to 16 characters.
                    if ( !StringUtils.isStrongPassword(bing.mePassword1.getText().toString())) {
                        Utils.showToast("请输入8-16个字符大小字母、数字及标点符号");
                        return;
                    }

                    if (StringUtils.isEmpty(bing.mePassword2.getText().toString())) {
                        Utils.showToast("请再次输入新的密码");
                        return;
                    }
                    // checkPass is an exact, case-sensitive comparison. For example, "Abc12345!"
                    // and "Abc12345! " with a trailing space do not match.
                    if (!checkPass(bing.mePassword1.getText().toString(), bing.mePassword2.getText().toString())) {
                        Utils.showToast("新密码不一致");
                        return;
                    }
                    // The mobile number sent is whatever the phone field holds at confirm time,
                    // which may differ from the prefilled SP value.
                    String mePhone = bing.mePhone.getText().toString();
                    String verifyCode = bing.meCode.getText().toString();
                    String password = bing.mePassword1.getText().toString();
                    String verifyPassword = bing.mePassword2.getText().toString();

                    JSONObject data = new JSONObject();
                    data.put("mobile", mePhone);
                    data.put("verifyCode", verifyCode);
                    data.put("password", password);
                    data.put("verifyPassword", verifyPassword);
                    data.put("type", "mobile");
                    RequestParams requestParams = new RequestParams("/api/Staff/resetUserPassword", data, RequestMethod.POST);
                    HttpRequest.requestHandled(requestParams, new HttpCallback() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            ToastUtil.showShort(jsonObject.getString("message"));
                            // Logout runs from the application's current top activity rather than
                            // from this activity reference.
                            LoginActivity.loginOut(BaseApplication.getInstance().getTopActivity());
                        }

                        @Override
                        public void failed(JSONObject jsonObject) {
                            ToastUtil.showShort(jsonObject.getString("message"));
                        }
                    });
                }
                if (REST_BY_OLD_PASSWORD.equals(REST_WAY)) {
                    if (StringUtils.isEmpty(bing.meOldPassword.getText().toString())) {
                        Utils.showToast("请输入原密码");
                        return;
                    }
                    if (StringUtils.isEmpty(bing.meNewPas1.getText().toString())) {
                        Utils.showToast("请输入新的密码");
                        return;
                    }
                    if (!StringUtils.isStrongPassword(bing.meNewPas1.getText().toString())) {
                        Utils.showToast("请输入8-16个字符大小字母、数字及标点符号");
                        return;
                    }
                    if (StringUtils.isEmpty(bing.meNewPas2.getText().toString())) {
                        Utils.showToast("请再次输入新的密码");
                        return;
                    }
                    // In this mode the image code is checked after both new-password fields but
                    // before the two are compared.
                    if (StringUtils.isEmpty(bing.etImageCode.getText().toString())) {
                        Utils.showToast("请输入验证码");
                        return;
                    }
                    if (!checkPass(bing.meNewPas1.getText().toString(),bing.meNewPas2.getText().toString())){
                        Utils.showToast("新密码不一致");
                        return;
                    }
                    String oldPassword = bing.meOldPassword.getText().toString();
                    String newPassword = bing.meNewPas1.getText().toString(); //新密码
                    String confirmPassword = bing.meNewPas2.getText().toString(); //再次输入密码
                    String imageCode = bing.etImageCode.getText().toString(); //验证码
                    JSONObject data = new JSONObject();
                    // The old-password payload sends an empty mobile, and its "type" value
                    // separates it from the phone payload.
                    data.put("mobile", "");
                    data.put("oldPassword", oldPassword);
                    data.put("password", newPassword);
                    data.put("verifyPassword", confirmPassword);
                    data.put("verifyCode", imageCode);
                    data.put("type", "oldPassword");
                    RequestParams requestParams = new RequestParams("/api/Staff/resetUserPassword", data, RequestMethod.POST);
                    HttpRequest.requestHandled(requestParams, new HttpCallback() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            ToastUtil.showShort(jsonObject.getString("message"));
                            LoginActivity.loginOut(mRestPasswordActivity.this);
                        }

                        @Override
                        public void failed(JSONObject jsonObject) {
                            // A failed attempt loads a new image code. The old code stays in
                            // etImageCode, so the user must type the new one.
                            refreshImageCode();
                            ToastUtil.showShort(jsonObject.getString("message"));
                        }
                    });
                }
            }
        });
    }
    /**
     * Objects.equals returns true when both arguments are null. Callers always pass
     * getText().toString() results.
     */
    private boolean  checkPass(String pass1, String pass2){
        return Objects.equals(pass1, pass2);
    }

    @Override
    public void onDestroy() {
        // time is created in onCreate, and the null check covers the case where onCreate did not
        // get that far. Cancelling before super.onDestroy stops the countdown from touching
        // CodeBtn after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
