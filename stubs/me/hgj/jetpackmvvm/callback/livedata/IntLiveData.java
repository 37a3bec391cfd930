// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm): an Int LiveData that reads 0 until it is set.
package me.hgj.jetpackmvvm.callback.livedata;

import androidx.lifecycle.MutableLiveData;

public class IntLiveData extends MutableLiveData<Integer> {
    @Override
    public Integer getValue() {
        Integer value = super.getValue();
        return value != null ? value : 0;
    }
}
