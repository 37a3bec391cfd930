/*
 * Shows the mall's share QR code and saves it to the public DCIM folder. onCreate sets up the
 * screen, then initData fetches the share URL, generateCode encodes it into a 140dp black QR
 * bitmap in ivCode, and iniClick wires the save button. Saving goes from saveCode to the storage
 * permission request, then saveImg reads ivCode's drawing cache and writes a JPEG. The resulting
 * path, or the error message, is shown in a toast. ivCode is empty until both the request and the
 * encoding have succeeded.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import cn.dorvonor.sme.assistant.base.BaseActivity;
import cn.dorvonor.sme.assistant.databinding.ActivityQrcodeMallBinding;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.bean.QRInfo;
import cn.dorvonor.sme.assistant.utils.DensityUtil;
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zxing.decode.QRCodeEncoder;

public class MallQrcodeActivity extends BaseActivity {

    private ActivityQrcodeMallBinding binding;

    private void initData() {
        // Only success is handled here: the share URL goes straight to generateCode.
        RxUtils.withSchedulers(ServiceManager.getService().getQrCodeUrl()).subscribe(new RxObserver<QRInfo>() {
            @Override
            public void onSuccess(QRInfo entity) {
                String url = entity.getShareUrl();
                generateCode(url);
            }
        });
    }

    /**
     * The file write starts only after WRITE_EXTERNAL_STORAGE is granted. The save runs on the main
     * thread, where ivCode's drawing cache may be read, and so does the result toast.
     */
    private void saveCode() {
        new RxPermissionsUtil.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissionNames("SD卡访问")
                .setContext(this)
                .setCallback(() -> {
                    // If saveImg throws, for example the IOException when the cache is null,
                    // Observable.create routes it to onError, and the second lambda shows its
                    // message. The value is emitted with onNext only.
                    Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(saveImg()))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(path -> {
                                ToastUtil.showShort("保存成功，路径：" + path);
                            }, throwable -> {
                                throwable.printStackTrace();
                                ToastUtil.showShort(throwable.getMessage());
                            });
                }).show2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeMallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("商城二维码");
        initData();
        iniClick();
    }

    /**
     * 保存二维码图片到相册目录，返回文件路径
     */
    public String saveImg() throws IOException {
        ImageView iv = binding.ivCode;
        // The cache must be enabled before getDrawingCache returns a bitmap. It is disabled again
        // on the null path and in the finally block, so it is not left on.
        iv.setDrawingCacheEnabled(true);
        Bitmap bitmap = iv.getDrawingCache();
        if (bitmap == null) {
            iv.setDrawingCacheEnabled(false);
            throw new IOException("二维码尚未生成，请稍后重试");
        }
        // Missing directories are created before the stream is opened, so FileOutputStream has a
        // parent folder to write into.
        File imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // The name comes from the current millisecond, for example 1234 gives "pic_1234.jpg", so
        // repeated saves do not overwrite each other.
        File imageFile = new File(imgDir, String.format("pic_%s.%s", System.currentTimeMillis(), "jpg"));
        FileOutputStream fos = new FileOutputStream(imageFile);
        try {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            // Runs even if compress or flush throws, so the stream is closed and the cache is
            // released only after compress has finished reading its bitmap.
            iv.setDrawingCacheEnabled(false);
            fos.close();
        }
        // Registers the new file with the media scanner under the image/jpeg type so gallery apps
        // can list it. No completion callback is passed.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return imageFile.getAbsolutePath();
    }

    private void generateCode(String url) {

        // The QR code is 140dp converted to pixels, drawn in black. The result lands in ivCode,
        // which saveImg later reads.
        QRCodeEncoder.encodeQRCode(url,
                DensityUtil.dpToPx(this, 140.0F),
                getResources().getColor(android.R.color.black),
                new QRCodeEncoder.Delegate() {
                    @Override
                    public void onEncodeSuccess(Bitmap bitmap) {
                        binding.ivCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onEncodeFailure() {
                        ToastUtil.showShort("生成二维码失败，请稍后重试");
                    }
                });

    }

    private void iniClick() {
        binding.btnSave.setOnClickListener(view -> saveCode());
    }

}
