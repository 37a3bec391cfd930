/*
 * Shows one image full screen from the path passed in the "scanQrCode" extra and, when the more
 * button is tapped, tries to read a QR code from that same path. onCreate loads the image through
 * loadImage and wires the buttons. decodeImage decodes on a computation thread, using
 * findBestImageSize to pick the first sample size, then returns the path, the decoded text and the
 * barcode format to the caller through setResult and finishes. The pending decode is held in
 * decodeImageDisposable, which dispose cancels before a new decode, on back and in onDestroy. The
 * progress dialog is shown before decoding and hidden just before finishing.
 */
package com.evrerel.universalapp.smarthome.base.image.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.util.Logger2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Shows a single image full screen and can decode a QR code from it.
 */
public class ImageScanActivity extends BaseFragmentActivity {

    private static final Logger2 LOGGER = Logger2.getLogger(ImageScanActivity.class.getSimpleName());

    private ImageView imageView;
    private View titleContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_scan);

        ImageView ivBtnBack = (ImageView) findViewById(R.id.image_title_back);
        TextView btnMore = (TextView) findViewById(R.id.image_title_more);
        imageView = (ImageView) findViewById(R.id.iv_image_scan_content);
        titleContainer = findViewById(R.id.rl_image_scan_title);

        // The same extra is both the Glide load source and the file path that decodeImage reads;
        // the subscriber reads it again from the intent when it builds the result.
        final String scanQrCode = getIntent().getStringExtra("scanQrCode");

        loadImage(scanQrCode);

        ivBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops a running decode from calling setResult and finish after
                // the user has already left.
                dispose();
                finish();
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decodeImage(scanQrCode);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image switches the title bar between visible and gone.
                titleContainer.setVisibility(titleContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadImage(String scanQrCode) {
        // The path is stored as a view tag after each load, so a second call with the same path
        // skips a new Glide request.
        final Object oldTag = imageView.getTag(R.id.list_view_tag_one);
        if (oldTag != null && oldTag.equals(scanQrCode)) {
            LOGGER.log("updateItems --> image has loaded. and pos = " + scanQrCode);
        } else {
            // Disk caching is off, so the file is read fresh each time; the same color shows while
            // loading and on failure.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.color.hardware_bg_color1)
                    .error(R.color.hardware_bg_color1);
            Glide.with(this)
                    .load(scanQrCode)
                    .apply(requestOptions)
                    .into(imageView);
            imageView.setTag(R.id.list_view_tag_one, scanQrCode);
        }
    }

    /**
     * Handle to the running decode; null when none is pending.
     */
    private Disposable decodeImageDisposable;

    private void decodeImage(final String imageFile) {
        showProgress();
        dispose();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // Decoding runs on a computation thread and the result arrives on the main thread. Any
        // exception becomes an empty Result with null text, so the subscriber always receives a
        // value.
        decodeImageDisposable = Observable.just(imageFile)
                .map(new Function<String, Result>() {
                    @Override
                    public Result apply(@NonNull String s) throws Exception {
                        // Fallback result with null text and, having no raw bytes, zero bits; the
                        // caller receives it as a null scanQrCodeResult.
                        Result result = new Result(null, null, null, null);
                        File file = new File(s);
                        if (!file.exists()) {
                            return result;
                        }
                        QRCodeReader qrCodeReader = new QRCodeMultiReader();

                        BitmapFactory.Options op = new BitmapFactory.Options();
                        // Reads only the dimensions, without allocating pixels, to size the first
                        // sampling pass.
                        op.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(s, op);
                        int[] imageSize = new int[2];
                        imageSize[0] = op.outWidth;
                        imageSize[1] = op.outHeight;
                        int[] maxSize = new int[2];
                        // Target edge in pixels for the first pass; findBestImageSize turns the
                        // image's ratio to it into a power-of-two sample size.
                        int qrCodeSize = 140;
                        maxSize[0] = qrCodeSize;
                        maxSize[1] = qrCodeSize;
                        int ratio = findBestImageSize(imageSize, maxSize);
                        // Fresh options, so the real decodes below are not bounds-only.
                        op = new BitmapFactory.Options();
                        // Retry with ever smaller sample sizes until a code is found
                        for (; ratio > 0; ratio /= 2) {
                            try {
                                // Each pass starts from a reset reader. With a starting ratio of 8
                                // the passes use sample sizes 8, 4, 2 and 1, and the loop ends
                                // when ratio halves to 0.
                                qrCodeReader.reset();
                                op.inSampleSize = ratio;
                                Bitmap bitmap = BitmapFactory.decodeFile(s, op);
                                if (bitmap == null) {
                                    return result; // 图片解析失败
                                }
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                int[] pixels = new int[bitmapWidth * bitmapHeight];
                                bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                                // The pixels are already copied into the array, so the bitmap is
                                // freed before the slower binarize and decode steps.
                                bitmap.recycle();
                                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                                result = qrCodeReader.decode(binaryBitmap);
                                // A result with neither bits nor text counts as a miss, and the
                                // next, finer pass is tried.
                                if (result.getNumBits() == 0 && result.getText() == null) {
                                    continue;
                                } else {
                                    return result;
                                }
                            } catch (ReaderException e) {
                                // A ReaderException, meaning no code was read at this sample size,
                                // also falls through to the next pass.
                                e.printStackTrace();
                            }
                        }
                        qrCodeReader.reset();

                        // Reached only when every pass missed, so this result carries no text.
                        return result;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, Result>() {
                    @Override
                    public Result apply(@NonNull Throwable throwable) throws Exception {
                        LOGGER.d("onErrorReturn --> error");
                        return new Result(null, null, null, null);
                    }
                })
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(@NonNull Result result) throws Exception {
                        // Nothing is delivered once the activity is finishing or destroyed.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        hideProgress();
                        String scanQrCode = getIntent().getStringExtra("scanQrCode");

                        Intent data = new Intent();
                        data.putExtra("scanQrCode", scanQrCode);
                        data.putExtra("scanQrCodeResult", result == null ? null : result.getText());
                        if (result != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("scanQrCodeBarcodeFormat", result.getBarcodeFormat());
                            data.putExtras(bundle);
                        }
                        // RESULT_OK is set even when no code was found; the caller tells the cases
                        // apart by a null scanQrCodeResult.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });
    }

    /**
     * Can be called any number of times; it leaves the field null, so a later call does nothing.
     */
    private void dispose() {
        if (decodeImageDisposable != null) {
            decodeImageDisposable.dispose();
        }
        decodeImageDisposable = null;
    }


    /**
     * Returns the smallest power of two strictly greater than the larger of the width and height
     * ratios to maxSize, or 1 if both sides are smaller. For a 1000x700 image and 140x140, the
     * ratios are about 7.14 and 5, so ratio doubles 1, 2, 4, 8 and returns 8; a side of exactly
     * 140 gives a ratio of 1 and so returns 2.
     */
    private int findBestImageSize(int[] imageSize, int[] maxSize) {
        float w = imageSize[0] / (float) maxSize[0];
        float h = imageSize[1] / (float) maxSize[1];
        if (w < 1 && h < 1) {
            return 1;
        }
        float result = w > h ? w : h;
        int ratio = 1;
        while (result >= ratio) {
            ratio *= 2;
        }
        LOGGER.d("findBestImageSize --> image scale = " + (float) ratio);
        return ratio;
    }

    /**
     * Created once and reused for every decode.
     */
    private AlertDialogFragment progressDialog;

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("tip_text", getString(R.string.common_qr_code_decoding));
            progressDialog.setArguments(bundle);
        }
        // A dialog that is already added and visible is left as it is; one that is added but not
        // visible is dismissed first, so show can add it again.
        boolean isAdded = progressDialog.isAdded();
        if (isAdded) {
            if (progressDialog.isVisible()) {
                return;
            } else {
                progressDialog.dismiss();
            }
        }

        progressDialog.show(getSupportFragmentManager(), "progress_dialog_fragment");

    }

    private void hideProgress() {
        // Skipped while finishing. Only a visible dialog is dismissed, allowing state loss because
        // the call comes from an asynchronous callback.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any pending decode so its subscriber does not run for this destroyed activity.
        dispose();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the one after a decode result is set.
        overridePendingTransition(R.anim.enter_left_to_right_less, R.anim.exit_left_to_right);
    }
}
