package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Role constructor(
//角色id
val id: Int? = null,
//组织id
val orgId: Int? = null,
//角色名称
val name: String? = null,
//角色昵称
val nickName: String? = null,
//角色级别
val level: Int,
//创建人
val creator: String? = null,
//修改人
val modifier: String? = null,
//角色状态
val status: Int? = null,
//创建时间
val createTime: String? = null,
//修改时间
val modifyTime: String? = null,
//权限
val privs: MutableList<Privs>? = null
): Parcelable {
}
