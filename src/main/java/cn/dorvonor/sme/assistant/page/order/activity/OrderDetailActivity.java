/*
 * Shows an eat-in order in one of two modes chosen by the "type" intent extra: confirming a new
 * order built from product data passed in the intent, or viewing an existing order fetched through
 * OrderDetailViewModel. onCreate copies the intent extras into fields and orderDetailInfo. In
 * confirm mode it computes the totals and calls initView itself; in detail mode the LiveData
 * observer in loadOrderDetail rebuilds productDataList and orderDetailInfo from each server result
 * and then calls initView. initView binds that shared state to the layout and wires the buttons
 * for the current mode: submitting the order, or adding dishes, paying and per-dish actions. Cash
 * payments go straight to pay(), while other pay types wait for a scanned code in
 * onReceiveBarcode.
 */
package cn.dorvonor.sme.assistant.page.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.base.AbsScanActivity;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.data.Result;
import cn.dorvonor.sme.assistant.databinding.ActivityOrderDetailBinding;
import cn.dorvonor.sme.assistant.event.CancaleOrderEvent;
import cn.dorvonor.sme.assistant.net.NetHttpCallback;
import cn.dorvonor.sme.assistant.net.NetRequestManager;
import cn.dorvonor.sme.assistant.net.retrofit.RxObserver;
import cn.dorvonor.sme.assistant.net.retrofit.RxUtils;
import cn.dorvonor.sme.assistant.net.retrofit.ServiceManager;
import cn.dorvonor.sme.assistant.page.order.adapter.OrderDetailAdapter;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.bean.OrderData;
import cn.dorvonor.sme.assistant.page.order.bean.OrderDetailInfo;
import cn.dorvonor.sme.assistant.page.order.bean.OrderDetailResult;
import cn.dorvonor.sme.assistant.page.order.bean.OrderPaymentInfo;
import cn.dorvonor.sme.assistant.page.order.bean.PayInfo;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderPaymentRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderReturnDishRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;
import cn.dorvonor.sme.assistant.page.order.dialog.ChangePriceDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.HintDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.PayDialog;
import cn.dorvonor.sme.assistant.page.order.dialog.UpdateRemarkDialog;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.utils.BigDecimalUtil;
import cn.dorvonor.sme.assistant.utils.DateUtils;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.StringUtils;
import cn.dorvonor.sme.assistant.utils.ToastUtil;
import cn.dorvonor.sme.assistant.widget.singleclick.SingleClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.leaf.library.StatusBarUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailActivity extends AbsScanActivity {

    // 数据绑定对象
    private ActivityOrderDetailBinding binding;
    /**
     * Created in onCreate. Its LiveData drives the detail view, and it also sends reminders and
     * returns and reloads the order after payment or edits.
     */
    private OrderDetailViewModel orderDetailViewModel;
    /**
     * orderId comes from the intent and is replaced by the server's id after a successful submit.
     * orderRemark is the remark from the intent and is shown only in confirm mode.
     */
    private String orderId,orderRemark;
    /**
     * Passed on to the next screen and sent with the submit request, where an empty value is
     * replaced by "0".
     */
    private String blockOpenId;
    /**
     * One popup shared by popupDish and popupOperate. Null means none is built. Every close path
     * sets it back to null, so the next open builds a fresh popup bound to the current item.
     */
    private PopupWindow window = null;
    /**
     * Toggle for the shared popup: a second tap while it is shown dismisses it instead of showing
     * it again.
     */
    private boolean isShow = false; // 是否显示
    private OrderDetailAdapter adapter; // 菜品适配器
    /**
     * Replaced by the parsed intent data in onCreate and cleared and refilled by the observer on
     * each load. gotoActivity also serialises it into the next intent.
     */
    private List<ProductDataParams> productDataList = new ArrayList<>();
    /**
     * Holds all values the views display. Both onCreate and the observer write into this same
     * instance.
     */
    private OrderDetailInfo orderDetailInfo = new OrderDetailInfo();
    /**
     * "OrderAmount" extra from the intent. gotoActivity adds it to the current order amount before
     * passing the sum on.
     */
    private double orderAmount = 0;
    /**
     * Intent value that the observer copies into orderDetailInfo on every load, so the people
     * count never comes from the server response.
     */
    private int peopleCount;
    private int type; // 0订单详情 1待确认
    /**
     * Checked after a successful submit: 1 keeps this screen open and shows the payment dialog
     * instead of moving on to the completion screen.
     */
    private int tableOrderingPayment; // 为1时下单后弹出支付
    public PayDialog mPayDialog = null;
    /**
     * Non-cash payment selected in the dialog and waiting for a scanned code. It is null when
     * nothing is pending.
     */
    private PayInfo mPayInfo;

    /**
     * Starts clazz (the product list or the completion screen) with the current order carried
     * under the same extra keys that onCreate reads, so the target screen can rebuild the cart.
     * productData is serialised with fastjson, which matches the fastjson parse in onCreate.
     */
    private void gotoActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("productData", JSON.toJSONString(productDataList));
        intent.putExtra("blockName", orderDetailInfo.getBlockName());
        intent.putExtra("areaBlockId", orderDetailInfo.getAreaBlockId());
        intent.putExtra("peopleCount", orderDetailInfo.getPeopleCount());
        intent.putExtra("blockOpenId", blockOpenId);
        intent.putExtra("memberInfoId", orderDetailInfo.getMemberInfoId());
        intent.putExtra("areaId", orderDetailInfo.getAreaId());
        intent.putExtra("remark", orderDetailInfo.getRemark());    // 让remark的值以跳转的形式保留

        intent.putExtra("orderId", orderId);
        // Sum of the incoming extra and the current amount. For example, an incoming 0 and an
        // order amount of 58.00 pass on 58.00.
        intent.putExtra("OrderAmount", orderAmount + orderDetailInfo.getOrderAmount());
        startActivity(intent);
    }

    /**
     * 订单数据加载
     */
    private void loadOrderDetail() {
        // The observer is registered before the request is sent, so the first result is caught. It
        // is tied to this activity's lifecycle, and every emission rebuilds the list and the view
        // from scratch.
        orderDetailViewModel.getMessageInfo().observe(this, new Observer<OrderDetailResult.Message>() {
            @Override
            public void onChanged(OrderDetailResult.Message orderDetailMessage) {
                if (orderDetailMessage != null) {
                    OrderDetailResult.Message.OrderDetail.OrderInfo orderInfo = orderDetailMessage.getOrderDetail().getOrderInfo();
                    List<OrderDetailResult.Message.OrderDetail.OrderInfo.DetailList> detailLists = orderInfo.getDetailList();
                    // The item counts are summed through BigDecimal values built from the String
                    // form of each value, so that decimal weights add without binary float drift.
                    // Unlike confirm mode, a weighed item adds its actual count here, not 1.
                    float count = 0;
                    // Cleared first so that a reload replaces the items instead of appending to
                    // them.
                    productDataList.clear();
                    for (OrderDetailResult.Message.OrderDetail.OrderInfo.DetailList item : detailLists) {
                        count = BigDecimalUtil.add2(new BigDecimal(String.valueOf(count)), new BigDecimal(String.valueOf(item.getCount()))).floatValue();
                        ProductDataParams productDataParams = new ProductDataParams();
                        productDataParams.setPriceTotal(item.getPriceTotal());
                        productDataParams.setPrice(item.getPrice());
                        productDataParams.setProductName(item.getSpuName());
                        productDataParams.setCount(item.getCount());
                        productDataParams.setIsWeigh(item.getIsWeight());
                        productDataParams.setOrderDetailId(item.getId());
                        productDataParams.setSkuSpecString(item.getSkuSpecString());
                        productDataParams.setShopId(orderInfo.getShopId());
                        productDataParams.setMerchantId(orderInfo.getMerchantId());
                        productDataParams.setStatus(item.getStatus());
                        productDataParams.setPackageProduct(item.getPackageSku().stream().map(ProductDataParams.PackageProductParam::fromPackageSku).collect(Collectors.toList()));
                        productDataList.add(productDataParams);
                    }
                    orderDetailInfo.setTime(orderInfo.getCreateTime());
                    orderDetailInfo.setOrderNumber("订单编号：" + orderInfo.getId());
                    orderDetailInfo.setBlockName(orderInfo.getModuleText() + "-" + orderInfo.getAreaBlockName());
                    orderDetailInfo.setCount(count);
                    orderDetailInfo.setPeopleCount(peopleCount); // 人数赋值
                    orderDetailInfo.setMemberInfoId(orderInfo.getMemberInfoId());
                    // The server sends the amounts as strings. Double.parseDouble throws
                    // NumberFormatException if a value is not numeric.
                    orderDetailInfo.setTotalPrice(Double.parseDouble(orderInfo.getProductAmount()));
                    orderDetailInfo.setOrderAmount(Double.parseDouble(orderInfo.getOrderAmount()));
                    orderDetailInfo.setChangePriceOrigin(orderInfo.getChangePriceOrigin());
                    orderDetailInfo.setRemark(orderInfo.getRemark()); // 备注信息
                    orderDetailInfo.setOrderStatus(orderInfo.getOrderStatus());
                    // Forces detail mode. After a submit followed by payment in confirm mode,
                    // pay() reloads the order, and this switch makes initView redraw the screen as
                    // a placed order.
                    type = 0;
                    initView();
                    // A cancelled order (status 3, or the consumer-cancelled text) posts
                    // CancaleOrderEvent and opens the order list screen through returnOrder. This
                    // activity itself is not finished here.
                    if (orderInfo.getOrderStatus() == 3 || orderInfo.getOrderStatusText().equals("消费者取消订单")) {
                        CancaleOrderEvent event = new CancaleOrderEvent();
                        EventBus.getDefault().post(event);
                        returnOrder();
                    }
                    // onCreate hides llAll in detail mode until the first result arrives. This
                    // line reveals it.
                    if (binding.llAll.getVisibility() == View.GONE) {
                        binding.llAll.setVisibility(View.VISIBLE);
                    }
                    binding.tvOperate.setTextColor(isOrder() ? getResources().getColor(R.color.col_333333) : getResources().getColor(R.color.colors_1d93ff));
                }
                // Runs even when the message is null, so the loading indicator always ends.
                hideLoading();
            }
        });
        // Nothing is requested in confirm mode or without an orderId; in those cases the screen
        // shows only intent data.
        if (!TextUtils.isEmpty(orderId)) {
            if (!isOrder()) { // 不是待确认订单时才加载
                showLoading();
                orderDetailViewModel.loadOrderDetail(orderId);
            }
        }
    }

    /**
     * Builds the payment request from the chosen PayInfo and the current orderId and shows a
     * progress dialog while the request runs. On success it closes the pay dialog, posts refresh
     * events, finishes older copies of this screen, reloads the order and fills in the payment
     * breakdown.
     */
    private void pay(PayInfo info) {
        OrderPaymentRequestParams params = new OrderPaymentRequestParams();
        params.setOrderId(orderId);
        params.setPayAmount(info.getPayAmount());
        params.setPayType(info.getPayType());
        params.setFromType(info.getFromType());
        params.setAuthCode(info.getAuthCode());

        showDialog();
        NetRequestManager.orderPayment(params, new NetHttpCallback<Result<String>>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void success(Result<String> response) {
                if (mPayDialog != null)
                    mPayDialog.dismiss();
                MessageEvent model = new MessageEvent();
                model.setAreaId(orderDetailInfo.getAreaId());
                EventBus.getDefault().post(model); // 订单完成发通知
                List<AppCompatActivity> activities = BaseApplication.getInstance().getActivities();
                // Walks down from the second-to-last activity to index 1, so both the newest entry
                // and index 0 are skipped. Counting down keeps the lower indexes valid after each
                // removal. For example, with [Main, Detail, ProductList, Detail] it checks indexes
                // 2 and 1 and finishes the Detail at index 1.
                for (int i = activities.size() - 2; i > 0; i--) {
                    Activity activity = activities.get(i);
                    if (activity.getClass().equals(OrderDetailActivity.class)) {
                        activities.remove(activity);
                        activity.finish();
                    }
                }
                MessageEvent model1 = new MessageEvent();
                model1.setOrderId("");
                model1.setType(3); // 订单完成发通知
                EventBus.getDefault().post(model1);
                // Reloading fires the observer, which sets type to 0 and redraws the screen as a
                // placed order.
                orderDetailViewModel.loadOrderDetail(orderId);
                // The response data is a JSON string that Gson parses into the payment summary.
                OrderPaymentInfo paymentInfo = new Gson().fromJson(response.getData(), OrderPaymentInfo.class);
                BigDecimal amount = new BigDecimal(paymentInfo.amount);
                // A negative amount is shown as ¥0.00. The value is rounded half-up to two places,
                // so 12.345 shows as ¥12.35.
                binding.tvOrderAmount1.setText(String.format("¥%s", (amount.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : amount).setScale(2, RoundingMode.HALF_UP)));
                BigDecimal memberCoupon = new BigDecimal(paymentInfo.memberCoupon);
                // All four discount kinds share one row, rlVip. When several are positive, each
                // later one overwrites the label and value, so only the last in the order member,
                // coupon, activity, points stays visible.
                if (memberCoupon.compareTo(BigDecimal.ZERO) > 0) {
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("会员优惠");
                    binding.tvVipValue.setText(String.format("-¥%s", memberCoupon.setScale(2, RoundingMode.HALF_UP)));
                }
                if (paymentInfo.cardCoupon > 0) {
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("优惠券");
                    binding.tvVipValue.setText(String.format("-¥%s", new BigDecimal(paymentInfo.cardCoupon).setScale(2, RoundingMode.HALF_UP)));
                }
                if (paymentInfo.activityCoupon > 0) {
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("活动优惠");
                    binding.tvVipValue.setText(String.format("-¥%s", new BigDecimal(paymentInfo.activityCoupon).setScale(2, RoundingMode.HALF_UP)));
                }
                if (paymentInfo.pointDeduction > 0) {
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.tvVip.setText("积分抵扣");
                    binding.tvVipValue.setText(String.format("-¥%s", new BigDecimal(paymentInfo.pointDeduction).setScale(2, RoundingMode.HALF_UP)));
                }
                // The tail-clearing amount has its own row, which is hidden when the amount is
                // zero.
                if (paymentInfo.clearTailAmount > 0) {
                    binding.llClearTailAmount.setVisibility(View.VISIBLE);
                    binding.tvClearTailAmountValue.setText(String.format("-¥%s", new BigDecimal(paymentInfo.clearTailAmount).setScale(2, RoundingMode.HALF_UP)));
                }else{
                    binding.llClearTailAmount.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int failCode, String errorMessage) {
                hideDialog();
            }
        });
    }

    /**
     * 显示支付弹窗
     */
    private void showPaymentDialog() {
        // Clears any pending non-cash choice, so a scan cannot complete a payment chosen in an
        // earlier dialog.
        mPayInfo = null;
        // Locale.US forces a dot as the decimal separator, so 58.5 becomes "58.50". The same
        // string is shown in the dialog and sent as payAmount.
        final String amount = String.format(Locale.US, "%.2f", orderDetailInfo.getOrderAmount());
        mPayDialog = new PayDialog(amount, new PayDialog.OnUpdateListener() {
            @Override
            public void onPaySelected(PayInfo info) {
                info.setPayAmount(amount);
                // Cash is paid at once. Any other type is stored and the scanner is opened, and
                // onReceiveBarcode finishes the payment with the scanned code.
                if ("cash".equals(info.getPayType())) {
                    pay(info);
                } else {
                    mPayInfo = info;
                    openZxing(OrderDetailActivity.this);
                }
            }
        });
        mPayDialog.show(getSupportFragmentManager(), "pay");
    }

    /**
     * 隐藏更多操作
     */
    public void hideWidow() {
        // Resets the shared popup state. This method is also each popup's dismiss listener, so it
        // runs however the popup closes.
        if (null != window) {
            window.dismiss();
        }
        isShow = false;
        window = null;
    }

    /**
     * Called from onCreate in confirm mode and from the observer after every load. The adapter is
     * therefore created only once, while the texts, visibilities and click listeners are set again
     * on each call.
     */
    public void initView() {
        binding.tvOrderNumber.setVisibility(TextUtils.isEmpty(orderDetailInfo.getOrderNumber()) ? View.GONE : View.VISIBLE);
        binding.tvOrderNumber.setText(StringUtils.defaultIfEmpty(orderDetailInfo.getOrderNumber()));
        binding.tvTime.setText(orderDetailInfo.getTime());
        binding.tvTableName.setText(orderDetailInfo.getBlockName());
        // The extra amount row appears only when the amount is nonzero and not exactly equal to
        // the product total. For example, a total of 60.00 with an amount of 55.00 shows the row.
        // Confirm mode sets both values equal, so the row stays hidden there.
        if ((orderDetailInfo.getOrderAmount() != 0) && (orderDetailInfo.getOrderAmount())!=(orderDetailInfo.getTotalPrice())) { // 实付金额不为0且与原价不同
            binding.rlOrderAmount.setVisibility(View.VISIBLE);
            binding.tvOrderAmount.setText(String.format("¥%.2f", orderDetailInfo.getOrderAmount()));
        }
        if (isOrder()) {
            binding.rlOrder.setVisibility(View.VISIBLE);
            binding.llAdd.setVisibility(View.GONE);
        } else {
            // Status 0 is an open order: the add bar shows, and the operation bar shows only when
            // the item count is above 0. Status 1 switches to the alternate header and price
            // layout and then falls through into the 2–4 branch, which hides all editing controls.
            // Any other status leaves the visibilities unchanged.
            switch (orderDetailInfo.getOrderStatus()) {
                case 0:
                    binding.rlOrder.setVisibility(View.GONE);
                    binding.llAdd.setVisibility(View.VISIBLE);
                    binding.llOperate.setVisibility(orderDetailInfo.getCount() > 0 ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    binding.rlOrderHead.setVisibility(View.GONE);
                    binding.flOrderHead.setVisibility(View.VISIBLE);
                    binding.tvHintMore.setVisibility(View.GONE);
                    binding.tvRemark.setVisibility(View.GONE);
                    binding.tvOrderNumber1.setText(orderDetailInfo.getOrderNumber());
                    binding.tvTime1.setText(orderDetailInfo.getTime());
                    binding.rlPrice.setVisibility(View.GONE);
                    binding.vLine1.setVisibility(View.GONE);
                    binding.llPrice.setVisibility(View.VISIBLE);

                    binding.tvTotalPrice1.setText(String.format("¥%.2f", orderDetailInfo.getTotalPrice()));
                    // A weighed item counts as one portion whatever its weight. For example, 2 of
                    // one dish plus 0.5 kg of a weighed dish gives 3.
                    int total1 = 0;
                    for (ProductDataParams item : productDataList) {
                        total1 += (item.getIsWeigh() == null ? 0 : item.getIsWeigh()) == 1 ? 1 : item.getCount();
                    }
                    binding.tvTotal1.setText(String.format("实付金额（总%d份菜品）", total1));
                    // 继续执行下方的隐藏操作
                case 2:
                case 3:
                case 4:
                    binding.rlOrder.setVisibility(View.GONE);
                    binding.llAdd.setVisibility(View.GONE);
                    binding.llOperate.setVisibility(View.GONE);
                    binding.ivAdd.setVisibility(View.GONE);
                    binding.ivSub.setVisibility(View.GONE);
                    // Posted on every redraw of a status 1–4 order, including each reload.
                    MessageEvent model = new MessageEvent();
                    model.setAreaId(orderDetailInfo.getAreaId());
                    EventBus.getDefault().post(model);
                    break;
            }
        }
        // The adapter and layout manager are built only on the first call. Later calls only hand
        // the adapter the refilled list.
        if (adapter == null) {
            adapter = new OrderDetailAdapter(getSupportFragmentManager());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            binding.rv.setLayoutManager(linearLayoutManager);
            binding.rv.setAdapter(adapter);
        }
        adapter.setList(productDataList);

        int total = 0;
        for (ProductDataParams item : productDataList) {
            total += (item.getIsWeigh() == null ? 0 : item.getIsWeigh()) == 1 ? 1 : item.getCount();
        }
        binding.tvTotal.setText("总" + total + "份菜品");
        binding.tvTotalPrice.setText(String.format("¥%.2f", orderDetailInfo.getTotalPrice()));
        if (StringUtils.isNotEmpty(orderDetailInfo.getOrderAmount())) {
            binding.tvOrderAmount.setText(String.format("¥%.2f", orderDetailInfo.getOrderAmount()));
        } else {
            binding.tvOrderAmount.setText(String.format("¥%.2f", orderDetailInfo.getTotalPrice()));
        }

        // The member row and its separators are always hidden here. ivClose only clears the member
        // id.
        binding.rlMember.setVisibility(View.GONE);
        binding.tvNumber.setText(String.format("%d位", orderDetailInfo.getPeopleCount()));
        if (orderDetailInfo.getPeopleCount() <= 0) {
            binding.ivSub.setVisibility(View.GONE);
        }
        binding.tvOperate.setVisibility(isOrder() ? View.GONE : View.VISIBLE);
        binding.vLine.setVisibility(View.GONE);
        binding.tvMember.setVisibility(View.GONE);
        String remark = orderDetailInfo.getRemark();
        // Detail mode shows the remark read-only with the three-character "备注：" prefix. The limit
        // is 53, which is the 50 allowed in confirm mode plus that prefix. Confirm mode shows the
        // intent remark, editable.
        if(!isOrder()){
            binding.etRemark.setText("备注：" + (TextUtils.isEmpty(remark) ? "" : remark));
            binding.etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(53)});
            binding.tvRemark.setVisibility(View.GONE);
            binding.etRemark.setEnabled(false);
        }else{
            binding.etRemark.setText(StringUtils.defaultIfEmpty(orderRemark));
            binding.etRemark.setEnabled(true);
            binding.tvRemark.setVisibility(View.VISIBLE);
            binding.etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }

        if (isOrder()) {
            binding.btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            binding.btnOrder.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Sent as typed; an empty field sends an empty remark.
                    String remarkContents = binding.etRemark.getText().toString(); // 如果备注有内容点击下单时携带该内容请求下单接口

                    OrderRequestParams params = new OrderRequestParams();
                    params.setModule("eatIn");
                    // Groups the products by spuId in their original order. For example, two
                    // variants of spu 7 become {7: [a, b]}. HashMap accepts a null key, so
                    // products without a spuId are grouped together under null.
                    Map<String, List<ProductDataParams>> map = new HashMap<>(productDataList.size());
                    for (int i = 0; i < productDataList.size(); i++) { // 将productDataList按spuId合并
                        ProductDataParams item = productDataList.get(i);
                        List<ProductDataParams> itemList = map.get(item.getSpuId());
                        if (null == itemList) {
                            itemList = new ArrayList<>();
                        }
                        itemList.add(item);
                        map.put(item.getSpuId(), itemList);
                    }
                    params.setProductData(map);
                    // Submit time in whole seconds since the epoch, sent as a string.
                    params.setStorageTime(System.currentTimeMillis() / 1000 + "");
                    // The request always sends "0" here. The tableOrderingPayment field only
                    // decides on the client whether the payment dialog follows.
                    params.setTableOrderingPayment("0");
                    params.setTotalCount(String.valueOf(orderDetailInfo.getCount()));
                    params.setTotalPackFee("0");
                    params.setTotalPoint("0");
                    params.setTotalPrice(String.format(Locale.US, "%.2f", orderDetailInfo.getTotalPrice()));
                    params.setRemark(remarkContents);
                    params.setAreaBlockId(orderDetailInfo.getAreaBlockId());
                    params.setIs_template("0");
                    // Empty values are sent as the string "0" instead of an empty string.
                    if (StringUtils.isNotEmpty(blockOpenId)) {
                        params.setBlockOpenId(blockOpenId);
                    } else {
                        params.setBlockOpenId("0");
                    }
                    if (StringUtils.isNotEmpty(orderId)) {
                        params.setOrderId(orderId);
                    } else {
                        params.setOrderId("0");
                    }

                    RxUtils.applySchedulers(ServiceManager.getService().submitOrderDeal(params)).compose(bindToLifecycle()).subscribe(new RxObserver<OrderData>(true) {
                        @Override
                        public void onSuccess(OrderData data) {
                            // The new orderId is stored so that the payment, the reload and the
                            // completion screen all target the placed order.
                            orderId = data.getOrderId();
                            // When the flag is set, the screen stays open for payment, and both
                            // the events and the completion screen below are skipped.
                            if (tableOrderingPayment == 1) {
                                showPaymentDialog();
                                return;
                            }
                            MessageEvent model = new MessageEvent();
                            model.setAreaId(orderDetailInfo.getAreaId());
                            EventBus.getDefault().post(model); // 下单完成发通知
                            MessageEvent model1 = new MessageEvent();
                            model1.setOrderId(orderId);
                            model1.setType(3); // 下单完成发通知
                            EventBus.getDefault().post(model1);
                            // The cart and the new orderId go to the completion screen before this
                            // screen closes.
                            gotoActivity(OrderCompleteActivity.class);
                            finish();
                        }
                    });
                }
            });
        } else {
            binding.btnAddDish.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    gotoActivity(ProductListActivity.class);
                }
            });
            binding.btnOrderPayment.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    showPaymentDialog();
                }
            });
            // Only a tap on ll_product of an item with a count above 0 opens the dish popup.
            // popupDish then also requires order status 0.
            adapter.setOnItemChildClickListener((itemAdapter, v, position) -> {
                ProductDataParams productDataParams = (ProductDataParams) itemAdapter.getData().get(position);
                if (v.getId() == R.id.ll_product && productDataParams.getCount() > 0) {
                    popupDish(v, productDataParams);
                }
            });
        }

        binding.ivAdd.setVisibility(View.GONE);
        binding.ivSub.setVisibility(View.GONE);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Gives the toolbar the gradient colour and top padding for the status bar.
        View statusBar = findViewById(R.id.toolbar);
        StatusBarUtil.setGradientColor(this, statusBar);
        StatusBarUtil.setPaddingTop(this, statusBar);

        // Created with new, not obtained from a ViewModelProvider, so each activity instance gets
        // its own view model.
        orderDetailViewModel = new OrderDetailViewModel();

        Intent intent = getIntent();
        String productData = intent.getStringExtra("productData");
        String areaBlockId = intent.getStringExtra("areaBlockId");
        blockOpenId = intent.getStringExtra("blockOpenId");
        String blockName = intent.getStringExtra("blockName");
        orderId = intent.getStringExtra("orderId");
        orderRemark = intent.getStringExtra("remark");
        // A missing people count, type, payment flag, amount or member id defaults to 0, so a
        // missing type opens detail mode.
        peopleCount = intent.getIntExtra("peopleCount", 0);
        type = intent.getIntExtra("type", 0);
        tableOrderingPayment = intent.getIntExtra("tableOrderingPayment", 0);
        orderAmount = intent.getDoubleExtra("OrderAmount", 0);
        int memberId = intent.getIntExtra("memberInfoId", 0);
        String areaId = intent.getStringExtra("areaId");

        // Without product data the list stays empty.
        if (!TextUtils.isEmpty(productData)) {
            productDataList = JSON.parseObject(productData, new TypeReference<List<ProductDataParams>>() {
            });
        }

        orderDetailInfo.setAreaBlockId(areaBlockId);
        orderDetailInfo.setAreaId(areaId);

        double totalPrice = 0;
        // A confirm-mode order has no number yet, so the number row is hidden, and the time shown
        // is the current time.
        if (isOrder()) {
            setTitle2("确认订单");
            orderDetailInfo.setOrderNumber("");
            orderDetailInfo.setTime(DateUtils.getCurrentDateTime());

            if (StringUtils.isNotEmpty(blockName)) {
                // The "店内下单-" prefix is added only when it is not already present. For example,
                // "A3" becomes "店内下单-A3", and "店内下单-A3" stays as it is.
                orderDetailInfo.setBlockName((blockName.contains("店内下单-")?"":"店内下单-") + blockName);
            } else {
                orderDetailInfo.setBlockName("店内下单");
            }
            if (peopleCount > 0) {
                orderDetailInfo.setPeopleCount(peopleCount);
            } else {
                binding.tvNumber.setVisibility(View.GONE);
            }
            orderDetailInfo.setMemberInfoId(memberId);
            // Weighed items count as 1. The total price sums each item's priceTotal string and is
            // also used as the order amount, so no discount row appears.
            float count = 0;
            for (int i = 0; i < productDataList.size(); i++) {
                ProductDataParams item = productDataList.get(i);
                boolean isWeight = (item.getIsWeigh() != null) && (item.getIsWeigh() == 1);
                count = BigDecimalUtil.add2(new BigDecimal(String.valueOf(count)), new BigDecimal(String.valueOf(isWeight ? 1 : item.getCount()))).floatValue();
                totalPrice += Double.parseDouble(item.getPriceTotal());
            }
            orderDetailInfo.setCount(count);
            orderDetailInfo.setTotalPrice(totalPrice); // 原价
            orderDetailInfo.setOrderAmount(totalPrice);
            binding.tvHintMore.setVisibility(View.GONE);
            // Renders from intent data. loadOrderDetail after it still registers the observer but
            // sends no request in this mode.
            initView();
        } else {
            // Detail mode hides the content until the first server result arrives.
            setTitle2("订单详情");
            binding.rlOrder.setVisibility(View.GONE);
            binding.llAll.setVisibility(View.GONE);
            binding.tvHintMore.setVisibility(View.VISIBLE);
        }
        loadOrderDetail();

        binding.tvOperate.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                popupOperate(v);
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the member only in orderDetailInfo. The submit request does not read the
                // member id.
                orderDetailInfo.setMemberInfoId(0);
                binding.rlMember.setVisibility(View.GONE);
            }
        });
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Each tap changes only orderDetailInfo's count. The peopleCount field, which the
                // observer copies on a reload, stays as it was.
                int peopleCountQuery = orderDetailInfo.getPeopleCount() + 1;
                orderDetailInfo.setPeopleCount(peopleCountQuery);
                binding.tvNumber.setText(String.format("%d位", orderDetailInfo.getPeopleCount()));
            }
        });
        binding.ivSub.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                int peopleCountQuery = orderDetailInfo.getPeopleCount() - 1;
                orderDetailInfo.setPeopleCount(peopleCountQuery);
                binding.tvNumber.setText(String.format("%d位", orderDetailInfo.getPeopleCount()));
                // The minus button hides itself at zero, so taps cannot push the count below zero.
                if (peopleCountQuery <= 0) {
                    binding.ivSub.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onReceiveBarcode(String barcode) {
        // A scan is used only while a non-cash payment chosen in the dialog is pending. mPayInfo
        // is cleared once a scan is used, so a later scan needs a new pay type selection.
        if (mPayInfo != null && !TextUtils.isEmpty(barcode)) {
            PayInfo info = mPayInfo;
            mPayInfo = null;
            // The scanned code is sent as the payment auth code.
            info.setAuthCode(barcode);
            pay(info);
        }
    }

    /**
     * 操作
     * @param v
     * @param productParams
     */
    public void popupDish(View v, final ProductDataParams productParams) {
        // Dish actions are offered only for open orders, status 0.
        if (orderDetailInfo.getOrderStatus() != 0) {
            return;
        }
        // The popup is built only when none exists, and its listeners capture productParams. Each
        // close nulls the window, so the next tap builds a new popup for the tapped item. If the
        // operations popup is still open, this call just closes it instead.
        if (null == window) {
            View view = getLayoutInflater().inflate(R.layout.pop_product_operate, null);
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideWidow();
                }
            });
            view.findViewById(R.id.ll_reminder).setOnClickListener(new View.OnClickListener() {   // 催菜
                @Override
                public void onClick(View v) {
                    HintDialog hintDialog = new HintDialog("确认催菜吗？", new HintDialog.OnSureListener() {
                        @Override
                        public void onResult(int itemId) {
                            // Sends the reminder for this order line, posts an area refresh event
                            // and closes the popup.
                            orderDetailViewModel.postReminder(productParams.getOrderDetailId());
                            MessageEvent messageEvent = new MessageEvent();
                            messageEvent.setAreaId(orderDetailInfo.getAreaId());
                            EventBus.getDefault().post(messageEvent);
                            hideWidow();
                        }
                    });
                    hintDialog.show(getSupportFragmentManager(), "td2");
                }
            });
            view.findViewById(R.id.ll_retreat).setOnClickListener(new View.OnClickListener() {   // 退菜
                @Override
                public void onClick(View v) {
                    HintDialog hintDialog = new HintDialog("确认退菜吗？", new HintDialog.OnSureListener() {
                        @Override
                        public void onResult(int itemId) {
                            // Returns the line's whole count in one request.
                            OrderReturnDishRequestParams params = new OrderReturnDishRequestParams();
                            params.setOrderDetailId(productParams.getOrderDetailId());
                            params.setCount(productParams.getCount());
                            params.setShop_id(productParams.getShopId());
                            params.setMerchant_id(productParams.getMerchantId());
                            params.setOrderId(orderId);
                            params.setAreaId(orderDetailInfo.getAreaId());

                            orderDetailViewModel.postReturnDish(params);
                            hideWidow();
                        }
                    });
                    hintDialog.show(getSupportFragmentManager(), "td3");
                }
            });

        }
        if (!isShow) {
            window.setOutsideTouchable(true);
            // Shown under the tapped item, shifted up by 25 pixels.
            window.showAsDropDown(v, 0, -25);
            isShow = true;
        } else {
            window.dismiss();
            isShow = false;
            window = null;
        }
    }

    /**
     * 更多操作
     * @param v
     */
    public void popupOperate(View v) {
        // Same lazy build and toggle as popupDish. tvOperate turns blue while the popup is open
        // and is reset in the dismiss listener.
        if (null == window) {
            View view = getLayoutInflater().inflate(R.layout.pop_operate, null);
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.tvOperate.setTextColor(getResources().getColor(R.color.colors_333333));
                    hideWidow();
                }
            });
            LinearLayout ll_reminder = view.findViewById(R.id.ll_reminder);
            ll_reminder.setOnClickListener(new View.OnClickListener() {   // 催单
                @Override
                public void onClick(View v) {
                    HintDialog hintDialog = new HintDialog("确认催单吗？", new HintDialog.OnSureListener() {
                        @Override
                        public void onResult(int itemId) {
                            NetRequestManager.remindOrder(orderId, "1", new NetHttpCallback<Result<String>>() {
                                @Override
                                public void error(int failCode, String errorMessage) {
                                    // An error whose message mentions "token" shows no toast, and
                                    // neither does a null message.
                                    if (errorMessage != null && !errorMessage.contains("token")) {
                                        ToastUtil.showShort("催单失败，" + errorMessage);
                                    }
                                }

                                @Override
                                public void success(Result<String> response) {
                                    ToastUtil.showShort("催单成功");
                                    hideWidow();
                                }
                            });
                        }
                    });
                    hintDialog.show(getSupportFragmentManager(), "td1");
                }
            });
            LinearLayout ll_change_single_price = view.findViewById(R.id.ll_change_single_price);
            ll_change_single_price.setOnClickListener(new View.OnClickListener() {   // 单改价
                @Override
                public void onClick(View v) {
                    ChangePriceDialog changePriceDialog = new ChangePriceDialog(orderId, orderDetailInfo.getAreaId(), new ChangePriceDialog.OnChangeListener() {
                        @Override
                        public void onPriceChanged(String orderId, String price) {
                            // Shows the price returned by the dialog at once, then reloads to
                            // refresh all figures. parseDouble throws if the price is not numeric.
                            double returnPrice = Double.parseDouble(price);
                            binding.tvOrderAmount.setText(String.format("¥%.2f", returnPrice));
                            orderDetailViewModel.loadOrderDetail(orderId);
                            hideWidow();
                        }
                    });
                    changePriceDialog.show(getSupportFragmentManager(), "changePrice");
                }
            });
            LinearLayout ll_print = view.findViewById(R.id.ll_print);
            ll_print.setOnClickListener(new View.OnClickListener() {   // 打印
                @Override
                public void onClick(View v) {
                    HintDialog hintDialog = new HintDialog("确认打印客单吗？", new HintDialog.OnSureListener() {
                        @Override
                        public void onResult(int itemId) {
                            NetRequestManager.printOrder(orderId, "99", "1", new NetHttpCallback<Result<String>>() {
                                @Override
                                public void success(Result<String> response) {
                                    ToastUtil.showShort("已发送客单打印");
                                    hideWidow();
                                }

                                @Override
                                public void error(int failCode, String errorMessage) {
                                    ToastUtil.showShort("客单打印失败");
                                }
                            });
                        }
                    });
                    hintDialog.show(getSupportFragmentManager(), "print");
                }
            });
            LinearLayout ll_retreat = view.findViewById(R.id.ll_retreat);
            ll_retreat.setOnClickListener(new View.OnClickListener() {   // 整单退单
                @Override
                public void onClick(View v) {
                    HintDialog hintDialog = new HintDialog("确认退单吗？", new HintDialog.OnSureListener() {
                        @Override
                        public void onResult(int itemId) {
                            orderDetailViewModel.postOrderFullReturn(orderId);
                            hideWidow();
                        }
                    });
                    hintDialog.show(getSupportFragmentManager(), "td");
                }
            });
            LinearLayout ll_remark = view.findViewById(R.id.ll_remark);
            ll_remark.setOnClickListener(new View.OnClickListener() {    // 修改备注
                @Override
                public void onClick(View v) {
                    // Opens with the current remark. After an update it reloads the order id that
                    // the dialog passes back.
                    UpdateRemarkDialog updateRemarkDialog = new UpdateRemarkDialog(orderId, orderDetailInfo.getRemark(), new UpdateRemarkDialog.OnUpdateListener() {
                        @Override
                        public void onOrderUpdated(String orderId) {
                            orderDetailViewModel.loadOrderDetail(orderId);
                            hideWidow();
                        }
                    });
                    updateRemarkDialog.show(getSupportFragmentManager(), "updateRemark");
                }
            });
        }
        if (!isShow) {
            binding.tvOperate.setTextColor(getResources().getColor(R.color.colors_1d93ff));
            window.setOutsideTouchable(true);
            window.showAsDropDown(v);
            isShow = true;
        } else {
            window.dismiss();
            isShow = false;
            window = null;
        }
    }

    public void returnOrder() {
        // The shop setting chooses the target: MainActivity when tableOrderingPayment is 1,
        // otherwise OrderActivity. This screen stays in the back stack.
        Intent intent = MMKVUtils.getShopMallSetting().tableOrderingPayment == 1 ? new Intent(this, MainActivity.class) : new Intent(this, OrderActivity.class);
        startActivity(intent);
    }

    /**
     * True only for type 1, the confirm-order mode.
     */
    public boolean isOrder() {
        return type == 1;
    }
}
