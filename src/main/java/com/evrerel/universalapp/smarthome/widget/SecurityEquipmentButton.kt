/*
 * A clickable image-and-text button for one security device control, filled from a
 * SpecDataKeyValue. The layout is chosen by type in the constructor, and bindSpecData then copies
 * the spec fields, shows the first comma-separated description and loads the image from a drawable
 * or through Glide. A click reports the control key and a value to the registered listener. When
 * forceShow is "1" it sends the first value; when it is "0" it toggles between the first two
 * values, kept in currentValue, and relabels through updateText. applyEnabled and setStatus fade
 * the views and detach the click handler when disabled.
 */
package com.evrerel.universalapp.smarthome.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evrerel.universalapp.R
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant
import com.evrerel.universalapp.smarthome.model.SpecDataKeyValue
import com.evrerel.universalapp.smarthome.util.ConfigUtil

/**
 * 按钮（图片+文字）
 */
class SecurityEquipmentButton : LinearLayout, View.OnClickListener {

    private var controlKey: String? = "" //设备key

    private var specDataDesc: String? = ""//和specDataValue一一对应

    private var specDataImage: String? = ""//图片

    private var specDataValue: String? = ""//控制值，和specDataDesc一一对应，多个值用逗号","隔开，如果多个值
    //则说明是切换按钮，固定2个，例如1,0

    private var specDataImageDis: String? = ""

    /**
     * Only "1" and "0" drive updateText and onClick; with any other value, null included, clicks
     * send nothing and the label stays put.
     */
    private var forceShow: String? = "1"//0:不强制显示，按规则切换 1：强制显示第一个都可以

    private var specDataControlId: String? = ""

    private var layoutType: Int = 0

    /**
     * Last value sent in toggle mode. With values "1,0" the first click compares "0" to "1", finds
     * no match and sends "1". The next click matches "1" and sends "0".
     */
    private var currentValue: String? = "0"

    private var buttonImage: ImageView? = null

    private var buttonText: TextView? = null

    private var specData: SpecDataKeyValue? = null

    private var listener: OnSecurityEquipmentClickListener? = null

    constructor(context: Context?, layoutType: Int) : this(context, null, layoutType)

    constructor(context: Context?, attrs: AttributeSet?, type: Int) : this(context, attrs, 0, type)

    /**
     * Types 1 and 2 inflate the single-button layout and every other type the three layout. The
     * image and text views are then looked up by the same ids in whichever layout was inflated.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, type: Int) : super(context, attrs, defStyleAttr) {
        this.layoutType = type
        var view: View? = null
        if (type == 1 || type == 2) {
            view = View.inflate(getContext(), R.layout.hardware_widget_security_button_one, this)
        } else {
            view = View.inflate(getContext(), R.layout.hardware_widget_security_button_three, this)
        }
        buttonImage = view?.findViewById(R.id.button_image)
        buttonText = view?.findViewById(R.id.button_text)
    }

    /**
     * Binds at once, so a button built from spec data is filled and clickable right after
     * construction.
     */
    constructor(context: Context?, value: SpecDataKeyValue, type: Int) : this(context, type) {
        specData = value
        bindSpecData()
    }

    /**
     * 绑定数据
     */
    fun bindSpecData() {
        controlKey = specData?.specDataKey
        specDataDesc = specData?.specDataDesc
        specDataImage = specData?.specDataImage
        specDataValue = specData?.specDataValue
        specDataImageDis = specData?.specDataImageDis
        forceShow = specData?.specDataForceShow
        specDataControlId = specData?.specDataControlId
        // With one or two descriptions the label starts on the first; three or more leave the text
        // as the layout set it.
        val specDataDescSplit = specDataDesc?.split(",")
        if (specDataDescSplit != null && specDataDescSplit.size == 1) {
            buttonText?.text = specDataDescSplit[0]
        } else if (specDataDescSplit != null && specDataDescSplit.size == 2) {
            buttonText?.text = specDataDescSplit[0]
        }

        // A name that matches a drawable in the app package is used directly. Otherwise the same
        // name is turned into a URL under the SM_CONTROL section and loaded by Glide with full
        // disk caching.
        val imageResId = context.resources.getIdentifier(specDataImage, "drawable", "com.evrerel.universalapp")
        if (imageResId > 0) {
            buttonImage?.setImageResource(imageResId)
        } else {
            val imageUrl = ConfigUtil.getImageUrl(context, SmartHomeConstant.SM_CONTROL, specDataImage)
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(buttonImage!!)
        }

        // Each bind re-attaches the click handler, even after an earlier applyEnabled(false).
        setOnClickListener(this)
    }

