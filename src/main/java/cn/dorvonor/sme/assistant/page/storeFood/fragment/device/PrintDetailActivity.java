/*
 * Shows and edits one cloud printer that the caller passes as JSON in the launch intent. The bean
 * parsed from that JSON is the screen's state. Its stored labels fill the form, the pickers and
 * save write changes back into it, and delete and test send it as it stands. The settings request
 * only supplies the option lists the pickers need, and a failure to load them closes the screen.
 * Save copies the bean into a separate update request; save and delete return RESULT_OK so the
 * caller can reload.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ActivityPrintDetailBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.DeviceService;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintSettingBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.TypeBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PrintDeviceParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PrintSettingParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.dialog.CommonDialog;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.List;

/**
 * * Description 打印机详情
 */
public class PrintDetailActivity extends AbsScanActivity {

    private ActivityPrintDetailBinding binding;
    private List<TypeBean> mTypeList;
    private List<TypeBean> mPlatformList;
    private List<TypeBean> mPageTypeList;

    private OptionsPickerView<TypeBean> mTypePicker;
    private OptionsPickerView<TypeBean> mPlatformPicker;
    private OptionsPickerView<TypeBean> mPageTypePicker;

    private DeviceService mDeviceService;

    /**
     * Device being edited, parsed from the intent extra; every action reads from and writes to
     * this one object.
     */
    public PrintWrapBean.PrintDeviceBean mPrintDevice;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra key must match the one open() writes, PrintManagerActivity.KEY_PRINT, which
        // holds the same string.
        String deviceJson = getIntent().getStringExtra("KEY_PRINT");
        final Gson gson = new Gson();
        mPrintDevice = gson.fromJson(deviceJson, PrintWrapBean.PrintDeviceBean.class);

        initToolbar("编辑云打印机");
        // Copies the record id into the device id field, so the bean that delete and test send
        // directly carries the id in both fields.
        mPrintDevice.setDeviceId(mPrintDevice.getId());

        mDeviceService = ServiceManager.getDeviceService();
        initView();
        initData();
    }

    /**
     * Sends the whole bean to the delete call; on success the caller gets RESULT_OK and the screen
     * closes. There is no confirmation step here, unlike the test print.
     */
    private void delete() {
        if (mPrintDevice == null) return;
        RxUtils.applySchedulers(
                mDeviceService.deletePrintDevice(mPrintDevice))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showShort("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Loads only the option lists. The device's current values come from the intent, so on success
     * the form is filled from the bean rather than from the lists.
     */
    private void initData() {
        RxUtils.applySchedulers(
                ServiceManager.getDeviceService().getPrintSetting(new PrintSettingParam()))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<PrintSettingBean>(true) {
                    @Override
                    public void onSuccess(PrintSettingBean data) {
                        mTypeList = TypeBean.formJson(data.getObjectType());
                        mPlatformList = TypeBean.formJson(data.getPrintPlatform());
                        mPageTypeList = TypeBean.formJson(data.getPageType());
                        refreshViewData();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        finish();
                    }
                });
    }

    private void initView() {
        binding.btnSave.setOnClickListener(v -> save());
        binding.textPagerType.setOnClickListener(v -> showPageTypeDialog());
        binding.textType.setOnClickListener(v -> showTypeDialog());
        binding.btnTest.setOnClickListener(v -> testPlay());
        binding.btnDelete.setOnClickListener(v -> delete());

    }

    /**
     * Launches this screen from the activity currently on top, so the result goes back to that
     * activity under requestCode. The bean travels as JSON and is parsed again in onCreate, so
     * this screen works on its own copy and not on the caller's object.
     */
    public static void open(PrintWrapBean.PrintDeviceBean bean, int requestCode) {
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), PrintDetailActivity.class);
        final Gson gson = new Gson();
        String deviceJson = gson.toJson(bean);
        intent.putExtra(PrintManagerActivity.KEY_PRINT, deviceJson);
        BaseApplication.getInstance().getTopActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Labels come from the bean's own text fields, and each is set only when the matching option
     * list is non-empty. Remark, device number and name are filled from the bean in every case.
     */
    private void refreshViewData() {
        if (mPlatformList.size() > 0) {
            binding.textPlatform.setText(mPrintDevice.getProductTypeText());
        }

        if (mTypeList.size() > 0) {
            binding.textType.setText(mPrintDevice.getObjectTypeText());
        }

        if (mPageTypeList.size() > 0) {
            binding.textPagerType.setText(mPrintDevice.getPageTypeText());
        }
        binding.textRemark.setText(mPrintDevice.getRemark());
        binding.textNum.setText(mPrintDevice.getDeviceNum());
        binding.textName.setText(mPrintDevice.getName());
    }

    /**
     * Same checks as when adding: the name first, then the device number, with the remark
     * optional.
     */
    private void save() {
        if (mPrintDevice == null) return;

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

        // The form values are written into the bean before the request is built, so the bean
        // reflects the edits even though only the param is sent.
        mPrintDevice.setRemark(CommonUtils.getInputText(binding.textRemark));
        mPrintDevice.setName(visiableName);
        mPrintDevice.setDeviceNum(deviceNum);


        // The update request is built field by field from the bean, with the record id as the
        // device id. The three type values are whatever the bean holds, either from the intent or
        // from a picker choice.
        final PrintDeviceParam param = new PrintDeviceParam();
        param.setDeviceId(mPrintDevice.getId());
        param.setName(mPrintDevice.getName());
        param.setDeviceNum(mPrintDevice.getDeviceNum());
        param.setObjectType(mPrintDevice.getObjectType());
        param.setPageType(mPrintDevice.getPageType());
        param.setProductType(mPrintDevice.getProductType());
        param.setRemark(mPrintDevice.getRemark());

        RxUtils.applySchedulers(
                mDeviceService.updatePrintDevice(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showShort("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Does nothing until the option lists have loaded, because the picker needs the list to build.
     */
    private void showPageTypeDialog() {
        if (mPageTypeList == null) return;
        if (mPageTypePicker == null) {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // options1 indexes mPageTypeList; the choice updates both the label and the bean,
                // and save later copies the bean into the request.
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

    /**
     * Same as the page type picker but without a guard, so mPlatformList must already be loaded
     * before the first call.
     */
    private void showPlatformDialog() {
        if (mPlatformPicker == null) {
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
        // Returns early until the settings request has set the object type list.
        if (mTypeList == null) return;
        if (mTypePicker == null) {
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


    /**
     * Asks for confirmation first; only pressing sure sends the test print with the current bean.
     * That bean may hold picker changes made since opening, but not edited text, which is copied
     * in only by save. On success a toast confirms the send and the screen stays open.
     */
    private void testPlay() {
        if (mPrintDevice == null) return;
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMessage("确定测试打印");
        commonDialog.show();
        commonDialog.setOnClickSureListener(new CommonDialog.OnClickSureListener() {
            @Override
            public void onClickSure() {
                RxUtils.applySchedulers(
                        mDeviceService.testPrintDevice(mPrintDevice))
                        .compose(bindToLifecycle())
                        .subscribe(new RxObserver<String>(true) {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showShort("发送成功");
                            }
                        });
            }
        });
    }

    @Override
    public void onReceiveBarcode(String barcode) {
        binding.textNum.setText(barcode);
    }
}
