/*
 * Shows the merchant's payment QR code and lets the user attach an amount and remark, reset them,
 * or save the code image to the gallery. onCreate wires the views, fills mCodeParam with merchant
 * and user ids, and draws the first code. A result from SetMoneyActivity updates the amount and
 * remark labels and redraws the code. createPayCode reads those labels back into mCodeParam,
 * appends the built query string to URL and passes the result to generateCode, so the labels are
 * where amount and remark live. Saving goes through a storage-permission request and then saveImg.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.money;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.bean.UserInfo;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.databinding.ActivityPayCodeBinding;
import cn.dorvonor.sme.assistant.utils.CommonUtils;
import cn.dorvonor.sme.assistant.utils.DensityUtil;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.utils.WebUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import zxing.decode.QRCodeEncoder;

public class PayCodeActivity extends BaseActivity {
    /**
     * Base address of the quick-pay page; createPayCode appends the parameter string after the
     * trailing "?".
     */
    public static final String URL = Config.apiBaseUrl + "/mobile/Pay/quickPay?";

    /**
     * One-character prefix placed before the amount in textMoney and stripped again by
     * createPayCode.
     */
    public static final String TEXT_MONEY_TAG = "\u00A5";

    public static final String TEXT_SET_MONEY = "设置金额";
    public static final String TEXT_CLEAR_MONEY = "清空金额";

    /**
     * Request code for SetMoneyActivity. Its result carries the amount under KEY_REMARK_MONEY and
     * the remark under KEY_REMARK_TEXT.
     */
    public static final int REQUEST_CODE_MONEY = 10001;
    public static final String KEY_REMARK_MONEY = "KEY_REMARK_MONEY";
    public static final String KEY_REMARK_TEXT = "KEY_REMARK_TEXT";

    private ActivityPayCodeBinding mBinding;
    /**
     * Query parameters for the code URL. initData creates the map, and createPayCode overwrites
     * amount and remark before each build.
     */
    private HashMap<String, String> mCodeParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPayCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar("收款码");
        initView();
        initData();
        createPayCode();
    }

    private void initView() {
        mBinding.textSetMoney.setOnClickListener(v -> {
            String setMoney = CommonUtils.getText(mBinding.textSetMoney);
            // The button's own text holds the state. Showing TEXT_CLEAR_MONEY means an amount is
            // set, so a tap clears it; any other text opens SetMoneyActivity.
            if (TextUtils.equals(setMoney,TEXT_CLEAR_MONEY)){
                //清空数据
                mBinding.textMoney.setText("");
                mBinding.textRemark.setText("");
                mBinding.llMoney.setVisibility(View.GONE);
                mBinding.textRemark.setVisibility(View.GONE);
                //修改按钮文字
                mBinding.textSetMoney.setText(TEXT_SET_MONEY);
            }else {
                //设置金额，添加备注
                Intent intent = new Intent(this, SetMoneyActivity.class);
                startActivityForResult(intent,REQUEST_CODE_MONEY);
            }
        });
        //保存收款码
        mBinding.textSave.setOnClickListener(v -> {
            saveCode();
        });
        mBinding.rlCodeApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort("该功能暂未开放");
            }
        });

    }

    private void saveCode(){
        // The save runs inside the callback given to RxPermissionsUtil, which show2 starts with
        // WRITE_EXTERNAL_STORAGE requested.
        new RxPermissionsUtil.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setContext(this)
                .setCallback(() -> {
                    // Writes the file on the main thread, since saveImg reads the view's drawing
                    // cache, and reports there; bindToLifecycle drops the result if the activity
                    // goes away first. An IOException from saveImg reaches the error toast.
                    Observable.create(emitter -> {
                                String path = saveImg();
                                emitter.onNext(path);
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(path -> {
                                ToastUtil.showShort("保存成功，路径："+path);
                            }, error -> {
                                error.printStackTrace();
                                // The toast shows the exception's message, such as the IOException
                                // text when the file cannot be opened.
                                ToastUtil.showShort(error.getMessage());
                            });

                })
                .show2();
    }

    private void initData() {
        UserInfo userInfo = MMKVUtils.getUserInfo();
        mCodeParam = new HashMap<>();
        // The merchant id comes from SP and the user id from the stored UserInfo. Amount and
        // remark start empty, and vFromType is fixed at "1".
        mCodeParam.put("mId",String.valueOf(SP.getInstance().getValue(SP.KEY_MERCHANT_ID)));
        mCodeParam.put("merchantUserId", String.valueOf(userInfo.getUserId()));
        mCodeParam.put("amount","");
        mCodeParam.put("remark","");
        mCodeParam.put("vFromType","1");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data, or without RESULT_OK for this request code, nothing on screen changes.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_MONEY && resultCode == RESULT_OK){
            String money = data.getStringExtra(KEY_REMARK_MONEY);
            String remark = data.getStringExtra(KEY_REMARK_TEXT);

            mBinding.textSetMoney.setText(TEXT_CLEAR_MONEY);
            // The amount is shown with the prefix, so 12.50 becomes the prefix followed by 12.50;
            // createPayCode strips that first character again.
            String moneyText = String.format("\u00A5%s",money);
            mBinding.textMoney.setText(moneyText);
            mBinding.textRemark.setText(remark);

            // Empty values hide their label, and createPayCode then reads them as empty text.
            mBinding.llMoney.setVisibility(TextUtils.isEmpty(money)?View.GONE:View.VISIBLE);
            mBinding.textRemark.setVisibility(TextUtils.isEmpty(remark)?View.GONE:View.VISIBLE);
            //重新生成二维码
            createPayCode();
        }
    }

    private void createPayCode(){
        String money = CommonUtils.getText(mBinding.textMoney);
        // Drops the prefix character. A text of one character or fewer is used as it is, so an
        // empty label gives an empty amount.
        if (money.length()>1) money = money.substring(1);
        mCodeParam.put("amount",money);
        mCodeParam.put("remark",CommonUtils.getText(mBinding.textRemark));
        // The string built from the updated map is appended directly after URL's "?".
        String codeUrl = URL + WebUtil.buildSignString(mCodeParam);
        Logger.d(codeUrl);
        generateCode(codeUrl);
    }

    /**
     * 保存图片
     */
    public String saveImg() throws IOException {
        ImageView view = mBinding.imgCode;
        // The drawing cache supplies the bitmap imgCode currently shows, which is the last code
        // generated.
        view.setDrawingCacheEnabled(true);
        Bitmap imgBitmap = view.getDrawingCache();
        File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File absoluteFile = dcimFile.getAbsoluteFile();

        // Creates the DCIM folder when it is missing. The file name is pic_ followed by the
        // current time in milliseconds.
        if (!absoluteFile.exists()) absoluteFile.mkdirs();

        File imgFile = new File(absoluteFile,String.format("pic_%s.jpg",System.currentTimeMillis()));
        FileOutputStream output = new FileOutputStream(imgFile);
        try {
            //quality:压缩比，如果输出格式为png，则此参数不起任何作用
            imgBitmap.compress(Bitmap.CompressFormat.JPEG,100,output);
            // Disabling the cache releases its bitmap, so it happens only after compress has read
            // it.
            view.setDrawingCacheEnabled(false);
            output.flush();
        } finally {
            // The stream is closed even if compress or flush throws; the exception then reaches
            // the error toast in saveCode.
            output.close();
        }
        //告诉媒体文件，更新图片
        MediaScannerConnection.scanFile(this,new String[]{imgFile.getAbsolutePath()}, new String[]{"image/jpeg"},null);
        return imgFile.getAbsolutePath();
    }

    private void generateCode(String url) {
        // Encodes the URL as a black code 250dp wide, converted to pixels. Success replaces the
        // image; failure only shows a toast and leaves the previous code in place.
        QRCodeEncoder.encodeQRCode(url, DensityUtil.dp2px(this, 250.0F), getResources().getColor(android.R.color.black), new QRCodeEncoder.Delegate() {
            @Override
            public void onEncodeSuccess(Bitmap bitmap) {
                //生成二维码
                mBinding.imgCode.setImageBitmap(bitmap);
            }

            @Override
            public void onEncodeFailure() {
                //生成二维码失败
                ToastUtil.showShort("生成二维码失败，请稍后重试");
            }
        });
    }

}
