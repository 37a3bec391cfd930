/*
 * Serializable wrapper around a mutable list of ImageChooseItem that starts out empty.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.model

import java.io.Serializable
import java.util.ArrayList

/**
 * 图片选择实体类
 */
open class ImageChooseItemEntity : Serializable {
    var mData: ArrayList<ImageChooseItem> = ArrayList()
}
