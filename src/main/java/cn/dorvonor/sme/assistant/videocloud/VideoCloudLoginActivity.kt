/*
 * Login screen for the video cloud. On creation it sets up the player library and server address,
 * attaches the view listeners, then fills the form from stored values. Pressing login checks the
 * input and saves or clears the stored credentials, depending on the remember box. It then gives
 * the name and password to the API singleton, opens the main video cloud screen and closes itself.
 * The remember flag is saved on each click of the box, but the name and password are only saved at
 * login.
 */
package cn.dorvonor.sme.assistant.videocloud

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import cn.dorvonor.sme.assistant.belvilor.BelviLorApiConfig
import cn.dorvonor.sme.assistant.belvilor.utils.Utils
import cn.dorvonor.sme.assistant.base.BaseActivity
import cn.dorvonor.sme.assistant.base.webview.BaseWebActivity
import cn.dorvonor.sme.assistant.config.Config
import cn.dorvonor.sme.assistant.databinding.ActivityVideoCloudLoginBinding
import cn.dorvonor.sme.assistant.utils.PasswordFilter
import cn.dorvonor.sme.assistant.utils.StatusBarUtil
import cn.dorvonor.sme.assistant.utils.ToastUtil
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity

import com.belvilor.allplayer.AllPlayerJni
import com.belvilor.basemodule.utils.MMKVUtils
import com.belvilor.http.BelvilorApi
import com.belvilor.http.util.AES256EncryptionUtils
import com.belvilor.http.util.HttpMD5

class VideoCloudLoginActivity : BaseActivity() {
    /**
     * Inflated on first access, which happens at setContentView in onCreate.
     */
    private val binding by lazy { ActivityVideoCloudLoginBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarUtil.applyTranslucentWithMargin(this, 0, null)
        initAudioCloud()
        initClick()
        initData()
    }

    private fun checkToLogin() {
        val userName = binding.etUserName.text.toString()
        val userPassword = binding.etUserPassword.text.toString()
        // Only whitespace-only input is rejected here; the stored and sent values are not trimmed.
        if (userName.isBlank()) {
            ToastUtil.show("用户名不能为空")
            return
        }
        if (userPassword.isBlank()) {
            ToastUtil.show("密码不能为空")
            return
        }
        if (binding.checkBoxRemember.isChecked) {
            MMKVUtils.getInstance().putString2("USER_NAME", userName)
            // If encryption throws, the name is still saved but the password entry keeps whatever
            // it held before.
            try {
                val password: String =
                    AES256EncryptionUtils.encryptAES256(userPassword, HttpMD5.md5("belvilor"))
                MMKVUtils.getInstance().putString2("USER_PASSWORD", password)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Clearing both entries makes initData fill empty fields on the next visit.
            MMKVUtils.getInstance().putString2("USER_NAME", "")
            MMKVUtils.getInstance().putString2("USER_PASSWORD", "")
        }
        // The API receives the plain password, not the encrypted copy; finish keeps the login
        // screen off the back stack.
        BelviLorApiConfig.currentUserName = userName
        BelvilorApi.getInstance().updateUserAuth(userName, userPassword)
        startActivity(Intent(this@VideoCloudLoginActivity, VideoCloudActivity::class.java))
        finish()
    }

    private fun initData() {
        // This flag is written by the checkbox listener on every click, whether or not a login
        // followed.
        val rememberPassword =
            MMKVUtils.getInstance().getBooleanWithDefault("REMEMBER_THE_PASSWORD", false)
        val userName = MMKVUtils.getInstance().getString2("USER_NAME")
        var userPassword = MMKVUtils.getInstance().getString2("USER_PASSWORD")
        // TextUtils.isEmpty also covers a missing entry; if decryption throws, the stored
        // encrypted text is shown in the field unchanged.
        if (!TextUtils.isEmpty(userPassword)) {
            try {
                userPassword = AES256EncryptionUtils.decryptAES256(
                    userPassword, HttpMD5.md5("belvilor")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.checkBoxRemember.isChecked = rememberPassword
        binding.etUserName.setText(userName)
        binding.etUserPassword.setText(userPassword)
    }


    fun initAudioCloud() {
        // 生成clientNonce
        val clientNonce = Utils.generateRequestId("belviLorAPi")
        // The nonce is set on the API singleton before any login call uses it.
        BelvilorApi.getInstance().setClientNonce(clientNonce)
        AllPlayerJni.loadLibrariesOnce(null, applicationContext)
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws.
        val allPlayerPath = getExternalFilesDir("Caches")!!.absolutePath
        AllPlayerJni.init(allPlayerPath, 7)

        // The built-in address is used only when no IP_ADDRESS entry has been stored.
        val serverAddress = MMKVUtils.getInstance().getStringWithDefault("IP_ADDRESS", "203.0.113.18:10000")
        Utils.setServerAddress(this, serverAddress)
    }

    fun initClick() {
        // 过滤 特殊字符
        binding.etUserName.filters = arrayOf(PasswordFilter())
        binding.etUserPassword.filters = arrayOf(PasswordFilter())
        binding.ivBack.setOnClickListener { finish() }
        binding.ivIsShowPassword.setOnClickListener {
            // A selected toggle means the password is shown in clear text.
            it.isSelected = !it.isSelected

            binding.etUserPassword.transformationMethod = if (it.isSelected) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            binding.etUserPassword.setSelection(binding.etUserPassword.text.toString().length)
        }
        binding.checkBoxRemember.setOnClickListener {
            // Inside the click listener, isChecked already holds the new state.
            MMKVUtils.getInstance().putBoolean2("REMEMBER_THE_PASSWORD", binding.checkBoxRemember.isChecked)
        }
        binding.login.setOnClickListener {
            checkToLogin()
        }
        binding.ivAdBtn.setOnClickListener {
            BaseWebActivity.start(this, "${Config.apiBaseUrl}/mobile/ct_ability/kitchen_bright_stove_bright")
        }
    }
}
