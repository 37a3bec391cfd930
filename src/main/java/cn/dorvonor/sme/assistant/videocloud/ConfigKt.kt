/*
 * Builds the folder under the device pictures directory where video cloud images go, and creates
 * timestamped JPEG files in it named after a device.
 */
package cn.dorvonor.sme.assistant.videocloud

import java.text.SimpleDateFormat
import java.util.Date

import pw.cynoria.android_utils.utils.FileUtils

val imageAndVideoPath: String = FileUtils.joinPath(
    FileUtils.getDirectory(FileUtils.Type.DIRECTORY_PICTURES),
    "移动e企",
    "视频云"
)

fun joinDevicePath(deviceName: String) = "$imageAndVideoPath$deviceName"
fun createImageFilePath(deviceName: String): String {
    // The pattern starts with an underscore, so a file is named device name, underscore, fourteen
    // digits, then .jpg; two captures by one device in the same second get the same name.
    val sdf = SimpleDateFormat("_yyyyMMddHHmmss")
    val currentDate = Date()
    return FileUtils.createFile(
        imageAndVideoPath,
        "$deviceName${sdf.format(currentDate)}.jpg"
    ).absolutePath
}
