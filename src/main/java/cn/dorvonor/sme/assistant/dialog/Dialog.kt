/*
 * Confirm and cancel popup whose builder-style setters store a title, a message, button texts and
 * listeners; onCreate copies them onto the views of the dialog layout. The values are read only in
 * onCreate, so setters called after the popup is created do not change what is shown. A button
 * appears only when its listener was set, and a click dismisses the popup before that listener
 * runs. create and toXPopup both use the application's top activity.
 */
package cn.dorvonor.sme.assistant.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseApplication

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

class Dialog(context: Context) : CenterPopupView(context) {
    /**
     * Defaults used when setTitle or the text overloads are never called.
     */
    private var title = "温馨提示"
    private var msg: String? = null
    private var confirm = "确定"
    private var cancel = "取消"
    var onConfirmListener1: View.OnClickListener? = null
    var onCancelListener1: View.OnClickListener? = null
    var btnConfirm: Button? = null
    var btnCancel: Button? = null
    var tvTitle: TextView? = null
    var tvMsg: TextView? = null

    companion object {
        @JvmStatic
        fun create(): Dialog {
            // The dialog is bound to whichever activity is on top when create is called.
            val activity: AppCompatActivity = BaseApplication.getInstance().topActivity
            return Dialog(activity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        btnConfirm = this.findViewById(R.id.btn_confirm)
        btnCancel = this.findViewById(R.id.btn_cancel)
        tvTitle = this.findViewById(R.id.tv_title)
        tvMsg = this.findViewById(R.id.tv_msg)

        tvTitle?.text = title
        tvMsg?.text = msg
        btnConfirm?.text = confirm
        btnCancel?.text = cancel

        // If neither listener is set, both buttons stay hidden and only title and message are
        // shown.
        btnConfirm?.visibility = if (onConfirmListener1 == null) View.GONE else View.VISIBLE
        btnCancel?.visibility = if (onCancelListener1 == null) View.GONE else View.VISIBLE

        btnConfirm?.setOnClickListener {
            this.dismiss()
            onConfirmListener1?.onClick(it)
        }

        btnCancel?.setOnClickListener {
            this.dismiss()
            onCancelListener1?.onClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog
    }

    fun setTitle(title: String): Dialog {
        this.title = title
        return this
    }

    fun setMsg(msg: String): Dialog {
        this.msg = msg
        return this
    }

    /**
     * The one-argument overloads reset the label to its default, overwriting any text set by an
     * earlier two-argument call.
     */
    fun onConfirm(onClick: View.OnClickListener): Dialog {
        this.onConfirmListener1 = onClick
        this.confirm = "确定"
        return this
    }

    fun onConfirm(confirm: String, onClick: View.OnClickListener): Dialog {
        this.onConfirmListener1 = onClick
        this.confirm = confirm
        return this
    }

    fun onCancel(onClick: View.OnClickListener): Dialog {
        this.onCancelListener1 = onClick
        this.cancel = "取消"
        return this
    }

    fun onCancel(cancel: String, onClick: View.OnClickListener): Dialog {
        this.onCancelListener1 = onClick
        this.cancel = cancel
        return this
    }

    /**
     * Wraps this view in an XPopup builder; the caller still has to call show on the returned
     * popup.
     */
    fun toXPopup(): BasePopupView {
        return XPopup.Builder(BaseApplication.getInstance().topActivity)
            .asCustom(this)
    }

    fun getTitle(): String {
        return title
    }

    fun getMsg(): String? {
        return msg
    }

    fun getConfirm(): String {
        return confirm
    }

    fun getCancel(): String {
        return cancel
    }

}
