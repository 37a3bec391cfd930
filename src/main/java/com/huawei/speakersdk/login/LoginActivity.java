/*
 * Shows a guide screen whose single text link opens a consent dialog, and signs in through
 * LoginManager2 only when the user presses OK in that dialog. Inside the dialog, two tappable
 * phrases and a plan link each open AgreementActivity with a different "html_key" extra. The
 * agreed flag links the dialog to onDestroy: if the screen closes without agreement, the finish
 * callback held by LoginManager2 receives onSwitchChanged(true). Back handling steps back in
 * webView history unless the current page title equals the fixed login title.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.speakersdk.R;
import com.huawei.speakersdk.SdkLogger;

/**
 * 登录引导界面
 */
public class LoginActivity extends Activity implements View.OnClickListener
{
    /**
     * webView
     */
    private WebView webView;

    /**
     * Set to true only by the dialog's OK button, before finish(), so that onDestroy can tell an
     * agreed exit from any other exit.
     */
    private boolean agreed;

    /**
     * 用户协议 展示点击span
     */
    private ClickableSpan protocolSpan = new ClickableSpan() {
        // Opens AgreementActivity with html_key "protocol"; privacySpan below differs only in the
        // key "privacy".
        public void onClick(View textView) {
            SdkLogger.debug("LoginActivity", "protocolClickSpan");
            //协议
            Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
            intent.putExtra("html_key", "protocol");
            startActivity(intent);
        }

        // Left empty so the span does not apply its default link styling; applyLinkSpans adds the
        // color and underline as separate spans instead.
        public void updateDrawState(TextPaint textPaint) {
        }
    };

    /**
     * 隐私声明 展示点击span
     */
    private ClickableSpan privacySpan = new ClickableSpan() {
        public void onClick(View textView) {
            SdkLogger.debug("LoginActivity", "secretClickSpan");
            //隐私
            Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
            intent.putExtra("html_key", "privacy");
            startActivity(intent);
        }

        public void updateDrawState(TextPaint textPaint) {

        }
    };

