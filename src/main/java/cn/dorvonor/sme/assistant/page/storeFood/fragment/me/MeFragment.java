/*
 * Builds the "me" screen. It inflates a view binding, fills the title, user name and icon from
 * stored preferences, and wires row click handlers that open activities or web pages and record a
 * two-level tracking event. Two requests start when the view is created. The payment status
 * request decides whether the union-pay row is shown and stores the state that the row's click
 * handler reads. The manager request saves the agent user info to MMKV. The version row checks for
 * an update and, when one exists, shows a dialog that drives an AppUpdater download with progress
 * shown both in the dialog and in a popup. Logout asks for confirmation, calls the API, clears
 * preferences and returns to login.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.bean.Manager;
import cn.dorvonor.sme.assistant.bean.MePaymentStatusBean;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.FragmentMeBinding;
import cn.dorvonor.sme.assistant.dialog.AppDownloadDialog;
import cn.dorvonor.sme.assistant.dialog.Dialog;
import cn.dorvonor.sme.assistant.net.DataBuriedPointKt;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.page.storeFood.bean.UpdateVersionBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.device.DeviceManagerActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.CancellationAccountActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity.CommonSettingsActivity;
import cn.dorvonor.sme.assistant.utils.GlideUtils;
import cn.dorvonor.sme.assistant.utils.GlobalApp;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;

public class MeFragment extends Fragment {

    private FragmentMeBinding binding;
    /**
     * The boxed Integer stays null until the payment status request succeeds with a non-null
     * state. The union-pay click handler ignores taps while it is null.
     */
    private Integer unionPayStatus;


    public static Fragment getInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because the asynchronous payment status callback writes to these views
        // after onCreateView has returned.
        binding = FragmentMeBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Each handler below opens its destination first, then records a tracking event whose
        // first level is always "我的".
        binding.joinMe.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CommonSettingsActivity.class);
            startActivity(intent);
            DataBuriedPointKt.trackTwoLevels("我的", "常用设置");
        });
        binding.btnLoginOut.setOnClickListener(v -> loginOut());
        binding.llDeviceManager.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), DeviceManagerActivity.class));
            DataBuriedPointKt.trackTwoLevels("我的", "设备管理");
        });
        binding.llMsgSetting.setOnClickListener(v -> {
            BaseWebActivity.start(getActivity(), Config.buildMessageSettingUrl());
            DataBuriedPointKt.trackTwoLevels("我的", "店长授权推送消息");
        });
        binding.llMeAbout.setOnClickListener(v -> {
            BaseWebActivity.start(getActivity(), Config.aboutUsUrl);
            DataBuriedPointKt.trackTwoLevels("我的", "关于我们");
        });
        binding.llMeAfterSales.setOnClickListener(v -> {
            BaseWebActivity.start(getActivity(), Config.afterSalesUrl);
            DataBuriedPointKt.trackTwoLevels("我的", "签约售后人员");
        });
        binding.llMeService.setOnClickListener(v -> {//服务中心
            BaseWebActivity.start(getActivity(), "https://service-center.example/");
            DataBuriedPointKt.trackTwoLevels("我的", "服务中心");
        });

        binding.accountSecurityBtn.setOnClickListener(v -> {
            startActivity(new Intent(GlobalApp.getContext(), CancellationAccountActivity.class));
            DataBuriedPointKt.trackTwoLevels("我的", "账号与安全");
        });

        binding.llUnionPay.setOnClickListener(v -> {
            // A tap that arrives before the payment status is known does nothing, because no URL
            // can be built without a state.
            if (unionPayStatus == null) {
                return;
            }
            String url;
            // State 8 opens homeTokenUrl, and every other state, including 9, opens
            // enterpriseDetailUrl. Both append the token and the state; for example, state 2 gives
            // enterpriseDetailUrl + token + "&state=2".
            if (unionPayStatus == 8) {
                url = Config.homeTokenUrl + SP.getToken() + "&state=" + unionPayStatus;
            } else {
                url = Config.enterpriseDetailUrl + SP.getToken() + "&state=" + unionPayStatus;
            }
            BaseWebActivity.start(getActivity(), url);
        });
        binding.llVersion.setOnClickListener(v -> {
            updateVersionApp();//版本更新
        });
        // The shown version is a literal, and the same literal is sent in updateVersionApp. Change
        // both together, or the update check will compare against a different version than the one
        // displayed.
        binding.tvVersionCode.setText("1.1.25");
        // The icon is loaded only when a non-empty URL is stored; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(SP.getInstance().get(SP.KEY_USER_ICON))) {
            GlideUtils.loadRoundedCornersImage(this.getContext(),
                    SP.getInstance().get(SP.KEY_USER_ICON),
                    binding.ivUserIcon,
                    5,
                    true,
                    true,
                    true,
                    true);
        }
        // Both calls start network requests; init also sets the title and user name synchronously
        // from preferences.
        initData();
        init(view);
        return view;
    }

    // 升级版本
    private void appUpdate(String title, String content, boolean updateForce, String url) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_version, null);
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText(title);
        TextView contentText = view.findViewById(R.id.content);
        // Commas in the server text become line breaks: "a,b" is shown as "a" and "b" on two
        // lines.
        contentText.setText(content.replace(",", "\n"));
        TextView cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(view1 -> AppDialog.INSTANCE.dismissDialog());
        TextView updateBtn = view.findViewById(R.id.updateBtn);
        LinearLayout btnLayout = view.findViewById(R.id.btnLayout);
        ConstraintLayout updateProgressLayout = view.findViewById(R.id.updateProgressLayout);
        ProgressBar updatePb = view.findViewById(R.id.updatePb);
        TextView updateDownPercentTv = view.findViewById(R.id.updateDownPercentTv);
        // For a forced update the cancel button is hidden, so the dialog has no dismiss button.
        if (updateForce) {
            cancelBtn.setVisibility(View.GONE);
        }

        AppUpdater appUpdater = new AppUpdater.Builder().setUrl(url)
                .setFilename("cmcc.apk")
                .setVibrate(true)
                .setReDownload(false)
                .build(getContext());

        // The callback owns a second, popup download dialog that back presses and outside touches
        // cannot close; its own cancel action stops appUpdater. Progress is mirrored into both
        // that popup and the inline progress views.
        appUpdater.setUpdateCallback(new AppUpdateCallback() {
            public AppDownloadDialog downloadDialog = new AppDownloadDialog(requireContext())
                    .setOnCancelDown(view -> appUpdater.stop());
            public BasePopupView mXPopup = new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(downloadDialog);

            // On a failed download the buttons come back and the popup closes, so the user can
            // press update again.
            @Override
            public void onError(Exception e) {
                ToastUtil.show("下载失败，请重试");
                btnLayout.setVisibility(View.VISIBLE);
                updateProgressLayout.setVisibility(View.GONE);
                mXPopup.dismiss();
            }

            @Override
            public void onFinish(File file) {
                btnLayout.setVisibility(View.VISIBLE);
                updateProgressLayout.setVisibility(View.GONE);
                mXPopup.dismiss();
            }

            @Override
            public void onProgress(long progress, long total, boolean isChange) {
                // The size guard avoids dividing by zero when the total is unknown. Otherwise
                // 2,500,000 of 10,000,000 bytes gives (2,500,000 × 100) / 10,000,000 = 25%,
                // computed in long before the cast.
                if (total <= 0) {
                    return;
                }
                int progressPercent = (int) ((progress * 100) / total);
                updatePb.setProgress(progressPercent);
                updateDownPercentTv.setText(progressPercent + "%");
                downloadDialog.setProgress(progressPercent);
            }

            @Override
            public void onStart(String url) {//开始下载
                // When the download starts, the buttons are swapped for the progress views and the
                // popup is shown.
                btnLayout.setVisibility(View.GONE);
                updateProgressLayout.setVisibility(View.VISIBLE);
                mXPopup.show();
            }
        });


        // The progress views are reset to 0 before each start. A forced update keeps the dialog
        // open with progress visible, while a non-forced one restores the buttons and closes the
        // dialog right after the download starts, leaving only the popup.
        updateBtn.setOnClickListener(view1 -> {
            updatePb.setProgress(0);
            updateDownPercentTv.setText("0%");
            if (updateForce) {
                btnLayout.setVisibility(View.GONE);
                updateProgressLayout.setVisibility(View.VISIBLE);
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                updateProgressLayout.setVisibility(View.GONE);
            }
            appUpdater.setHttpManager(OkHttpManager.getInstance()).start();
            if (!updateForce) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getContext(), view, false);
    }

    private void init(View view) {
        // The request body is the fixed object {"data":"data"}. A failure is ignored without any
        // message.
        JSONObject js = new JSONObject();
        js.put("data", "data");
        RxUtils.applyStringResult(ServiceManager.getApi().getManager(js)).subscribe(new RxObserver<String>() {
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onSuccess(String bean) {
                // If agentUserInfo is missing, getObject returns null and toJSONString throws;
                // that error, like any parse error, is caught and only printed, so nothing is
                // saved.
                try {
                    JSONObject json = JSON.parseObject(bean);
                    JSONObject jsonObject = json.getObject("agentUserInfo", JSONObject.class);
                    String string = jsonObject.toJSONString();
                    Manager manager = JSON.parseObject(string, Manager.class);
                    MMKVUtils.saveManager(manager);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Title and user name come from preferences with an empty-string default and are set
        // without waiting for the request above.
        String string = SP.getInstance().getString(SP.KEY_TITLE, "");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(string);
        binding.etUserName.setText(SP.getInstance().getString(SP.KEY_USER_NAME, ""));
    }

    private void initData() {
        RxUtils.applyDataResult(ServiceManager.getApi().getPaymentStatus())
                .subscribe(new RxObserver<MePaymentStatusBean>() {
                    @Override
                    public void onSuccess(MePaymentStatusBean bean) {
                        // A null state returns early and leaves unionPayStatus null, which keeps
                        // the union-pay click inert.
                        if (bean.getState() == null) {
                            return;
                        }
                        // The state is stored even when the row ends up hidden.
                        unionPayStatus = bean.getState();
                        // States 1, 2 and 5 label the row "结算账户", and states 8 and 9 label it
                        // "支付升级". Any other state hides the row. The badge follows hasPayListTips
                        // in both visible cases.
                        if (bean.getState() == 1 || bean.getState() == 2 || bean.getState() == 5) {
                            binding.llUnionPay.setVisibility(View.VISIBLE);
                            binding.tvUnionpay.setText("结算账户");
                            binding.ivBadge.setVisibility(bean.getHasPayListTips() ? View.VISIBLE : View.GONE);
                        } else if (bean.getState() == 8 || bean.getState() == 9) {
                            binding.llUnionPay.setVisibility(View.VISIBLE);
                            binding.tvUnionpay.setText("支付升级");
                            binding.ivBadge.setVisibility(bean.getHasPayListTips() ? View.VISIBLE : View.GONE);
                        } else {
                            binding.llUnionPay.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /***
     * 退出登录
     */
    private void loginOut() {
        // Nothing happens until the user confirms; cancel only closes the confirmation dialog.
        Dialog.create().setMsg("确定退出？").onConfirm("确定", v -> {
            RxUtils.applyApiResult(ServiceManager.getApi().logout()).subscribe(new HttpObserver<ApiResult<JSONObject>>() {
                @Override
                public void onSuccess(ApiResult<JSONObject> bean) {
                    // Local preferences are cleared only in onSuccess, before
                    // LoginActivity.loginOut runs on the top activity. No failure branch is shown
                    // here.
                    SP.getInstance().clear();
                    LoginActivity.loginOut(BaseApplication.getInstance().getTopActivity());
                }
            });
        }).onCancel(v -> {
        }).toXPopup().show();
    }


    private void updateVersionApp() {
        // Sends the same hard-coded version as the label, together with "3". When an update
        // exists, the dialog gets the detail text, uses isWgt as the forced-update flag and takes
        // androidUrl as the download URL; otherwise a toast reports the version is current.
        RxUtils.applyDataResult(ServiceManager.getApi().updateVersionApp("1.1.25", "3"))
                .subscribe(new RxObserver<UpdateVersionBean>() {
                    @Override
                    public void onSuccess(UpdateVersionBean bean) {
                        if (bean.getIsUpdate()) {
                            appUpdate("版本更新", bean.getLastVersion().getDetail(), bean.getLastVersion().getIsWgt(), bean.getLastVersion().getAndroidUrl());
                        } else {
                            ToastUtil.show("当前版本已是最新版本");
                        }
                    }
                });
    }
}
