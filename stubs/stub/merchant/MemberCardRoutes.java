// Stand-in for the merchant back end (see MerchantBackend): the member changes beyond the profile: points and times-card uses changed by hand, coupons and times cards given, the shop's member card look, a member's cancellation, a recharge paid by a scanned code, and pictures sent as base64, on the members MemberRoutes keeps.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MemberCardRoutes {
    private MemberCardRoutes() {
    }

    /** A times card the shop offers (set up in its web console): a test's own call adds one. */
    public static void addTimesCardKind(MerchantState.Account account, String title, int times) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject kind = shop.add("timesCardKind", new JSONObject());
            kind.put("cardInfoId", kind.getIntValue("id"));
            kind.put("title", title);
            kind.put("num", times);
            kind.put("cardBrandName", account.shopName);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int points(JSONObject member) {
        return member.getIntValue("remainPoint");
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // points added (or taken off, when negative) by hand, with a record
        backend.route("/api/Member/modifyPoint", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            MerchantState.Account user = state.session(call.header("accessToken")).account;
            int point;
            try {
                point = Integer.parseInt(call.required("point"));
            } catch (NumberFormatException e) {
                throw new Refusal(0, "积分须为整数");
            }
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                if (point == 0 || points(m) + point < 0) {
                    throw new Refusal(0, point == 0 ? "积分不能为0" : "会员积分不足");
                }
                m.put("remainPoint", points(m) + point);
                JSONObject record = new JSONObject();
                record.put("pointId", shop.nextId++);
                record.put("memberId", m.getIntValue("memberId"));
                record.put("point", point);
                record.put("pointRecord", (point > 0 ? "+" : "") + point);
                record.put("recordTypeText", "手动调整");
                record.put("remark", call.param("remark"));
                record.put("username", user.realname);
                record.put("shopName", user.shopName);
                record.put("createTime", now());
                MemberRoutes.list(m, "point").add(0, record);
                JSONObject info = new JSONObject();
                info.put("memberId", m.getIntValue("memberId"));
                info.put("nickname", m.getString("nickname"));
                info.put("remainPoint", points(m));
                JSONObject out = new JSONObject();
                out.put("memberInfo", info);
                out.put("remainPoint", points(m));
                return out;
            }
        });
        // a times card's remaining uses changed by hand (negative: used)
        backend.route("/api/Member/modifyTimesCard", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            int times = Integer.parseInt(call.required("times"));
            String cardId = call.required("recordId");
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                for (Object o : MemberRoutes.list(m, "timesCard")) {
                    JSONObject card = (JSONObject) o;
                    if (cardId.equals(card.getString("cardInfoId"))) {
                        int left = card.getIntValue("retainTimes") + times;
                        if (times == 0 || left < 0) {
                            throw new Refusal(0, "次数有误");
                        }
                        card.put("retainTimes", String.valueOf(left));
                        JSONObject record = new JSONObject();
                        record.put("cardInfoId", cardId);
                        record.put("title", card.getString("title"));
                        record.put("times", times);
                        record.put("remark", call.param("remark"));
                        record.put("createTime", now());
                        MemberRoutes.list(m, "timesCardRecord").add(0, record);
                        JSONObject info = new JSONObject();
                        info.put("memberId", m.getIntValue("memberId"));
                        info.put("nickname", m.getString("nickname"));
                        info.put("timesCardCount", MemberRoutes.list(m, "timesCard").size());
                        return info;
                    }
                }
            }
            throw new Refusal(0, "计次卡不存在");
        });
        backend.route("/api/Card/timesCardList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("index", 1);
                out.put("totalCount", shop.table("timesCardKind").size());
                out.put("cardList", new JSONArray(new ArrayList<>(shop.table("timesCardKind"))));
                return out;
            }
        });
        // the shop's coupons (MarketRoutes' cards) and times cards given to members
        backend.route("/api/Member/giveGiftCard", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            JSONArray members = call.body.getJSONArray("memberList");
            JSONArray coupons = call.body.getJSONArray("coupon");
            JSONArray timesCards = call.body.getJSONArray("timesCard");
            if (members == null || members.isEmpty()) {
                throw new Refusal(0, "请选择会员");
            }
            if ((coupons == null || coupons.isEmpty()) && (timesCards == null || timesCards.isEmpty())) {
                throw new Refusal(0, "请选择要赠送的卡券");
            }
            synchronized (shop) {
                for (Object o : members) {
                    JSONObject m = shop.find("member", ((JSONObject) o).getString("id"));
                    for (Object c : coupons == null ? new JSONArray() : coupons) {
                        JSONObject give = (JSONObject) c;
                        JSONObject card = shop.find("card", give.getString("couponId"));
                        for (int i = 0; i < give.getIntValue("couponNumber"); i++) {
                            JSONObject row = card.clone();
                            row.put("memberId", m.getIntValue("memberId"));
                            row.put("createTime", now());
                            MemberRoutes.list(m, "card").add(0, row);
                            shop.add("coupon", new JSONObject()).fluentPut("title", card.getString("title")).fluentPut("status", 1)
                                    .fluentPut("consumeCode", String.format("%012d", shop.nextId++));
                        }
                    }
                    for (Object t : timesCards == null ? new JSONArray() : timesCards) {
                        JSONObject give = (JSONObject) t;
                        JSONObject kind = shop.find("timesCardKind", give.getString("timesInfoId"));
                        for (int i = 0; i < Math.max(1, give.getIntValue("couponNumber")); i++) {
                            JSONObject card = new JSONObject();
                            card.put("cardInfoId", String.valueOf(shop.nextId++));
                            card.put("memberId", String.valueOf(m.get("memberId")));
                            card.put("title", kind.getString("title"));
                            card.put("cardBrandName", kind.getString("cardBrandName"));
                            card.put("num", kind.getString("num"));
                            card.put("retainTimes", kind.getString("num"));
                            card.put("expireTime", String.valueOf(System.currentTimeMillis() / 1000 + 365L * 24 * 3600));
                            MemberRoutes.list(m, "timesCard").add(card);
                        }
                    }
                }
            }
            return "赠送成功";
        });
        // the look of the shop's member card
        backend.route("/api/Member/editMemberCard", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                if (shop.table("memberCard").isEmpty()) {
                    shop.table("memberCard").add(new JSONObject().fluentPut("title", "会员卡").fluentPut("brandName", shop.shopName));
                }
                JSONObject card = shop.table("memberCard").get(0);
                for (String field : new String[]{"backgroundPicUrl", "color", "logoUrl"}) {
                    if (call.param(field) != null) {
                        card.put(field, call.param(field));
                    }
                }
                JSONObject out = new JSONObject();
                out.put("memberCardInfo", card.clone());
                return out;
            }
        });
        // the member's card is cancelled, confirmed with the password of the user at the till
        backend.route("/api/Member/logoutMember", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            if (!state.session(call.header("accessToken")).account.password.equals(call.required("password"))) {
                throw new Refusal(0, "密码错误");
            }
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                shop.table("member").remove(m);
                m.put("cancelRemark", call.param("remark"));
                shop.table("cancelledMember").add(m);
            }
            return "注销成功";
        });
        // a recharge paid with the customer's scanned pay code: a trade of the shop, the offer's gift on top
        backend.route("/api/Pay/recharge", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String payType = call.required("payType");
            if (!"cash".equals(payType) && (call.param("authCode") == null || call.param("authCode").isEmpty())) {
                throw new Refusal(0, "请扫描付款码");
            }
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                BigDecimal base;
                BigDecimal gift = BigDecimal.ZERO;
                String offerId = call.param("rechargeId");
                if (offerId != null && !"0".equals(offerId)) {
                    JSONObject offer = shop.find("recharge", offerId);
                    base = new BigDecimal(offer.getString("baseCash"));
                    gift = new BigDecimal(offer.getString("giftCash"));
                } else {
                    base = new BigDecimal(call.required("amount"));
                }
                if (base.signum() <= 0) {
                    throw new Refusal(0, "充值金额有误");
                }
                JSONObject trade = StoreRoutes.trade(shop, base.setScale(2, RoundingMode.HALF_UP), payType, "会员充值", System.currentTimeMillis());
                BigDecimal remain = new BigDecimal(m.getString("remainAmount")).add(base).add(gift).setScale(2, RoundingMode.HALF_UP);
                m.put("remainAmount", remain.toPlainString());
                JSONObject record = new JSONObject();
                record.put("amount", base.add(gift).toPlainString());
                record.put("remark", "充值" + base.toPlainString() + (gift.signum() > 0 ? "送" + gift.toPlainString() : ""));
                MemberRoutes.list(m, "wallet").add(0, record);
                JSONObject out = new JSONObject(true);
                out.put("amount", base.setScale(2, RoundingMode.HALF_UP).toPlainString());
                out.put("baseAmount", base.toPlainString());
                out.put("giftAmount", gift.toPlainString());
                out.put("remainAmount", remain.toPlainString());
                out.put("remainPoint", String.valueOf(points(m)));
                out.put("payType", payType);
                out.put("payTypeText", trade.getString("payTypeText"));
                out.put("tradeId", trade.getString("tradeId"));
                out.put("needPay", false);
                out.put("orderAmount", base.toPlainString());
                return out;
            }
        });
        // a picture sent inline ("data:image/...;base64,..." or bare base64): its address
        backend.route("/api/product.Feeding/uploadImg", call -> {
            String image = call.required("image");
            String data = image.contains(",") ? image.substring(image.indexOf(',') + 1) : image;
            byte[] bytes;
            try {
                bytes = java.util.Base64.getDecoder().decode(data.trim());
            } catch (IllegalArgumentException e) {
                throw new Refusal(0, "图片格式有误");
            }
            if (bytes.length == 0) {
                throw new Refusal(0, "图片格式有误");
            }
            String path = "/upload/" + java.util.UUID.randomUUID() + ".png";
            backend.publishFile(path, bytes);
            return backend.baseUrl() + path;
        });
    }
}
