// Stand-in for the merchant back end (see MerchantBackend): the ordering endpoints: the menu by category, an order placed (or dishes added) at a table, its detail and what is done from it (price change, remark, urging, dishes or the whole order returned, the bill printed on the shop's cloud printers, payment), on the dishes ProductRoutes and the tables OrderRoutes keep.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class OrderDealRoutes {
    /** an order being eaten at its table (the board shows the table as dining) */
    static final int DINING = 2;
    /** a line or table urged (the board and the detail show it), a table paid and waiting to be cleared */
    static final int URGED = 3;
    static final int WAIT_CLEAR = 4;
    /** an order's states: waiting for payment, paid, returned */
    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int RETURNED = 3;
    private static final String[] ORDER_STATUS_TEXT = {"待支付", "已完成", "", "已退单"};

    private OrderDealRoutes() {
    }

    /** A party is seated at the table from another of the shop's phones: a test's own call seats it. */
    public static void seat(MerchantState.Account account, String blockName, int people) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            OrderRoutes.open(shop, block(shop, blockName), people, "", "0");
        }
    }

    /** A party sits at the table and orders by scanning its code (a customer's phone the app does not drive): a test's own call places it. */
    public static void customerOrders(MerchantState.Account account, String blockName, int people, String productName, int count) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject open = OrderRoutes.open(shop, block(shop, blockName), people, "", "0");
            for (JSONObject p : shop.table("product")) {
                if (productName.equals(p.getString("productName"))) {
                    JSONObject line = new JSONObject();
                    line.put("spuId", p.getString("id"));
                    line.put("count", count);
                    try {
                        place(shop, open, null, new JSONArray(java.util.List.of(line)), "");
                    } catch (Refusal refusal) {
                        throw new IllegalStateException(refusal.getMessage());
                    }
                    return;
                }
            }
            throw new IllegalStateException("no dish " + productName);
        }
    }

    private static JSONObject block(StoreRoutes.Shop shop, String blockName) {
        for (JSONObject block : shop.table("block")) {
            if (blockName.equals(block.getString("blockName"))) {
                return block;
            }
        }
        throw new IllegalStateException("no table " + blockName);
    }

    /** The shop's orders as the back end keeps them, oldest first (a test reads them back). */
    public static java.util.List<JSONObject> orders(MerchantState.Account account) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            java.util.List<JSONObject> out = new java.util.ArrayList<>();
            for (JSONObject order : shop.table("order")) {
                out.add(order.clone());
            }
            return out;
        }
    }

    /** Prices the lines from the menu (not from what the app shows) and adds them to the order, a new one when order is null. */
    private static JSONObject place(StoreRoutes.Shop shop, JSONObject open, JSONObject order, JSONArray lines, String remark) throws Refusal {
        if (lines.isEmpty()) {
            throw new Refusal(0, "请选择商品");
        }
        BigDecimal added = BigDecimal.ZERO;
        JSONArray details = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject product = shop.find("product", line.getString("spuId"));
            if (product.getIntValue("status") != 1) {
                throw new Refusal(0, product.getString("productName") + "已下架或售罄");
            }
            BigDecimal count = line.getBigDecimal("count");
            if (count == null || count.signum() <= 0) {
                throw new Refusal(0, "数量有误");
            }
            JSONObject sku = null;
            for (Object o : product.getJSONArray("sku")) {
                if (sku == null || ((JSONObject) o).getIntValue("id") == line.getIntValue("skuId")) {
                    sku = (JSONObject) o;
                }
            }
            BigDecimal unit = new BigDecimal(sku == null ? product.getString("price") : sku.getString("price"));
            BigDecimal total = unit.multiply(count).setScale(2, RoundingMode.HALF_UP);
            JSONObject detail = new JSONObject();
            detail.put("id", shop.nextId++);
            detail.put("spu_id", product.getIntValue("id"));
            detail.put("sku_id", sku == null ? 0 : sku.getIntValue("id"));
            detail.put("spu_name", product.getString("productName"));
            detail.put("sku_spec_string", sku == null ? "" : sku.getString("specString"));
            detail.put("count", count);
            detail.put("price", unit.setScale(2, RoundingMode.HALF_UP).toPlainString());
            detail.put("price_total", total.toPlainString());
            detail.put("is_weight", product.getIntValue("isWeigh"));
            detail.put("status", 1);
            detail.put("packageSku", new JSONArray());
            details.add(detail);
            added = added.add(total);
        }
        // every line is priced before anything is kept: a refused line places nothing
        if (order == null) {
            order = shop.add("order", new JSONObject());
            order.put("orderId", order.getString("id"));
            order.put("detailList", new JSONArray());
            order.put("productAmount", "0.00");
            order.put("orderAmount", "0.00");
            order.put("orderStatus", 0);
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if (open != null) {
                order.put("blockOpenId", open.getString("id"));
                order.put("areaBlockId", open.getString("areaBlockId"));
                order.put("areaBlockName", open.getString("openName"));
            }
        }
        order.getJSONArray("detailList").addAll(details);
        order.put("productAmount", new BigDecimal(order.getString("productAmount")).add(added).toPlainString());
        order.put("orderAmount", new BigDecimal(order.getString("orderAmount")).add(added).toPlainString());
        if (remark != null && !remark.isEmpty()) {
            order.put("remark", remark);
        }
        if (open != null) {
            open.put("orderId", order.getString("id"));
            open.put("orderAmount", order.getDoubleValue("orderAmount"));
            open.put("status", DINING);
        }
        return order;
    }

    /** The shop's order, which must still wait for its payment. */
    private static JSONObject unpaid(StoreRoutes.Shop shop, String orderId) throws Refusal {
        JSONObject order = shop.find("order", orderId);
        if (order.getIntValue("orderStatus") != UNPAID) {
            throw new Refusal(0, "订单已" + ORDER_STATUS_TEXT[order.getIntValue("orderStatus")]);
        }
        return order;
    }

    /** The sitting the order is eaten at, or null (an order away from a table). */
    private static JSONObject sitting(StoreRoutes.Shop shop, JSONObject order) {
        for (JSONObject o : shop.table("open")) {
            if (o.getString("id").equals(order.getString("blockOpenId"))) {
                return o;
            }
        }
        return null;
    }

    /** Takes money off the order's amounts (a returned dish); a changed price is not undercut below zero. */
    private static void takeOff(StoreRoutes.Shop shop, JSONObject order, BigDecimal money) {
        order.put("productAmount", new BigDecimal(order.getString("productAmount")).subtract(money).toPlainString());
        order.put("orderAmount", new BigDecimal(order.getString("orderAmount")).subtract(money).max(BigDecimal.ZERO).toPlainString());
        JSONObject open = sitting(shop, order);
        if (open != null) {
            open.put("orderAmount", order.getDoubleValue("orderAmount"));
        }
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // the menu of one category as the ordering screen shows it
        backend.route("/api/Product/indexData", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String cateId = call.param("cateId");
            synchronized (shop) {
                JSONArray products = new JSONArray();
                for (JSONObject p : shop.table("product")) {
                    if (ProductRoutes.inCategory(shop, p, cateId)) {
                        JSONObject row = p.clone();
                        row.remove("params");
                        row.put("id", p.getString("id"));
                        row.put("cateId", p.getString("cateId"));
                        row.put("unit_name", p.getString("unitName"));
                        products.add(row);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("productInfo", products);
                return out;
            }
        });
        backend.route("/api/Order/submitOrderDeal", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            JSONObject byDish = call.body.getJSONObject("productData");
            JSONArray lines = new JSONArray();
            for (String spuId : byDish == null ? java.util.Set.<String>of() : byDish.keySet()) {
                lines.addAll(byDish.getJSONArray(spuId));
            }
            String openId = call.param("blockOpenId");
            String orderId = call.param("orderId");
            synchronized (shop) {
                JSONObject open = openId == null || "0".equals(openId) ? null : shop.find("open", openId);
                JSONObject order = orderId == null || "0".equals(orderId) || orderId.isEmpty() ? null : shop.find("order", orderId);
                order = place(shop, open, order, lines, call.param("remark"));
                JSONObject out = new JSONObject();
                out.put("orderId", order.getString("id"));
                out.put("tableOrderingPayment", "0");
                return out;
            }
        });
        // the app reads the detail from the envelope's message, as JSON text
        backend.route("/api/Order/orderDetail", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject order = shop.find("order", call.required("oId"));
                JSONObject info = new JSONObject();
                info.put("id", order.getIntValue("id"));
                info.put("create_time", order.getString("createTime"));
                info.put("module", "eatIn");
                info.put("module_text", "店内");
                info.put("area_block_name", order.getString("areaBlockName"));
                info.put("member_info_id", 0);
                info.put("product_amount", order.getString("productAmount"));
                info.put("order_amount", order.getString("orderAmount"));
                info.put("change_price_origin", order.getString("changePriceOrigin"));
                info.put("remark", order.getString("remark"));
                info.put("order_status", order.getIntValue("orderStatus"));
                info.put("order_status_text", ORDER_STATUS_TEXT[order.getIntValue("orderStatus")]);
                info.put("detailList", order.getJSONArray("detailList"));
                JSONObject detail = new JSONObject();
                detail.put("orderInfo", info);
                JSONObject message = new JSONObject();
                message.put("orderDetail", detail);
                return new MerchantBackend.Message(message.toJSONString());
            }
        });
        backend.route("/api/order/changeAmountPriceOrder", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            BigDecimal price = new BigDecimal(call.required("changePrice"));
            if (price.signum() < 0) {
                throw new Refusal(0, "金额不能小于0");
            }
            synchronized (shop) {
                JSONObject order = shop.find("order", call.required("orderId"));
                if (order.getIntValue("orderStatus") != 0) {
                    throw new Refusal(0, "订单已完成，不能改价");
                }
                order.put("changePriceOrigin", order.getString("orderAmount"));
                order.put("orderAmount", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                order.put("changePriceRemark", call.param("remark"));
            }
            return new MerchantBackend.Message("改价成功");
        });
        backend.route("/api/Order/updateRemark", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String remark = call.required("remark");
            if (remark.length() > 50) {
                throw new Refusal(0, "备注不能超过50字");
            }
            synchronized (shop) {
                shop.find("order", call.required("orderId")).put("remark", remark);
            }
            return "修改成功";
        });
        // one dish line of an unpaid order is urged, or every line when the id is the order's own
        backend.route("/api/Order/urgeDishByMerchant", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String id = call.required("orderDetailId");
            synchronized (shop) {
                for (JSONObject order : shop.table("order")) {
                    boolean whole = id.equals(order.getString("id"));
                    boolean urged = false;
                    for (Object l : order.getJSONArray("detailList")) {
                        JSONObject line = (JSONObject) l;
                        if ((whole || id.equals(line.getString("id"))) && line.getBigDecimal("count").signum() > 0) {
                            line.put("status", URGED);
                            line.put("reminderCount", line.getIntValue("reminderCount") + 1);
                            urged = true;
                        }
                    }
                    if (whole || urged) {
                        unpaid(shop, order.getString("id"));
                        if (!urged) {
                            throw new Refusal(0, "没有可催的菜品");
                        }
                        JSONObject open = sitting(shop, order);
                        if (open != null) {
                            open.put("status", URGED);
                        }
                        return "催菜成功";
                    }
                }
            }
            throw new Refusal(0, "记录不存在");
        });
        // a count of one line is returned: the line's count and total and the order's amounts go down
        backend.route("/api/order/returnDish", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            BigDecimal count = new BigDecimal(call.required("count"));
            String lineId = call.required("orderDetailId");
            synchronized (shop) {
                JSONObject order = unpaid(shop, call.required("orderId"));
                for (Object l : order.getJSONArray("detailList")) {
                    JSONObject line = (JSONObject) l;
                    if (lineId.equals(line.getString("id"))) {
                        BigDecimal left = line.getBigDecimal("count").subtract(count);
                        if (count.signum() <= 0 || left.signum() < 0) {
                            throw new Refusal(0, "退菜数量有误");
                        }
                        BigDecimal money = new BigDecimal(line.getString("price")).multiply(count).setScale(2, RoundingMode.HALF_UP);
                        line.put("count", left);
                        line.put("price_total", new BigDecimal(line.getString("price_total")).subtract(money).toPlainString());
                        JSONObject returned = new JSONObject();
                        returned.put("count", count);
                        returned.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        JSONArray list = line.getJSONArray("return_list") == null ? new JSONArray() : line.getJSONArray("return_list");
                        list.add(returned);
                        line.put("return_list", list);
                        takeOff(shop, order, money);
                        return "退菜成功";
                    }
                }
            }
            throw new Refusal(0, "记录不存在");
        });
        // the whole unpaid order is returned: every line, and its table waits to be cleared
        backend.route("/api/order/fullReturnOrder", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject order = unpaid(shop, call.required("orderId"));
                for (Object l : order.getJSONArray("detailList")) {
                    JSONObject line = (JSONObject) l;
                    line.put("count", BigDecimal.ZERO);
                    line.put("price_total", "0.00");
                }
                order.put("orderAmount", "0.00");
                order.put("orderStatus", RETURNED);
                JSONObject open = sitting(shop, order);
                if (open != null) {
                    open.put("orderAmount", 0.0);
                    open.put("status", WAIT_CLEAR);
                }
            }
            return "退单成功";
        });
        // the bill goes to each of the shop's cloud printers (their print queues are the back end's record)
        backend.route("/api/CloudPrint/printOrder", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject order = shop.find("order", call.required("orderId"));
                if (shop.table("printer").isEmpty()) {
                    throw new Refusal(0, "请先添加云打印机");
                }
                for (JSONObject printer : shop.table("printer")) {
                    JSONObject job = new JSONObject();
                    job.put("orderId", order.getString("id"));
                    job.put("orderStyle", call.param("orderStyle"));
                    job.put("deviceNum", printer.getString("deviceNum"));
                    shop.add("printJob", job);
                }
            }
            return "已发送打印";
        });
        // the order is paid in full at its (possibly changed) amount: a trade of the shop, and its table waits to be cleared
        backend.route("/api/Pay/orderPayment", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String payType = call.required("payType");
            if (!"cash".equals(payType) && (call.param("authCode") == null || call.param("authCode").isEmpty())) {
                throw new Refusal(0, "请扫描付款码");
            }
            synchronized (shop) {
                JSONObject order = unpaid(shop, call.required("orderId"));
                BigDecimal amount = new BigDecimal(order.getString("orderAmount")).setScale(2, RoundingMode.HALF_UP);
                if (amount.compareTo(new BigDecimal(call.required("payAmount"))) != 0) {
                    throw new Refusal(0, "支付金额与订单金额不符");
                }
                JSONObject trade = StoreRoutes.trade(shop, amount, payType, order.getString("remark"), System.currentTimeMillis());
                order.put("orderStatus", PAID);
                order.put("tradeId", trade.getString("tradeId"));
                JSONObject open = sitting(shop, order);
                if (open != null) {
                    open.put("status", WAIT_CLEAR);
                }
                JSONObject paid = new JSONObject(true);
                paid.put("amount", amount);
                paid.put("orderAmount", order.getString("productAmount"));
                paid.put("orderDiscountAmount", "0.00");
                paid.put("memberCoupon", "0");
                paid.put("cardCoupon", 0);
                paid.put("activityCoupon", 0);
                paid.put("pointDeduction", 0);
                paid.put("clearTailAmount", 0);
                paid.put("payType", payType);
                paid.put("payTypeText", trade.getString("payTypeText"));
                // the app reads the payment from the data as JSON text
                return paid.toJSONString();
            }
        });
    }

    /** The print jobs the shop's cloud printers were sent, oldest first (a test reads them back). */
    public static java.util.List<JSONObject> printJobs(MerchantState.Account account) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            return new java.util.ArrayList<>(shop.table("printJob"));
        }
    }
}
