/*
 * Shows a bottom-anchored consent dialog with three checkboxes: experience plan, auto update and
 * emergency update. Their states are stored encrypted in shared preferences and mirrored into
 * LoginManager2 flags. showAgreementDialog is the entry point. It stores the activity and
 * callback, seeds the boxes and flags from saved values, and wires links that open
 * AgreementActivity pages. Agreeing with a changed selection refreshes the token, after which
 * applyAgreement saves the switches and posts them to the server; declining goes through
 * showUnbindDialog, whose confirm refreshes the token and then runs applyAgreement(false) to
 * report result 1 and clear data. The static currentActivity and isAgreed are shared by these
 * callbacks and are reset when the dialog is dismissed.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.speakersdk.R;
import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.http.HttpClientManager;
import com.huawei.speakersdk.netconfig.NetConfigClient;
import com.huawei.speakersdk.netconfig.common.utils.PhoneUtils;
import com.huawei.speakersdk.netconfig.common.utils.SecureStorage;
import com.huawei.speakersdk.netconfig.common.utils.SecurityUtils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 加载用户协议的主页面
 */
public class AgreementDialog {
    private static final String TAG = "AgreementDialog";
    /**
     * Preference keys for the three switches. Each key is also passed as the first argument of
     * SecureStorage.encrypt and decrypt together with its YES or NO value.
     */
    private static final String IS_AGREE = "is_agree";
    private static final String IS_AUTO_UPDATE = "is_auto_update";
    private static final String IS_EMERGENCY_UPDATE = "is_emergency_update";
    /**
     * Only the unbind confirm button sets this to true, so that the agreement dialog's dismiss
     * listener skips its result 0 branch. The listener resets it to false on every dismissal, so
     * it holds only for one showing.
     */
    private static boolean isAgreed = false;
    /**
     * The dialog, its link spans, the plan listener and the unbind dialog are all built on this
     * activity. showAgreementDialog sets it, and closing the dialog sets it back to null, so the
     * click handlers assume the dialog is still showing.
     */
    private static Activity currentActivity;
    // 用户协议
    private static ClickableSpan protocolSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            SdkLogger.debug(TAG, "protocolClickSpan");
            // Opens AgreementActivity with html_key protocol, starting it from the shared activity
            // rather than from the widget's context.
            Intent intent = new Intent(getActivity(),
                    AgreementActivity.class);
            intent.putExtra("html_key", "protocol");
            getActivity().startActivity(intent);
        }

        // Left empty so ClickableSpan's default link colour and underline are not applied. The
        // dialog adds its own ForegroundColorSpan and UnderlineSpan over the same range.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
    // 隐私协议
    private static ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            SdkLogger.debug(TAG, "secretClickSpan");
            // Same as the protocol link, but it passes html_key privacy.
            Intent intent = new Intent(getActivity(),
                    AgreementActivity.class);
            intent.putExtra("html_key", "privacy");
            getActivity().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
        }
    };

    /**
     * Returns its argument so the call can be used inline. Passing null is how the dialog flows
     * release the activity.
     */
    public static Activity setActivity(Activity activity) {
        currentActivity = activity;
        return activity;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * Reports the experience plan switch. The token goes in a Bearer header and PhoneUtils' device
     * id goes in a phoneId header, and a null or empty token returns at once. The inner object is
     * serialised to a string first, so the body carries switch as a quoted JSON string, not as a
     * nested object.
     */
    public static void postUserBehavior(String accessToken, boolean state) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        String result;
        try {
            Headers.Builder header = new Headers.Builder().add("Authorization",
                    "Bearer " + accessToken)
                    .add("phoneId", PhoneUtils.getPhoneId());
            JSONObject switchInfo = new JSONObject();
            switchInfo.put("userbehavior", state);
            JSONObject dataInfo = new JSONObject();
            dataInfo.put("switch", switchInfo.toString());
            Request request = new Request.Builder().url("https://speaker-api.example:8443/v2/hivoice/app/userInfos")
                    .method("POST", RequestBody.create(MediaType.parse("application/json"),
                            dataInfo.toString()))
                    .headers(header.build())
                    .build();
            // The text check only decides whether success is logged. Any exception, whether from
            // the JSON calls or the request, is caught and logged without detail, so callers never
            // see a failure.
            result = HttpClientManager.getInstance().execute2("skill", request);
            if (result.contains("200")) {
                SdkLogger.debug(TAG, "postSwitchInfo success");
            }
        } catch (Exception ex) {
            SdkLogger.debug(TAG, "postSwitchInfo error: ");
        }
    }

    /**
     * Records consent. The agreement state and a fixed version 1.1 travel as headers, and the body
     * is a fixed literal rather than built JSON. A null or empty token returns without sending
     * anything.
     */
    public static void postAgreeRecord(String accessToken, boolean state) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        String result;
        try {
            Headers.Builder header = new Headers.Builder().add("agreeService", String.valueOf(state))
                    .add("version", "1.1")
                    .add("Authorization", "Bearer " + accessToken)
                    .add("phoneId", PhoneUtils.getPhoneId());
            Request request = new Request.Builder().url("https://speaker-api.example:8443/v2/hivoice/app/user/agree-record")
                    .method("POST", RequestBody.create(MediaType.parse("application/json"),
                            "{\"\"}"))
                    .headers(header.build())
                    .build();
            result = HttpClientManager.getInstance().execute2("skill", request);
            if (result.contains("200")) {
                SdkLogger.debug(TAG, "save agree success");
            }
        } catch (Exception ex) {
            SdkLogger.debug(TAG, "postAgreeInfo error: ");
        }
    }

    /**
     * Public entry used by the token-refresh callbacks. The agree button passes true and the
     * unbind confirm passes false, and both go straight to applyAgreement.
     */
    public static void handleAgreement(Activity activity, boolean state) {
        applyAgreement(activity, state);
    }

    /**
     * 上报紧急升级开关状态
     *
     * @param phoneId 用户访问令牌
     */
    public static void postEmergencyUpdate(String phoneId, boolean state) {
        // The phoneId argument is sent as the Bearer token; applyAgreement passes LoginManager2's
        // user id here. The switch is sent under forceUpgrade as the string 1 or 0, so false gives
        // {"forceUpgrade":"0"}. An empty value returns without a request.
        if (TextUtils.isEmpty(phoneId)) {
            return;
        }
        String result;
        try {
            Headers.Builder header = new Headers.Builder().add("Authorization",
                    "Bearer " + phoneId)
                    .add("phoneId", PhoneUtils.getPhoneId());
            String switchState;
            if (state) {
                switchState = "1";
            } else {
                switchState = "0";
            }
            JSONObject dataInfo = new JSONObject();
            dataInfo.put("forceUpgrade", switchState);
            Request request = new Request.Builder().url("https://speaker-api.example:8443/v2/hivoice/app/userInfos")
                    .method("POST", RequestBody.create(MediaType.parse("application/json"),
                            dataInfo.toString()))
                    .headers(header.build())
                    .build();
            result = HttpClientManager.getInstance().execute2("skill", request);
            if (result.contains("200")) {
                SdkLogger.debug(TAG, "postEmergencyUpdateInfo success");
            }
        } catch (Exception ex) {
            SdkLogger.debug(TAG, "postEmergencyUpdateInfo error: ");
        }
    }

    public static boolean isAgreed() {
        return isAgreed;
    }

    public static boolean setAgreed(boolean agreed) {
        isAgreed = agreed;
        return agreed;
    }

    /**
     * 弹窗，有不同意、同意并关闭按钮
     *
     * @param activity 触发者activity
     * @param appId    未使用
     * @param callback 协议同意回调
     */
    public static void showAgreementDialog(final Context activity, final String appId,
            final AgreementCallback callback) {
        // The dialog needs an Activity. For a null or non-Activity context the method logs and
        // returns without ever invoking callback.
        SdkLogger.debug(TAG, "显示用户协议弹框");
        // 判断activity非空
        if (activity == null || !(activity instanceof Activity)) {
            SdkLogger.error(TAG, "activity == null or context is not a activity");
            return;
        }

        // Stored statically so the spans, the plan listener and the unbind dialog can reach it.
        // The callback goes into LoginManager2 so that applyAgreement can report result 1 to it
        // later.
        currentActivity = (Activity) activity;
        LoginManager2.getInstance().setAgreementCallback(callback);
        // The hw_alert_dialog layout must contain every id looked up below. Otherwise findViewById
        // returns null and the later setText and listener calls throw.
        View view = View.inflate(currentActivity, R.layout.hw_alert_dialog, null);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(currentActivity);
        localBuilder.setView(view);
        // 定义对话框及监听事件
        TextView tvTitle = (TextView) view.findViewById(R.id.alertTitle);
        TextView msgContent = (TextView) view.findViewById(R.id.message_text);
        TextView tvLink = (TextView) view.findViewById(R.id.message_text_link);
        // 服务说明
        TextView plan = (TextView) view.findViewById(R.id.tv_plan);
        TextView cancel = (TextView) view.findViewById(R.id.button_cancle);
        TextView positive = (TextView) view.findViewById(R.id.button_ok);
        final CheckBox cbAgree = (CheckBox) view.findViewById(R.id.cb_agree);
        final CheckBox cbAutoUpdate = (CheckBox) view.findViewById(R.id.cb_auto_update);
        final CheckBox cbEmergencyUpdate = (CheckBox) view.findViewById(R.id.cb_emergency_update);

        // 加载标题和用户协议内容
        tvTitle.setText(R.string.huawei_ai_notice);
        msgContent.setText(R.string.huawei_ai_notice_message);
        tvLink.setText(R.string.huawei_ai_notice_4);
        // Each saved switch is read from shared preferences in encrypted form. When nothing is
        // stored, the default is the encrypted form of YES, so on first display all three boxes
        // start checked, given that decrypt reverses encrypt.
        final String isAgreeSaved = SecureStorage.decrypt(IS_AGREE, SharedPreferencesUtil.getPreference(
                currentActivity,
                IS_AGREE,
                SecureStorage.encrypt(IS_AGREE, "YES",
                        currentActivity)),
                activity);
        final String isAutoSaved = SecureStorage.decrypt(IS_AUTO_UPDATE, SharedPreferencesUtil.getPreference(
                currentActivity,
                IS_AUTO_UPDATE,
                SecureStorage.encrypt(IS_AUTO_UPDATE, "YES", currentActivity)),
                activity);
        final String isEmergencySaved = SecureStorage.decrypt(IS_EMERGENCY_UPDATE, SharedPreferencesUtil.getPreference(
                currentActivity,
                IS_EMERGENCY_UPDATE,
                SecureStorage.encrypt(IS_EMERGENCY_UPDATE, "YES", currentActivity)),
                activity);
        // 根据以往勾选，赋值开关
        cbAgree.setChecked("YES".equals(isAgreeSaved));
        cbAutoUpdate.setChecked("YES".equals(isAutoSaved));
        cbEmergencyUpdate.setChecked("YES".equals(isEmergencySaved));
        // 设置自动升级开关，紧急升级开关状态
        if ("YES".equals(isAutoSaved)) {
            // Seeds LoginManager2 from the saved values before any click. Auto update maps to
            // setTokenValid, emergency update to setLoggedIn and the experience plan to
            // setEnabled. Any decrypted value other than YES counts as off.
            LoginManager2.getInstance().setTokenValid(true);
        } else {
            LoginManager2.getInstance().setTokenValid(false);
        }
        if ("YES".equals(isEmergencySaved)) {
            LoginManager2.getInstance().setLoggedIn(true);
        } else {
            LoginManager2.getInstance().setLoggedIn(false);
        }
        // 设置用户体验计划状态
        if ("YES".equals(isAgreeSaved)) {
            LoginManager2.getInstance().setEnabled(true);
        } else {
            LoginManager2.getInstance().setEnabled(false);
        }

        // 用户体验计划
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Keeps setEnabled in step with the box as soon as it is toggled, even before
                // agree is pressed. The flag is saved only when applyAgreement runs.
                if (isChecked) {
                    // 点击设置开关状态为true,否则为false
                    LoginManager2.getInstance().setEnabled(true);
                } else {
                    LoginManager2.getInstance().setEnabled(false);
                }
            }
        });

        // 自动升级
        cbAutoUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Mirrors the auto update box into setTokenValid immediately, in the same pattern
                // as the experience plan box.
                if (isChecked) {
                    // 点击设置开关状态为true,否则为false
                    LoginManager2.getInstance().setTokenValid(true);
                } else {
                    LoginManager2.getInstance().setTokenValid(false);
                }
            }
        });

        // 紧急升级
        cbEmergencyUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // Mirrors the emergency update box into setLoggedIn immediately.
                if (isChecked) {
                    // 点击设置开关状态为true,否则为false
                    LoginManager2.getInstance().setLoggedIn(true);
                } else {
                    LoginManager2.getInstance().setLoggedIn(false);
                }
            }
        });
        // The cast relies on the string resource being unstyled, so that getText returns a String.
        // The bold range runs from the first phrase up to, but not including, the second phrase.
        // Both phrases must occur in that order, or setSpan throws for a -1 or reversed range.
        String text = (String) msgContent.getText();
        SpannableString sp = new SpannableString(text);
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        int protocolStart = text.indexOf("本应用使用过程中");
        int protocolEnd = text.indexOf("并需要收集");
        sp.setSpan(bss, protocolStart, protocolEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 加粗效果
        msgContent.setText(sp);
        // Each link runs from its title up to the first 、 or 。 anywhere in the text. A colour, an
        // underline and the clickable span are all set over that same range, so each title must
        // come before the first such mark.
        text = (String) tvLink.getText();
        sp = new SpannableString(text);
        // 下方添加用户协议显示,设置文本内容为 蓝色和带下划线样式
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")),
                text.indexOf("AI音箱用户协议"), text.indexOf("、"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new UnderlineSpan(), text.indexOf("AI音箱用户协议"),
                text.indexOf("、"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(protocolSpan, text.indexOf("AI音箱用户协议"), text.indexOf("、"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")),
                text.indexOf("关于AI音箱与隐私的声明"), text.indexOf("。"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new UnderlineSpan(), text.indexOf("关于AI音箱与隐私的声明"),
                text.indexOf("。"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(privacySpan, text.indexOf("关于AI音箱与隐私的声明"), text.indexOf("。"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvLink.setText(sp);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());

        final AlertDialog dialog = localBuilder.create();
        // The back key closes the dialog but a touch outside does not. Either way the dismiss
        // listener runs and, because isAgreed is still false, reports result 0 just as agreeing
        // does.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SdkLogger.debug(TAG, "Dialog dismiss");
                // isAgreed is true only when the unbind confirm closed the dialog; that path
                // reports result 1 through applyAgreement instead. Every other close reports 0 and
                // then posts an agree record with LoginManager2's user id as the token, but only
                // when a callback was given.
                if (!isAgreed) {
                    if (callback != null) {
                        SdkLogger.debug(TAG, "result 0");
                        callback.onResult(0);
                        postAgreeRecord(LoginManager2.getInstance().getUserId(),
                                true);
                    } else {
                        SdkLogger.error(TAG, "callback == null");
                    }
                } else {
                    if (callback != null) {
                        SdkLogger.debug(TAG, "result 1");
                    } else {
                        SdkLogger.error(TAG, "callback == null");
                    }
                }
                // Reset so that the next showing starts undecided and the activity reference is
                // released.
                isAgreed = false;
                AgreementDialog.setActivity(null);
            }
        });

        // plan 说明
        plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared activity, which is null once the dialog has been dismissed.
                Intent intent = new Intent(
                        AgreementDialog.getActivity(),
                        AgreementActivity.class);
                intent.putExtra("html_key", "plan");
                getActivity().startActivity(intent);
            }
        });
        // 不同意
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Declining does not close this dialog directly. The unbind dialog closes both
                // dialogs on confirm and only itself on cancel.
                showUnbindDialog(dialog, callback);
            }
        });
        // 同意
        positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 判断当前开关和之前上报是否一致
                String isAgreeCurrent;
                String isAutoCurrent;
                String isEmergencyCurrent;
                if (cbAgree.isChecked()) {
                    isAgreeCurrent = "YES";
                } else {
                    isAgreeCurrent = "NO";
                }
                if (cbAutoUpdate.isChecked()) {
                    isAutoCurrent = "YES";
                } else {
                    isAutoCurrent = "NO";
                }
                if (cbEmergencyUpdate.isChecked()) {
                    isEmergencyCurrent = "YES";
                } else {
                    isEmergencyCurrent = "NO";
                }
                // Compares against the values read when the dialog opened. Example: saved YES,
                // YES, YES with auto update then unchecked makes isAutoChanged true, so isModify
                // is true and the token is refreshed before handleAgreement(true) saves and posts.
                boolean isAgreeChanged = !isAgreeCurrent.equals(isAgreeSaved);
                boolean isAutoChanged = !isAutoCurrent.equals(isAutoSaved);
                boolean isEmergencyChanged = !isEmergencyCurrent.equals(isEmergencySaved);
                boolean isModify = isAgreeChanged || isAutoChanged || isEmergencyChanged;
                // 当用户点击同意时，设置各按钮开关对应值
                LoginManager2.getInstance().setEnabled(cbAgree.isChecked());
                LoginManager2.getInstance().setTokenValid(cbAutoUpdate.isChecked());
                LoginManager2.getInstance().setLoggedIn(cbEmergencyUpdate.isChecked());
                if (isModify) {
                    SdkLogger.debug(TAG, "修改了用户体验计划");
                    // getActivity is read here, before setActivity(null) below clears it. The save
                    // and post happen only if the refresh reports 0.
                    LoginManager2.getInstance()
                            .refreshAccessToken(AgreementDialog.getActivity(),
                                    new LoginResultCallback() {
                                        @Override
                                        public void onLoginResult(Activity activity, int result) {
                                            SdkLogger.debug(TAG, "onResult : " + result);
                                            if (result == 0) {
                                                handleAgreement(activity, true);
                                            }
                                        }
                                    });
                } else {
                    SdkLogger.debug(TAG, "未修改用户体验计划");
                }
                // Dismissing fires the dismiss listener, which reports result 0 because isAgreed
                // is still false.
                dialog.dismiss();
                AgreementDialog.setActivity(null);
            }
        });
        // Anchors the dialog to the bottom edge, raised by 80 pixels because y is an offset from
        // the gravity edge. The window is made transparent so only the layout's own background
        // shows.
        Window win = dialog.getWindow();
        if (win != null) {
            // 设置弹框在底部
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            params.y = 80;
            win.setAttributes(params);
            // 设置背景透明
            win.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Applies the final choice. On decline it reports result 1 to the stored callback, passes the
     * user id to NetConfigClient.setAccessToken, deletes server data, overwrites the refresh token
     * with an encrypted empty string and removes all cookies. In both cases it then saves the
     * three LoginManager2 flags as encrypted YES or NO and posts each one.
     */
    private static void applyAgreement(Activity activity, boolean state) {
        // 不同意用户协议时通知回调并清除数据
        if (!state) {
            boolean agreeAction = state;

            SdkLogger.debug(TAG, "agreeaction = " + agreeAction);
            AgreementCallback callback = LoginManager2.getInstance().getAgreementCallback();
            if (callback != null) {
                callback.onResult(1);
            } else {
                SdkLogger.error(TAG, "callback == null");
            }
            // The user id serves as the token for both calls; clearAllData returns early when it
            // is empty.
            NetConfigClient.getInstance().setAccessToken(LoginManager2.getInstance().getUserId());
            clearAllData(LoginManager2.getInstance().getUserId());
            // 清空Refresh Token
            SharedPreferencesUtil.putPreference(activity,
                    "refresh_token",
                    SecureStorage.encrypt(
                            "refresh_token",
                            "",
                            activity));
            // 清除WebView缓存
            clearWebViewCache(activity);
        }
        // 存储当前弹窗开关值
        SharedPreferencesUtil.putPreference(activity, IS_AGREE, SecureStorage.encrypt(IS_AGREE,
                LoginManager2.getInstance().isEnabled() ? "YES" : "NO", activity));
        SharedPreferencesUtil.putPreference(activity, IS_AUTO_UPDATE, SecureStorage.encrypt(IS_AUTO_UPDATE,
                LoginManager2.getInstance().isTokenValid() ? "YES" : "NO", activity));
        SharedPreferencesUtil.putPreference(activity, IS_EMERGENCY_UPDATE, SecureStorage.encrypt(IS_EMERGENCY_UPDATE,
                LoginManager2.getInstance().isLoggedIn() ? "YES" : "NO", activity));

        // Saving happens before posting, so a failed post still leaves the new local values
        // stored.
        SdkLogger.debug(TAG, "上报用户体验计划");
        // 上报各开关状态
        String userId = LoginManager2.getInstance().getUserId();
        postUserBehavior(userId, LoginManager2.getInstance().isEnabled());
        postAutoUpdate(userId, LoginManager2.getInstance().isTokenValid());
        postEmergencyUpdate(userId, LoginManager2.getInstance().isLoggedIn());
    }

    /**
     * 上报自动升级开关状态
     *
     * @param phoneId 用户访问令牌
     */
    public static void postAutoUpdate(String phoneId, boolean state) {
        // There is no empty check here, so a request is sent even for an empty or null value, with
        // null giving the header Bearer null. The switch is sent under autoUpgrade as 1 or 0.
        String result;
        try {
            Headers.Builder header = new Headers.Builder().add("Authorization",
                    "Bearer " + phoneId)
                    .add("phoneId", PhoneUtils.getPhoneId());
            String switchState;
            if (state) {
                switchState = "1";
            } else {
                switchState = "0";
            }
            JSONObject dataInfo = new JSONObject();
            dataInfo.put("autoUpgrade", switchState);
            Request request = new Request.Builder().url("https://speaker-api.example:8443/v2/hivoice/app/userInfos")
                    .method("POST", RequestBody.create(MediaType.parse("application/json"),
                            dataInfo.toString()))
                    .headers(header.build())
                    .build();
            result = HttpClientManager.getInstance().execute2("skill", request);
            if (result.contains("200")) {
                SdkLogger.debug(TAG, "postAutoUpdateInfo success");
            }
        } catch (Exception ex) {
            SdkLogger.debug(TAG, "postAutoUpdateInfo error: ");
        }
    }

    /**
     * Confirmation shown over the agreement dialog when the user declines. It is built on the
     * shared currentActivity, so it must be called while that is still set. Back and outside
     * touches cannot dismiss it; only its two buttons can.
     */
    public static void showUnbindDialog(final AlertDialog agreementDialog, final AgreementCallback callback) {
        View unbindView = View.inflate(currentActivity, R.layout.hw_unbind_dialog, null);
        TextView confirm = (TextView) unbindView.findViewById(R.id.button_unbind_confirm);
        TextView cancel = (TextView) unbindView.findViewById(R.id.button_unbind_cancel);
        AlertDialog.Builder unbindBuilder = new AlertDialog.Builder(currentActivity);
        unbindBuilder.setView(unbindView);
        final AlertDialog unbindDialog = unbindBuilder.create();
        unbindDialog.setCancelable(false);
        unbindDialog.setCanceledOnTouchOutside(false);
        unbindDialog.show();

        Window win = unbindDialog.getWindow();
        if (win != null) {
            // 设置弹框在底部
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            params.y = 80;
            win.setAttributes(params);
            // 设置背景透明
            win.setBackgroundDrawableResource(android.R.color.transparent);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 删除相关的状态和数据
                LoginManager2.getInstance()
                        .refreshAccessToken(AgreementDialog.getActivity(),
                                new LoginResultCallback() {
                                    @Override
                                    public void onLoginResult(Activity activity, int result) {
                                        SdkLogger.debug(TAG, "onResult : " + result);
                                        if (result == 0) {
                                            handleAgreement(activity, false);
                                        }
                                    }
                                });
                // Set before the agreement dialog is dismissed so its listener skips result 0.
                // Result 1 is sent later by applyAgreement(false), once the refresh reports 0.
                isAgreed = true;
                // Cookies are cleared here only when a callback was given; applyAgreement clears
                // them again after a successful refresh.
                if (callback != null) {
                    SdkLogger.debug(TAG, "result 1");
                    SdkLogger.debug(TAG, "不同意用户协议清除缓存");
                    // 清除WebView缓存
                    CookieSyncManager.createInstance(AgreementDialog.getActivity());
                    CookieManager.getInstance().removeAllCookie();
                } else {
                    SdkLogger.error(TAG, "callback == null");
                }
                if (unbindDialog != null && agreementDialog != null) {
                    unbindDialog.dismiss();
                    agreementDialog.dismiss();
                }
                // The refresh above has already read the activity, so clearing it here does not
                // affect that call.
                AgreementDialog.setActivity(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (unbindDialog != null) {
                    unbindDialog.dismiss();
                } else {
                    SdkLogger.debug(TAG, "unbinddialog is null");
                }
            }
        });
    }

    /**
     * Does nothing for a null context. CookieSyncManager.createInstance is called before
     * CookieManager is used.
     */
    private static void clearWebViewCache(Context activity) {
        SdkLogger.debug(TAG, "清除webview缓存");
        if (activity == null) {
            return;
        }
        CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Asks the server to delete the user's data with a body-less DELETE. Its only parameter,
     * associate 1, is joined onto the URL by SecurityUtils.appendParams. An empty token returns
     * early, and all errors are swallowed.
     */
    public static void clearAllData(String accessToken) {
        try {
            SdkLogger.debug(TAG, "clearAllData");
            if (TextUtils.isEmpty(accessToken)) {
                return;
            }
            JSONObject unAssociate = new JSONObject();
            unAssociate.put("associate", 1);
            Headers.Builder header = new Headers.Builder().add("Content-Type",
                    "application/json")
                    .add("Authorization", "Bearer " + accessToken)
                    .add("phoneId", PhoneUtils.getPhoneId());
            String result;
            Request request =
                    new Request.Builder().url(SecurityUtils.appendParams(
                            "https://speaker-api.example:8443/v2/hivoice/app/clear-all",
                            unAssociate))
                            .method("DELETE", null)
                            .headers(header.build())
                            .build();
            result = HttpClientManager.getInstance().execute2("skill", request);
            // Logged after any response, whatever its content; only the next message depends on
            // the text containing 200.
            SdkLogger.debug(TAG, "clearAllData success");
            if (result.contains("200")) {
                SdkLogger.debug(TAG, "clearAllData success 1");
            }
        } catch (Exception ex) {
            SdkLogger.debug(TAG, "clearAllData error: ");
        }
    }
}
