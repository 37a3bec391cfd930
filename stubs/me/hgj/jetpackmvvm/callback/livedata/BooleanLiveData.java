// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm): a Boolean LiveData that reads false until it is set.
package me.hgj.jetpackmvvm.callback.livedata;

import androidx.lifecycle.MutableLiveData;

public class BooleanLiveData extends MutableLiveData<Boolean> {
    @Override
    public Boolean getValue() {
        Boolean value = super.getValue();
        return value != null ? value : false;
    }
}
