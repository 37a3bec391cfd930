/*
 * Wraps calls on the service from ServiceManager into NetHttpCallback results. Each method builds
 * a request body, either a JSONObject filled from its arguments or a form bean passed through,
 * hands the service's observable to RxUtils.ioToMain or ioToMainAlt, and subscribes an observer.
 * On success the payload is usually set as the data of a new Result. Every observer's failure path
 * calls callback.error with status 1 and the observer's message, so the server's own status is not
 * passed on.
 */
package cn.dorvonor.sme.assistant.net;

import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.net.retrofit.HttpObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.bean.AreaBlockListData;
import cn.dorvonor.sme.assistant.page.order.bean.AreaListData;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.OrderData;
import cn.dorvonor.sme.assistant.page.order.bean.form.AppointmentRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderPaymentRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderReturnDishRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class NetRequestManager {

    public static void orderRequest(OrderRequestParams params, NetHttpCallback<Result<OrderData>> callback) {
    }

    /**
     * Sends shopNumber under the "areaId" key and type under "status"; the Result carries only the
     * parsed block list as its data.
     */
    public static void loadAreaBlockList2(String shopNumber, String type, NetHttpCallback<Result<AreaBlockListData>> callback) {
        JSONObject requestParams = new JSONObject();
        requestParams.put("areaId", shopNumber);
        requestParams.put("status", type);

        RxUtils.ioToMain(ServiceManager.getService().loadAreaBlockList(requestParams)).subscribe(new RxObserver<AreaBlockListData>() {
            @Override
            public void onSuccess(AreaBlockListData data) {
                Result<AreaBlockListData> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Unlike the other calls here, this subscribes an HttpObserver rather than an RxObserver; the
     * result is wrapped the same way.
     */
    public static void loadAreaList2(NetHttpCallback<Result<AreaListData>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().loadAreaList()).subscribe(new HttpObserver<AreaListData>() {
            @Override
            public void onSuccess(AreaListData data) {
                Result<AreaListData> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * ids goes out as one string under "idList", together with the operation type.
     */
    public static void batchEditOperation(String ids, String type, NetHttpCallback<Result<String>> callback) {
        JSONObject params = new JSONObject();
        params.put("idList", ids);
        params.put("type", type);
        RxUtils.ioToMain(ServiceManager.getService().postBatEditOperation(params)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    // change-amount-price-order
    public static void changeAmountPriceOrder(String orderId, String money, String remark, NetHttpCallback<Result<String>> callback) {
        // money is sent under "changePrice" alongside the order id and remark; the reply string
        // becomes the Result data.
        JSONObject data = new JSONObject();
        data.put("orderId", orderId);
        data.put("changePrice", money);
        data.put("remark", remark);

        RxUtils.ioToMain(ServiceManager.getService().postChangeAmountPriceOrder(data)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * data is passed to the service as given; inside onSuccess the observer's own data parameter
     * hides it.
     */
    public static void changeTable(JSONObject data, NetHttpCallback<Result<String>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().postChangeTable(data)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Passes the TableRequestParams bean straight to the service.
     */
    public static void clearAreaBlock2(TableRequestParams params, NetHttpCallback<Result<String>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().clearAreaBlock(params)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Builds the observer with the two-argument RxObserver constructor, true and false, where most
     * calls here use the default one.
     */
    public static void makeAppointment2(AppointmentRequestParams params, NetHttpCallback<Result<String>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().makeAppointment(params)).subscribe(new RxObserver<String>(true, false) {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Passes the OpenRequestParams bean unchanged; the Result holds the reply string.
     */
    public static void openAreaBlock2(OpenRequestParams params, NetHttpCallback<Result<String>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().openAreaBlock(params)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Goes through ioToMainAlt and receives the raw reply text. It is parsed as JSON and only its
     * "message" is copied into the Result, so data stays unset, and text that is not a JSON object
     * makes parseObject fail inside onSuccess.
     */
    public static void loadOrderDetail(String oId, NetHttpCallback<Result<String>> callback) {
        JSONObject data = new JSONObject();
        data.put("oId", oId);

        RxUtils.ioToMainAlt(ServiceManager.getService().postOrderDetail(data)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = JSON.parseObject(data);

                Result<String> result = new Result<>();
                result.setMessage(json.getString("message"));

                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Sends only orderId, while returnDish takes a full params bean.
     */
    public static void fullReturnOrder(String orderId, NetHttpCallback<Result<String>> callback) {
        JSONObject data = new JSONObject();
        data.put("orderId", orderId);
        RxUtils.ioToMain(ServiceManager.getService().postOrderFullReturn(data)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);

                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Hands the payment bean to the service and wraps the reply string as the Result data.
     */
    public static void orderPayment(OrderPaymentRequestParams params, NetHttpCallback<Result<String>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().postOrderPayment(params)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Sends orderId and remark as given in one JSONObject.
     */
    public static void updateOrderRemark(String orderId, String remark, NetHttpCallback<Result<String>> callback) {
        JSONObject data = new JSONObject();
        data.put("orderId", orderId);
        data.put("remark", remark);
        RxUtils.ioToMain(ServiceManager.getService().postOrderUpdateRemark(data)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * The template flag goes under the snake_case key "is_template" while the other keys are
     * camelCase; style is sent as "orderStyle".
     */
    public static void printOrder(String orderId, String style, String isTemplate, NetHttpCallback<Result<String>> callback) {
        JSONObject data = new JSONObject();
        data.put("orderId", orderId);
        data.put("orderStyle", style);
        data.put("is_template", isTemplate);
        RxUtils.ioToMain(ServiceManager.getService().postPrintOrder(data)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * The service call takes no arguments; the category list it returns is wrapped as the Result
     * data.
     */
    public static void loadCates(String shopId, NetHttpCallback<Result<CateListData>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().loadCateList()).subscribe(new RxObserver<CateListData>() {
            @Override
            public void onSuccess(CateListData data) {
                Result<CateListData> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Fetches products through loadProductLis and types the reply as CateListData, the same type
     * loadCates uses.
     */
    public static void loadProducts(ProductManageRequestParams params, NetHttpCallback<Result<CateListData>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().loadProductLis(params)).subscribe(new RxObserver<CateListData>() {
            @Override
            public void onSuccess(CateListData data) {
                Result<CateListData> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Sends the order detail id rather than an order id, with the template flag under
     * "is_template"; the observer uses the one-argument constructor with true.
     */
    public static void remindOrder(String orderDetailId, String isTemplate, NetHttpCallback<Result<String>> callback) {
        JSONObject data = new JSONObject();
        data.put("orderDetailId", orderDetailId);
        data.put("is_template", isTemplate);
        RxUtils.ioToMain(ServiceManager.getService().postReminder(data)).subscribe(new RxObserver<String>(true) {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Uses the same single-flag observer as remindOrder and passes the return bean unchanged.
     */
    public static void returnDish(OrderReturnDishRequestParams params, NetHttpCallback<Result<String>> callback) {
        RxUtils.ioToMain(ServiceManager.getService().postReturnDish(params)).subscribe(new RxObserver<String>(true) {
            @Override
            public void onSuccess(String data) {
                Result<String> result = new Result<>();
                result.setData(data);
                callback.success(result);
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }

    /**
     * Receives raw text through ioToMainAlt and parses it straight into the callback's full result
     * type, instead of filling a new Result as the other methods do.
     */
    public static void loadTimeIntervals(String shopId, NetHttpCallback<Result<List<String>>> callback) {
        JSONObject params = new JSONObject();
        params.put("shopId", shopId);

        RxUtils.ioToMainAlt(ServiceManager.getService().loadTimeInterval(params)).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // the result type comes from the callback's declared generic argument
                Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                // The lookup needs a callback whose own class lists NetHttpCallback with a
                // concrete argument as its first interface. An anonymous new
                // NetHttpCallback<Result<List<String>>>() {...} yields Result<List<String>>; a
                // subclass that declares no interface itself has an empty interface array, and
                // indexing it throws.
                callback.success(JSON.parseObject(data, type));
            }

            @Override
            public void onFailure(String errMessage) {
                callback.error(1, errMessage);
            }
        });
    }
}
