/*
 * Shows this tab's view and puts a confirmation dialog on its logout text. Only confirming logs
 * out, and it does three things in order: it calls LoginManager's sdkLogout, opens
 * HeJiaQinLogin2Activity, and finishes the host activity so Back does not return to it. Cancelling
 * only closes the dialog. The lateinit binding can be used only after onCreateView has assigned
 * it.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.dorvonor.sme.assistant.databinding.FragmentHejiaqinMineBinding
import cn.dorvonor.sme.assistant.dialog.Dialog
import cn.dorvonor.sme.assistant.hejiaqin.HeJiaQinLogin2Activity
import com.evrerel.universalapp.sdk.LoginManager

class HeJiaQinMineFragment : Fragment() {

    lateinit var binding: FragmentHejiaqinMineBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHejiaqinMineBinding.inflate(inflater, container, false)

        binding.tvLogout.setOnClickListener {
            Dialog.create()
                .setTitle("退出登录")
                .setMsg("确认退出登录吗？")
                .onCancel {}
                .onConfirm {
                    LoginManager.getInstance().sdkLogout()
                    // Both the Intent and finish() use requireActivity(), so the fragment must
                    // still be attached when the confirm callback runs.
                    startActivity(Intent(requireActivity(), HeJiaQinLogin2Activity::class.java))
                    requireActivity().finish()
                }.toXPopup().show()
        }

        return binding.root
    }
}
