/*
 * Keeps one fixed string in a private MutableLiveData and exposes it read-only as text.
 */
package cn.dorvonor.sme.assistant.videocloud.main.connect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VideoCloudConnectViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
