/*
 * Runs the sign-in screen, which has two swappable form fragments (shop id with user name and
 * password, or phone with SMS code) and a one-tap token login. Each path posts a request. On
 * success, handleLoginData stores tokens, user and shop data and opens the main screen, unless
 * several shops come back, in which case it hands off to a shop chooser. The static LOGIN_WAY
 * records which form is showing, and the login button's handler branches on it. A stored failure
 * counter adds an image verification code after three failed password logins. On create,
 * checkLogin either clears session state (logout launch) or checks for an app update, whose
 * download UI is driven by AppUpdater callbacks.
 */
package cn.dorvonor.sme.assistant.page.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AuthnLoginHelper;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.UserNameAndPassword;
import cn.dorvonor.sme.assistant.bean.param.CmccLoginParam;
import cn.dorvonor.sme.assistant.bean.param.LoginPasswordParam;
import cn.dorvonor.sme.assistant.bean.param.LoginPhoneParam;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.data.AuthInfo;
import cn.dorvonor.sme.assistant.databinding.ActivityLoginBinding;
import cn.dorvonor.sme.assistant.databinding.FragmentNameLoginBinding;
import cn.dorvonor.sme.assistant.dialog.AppDownloadDialog;
import cn.dorvonor.sme.assistant.dialog.Dialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.net.retrofit.exception.ApiException;
import cn.dorvonor.sme.assistant.page.login.loginFragment.NameLoginFragment;
import cn.dorvonor.sme.assistant.page.login.loginFragment.PhoneLoginFragment;
import cn.dorvonor.sme.assistant.page.login.model.LoginModel;
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep;
import cn.dorvonor.sme.assistant.page.login.reqDto.MerchantSoldout;
import cn.dorvonor.sme.assistant.page.login.reqDto.MerchantSoldoutParam;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.UpdateVersionBean;
import cn.dorvonor.sme.assistant.utils.BtnUtils;
import cn.dorvonor.sme.assistant.utils.DataHolder;
import cn.dorvonor.sme.assistant.utils.GlobalApp;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.Utils;
import cn.dorvonor.sme.assistant.utils.ValdatorCode;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * These boxed constants are compared with LOGIN_WAY through equals, never ==, so the check
     * matches on value rather than on the Integer instance.
     */
    private static final Integer LOGIN_BY_NAME = 2;
    private static final Integer LOGIN_BY_PHONE = 1;
    public static final String KEY_LOGIN_OUT_FLAG = "KEY_LOGIN_OUT_FLAG";
    /**
     * Static, so it is shared by every instance of this activity. onCreate sets it to
     * LOGIN_BY_NAME, the tab handlers change it, and so does the quick-login failure dialog;
     * mlogin reads it to decide which form to validate.
     */
    public static Integer LOGIN_WAY;
    /**
     * Holds the most recently generated image code. mlogin compares typed input against getCode,
     * so a code must be generated through refreshImageCode before the check can pass.
     */
    private ValdatorCode mValdatorCode = new ValdatorCode();
    /**
     * Read from the boolean extra "flag", which both loginOut overloads set to true and open
     * leaves unset.
     */
    public boolean loginOutFlag;
    private PhoneLoginFragment mPhoneLoginFragment;
    private NameLoginFragment mNameLoginFragment;
    private LoginModel loginModel;

    private FragmentNameLoginBinding nameLoginBinding;
    private ActivityLoginBinding binding;
    private Button openShopBtn;

    /**
     * Builds and shows the update dialog. When isMust is true the ignore button finishes this
     * activity and progress is shown inline in the dialog. Otherwise the dialog closes and a
     * separate popup shows progress. Commas in content become line breaks, so "a,b" shows as two
     * lines.
     */
    private void appUpdate(String title, String content, boolean isMust, String androidUrl) {
        View dialogUpdate = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_update_version, null);

        TextView tv_title = dialogUpdate.findViewById(R.id.title);
        tv_title.setText(title);
        TextView tv_content = dialogUpdate.findViewById(R.id.content);
        tv_content.setText(content.replace(",", "\n"));
        TextView tv_ignoreBtn = dialogUpdate.findViewById(R.id.cancelBtn);
        TextView tv_updateBtn = dialogUpdate.findViewById(R.id.updateBtn);
        LinearLayout ly_btnLayer = dialogUpdate.findViewById(R.id.btnLayout);
        ConstraintLayout ly_updateProgress = dialogUpdate.findViewById(R.id.updateProgressLayout);

        ProgressBar pb_updatePercent = dialogUpdate.findViewById(R.id.updatePb);
        TextView tv_updatePercent = dialogUpdate.findViewById(R.id.updateDownPercentTv);

        tv_ignoreBtn.setOnClickListener(v -> {
            AppDialog.INSTANCE.dismissDialog();
            if (isMust) {
                finish();
            }
        });

        // The callback is registered here, but the download only starts when the update button
        // calls start, which also installs the OkHttp manager.
        AppUpdater appUpdater = new AppUpdater.Builder().setUrl(androidUrl).setFilename("cmcc.apk").setVibrate(true).setReDownload(false).build(LoginActivity.this);
        appUpdater.setUpdateCallback(new AppUpdateCallback() {

            // Created once per appUpdate call as fields of the callback, so every callback method
            // shares the same popup. Cancelling inside it stops the download.
            public AppDownloadDialog downloadDialog = new AppDownloadDialog(LoginActivity.this).setOnCancelDown(v -> {
                appUpdater.stop();
            });

            // Back press and outside taps cannot close this popup, so it only closes through
            // onFinish, onError or the cancel action.
            public BasePopupView mXPopup = new XPopup.Builder(LoginActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(downloadDialog);

            @Override
            public void onStart(String url) {
                ly_btnLayer.setVisibility(View.GONE);
                ly_updateProgress.setVisibility(View.VISIBLE);
                // The popup is used only for optional updates, because for those the update button
                // has already dismissed the main dialog that holds the inline progress views.
                if (!isMust) {
                    mXPopup.show();
                }
            }

            @Override
            public void onFinish(File file) {
                ly_btnLayer.setVisibility(View.VISIBLE);
                ly_updateProgress.setVisibility(View.GONE);
                if (!isMust) {
                    mXPopup.dismiss();
                }
            }

            @Override
            public void onProgress(long progress, long total, boolean isChange) {
                // An unknown or zero total would divide by zero, so the update is skipped until a
                // positive total arrives.
                if (total <= 0) {
                    return;
                }
                // Multiplying before dividing keeps integer precision in long arithmetic. For
                // example, progress 512 of total 2048 gives 51200 / 2048 = 25 percent.
                int percent = (int) (progress * 100 / total);
                pb_updatePercent.setProgress(percent);
                tv_updatePercent.setText(percent + "%");
                if (!isMust) {
                    downloadDialog.setProgress(percent);
                }

            }

            @Override
            public void onError(Exception e) {
                // Restores the button row so the user can tap update again after a failed
                // download.
                ToastUtil.showShort("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                ly_btnLayer.setVisibility(View.VISIBLE);
                ly_updateProgress.setVisibility(View.GONE);
                if (!isMust) {
                    mXPopup.dismiss();
                }
            }

        });

        // Resets progress to 0 on every tap. Forced updates switch the dialog to its progress
        // layout; optional ones keep the buttons, close the dialog, and let onStart show the
        // popup.
        tv_updateBtn.setOnClickListener(v -> {
            pb_updatePercent.setProgress(0);
            tv_updatePercent.setText("0%");

            if (isMust) {
                ly_btnLayer.setVisibility(View.GONE);
                ly_updateProgress.setVisibility(View.VISIBLE);
            } else {
                ly_btnLayer.setVisibility(View.VISIBLE);
                ly_updateProgress.setVisibility(View.GONE);
            }

            appUpdater.setHttpManager(OkHttpManager.getInstance())
                    .start();
            if (!isMust) {
                AppDialog.INSTANCE.dismissDialog();
            }

        });

        // Records when the dialog was shown; updateVersionApp measures its 24-hour throttle from
        // this time.
        SP.getInstance().putLong(SP.KEY_LAST_UPDATE_CHECK_TIME, System.currentTimeMillis());

        AppDialog.INSTANCE.showDialog(LoginActivity.this, dialogUpdate, false);
    }

    /**
     * On a logout launch it resets Config.versionResolved, finishes every other activity and
     * clears the cached shop list and current shop, without checking for updates. Otherwise it
     * checks for an update and drops a duplicate launcher instance.
     */
    private void checkLogin() {
        if (loginOutFlag) {
            Config.versionResolved = false;
            BaseApplication.getInstance().finishOtherActivities(LoginActivity.this);
            DataHolder.getInstance().put("shopList", null);
            DataHolder.getInstance().put("curShop", null);
        } else {
            updateVersionApp();

            if (!isTaskRoot()) {
                // Started again from the launcher while a task already exists
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    // Only a MAIN action carrying the LAUNCHER category counts as a relaunch; any
                    // other intent keeps this instance open.
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows loading before asking for the token. On success, loading stays visible and cmccLogin
     * hides it when its response arrives. On failure, loading is hidden and a dialog offers a
     * switch to the phone form or a retry. The retry always uses cmccLogin as its callback,
     * whatever successCallback was passed.
     */
    private void getQuickLoginToken(Context context, Consumer<String> successCallback) {
        showLoading();

        AuthnLoginHelper.getQuickLoginToken(context, result -> {
            // Only result code "103000" together with a non-null token counts as success; any
            // other code, or a null token, falls through to the failure dialog.
            if ("103000".equals(result.resultCode)) {
                String token = result.token;
                if (token != null) {
                    successCallback.accept(token);
                    new StringBuilder().append("getToken: ").append(result.securityphone);
                    return;
                }
            }
            hideLoading();
            Dialog.create().setMsg("\u4e00\u952e\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u5f00\u542f\u672c\u673a\u79fb\u52a8\u5361\u7684\u6570\u636e\u7f51\u7edc\u540e\u91cd\u8bd5(\u6682\u4e0d\u652f\u6301\u975e\u79fb\u52a8\u5361\u53f7)\uff0c\u6216\u4f7f\u7528\u5176\u4ed6\u65b9\u5f0f\u767b\u5f55")
                    .onConfirm("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u767b\u5f55", v -> {
                        // LOGIN_WAY is set before the fragment swap so the next login tap
                        // validates the phone form.
                        LOGIN_WAY = LOGIN_BY_PHONE;
                        setDefaultFragment();
                    }).onCancel("\u91cd\u8bd5", v -> {
                        getQuickLoginToken(context, it -> cmccLogin(it));
                    }).toXPopup().show();
        });
    }

    /**
     * Expiry values are stored as strings, and the refresh time is the current epoch time in
     * milliseconds.
     */
    private void setAuthInfo(LoginRep loginRep) {
        AuthInfo.setAccessToken(loginRep.accessToken);
        AuthInfo.setAccessTokenExpiresIn(String.valueOf(loginRep.accessTokenExpiresIn));
        AuthInfo.setRefreshToken(loginRep.refreshToken);
        AuthInfo.setRefreshTokenExpiresIn(String.valueOf(loginRep.refreshTokenExpiresIn));
        AuthInfo.setRefreshTime(new Date().getTime());
    }

    /**
     * Persists the login response to SP and MMKV, opens the main screen and finishes. userInfo,
     * shopInfo, merchantInfo, agentInfo and huabei are dereferenced without checks, so the
     * response must carry all of them; only memberCardInfo may be absent.
     */
    private void handleLoginData(LoginRep loginRep) {
        setAuthInfo(loginRep);

        SP.setUsername(loginRep.userInfo.getUsername());

        SP.setUserId(loginRep.userInfo.getUserId());
        SP.setAccessToken(loginRep.accessToken);

        SP.getInstance().putString(SP.KEY_REAL_NAME, loginRep.userInfo.getRealname());

        SP.setCellphone(loginRep.userInfo.getCellphone());
        SP.getInstance().putString(SP.KEY_HEAD_IMG, loginRep.userInfo.getHeadImg());
        SP.setRefreshToken(loginRep.refreshToken);
        SP.setShopId(loginRep.shopInfo.getShopId());
        SP.getInstance().putString(SP.KEY_SHOP_NAME, loginRep.shopInfo.getShopName());
        SP.getInstance().putInt(SP.KEY_MERCHANT_ID, loginRep.merchantInfo.getMerchantId());

        // When memberCardInfo is null these two keys are not written, so any values stored earlier
        // stay as they were.
        if (loginRep.memberCardInfo != null) {
            SP.getInstance().putString("backgroundPicUrl", loginRep.memberCardInfo.backgroundPicUrl);
            SP.getInstance().putString("logoUrl", loginRep.memberCardInfo.logoUrl);
        }

        SP.getInstance().putString(SP.SP_HEAD_IMG_USER, loginRep.userInfo.getHeadImg());
        MMKVUtils.saveUserSetting(loginRep.userSetting);
        SP.getInstance().putInt("KEY_CASH_STATUS", loginRep.agentInfo.cashStatus);
        MMKVUtils.saveHuabei(loginRep.huabei.hbFqNums);
        MMKVUtils.saveShopInfo(loginRep.shopInfo);
        MMKVUtils.saveShopMallSetting(loginRep.shopMallSetting);
        MMKVUtils.saveUserInfo(loginRep.userInfo);
        MMKVUtils.saveMerchantInfo(loginRep.merchantInfo);

        MainActivity.open(GlobalApp.getContext());

        finish();
    }

    /**
     * Shows the phone form. The fragment instance is created once and reused on later switches.
     * The tab colours and underline views are then flipped to mark the phone tab.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (mPhoneLoginFragment == null) {
            mPhoneLoginFragment = new PhoneLoginFragment();
        }
        transaction.replace(R.id.about_fragment_container, mPhoneLoginFragment);
        transaction.commit();
        Button textLoginByPhone = (Button) findViewById(R.id.textLoginByPhone);
        textLoginByPhone.setTextColor(Color.parseColor("#3D98FE"));
        Button textLoginByAccount = (Button) findViewById(R.id.textLoginByName);
        textLoginByAccount.setTextColor(Color.parseColor("#A9A8B3"));
        findViewById(R.id.blueText2).setVisibility(View.VISIBLE);
        findViewById(R.id.blueText1).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the account form, then after 500 ms wires up the image-code views. The delay is there
     * because commit is asynchronous, so the fragment's views are not in the hierarchy yet when
     * this method returns.
     */
    private void setNameLoginFragment() {
        if (mNameLoginFragment == null) {
            mNameLoginFragment = new NameLoginFragment();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.about_fragment_container, mNameLoginFragment);
        transaction.commit();

        final Button textLoginByPhone = (Button) findViewById(R.id.textLoginByPhone);
        textLoginByPhone.setTextColor(Color.parseColor("#A9A8B3"));
        Button textLoginByAccount = (Button) findViewById(R.id.textLoginByName);
        textLoginByAccount.setTextColor(Color.parseColor("#3D98FE"));
        findViewById(R.id.blueText2).setVisibility(View.INVISIBLE);
        findViewById(R.id.blueText1).setVisibility(View.VISIBLE);

        textLoginByPhone.postDelayed(() -> {
            final LinearLayout ll_image_code = (LinearLayout) findViewById(R.id.ll_image_code);
            final LinearLayout ll_image_code_line = (LinearLayout) findViewById(R.id.ll_image_code_line);
            final ImageView iv_security_code = (ImageView) findViewById(R.id.iv_security_code);
            // If the fragment views are still absent after the delay, the image-code setup is
            // skipped.
            if (ll_image_code == null) return;
            if (iv_security_code == null) return;

            ll_image_code.setVisibility(View.GONE);
            ll_image_code_line.setVisibility(View.GONE);
            // Tapping the image regenerates the code, so the user can get a new code that is
            // easier to read.
            iv_security_code.setOnClickListener(v -> refreshImageCode());

            // The image-code row stays hidden below three stored failures. For example, a count of
            // 2 returns here, while a count of 3 shows the row and generates a code.
            if (SP.getInstance().getInt(SP.KEY_LOGIN_FAIL_COUNT, 0) < 3) {
                return;
            }

            ll_image_code.setVisibility(View.VISIBLE);
            ll_image_code_line.setVisibility(View.VISIBLE);
            refreshImageCode();

        }, 500);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be set before the fragment swap, the flag must be read
        // before checkLogin uses it, and LOGIN_WAY must default to name login before any click can
        // read it. checkLogin runs last because it may finish the activity.
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loginOutFlag = getIntent().getBooleanExtra("flag", false);
        LOGIN_WAY = LOGIN_BY_NAME;
        setNameLoginFragment();

        loginModel = new LoginModel();
        mlogin((Button) findViewById(R.id.loginButton));
        loginByPhone((Button) findViewById(R.id.textLoginByPhone));
        loginByAcount((Button) findViewById(R.id.textLoginByName));
        Button pactButton = (Button) findViewById(R.id.MerchantAgreement);
        lookPrivacyAgreement((Button) findViewById(R.id.PrivacyAgreement));

        lookOverPact(pactButton);
        openShopBtn = (Button) findViewById(R.id.btn_open_shop);
        openShop(openShopBtn);

        checkLogin();

        // Quick login requires the agreement checkbox, the same as the login button.
        binding.btnCmccLogin.setOnClickListener(v -> {
            final CheckBox checkBoxPact = (CheckBox) findViewById(R.id.checkBoxPact);
            if (!checkBoxPact.isChecked()) {
                Utils.showToast("\u8bf7\u52fe\u9009\u7528\u6237\u534f\u8bae");
                return;
            }
            getQuickLoginToken(LoginActivity.this, token -> cmccLogin(token));
        });
    }

    /**
     * Logs in with a phone number and an SMS code.
     */
    public void phoneLogin(String phone, String code) {
        // With more than one shop, the list goes into DataHolder and the user is sent to
        // ChooseStoreActivity. With a null list or a single shop, the response's shopInfo becomes
        // curShop and login completes here. For example, two shops open the chooser and one shop
        // goes straight through.
        LoginPhoneParam param = new LoginPhoneParam();
        param.code = code;
        param.mobile = phone;
        RxUtils.compose(ServiceManager.getApi().getPhoneLogin(param)).subscribe(new RxObserver<LoginRep>(true) {
            @Override
            public void onSuccess(LoginRep loginRep) {
                if (loginRep.shopList != null && loginRep.shopList.size() > 1) {
                    DataHolder.getInstance().put("shopList", loginRep.shopList);
                    // terminalOem is dereferenced only on this multi-shop branch.
                    ChooseStoreActivity.open(LoginActivity.this, phone, loginRep.shopList, loginRep.terminalOem.appAppid, loginRep.password);
                    finish();
                } else {
                    DataHolder.getInstance().put("curShop", loginRep.shopInfo);
                    handleLoginData(loginRep);
                }
            }
        });
    }

    /**
     * Logs in with shop id, user name and password.
     */
    public void userLogin(String mshopid, String musername, String mpassword, boolean isCheck) {
        // Uses composeLogin and, on success, runs the soldout check before saving anything. Inside
        // the check's callback the failure counter resets to 0, and only a shop with style 2 is
        // accepted; any other style, or a missing shopInfo, shows a toast and stores nothing.
        LoginPasswordParam loginParam = new LoginPasswordParam();
        loginParam.username = musername;
        loginParam.password = mpassword;
        loginParam.shopId = mshopid;

        RxUtils.composeLogin(ServiceManager.getApi().getUserLogin(loginParam)).subscribe(new RxObserver<LoginRep>(true) {
            @Override
            public void onSuccess(LoginRep loginRep) {
                new StringBuilder().append("login-onError: ").append(loginRep);
                checkMerchantSoldout(musername, mshopid, () -> {
                    SP.getInstance().putInt(SP.KEY_LOGIN_FAIL_COUNT, 0);
                    if (loginRep.shopInfo != null && loginRep.shopInfo.getShopStyle() == 2) {
                        SP.setPassword(mpassword);
                        SP.getInstance().putBoolean(SP.KEY_REMEMBER_PASSWORD, isCheck);
                        SP.getInstance().putString(SP.KEY_USER_TYPE, String.valueOf(loginRep.userInfo.getType()));
                        UserNameAndPassword u = new UserNameAndPassword();
                        // When remember is unchecked, empty strings are stored in place of the
                        // user name, password and shop id.
                        u.setUserName(isCheck ? loginParam.username : "");
                        u.setPassWord(isCheck ? loginParam.password : "");
                        u.setShopId(isCheck ? loginParam.shopId : "");
                        final CheckBox checkBoxRemember = (CheckBox) findViewById(R.id.checkBoxRemember);
                        // Reads the checkbox again when the response arrives, rather than using
                        // the isCheck value captured at click time.
                        u.setSelect(checkBoxRemember.isChecked());
                        MMKVUtils.saveUserNameAndPassword(u);

                        handleLoginData(loginRep);
                    } else {
                        ToastUtil.showShort("\u767b\u5f55\u5931\u8d25\uff0c\u4ec5\u652f\u6301\u9910\u996e\u5546\u6237\u5e10\u53f7\u767b\u5f55\u3002");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Any error regenerates the image code so an old one is not reused. Only
                // ApiException increments the failure count, so other errors leave it unchanged.
                // For example, counts 0, 1 and 2 become 1, 2 and 3, after which the image code is
                // required.
                refreshImageCode();
                if (e instanceof ApiException) {
                    int n = SP.getInstance().getInt(SP.KEY_LOGIN_FAIL_COUNT, 0);
                    SP.getInstance().putInt(SP.KEY_LOGIN_FAIL_COUNT, n + 1);
                }
                super.onError(e);
            }

            @Override
            public void onFailure(Throwable t) {
                new StringBuilder().append("onFailure: ").append(t);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // When the failure message contains this fixed text, the soldout check runs with a
                // null callback, so its only possible effect is the soldout dialog.
                if (msg != null && msg.contains("\u6ce8\u9500")) {
                    checkMerchantSoldout(musername, mshopid, null);
                }
            }
        });
    }

    public static void loginOut(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("flag", true));
    }

    /**
     * Opens the login page in logged-out state from any context.
     */
    public static void loginOut(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
        // non-Activity context.
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra("flag", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Hides the loading indicator that getQuickLoginToken left showing, on both success and error.
     * The shop chooser receives selectShopLoginMobile from the response, because this path has no
     * typed phone number.
     */
    private void cmccLogin(String token) {
        RxUtils.composeLogin(ServiceManager.getApi().cmccLogin(new CmccLoginParam(token))).subscribe(new RxObserver<LoginRep>() {
            @Override
            public void onSuccess(LoginRep loginRep) {
                hideLoading();
                if (loginRep.shopList != null && loginRep.shopList.size() > 1) {
                    DataHolder.getInstance().put("shopList", loginRep.shopList);
                    ChooseStoreActivity.open(LoginActivity.this, loginRep.selectShopLoginMobile,
                            loginRep.shopList, loginRep.terminalOem.appAppid, loginRep.password);
                    finish();
                } else {
                    DataHolder.getInstance().put("curShop", loginRep.shopInfo);
                    handleLoginData(loginRep);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    private void getCode() {
        // The request is sent and its result discarded.
        RxUtils.composeLogin(ServiceManager.getApi().getCode("")).subscribe(new RxObserver<Object>() {
            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    /**
     * Regenerates the image verification code once the view has its size.
     */
    private void refreshImageCode() {
        final ImageView iv_security_code = (ImageView) findViewById(R.id.iv_security_code);
        if (iv_security_code == null) return;
        iv_security_code.postDelayed(() -> {
            // Generates four characters sized to the view's laid-out dimensions. The 200 ms delay
            // gives the view time to be measured, so width and height are not zero. The new code
            // replaces the old one, so input typed for the previous image will no longer match.
            mValdatorCode.createCode(iv_security_code.getWidth(), iv_security_code.getHeight(), 4);
            iv_security_code.setImageBitmap(mValdatorCode.getBitmap());
        }, 200);
    }

    /**
     * Switches to the account form and sets LOGIN_WAY to LOGIN_BY_NAME.
     */
    private void loginByAcount(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNameLoginFragment();
                LOGIN_WAY = LOGIN_BY_NAME;
            }
        });
    }

    /**
     * Sets LOGIN_WAY to LOGIN_BY_PHONE and then swaps to the phone form.
     */
    private void loginByPhone(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOGIN_WAY = LOGIN_BY_PHONE;
                setDefaultFragment();
            }
        });
    }

    /**
     * Opens the user agreement URL in the shared web activity.
     */
    private void lookOverPact(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseWebActivity.start(LoginActivity.this, Config.userAgreementUrl);
            }
        });
    }

    /**
     * Opens the privacy policy URL in the web activity, passing a fixed title.
     */
    private void lookPrivacyAgreement(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseWebActivity.start(LoginActivity.this, Config.privacyPolicyUrl, "\u9690\u79c1\u534f\u8bae");
            }
        });
    }

    /**
     * Returns early when BtnUtils.canClick is false, then requires the agreement checkbox. It then
     * validates only the form that LOGIN_WAY names; LOGIN_WAY holds a single value, so at most one
     * of the two branches runs.
     */
    private void mlogin(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BtnUtils.canClick()) {
                    return;
                }

                final CheckBox checkBoxPact = (CheckBox) findViewById(R.id.checkBoxPact);
                if (!checkBoxPact.isChecked()) {
                    Utils.showToast("\u8bf7\u52fe\u9009\u7528\u6237\u534f\u8bae");
                    return;
                }

                if (LOGIN_BY_NAME.equals(LOGIN_WAY)) {
                    String mshopid = ((EditText) findViewById(R.id.mShopId)).getText().toString();
                    String musername = ((EditText) findViewById(R.id.xloginPhoneNumber)).getText().toString();
                    EditText mpwEditText = (EditText) findViewById(R.id.mpassword);
                    EditText codeEditText = (EditText) findViewById(R.id.et_security_code);
                    String mpassword = mpwEditText.getText().toString();
                    String code = codeEditText.getText().toString();
                    final CheckBox checkBoxRemember = (CheckBox) findViewById(R.id.checkBoxRemember);
                    boolean isCheck = checkBoxRemember.isChecked();

                    // Checks run in field order: shop id, then user name, then password. The first
                    // empty field shows its toast and stops the login.
                    if (mshopid.isEmpty()) {
                        Utils.showToast("\u8bf7\u8f93\u5165\u5546\u5bb6\u7f16\u53f7");
                        return;
                    }

                    if (musername.isEmpty()) {
                        Utils.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                        return;
                    }
                    if (mpassword.isEmpty()) {
                        Utils.showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
                        return;
                    }

                    // After three failed logins the image code must be entered
                    if (SP.getInstance().getInt(SP.KEY_LOGIN_FAIL_COUNT, 0) >= 3) {
                        final LinearLayout ll_image_code = (LinearLayout) findViewById(R.id.ll_image_code);
                        final LinearLayout ll_image_code_line = (LinearLayout) findViewById(R.id.ll_image_code_line);
                        // A code is generated only when the row was hidden, so a code the user is
                        // already reading is not replaced before being compared.
                        if (ll_image_code.getVisibility() == View.GONE) {
                            refreshImageCode();
                        }
                        ll_image_code.setVisibility(View.VISIBLE);
                        ll_image_code_line.setVisibility(View.VISIBLE);

                        if (code.isEmpty()) {
                            Utils.showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                            return;
                        }
                        // The comparison ignores case. A mismatch also regenerates the image, so
                        // each wrong guess faces a new code.
                        if (!mValdatorCode.getCode().equalsIgnoreCase(code)) {
                            Utils.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef");
                            refreshImageCode();
                            return;
                        }
                    }

                    if (!mshopid.isEmpty()) {
                        userLogin(mshopid, musername, mpassword, isCheck);
                    } else {
                        userLogin(null, musername, mpassword, isCheck);
                    }
                }

                if (LOGIN_BY_PHONE.equals(LOGIN_WAY)) {
                    String phone = ((EditText) findViewById(R.id.mphone)).getText().toString();
                    // Only the length is checked: the number must be exactly 11 characters. A
                    // 10-character entry is rejected, but non-digit characters are not.
                    if (phone.isEmpty() || phone.toCharArray().length != 11) {
                        Utils.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                        return;
                    }

                    String code = ((EditText) findViewById(R.id.VerificationCode)).getText().toString();
                    if (code.isEmpty()) {
                        Utils.showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                        return;
                    }
                    phoneLogin(phone, code);
                }
            }
        });
    }

    /**
     * Starts without the "flag" extra, so checkLogin takes the update-check path rather than the
     * logout path.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Opens the shop-opening page URL in the web activity.
     */
    private void openShop(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseWebActivity.start(LoginActivity.this, Config.userShopPageUrl);
            }
        });
    }

    private void updateVersionApp() {
        // Prompts only when isUpdate is true. When getIsWgt is true the dialog always shows and is
        // treated as forced. Otherwise it shows only if more than 86,400,000 ms (24 hours) have
        // passed since the last prompt. For example, 23 hours after the last prompt nothing is
        // shown; 25 hours after, it is shown.
        RxUtils.compose(ServiceManager.getApi().updateVersionApp("1.1.25", "3")).subscribe(new RxObserver<UpdateVersionBean>() {
            @Override
            public void onSuccess(UpdateVersionBean updateVersionBean) {
                if (updateVersionBean.getIsUpdate()) {
                    long oldCheckUpdateTime = SP.getInstance().getLong(SP.KEY_LAST_UPDATE_CHECK_TIME, 0L);
                    if (updateVersionBean.getLastVersion().getIsWgt() || (System.currentTimeMillis() - oldCheckUpdateTime) > 60 * 60 * 24 * 1000) {
                        appUpdate("\u7248\u672c\u66f4\u65b0", updateVersionBean.getLastVersion().getDetail(),
                                updateVersionBean.getLastVersion().getIsWgt(),
                                updateVersionBean.getLastVersion().getAndroidUrl());
                    }
                }
            }
        });
    }

    /**
     * Refreshes the token and opens the main page.
     */
    private void voluntaryLogin() {
        // Only the success path opens the main screen and finishes; on error the activity stays
        // open.
        RxUtils.compose(ServiceManager.getApi().reFrelshToken())
                .subscribe(new RxObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MainActivity.open(GlobalApp.getContext());
                        finish();
                    }
                });
    }

    /**
     * The "yes" action sends a revoke request with the soldout's user name and its shop id as a
     * string, and on success shows a confirmation. Login does not resume afterward, so the user
     * must tap login again. The "no" action does nothing.
     */
    private void showMerchantSoldoutDialog(MerchantSoldout soldout) {
        Dialog dialog = new Dialog(this)
                .setTitle("\u8d26\u53f7\u6ce8\u9500\u5ba1\u6838\u4e2d")
                .setMsg("\u8be5\u5e10\u53f7\u6b63\u5904\u4e8e\u6ce8\u9500\u6d41\u7a0b\u5ba1\u6279\u4e2d\uff0c\u8bf7\u60a8\u786e\u8ba4\u662f\u5426\u8981\u64a4\u9500\u5e10\u53f7\u7533\u8bf7\uff1f\u70b9\u51fb\u201c\u662f\u201d\u5c06\u767b\u5f55\u5e10\u53f7\u5e76\u64a4\u9500\u60a8\u7684\u6ce8\u9500\u7533\u8bf7\u3002")
                .onConfirm("\u662f", v1 -> {
                    final MerchantSoldoutParam param = new MerchantSoldoutParam(soldout.getUsername(), "" + soldout.getShopId());
                    RxUtils.compose(ServiceManager.getApi().revokeSoldout(param))
                            .subscribe(new RxObserver<Object>(true) {
                                @Override
                                public void onSuccess(Object o) {
                                    showRevokeSoldoutDialog();
                                }
                            });
                })
                .onCancel("\u5426", v -> {
                });
        dialog.toXPopup().show();
    }

    private void showRevokeSoldoutDialog() {
        // A purely informational dialog whose confirm button has no action.
        Dialog dialog = new Dialog(this)
                .setTitle("\u64a4\u9500\u6210\u529f")
                .setMsg("\u6ce8\u9500\u7533\u8bf7\u5df2\u64a4\u56de\uff0c\u60a8\u7684\u8d26\u53f7\u53ef\u4ee5\u6b63\u5e38\u4f7f\u7528\u4e86")
                .onConfirm(menuView -> {
                });
        dialog.toXPopup().show();
    }

    /**
     * With a null shopId the callback runs at once, so that case needs a non-null callback.
     * composeRaw passes the whole ApiResult through, so status and message can be read here. With
     * status 1 and data flagged as soldout, the dialog appears and the callback never runs, which
     * blocks the login. With status 1 and null data, the message is shown as a toast and login
     * continues. Any other status also continues.
     */
    public void checkMerchantSoldout(String username, String shopId, Runnable callback) {
        if (shopId == null) {
            callback.run();
            return;
        }

        final MerchantSoldoutParam param = new MerchantSoldoutParam(username, shopId);
        RxUtils.composeRaw(ServiceManager.getApi().checkMerchantSoldout(param))
                .subscribe(new RxObserver<ApiResult<MerchantSoldout>>(true) {
                    @Override
                    public void onSuccess(ApiResult<MerchantSoldout> soldoutApiResult) {
                        if (soldoutApiResult.getStatus() == 1) {
                            MerchantSoldout soldout = soldoutApiResult.getData();
                            if (soldout == null) {
                                ToastUtil.showShort(soldoutApiResult.getMessage());
                                if (callback != null) {
                                    callback.run();
                                }
                            } else {
                                if (soldout.getIsSoldout()) {
                                    showMerchantSoldoutDialog(soldout);
                                } else {
                                    if (callback != null) {
                                        callback.run();
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    }
                });
    }

    private void startTimer() {
        // Opens the main screen after two seconds. bindToLifecycle ties the timer to this
        // activity's lifecycle, so it stops emitting once that lifecycle ends.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new RxObserver<Long>(true) {
                    @Override
                    public void onSuccess(Long aLong) {
                        MainActivity.open(LoginActivity.this);
                        finish();
                    }
                });
    }
}
