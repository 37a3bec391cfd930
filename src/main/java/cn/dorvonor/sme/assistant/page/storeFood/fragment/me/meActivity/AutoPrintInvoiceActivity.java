/*
 * Edits the automatic-printing part of the invoice setting cached in MMKV. onCreate loads the
 * cached setting and copies each non-null flag of its print setting into one switch and three
 * checkboxes (auto print, pay, market, recharge). The confirm button writes all four widget states
 * back into the print setting. When a cached invoice setting exists, the button sends the whole
 * setting through updateInvoice and, on success, caches it again, returns RESULT_OK and finishes.
 * A one-level role picker opened from autoPringGoods copies the chosen role's id and name into
 * mStaffsBean.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meActivity;

import android.os.Bundle;
import android.view.View;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.bean.printSetting;
import cn.dorvonor.sme.assistant.databinding.ActivityAutoPrintInvoiceBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.RoleBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class AutoPrintInvoiceActivity extends BaseActivity {
    private ActivityAutoPrintInvoiceBinding binding;
    /**
     * Rows for the role picker; showTypeDialog does nothing while this is null or empty.
     */
    private List<RoleBean> mRoleList;

    /**
     * Built on the first showTypeDialog call that finds roles; once it is non-null, showTypeDialog
     * returns without showing anything.
     */
    private OptionsPickerView<RoleBean> mPickView;
    private StaffsBean mStaffsBean;
    /**
     * Holds the cached setting, or stays null when MMKV has none; while null, confirm updates only
     * the local print setting and makes no request.
     */
    private InvoieSetting invoieSetting;
    private printSetting printSetting;

    private void showTypeDialog() {
        if (mPickView == null) {
            if (mRoleList != null && mRoleList.size() > 0) {

                // setPicker receives a single list, so options1 is the selected row's index in
                // mRoleList and the other two indexes are not read.
                OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    RoleBean consumeTypeBean = mRoleList.get(options1);
                    mStaffsBean.setRoleId(consumeTypeBean.getId());
                    mStaffsBean.setRoleName(consumeTypeBean.getName());
                });

                builder.setContentTextSize(16);
                builder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
                builder.setDividerColor(getResources().getColor(R.color.colorAccent));
                builder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
                builder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
                builder.setSubCalSize(16).build();

                mPickView = builder.build();

                mPickView.setPicker(mRoleList);
                mPickView.show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAutoPrintInvoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar("自动打印开票设置");
        initView();
        // The whole invoice setting is read here, and the print setting is taken from inside it.
        invoieSetting = MMKVUtils.getInvoiceSetting();
        if (invoieSetting != null) {
            printSetting = invoieSetting.getPrintSetting();
            if (printSetting != null) {
                // The flags are nullable Booleans, so only stored values are applied and unset
                // flags keep the layout's default checked state.
                if (printSetting.getAutoPrint() != null) {
                    binding.autoprintBtn.setChecked(printSetting.getAutoPrint());
                }
                if (printSetting.getPay() != null) {
                    binding.syCheckbox.setChecked(printSetting.getPay());
                }
                if (printSetting.getMarket() != null) {
                    binding.shopCheckbox.setChecked(printSetting.getMarket());
                }
                if (printSetting.getRecharge() != null) {
                    binding.czCheckbox.setChecked(printSetting.getRecharge());
                }
            }
        } else {
            // No cached setting exists, so an empty print setting is created for the confirm
            // handler to fill.
            printSetting = new printSetting();
        }
        binding.autoConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPrintSetting can yield null in onCreate, so an empty object is created here
                // before the flags are set.
                if (printSetting == null) {
                    printSetting = new printSetting();
                }
                // All four flags are overwritten from the widgets, so the saved values are what
                // the screen shows, not the values loaded earlier.
                printSetting.setAutoPrint(binding.autoprintBtn.isChecked());
                printSetting.setPay(binding.syCheckbox.isChecked());
                printSetting.setMarket(binding.shopCheckbox.isChecked());
                printSetting.setRecharge(binding.czCheckbox.isChecked());

                if (invoieSetting != null){
                    invoieSetting.setPrintSetting(printSetting);
                    // The full invoice setting, now holding the new print setting, is sent to the
                    // server. MMKV is written only in onSuccess, so the cache is left unchanged if
                    // the request does not succeed.
                    RxUtils.applySchedulers(ServiceManager.getService().updateInvoice(invoieSetting)).subscribe(new RxObserver<String>(true) {
                        @Override
                        public void onSuccess(String result) {
                            MMKVUtils.saveInvoiceSetting(invoieSetting);
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the setting was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        // A tap on the goods row opens the role picker.
        binding.autoPringGoods.setOnClickListener((v) -> {
            showTypeDialog();
        });
    }
}
