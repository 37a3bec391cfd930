/*
 * Shows the live stream of the camera held in VideoCloudActivity.deviceLiveData2 and lets the user
 * snap photos, record, talk, mute, switch stream quality and pan the camera. onCreateView wires
 * the player listener and the click handlers, then observes the device data: status 2 stops
 * playback and shows the offline notice, and any other status restarts playback. Player state
 * callbacks set the buttons' selection and colours, and the recording states start or stop a
 * coroutine timer shown in tvVideoStatus. Most controls first check that the player is playing,
 * and pan commands go straight to the HTTP API and are stopped when the fragment is destroyed.
 */
package cn.dorvonor.sme.assistant.videocloud.operation.realtime

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.dorvonor.sme.assistant.R
import cn.dorvonor.sme.assistant.databinding.FragmentVideoCloudRealTimeBinding
import cn.dorvonor.sme.assistant.utils.RxPermissionsUtil
import cn.dorvonor.sme.assistant.utils.ToastUtil
import cn.dorvonor.sme.assistant.videocloud.createImageFilePath
import cn.dorvonor.sme.assistant.videocloud.joinDevicePath
import cn.dorvonor.sme.assistant.videocloud.main.VideoCloudActivity
import cn.dorvonor.sme.assistant.videocloud.operation.VideoCloudFileActivity
import cn.dorvonor.sme.assistant.videocloud.view.DirectionKeyView
import com.belvilor.allplayer.view.AllPlayer
import com.belvilor.http.BelvilorApi
import com.belvilor.http.protocol.base.BaseBean
import com.belvilor.http.protocol.ptz.PTZControlApi
import com.bumptech.glide.Glide
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class VideoCloudRealTimeFragment : Fragment() {
    /**
     * Set in onCreateView; the listeners, the observer and the timer all touch it, so none of them
     * may run before inflation.
     */
    lateinit var binding: FragmentVideoCloudRealTimeBinding

    /**
     * Assigned in initPlay from binding.flGroup; the handlers use !! only after checking
     * isPalying, so null is treated as "not connected".
     */
    var playerView: AllPlayer? = null

    /**
     * Job of the running recording timer; startTime stores it and stopTime cancels and clears it.
     */
    var launchWhenResumed: Job? = null
    /**
     * The runnable is passed to the permission builder as its callback, so the action only runs if
     * RxPermissionsUtil invokes it.
     */
    private fun checkAudioPermissions(runnable: Runnable) {
        RxPermissionsUtil.Builder()
            .setContext(requireActivity())
            .setPermissions(Manifest.permission.RECORD_AUDIO)
            .setCallback(runnable)
            .show2()
    }

    private fun checkSdCardPermissions(runnable: Runnable) {
        RxPermissionsUtil.Builder()
            .setContext(requireActivity())
            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setCallback(runnable)
            .show2()
    }

    private fun initClick() {
        binding.btnPhoto.setOnClickListener {
            if (playerView?.isPalying != true) {
                ToastUtil.showShort("请先连接摄像头")
                return@setOnClickListener
            }
            // The overlay is shown and reset to progress 0 so the preview animation plays from its
            // start on every snap; if createImageFilePath returns null nothing is captured and the
            // overlay stays at progress 0.
            checkSdCardPermissions { //检查读写权限回调
                VideoCloudActivity.deviceLiveData2.value?.payload?.deviceName?.let { deviceName ->
                    binding.motionLayout.visibility = View.VISIBLE
                    binding.motionLayout.progress = 0f
                    val createImageFilePath = createImageFilePath(deviceName)
                    if (createImageFilePath != null) {
                        playerView!!.localSnap(createImageFilePath)
                        ToastUtil.showShort("已经存储$createImageFilePath")
                        // The load is posted to the view's queue so it runs after this handler
                        // returns; alpha 255 undoes the 0 set when the previous preview was
                        // hidden.
                        binding.ivPhotoIng.post {
                            Glide.with(requireContext())
                                .load(createImageFilePath)
                                .into(binding.ivPhotoIng)
                            binding.ivPhotoIng.imageAlpha = 255
                        }

                        // The end callback hides only when progress reached 1, then after 1000 ms
                        // hides the overlay and makes the image transparent for the next snap.
                        binding.motionLayout.transitionToEnd {
                            if (binding.motionLayout.progress >= 1f) {
                                binding.motionLayout.postDelayed({
                                    binding.motionLayout.visibility = View.GONE
                                    binding.ivPhotoIng.imageAlpha = 0
                                },1000)
                            }
                        }
                    }
                }
            }
        }
        binding.btnVoice.setOnClickListener {
            if (playerView?.isPalying != true) {
                ToastUtil.showShort("请先连接摄像头")
                return@setOnClickListener
            }
            // btnVoice's selection is not changed here; startTalkState sets it, so each tap starts
            // or stops talking according to the last reported talk state. A missing deviceId does
            // nothing.
            checkAudioPermissions { //检查语音权限回调
                val deviceId = VideoCloudActivity.deviceLiveData2.value?.payload?.deviceId ?: return@checkAudioPermissions
                if (it.isSelected) {
                    playerView!!.stopTalk()
                } else {
                    playerView!!.startTalk(deviceId)
                }
            }
        }
        //录像功能
        binding.btnVideo.setOnClickListener {
            if (playerView?.isPalying != true) {
                ToastUtil.showShort("请先连接摄像头")
                return@setOnClickListener
            }
            // btnVideo's selection comes from the recording states in onStateChanged, so a
            // selected button ends recording; if joinDevicePath returns null, recording is not
            // started.
            checkSdCardPermissions { //检查读写权限回调
                if (it.isSelected) {
                    playerView!!.endRecord()
                } else {
                    //保存
                    VideoCloudActivity.deviceLiveData2.value?.payload?.deviceName?.let { it1 ->
                        joinDevicePath(it1)?.let { videoPath -> playerView!!.startRecord(videoPath) }
                    }
                }
            }
        }
        binding.ivPlayStatus.setOnClickListener {
            // Status 2 is the offline status, as the observer below shows, so the play button does
            // nothing while the device is offline.
            if (VideoCloudActivity.deviceLiveData2.value?.payload?.status == 2){
               return@setOnClickListener
            }
            // The button is selected when onStateChanged reported 20002; tapping it then stops and
            // shows the stop group, otherwise it hides the group and plays.
            if (it.isSelected) {
                binding.groupStopStatus.isVisible = true
                stop()
            } else {
                binding.groupStopStatus.isVisible = false
                play(deviceID = VideoCloudActivity.deviceLiveData2.value?.payload?.deviceId)
            }
        }
        binding.flCodeStream.setOnClickListener {
            if (playerView?.isPalying != true) {
                ToastUtil.showShort("请先连接摄像头")
                return@setOnClickListener
            }
            // Trace: unselected → codeStream 2, label "流畅", then selected; next tap → codeStream
            // 1, label "高清", unselected. Playback restarts so the new codeStream takes effect, and
            // play() calls stop() again.
            stop() //停止播放
            playerView!!.codeStream = if(it.isSelected) 1 else 2
            play(deviceID = VideoCloudActivity.deviceLiveData2.value?.payload?.deviceId)
            binding.tvCodeStream.text = if (it.isSelected) "高清" else "流畅"
            it.isSelected = !it.isSelected
        }

        // Each of the four directions maps to its PTZ opcode; any other value sends PTZ_STOP.
        binding.directionKey.setOnClickListener { direction ->
            if (playerView?.isPalying != true) {
                ToastUtil.showShort("请先连接摄像头")
                return@setOnClickListener
            }
            sendPTZMoveControl(
                when (direction) {
                    is DirectionKeyView.DOWN -> "PTZ_DOWN"
                    is DirectionKeyView.LEFT -> "PTZ_LEFT"
                    is DirectionKeyView.RIGHT -> "PTZ_RIGHT"
                    is DirectionKeyView.UP -> "PTZ_UP"
                    else -> "PTZ_STOP"
                },
            )
        }

        binding.ivMute.setOnClickListener {
            if (playerView?.isPalying != true) {
                ToastUtil.showShort("请先连接摄像头")
                return@setOnClickListener
            }
            // The toggle follows the player's isHaveVoice instead of the icon, and a selected icon
            // means sound is on.
            if (playerView?.isHaveVoice == true) {
                playerView?.switchVoice(false)
                it.isSelected = false
            } else {
                playerView?.switchVoice(true)
                it.isSelected = true
            }
        }

        binding.ivSdcard.setOnClickListener {
            startActivity(Intent(requireContext(), VideoCloudFileActivity::class.java))
        }
    }

    private fun initPlay() {
        playerView = binding.flGroup
        playerView?.setAllPlayerListener(object : AllPlayer.AllPlayerListener {

            // The isResumed guard keeps callbacks that arrive while the fragment is not resumed
            // from touching views. 30005 means talk stopped; any other state is shown as talking.
            override fun startTalkState(state: Int) {
                if (!isResumed) return
                //对讲已停止
                if (state == 30005) {
                    binding.btnVoice.setTextColor(resources.getColor(R.color.color_333333))
                    binding.btnVoice.isSelected = false
                    binding.llVoiceStatus.visibility = View.GONE
                } else {
                    binding.btnVoice.setTextColor(resources.getColor(R.color.blue))
                    binding.btnVoice.isSelected = true
                    binding.llVoiceStatus.visibility = View.VISIBLE
                }
            }

            override fun platformSnap(success: Boolean, playBussinessId: Int) {
            }

            override fun recordPath(path: String?, playBussinessId: Int) {
                ToastUtil.showShort("已经存储$path")
            }

            override fun cameraHttpListener(camera: String?, url: String?, playBussinessId: Int) {
            }

            // Both when blocks run for every state, and each matches at most one branch: the first
            // drives the play button and the second the recording UI and timer.
            override fun onStateChanged(state: Int, msg: String?, playBussinessId: Int) {
                if (!isResumed) return

                when (state) {
                    20001,
                    20002, 20012,
                    -> {
                        // Only 20002 selects the play button; 20001 and 20012 clear it.
                        binding.ivPlayStatus.isSelected = state == 20002
                        // -1 is the ARGB int for opaque white, which removes the blue tint set for
                        // 20007.
                        binding.ivPlayStatus.setColorFilter(-1)
                        binding.ivMute.isSelected = playerView?.isHaveVoice == true
                    }

                    20007 -> {
                        binding.ivPlayStatus.isSelected = false
                        binding.ivPlayStatus.setColorFilter(resources.getColor(R.color.color_5daaff))
                    }
                }

                //录像状态
                when (state) {
                    10004, 10008,
                    -> {
                        binding.btnVideo.isSelected = false
                        binding.btnVideo.setTextColor(resources.getColor(R.color.color_333333))
                        binding.llVideoStatus.visibility = View.GONE
                        stopTime()
                    }

                    10002 -> {
                        binding.btnVideo.isSelected = true
                        binding.btnVideo.setTextColor(resources.getColor(R.color.color_5daaff))
                        binding.llVideoStatus.visibility = View.VISIBLE
                        startTime()
                    }
                }
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoCloudRealTimeBinding.inflate(inflater, container, false)
        initPlay()
        initClick()
        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }

        })
        // Null data or payload is ignored. Every other emission either stops playback or calls
        // play, which restarts the stream even for the same device.
        VideoCloudActivity.deviceLiveData2.observe(viewLifecycleOwner) {
            if(it == null || it.payload == null) return@observe
            if (it.payload.status == 2) {
                stop()
                binding.tvStopStatus.text = "设备已离线"
                binding.groupStopStatus.isVisible = true
            } else {
                binding.groupStopStatus.isVisible = false
                play(it.payload.deviceId)
            }

        }
        return binding.root
    }

    /**
     * PTZ_STOP is sent so a camera turned by a direction key does not keep moving after the screen
     * is gone; then the timer and stream are ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendPTZMoveControl("PTZ_STOP")
        stopTime()
        stop()
    }


    @SuppressLint("SimpleDateFormat")
    fun Long.toDateStr(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        val date = Date(this)
        val format = SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone("GMT+0:00")
        return format.format(date)
    }

    /**
     * The current stream is always stopped first, so a null or blank id leaves the player stopped.
     */
    private fun play(deviceID:String?) {
        stop()
        if(deviceID.isNullOrBlank())return
        playerView?.playCamera(deviceID)
    }

    /**
     * Defaults send moveRule 2 and speed 5 as the strings param1 and param2. Without a device id
     * nothing is sent, and success and failure are both ignored.
     */
    private fun sendPTZMoveControl(
        moveType: String,
        moveRule: Int = 2,
        speedValue: Int = 5,
    ) {
        val deviceId = VideoCloudActivity.deviceLiveData2.value?.payload?.deviceId ?: return
        val api = PTZControlApi().apply {
            cameraId = deviceId
            opCode = moveType
            param1 = "$moveRule"
            param2 = "$speedValue"
        }
        BelvilorApi.getInstance().ptzControl(ApplicationLifecycle(), api, object : OnHttpListener<BaseBean>{
            override fun onSucceed(baseBean: BaseBean) {
                //不做操作
            }

            override fun onFail(e: Exception) {
                //不做操作
            }
        })
    }


    private fun stop() {
        playerView?.stop()
    }

    fun startTime() {
        // launchWhenResumed suspends the loop while the fragment is not resumed. The first label,
        // "00:00:01", appears after one second and then updates every second, with the text set on
        // the main thread.
        launchWhenResumed = lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.IO) {
                var time = 0L
                delay(1000)
                while (true) {
                    time += 1000
                    withContext(Dispatchers.Main) {
                        binding.tvVideoStatus.text = time.toDateStr("HH:mm:ss")
                    }
                    delay(1000)
                }
            }
            binding.llVideoStatus.visibility = View.GONE
        }
    }

    fun stopTime() {
        // Runs in a coroutine because cancelAndJoin suspends until the timer has finished, and
        // only then clears the reference.
        lifecycleScope.launchWhenCreated {
            launchWhenResumed?.cancelAndJoin()
            launchWhenResumed = null
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
