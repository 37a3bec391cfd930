package cn.dorvonor.sme.assistant.videocloud.bean

import cn.dorvonor.sme.assistant.R

/**
 * Holds an image file's name and path, with an image-file icon by default.
 */
data class VideoCloudImageFileEmpty(
    val name: String,
    val path: String,
    val iconId: Int = R.mipmap.ic_video_cloud_image_file
)
