/*
 * Holds one observable text value, preset to a fixed English sentence and exposed to observers
 * only as read-only LiveData.
 */
package cn.dorvonor.sme.assistant.videocloud.main.shopping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VideoCloudShoppingViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
