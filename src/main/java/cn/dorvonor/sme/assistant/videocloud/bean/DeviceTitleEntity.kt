/*
 * Immutable pairing of a parent id with a display name.
 */
package cn.dorvonor.sme.assistant.videocloud.bean

data class DeviceTitleEntity(val parentId : String, val name: String)
