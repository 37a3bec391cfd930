// Stand-in for the merchant back end (see MerchantBackend): the marketing endpoints: the shop's cards and coupons, the consume red envelopes verified at the shop, their log by month, a log's detail and its refund, each shop's records kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MarketRoutes {
    private MarketRoutes() {
    }

    /** A member pays part of an order with a red envelope at the shop, verified by its code now: a test's own call gives one. */
    public static void redEnvelopeUsed(MerchantState.Account account, String title, String price, String mobile,
                                       String securityCode, String dish, String dishPrice, int count) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject log = shop.add("redPacket", new JSONObject());
            log.put("title", title);
            log.put("price", price);
            log.put("mobile", mobile);
            log.put("securityCode", securityCode);
            log.put("username", account.username);
            log.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            log.put("status", 1);
            log.put("statusText", "已核销");
            log.put("refundStatus", 0);
            JSONObject product = new JSONObject();
            product.put("spuName", dish);
            product.put("price", dishPrice);
            product.put("count", count);
            product.put("imageUrl", "");
            log.put("productList", new JSONArray(List.of(product)));
            log.put("orderAmount", new BigDecimal(dishPrice).multiply(BigDecimal.valueOf(count)).toPlainString());
        }
    }

    /** The shop sets up a cash coupon (its card-and-coupon console is a web page): a test's own call gives one. */
    public static void addCashCoupon(MerchantState.Account account, String title, int leastCost, int reduceCost, int quantity) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject card = shop.add("card", new JSONObject());
            card.put("cardInfoId", card.getIntValue("id"));
            card.put("cardId", String.format("CD%08d", card.getIntValue("id")));
            card.put("merchantId", account.merchantId);
            card.put("cardBrandName", account.shopName);
            card.put("cardType", "CASH");
            card.put("cardTypeText", "代金券");
            card.put("title", title);
            card.put("leastCost", leastCost);
            card.put("reduceCost", reduceCost);
            card.put("couponText", leastCost > 0 ? "满" + leastCost + "元可用" : "无门槛");
            card.put("totalQuantity", quantity);
            card.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // the shop's cards and coupons, a page at a time, each with how many of it were given out
        backend.route("/api/Card/cardList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            int page = Math.max(1, intParam(call, "index", 1));
            int size = Math.max(1, intParam(call, "pageCount", 10));
            synchronized (shop) {
                List<JSONObject> all = shop.table("card");
                JSONArray rows = new JSONArray();
                for (JSONObject card : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
                    JSONObject row = card.clone();
                    int given = 0;
                    for (JSONObject coupon : shop.table("coupon")) {
                        if (card.getString("title").equals(coupon.getString("title"))) {
                            given++;
                        }
                    }
                    row.put("getNum", given);
                    rows.add(row);
                }
                JSONObject out = new JSONObject();
                out.put("index", page);
                out.put("pageCount", size);
                out.put("totalCount", all.size());
                out.put("cardList", rows);
                return out;
            }
        });

        // the log, newest first, a page at a time; a date ("yyyy-MM") keeps that month's only
        backend.route("/api/Cmcc/getCmccRedPackRecord", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String date = call.param("date");
            int page = Math.max(1, intParam(call, "page", 1));
            int size = Math.max(1, intParam(call, "pageCount", 15));
            synchronized (shop) {
                JSONArray rows = new JSONArray();
                List<JSONObject> all = shop.table("redPacket");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JSONObject log = all.get(i);
                    if (date == null || date.isEmpty() || log.getString("createTime").startsWith(date)) {
                        JSONObject row = log.clone();
                        row.remove("productList");
                        rows.add(row);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("totalCount", rows.size());
                out.put("index", page);
                out.put("pageCount", size);
                out.put("list", new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
                return out;
            }
        });
        // the months with verifications, newest first, each with the sum of its envelopes not refunded
        backend.route("/api/cmcc/getCmccRedPackMonthTotal", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            int page = Math.max(1, intParam(call, "page", 1));
            int size = Math.max(1, intParam(call, "pageCount", 15));
            synchronized (shop) {
                Map<String, BigDecimal> months = new LinkedHashMap<>();
                List<JSONObject> all = shop.table("redPacket");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JSONObject log = all.get(i);
                    BigDecimal sum = months.getOrDefault(log.getString("createTime").substring(0, 7), BigDecimal.ZERO);
                    if (log.getIntValue("refundStatus") != 1) {
                        sum = sum.add(new BigDecimal(log.getString("price")));
                    }
                    months.put(log.getString("createTime").substring(0, 7), sum);
                }
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, BigDecimal> month : months.entrySet()) {
                    JSONObject row = new JSONObject();
                    row.put("date", month.getKey());
                    row.put("title", month.getKey().replace("-", "年") + "月");
                    row.put("price", month.getValue().toPlainString());
                    rows.add(row);
                }
                return new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            }
        });
        backend.route("/api/cmcc/getCmccRedPackDetails", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject detail = shop.find("redPacket", call.required("id")).clone();
                detail.put("cellphone", detail.getString("mobile"));
                detail.put("cancelTime", detail.getString("createTime"));
                return detail;
            }
        });
        // a verified envelope is refunded once, with the reason the shop gives
        backend.route("/api/Smes/smesRedPacketRefund", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String reason = call.required("refundReason");
            synchronized (shop) {
                JSONObject log = shop.find("redPacket", call.required("id"));
                if (log.getIntValue("refundStatus") == 1) {
                    throw new Refusal(0, "该红包已退款");
                }
                log.put("refundStatus", 1);
                log.put("refundReason", reason);
                log.put("refundTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                log.put("statusText", "已退款");
            }
            return new MerchantBackend.Message("退款成功");
        });
    }

    private static int intParam(Call call, String name, int otherwise) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
    }
}
