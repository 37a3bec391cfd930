/*
 * Centered popup that shows download progress as a bar and a percentage label, laid out from
 * dialog_app_download. The views are looked up in onCreate, so setProgress does nothing before
 * then. Both buttons dismiss the popup, but only cancel also calls the listener set through
 * setOnCancelDown.
 */
package cn.dorvonor.sme.assistant.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import cn.dorvonor.sme.assistant.R

import com.lxj.xpopup.core.CenterPopupView

class AppDownloadDialog(context: Context) : CenterPopupView(context) {

    var btnBackground: View? = null
    var btnCancel: View? = null
    var progressBar: ProgressBar? = null
    var tvProgress: TextView? = null
    var onClickListener1: View.OnClickListener? = null

    override fun onCreate() {
        super.onCreate()
        btnBackground = findViewById(R.id.btn_background)
        btnCancel = findViewById(R.id.btn_cancel)
        progressBar = findViewById(R.id.progress_bar)
        tvProgress = findViewById(R.id.tv_progress)

        btnBackground?.setOnClickListener {
            this.dismiss()
        }

        btnCancel?.setOnClickListener {
            this.dismiss()
            onClickListener1?.onClick(it)
        }
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
        // For progress 42 the label reads 正在下载 42%, and the raw value is shown as given.
        tvProgress?.text = "正在下载 $progress%"
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_app_download
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setOnCancelDown(onClick: View.OnClickListener): AppDownloadDialog {
        onClickListener1 = onClick
        return this
    }
}
