/*
 * Serves as the account-and-security screen, where the cancellation button branches on the account
 * type stored in SP. Type "21" opens a web page at the phone-check URL with the stored phone
 * appended. Any other type gets a notice dialog on the current top activity, and that dialog
 * cannot be closed with back or an outside touch. When the screen is launched through open(), the
 * "flag" extra is true and onCreate finishes every other activity through BaseApplication.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityCancellationAccountBinding;
import cn.dorvonor.sme.assistant.dialog.TokenExpiredDialog;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.lxj.xpopup.XPopup;

public class CancellationAccountActivity extends BaseActivity {

    private ActivityCancellationAccountBinding bing;

    /**
     * Read from the "flag" intent extra in onCreate; it is false unless the caller set it.
     */
    public boolean cancelAccountFlag;

    public static final String KEY_CANCEL_ACCOUNT_FLAG = "KEY_CANCEL_ACCOUNT_FLAG";

    private void checkActivity(){
        // finishOtherActivities is given this activity, so it is the one kept while the others are
        // closed.
        if (cancelAccountFlag){
            BaseApplication.getInstance().finishOtherActivities(CancellationAccountActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityCancellationAccountBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());
        // If the extra is missing the value is false, so an ordinary launch leaves the back stack
        // alone.
        cancelAccountFlag = getIntent().getBooleanExtra("flag",false);
        initToolbar("账号与安全");
        bing.cannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = SP.getInstance().getString(SP.ACCOUNT_TYPE_KEY);
                // The isEmpty test comes first so a missing type never reaches equals; the type is
                // compared as the string "21".
                if (!TextUtils.isEmpty(type) && type.equals("21")) {
                    String manager = SP.getPhone();
                    // The stored phone is added directly to the end of the URL string.
                    BaseWebActivity.start(CancellationAccountActivity.this, Config.examinePhoneUrl + manager);
                } else {
                    // The dialog is built on BaseApplication's top activity rather than on this
                    // one.
                    TokenExpiredDialog msgDialog = new TokenExpiredDialog(BaseApplication.getInstance().getTopActivity())
                            .setTitle("温馨提示")
                            .setMsg("尊敬的商户您好!店长和店员账号无法提交注销，请使用门店注册手机号码提交申请。如果您有疑问，请联系我们的客服电话:4000000000。");
                    new XPopup.Builder(BaseApplication.getInstance().getTopActivity())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(msgDialog)
                            .show();
                }
            }
        });

        //判断完成清楚其他界面
        checkActivity();

    }

    private void cannelAccout_btn(Button cannelAccout) {
        cannelAccout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String manage = MMKVUtils.getManager().getAccount();
                BaseWebActivity.start(CancellationAccountActivity.this, Config.logoutSingleUrl);
            }
        });
    }

    private void cannel_btn(Button cannel) {
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseWebActivity.start(CancellationAccountActivity.this, Config.repealStartUrl);
            }
        });
    }

    // 从当前顶层界面打开本页，并关闭其他界面
    public static void open() {
        // The top activity serves both as the Intent context and as the starter. The true flag
        // makes the new instance close all other activities in its onCreate.
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), CancellationAccountActivity.class);
        intent.putExtra("flag",true);
        BaseApplication.getInstance().getTopActivity().startActivity(intent);
    }

}
