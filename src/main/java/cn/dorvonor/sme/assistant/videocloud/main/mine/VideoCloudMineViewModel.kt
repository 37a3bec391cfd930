/*
 * Holds a fixed placeholder string in a private MutableLiveData and exposes it read-only as text.
 */
package cn.dorvonor.sme.assistant.videocloud.main.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VideoCloudMineViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
