/*
 * Lets the user choose the camera's intrusion alarm voice, either from a fixed list returned by
 * the server or as one custom text voice that can be previewed, created or edited. initView builds
 * the non-scrolling list and then initData reads the device id from the arguments and asks the
 * view model for the voice list. The LiveData observers in createObserver then drive everything
 * else: the list result fills the adapter and reselects mSelectVoiceId, a listen result is cached
 * in preferences and played through mMediaPlayer, and add or update results push the new voice URL
 * to the camera and reload the list. The bottom dialog from createTry2ListenDialog routes its
 * buttons through the DialogCallback implementations inside VoiceActions.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.fragment.YBaseDataBindingFragment
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.varyview.VaryViewHelper
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCautionAudioViewModel
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSelfCautionAudioBinding
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionCustomVoiceResult
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.smarthome.view.KeyboardUtils
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.google.gson.Gson

/**
 * 看家卫士-定制化报警语音界面
 */

class SelfCameraCautionAudioFragment : YBaseDataBindingFragment<SelfCameraCautionAudioViewModel, HardwareFragmentSelfCautionAudioBinding>() {
    /**
     * Argument key for the voice id that should be preselected, read in initData.
     */
    companion object {
        const val INTENT_ARG_SELECT_VOICE_ID = "intent.arg.select.voice.id"
    }

    /**
     * Created lazily by the first toggleShowLoading call and then reused, so every show and hide
     * works on the same loading dialog instance.
     */
    var dialogFragment: DialogFragment? = null

    /**
     * Set in onDestroy; toggleShowLoading checks it so a loading event that arrives after
     * destruction does not touch the fragment manager.
     */
    private var destroyed: Boolean = false

    // logger 打印
    private val logger = Logger2.getLogger(javaClass.simpleName)

    // 设备src id
    private var mSrcId: String? = null

    // 设备sn
    private var mSn: String? = null

    // 设备功能查询结果
    private var mFunctions: String? = null

    // 固定选择项的数据
    private var mAdapterData: List<CameraSettingItemCheckBoxModel<CameraCautionVoiceModel>> = mutableListOf()

    // 报警语音列表
    private var mVoiceModelList: List<CameraCautionVoiceModel> = mutableListOf()
    /**
     * Built in initView from a copy of mAdapterData, which is still empty then; the real rows
     * arrive later through setData in the voice list observer.
     */
    private var mAdapter: CameraSettingItemCheckBoxAdapter? = null

    // 状态页管理者
    private var mVaryViewHelperController: VaryViewHelper? = null

    // 最大输入字数
    private val MAX_WORDS = 20

    // sp存储的报警语音前缀
    private val SP_VOICE_PREFIX = "voice_prefix_id_"

    // 编辑输入框
    private var mEditDialog: Dialog? = null

    // 资源文件下载播放
    private var mMediaPlayer: MediaPlayer = MediaPlayer()

    // 当前选择的音乐id
    private var mSelectVoiceId = "0"

