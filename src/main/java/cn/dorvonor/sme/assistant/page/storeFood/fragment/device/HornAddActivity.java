/*
 * Form screen for registering a new cloud horn device. onCreate sets up the views and then
 * initData asks the device service for the add-device options. On success, refreshViewData builds
 * a fresh InfoBean from the first entry of each option list, with a volume of 50. On failure the
 * screen closes. The pickers, volume slider and payment-code grid then edit that shared InfoBean,
 * and save validates the inputs, copies in the name and device number, posts the bean and finishes
 * with RESULT_OK. Scanned barcodes land in the device number field.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.MultiSelectAdapter;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityHornAddBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HornDetailBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.HornParam;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.SNFilter;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;
import java.util.stream.Collectors;

public class HornAddActivity extends AbsScanActivity {

    private ActivityHornAddBinding binding;
    //设备和喇叭参数对象
    private HornDetailBean.InfoBean mInfo;
    /**
     * Raw response from the detail request, kept so refreshViewData can read its three option
     * lists and its user list.
     */
    private HornDetailBean mHornDetailBean;
    //收款码列表参数对象
    private MultiSelectAdapter<HornDetailBean.UserListBean> mAdapter;
    //弹出框列表
    private List<HornDetailBean.PlatformListBean> mPlatformList;
    private List<HornDetailBean.ObjectTypeBean> mObjectTypeList;
    private List<HornDetailBean.VoicePromptTypeBean> mVoicePromptTypeList;

    //弹出框
    private OptionsPickerView<HornDetailBean.PlatformListBean> mPlatformPicker;
    private OptionsPickerView<HornDetailBean.ObjectTypeBean> mVoiceTypePicker;
    private OptionsPickerView<HornDetailBean.VoicePromptTypeBean> mVoicePromptPicker;

    private void initData() {
        HornParam param = new HornParam();
        param.setTime(0);
        // compose(bindToLifecycle()) ties the subscription to the activity's lifecycle, so the
        // callbacks are not delivered to a destroyed screen.
        RxUtils.transform(ServiceManager.getDeviceService().getAddHornDeviceDetail(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<HornDetailBean>(true) {
                    @Override
                    public void onSuccess(HornDetailBean result) {
                        mHornDetailBean = result;
                        refreshViewData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // Without the option lists the form cannot be filled, so the screen closes
                        // once the base failure handling has run.
                        finish();
                    }
                });
    }

    private void initView() {
        // SNFilter runs first, then input is capped at 20 characters. Because this is an editable
        // field, text set from a scan through onReceiveBarcode also passes through these filters.
        binding.textNum.setFilters(new InputFilter[]{new SNFilter(), new InputFilter.LengthFilter(20)});
        binding.btnConfirm.setOnClickListener(v -> save());

        binding.textSoundType.setOnClickListener(v -> showSoundTypeDialog());
        binding.textType.setOnClickListener(v -> showTypeDialog());
        binding.textPlatform.setOnClickListener(v -> showPlatformDialog());

        binding.seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider live, but the stored volume only changes when a
                // drag ends.
                binding.textSound.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only user drags reach params here, since setProgress does not call
                // onStopTrackingTouch. That is why refreshViewData writes the initial volume to
                // the bean itself.
                if (mInfo != null) {
                    HornDetailBean.InfoBean.ParamsBean params = mInfo.getParams();
                    if (params != null) {
                        params.setVol(seekBar.getProgress());
                    }
                }
            }
        });

        RecyclerView rlvUser = binding.rlvUser;
        // Two-column grid of payment-code items. The selection is read back from the adapter in
        // save.
        rlvUser.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mAdapter = new MultiSelectAdapter<>();
        rlvUser.setAdapter(mAdapter);

    }

    private void refreshViewData() {
        // A new InfoBean replaces any previous one. The picker lambdas read the mInfo field when
        // they fire, so they write into this object.
        mInfo = new HornDetailBean.InfoBean();

        mPlatformList = mHornDetailBean.getPlatformList();
        mObjectTypeList = mHornDetailBean.getObjectType();
        mVoicePromptTypeList = mHornDetailBean.getVoicePromptType();

        // Each option list defaults to its first entry. An empty list leaves that field unset on
        // the bean and its label unchanged.
        if (mPlatformList.size() > 0) {
            mInfo.setPlatformType(mPlatformList.get(0).getValue());
            binding.textPlatform.setText(mPlatformList.get(0).getName());
        }

        if (mObjectTypeList.size() > 0) {
            mInfo.setObjectType(mObjectTypeList.get(0).getValue());
            binding.textType.setText(mObjectTypeList.get(0).getName());
        }
        if (mVoicePromptTypeList.size() > 0) {
            mInfo.setVoicePromptType(mVoicePromptTypeList.get(0).getValue());
            binding.textSoundType.setText(mVoicePromptTypeList.get(0).getName());
        }

        HornDetailBean.InfoBean.ParamsBean paramsBean = new HornDetailBean.InfoBean.ParamsBean();
        // New devices start at volume 50. The label and slider are then set from the bean, so all
        // three show the same value.
        paramsBean.setVol(50);
        mInfo.setParams(paramsBean);

        binding.textSound.setText(String.valueOf(paramsBean.getVol()));
        binding.seekBarSound.setProgress(paramsBean.getVol());

        List<HornDetailBean.UserListBean> userList = mHornDetailBean.getUserList();
        mAdapter.setNewInstance(userList);

        // The visibility of the sound-type row and the payment-code grid depends on the defaults
        // just chosen, so both are recomputed here.
        updateSoundTypeUi();
        updateUserUI();
    }

    //保存
    private void save() {
        // Taps are ignored until the detail request has produced a bean to submit.
        if (mInfo == null) {
            return;
        }
        String text = CommonUtils.getText(binding.textName);
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("请输入云喇叭名称");
            return;
        }
        String num = CommonUtils.getText(binding.textNum);
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showShort("请扫描或输入设备号");
            return;
        }
        // Object type 2 is the only type that shows the payment-code grid, and it requires at
        // least one selected code. For other types paymentCode is left untouched. For example,
        // selecting two codes with ids 7 and 9 makes paymentCode [7, 9].
        if (mInfo.getObjectType() == 2) {
            List<HornDetailBean.UserListBean> selectedItems = mAdapter.getSelectedItems();
            if (selectedItems.size() == 0) {
                ToastUtil.showShort("请选择收款码");
                return;
            }
            // Ids are collected in the order getSelectedItems returns them.
            List ids = selectedItems.stream().map(HornDetailBean.UserListBean::getId).collect(Collectors.toList());
            mInfo.setPaymentCode(ids);
        }
        // Every check has already passed by this point, so a rejected attempt never changes the
        // bean's name, number or codes.
        mInfo.setName(text);
        mInfo.setDeviceNum(num);
        RxUtils.transform(ServiceManager.getDeviceService().addHornDevice(mInfo))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<String>(true) {
                    // onFailure is not overridden here, so after an error the form stays open with
                    // the entered values for another try.
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShort("保存成功");
                        // RESULT_OK tells the launching screen that a device was added.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void showPlatformDialog() {
        if (mInfo == null) {
            return;
        }
        // The picker is built on first open and then reused. It is bound to mPlatformList as it is
        // at that moment, and options1 indexes into that same list.
        if (mPlatformPicker == null) {
            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                HornDetailBean.PlatformListBean bean = mPlatformList.get(options1);
                binding.textPlatform.setText(bean.getName());
                mInfo.setPlatformType(bean.getValue());
                // Changing the platform can show or hide the sound-type row.
                updateSoundTypeUi();
            });
            pickerBuilder.setContentTextSize(16);
            pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            pickerBuilder.setSubCalSize(16).build();
            mPlatformPicker = pickerBuilder.build();
            mPlatformPicker.setPicker(mPlatformList);
        }
        mPlatformPicker.show();
    }

    private void showSoundTypeDialog() {
        if (mInfo == null) {
            return;
        }
        // Built once and reused; the chosen index maps into mVoicePromptTypeList.
        if (mVoicePromptPicker == null) {
            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                HornDetailBean.VoicePromptTypeBean bean = mVoicePromptTypeList.get(options1);
                // Only the bean and the label change, because the voice prompt type does not
                // affect any visibility.
                mInfo.setVoicePromptType(bean.getValue());
                binding.textSoundType.setText(bean.getName());
            });
            pickerBuilder.setContentTextSize(16);
            pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            pickerBuilder.setSubCalSize(16).build();
            mVoicePromptPicker = pickerBuilder.build();
            mVoicePromptPicker.setPicker(mVoicePromptTypeList);
        }
        mVoicePromptPicker.show();
    }

    private void showTypeDialog() {
        if (mInfo == null) {
            return;
        }
        // Built once and reused; the chosen index maps into mObjectTypeList.
        if (mVoiceTypePicker == null) {
            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                HornDetailBean.ObjectTypeBean bean = mObjectTypeList.get(options1);
                binding.textType.setText(bean.getName());
                mInfo.setObjectType(bean.getValue());
                // Switching the object type shows or hides the payment-code grid.
                updateUserUI();
            });
            pickerBuilder.setContentTextSize(16);
            pickerBuilder.setTextColorCenter(getResources().getColor(R.color.colorAccent));
            pickerBuilder.setDividerColor(getResources().getColor(R.color.colorAccent));
            pickerBuilder.setCancelColor(getResources().getColor(R.color.colors_4ea1ff));
            pickerBuilder.setSubmitColor(getResources().getColor(R.color.colors_4ea1ff));
            pickerBuilder.setSubCalSize(16).build();
            mVoiceTypePicker = pickerBuilder.build();
            mVoiceTypePicker.setPicker(mObjectTypeList);
        }
        mVoiceTypePicker.show();
    }

    private void updateSoundTypeUi() {
        if (mInfo == null) {
            binding.flSoundType.setVisibility(View.GONE);
            return;
        }
        // The sound-type row is shown only for platform types 4 and 5. For example, choosing a
        // platform whose value is 5 shows it, while a value of 1 hides it.
        if (mInfo.getPlatformType() == 4 || mInfo.getPlatformType() == 5) {
            binding.flSoundType.setVisibility(View.VISIBLE);
        } else {
            binding.flSoundType.setVisibility(View.GONE);
        }
    }

    private void updateUserUI() {
        if (mInfo == null) {
            // INVISIBLE, unlike the GONE used for the sound-type row, keeps the grid's space in
            // the layout.
            binding.rlvUser.setVisibility(View.INVISIBLE);
            return;
        }
        if (mInfo.getObjectType() == 2) {
            binding.rlvUser.setVisibility(View.VISIBLE);
        } else {
            binding.rlvUser.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHornAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("添加云喇叭");
        // initView must run before initData, so that mAdapter and the listeners exist when the
        // response reaches refreshViewData.
        initView();
        initData();
    }

    @Override
    public void onReceiveBarcode(String value) {
        // A scanned code overwrites whatever was typed in the device number field.
        binding.textNum.setText(value);
    }
}
