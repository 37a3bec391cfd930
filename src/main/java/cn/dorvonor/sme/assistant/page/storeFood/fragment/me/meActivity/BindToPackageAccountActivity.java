/*
 * Shows the package-account binding screen: it inflates the view binding, makes it the content
 * view and sets the toolbar title, and it loads no data and registers no listeners.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityBindToPackageAccountBinding;

public class BindToPackageAccountActivity extends BaseActivity {

    private ActivityBindToPackageAccountBinding bing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityBindToPackageAccountBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());

        initToolbar("和包账号绑定");
    }

}
