package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * 树枝管理
 */
@Keep
@Parcelize
data class RootBranches(
    //树枝表中的唯一标识
    val id: String? = null,
    //父类id
    val parentId: String? = null,
    val orgId: Int? = null,
    val tag: Long? = null,
    //标签链
    val tagChain: String? = null,
    //名称
    val name: String? = null,
    //级别
    val level: Int? = null,
    //当前层每一节点排序
    val order: String? = null,
    //纬度
    val latitude: Double? = null,
    //经度
    val longitude: Double? = null,
    //位置/地址
    val location: String? = null,
    //子节点个数
    val childCount: Int = 0,
    //关联用户数
    val userCount: String? = null,
    //设备数量
    val deviceCount: Int = 0,
    //状态
    val status: Int? = null,
    //证书有效截止时间
    val certificationDeadline: String? = null,
    //创建时间
    val createTime: String? = null,
    //最后更新时间
    val lastUpdateTime: String? = null,
    //灰度信息
    val grayscaleInfo: GrayscaleInfo? = null,
    //过期状态
    val expireStatus: Int? = null
): Parcelable
