/*
 * A titleless dialog that shows invoice details from MMKV storage and a QR code image. onCreate
 * inflates the layout, applies the 80-percent-width window style, fills the invoice labels and
 * encodes a fixed string into the QR image. bindStaff separately posts a staff-binding request
 * built from bindId, smInfoId and a staff's user id. On success it closes the dialog and notifies
 * the BindListener.
 */
package cn.dorvonor.sme.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.databinding.ReceiptQrCodeBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffBindCodeParam;
import cn.dorvonor.sme.assistant.utils.DensityUtil;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import zxing.decode.QRCodeEncoder;

public class ReceiptQRCode extends Dialog {
    public ReceiptQrCodeBinding binding;
    public List<StaffsBean> staffs;

    public BindListener bindListener;

    public String smInfoId;

    public String bindId;

    public Resources resources;

    public ReceiptQRCode(@NonNull Context context, List<StaffsBean> staffs) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.staffs = staffs;
    }

    /**
     * Reads bindId and smInfoId when called; the staff contributes only its user id, turned into a
     * string.
     */
    public final void bindStaff(StaffsBean bean) {
        StaffBindCodeParam param = new StaffBindCodeParam();
        param.setId(bindId);
        param.setUserId(String.valueOf(bean.getUserId()));
        param.setSmInfoId(smInfoId);
        RxUtils.applySchedulers(ServiceManager.getService().bindStaffCode(param))
                .subscribe(new RxObserver<JSONObject>(true) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Success handling runs only with a listener: without one there is no
                        // toast and the dialog stays open.
                        if (bindListener != null) {
                            ToastUtil.showShort("绑定成功");
                            // Dismisses before notifying, so the listener runs with the dialog
                            // already closed.
                            ReceiptQRCode.this.dismiss();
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
        // E.g. a display 720 px wide gives a dialog 576 px wide.
        params.width = (int) (m.getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_bg_corner_white);
        dialogWindow.setAttributes(params);
    }

    public final void fillInvoiceInfo() {
        // The invoice setting may be null; then only the amount label is filled and the others
        // keep their layout text.
        InvoieSetting invoieSetting = MMKVUtils.getInvoiceSetting();
        binding.invoiceAmount.setText("发票金额: " + 800);
        if (invoieSetting != null) {
            binding.invoiceTime.setText("发票时间 " + invoieSetting.getWorkTime());
            //上一次打印时间显示
            binding.timeShow.setText("");
            binding.footTitle.setText(invoieSetting.getReceiptFooterText());
            binding.businessContactNumber.setText("商家联系电话: "+invoieSetting.getTelephone());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiptQrCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyWindowStyle();

        fillInvoiceInfo();

        String url = "124964661651";
        showQrCode(url);
    }

    public final void showQrCode(String url) {
        // The square size is DensityUtil.dp2px of 250 for this context; on success the bitmap goes
        // into imgCode, and on failure a retry toast is shown and the image stays as it was.
        QRCodeEncoder.encodeQRCode(url, DensityUtil.dp2px(getContext(), 250), Color.BLACK, new QRCodeEncoder.Delegate() {
            @Override
            public void onEncodeSuccess(Bitmap bitmap) {
                binding.imgCode.setImageBitmap(bitmap);
            }

            @Override
            public void onEncodeFailure() {
                ToastUtil.showShort("生成二维码失败，请稍后重试");
            }
        });
    }


    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    /**
     * Must be set before bindStaff runs, since the request reads the field at that point.
     */
    public void setSmInfoId(String smInfoId) {
        this.smInfoId = smInfoId;
    }

    public interface BindListener {
        void onSuccess();
    }
}
