/*
 * Shows a login screen with user-name and phone tabs. Tapping a tab label highlights it, shows its
 * indicator and form, and dims and hides the other tab's. onCreate only sets the content, the
 * toolbar title and these listeners; no login action is wired here.
 */
package cn.dorvonor.sme.assistant.hejiaqin

import android.os.Bundle
import android.view.View

import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.databinding.ActivityHejiaqinLoginBinding

class HeJiaQinLoginActivity : BaseActivity() {
    val binding by lazy { ActivityHejiaqinLoginBinding.inflate(layoutInflater) }

    /**
     * Each listener sets all six views, so the screen always ends in one consistent state.
     * Indicators use INVISIBLE to keep their space, while forms use GONE so only one takes up
     * layout.
     */
    private fun initView(){
        binding.tvUserName.setOnClickListener {
            binding.tvUserName.setTextColor(getColor(R.color.col_21cccc))
            binding.tvPhone.setTextColor(getColor(R.color.col_999999))
            binding.viewUserName.visibility = View.VISIBLE
            binding.viewPhone.visibility = View.INVISIBLE
            binding.clUserNameLogin.visibility = View.VISIBLE
            binding.clPhoneLogin.visibility = View.GONE
        }
        binding.tvPhone.setOnClickListener {
            binding.tvPhone.setTextColor(getColor(R.color.col_21cccc))
            binding.tvUserName.setTextColor(getColor(R.color.col_999999))
            binding.viewPhone.visibility = View.VISIBLE
            binding.viewUserName.visibility = View.INVISIBLE
            binding.clPhoneLogin.visibility = View.VISIBLE
            binding.clUserNameLogin.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar("安防监控")
        initView()
    }


}
