/*
 * Banner view that inflates an image plus a close button, takes image, close icon, corner radius
 * and width from XML attributes, and forwards clicks on each to an OnBannerClickListener. Each
 * setter stores its value in a field, calls updateViews to push every field onto the child views,
 * then invalidates. Width falls back to the 343 field value passed through DensityUtil.toPx when
 * the attribute is missing.
 */
package com.evrerel.universalapp.smarthome.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.roundedimageview.RoundImageView
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2

/**
 * 广告横幅
 */
class HardwareADBanner : RelativeLayout{

    /** 上下文对象  */
    private var context: Context? = null
    /** 内容视图  */
    private var contentView: View? = null
    /** 横幅图片  */
    private var bannerImage: Drawable? = null
    /** 关闭图片  */
    private var closeImage: Drawable? = null
    /** 圆角大小  */
    private var cornerRadius = 0
    /** 横幅宽度  */
    private var bannerWidth = 343

    private val logger: Logger2 = Logger2.getLogger(HardwareADBanner::class.java.simpleName)

    /**
     * Null until setListener is called; clicks before then are ignored.
     */
    private var listener : OnBannerClickListener?= null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All constructors end here; attributes are read after inflation so updateViews can find the
     * child views.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        this.context = context
        // 加载此布局
        contentView = RelativeLayout.inflate(context, R.layout.hardware_widget_hardware_ad,this)
        var typedArray =  context?.obtainStyledAttributes(attrs, R.styleable.HardwareADBanner)
        bannerImage = typedArray?.getDrawable(R.styleable.HardwareADBanner_hjq_ad_banner_src)
        closeImage = typedArray?.getDrawable(R.styleable.HardwareADBanner_hjq_ad_banner_close_src)
        // A missing radius attribute gives 0 pixels, meaning square corners.
        cornerRadius = typedArray?.getDimensionPixelSize(R.styleable.HardwareADBanner_hjq_ad_banner_radius,0)?:0
        // The fallback converts the 343 default with DensityUtil.toPx, and that result becomes the
        // pixel width.
        bannerWidth = typedArray?.getDimensionPixelSize(R.styleable.HardwareADBanner_hjq_ad_banner_width,
            DensityUtil.toPx(context,bannerWidth.toFloat()))?: DensityUtil.toPx(context,bannerWidth.toFloat())

        updateViews()
        // Recycling after updateViews is fine because the drawables and sizes were already copied
        // into fields.
        typedArray?.recycle()

        // The lambdas read the listener field at click time, so a listener set later still
        // receives clicks.
        contentView?.findViewById<RoundImageView>(R.id.ad_banner_image)?.setOnClickListener {
            listener?.onBannerClick(it)
        }
        contentView?.findViewById<ImageView>(R.id.ad_banner_close)?.setOnClickListener {
            listener?.onCloseClick(it)
        }
    }

    /**
     * A null image leaves whatever the layout set, but radius and width are applied every time, so
     * a radius of 0 replaces any value from the layout.
     */
    fun updateViews(){
        if (bannerImage!=null){
            contentView?.findViewById<RoundImageView>(R.id.ad_banner_image)?.setImageDrawable(bannerImage)
        }
        if (closeImage!=null){
            contentView?.findViewById<ImageView>(R.id.ad_banner_close)?.setImageDrawable(closeImage)
        }
        contentView?.findViewById<RoundImageView>(R.id.ad_banner_image)?.setCornerRadius(cornerRadius)
        // Only the width is changed; reassigning the params makes the view lay out again with it,
        // and the height stays as inflated.
        var layoutParams = contentView?.findViewById<RoundImageView>(R.id.ad_banner_image)?.layoutParams
        layoutParams?.width = bannerWidth
        contentView?.findViewById<RoundImageView>(R.id.ad_banner_image)?.setLayoutParams(layoutParams)
    }

    /**
     * 设置监听
     * @param listener
     */
    fun setListener(listener: OnBannerClickListener){
        this.listener = listener
    }


    /**
     * 设置关闭图片
     * @param drawable
     */
    fun setBannerCloseImageDrawable(drawable: Drawable){
        this.closeImage = drawable
        updateViews()
        this.invalidate()
    }
    /**
     * 设置关闭图片
     * @param drawableId
     */
    fun setBannerCloseImageRes(@DrawableRes drawableId: Int){
        // If the context is null, closeImage becomes null and updateViews keeps the previously
        // shown icon.
        closeImage = context?.let { ContextCompat.getDrawable(it, drawableId) }
        updateViews()
        this.invalidate()
    }

    /**
     * 设置横幅图片
     * @param bitmap
     */
    fun setBannerImageBitmap(bitmap: Bitmap){
        // The bitmap is wrapped with the context's resources; with a null context nothing happens.
        context?.let { setBannerImageDrawable(BitmapDrawable(it.getResources(), bitmap)) }
    }
    /**
     * 设置横幅图片
     * @param drawable
     */
    fun setBannerImageDrawable(drawable: Drawable){
        this.bannerImage = drawable
        updateViews()
        this.invalidate()
    }
    /**
     * 设置横幅图片
     * @param drawableId
     */
    fun setBannerImageRes(@DrawableRes drawableId: Int){
        this.bannerImage = context?.let { ContextCompat.getDrawable(it, drawableId) }
        updateViews()
        this.invalidate()
    }

    /**
     * The radius is taken as pixels and passed to the image view without conversion, like the
     * value read from XML.
     */
    fun setBannerRadius(radius: Int){
        this.cornerRadius = radius
        updateViews()
        this.invalidate()
    }

    /**
     * 横幅点击监听接口
     */
    interface OnBannerClickListener{
        /**
         * 横幅点击
         * @param view
         */
        fun onBannerClick(view: View)
        /**
         * 关闭点击
         * @param view
         */
        fun onCloseClick(view: View)
    }
}
