/*
 * Lists the image and video files kept directly in imageAndVideoPath and opens a tapped one in
 * another app. onCreate attaches the list adapter, then asks for external-storage write
 * permission, and the files load only through the callback it hands over. Loading filters by path
 * text and size, sorts newest first and gives the result to the adapter. A row tap passes the
 * file's path to playMedia.
 */
package cn.dorvonor.sme.assistant.videocloud.operation

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.databinding.ActivityVideoCloudFileBinding
import cn.dorvonor.sme.assistant.databinding.ItemVideoCloudFileBinding
import cn.dorvonor.sme.assistant.utils.FileUriPermissionCompat
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil
import cn.dorvonor.sme.assistant.videocloud.imageAndVideoPath
import pw.cynoria.smartadapter.adapter.SmartAdapter
import pw.cynoria.smartadapter.holder.SmartHolder
import pw.cynoria.smartadapter.impl.AdapterImpl
import pw.cynoria.smartadapter.impl.CheckImpl
import pw.cynoria.smartadapter.impl.ClickImpl
import pw.cynoria.smartadapter.impl.SmartDataImpl
import pw.cynoria.smartadapter.provider.SmartProvider
import java.io.File

/**
 * 视频文件夹
 */
class VideoCloudFileActivity : BaseActivity() {

    val binding by lazy {
        ActivityVideoCloudFileBinding.inflate(layoutInflater)
    }

    /**
     * Built when the activity object is created; the provider fills each row, and the click
     * handler forces data non-null with !!, so a null row item throws.
     */
    val adapter: SmartAdapter<ItemVideoCloudFileBinding, File> = run {
        val dataImpl = SmartDataImpl<ItemVideoCloudFileBinding, File>()
        val smartAdapter = SmartAdapter<ItemVideoCloudFileBinding, File>(AdapterImpl(), dataImpl, ClickImpl(), CheckImpl(dataImpl))
        smartAdapter.proxy.addProvider(object : SmartProvider<ItemVideoCloudFileBinding, File>(smartAdapter) {
            override fun bind(holder: SmartHolder<ItemVideoCloudFileBinding>, data: File?, position: Int) {
                if (data != null) {
                    holder.binding.tvName.text = data.name
                    // Matches "mp4" anywhere in the name without a dot, so a name like
                    // "mp4clip.jpg" still gets the video icon.
                    holder.binding.ivIcon.setImageResource(if (data.name.contains("mp4")) R.mipmap.ic_video_cloud_video_file
                    else R.mipmap.ic_video_cloud_image_file)
                    // Hides the divider only on the last row; with 5 files, position 4 has no
                    // line.
                    holder.binding.viewLine.visibility = if (position == smartAdapter.datas.size - 1) View.GONE else View.VISIBLE
                }
            }
        })
        smartAdapter
    }.setOnClickListener { _, data, _, _ ->
        playMedia(data!!.path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("本地存储")
        binding.rvFile.adapter = adapter
        // initData is not called directly here; loading waits for the permission callback.
        checkSdCardPermissions(Runnable {
            initData()
        })
    }

    fun initData() {
        // maxDepth(1) yields the folder itself plus its direct children; the ".mp4"/".jpg" test
        // runs on the whole absolute path, not just the extension.
        val list = File(imageAndVideoPath)
                .walk()
                .maxDepth(1)
                .filter { it.absolutePath.contains(".mp4") || it.absolutePath.contains(".jpg") }
                .filter { it.length() > 0L }
                .sortedByDescending {
                    // Newest first: a file changed later sorts above an older one.
                    it.lastModified()
                }.toList()
        adapter.refresh(list)
    }

    /**
     * 申请文件操作权限
     */
    private fun checkSdCardPermissions(runnable: Runnable) {
        RxPermissionsUtil.Builder()
                .setContext(this)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setCallback(runnable)
                .show2()
    }

    fun playMedia(param: String) {
        // Here "intent" is still the activity's own incoming Intent, because the local val below
        // is declared afterwards.
        val contentUri = FileUriPermissionCompat.getUri(this, intent, File(param))
        val intent = Intent(Intent.ACTION_VIEW)
                .setType(if (param.contains(".mp4")) "video/*" else "image/*")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(contentUri)
        // When no installed app can handle the Intent, the tap does nothing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}