    /**
     * 更新按钮文字显示
     *
     * @param value 控制器特征值
     */
    fun updateText(value: String?) {
        if (value == null || TextUtils.isEmpty(value))
            return
        val specDataDescSplit = specDataDesc?.split(",")
        val specDataValueSplit = specDataValue?.split(",")
        if ("1" == forceShow) {
            if (specDataDescSplit!!.size > 0) {
                buttonText?.text = specDataDescSplit[0]
            }
        } else if ("0" == forceShow) {
            // The value is matched against the first two entries, and a value equal to neither
            // keeps the label. With values "1,0" and descriptions "Arm,Disarm", "0" shows
            // "Disarm".
            if (specDataDescSplit!!.size >= 2) {
                if (value == specDataValueSplit?.get(0)) {
                    buttonText?.text = specDataDescSplit[0]
                } else if (value == specDataValueSplit?.get(1)) {
                    buttonText?.text = specDataDescSplit[1]
                }
            }
        }
        invalidate()
    }

    /**
     * 是否能用
     */
    fun applyEnabled(enabled: Boolean) {
        // Disabling both fades the views to 30% opacity and removes the click handler, so onClick
        // is no longer reached.
        if (enabled) {
            buttonImage?.alpha = 1.0f
            buttonText?.alpha = 1.0f
            setOnClickListener(this)
        } else {
            setOnClickListener(null)
            buttonImage?.alpha = 0.3f
            buttonText?.alpha = 0.3f
        }
        invalidate()
    }

    fun setStatus(status: String) {//status为"1"时可点击，其它值置灰并禁用点击
        // Same effect as applyEnabled, keyed by a status string instead of a boolean.
        if ("1" == status) {
            buttonImage?.alpha = 1.0f
            buttonText?.alpha = 1.0f
            setOnClickListener(this)
        } else {
            setOnClickListener(null)
            buttonImage?.alpha = 0.3f
            buttonText?.alpha = 0.3f
        }
        invalidate()
    }

    fun isForceShow(): Boolean {
        // Only "0" counts as toggle mode, so null or any other value reports true.
        return forceShow != "0"
    }

    fun getControlKey(): String? {
        return controlKey
    }

    fun getSpecDataControlId(): String? {
        return specDataControlId
    }

    override fun onClick(view: View?) {
        val valueArray = specDataValue?.split(",")
        // Forced mode sends the first value on every click and leaves the label unchanged.
        if ("1" == forceShow) {
            if (valueArray!!.size > 0) {
                currentValue = valueArray[0]
                // When controlKey is null nothing is sent, but currentValue is still updated.
                controlKey?.let { listener?.onEquipmentClick(view, it, valueArray[0]) }
                return
            }
        }
        if ("0" == forceShow) {
            if (valueArray!!.size >= 2) {
                // Any currentValue other than the first entry sends the first entry, so an
                // unexpected value resets the toggle.
                val value = if (currentValue == valueArray[0]) valueArray[1] else valueArray[0]
                controlKey?.let { listener?.onEquipmentClick(view, it, value) }
                // The label follows the sent value right after the listener call, not on any later
                // device report.
                updateText(value)
                currentValue = value
            }
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        buttonImage?.setImageResource(resId)
    }

    fun setOnSecurityEquipmentClickListener(listener: OnSecurityEquipmentClickListener) {
        this.listener = listener
    }

    fun setSpecDataControlId(specDataControlId: String?) {
        this.specDataControlId = specDataControlId
    }

    fun setText(@StringRes resId: Int) {
        buttonText?.setText(resId)
    }

    fun setText(text: String) {
        buttonText?.text = text
    }

    interface OnSecurityEquipmentClickListener {

        /**
         * value is the comma-list entry chosen by the click.
         */
        fun onEquipmentClick(view: View?, key: String, value: String)
    }

}
