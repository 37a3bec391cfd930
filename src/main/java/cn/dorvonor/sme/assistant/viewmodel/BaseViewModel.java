/*
 * Generic ViewModel holding one LiveData of result type T, which stays null until initViewModel
 * creates and returns it.
 */
package cn.dorvonor.sme.assistant.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel<T> extends ViewModel {

    public MutableLiveData<T> resultLiveData;

    public MutableLiveData<T> initViewModel() {
        resultLiveData = new MutableLiveData<>();
        return resultLiveData;
    }


}
