/*
 * Launches uCrop for the picture library's crop step and uses Glide to load the images uCrop
 * displays. onStartCrop builds the options with buildCropOptions and attaches a Glide-backed
 * UCropImageEngine whose loads are skipped when isContextValid rejects the context. It then starts
 * the crop screen from the fragment with requestCode. Crops are fixed to a 1:1 square and written
 * into a Sandbox folder under the app's external files directory.
 */
package cn.dorvonor.sme.assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import cn.dorvonor.sme.assistant.R;

public class ImageCropEngine implements CropFileEngine {


    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = buildCropOptions(fragment.getContext());
        // dataSource is handed to uCrop together with the source and destination Uris.
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                if (!isContextValid(context)) {
                    return;
                }
                // Decodes at 180 by 180 pixels instead of the view's full size.
                Glide.with(context)
                        .load(url)
                        .override(180, 180)
                        .into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                if (!isContextValid(context)) {
                    return;
                }
                Glide.with(context)
                        .asBitmap()
                        .override(maxWidth, maxHeight)
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed load reaches uCrop as a null bitmap. When the context
                                // is invalid, the callback is never called at all.
                                if (call != null) {
                                    call.onCall(null);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (call != null) {
                                    call.onCall(resource);
                                }
                            }
                        });
            }
        });
        // Passing both the activity and the fragment lets uCrop start from the fragment, so the
        // crop result comes back to it under requestCode.
        uCrop.start(fragment.getActivity(), fragment, requestCode);
    }

    public final UCrop.Options buildCropOptions(Context fragment) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);

        // Free-style cropping is off, so the frame keeps the 1:1 ratio set below.
        options.setFreeStyleCropEnabled(false);

        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(1, 1);

        // Cropped output goes into the Sandbox directory, which getSandboxPath creates if it is
        // missing.
        options.setCropOutputPathDir(getSandboxPath(fragment));
        options.isCropDragSmoothToCenter(false);
        // GIF and WebP inputs are excluded from cropping.
        options.isForbidCropGifWebp(true);
        options.isForbidSkipMultipleCrop(false);
        options.setMaxScaleMultiplier(100);

        options.setStatusBarColor(ContextCompat.getColor(fragment, R.color.ps_color_grey));
        options.setToolbarColor(ContextCompat.getColor(fragment, R.color.ps_color_grey));
        options.setToolbarWidgetColor(ContextCompat.getColor(fragment, R.color.ps_color_white));

        return options;
    }

    /**
     * 返回存放裁剪后图片的沙盒目录
     */
    public static String getSandboxPath(Context context) {
        // getExternalFilesDir with an empty type gives the app's root external files directory.
        // The returned path ends with a separator, as in ".../Sandbox/", so a file name can be
        // appended directly.
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 判断当前上下文Context是否可用
     *
     * @param context 要判断的Context
     * @return Context是否可用
     */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        }
        // Only one level of wrapping is unwrapped. Any other context, such as the Application, is
        // treated as valid.
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return !isActivityFinished((Activity) baseContext);
            }
        }
        return true;
    }
}