    /**
     * 显示用户协议弹框
     */
    private void showAgreementDialog() {

        SdkLogger.debug("LoginActivity", "显示用户协议弹框");
        // Builds a bottom-anchored, non-cancelable dialog from hw_alert_dialog and styles its
        // message and link text before showing it. Listeners are attached after show(), which
        // still works because they bind to the same inflated views.
        View dialogView = View.inflate(this, R.layout.hw_alert_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        TextView alertTitle = (TextView)dialogView.findViewById(R.id.alertTitle);
        TextView messageText = (TextView)dialogView.findViewById(R.id.message_text);
        TextView linkText = (TextView)dialogView.findViewById(R.id.message_text_link);

        alertTitle.setText(R.string.huawei_ai_notice);
        messageText.setText(R.string.huawei_ai_notice_message);
        linkText.setText(R.string.huawei_ai_notice_4);

        //复选框和子项布局
        CheckBox cbAgree = (CheckBox)dialogView.findViewById(R.id.cb_agree);
        CheckBox cbAutoUpdate = (CheckBox)dialogView.findViewById(R.id.cb_auto_update);
        CheckBox cbEmergencyUpdate = (CheckBox)dialogView.findViewById(R.id.cb_emergency_update);

        // These boxes are checked before cbAgree's listener is attached, so this initial state
        // never calls setEnabled.
        cbAgree.setChecked(true);
        cbAutoUpdate.setChecked(true);
        cbEmergencyUpdate.setChecked(true);

        // The two update rows are hidden while their boxes stay checked.
        View rlUpdate = dialogView.findViewById(R.id.rl_auto_update);
        rlUpdate.setVisibility(View.GONE);
        View rlEmergencyUpdate = dialogView.findViewById(R.id.rl_emergency_update);
        rlEmergencyUpdate.setVisibility(View.GONE);

        //修改第一个关键字的高亮
        String message = getTextString(messageText);
        SpannableString ss = new SpannableString(message);
        // Bolds from the start of the first phrase up to, but not including, the start of the
        // second. For example, phrase starts at 4 and "并需要收集" at 20 give bold characters 4 to 19.
        ss.setSpan(new StyleSpan(Typeface.BOLD),message.indexOf("本应用使用过程中") ,message.indexOf("并需要收集"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageText.setText(ss);

        //协议、隐私的展示链接
        applyLinkSpans(linkText);

        final AlertDialog dialog = builder.create();
        // Back presses and outside touches cannot close the dialog, so only the cancel or OK
        // button dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        //控件初始化
        TextView tvPlan = (TextView)dialogView.findViewById(R.id.tv_plan);
        TextView cancleBtn = (TextView)dialogView.findViewById(R.id.button_cancle);
        TextView okBtn = (TextView)dialogView.findViewById(R.id.button_ok);
        //监听事件
        tvPlan.setOnClickListener(this);
        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel only closes the dialog; the activity stays open and agreed stays false.
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            //同意用户协议后登录
            public void onClick(View v) {
                agreed = true;

                // The data and finish callbacks passed here are whatever LoginManager2 currently
                // holds.
                LoginManager2.getInstance().signIn(LoginActivity.this, LoginManager2.getInstance().getDataCallback(),LoginManager2.getInstance().getFinishCallback());

                dialog.dismiss();

                // Finishing here triggers onDestroy, which then takes the agreed branch because
                // the flag was set above.
                finish();
            }
        });
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes every toggle straight to LoginManager2.setEnabled, so the last checked
                // state wins.
                if(isChecked) {
                    LoginManager2.getInstance().setEnabled(true);
                }else {
                    LoginManager2.getInstance().setEnabled(false);
                }
            }
        });
        //弹框置于底部
        adjustDialogWindow(dialog);
    }

    @Override
    public void onBackPressed() {
        // History is walked back only while the current page is not the login page itself;
        // otherwise the activity closes.
        if (webView != null && webView.canGoBack() && !"华为帐号-登录".equals(webView.getTitle())) {
            SdkLogger.debug("LoginActivity", "LoginActivity BackPress canback ---> back");
            webView.goBack();
        } else {
            SdkLogger.debug("LoginActivity", "LoginActivity BackPress can not back ---> finish");
            finish();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // R.id.tv opens the consent dialog, the title back arrow follows the same rule as
        // onBackPressed, and tv_plan opens AgreementActivity with html_key "plan".
        if (id == R.id.tv) {
            showAgreementDialog();
        } else if (id == R.id.common_title_back) {
            if (webView != null && webView.canGoBack() && !"华为帐号-登录".equals(webView.getTitle())) {
                SdkLogger.debug("LoginActivity", "LoginActivity Back canback ---> back");
                webView.goBack();
            } else {
                SdkLogger.debug("LoginActivity", "LoginActivity Back can not back --->finish");
                finish();
            }
        } else if (id == R.id.tv_plan) {
            //规划和提示
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("html_key", "plan");
            startActivity(intent);
        } else {
            SdkLogger.debug("LoginActivity", "other viewId");
        }
    }

    /**
     * 当activity第一次被创建的时候会调用此函数
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView calls setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //页面初始化
        initView();
    }

    public void onDestroy() {
        super.onDestroy();

        // Any exit without OK, including the back key or the title arrow, reports
        // onSwitchChanged(true) when a finish callback is present.
        if (agreed) {
            SdkLogger.debug("LoginActivity", "agree");
        } else {
            BooleanCallback mFinishCallback = LoginManager2.getInstance().getFinishCallback();
            if(null != mFinishCallback) {
                mFinishCallback.onSwitchChanged(true);
            }
            SdkLogger.debug("LoginActivity", "no agree");
        }

        SdkLogger.debug("LoginActivity", "LoginActivity finished");
    }

    private void initView() {
        SdkLogger.debug("LoginActivity", "进入登录引导界面");
        // Only R.id.tv and the back arrow get listeners here; every other control belongs to the
        // dialog.
        setContentView(R.layout.hw_activity_guide);

        TextView tv = (TextView)findViewById(R.id.tv);
        ImageView backIv = (ImageView)findViewById(R.id.common_title_back);
        tv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    /**
     * 添加协议、隐私展示
     * @param textView tv
     */
    private void applyLinkSpans(TextView textView) {
        // Each keyword gets color, underline and click spans over the same range. That range runs
        // from the keyword to the first "、" or "。" anywhere in the text, so the separators must
        // follow their keywords.
        String text = getTextString(textView);
        //变更关键字的颜色、样式
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")),
                text.indexOf("AI音箱用户协议") ,text.indexOf("、"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new UnderlineSpan(),
                text.indexOf("AI音箱用户协议") ,text.indexOf("、"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(protocolSpan,text.indexOf("AI音箱用户协议") ,text.indexOf("、"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#11aaff")),
                text.indexOf("关于AI音箱与隐私的声明") ,text.indexOf("。"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new UnderlineSpan(),
                text.indexOf("关于AI音箱与隐私的声明") ,text.indexOf("。"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(privacySpan,text.indexOf("关于AI音箱与隐私的声明") ,text.indexOf("。"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(ss);
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void adjustDialogWindow(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        // getWindow can return null, in which case the dialog keeps its default placement.
        if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.x = 0;
            // With BOTTOM gravity, y is an offset upward from the bottom edge, so the dialog sits
            // 80 pixels above it.
            lp.y = 80;
            window.setAttributes(lp);
            // The transparent window background lets the inflated layout's own background show as
            // the dialog's edge.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    // 文本不是纯字符串时返回空串
    private String getTextString(TextView textView) {
        // getText returns a String only for plain text; styled text yields "", which leaves the
        // span ranges above with nothing to match.
        String retStr = "";
        Object obj = textView.getText();
        if(obj instanceof String) {
            retStr = (String)obj;
        }
        return retStr;
    }
}
