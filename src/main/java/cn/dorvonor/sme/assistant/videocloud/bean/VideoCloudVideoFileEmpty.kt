package cn.dorvonor.sme.assistant.videocloud.bean

import cn.dorvonor.sme.assistant.R

/**
 * Holds a video file's name and path, with a video-file icon by default.
 */
data class VideoCloudVideoFileEmpty (
    val name: String,
    val path: String,
    val iconId: Int = R.mipmap.ic_video_cloud_video_file
)
