/*
 * Static helpers that wrap Glide loading and Bitmap file output. The load methods differ mainly in
 * the RequestOptions they apply (placeholder, error drawable, caching, scale and corner
 * transforms). Several of them decode into a SimpleTarget and then resize the ImageView's layout
 * params from the bitmap's aspect ratio before showing it. The save path goes from
 * saveBitmapWithPermission, which asks for write-storage permission, to saveBitmapWithToast, which
 * runs saveBitmapToFile on an RxJava io thread into the external Documents folder and reports back
 * on the main thread. saveBitmapToFile composites the bitmap over white, writes a JPEG and
 * broadcasts a media scan for the new file.
 */
package cn.dorvonor.sme.assistant.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import cn.dorvonor.sme.assistant.R;

/**
 * Glide 图片加载工具
 */
public class GlideUtils {

    public static final int PLACEHOLDER_RES = R.drawable.item_todo_tuijian_bg; // 占位图 网络图片加载过程中显示的临时图片
    public static final int ERROR_RES = R.drawable.item_todo_tuijian_bg;  // 错误占位图  图片加载失败的时候显示的图片

    /**
     * 方法描述：智能加载，用于加载 原始比例过大 imageView容器显示不完全的
     *
     * @param path      图片地址
     * @param imageView 容器
     * @param context   上下文
     */
    public static void loadImageWithHeight200(Object path, final ImageView imageView, final Context context) {
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg) // 占位图 网络图片加载过程中显示的临时图片
                .dontAnimate();

