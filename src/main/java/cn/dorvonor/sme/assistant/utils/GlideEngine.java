/*
 * Adapts Glide to the picture library's ImageEngine interface. Each load method first checks the
 * context with ActivityCompatHelper.assertValidRequest and returns silently if that check fails,
 * then builds a Glide request sized for its use. loadImage shows the image as it is,
 * loadAlbumCover and loadGridImage decode small cropped thumbnails over a placeholder, and
 * loadBitmap hands a decoded Bitmap to a callback instead of a view. One shared instance comes
 * from getInstance, and pause and resume forward to the Glide request manager for the given
 * context.
 */
package cn.dorvonor.sme.assistant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import cn.dorvonor.sme.assistant.R;

/**
 * @describe Image Loading Implements
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine instance;

    /**
     * Creates the shared engine on the first call; the second null check inside the class lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Load image
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {

    }

    /**
     * Load image
     */
    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override(180, 180) with sizeMultiplier(0.5f) makes Glide decode at about 90 by 90
        // pixels. CenterCrop runs before RoundedCorners, so the 8 pixel corners are cut on the
        // already square image.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Load image
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes at 200 by 200 pixels and center-crops to fill the cell, showing the placeholder
        // until the load finishes.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * When the context check fails, the method returns without invoking the callback, so a caller
     * cannot count on always being called back.
     */
    public void loadBitmap(@NonNull Context context, @NonNull String url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> callback) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .override(maxWidth, maxHeight)
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    // The target keeps no reference to the bitmap, so there is nothing to release
                    // when Glide clears the load.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Failure is reported as a null bitmap, so the callback must handle null.
                        if (callback != null) {
                            callback.onCall(null);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onCall(resource);
                        }
                    }
                });
    }

    /**
     * Unlike the load methods, pauseRequests and resumeRequests do not run the ActivityCompatHelper.a check on context.
     */
    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

}
