/*
 * Login screen that keeps credentials between visits. initData fills the fields with values saved
 * in MMKV. checkToLogin checks the input, saves the username and an AES-256 encrypted password,
 * sets the current user name in BelviLorApiConfig and passes the credentials to BelvilorApi before
 * closing. Tapping the code image fetches a captcha from the server and shows it, and the settings
 * link opens SetIPFragment. All view clicks go through onClick.
 */
package cn.dorvonor.sme.assistant.belvilor.fragment.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.belvilor.BelviLorApiConfig;
import cn.dorvonor.sme.assistant.belvilor.utils.ErrorCodeManager;

import com.belvilor.basemodule.base.BaseFragment;
import com.belvilor.basemodule.base.FragmentBaseActivity;
import com.belvilor.basemodule.base.action.ToastAction;
import com.belvilor.basemodule.base.mvp.presenter.BasePresenter;
import com.belvilor.basemodule.utils.MMKVUtils;
import com.belvilor.basemodule.widget.ClearEditText;
import com.belvilor.basemodule.widget.PasswordEditText;
import com.belvilor.http.BelvilorApi;
import com.belvilor.http.protocol.Imageverification.GetVerificationApi;
import com.belvilor.http.protocol.Imageverification.VerificationBean;
import com.belvilor.http.util.AES256EncryptionUtils;
import com.belvilor.http.util.HttpMD5;
import com.bumptech.glide.Glide;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

public class LoginFragment extends BaseFragment<BasePresenter> implements ToastAction {

    private ImageView ivBack;
    private TextView tvSettingIp;
    private ClearEditText edNameInput;
    private ClearEditText edVerification;
    private PasswordEditText edPasswordInput;
    private ImageView ivCode;
    private TextView tvLogin;


    private void getVerificationCode() {
        // The path is cut after its last "api" and the prefix is added back:
        // "/uas/v1/api/user/login" splits into "/uas/v1/" and "/user/login", which gives
        // "/api/user/login" as the API the captcha is requested for.
        String api = "/uas/v1/api/user/login";
        String[] array = api.split("api");
        String apiPath = "/api" + array[array.length - 1];
        // 获取验证码接口
        GetVerificationApi getVerificationApi = new GetVerificationApi();
        getVerificationApi.setApi(apiPath);

        BelvilorApi.getInstance().getVerification(new ApplicationLifecycle(), getVerificationApi, new OnHttpListener<VerificationBean>() {
            @Override
            public void onSucceed(VerificationBean result) {
                // Result code "0" means the captcha data can be used. Other codes are shown
                // through ErrorCodeManager, and the current image stays.
                if ("0".equals(result.getResultCode())) {
                    String url = result.getCaptchaData();
                    setVerificationCode(url);
                } else {
                    ErrorCodeManager.showErrorMessage(result.getResultCode(), result.getResultDesc());
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });

    }

    private void checkToLogin() {
        String username = edNameInput.getText().toString().trim();
        String password = edPasswordInput.getText().toString().trim();
        String code=edVerification.getText().toString().trim();
        // An empty username or password stops here with a hint toast; nothing is saved and the
        // screen stays open.
        if (TextUtils.isEmpty(username)) {
            toast(R.string.login_input_account_hint);
            return;
        }
        if (TextUtils.isEmpty(password)){
            toast(R.string.login_input_password_hint);
            return;
        }
        MMKVUtils.getInstance().putString2("USER_NAME",username);
        // setDefaultView derives the key the same way, so the two must change together or the
        // saved password can no longer be restored. If encryption throws, the error is only
        // logged, the stored password is left as it was, and login continues.
        try {
            String key= HttpMD5.md5("belvilor");//MD5生成密钥
             String encryptionAES256 = AES256EncryptionUtils.encryptAES256(password, key);//AES256加密
            MMKVUtils.getInstance().putString2("USER_PASSWORD", encryptionAES256);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BelviLorApiConfig.currentUserName=username;
        // The trimmed plain password, not the encrypted copy, goes to updateUserAuth. The screen
        // then closes at once, without waiting for any server reply.
        BelvilorApi.getInstance().updateUserAuth(username, password);
        finish();

    }

    private void setVerificationCode(String urlStr) {
        // Null or empty data leaves the current image unchanged.
        if (TextUtils.isEmpty(urlStr))
            return;
        // A value that contains "base64" is treated as a data URI: the text after the first comma
        // is decoded into a bitmap, so such values need a comma. Any other value is passed to
        // Glide to load as a URL or path.
        if (urlStr.contains("base64")) {
            byte[] buf = Base64.decode(urlStr.split(",")[1],
                    Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(buf, 0,
                    buf.length);
            Glide.with(LoginFragment.this).load(bm).into(ivCode);
        }else {
            Glide.with(LoginFragment.this).load(urlStr).into(ivCode);
        }

    }

    private void setDefaultView() {
        String userName = MMKVUtils.getInstance().getString2("USER_NAME");
        String psw = MMKVUtils.getInstance().getString2("USER_PASSWORD");
        try {
            String key= HttpMD5.md5("belvilor");//MD5生成密钥
            // Decryption is skipped when nothing has been stored. If it fails, the error is logged
            // and the fields are still filled.
            if (!TextUtils.isEmpty(psw)){
                psw = AES256EncryptionUtils.decryptAES256(psw, key);//AES256解密
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        edNameInput.setText(userName);
        edPasswordInput.setText(psw);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvSettingIp = findViewById(R.id.tv_login_setting);
        edNameInput = findViewById(R.id.et_user_name);
        edPasswordInput = findViewById(R.id.et_user_password);
        edVerification = findViewById(R.id.et_verification_code);
        ivCode = findViewById(R.id.iv_verification_code);
        tvLogin = findViewById(R.id.tv_login);
        ivBack.setOnClickListener(this);
        tvSettingIp.setOnClickListener(this);
        ivCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_login_setting ==v.getId()) {
            FragmentBaseActivity.startFragmentBaseActivity(SetIPFragment.class);
        } else if ( R.id.tv_login ==v.getId()) {
            checkToLogin();
        } else if (R.id.iv_verification_code == v.getId()) {
            getVerificationCode();
        }
        else {
            // Any other clicked view, which here is only the back icon, closes the screen.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {
        setDefaultView();
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return null;
    }
}