        // A SimpleTarget built without a size asks Glide for the original size, so w and h below
        // are the source image's pixel dimensions and their ratio is the true aspect ratio.
        Glide.with(context)    // Glide的上下文参数
                .asBitmap()    // 强制Glide返回一个Bitmap对象
                .load(path)    // 图片地址
                .apply(mRequestOptions)
                .into(new SimpleTarget<Bitmap>() {    // 添加回调监听得到图片的Bitmap
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获取图片的宽高
                        float h = resource.getHeight();
                        float w = resource.getWidth();
                        // Width keeps the aspect ratio at the fixed height. For example, a 1000 by
                        // 500 bitmap with a dip2px(200f) result of 600 gives (1000/500)*600 =
                        // 1200.
                        int width = (int) ((w / h) * DisplayUtil.dip2px(context, 200f));
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Clamps the width to the screen width. The height stays at the 200 value,
                        // so a clamped image, for example 1200 cut to 1080, loses its left and
                        // right edges under CENTER_CROP.
                        if (width > DisplayUtil.getScreenWidth(context)) {
                            layoutParams.width = DisplayUtil.getScreenWidth(context);
                        } else {
                            layoutParams.width = width;
                        }
                        layoutParams.height = DisplayUtil.dip2px(context, 200f);
                        imageView.setLayoutParams(layoutParams);
                        // 居中裁剪铺满ImageView
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(resource);
                    }
                });

    }

    /**
     * 截取view
     */
    public static Bitmap captureView(View v) {
        // The view must already be laid out; a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // draw renders the view, its background and its children in their current state onto the
        // new bitmap.
        v.draw(canvas);
        return bmp;
    }

    public static void saveBitmapWithToast(Context context, Bitmap bmp, String picName, boolean isShowToast) {
        // saveBitmapToFile does file I/O, so it runs inside the Observable on the io scheduler.
        // Any exception it throws reaches the error consumer below, which runs on the main thread.
        Observable.create(emitter -> {
            saveBitmapToFile(context, bmp, new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS),
                    picName);

            // The emitted string only signals that the write finished; the success consumer does
            // not read its content.
            emitter.onNext(" ");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (!isShowToast) {
                        ToastUtil.showShort("保存成功");
                    }
                }, throwable -> {
                    if (!isShowToast) {
                        ToastUtil.showShort("保存失败，请重试");
                    }
                });
    }

    public static void showSaveSuccessToast(boolean isShowToast, String result) throws Throwable {
        if (!isShowToast) {
            ToastUtil.showShort("保存成功");
        }
    }

    public static void showSaveFailedToast(boolean isShowToast, Throwable throwable) throws Throwable {
        if (!isShowToast) {
            ToastUtil.showShort("保存失败，请重试");
        }
    }

    public static void saveBitmap(Activity activity, Bitmap bmp) {
        // The file name is built from the bitmap's hashCode, for example "12345.jpeg", and the
        // toast flag is passed as false.
        saveBitmapWithPermission(activity, bmp, bmp.hashCode() + ".jpeg", false);
    }

    /**
     * 申请权限后保存Bitmap
     */
    @SuppressLint("CheckResult")
    public static void saveBitmapWithPermission(Context context, Bitmap bmp, @NonNull String picName, boolean isShowToast) {
        // The save is done by the callback given to RxPermissionsUtil, so it only runs when that
        // permission flow calls back; show2 starts the flow.
        new RxPermissionsUtil.Builder()
                .setContext(context)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setCallback(() -> saveBitmapWithToast(context, bmp, picName, isShowToast))
                .show2();
    }

    /**
     * 保存位图
     */
    public static void saveBitmapToDocuments(Context context, Bitmap bmp, String picName, ObservableEmitter observableEmitter) throws Throwable {
        // Writes to the same Documents directory as saveBitmapWithToast, but the emitter is
        // supplied by the caller, and an exception from the write propagates out of this method.
        saveBitmapToFile(context, bmp, new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS),
                picName);

        observableEmitter.onNext(" ");
    }

    /**
     * 保存bitmap到指定文件
     */
    public static void saveBitmapToFile(Context context, Bitmap bmp, File path, String picName) {
        // Precondition: the target directory must already exist as judged by FileUtils.isDir. The
        // method does not create it and throws instead.
        if (!FileUtils.isDir(path)) {
            throw new RuntimeException("the file is not exists or it is not directory !");
        }
        // An existing file with this name is overwritten, because FileOutputStream truncates it.
        File file = new File(path, picName);
        // bitmap 铺白[解决透明背景的]
        Bitmap newBitMap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitMap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, new Paint());

        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
            // Quality 100 is the highest JPEG setting. A false return from compress is turned into
            // an exception, so a failed encode cannot pass as a success.
            if (!newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new RuntimeException("bitmap compress failed");
            }

            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Both stream errors and the compress failure are rethrown wrapped in
            // RuntimeException, which also skips the media scan below.
            throw new RuntimeException(e);
        }

        //通知相册更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 方法描述：智能加载，用于加载 原始高度过大 导致屏幕显示不完全的
     *
     * @param path      图片地址
     * @param imageView 容器
     * @param context   上下文
     */
    public static void loadImageWithHeight300(Object path, final ImageView imageView, final Context context) {
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg) // 占位图 网络图片加载过程中显示的临时图片
                .dontAnimate();

        Glide.with(context)    // Glide的上下文参数
                .asBitmap()    // 强制Glide返回一个Bitmap对象
                .load(path)    // 图片地址
                .apply(mRequestOptions)
                .into(new SimpleTarget<Bitmap>() {    // 添加回调监听得到图片的Bitmap
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获取图片的宽高
                        float h = resource.getHeight();
                        float w = resource.getWidth();
                        // Same sizing as the 200 version but at the 300 value. For example, a 600
                        // by 400 bitmap gets a width of 1.5 times dip2px(300f), capped at the
                        // screen width.
                        int width = (int) ((w / h) * DisplayUtil.dip2px(context, 300f));
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        if (width > DisplayUtil.getScreenWidth(context)) {
                            layoutParams.width = DisplayUtil.getScreenWidth(context);
                        } else {
                            layoutParams.width = width;
                        }
                        layoutParams.height = DisplayUtil.dip2px(context, 300f);
                        imageView.setLayoutParams(layoutParams);
                        // 居中裁剪铺满ImageView
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(resource);
                    }
                });

    }

    /**
     * 方法描述：智能加载，用于往屏幕上限（即屏幕宽度）上撑高度
     *
     * @param path      图片地址
     * @param imageView 容器
     * @param context   上下文
     */
    public static void loadImageScaledToWidth(Object path, final ImageView imageView, final Context context) {
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg) // 占位图 网络图片加载过程中显示的临时图片
                .dontAnimate()
                .skipMemoryCache(false);
        Glide.with(context)    // Glide的上下文参数
                .asBitmap()    // 强制Glide返回一个Bitmap对象
                .load(path)    // 图片地址
                .apply(mRequestOptions)
                .into(new SimpleTarget<Bitmap>() {    // 添加回调监听得到图片的Bitmap
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获取图片的宽高
                        float h = resource.getHeight();
                        float w = resource.getWidth();
                        // Fills the screen width and scales the height by the bitmap's aspect
                        // ratio. For example, an 800 by 1200 bitmap on a screen width of 1080 gets
                        // (1200/800)*1080 = 1620.
                        int height = (int) ((h / w) * DisplayUtil.getScreenWidth(context));
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = DisplayUtil.getScreenWidth(context);
                        layoutParams.height = height;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                        // FIT_XY stretches to the view's bounds, which already match the bitmap's
                        // aspect ratio because the height was derived from it, so nothing is
                        // distorted.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });
    }

    /**
     * 圆角化加载图片（不对图片修改）
     *
     * @param source    图片地址
     * @param imageView 容器
     * @param context   上下文
     */
    public static void loadRoundedImage(Context context, Object source, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on disk,
        // so later loads of the same source can skip the network.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(3))
                .centerCrop()
                .placeholder(R.drawable.item_todo_tuijian_bg)
                .error(R.drawable.item_todo_tuijian_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(source)
                .apply(mRequestOptions)
                .into(imageView);
    }

    /**
     * 方法描述：智能加载，用于加载 圆角
     *
     * @param path      图片地址
     * @param imageView 容器
     * @param context   上下文
     */
    public static void loadRoundedScaledImage(Object path, final ImageView imageView, final Context context, int dpToPx, boolean lt, boolean rt, boolean lb, boolean rb) {
        // The corner radius is the DisplayUtil.dp2px result for dpToPx, and the four flags are
        // handed to the transform through setNeedCorner.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DisplayUtil.dp2px(context, dpToPx));
        roundedCornersTransform.setNeedCorner(lt, rt, lb, rb);
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg) // 占位图 网络图片加载过程中显示的临时图片
                .dontAnimate()
                .skipMemoryCache(false)
                .transform(roundedCornersTransform);

        Glide.with(context)    // Glide的上下文参数
                .asBitmap()    // 强制Glide返回一个Bitmap对象
                .load(path)    // 图片地址
                .apply(mRequestOptions)
                .into(new SimpleTarget<Bitmap>() {    // 添加回调监听得到图片的Bitmap
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 获取图片的宽高
                        float h = resource.getHeight();
                        float w = resource.getWidth();
                        // Sizing repeats loadImageScaledToWidth: full screen width, with the
                        // height scaled by the bitmap's aspect ratio, applied to the already
                        // transformed bitmap.
                        int height = (int) ((h / w) * DisplayUtil.getScreenWidth(context));
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = DisplayUtil.getScreenWidth(context);
                        layoutParams.height = height;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });

    }

    /**
     * 圆角化加载图片（不对图片修改）
     *
     * @param source    图片地址
     * @param imageView 容器
     * @param context   上下文
     */
    public static void loadRoundedCornersImage(Context context, Object source, ImageView imageView, int dpToPx, boolean lt, boolean rt, boolean lb, boolean rb) {
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DisplayUtil.dp2px(context, dpToPx));
        roundedCornersTransform.setNeedCorner(lt, rt, lb, rb);
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg)
                .error(R.drawable.item_todo_tuijian_bg)
                .transform(roundedCornersTransform);
        Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .load(source)
                .apply(mRequestOptions)
                .placeholder(imageView.getDrawable())
                .into(imageView)
        ;

    }

    /**
     * 圆角化加载图片（不对图片修改）
     *
     * @param context  上下文
     * @param source   图片地址
     * @param imageView 容器
     */
    public static void loadRoundedCornersImageWithError(Context context, Object source, ImageView imageView, int dpToPx, boolean lt, boolean rt, boolean lb, boolean rb, int errorId) {
        // Android resource ids are positive, so 0 or a negative value means no error drawable was
        // given, and the default drawable is used.
        if (errorId <= 0) {
            errorId = R.drawable.item_todo_tuijian_bg;
        }
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, DisplayUtil.dp2px(context, dpToPx));
        roundedCornersTransform.setNeedCorner(lt, rt, lb, rb);
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg)
                .error(errorId)
                .transform(roundedCornersTransform);
        Glide.with(context)
                .asBitmap()
                .load(source)
                .apply(mRequestOptions)
                .into(imageView);

    }

    /**
     * 用于头像
     *
     * @param context  上下文
     * @param source   图片地址
     * @param imageView 容器
     */
    public static void loadUserImage(Context context, String source, ImageView imageView) {
        // Any exception thrown while starting the request, for example Glide.with rejecting a
        // destroyed Activity, is swallowed, and the view is left as it was.
        try {
            RequestOptions mRequestOptions = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.user_image)
                    .error(R.drawable.user_image).centerCrop()
                    ;
            Glide.with(context)
                    .load(source)
                    .apply(mRequestOptions)
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * 预加载 Glide 到缓存
     *
     * @param context 上下文
     * @param imgUrl  图片地址
     */
    public static void preloadImage(Context context, String imgUrl) {
        // preload fetches and decodes the image into Glide's caches without a target, so a later
        // load of the same URL can be served from cache.
        Glide.with(context).load(imgUrl).preload();
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param path    图片地址
     * @param imgView view
     */
    public static void loadImage(Context context, Object path, ImageView imgView) {
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_todo_tuijian_bg)  // 占位图  图片加载过程中显示的临时图片
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL); // 硬盘缓存策略
        Glide.with(context)
                .load(path)
                .apply(mRequestOptions)
                .into(imgView);
    }

    public static void loadImageResized(Context context, Object path, ImageView imgView, int dpToPx, int dpToPx1) {
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_todo_tuijian_bg)  // 占位图  图片加载过程中显示的临时图片
                .error(R.color.white) // 错误占位图  图片加载失败的时候显示的图片
                .override(dpToPx, dpToPx1)
                .diskCacheStrategy(DiskCacheStrategy.ALL); // 硬盘缓存策略
        Glide.with(context)
                .load(path)
                .apply(mRequestOptions)
                .into(imgView);
    }

    public static void loadImageAnimated(Context context, Object path, ImageView imgView, boolean crossFade) {
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_todo_tuijian_bg)  // 占位图  图片加载过程中显示的临时图片
                .skipMemoryCache(crossFade)
                .diskCacheStrategy(DiskCacheStrategy.ALL); // 硬盘缓存策略
        Glide.with(context)
                .load(path)
                .apply(mRequestOptions)
                .into(imgView);
    }

    public static void loadImageWithPlaceholder(Context context, Object path, ImageView imgView, int placeholder) {
        // The same fallback rule as for errorId: a value of 0 or less selects the default
        // placeholder drawable.
        if (placeholder <= 0) {
            placeholder = R.drawable.item_todo_tuijian_bg;
        }
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)  // 占位图  图片加载过程中显示的临时图片
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL); // 硬盘缓存策略
        Glide.with(context)
                .load(path)
                .apply(mRequestOptions)
                .into(imgView);
    }

    public static void loadImageWithWhiteError(Context context, String imgUrl, ImageView imgView) {
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.item_todo_tuijian_bg)  // 占位图  图片加载过程中显示的临时图片
                .error(R.color.white) // 错误占位图  图片加载失败的时候显示的图片
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL); // 硬盘缓存策略
        Glide.with(context)
                .load(imgUrl)
                .apply(mRequestOptions)
                .into(imgView);
    }

    public static void loadImageWithDiskCache(Context context, String imgUrl, ImageView imgView) {

        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .centerInside()
                .placeholder(R.drawable.item_todo_tuijian_bg)  // 占位图  图片加载过程中显示的临时图片
                .error(R.drawable.item_todo_tuijian_bg) // 错误占位图  图片加载失败的时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL); // 硬盘缓存策略
        Glide.with(context)
                .load(imgUrl)
                .apply(mRequestOptions)
                .into(imgView);
    }
}
