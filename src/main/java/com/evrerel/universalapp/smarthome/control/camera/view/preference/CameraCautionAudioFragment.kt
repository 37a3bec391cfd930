/*
 * Lets the user choose which voice a camera plays for its caution alarm: one of the server's
 * default voices, or a single custom text voice. initData resolves the camera and its stored alarm
 * setting, then asks the view model for the voice list. The voiceListLiveData observer fills the
 * checkbox list and restores the current choice from that setting. Every choice rewrites the
 * parsed SoundLightAlarmSettingBean held in mCurrentSlab and pushes it back as JSON through
 * SDIotManager under the Antitamper attribute. The custom text is typed in a bottom dialog and
 * previewed through one shared MediaPlayer; each preview result is cached in preferences so saving
 * can reuse the generated audio URL.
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
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.fragment.YBaseDataBindingFragment
import com.evrerel.universalapp.base.view.CommonDialogs
import com.evrerel.universalapp.base.view.varyview.VaryViewHelper
import com.evrerel.universalapp.common.CommonResource
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraCautionAudioViewModel
import com.evrerel.universalapp.smarthome.databinding.HardwareFragmentSdCautionAudioBinding
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionCustomVoiceResult
import com.evrerel.universalapp.smarthome.hjkh.data.CameraCautionVoiceModel
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager
import com.evrerel.universalapp.smarthome.util.SsoPreferenceUtil
import com.evrerel.universalapp.smarthome.util.ViewUtils
import com.evrerel.universalapp.smarthome.view.KeyboardUtils
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration
import com.evrerel.universalapp.util.DensityUtil
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.util.ToastUtil2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.model.CameraInfo

/**
 * 警戒语音类型
 */
