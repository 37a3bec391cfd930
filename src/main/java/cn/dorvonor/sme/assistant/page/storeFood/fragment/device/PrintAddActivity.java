/*
 * Lets the user register a new cloud printer. On create it requests the print settings and turns
 * their object type, print platform and page type entries into three option lists. It then creates
 * an empty device request and fills it with the first entry of each list. Three pickers, each
 * built on first use, let the user change those choices, and each writes the chosen value into
 * that same request; a scan result or typed text fills the device number. Confirming checks the
 * name and number, sends the request, and on success returns RESULT_OK and closes.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityPrintAddBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintSettingBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.TypeBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PrintDeviceParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PrintSettingParam;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.SNFilter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * Description 新增PrintAdd打印机
 */
public class PrintAddActivity extends AbsScanActivity {
    private ActivityPrintAddBinding binding;
    /**
     * Option lists parsed from the settings response; they stay null until that request succeeds.
     */
    private List<TypeBean> mTypeList;
    private List<TypeBean> mPlatformList;
    private List<TypeBean> mPageTypeList;

    /**
     * Each picker is built the first time it is opened and then reused, so it keeps the list it
     * was given at that moment.
     */
    private OptionsPickerView<TypeBean> mTypePicker;
    private OptionsPickerView<TypeBean> mPlatformPicker;
    private OptionsPickerView<TypeBean> mPageTypePicker;

    /**
     * Request body for the new device. It stays null until the settings arrive, and the null
     * checks in save and in the picker methods rely on that to ignore taps made before then.
     */
    private PrintDeviceParam mPrintDevice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("添加云打印机");
        initView();
        initData();
    }

    private void initData() {
        // Fetches the option lists with an empty settings parameter and binds the request to this
        // activity's lifecycle.
        RxUtils.applySchedulers(
                ServiceManager.getDeviceService().getPrintSetting(new PrintSettingParam()))
                .compose(this.bindToLifecycle())
                .subscribe(new RxObserver<PrintSettingBean>(true) {
                    @Override
                    public void onSuccess(PrintSettingBean data) {
                        mTypeList = TypeBean.formJson(data.getObjectType());
                        mPlatformList = TypeBean.formJson(data.getPrintPlatform());
                        mPageTypeList = TypeBean.formJson(data.getPageType());
                        // The request is created only here, after all three lists are set, so a
                        // non-null request means the lists are ready.
                        mPrintDevice = new PrintDeviceParam();
                        refreshViewData();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Without the option lists the form cannot be filled, so a failed load
                        // closes the screen after the base failure handling has run.
                        super.onFailure(message);
                        finish();
                    }
                });
    }

    private void initView() {
        // Device numbers pass through the SNFilter and are capped at 20 characters; Android also
        // applies these filters to text set from code, including scanned barcodes.
        binding.textNum.setFilters(new InputFilter[]{new SNFilter(), new InputFilter.LengthFilter(20)});
        binding.btnConfirm.setOnClickListener(v -> save());
        binding.textPagerType.setOnClickListener(v -> showPageTypeDialog());
        binding.textType.setOnClickListener(v -> showTypeDialog());
        binding.textPlatform.setOnClickListener(v -> showPlatformDialog());

    }

    /**
     * Preselects the first entry of each list, writing its value into the request and its name
     * into the matching field. For a page type list [A, B], the request gets A's value and the
     * field shows A's name. An empty list leaves both that request field and its label untouched.
     */
    private void refreshViewData() {
        if (mPlatformList.size() > 0) {
            mPrintDevice.setProductType(mPlatformList.get(0).getValue());
            binding.textPlatform.setText(mPlatformList.get(0).getName());
        }

        if (mTypeList.size() > 0) {
            mPrintDevice.setObjectType(mTypeList.get(0).getValue());
            binding.textType.setText(mTypeList.get(0).getName());
        }

        if (mPageTypeList.size() > 0) {
            mPrintDevice.setPageType(mPageTypeList.get(0).getValue());
            binding.textPagerType.setText(mPageTypeList.get(0).getName());
        }
    }

    private void save() {
        if (mPrintDevice == null) return;

        // Name and device number are required and checked in that order, so with both empty only
        // the name prompt appears; the remark may be empty.
        String visiableName = CommonUtils.getInputText(binding.textName);
        if (TextUtils.isEmpty(visiableName)) {
            ToastUtil.showShort("请输入打印机名称");
            return;
        }

        String deviceNum = CommonUtils.getInputText(binding.textNum);
        if (TextUtils.isEmpty(deviceNum)) {
            ToastUtil.showShort("请扫描或输入设备号");
            return;
        }

        // Form text is copied into the request only after both checks pass, so a rejected attempt
        // leaves the request unchanged.
        mPrintDevice.setRemark(CommonUtils.getInputText(binding.textRemark));
        mPrintDevice.setName(visiableName);
        mPrintDevice.setDeviceNum(deviceNum);

        RxUtils.applySchedulers(
                ServiceManager.getDeviceService().addPrintDevice(mPrintDevice))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showShort("保存成功");
                        // RESULT_OK tells the caller that a device was added, so it can reload its
                        // list.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void showPageTypeDialog() {
        if (mPrintDevice == null) return;
        if (mPageTypePicker == null) {
            // options1 is the selected row index in the list passed to setPicker below, so it maps
            // straight back into mPageTypeList.
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                TypeBean typeBean = mPageTypeList.get(options1);
                binding.textPagerType.setText(typeBean.getName());
                mPrintDevice.setPageType(typeBean.getValue());

            });
            optionsPickerBuilder.setContentTextSize(16);
            optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubCalSize(16).build();
            mPageTypePicker = optionsPickerBuilder.build();
            mPageTypePicker.setPicker(mPageTypeList);
        }
        mPageTypePicker.show();
    }

    private void showPlatformDialog() {
        if (mPrintDevice == null) return;
        if (mPlatformPicker == null) {
            // Same pattern as the page type picker; the chosen platform's value is stored as the
            // request's product type.
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                TypeBean typeBean = mPlatformList.get(options1);
                binding.textPlatform.setText(typeBean.getName());
                mPrintDevice.setProductType(typeBean.getValue());

            });
            optionsPickerBuilder.setContentTextSize(16);
            optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubCalSize(16).build();
            mPlatformPicker = optionsPickerBuilder.build();
            mPlatformPicker.setPicker(mPlatformList);
        }
        mPlatformPicker.show();
    }

    private void showTypeDialog() {
        if (mPrintDevice == null) return;
        if (mTypePicker == null) {
            // Same pattern again; the chosen entry's value is stored as the request's object type.
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                TypeBean typeBean = mTypeList.get(options1);
                binding.textType.setText(typeBean.getName());
                mPrintDevice.setObjectType(typeBean.getValue());

            });
            optionsPickerBuilder.setContentTextSize(16);
            optionsPickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            optionsPickerBuilder.setSubCalSize(16).build();
            mTypePicker = optionsPickerBuilder.build();
            mTypePicker.setPicker(mTypeList);
        }
        mTypePicker.show();
    }

    @Override
    public void onReceiveBarcode(String barcode) {
        binding.textNum.setText(barcode);
    }
}
