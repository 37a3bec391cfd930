/*
 * Lets a user who has passed the credential step pick one of their shops and finish login for it.
 * open packs the mobile, app id, password and shop list into the intent, and onCreate reads them
 * back and fills the list. Tapping a shop either offers to revoke a pending account cancellation
 * or sends a shop login. A successful login for a shop of style 2 stores tokens, user, shop and
 * merchant data in SP and MMKV, then opens the main screen and finishes. Back and the
 * back-to-login button both log out.
 */
package cn.dorvonor.sme.assistant.page.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.adapter.ChooseStroeAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.bean.ShopInfo;
import cn.dorvonor.sme.assistant.bean.param.SelectShopLoginParam;
import cn.dorvonor.sme.assistant.data.AuthInfo;
import cn.dorvonor.sme.assistant.databinding.ActivityChooseStroeBinding;
import cn.dorvonor.sme.assistant.dialog.Dialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep;
import cn.dorvonor.sme.assistant.page.login.reqDto.MerchantSoldoutMobileParam;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.DataHolder;
import cn.dorvonor.sme.assistant.utils.GlobalApp;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ChooseStoreActivity extends BaseActivity {

    private ActivityChooseStroeBinding binding;
    private ChooseStroeAdapter chooseStroeAdapter;
    private List<LoginRep.ShopList> shopListList;
    private String mobile;
    private String password;
    private String appid;

    public static void open(Context context, String mobile, List<LoginRep.ShopList> data, String appid, String loginedPassword) {
        Intent intent = new Intent(context, ChooseStoreActivity.class);
        // The list is cast to Serializable, so the caller's list must be serializable or this
        // throws ClassCastException; onCreate reads the same four keys.
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("mobile", mobile);
        intent.putExtra("appid", appid);
        intent.putExtra("password", loginedPassword);
        context.startActivity(intent);
    }

    private void setAuthInfo(LoginRep rep) {
        AuthInfo.setAccessToken(rep.accessToken);
        AuthInfo.setAccessTokenExpiresIn(String.valueOf(rep.accessTokenExpiresIn));
        AuthInfo.setRefreshToken(rep.refreshToken);
        AuthInfo.setRefreshTokenExpiresIn(String.valueOf(rep.refreshTokenExpiresIn));
        // Refresh time is the current epoch milliseconds, taken when the response is handled.
        AuthInfo.setRefreshTime(new Date().getTime());
    }

    private void showMerchantSoldoutDialog(LoginRep.ShopList item) {
        new Dialog(this)
                .setTitle("账号注销审核中")
                .setMsg("该帐号正处于注销流程审批中，请您确认是否要撤销帐号申请？点击“是”将登录帐号并撤销您的注销申请。")
                .onConfirm("是", view -> {
                    // The shop id is sent as a string, and the credentials are the ones passed
                    // into open.
                    MerchantSoldoutMobileParam param = new MerchantSoldoutMobileParam(mobile, password, item.id + "", appid);
                    RxUtils.applySchedulers(ServiceManager.getApi().revokeSoldoutByMobile(param))
                            .subscribe(new RxObserver<Object>(true) {
                                @Override
                                public void onSuccess(Object o) {
                                    // Only a confirmation dialog follows; no login happens on this
                                    // path.
                                    showRevokeSoldoutDialog();
                                }
                            });
                })
                .onCancel("否", view -> {

                })
                .toXPopup()
                .show();
    }

    private void showRevokeSoldoutDialog() {
        new Dialog(this)
                .setTitle("撤销成功")
                .setMsg("注销申请已撤回，您的账号可以正常使用了")
                .onConfirm(view -> {
                })
                .toXPopup()
                .show();
    }

    public void ChooseStroeLogin(LoginRep.ShopList item) {

        SelectShopLoginParam param = new SelectShopLoginParam();
        param.setMobile(mobile);
        param.setShopId(item.id);
        param.setAppAPPid(appid);
        param.setPassword(password);

        RxUtils.applySchedulers(ServiceManager.getApi().selectShopLogin(param)).subscribe(new RxObserver<LoginRep>(true) {

            @Override
            public void onSuccess(LoginRep rsp) {

                ShopInfo shopInfo = rsp.shopInfo;
                // Any other shop style, or a missing shopInfo, stops here with a toast, and
                // nothing is saved.
                if (shopInfo != null && shopInfo.getShopStyle() == 2) {
                    DataHolder.getInstance().put("curShop", rsp.shopInfo);

                    // The login parameters, password included, are saved only for an accepted
                    // shop, before the response data is stored.
                    SP.setLoginParam(param);
                    handleLoginData(rsp);
                } else {
                    ToastUtil.showShort("登录失败，仅支持餐饮商户帐号登录。");
                }
            }
        });
    }


    public void initRecycle() {
        chooseStroeAdapter = new ChooseStroeAdapter();

        binding.recycler.setAdapter(chooseStroeAdapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        chooseStroeAdapter.setList(shopListList);

        chooseStroeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter's data is cast item by item, so it must hold only ShopList entries.
            LoginRep.ShopList item = (LoginRep.ShopList) adapter.getData().get(position);
            // && binds tighter than ||. The revoke dialog therefore shows when status is non-null
            // and not 1, or when statusText contains the pending-cancellation text whatever the
            // status. statusText must be non-null whenever the first part is false.
            if (item.status != null && 1 != item.status || item.statusText.contains("注销申请中")) {
                showMerchantSoldoutDialog(item);
            } else {
                ChooseStroeLogin(item);
            }
        });
    }

    /**
     * Apart from memberCardInfo, every nested object read here (userInfo, shopInfo, merchantInfo,
     * agentInfo, huabei) must be present in the response.
     */
    private void handleLoginData(LoginRep rsp) {
        setAuthInfo(rsp);

        SP.setUsername(rsp.userInfo.getUsername());

        SP.setUserId(rsp.userInfo.getUserId());

        SP.setAccessToken(rsp.accessToken);

        SP.getInstance().putString(SP.KEY_REAL_NAME, rsp.userInfo.getRealname());

        SP.setCellphone(rsp.userInfo.getCellphone());

        SP.getInstance().putString(SP.KEY_HEAD_IMG, rsp.userInfo.getHeadImg());

        SP.setRefreshToken(rsp.refreshToken);

        SP.setShopId(rsp.shopInfo.getShopId());

        SP.getInstance().putString(SP.KEY_SHOP_NAME, rsp.shopInfo.getShopName());

        SP.getInstance().putValue(SP.KEY_MERCHANT_ID, rsp.merchantInfo.getMerchantId());

        if (rsp.memberCardInfo != null) {
            SP.getInstance().putString("backgroundPicUrl", rsp.memberCardInfo.backgroundPicUrl);
            SP.getInstance().putString("logoUrl", rsp.memberCardInfo.logoUrl);
        }
        // The head image is stored a second time under a separate key.
        SP.getInstance().putString(SP.KEY_HEAD_IMG_URL, rsp.userInfo.getHeadImg());
        MMKVUtils.saveUserSetting(rsp.userSetting);


        SP.getInstance().putValue("KEY_CASH_STATUS", rsp.agentInfo.cashStatus);

        MMKVUtils.saveHuabei(rsp.huabei.hbFqNums);

        MMKVUtils.saveShopInfo(rsp.shopInfo);

        MMKVUtils.saveShopMallSetting(rsp.shopMallSetting);

        MMKVUtils.saveUserInfo(rsp.userInfo);

        MMKVUtils.saveMerchantInfo(rsp.merchantInfo);

        // Started from the application context; finish then removes this screen, so back cannot
        // return to it.
        MainActivity.open(GlobalApp.getContext());

        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling finishes this activity, so logout is applied to whatever the
        // application reports as its top activity.
        LoginActivity.loginOut(BaseApplication.getInstance().getTopActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseStroeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("选择门店");

        // Extras are read before initRecycle because the adapter is filled from shopListList.
        shopListList = (List<LoginRep.ShopList>) getIntent().getSerializableExtra("data");
        mobile = getIntent().getStringExtra("mobile");
        appid = getIntent().getStringExtra("appid");
        password = getIntent().getStringExtra("password");
        initRecycle();

        binding.btnBackLogin.setOnClickListener(view -> LoginActivity.loginOut(BaseApplication.getInstance().getTopActivity()));
    }
}
