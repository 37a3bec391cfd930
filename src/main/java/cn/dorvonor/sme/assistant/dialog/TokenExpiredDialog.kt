/*
 * Shows a centered dialog with a title, a message and a single OK button. The setters store text
 * and a listener and return the dialog for chaining, and onCreate copies them into the views, so
 * they must be called before the dialog is shown. show(msg) builds one whose OK button logs the
 * user out through LoginActivity.
 */
package cn.dorvonor.sme.assistant.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseApplication
import cn.dorvonor.sme.assistant.page.login.LoginActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class TokenExpiredDialog(context: Context) : CenterPopupView(context) {

    var title: String? = null
        private set
    var msg: String? = null
        private set

    var tvTitle: TextView? = null
    var tvMsg: TextView? = null
    var btnOk: View? = null

    var onClickListener1: View.OnClickListener? = null


    /**
     * Setting text after this point does not update the views.
     */
    override fun onCreate() {
        super.onCreate()

        btnOk = findViewById(R.id.btn_ok)
        tvTitle = findViewById(R.id.tv_title)
        tvMsg = findViewById(R.id.tv_msg)
        tvTitle?.text = title
        tvMsg?.text = msg
        btnOk?.setOnClickListener {
            // The dialog is dismissed before the listener runs.
            dismiss()
            onClickListener1?.onClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_token_expired
    }

    fun setTitle(title: String): TokenExpiredDialog {
        this.title = title
        return this
    }

    fun setMsg(msg: String): TokenExpiredDialog {
        this.msg = msg
        return this
    }

    fun setOnClick(onClickListener: View.OnClickListener): TokenExpiredDialog {
        this.onClickListener1 = onClickListener
        return this
    }

    companion object {


        @JvmStatic
        fun show(msg: String) {
            val tokenExpiredDialog = TokenExpiredDialog(BaseApplication.getInstance().topActivity)
                .setOnClick {
                    LoginActivity.loginOut(
                        BaseApplication.getInstance().topActivity
                    )
                }
                .setMsg(msg)
                .setTitle("温馨提示")

            // Back-press and outside-touch dismissal are off, so OK, and through it the logout, is
            // the only way to close the dialog.
            XPopup
                .Builder(BaseApplication.getInstance().topActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tokenExpiredDialog)
                .show()
        }
    }

}