class CameraCautionAudioFragment :
    YBaseDataBindingFragment<CameraCautionAudioViewModel, HardwareFragmentSdCautionAudioBinding>() {

    private val logger: Logger2 = Logger2.getLogger(CameraCautionAudioFragment::class.java.simpleName)
    private var mAdapter: CameraSettingItemCheckBoxAdapter? = null
    /**
     * Holds only the default-voice rows, in the same order as the adapter. The item click listener
     * indexes it by adapter position, so it must be replaced together with the adapter data, as
     * the voice list observer does.
     */
    private var mAdapterData: MutableList<CameraSettingItemCheckBoxModel<CameraCautionVoiceModel>> =
        mutableListOf()
    private var mFunctions: String? = null
    private var mCameraInfo: CameraInfo? = null
    private var mSn: String? = null
    private var mSrcId: String? = null
    private var mCurrentSlab: SoundLightAlarmSettingBean? = null
    /**
     * Full voice list from the last response, custom entries included. The edit and select
     * handlers take the first entry with isDefault == 0 from it as the custom voice.
     */
    private var mVoiceModelList: List<CameraCautionVoiceModel> = mutableListOf()
    /**
     * Caps the custom text at 20 characters through InputFilter.LengthFilter. It is also the
     * denominator of the counter, for example "7/20".
     */
    private val MAX_WORDS = 20
    /**
     * Middle part of the preference key for cached preview results: serial number, this prefix,
     * voice id, then the text.
     */
    private val SP_VOICE_PREFIX = "voice_prefix_id_"
    private var mEditDialog: Dialog? = null

    /**
     * One player shared by every preview. It is reset before each new source and released in
     * onDestroy, so it cannot be used after the fragment is destroyed.
     */
    private var mMediaPlayer: MediaPlayer = MediaPlayer()

    private var mVaryViewHelperController: VaryViewHelper? = null
    /**
     * Set in onDestroy so that toggleShowLoading stops touching fragment transactions afterwards.
     */
    private var destroyed: Boolean = false

    // 过滤表情字符
    private var emojiFilter: InputFilter = object : InputFilter {
        // If any character in the inserted range is a surrogate (half of an emoji pair) or an
        // "other symbol", the whole insertion is replaced by "". Returning null keeps the input
        // unchanged. Pasting "ab😀" therefore drops "ab" as well.
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source == null) return null
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }
    }

    // 过滤空格
    private var spaceFilter: InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (source.toString() == " ") "" else null
    }
    /**
     * Loading tip shown by toggleShowLoading. It is created lazily once and then reused, and it
     * can be swapped through setDialogFragment.
     */
    private var dialogFragment: DialogFragment? = null


    /**
     * 解析当前的Slab json 串，不存在或解析失败时返回null
     */
    private fun getCurrentSlab(): SoundLightAlarmSettingBean? {
        // The alarm setting lives as a JSON string in the camera's settingExtends map under the
        // Antitamper attribute id. A missing entry or a parse failure both end at the null return
        // below, with parse errors only logged.
        mCameraInfo?.settingExtends?.get(SettingAttributeModel.AttributeId_Antitamper.id)?.let {
            try {
                return Gson().fromJson(it, SoundLightAlarmSettingBean::class.java)
            } catch (e: JsonSyntaxException) {
                logger.error("json syntax error:" + e.message)
            } catch (e: Exception) {
                logger.error("unknown error:" + e.message)
            }
        }
        return null
    }

    /**
     * Each missing prerequisite finishes the host activity: arguments, source id, camera info,
     * serial number, then the parsed setting. The voice list is requested only once all of them
     * are present, so the observers can rely on mSn and mCurrentSlab being set. The returns inside
     * let and run are inline, so they leave initData itself.
     */
    private fun initData() {
        if (arguments == null) {
            activity?.finish()
            return
        }
        mSrcId = arguments!!.get("intent_key_src_id") as String?
        mFunctions = arguments!!.get("intent_all_function") as String?
        if (TextUtils.isEmpty(mSrcId)) {
            logger.info("src id is null!")
            activity?.finish()
            return
        }
        mCameraInfo =
            SDIotManager.getInstance().getCameraInfo(mSrcId)
        mCameraInfo?.let {
            mSn = it.serialNumber
            if (TextUtils.isEmpty(mSn)) {
                logger.info("sn is null!")
                activity?.finish()
                return
            }
            mCurrentSlab = getCurrentSlab()
            if (mCurrentSlab == null) {
                logger.info("slab is null!")
                activity?.finish()
                return
            }
            logger.info(mCurrentSlab.toString())
            // The response arrives in the voiceListLiveData observer in createObserver.
            viewModel.requestVoiceList(mCameraInfo?.serialNumber)
        } ?: run {
            logger.info("camera info is null!")
            activity?.finish()
            return
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Starts with an empty copy. The real rows arrive later through setData in the voice list
        // observer.
        mAdapter = CameraSettingItemCheckBoxAdapter(mAdapterData.toList(), 48)
        mDatabind.audioContentRv.adapter = mAdapter
        mDatabind.audioContentRv.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            // Vertical scrolling is switched off for this list.
            override fun canScrollVertically(): Boolean = false
        }
        mDatabind.audioContentRv.addItemDecoration(
            DividerItemDecoration(
                context,
                1,
                DensityUtil.dip2px(context, 0.5f),
                R.color.hardware_lincor2,
                0,
                1,
                DensityUtil.dip2px(context, 16f)
            )
        )

        // Exposes the custom voice handlers to the data-bound layout.
        mDatabind.event = VoiceEventHandler()


        mAdapter?.let {
            it.setOnItemClickListener(object :
                CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Picking a default voice clears the custom check. The selected URL gets a
                    // "?voiceId=" suffix, which the voice list observer later splits back out when
                    // cautionVoice.tp is 4.
                    mDatabind.isCustomChecked = false
                    logger.info("click item = " + mAdapterData[position].toString())
                    mCurrentSlab?.let {
                        val model = mAdapterData[position].data as CameraCautionVoiceModel
                        it.setCautionVoice(
                            null,
                            model.voiceUrl + "?voiceId=" + model.voiceId
                        )
                    }
                    logger.info("save json = " + Gson().toJson(mCurrentSlab))
                    SDIotManager.getInstance().updateSettingValue(
                        null,
                        mSrcId,
                        SettingAttributeModel.AttributeId_Antitamper.id,
                        Gson().toJson(mCurrentSlab),
                        false,
                        null
                    )
                }

            })
        }
        // Loading starts only after the adapter, layout manager and click listener are in place.
        initData()
    }

    override fun getLoadingTargetView(): View? = null

    override fun setLayoutId(): Int = R.layout.hardware_fragment_sd_caution_audio

    override fun createObserver() {
        viewModel.showLoadingLiveData.observe(
            this,
            Observer<Boolean> { toggle ->
                if (null != toggle) {
                    // The message argument is null here. It matters only when the tip fragment is
                    // first created.
                    toggleShowLoading(toggle, null)
                }
            })

        viewModel.voiceListLiveData.observe(this, Observer<List<CameraCautionVoiceModel>> { result ->
            mVoiceModelList = result
            // Only default voices (isDefault == 1) become list rows. Custom ones are shown through
            // the separate custom entry below.
            val anV = result.filter { it.isDefault == 1 }.map {
                CameraSettingItemCheckBoxModel(
                    it.voiceName,
                    "",
                    CameraSettingItemCheckBoxModel.Type.CUSTOM,
                    false,
                    it
                )
            }
            mAdapter?.setData(anV.toList())
            mAdapterData = anV.toMutableList()
            // check whether a custom voice exists
            result.filter { it.isDefault == 0 }.toMutableList().let {
                if (it.size > 0) {
                    mDatabind.isAlreadyCustom = true
                    mDatabind.customContentTv.text = it[0].voiceName
                }
            }

            // The choice is restored only when the setting has at least one sch entry and a
            // cautionVoice.
            if (mCurrentSlab?.sch != null
                && mCurrentSlab?.sch?.size ?: 0 > 0
                && mCurrentSlab?.cautionVoice != null
            ) {
                val cautionVoice = mCurrentSlab?.cautionVoice
                var selectedId = ""
                // For tp 1 the id comes from the first entry of the full response, which can be a
                // custom voice; selectMusicId then checks the custom entry.
                if (cautionVoice != null && cautionVoice.tp == 1) { // 选中列表第一项
                    selectedId = result.firstOrNull()?.voiceId ?: ""
                } else if (cautionVoice != null && cautionVoice.tp == 4) { // 从url中解析voiceId
                    mCurrentSlab?.let { cur ->
                        cur.cautionVoice?.let {
                            // For example, "a.mp3?voiceId=12" splits into two parts, so the id is
                            // "12". If the marker is absent or appears twice, the id stays "" and
                            // selectMusicId changes nothing. Any other tp also leaves it "".
                            val index =
                                it.url?.split("?voiceId=")
                            if (index?.size == 2)
                                selectedId = index[1]
                        }
                    }
                }
                selectMusicId(selectedId)
            }
        })

        viewModel.listenVoiceModelLiveData.observe(
            this,
            Observer<CameraCautionCustomVoiceResult> { result ->
                result?.let {
                    // Caches the preview under serial number + prefix + voiceId + msg.
                    // saveCustomVoice looks it up with the selected id and the typed text, so it
                    // only gets a hit when those two values match what was stored here.
                    SsoPreferenceUtil.putString(
                        context,
                        mSn + SP_VOICE_PREFIX + it.voiceId + it.msg,
                        Gson().toJson(it)
                    )
                    // reset() is needed before setDataSource, because the player may still hold an
                    // earlier preview. Playback starts only in onPrepared, since prepareAsync
                    // returns before the source is ready.
                    mMediaPlayer.reset()
                    mMediaPlayer.setDataSource(result.voiceUrl)
                    mMediaPlayer.prepareAsync()
                    mMediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            mMediaPlayer.start()
                        }
                    })
                    mMediaPlayer.setOnCompletionListener(object :
                        MediaPlayer.OnCompletionListener {
                        override fun onCompletion(mp: MediaPlayer?) {
                            // When playback finishes, the try-listen icon goes back to tag "0" and
                            // its static image. The next tap then previews again instead of
                            // stopping.
                            mEditDialog?.let {
                                it.findViewById<ImageView>(R.id.try_listen_iv)!!.tag =
                                    "0"
                                Glide.with(context).asBitmap()
                                    .load(R.drawable.hardware_icon_gaojing_shiting)
                                    ?.into(it.findViewById<ImageView>(R.id.try_listen_iv)!!)
                            }
                        }
                    })
                }
            })

        // 添加自定义
        viewModel.addCustomVoiceResultLiveData.observe(
            this,
            Observer<CameraCautionCustomVoiceResult> { result ->
                result?.let {
                    logger.info("add voice = " + result.toString())
                    // Points the alarm at the newly added voice and pushes the setting. It then
                    // reloads the list so the custom entry and mVoiceModelList include the new
                    // voice.
                    mCurrentSlab?.setCautionVoice(null, result.voiceUrl + "?voiceId=" + result.voiceId)
                    SDIotManager.getInstance().updateSettingValue(
                        null,
                        mSrcId,
                        SettingAttributeModel.AttributeId_Antitamper.id,
                        Gson().toJson(mCurrentSlab),
                        false,
                        null
                    )
                    viewModel.requestVoiceList(mSn)
                }
            })

        // 更新自定义
        viewModel.updateCustomVoiceResultLiveData.observe(
            this,
            Observer<CameraCautionCustomVoiceResult> { result ->
                result?.let {
                    logger.info("update voice = " + result.toString())
                    // Same as after adding: the updated URL is written and pushed, then the list
                    // is reloaded to refresh the custom entry.
                    mCurrentSlab?.setCautionVoice(null, result.voiceUrl + "?voiceId=" + result.voiceId)
                    SDIotManager.getInstance().updateSettingValue(
                        null,
                        mSrcId,
                        SettingAttributeModel.AttributeId_Antitamper.id,
                        Gson().toJson(mCurrentSlab),
                        false,
                        null
                    )
                    viewModel.requestVoiceList(mSn)
                }
            })

    }

    /**
     * Bound to the layout as "event". It holds the three custom-voice actions: add, edit, and
     * select the existing one.
     */
    inner class VoiceEventHandler {
        /*
        添加自定义语音
         */
        fun onAddCustomVoiceClick() {
            // An empty id makes saveCustomVoice take the add path.
            val selectedId = ""
            // Empty content opens the dialog in add mode, with no original text to compare
            // against.
            mEditDialog =
                createTry2ListenDialog(
                    "",
                    object : VoiceDialogCallbackAdapter() {
                        // 试听
                        override fun onTryListen(v: View, content: String) {
                            super.onTryListen(v, content)
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil2.showToastRes(R.string.hardware_sd_caution_audion_content_not_empty)
                                return
                            }
                            // Tag "1" marks the icon as playing. The dialog's click handler then
                            // routes the next tap to onStopListen.
                            v.tag = "1"
                            Glide.with(context).asGif()
                                ?.load(R.drawable.hardware_icon_gaojing_listening)
                                ?.into(v as ImageView)
                            viewModel?.listenVoice(mSn, content)
                        }

                        // 确定，添加
                        override fun onConfirm(v: View, content: String) {
                            super.onConfirm(v, content)
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil2.showToastRes(R.string.hardware_sd_caution_audion_content_not_empty)
                                return
                            }
                            // The list selection is cleared and the custom entry is shown right
                            // away, before the add result arrives.
                            saveCustomVoice(content, selectedId)
                            mEditDialog?.let { KeyboardUtils.hideKeyboardForView(it.findViewById<EditText>(R.id.audio_content_et)!!, activity) }
                            KeyboardUtils.hideKeyboardForActivity(activity)
                            mAdapter?.cancelChoose()
                            mDatabind.isAlreadyCustom = true
                            mDatabind.customContentTv.text = content
                            mEditDialog?.dismiss()
                        }

                        // super stops the shared player. This override only restores the icon
                        // state.
                        override fun onStopListen(v: View) {
                            super.onStopListen(v)
                            v.tag = "0"
                            Glide.with(context).asBitmap()
                                ?.load(R.drawable.hardware_icon_gaojing_shiting)
                                ?.into(v as ImageView)


                        }


                    })

            mEditDialog?.let {
                KeyboardUtils.showKeyboard(
                    it.findViewById<EditText>(R.id.audio_content_et)!!,
                    activity
                )
            }

            mEditDialog?.show()
        }

        /*
        编辑自定义语音
         */
        fun onEditCustomVoiceClick() {
            // Edits the first custom voice. If none exists, the id stays "" and saveCustomVoice
            // adds a new voice instead of updating.
            var selectedId = ""
            mVoiceModelList.filter { it.isDefault == 0 }.toList().let {
                if (it.isNotEmpty()) {
                    selectedId = it[0].voiceId
                }
            }
            // Passing the current custom text opens the dialog in edit mode. OK stays disabled
            // until the text differs from it.
            mEditDialog =
                createTry2ListenDialog(
                    mDatabind.customContentTv.text.toString(),
                    object : VoiceDialogCallbackAdapter() {

                        // 试听
                        override fun onTryListen(v: View, content: String) {
                            super.onTryListen(v, content)
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil2.showToastRes(R.string.hardware_sd_caution_audion_content_not_empty)
                                return
                            }
                            v.tag = "1"
                            Glide.with(context).asGif()
                                ?.load(R.drawable.hardware_icon_gaojing_listening)
                                ?.into(v as ImageView)
                            // Preview results come back through listenVoiceModelLiveData, which
                            // plays them and caches them for saveCustomVoice.
                            viewModel?.listenVoice(mSn, content)
                        }

                        // 确定，更新给设备
                        override fun onConfirm(v: View, content: String) {
                            super.onConfirm(v, content)
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil2.showToastRes(R.string.hardware_sd_caution_audion_content_not_empty)
                                return
                            }
                            // The same save path as adding; the non-empty selectedId is what makes
                            // it an update.
                            saveCustomVoice(content, selectedId)
                            mEditDialog?.let { KeyboardUtils.hideKeyboardForView(it.findViewById<EditText>(R.id.audio_content_et)!!, activity) }
                            KeyboardUtils.hideKeyboardForActivity(activity)
                            mDatabind.isAlreadyCustom = true
                            mDatabind.customContentTv.text = content
                            mEditDialog?.dismiss()
                        }

                        // Stopping the preview resets the tag so the next tap starts a new
                        // preview.
                        override fun onStopListen(v: View) {
                            super.onStopListen(v)
                            v.tag = "0"
                            Glide.with(context).asBitmap()
                                ?.load(R.drawable.hardware_icon_gaojing_shiting)
                                ?.into(v as ImageView)
                        }
                    })


            mEditDialog?.let {
                KeyboardUtils.showKeyboard(
                    it.findViewById<EditText>(R.id.audio_content_et)!!,
                    activity
                )
            }

            mEditDialog?.show()

        }

        /*
        选中已有的自定义语音
         */
        fun onCustomVoiceClick() {
            // Does nothing when no custom voice exists. Otherwise it points the alarm at the first
            // custom voice and moves the check from the list to the custom entry.
            mVoiceModelList.filter { it.isDefault == 0 }.toList().let {
                if (it.isNotEmpty()) {
                    val model = it[0]
                    mCurrentSlab?.setCautionVoice(null, model.voiceUrl + "?voiceId=" + model.voiceId)
                    SDIotManager.getInstance().updateSettingValue(
                        null,
                        mSrcId,
                        SettingAttributeModel.AttributeId_Antitamper.id,
                        Gson().toJson(mCurrentSlab),
                        false,
                        null
                    )
                    mAdapter?.cancelChoose()
                    mDatabind.isCustomChecked = true

                }
            }
        }
    }

    /**
     * 修改自定义或者添加自定义
     */
    private fun saveCustomVoice(content: String, selectedId: String?) {
        // An empty selectedId means add, anything else means update. For serial "SN1", selectedId
        // "" and text "hello", the cache key is "SN1voice_prefix_id_hello".
        val isAdd = TextUtils.isEmpty(selectedId)
        val voiceModel = SsoPreferenceUtil.getString(
            context,
            mSn + SP_VOICE_PREFIX + selectedId + content, ""
        )
        // A cached preview for the same id and text lets the add or update reuse its voiceUrl. A
        // missing or unparsable entry falls through to the listenAnd calls below.
        if (!TextUtils.isEmpty(voiceModel)) {
            try {
                val result = Gson().fromJson<CameraCautionCustomVoiceResult>(
                    voiceModel,
                    CameraCautionCustomVoiceResult::class.java
                )
                if (isAdd) {
                    viewModel.addCustomVoice(mSn, content, result.voiceUrl)
                } else {
                    viewModel.updateCustomVoice(mSn, selectedId, content, result.voiceUrl)
                }
                return
            } catch (e: Exception) {
            }
        }
        if (isAdd) {
            viewModel.listenAndAdd(mSn, content)
        } else {
            viewModel.listenAndUpdate(mSn, content, selectedId)
        }
    }

    /**
     * Default callbacks for the dialog. Cancel and stop-listen both stop the shared player, so
     * overrides call super to keep that.
     */
    open inner class VoiceDialogCallbackAdapter : VoiceDialogCallback {
        override fun onTryListen(v: View, content: String) {}

        override fun onCancel(v: View) {
            mMediaPlayer.stop()
        }

        override fun onConfirm(v: View, content: String) {}

        override fun onStopListen(v: View) {
            mMediaPlayer.stop()
        }
    }

    /**
     * Contract between createTry2ListenDialog and its caller. The dialog reports back-press as
     * onCancel, OK as onConfirm with the current text, and the try-listen icon as onTryListen or
     * onStopListen depending on its tag.
     */
    interface VoiceDialogCallback {
        /**
         * 试听
         */
        fun onTryListen(v: View, content: String)

        /**
         * 取消
         */
        fun onCancel(v: View)

        /**
         * 确定，更新/添加自定义
         */
        fun onConfirm(v: View, content: String)

        /**
         * 关闭 播放音乐
         */
        fun onStopListen(v: View)
    }

    /**
     * 按语音id选中对应的音频，列表中没有时选中自定义
     *
     * @param musicId 选中语音id
     */
    private fun selectMusicId(musicId: String?) {

        // An empty id or an empty list leaves the current selection untouched.
        if (!TextUtils.isEmpty(musicId) && !mAdapterData.isEmpty()) {
            var index = -1
            // Linear scan; if ids repeat, the last match wins. With row ids 3, 5 and 9, the id "5"
            // selects index 1, while "12" is not in the list and checks the custom entry.
            mAdapterData.forEachIndexed { i, bean ->
                if (musicId == (bean.data as CameraCautionVoiceModel).voiceId)
                    index = i
            }

            if (index == -1) {
                mAdapter?.cancelChoose()
                mDatabind.isCustomChecked = true

            } else {
                mAdapter?.chooseItem(index)
                mDatabind.isCustomChecked = false
            }
        }
    }

    /**
     * Shows the tip when toggle is true and removes it when false. Both directions return early
     * when the activity is missing or finishing.
     */
    private fun toggleShowLoading(toggle: Boolean, msg: String?) {
        if (destroyed) {
            return
        }
        if (null == dialogFragment) {
            dialogFragment = CommonDialogs.createTipFragment(true, msg)
        }
        val target = dialogFragment ?: return
        val transaction: FragmentTransaction
        if (toggle) {
            // Flushes pending transactions so that isAdded reflects an add already queued. Without
            // this, a quick second show could add the same fragment twice.
            if (!target.isVisible && !target.isAdded) {
                try {
                    fragmentManager?.executePendingTransactions()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            }
            if (target.isVisible || target.isAdded) {
                return
            }
            activity?.let {
                if (it.isFinishing) return
            } ?: return
            transaction = fragmentManager!!.beginTransaction()
            transaction.add(
                target,
                CameraCautionAudioFragment::class.java.simpleName
            )
        } else {
            if (!target.isVisible && !target.isAdded) {
                return
            }
            activity?.let {
                if (it.isFinishing) return
            } ?: return
            transaction = fragmentManager!!.beginTransaction()
            transaction.remove(target)
        }
        // Allowing state loss lets the toggle commit even after the host's state has been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Builds a full-width bottom dialog for entering custom text. Empty content means add mode;
     * otherwise the text is prefilled and becomes the original to compare against. The caller
     * shows the dialog and keeps it in mEditDialog.
     */
    fun createTry2ListenDialog(content: String?, c: VoiceDialogCallback?): Dialog {

        val dialog = Dialog(context, R.style.Theme_CustomDialog)

        val v = LayoutInflater.from(context)
            .inflate(R.layout.hardware_dialog_custom_audio, null)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(R.style.anim_bottom_dialog)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        window.setContentView(v)


        // 是否为添加
        val isAdd = TextUtils.isEmpty(content)

        val auditContent = v.findViewById<View>(R.id.audio_content_et) as EditText
        val textCount = v.findViewById<View>(R.id.text_count_tv) as TextView
        val tryListen = v.findViewById<View>(R.id.try_listen_iv) as ImageView
        val okBtn = v.findViewById<View>(R.id.tv_ok) as TextView
        var originContent = ""
        if (!isAdd) {
            originContent = content ?: ""
            auditContent.setText(content ?: "")
            try {
                // Puts the cursor after the prefilled text. The try/catch covers a selection out
                // of range, for example text longer than the length filter would have allowed.
                auditContent.setSelection(content?.length ?: 0)
            } catch (e: Exception) {
            }

            // In edit mode OK starts disabled, because unchanged text has nothing to save. In add
            // mode it starts enabled, but confirming empty text is rejected with a toast.
            ViewUtils.setViewEnabledWithAlpha(okBtn, false);
        }
        //关闭
        v.findViewById<View>(R.id.iv_back)!!.setOnClickListener {
            KeyboardUtils.hideKeyboardForView(auditContent, activity)
            KeyboardUtils.hideKeyboardForActivity(activity)
            // onCancel stops any running preview before the dialog closes.
            c?.onCancel(it)
            dialog.dismiss()
        }
        //确定
        okBtn.setOnClickListener {
            c?.onConfirm(it, auditContent.text.toString())
        }

        textCount.text = auditContent.text.length.toString() + "/" + MAX_WORDS
        // The filters are set after the prefill, so a longer original text is not cut.
        auditContent.setFilters(arrayOf(emojiFilter, InputFilter.LengthFilter(MAX_WORDS)))
        auditContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null == s || s.isEmpty()) {
                    ViewUtils.setViewEnabledWithAlpha(okBtn, false);
                    textCount.text = "0/" + MAX_WORDS
                } else {
                    textCount.text = s.length.toString() + "/" + MAX_WORDS
                    // OK is enabled for any non-empty text in add mode. In edit mode the text must
                    // differ from the original: with "hi" as original, "hi" keeps OK disabled and
                    // "hi!" enables it.
                    if (isAdd || originContent != s?.toString()) {
                        ViewUtils.setViewEnabledWithAlpha(okBtn, true);
                    } else {
                        ViewUtils.setViewEnabledWithAlpha(okBtn, false);

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // try listen
        tryListen.setOnClickListener { v1 ->
            if ("0" == v1.tag) {
                c?.onTryListen(v1, auditContent.text.toString())
            } else {
                c?.onStopListen(v1)
                Glide.with(context).asBitmap()
                    ?.load(R.drawable.hardware_icon_gaojing_shiting)
                    ?.into(tryListen)

            }
        }
        auditContent.isFocusable = true
        auditContent.isFocusableInTouchMode = true
        // Focus is requested so the keyboard the caller opens lands on the text field.
        auditContent.requestFocus()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops later loading toggles. The player is stopped only while playing, then released for
        // good.
        destroyed = true
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.stop()
        }
        mMediaPlayer.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getContext(): Context {
        // Falls back to the application context when detached, so Glide and Dialog calls never get
        // a null context.
        return super.getContext() ?: CommonResource.getInstance().appContext
    }

    /**
     * Replaces the loading tip that toggleShowLoading adds and removes. The next toggle works on
     * this fragment.
     */
    fun setDialogFragment(dialogFragment: DialogFragment?){
        this.dialogFragment=dialogFragment
    }

    fun getDialogFragment():DialogFragment?{
        return dialogFragment
    }

}
