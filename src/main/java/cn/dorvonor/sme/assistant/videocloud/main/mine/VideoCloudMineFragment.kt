/*
 * Shows the "mine" screen, whose login view signs out. It overwrites the stored user name and
 * password with empty strings, opens VideoCloudLoginActivity and finishes the host activity, so
 * Back does not return to it.
 */
package cn.dorvonor.sme.assistant.videocloud.main.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import cn.dorvonor.sme.assistant.databinding.FragmentVideoCloudMineBinding
import cn.dorvonor.sme.assistant.videocloud.VideoCloudLoginActivity

import com.belvilor.basemodule.utils.MMKVUtils

class VideoCloudMineFragment : Fragment() {

    val viewModel: VideoCloudMineViewModel by viewModels()
    lateinit var binding: FragmentVideoCloudMineBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       // attachToRoot is false because the fragment manager attaches the returned root view
       // itself.
       binding = FragmentVideoCloudMineBinding.inflate(inflater,container,false)
        binding.tvLogin.setOnClickListener {
            MMKVUtils.getInstance().putString2("USER_NAME","") //用户名
            MMKVUtils.getInstance().putString2("USER_PASSWORD","") //密码

            startActivity(Intent(requireActivity(),VideoCloudLoginActivity::class.java))
            requireActivity().finish()
        }
        return binding.root
    }

}
