/*
 * Shows and edits one horn device. onCreate reads the device id from the intent, wires the
 * buttons, volume slider and user grid, then fetches the detail bean. refreshViewData copies that
 * bean into mInfo and the option lists and fills the labels. The slider, the two pickers and the
 * user grid then write edits back into mInfo, and save sends mInfo to updateHornDevice. Test play
 * and delete send only the device id, and save and delete set RESULT_OK and finish so the caller
 * can reload.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.MultiSelectAdapter;
import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.databinding.ActivityHornDetailBinding;
import cn.dorvonor.sme.assistant.dialog.Dialog;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.api.DeviceService;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HornDetailBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.HornParam;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class HornDetailActivity extends BaseActivity {

    private ActivityHornDetailBinding binding;

    private DeviceService deviceService;
    /**
     * Response from the detail request; it stays null until the request succeeds, and
     * refreshViewData returns early while it is null.
     */
    private HornDetailBean mHornDetailBean;
    /**
     * This is the same object that save sends to updateHornDevice, so slider, picker and name
     * edits build up here until save.
     */
    private HornDetailBean.InfoBean mInfo;
    /**
     * These option lists come from the detail response and map the codes in mInfo to display
     * names; the picker callbacks index them by the selected wheel position.
     */
    private List<HornDetailBean.PlatformListBean> mPlatformList;
    private List<HornDetailBean.ObjectTypeBean> mObjectTypeList;
    private List<HornDetailBean.VoicePromptTypeBean> mVoicePromptTypeList;

    /**
     * Grid of users; when the object type is 2, the ids of the selected users become the payment
     * codes on save.
     */
    private MultiSelectAdapter<HornDetailBean.UserListBean> mAdapter;

    /**
     * Each picker is built on first tap and reused; mVoiceTypePicker chooses from mObjectTypeList.
     */
    private OptionsPickerView<HornDetailBean.ObjectTypeBean> mVoiceTypePicker;
    private OptionsPickerView<HornDetailBean.VoicePromptTypeBean> mVoicePromptPicker;
    // 当前设备的ID
    public int deviceId;

    /**
     * Starts from the activity BaseApplication reports as top, so the result goes to that
     * activity's onActivityResult with requestCode.
     */
    public static void open(int deviceId, int requestCode) {
        Intent intent = new Intent(BaseApplication.getInstance().getTopActivity(), HornDetailActivity.class);
        intent.putExtra(HornManagerActivity.KEY_DEVICE_ID, deviceId);
        BaseApplication.getInstance().getTopActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHornDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("编辑云喇叭");
        // Falls back to 0 when the extra is missing; testPlay and delete treat 0 as no device and
        // do nothing.
        deviceId = getIntent().getIntExtra(HornManagerActivity.KEY_DEVICE_ID, 0);
        deviceService = ServiceManager.getDeviceService();
        // initView creates mAdapter, which refreshViewData later fills when the detail response
        // arrives.
        initView();
        initData();
    }

    private void initData() {
        HornParam param = new HornParam();
        param.setId(deviceId);
        // The detail request is keyed through setId, while test and delete use setDeviceId.
        RxUtils.applySchedulers(ServiceManager.getDeviceService().getHornDeviceDetail(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<HornDetailBean>(true) {
                    @Override
                    public void onSuccess(HornDetailBean data) {
                        mHornDetailBean = data;
                        refreshViewData();
                    }
                });
    }

    private void initView() {
        binding.btnTest.setOnClickListener(v -> testPlay());
        binding.btnDelete.setOnClickListener(v -> delete());
        binding.btnSave.setOnClickListener(v -> save());
        binding.textSoundType.setOnClickListener(v -> showSoundTypeDialog());
        binding.textType.setOnClickListener(v -> showTypeDialog());

        binding.seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the thumb while dragging; the value goes into mInfo only when
                // the drag ends.
                binding.textSound.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Before the detail loads, mInfo is null, so a drag only moves the label. A device
                // without params keeps its volume unchanged on save.
                if (mInfo != null) {
                    HornDetailBean.InfoBean.ParamsBean params = mInfo.getParams();
                    if (params != null) {
                        params.setVol(seekBar.getProgress());
                    }
                }
            }
        });
        // Users are shown in two columns.
        binding.rlvUser.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mAdapter = new MultiSelectAdapter<HornDetailBean.UserListBean>();
        binding.rlvUser.setAdapter(mAdapter);


    }


    private void testPlay() {
        if (deviceId == 0) {
            return;
        }
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        Dialog.create()
                .setTitle("温馨提示")
                .setMsg("确定测试播放")
                .onCancel(v -> {
                })
                .onConfirm(v -> {
                    HornParam param = new HornParam();
                    param.setDeviceId(deviceId);
                    RxUtils.applySchedulers(deviceService.testHornDevice(param))
                            .compose(bindToLifecycle())
                            .subscribe(new RxObserver<String>(true) {
                                @Override
                                public void onSuccess(String data) {
                                    ToastUtil.showShort("发送成功");
                                }
                            });
                })
                .toXPopup()
                .show();
    }

    private void delete() {
        if (deviceId == 0) {
            return;
        }
        HornParam param = new HornParam();
        param.setDeviceId(deviceId);
        // No confirmation is asked here; the request goes out on the tap itself.
        RxUtils.applySchedulers(deviceService.deleteHornDevice(param))
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<String>(true) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showShort("删除成功");
                        // RESULT_OK makes HornManagerActivity reload its list.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void refreshViewData() {
        if (mHornDetailBean == null) {
            return;
        }
        mInfo = mHornDetailBean.getInfo();
        mPlatformList = mHornDetailBean.getPlatformList();
        mObjectTypeList = mHornDetailBean.getObjectType();
        mVoicePromptTypeList = mHornDetailBean.getVoicePromptType();

        // Each lookup expects the list to hold an entry whose value equals the device's code.
        // When none matches, the lookup gives null: the platform label is left empty and the type
        // labels keep their "please choose" prompt.
        HornDetailBean.PlatformListBean platformListBean = mPlatformList.stream()
                .filter(platform -> platform.getValue() == mInfo.getPlatformType())
                .findFirst()
                .orElse(null);

        HornDetailBean.ObjectTypeBean objectTypeBean = mObjectTypeList.stream()
                .filter(type -> type.getValue() == mInfo.getObjectType())
                .findFirst()
                .orElse(null);

        HornDetailBean.VoicePromptTypeBean voicePromptTypeBean = mVoicePromptTypeList.stream()
                .filter(type -> type.getValue() == mInfo.getVoicePromptType())
                .findFirst()
                .orElse(null);

        // Runs after all three lookups; a lookup without a match affects only its own label.
        binding.textName.setText(mInfo.getName());
        binding.textPlatform.setText(platformListBean == null ? "" : platformListBean.getName());
        if (objectTypeBean != null) {
            binding.textType.setText(objectTypeBean.getName());
        }
        if (voicePromptTypeBean != null) {
            binding.textSoundType.setText(voicePromptTypeBean.getName());
        }
        binding.textNum.setText(mInfo.getDeviceNum());
        // Volume defaults to 0 when params is missing; the label and the slider are both set so
        // they start in step.
        int vol = 0;
        HornDetailBean.InfoBean.ParamsBean params = mInfo.getParams();
        if (params != null) {
            vol = params.getVol();
        }
        binding.textSound.setText(String.valueOf(vol));
        binding.seekBarSound.setProgress(vol);


        // The adapter gets the new list before setDefaultSelectUser, so the selected positions
        // refer to this list.
        List<HornDetailBean.UserListBean> userList = mHornDetailBean.getUserList();
        mAdapter.setNewInstance(userList);
        setDefaultSelectUser(userList);

        // Both visibility checks read mInfo, so they must run after it is assigned above.
        updateSoundTypeUi();
        updateUserUI();
    }

    /**
     * Marks each user whose id appears in mInfo's paymentCode. For example, paymentCode [7, 9]
     * with users whose ids are 3, 7 and 9 gives positions [1, 2]. If either list is null, the
     * adapter's selection is left untouched.
     */
    private void setDefaultSelectUser(List<HornDetailBean.UserListBean> userList) {
        List<Integer> paymentCode = mInfo.getPaymentCode();
        if (paymentCode == null || userList == null) {
            return;
        }
        List<Integer> defaultPositions = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            HornDetailBean.UserListBean userListBean = userList.get(i);
            if(paymentCode.contains(userListBean.getId())){
                defaultPositions.add(i);
            }
        }
        mAdapter.setSelectedPositions(defaultPositions);
    }

    private void save() {
        if (mInfo == null) {
            return;
        }
        // The id comes from the intent, not the response, so the update targets the device this
        // screen was opened for.
        mInfo.setDeviceId(deviceId);
        String name = binding.textName.getText().toString();
        // Only an empty string stops the save; the name is not trimmed, so a name of spaces
        // passes.
        if (name.isEmpty()) {
            ToastUtil.showShort("请输入云喇叭名称");
            return;
        }
        mInfo.setName(name);

        // Only object type 2 requires payment codes; for other types paymentCode keeps the value
        // from the detail response.
        if (mInfo.getObjectType() == 2) {
            List<HornDetailBean.UserListBean> selectedItems = mAdapter.getSelectedItems();
            if (selectedItems.size() == 0) {
                ToastUtil.showShort("请选择收款码");
                return;
            }
            // The ids of the selected users replace paymentCode; selecting the users with ids 3
            // and 9 sends [3, 9].
            List<Integer> paymentCode = selectedItems.stream().map(item -> item.getId()).collect(Collectors.toList());
            mInfo.setPaymentCode(paymentCode);
        }


        RxUtils.applySchedulers(deviceService.updateHornDevice(mInfo))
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

    private void showSoundTypeDialog() {
        // Opening is blocked until the detail has loaded, because the callback writes into mInfo.
        if (mInfo == null || mVoicePromptTypeList == null) {
            return;
        }
        if (mVoicePromptPicker == null) {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                HornDetailBean.VoicePromptTypeBean bean = mVoicePromptTypeList.get(options1);
                mInfo.setVoicePromptType(bean.getValue());
                binding.textSoundType.setText(bean.getName());
            })
                    .setContentTextSize(16)
                    .setTextColorCenter(getResources().getColor(R.color.colorAccent))
                    .setDividerColor(getResources().getColor(R.color.colorAccent))
                    .setCancelColor(getResources().getColor(R.color.colors_4ea1ff))
                    .setSubmitColor(getResources().getColor(R.color.colors_4ea1ff))
                    .setSubCalSize(16);
            optionsPickerBuilder.build();

            mVoicePromptPicker = optionsPickerBuilder.build();
            mVoicePromptPicker.setPicker(mVoicePromptTypeList);
        }
        mVoicePromptPicker.show();
    }

    /**
     * Works like showSoundTypeDialog, but for the object type; after a choice, updateUserUI shows
     * the user grid only if the new type is 2.
     */
    private void showTypeDialog() {
        if (mInfo == null || mObjectTypeList == null) {
            return;
        }
        if (mVoiceTypePicker == null) {
            OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                HornDetailBean.ObjectTypeBean bean = mObjectTypeList.get(options1);
                mInfo.setObjectType(bean.getValue());
                binding.textType.setText(bean.getName());
                updateUserUI();
            })
                    .setContentTextSize(16)
                    .setTextColorCenter(getResources().getColor(R.color.colorAccent))
                    .setDividerColor(getResources().getColor(R.color.colorAccent))
                    .setCancelColor(getResources().getColor(R.color.colors_4ea1ff))
                    .setSubmitColor(getResources().getColor(R.color.colors_4ea1ff))
                    .setSubCalSize(16);
            optionsPickerBuilder.build();
            mVoiceTypePicker = optionsPickerBuilder.build();
            mVoiceTypePicker.setPicker(mObjectTypeList);
        }
        mVoiceTypePicker.show();
    }


    private void updateSoundTypeUi() {
        if (mInfo == null) {
            binding.flSoundType.setVisibility(View.GONE);
            return;
        }
        // The sound type row appears only for platform types 4 and 5; every other type hides it.
        if (mInfo.getPlatformType() == 4 || mInfo.getPlatformType() == 5) {
            binding.flSoundType.setVisibility(View.VISIBLE);
        } else {
            binding.flSoundType.setVisibility(View.GONE);
        }
    }

    private void updateUserUI() {
        if (mInfo == null) {
            binding.rlvUser.setVisibility(View.INVISIBLE);
            return;
        }
        // INVISIBLE rather than GONE keeps the grid's space in the layout when it is hidden.
        binding.rlvUser.setVisibility(mInfo.getObjectType() == 2 ? View.VISIBLE : View.INVISIBLE);
    }
}
