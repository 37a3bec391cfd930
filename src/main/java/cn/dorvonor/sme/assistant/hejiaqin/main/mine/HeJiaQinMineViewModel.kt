/*
 * Holds a fixed placeholder string in a private MutableLiveData, set once at construction and
 * exposed read-only as text.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HeJiaQinMineViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
