/*
 * Launch screen that routes by Config.versionResolved. When that flag is set, MainActivity opens
 * at once and no layout is shown. Otherwise the splash layout stays for 1500 ms before
 * LoginActivity opens.
 */
package cn.dorvonor.sme.assistant.page;

import android.os.Bundle;
import android.os.Handler;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityLaunchPageBinding;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;

public class LaunchPageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.versionResolved) {
            MainActivity.open(this);
            // finish removes the launch screen so that Back cannot return to it.
            finish();
        } else {
            setContentView(ActivityLaunchPageBinding.inflate(getLayoutInflater()).getRoot());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.open(LaunchPageActivity.this);
                    finish();
                }
            }, 1500);
        }
    }

}
