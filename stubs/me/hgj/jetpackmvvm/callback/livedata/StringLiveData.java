// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm): a String LiveData that reads "" until it is set.
package me.hgj.jetpackmvvm.callback.livedata;

import androidx.lifecycle.MutableLiveData;

public class StringLiveData extends MutableLiveData<String> {
    @Override
    public String getValue() {
        String value = super.getValue();
        return value != null ? value : "";
    }
}
