package cn.dorvonor.sme.assistant.page.order.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.event.CancaleOrderEvent;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.OrderDetailResult;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderReturnDishRequestParams;
import cn.dorvonor.sme.assistant.utils.LogUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

/**
 * Backs the order detail screen with two LiveData values, a submit flag and the parsed order
 * message. loadOrderDetail fetches the order and posts the parsed message, or null on any failure.
 * The full-return, reminder and return-dish actions each call NetRequestManager and show a toast.
 * The two return actions reload the detail after success, so observers of the message see the new
 * state, and they post an EventBus event so other screens can refresh.
 */
public class OrderDetailViewModel extends ViewModel{
    /**
     * A getter is provided for this flag, but none of the methods shown here post a value to it.
     */
    private MutableLiveData<Boolean> isSubmit = new MutableLiveData<>();
    private MutableLiveData<OrderDetailResult.Message> message = new MutableLiveData<>();

    public MutableLiveData<Boolean> getIsSubmit() {
        return isSubmit;
    }

    public MutableLiveData<OrderDetailResult.Message> getMessageInfo() {
        return message;
    }

    public void loadOrderDetail(final String orderId){
        NetRequestManager.loadOrderDetail(orderId, new NetHttpCallback<Result<String>>() {
            @Override
            public void error(int code, String message) {
                // Posting null rather than leaving the old value lets observers tell that the load
                // failed.
                OrderDetailViewModel.this.message.postValue(null);
                ToastUtil.showShort("请求失败, "+message);
            }

            @Override
            public void success(Result<String> data) {
                try {
                    // The order detail arrives as a JSON string inside the Result's message field,
                    // so it is parsed separately here.
                    OrderDetailResult.Message message = JSON.parseObject(data.getMessage(), OrderDetailResult.Message.class);
                    OrderDetailViewModel.this.message.postValue(message);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastUtil.showShort("数据有误,"+e.getMessage());
                    LogUtils.logDebug(JSON.toJSONString(data));
                    OrderDetailViewModel.this.message.postValue(null);
                }
            }
        });
    }


    public void postOrderFullReturn(final String orderId){
        NetRequestManager.fullReturnOrder(orderId, new NetHttpCallback<Result<String>>() {
            @Override
            public void success(Result<String> data) {
                ToastUtil.showShort("退单成功");
                // The detail is reloaded with the same orderId so the screen shows the returned
                // state without a manual refresh.
                loadOrderDetail(orderId);
                EventBus.getDefault().post(new CancaleOrderEvent());
            }

            @Override
            public void error(int code, String message) {
                // Errors whose message contains "token" get no toast, and a null message also
                // shows nothing.
                if(message!=null && !message.contains("token")){
                    ToastUtil.showShort("退单失败,"+message);
                }
            }
        });
    }

    public void postReminder(final String orderId){
        NetRequestManager.remindOrder(orderId, "1", new NetHttpCallback<Result<String>>() {
            @Override
            public void error(int code, String message) {
                ToastUtil.showShort("催单失败，"+message);
            }

            @Override
            public void success(Result<String> data) {
                ToastUtil.showShort("已催菜");
            }
        });
    }

    public void postReturnDish(final OrderReturnDishRequestParams params){
        NetRequestManager.returnDish(params, new NetHttpCallback<Result<String>>() {
            @Override
            public void success(Result<String> data) {
                ToastUtil.showShort("退菜成功");
                loadOrderDetail(params.getOrderId());
                // The event carries the area of the returned dish, so listeners can refresh only
                // that area's data.
                MessageEvent event = new MessageEvent();
                event.setAreaId(params.getAreaId());
                EventBus.getDefault().post(event);
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showShort("退菜失败,"+message);
            }
        });
    }
}
