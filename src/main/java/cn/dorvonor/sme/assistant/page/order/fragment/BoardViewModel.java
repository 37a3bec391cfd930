/*
 * Holds the area block list for BoardFragment and fetches it through NetRequestManager. Each
 * loadData call posts its result into the same LiveData, so every caller's load ends at the
 * fragment's single observer.
 */
package cn.dorvonor.sme.assistant.page.order.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.bean.AreaBlockListData;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

public class BoardViewModel extends ViewModel {
    private MutableLiveData<AreaBlockListData> data = new MutableLiveData<>();

    public BoardViewModel() {
    }

    public MutableLiveData<AreaBlockListData> getData() {
        return data;
    }


    /**
     * The request is asynchronous; nothing is returned, and only a success changes the LiveData.
     */
    public void loadData(String areaId,int page) {
        NetRequestManager.loadAreaBlockList2(areaId, String.valueOf(page), new NetHttpCallback<Result<AreaBlockListData>>() {
            @Override
            public void error(int code, String msg) {
                // Error messages containing "token" are not shown as toasts, and neither are null
                // messages.
                if (msg != null && !msg.contains("token")) {
                    ToastUtil.showShort(msg);
                }
            }

            @Override
            public void success(Result<AreaBlockListData> result) {
                // postValue lets this run on any thread; rapid successive posts may reach
                // observers only as the latest value.
                data.postValue(result.getData());
            }
        });
    }

    /**
     * Observers attached to the previous instance see nothing posted after the swap.
     */
    public void setData(MutableLiveData<AreaBlockListData> data) {
        this.data = data;
    }
}
