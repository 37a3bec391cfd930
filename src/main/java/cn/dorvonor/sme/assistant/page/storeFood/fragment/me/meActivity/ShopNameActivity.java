/*
 * Edits the store name. onCreate shows the name kept in SP. Save trims the text, refuses an empty
 * name and sends it to the server as a one-key JSON object. After the server accepts it, the name
 * is stored in SP and the screen closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityShopNameBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.alibaba.fastjson.JSONObject;

public class ShopNameActivity extends BaseActivity {

    private ActivityShopNameBinding bing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = ActivityShopNameBinding.inflate(getLayoutInflater());
        setContentView(bing.getRoot());
        initToolbar("门店名称");
        String shopName = SP.getInstance().getString(SP.SHOP_NAME, "");
        bing.sShopName.setText(shopName);
        bing.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces becomes "" and is refused with the toast.
                String name = bing.sShopName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请输入门店名称!");
                    return;
                }
                // The request body is a fastjson object holding the single key "shopName".
                JSONObject shopNameJson = new JSONObject();
                shopNameJson.put("shopName", name);
                RxUtils.applySchedulers(ServiceManager.getApi().editShopName(shopNameJson))
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String data) {
                                // SP gets the trimmed name, and only after the server call
                                // succeeds.
                                SP.getInstance().putString(SP.SHOP_NAME, name);
                                finish();
                            }
                        });
            }
        });
    }
}
