/*
 * A titleless dialog for picking one staff member from a three-column grid and binding them to an
 * empty code. onCreate inflates the layout, applies the window style and fills the list from the
 * constructor's staffs. Confirm takes the adapter's selected item and sends a bindStaffCode
 * request with emptyCode and smInfoId. Because setEmptyCode writes to the binding, it has to be
 * called after show() has run onCreate, and all setters must come before confirm is tapped.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.adapter.SelectStaffAdapter;
import cn.dorvonor.sme.assistant.databinding.DialogSelectStaffBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffBindCodeParam;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectStaffDialog extends Dialog {
    public DialogSelectStaffBinding binding;
    public List<StaffsBean> staffs;

    public BindListener bindListener;

    public String smInfoId;

    /**
     * Sent as the request id and shown in textCode; set only through setEmptyCode.
     */
    public String emptyCode;

    public SelectStaffDialog(@NonNull Context context, List<StaffsBean> staffs) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.staffs = staffs;
    }

    /**
     * Reads emptyCode and smInfoId when called, so setters still take effect if they run before
     * confirm.
     */
    public final void bindStaff(StaffsBean bean) {
        StaffBindCodeParam param = new StaffBindCodeParam();
        param.setId(emptyCode);
        param.setUserId(String.valueOf(bean.getUserId()));
        param.setSmInfoId(smInfoId);
        RxUtils.applySchedulers(ServiceManager.getService().bindStaffCode(param))
                .subscribe(new RxObserver<JSONObject>(true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Without a listener, a successful bind shows nothing and leaves the
                        // dialog open.
                        if (bindListener != null) {
                            ToastUtil.showShort("绑定成功");
                            SelectStaffDialog.this.dismiss();
                            bindListener.onSuccess();
                        }
                    }
                });
    }

    public final void applyWindowStyle() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // E.g. a display 1080 px wide gives a dialog 864 px wide.
        params.width = (int) (m.getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        dialogWindow.setAttributes(params);
    }

    public final void setupList() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rlv.setLayoutManager(mLayoutManager);
        SelectStaffAdapter adapter = new SelectStaffAdapter();
        binding.rlv.setAdapter(adapter);
        // The adapter is a local variable; the confirm listener below captures it to read the
        // selection.
        adapter.setNewInstance(staffs);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item at adapter.getSelectedPosition() is the one sent to bindStaff.
                int selectedPosition = adapter.getSelectedPosition();
                StaffsBean item = adapter.getItem(selectedPosition);
                bindStaff(item);
            }
        });
    }

    public void setEmptyCode(String emptyCode) {
        this.emptyCode = emptyCode;
        // binding is assigned in onCreate, so calling this before the dialog is first shown finds
        // it null.
        binding.textCode.setText("空码编号: " + emptyCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSelectStaffBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyWindowStyle();
        setupList();
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setSmInfoId(String smInfoId) {
        this.smInfoId = smInfoId;
    }

    public interface BindListener {
        void onSuccess();
    }
}
