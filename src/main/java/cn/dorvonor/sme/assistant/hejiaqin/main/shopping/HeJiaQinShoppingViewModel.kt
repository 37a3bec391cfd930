/*
 * Holds a fixed placeholder string in a private MutableLiveData, set once at construction and
 * exposed read-only as text.
 */
package cn.dorvonor.sme.assistant.hejiaqin.main.shopping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HeJiaQinShoppingViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