    // 输入过滤器
    private var emojiFilter = object : InputFilter {
        // Returning "" drops the whole inserted chunk and returning null keeps it unchanged. So
        // pasting "ab" followed by an emoji stored as a surrogate pair inserts nothing at all, not
        // just "ab".
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }
    /**
     * Matches only an insertion that is exactly one space; a paste such as " a" is not equal to "
     * " and passes through unchanged.
     */
    private var spaceFilter: InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (source == " ") "" else null
    }

    /**
     * No target view is given here; loading is shown through the dialog fragment in
     * toggleShowLoading instead.
     */
    override fun getLoadingTargetView(): View? = null

    /**
     * Falls back to the application context when the fragment is detached, so late Glide, dialog
     * and preference calls still receive a non-null Context.
     */
    override fun getContext(): Context {
        return super.getContext() ?: CommonResource.getInstance().appContext
    }

    override fun setLayoutId(): Int {
        return R.layout.hardware_fragment_self_caution_audio
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The row height value 48 is passed to the adapter as it stands.
        mAdapter = CameraSettingItemCheckBoxAdapter(mAdapterData.toList(), 48)
        mDatabind.audioContentRv.adapter = mAdapter

        // The layout manager refuses vertical scrolling, so the list never scrolls by itself.
        mDatabind.audioContentRv.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Divider lines are 0.5dp high and use an offset of 16dp, converted to pixels for the
        // current screen density.
        mDatabind.audioContentRv.addItemDecoration(DividerItemDecoration(context,
                1,
                DensityUtil.dp2px(context, 0.5f),
                R.color.hardware_lincor2, 0, 1,
                DensityUtil.dp2px(context, 16f)))
        // The layout binds its click events to this VoiceActions instance.
        mDatabind.event = VoiceActions()

        mAdapter?.setOnItemClickListener(object : CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
            // A fixed voice click clears the custom check and sends "voiceUrl?voiceId=id" to the
            // camera. For example, voiceUrl "u" and voiceId "3" give "u?voiceId=3". Nothing is
            // sent when mSn is null, and mSelectVoiceId is not changed here.
            override fun onItemClick(view: View?, position: Int) {
                mDatabind.isCustomChecked = false
                logger.debug("click item = " + mAdapterData[position].toString())
                var urlStr = "" + mAdapterData[position].data.voiceUrl + "?voiceId=" + mAdapterData[position].data.voiceId
                mSn?.run {
                    SelfCameraManager.getInstance().changeCameraSetting(this, SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_URL, urlStr, null)
                }
            }
        })

        // Runs after the adapter and click listener exist, so the list result that this request
        // triggers always has an adapter to fill.
        initData()
    }

    private fun initData() {
        // Without arguments the page cannot identify a device, so the host activity is closed.
        if (arguments == null) {
            activity?.finish()
            return
        }
        // Both values are read as nullable Strings; only the src id is checked below.
        mSrcId = requireArguments().get("intent_key_src_id") as String?
        mFunctions = requireArguments().get("intent_all_function") as String?

        if (TextUtils.isEmpty(mSrcId)) {
            logger.debug("src id is null!")
            activity?.finish()
            return
        }

        // The serial number is derived from the src id, and every view model and camera call below
        // is keyed by it.
        mSn = CameraDeviceUtils.getDeviceSn(mSrcId!!)
        if (TextUtils.isEmpty(mSn)) {
            logger.debug("sn is null!")
            activity?.finish()
            return
        }

        // An empty id falls back to "0", which then acts as an ordinary id in selectMusicId.
        mSelectVoiceId = requireArguments().get(INTENT_ARG_SELECT_VOICE_ID) as String
        if (TextUtils.isEmpty(mSelectVoiceId)) {
            logger.debug("mSelectVoiceId is null!")
            mSelectVoiceId = "0";
        }

        // The result arrives in voiceListLiveData, handled in createObserver.
        viewModel.requestVoiceList(mSn)
    }

    override fun createObserver() {
        // A null emission is ignored; true shows the loading dialog and false hides it.
        viewModel.showLoadingLiveData.observe(this, Observer {
            it?.run {
                toggleShowLoading(this, null)
            }
        })

        // Splits the list by isDefault. For [A(1), B(1), C(0)], rows A and B go into the adapter
        // and C's name becomes the custom label.
        viewModel.voiceListLiveData.observe(this, Observer {
            mVoiceModelList = it
            // 固定项
            val defaultList = mutableListOf<CameraSettingItemCheckBoxModel<CameraCautionVoiceModel>>()
            for (item in it.filter { it.isDefault == 1 }) {
                defaultList.add(CameraSettingItemCheckBoxModel<CameraCautionVoiceModel>(item.voiceName, "", CameraSettingItemCheckBoxModel.Type.CUSTOM, false, item))
            }
            mAdapter?.setData(defaultList.toList())
            // The click handler and selectMusicId index into this list, so it must stay in the
            // same order as the adapter's data.
            mAdapterData = defaultList.toList()

            // 是否有自定义语音
            val customList = it.filter { it.isDefault == 0 }
            // When there is no custom voice, isAlreadyCustom keeps whatever value it already had.
            if (customList.isNotEmpty()) {
                // 已经有自定义选项
                mDatabind.isAlreadyCustom = true
                mDatabind.customContentTv.text = customList[0].voiceName
            }

            // 选中报警语音id的选项
            selectMusicId(mSelectVoiceId)
        })

        // Caches the listen result as JSON under mSn + prefix + voiceId + msg, so saveCustomVoice
        // can later reuse its URL without another request. reset() returns the player to the idle
        // state, the only state in which setDataSource is allowed, and playback starts only once
        // asynchronous preparation completes.
        viewModel.listenVoiceModelLiveData.observe(this, Observer {
            it?.run {
                // 缓存最新的data
                SsoPreferenceUtil.putString(context, mSn + SP_VOICE_PREFIX + this.voiceId + this.msg, Gson().toJson(this))
                mMediaPlayer.reset()
                mMediaPlayer.setDataSource(this.voiceUrl)
                mMediaPlayer.prepareAsync()
                mMediaPlayer.setOnPreparedListener {
                    mMediaPlayer.start()
                }

                // When playback finishes, the open dialog's listen icon is set back to tag "0" and
                // the static image, so the next tap starts listening again.
                mMediaPlayer.setOnCompletionListener {
                    mEditDialog?.run {
                        val imageView = this.findViewById<ImageView>(R.id.try_listen_iv)!!
                        imageView.tag = "0"
                        Glide.with(this@SelfCameraCautionAudioFragment.context).asBitmap().load(R.drawable.hardware_icon_gaojing_shiting).into(this.findViewById<ImageView>(R.id.try_listen_iv)!!)
                    }

                }
            }
        })

        // Once the camera has the new URL, the list is reloaded. Because mSelectVoiceId now holds
        // the custom id, which matches no fixed row, selectMusicId then ticks the custom option.
        viewModel.addCustomVoiceResultLiveData.observe(this, Observer {
            it?.run result@{
                logger.debug("add voice = " + toString())
                mSn?.run {
                    SelfCameraManager.getInstance().changeCameraSetting(this, SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_URL, this@result.voiceUrl + "?voiceId=" + this@result.voiceId, null)
                }
                mSelectVoiceId = voiceId
                // 自定义成功
                viewModel.requestVoiceList(mSn)
            }
        })

        // Follows the same path as the add result: the camera gets the new URL, the id is
        // remembered, and the list is reloaded so the custom option is selected again.
        viewModel.updateCustomVoiceResultLiveData.observe(this, Observer {
            it?.run result@{
                logger.debug("update voice = " + toString())
                mSn?.run {
                    SelfCameraManager.getInstance().changeCameraSetting(this, SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_URL, this@result.voiceUrl + "?voiceId=" + this@result.voiceId, null)
                }
                mSelectVoiceId = voiceId
                // 自定义成功
                viewModel.requestVoiceList(mSn)
            }
        })
    }

    /**
     * Does nothing when the id is null or empty or when the adapter has no rows. Otherwise it runs
     * a linear search in which the last matching row wins, and no match means the custom option.
     * For example, id "5" with fixed ids "1" and "2" clears the list choice and checks custom.
     */
    private fun selectMusicId(musicId: String?) {
        // 选中报警语音id的选项
        musicId?.run {
            if (this.isNotEmpty() && mAdapterData.isNotEmpty()) {
                // 固定语音选项选中
                var selectPostion = -1
                mAdapterData.forEachIndexed { index, item ->
                    if (this == item.data.voiceId) {
                        selectPostion = index
                    }
                }

                if (selectPostion == -1) {
                    mAdapter?.cancelChoose()
                    mDatabind.isCustomChecked = true
                } else {
                    mAdapter?.chooseItem(selectPostion)
                    mDatabind.isCustomChecked = false
                }
            }

        }
    }

    /**
     * 显示或隐藏loading
     * @param isShow true 显示 false 隐藏
     * @param msg 提示信息
     */
    private fun toggleShowLoading(isShow: Boolean, msg: String?) {
        // 安全处理，有可能在页面销毁后才返回
        if (destroyed) {
            // Skips all UI work once onDestroy has run.
            return
        }

        if (dialogFragment == null) {
            // The message is used only when the dialog is first created; later calls cannot change
            // it.
            dialogFragment = CommonDialogs.createTipFragment(true, msg)
        }

        if (isShow) {
            // Flushes pending transactions so that isAdded reflects an add already committed but
            // not yet run; without this a rapid second show could add the same fragment twice.
            // Exceptions from the flush are printed and ignored.
            if (!dialogFragment!!.isVisible && !dialogFragment!!.isAdded) {
                try {
                    fragmentManager?.executePendingTransactions()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // If the dialog is already showing or queued, it is not added again.
            if (dialogFragment!!.isVisible || dialogFragment!!.isAdded) {
                return
            }
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            if (activity != null && !activity!!.isFinishing) {
                val fragmentTransaction = requireFragmentManager().beginTransaction()
                fragmentTransaction.add(dialogFragment!!, SelfCameraCautionAudioFragment::class.java.simpleName)
                fragmentTransaction.commitAllowingStateLoss()
            }
        } else {
            // The hide branch does nothing when no dialog was ever created or the activity is gone
            // or finishing.
            if (dialogFragment == null) {
                return
            }
            if (activity == null || activity!!.isFinishing) {
                return
            }
            requireFragmentManager().beginTransaction().remove(dialogFragment!!).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is set first so later loading events stop. The player is stopped only while
        // playing, then released, after which it must not be used again.
        destroyed = true
        if (mMediaPlayer != null && mMediaPlayer.isPlaying) {
            mMediaPlayer.stop()
        }
        mMediaPlayer!!.release()
    }

    private fun saveCustomVoice(content: String, voiceId: String?) {
        // An empty or null voiceId means creating a new voice, otherwise the existing one is
        // updated. If a listen result for the same serial number, id and text is cached, its URL
        // is passed straight to add or update. If nothing is cached or the JSON fails to parse,
        // listenAndAdd or listenAndUpdate is called instead.
        val isAddNew = TextUtils.isEmpty(voiceId)
        val data = SsoPreferenceUtil.getString(context, mSn + SP_VOICE_PREFIX + voiceId + content, "")
        if (!TextUtils.isEmpty(data)) {
            try {
                var customVoiceResult = Gson().fromJson(data, CameraCautionCustomVoiceResult::class.java)
                if (isAddNew) {
                    viewModel.addCustomVoice(mSn, content, customVoiceResult.voiceUrl)
                } else {
                    viewModel.updateCustomVoice(mSn, voiceId, content, customVoiceResult.voiceUrl)
                }
            } catch (e: Exception) {
                if (isAddNew) {
                    viewModel.listenAndAdd(mSn, content)
                } else {
                    viewModel.listenAndUpdate(mSn, content, voiceId)
                }
            }
        } else {
            if (isAddNew) {
                viewModel.listenAndAdd(mSn, content)
            } else {
                viewModel.listenAndUpdate(mSn, content, voiceId)
            }
        }
    }

    /**
     * Click handlers bound to the layout for creating, applying and editing the custom voice.
     */
    inner class VoiceActions {
        /**
         * In create mode the dialog starts empty. Listen validates the text, switches the icon to
         * tag "1" and the animated image, and requests a preview; the result is played by the
         * listenVoiceModelLiveData observer.
         */
        fun showCreateDialog() {
            mEditDialog = createTry2ListenDialog("", object : SimpleDialogCallback() {
                override fun onListen(view: View, content: String) {
                    super.onListen(view, content)
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil2.showInfoRes(R.string.hardware_sd_caution_audion_content_not_empty)
                        return
                    }

                    view.tag = "1"
                    Glide.with(context).asGif().load(R.drawable.hardware_icon_gaojing_listening).into(view as ImageView)

                    viewModel.listenVoice(mSn, content)
                }

                override fun onSave(view: View, content: String) {
                    super.onSave(view, content)
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil2.showInfoRes(R.string.hardware_sd_caution_audion_content_not_empty)
                        return
                    }

                    // An empty id sends saveCustomVoice down the add path.
                    saveCustomVoice(content, "")

                    // 去保存
                    mEditDialog?.run {
                        KeyboardUtils.hideKeyboardForView(this.findViewById<EditText>(R.id.audio_content_et)!!, activity)
                    }
                    KeyboardUtils.hideKeyboardForActivity(activity)
                    // The page shows the new custom text straight away, before the server result
                    // arrives; the later list reload then reselects it.
                    mAdapter?.cancelChoose()
                    mDatabind.isAlreadyCustom = true
                    mDatabind.customContentTv.text = content
                    mEditDialog?.dismiss()
                }

                // Tag "0" marks the icon as idle, so the next tap in the dialog listens again.
                override fun onStopListen(view: View) {
                    super.onStopListen(view)
                    view.tag = "0"
                    Glide.with(context).asBitmap().load(R.drawable.hardware_icon_gaojing_shiting).into(view as ImageView)
                }
            })
            // The keyboard request is made before the dialog is shown; focus was already requested
            // inside createTry2ListenDialog.
            mEditDialog?.run {
                KeyboardUtils.showKeyboard(this.findViewById<EditText>(R.id.audio_content_et)!!, activity)
            }
            mEditDialog?.show()
        }

        /**
         * Sends the first custom voice (isDefault == 0) to the camera and ticks the custom option.
         * It does nothing when there is no custom voice, and it leaves mSelectVoiceId unchanged.
         */
        fun applyLastCustomVoice() {
            var customList = mVoiceModelList.filter { it.isDefault == 0 }
            if (customList.isNotEmpty()) {
                // 已经有自定义选项
                var customVoiceModel = customList[0]
                mSn?.run {
                    SelfCameraManager.getInstance().changeCameraSetting(this, SelfCameraSettingPath.SELF_CAMERA_REGION_INVASION_SPEECH_URL, customVoiceModel.voiceUrl + "?voiceId=" + customVoiceModel.voiceId, null)
                }
                mAdapter?.cancelChoose()

                mDatabind.isCustomChecked = true
            }
        }

        /**
         * Edits the first custom voice. If there is none, lastCustomId stays "" and
         * saveCustomVoice creates a new one instead.
         */
        fun showEditDialog() {
            // 最后一个自定义id
            var customList = mVoiceModelList.filter { it.isDefault == 0 }
            var lastCustomId: String? = ""
            if (customList.isNotEmpty()) {
                lastCustomId = customList[0].voiceId
            }

            // The dialog is prefilled with the current label, which puts it in edit mode, where OK
            // stays disabled until the text changes.
            mEditDialog = createTry2ListenDialog(mDatabind.customContentTv.text.toString(), object : SimpleDialogCallback() {
                override fun onListen(view: View, content: String) {
                    super.onListen(view, content)

                    if (TextUtils.isEmpty(content)) {
                        ToastUtil2.showInfoRes(R.string.hardware_sd_caution_audion_content_not_empty)
                        return
                    }
                    view.tag = "1"
                    Glide.with(context).asGif().load(R.drawable.hardware_icon_gaojing_listening).into(view as ImageView)

                    // Previews the text currently typed, not the saved one.
                    viewModel.listenVoice(mSn, content)
                }

                override fun onSave(view: View, content: String) {
                    super.onSave(view, content)
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil2.showInfoRes(R.string.hardware_sd_caution_audion_content_not_empty)
                        return
                    }

                    // Uses the id captured when the dialog opened, even if the list reloads while
                    // the dialog is showing.
                    saveCustomVoice(content, lastCustomId)

                    // 去保存
                    mEditDialog?.run {
                        KeyboardUtils.hideKeyboardForView(this.findViewById<EditText>(R.id.audio_content_et)!!, activity)
                    }

                    KeyboardUtils.hideKeyboardForActivity(activity)
                    // Unlike the create path, the fixed-list choice is not cleared here.
                    mDatabind.isAlreadyCustom = true
                    mDatabind.customContentTv.text = content
                    mEditDialog?.dismiss()
                }

                override fun onStopListen(view: View) {
                    super.onStopListen(view)
                    view.tag = "0"
                    Glide.with(context).asBitmap().load(R.drawable.hardware_icon_gaojing_shiting).into(view as ImageView)
                }
            })
            mEditDialog?.run {
                KeyboardUtils.showKeyboard(this.findViewById<EditText>(R.id.audio_content_et)!!, activity)
            }
            mEditDialog?.show()
        }
    }

    /**
     * 创建自定义报警语音弹框
     */
    fun createTry2ListenDialog(content: String?, callback: DialogCallback?): Dialog {
        // Builds a full-width dialog attached to the bottom of the screen, with height fitting its
        // content and padding removed from the window decor.
        val dialog = Dialog(context, R.style.Theme_CustomDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.hardware_dialog_custom_audio, null)
        val window = dialog.window

        window!!.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)

        //设置动画
        window.setWindowAnimations(R.style.anim_bottom_dialog)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setContentView(view)

        // isEdited is true when there is no initial text (create mode) and false when editing. In
        // edit mode the text is prefilled and OK starts disabled.
        var isEdited = !(content != null && content.isNotEmpty())
        var originalContent = ""
        var contentEt = view.findViewById<EditText>(R.id.audio_content_et)!!
        var textCountTv = view.findViewById<TextView>(R.id.text_count_tv)!!
        var tryListenIv = view.findViewById<ImageView>(R.id.try_listen_iv)!!
        var tvOk = view.findViewById<TextView>(R.id.tv_ok)!!
        if (!isEdited) {
            originalContent = content ?: ""
            contentEt.setText(content ?: "")
            try {
                // Moves the cursor to the end of the text; any exception is ignored.
                contentEt.setSelection(content?.length ?: 0)
            } catch (ex: Exception) {

            }
            ViewUtils.setViewEnabledWithAlpha(tvOk, false)
        }

        // Back hides the keyboard, lets the callback stop playback through onClose, and dismisses
        // the dialog.
        view.findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            KeyboardUtils.hideKeyboardForView(contentEt, activity)
            KeyboardUtils.hideKeyboardForActivity(activity)
            callback?.onClose(it)
            dialog.dismiss()
        }
        // OK passes the current text to callback.onSave.
        tvOk.setOnClickListener(ConfirmClickListener(callback, contentEt))
        // The counter starts from the prefilled text, for example "5/20" for five characters.
        textCountTv.text = "${contentEt.text.length}/$MAX_WORDS"
        // Replacing the filters means only the emoji filter and a 20-character cap apply to this
        // field.
        contentEt.filters = arrayOf<InputFilter>(emojiFilter, InputFilter.LengthFilter(MAX_WORDS))
        contentEt!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // An empty field disables OK and shows "0/20". In edit mode, typing back to exactly
            // the original text, for example "hello" to "hellx" and back to "hello", disables OK
            // again; in create mode any non-empty text enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    textCountTv!!.text = "${s.length}/${MAX_WORDS}"

                    if (!isEdited && originalContent == s.toString()) {
                        ViewUtils.setViewEnabledWithAlpha(tvOk, false)
                    } else {
                        ViewUtils.setViewEnabledWithAlpha(tvOk, true)
                    }
                } else {
                    ViewUtils.setViewEnabledWithAlpha(tvOk, false)
                    textCountTv!!.text = "0/${MAX_WORDS}"
                }
            }
        })

        // Tag "0" means idle, so the tap listens. Any other tag value stops playback and restores
        // the static icon.
        tryListenIv.setOnClickListener {
            if ("0" == it.tag) {
                callback?.onListen(it, contentEt.text.toString())
            } else {
                callback?.onStopListen(it)
                Glide.with(context).asBitmap().load(R.drawable.hardware_icon_gaojing_shiting).into(tryListenIv)
            }
        }

        // 获取焦点
        contentEt.isFocusable = true
        // Focus is requested so that showKeyboard, called right after creation, has a focused
        // EditText to open the keyboard for.
        contentEt.isFocusableInTouchMode = true
        contentEt.requestFocus()

        return dialog
    }

    /**
     * Reads the EditText when the tap happens, so onSave receives the text as it is at that
     * moment.
     */
    internal class ConfirmClickListener(private val callback: DialogCallback?,
                                        private val contentEt: EditText?) : View.OnClickListener {
        override fun onClick(v: View) {
            callback?.onSave(v, contentEt!!.text.toString())
        }
    }

    /**
     * 填空框弹窗的回调
     */
    interface DialogCallback {
        /**
         * The dialog's actions. onSave and onListen receive the raw, untrimmed text, and every
         * method also receives the tapped view.
         */
        fun onSave(view: View, content: String)
        fun onListen(view: View, content: String)
        fun onStopListen(view: View)
        fun onClose(view: View)
    }

    /**
     * 默认的监听去处理语音播放
     */
    open inner class SimpleDialogCallback : DialogCallback {
        /**
         * Closing the dialog and stopping the preview both stop the shared player. onSave and
         * onListen are empty here and are overridden in VoiceActions.
         */
        override fun onClose(view: View) {
            mMediaPlayer.stop()
        }

        override fun onSave(view: View, content: String) {

        }

        override fun onListen(view: View, content: String) {

        }

        override fun onStopListen(view: View) {
            mMediaPlayer.stop()
        }
    }

}
