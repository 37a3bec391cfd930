// Stand-in for the merchant back end (see MerchantBackend): the member detail endpoints: a member's figures, its record lists (points, wallet, consumption, cards, times cards) and the edit of its profile, a member found by the code its phone shows (or its card number), each shop's members kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MemberRoutes {
    private MemberRoutes() {
    }

    /** A member joins at the counter giving a birthday too: a test's own call gives one. */
    public static void addMember(MerchantState.Account account, String nickname, String cellphone, String birthday) {
        StoreRoutes.addMember(account, nickname, cellphone);
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            List<JSONObject> members = shop.table("member");
            members.get(members.size() - 1).put("birthday", birthday);
        }
    }

    /** A customer is given a coupon of the shop with this consume code: a test's own call gives one. */
    public static void issueCoupon(MerchantState.Account account, String title, String consumeCode) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject coupon = shop.add("coupon", new JSONObject());
            coupon.put("title", title);
            coupon.put("consumeCode", consumeCode);
            coupon.put("status", 1);
        }
    }

    /** The shop gives a member a times card of this many uses: a test's own call gives one. */
    public static void giveTimesCard(MerchantState.Account account, String cellphone, String title, int times) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject m = byPhone(shop, cellphone);
            JSONObject card = new JSONObject();
            card.put("cardInfoId", String.valueOf(shop.nextId++));
            card.put("memberId", String.valueOf(m.get("memberId")));
            card.put("wxCardCode", String.format("TC%06d", shop.nextId));
            card.put("title", title);
            card.put("cardBrandName", account.shopName);
            card.put("num", String.valueOf(times));
            card.put("retainTimes", String.valueOf(times));
            card.put("description", "每次限用一次");
            card.put("expireTime", String.valueOf(System.currentTimeMillis() / 1000 + 365L * 24 * 3600));
            list(m, "timesCard").add(card);
        }
    }

    /** The member uses its times card at the counter (a device the app does not drive): a test's own call does it. */
    public static void useTimesCard(MerchantState.Account account, String cellphone, String title, int times, String operator) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject m = byPhone(shop, cellphone);
            for (Object o : list(m, "timesCard")) {
                JSONObject card = (JSONObject) o;
                if (title.equals(card.getString("title"))) {
                    int left = card.getIntValue("retainTimes") - times;
                    if (left < 0) {
                        throw new IllegalStateException("the card has " + card.getIntValue("retainTimes") + " uses left");
                    }
                    card.put("retainTimes", String.valueOf(left));
                    JSONObject record = new JSONObject();
                    record.put("recordId", shop.nextId++);
                    record.put("cardInfoId", card.getIntValue("cardInfoId"));
                    record.put("memberId", m.getIntValue("memberId"));
                    record.put("wxCardCode", card.getString("wxCardCode"));
                    record.put("title", title);
                    record.put("cardBrandName", card.getString("cardBrandName"));
                    record.put("description", card.getString("description"));
                    record.put("shopName", account.shopName);
                    record.put("realname", operator);
                    record.put("typeText", "核销");
                    record.put("status", 2);
                    record.put("num", times);
                    record.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    list(m, "timesCardRecord").add(0, record);
                    return;
                }
            }
            throw new IllegalStateException("no times card " + title);
        }
    }

    private static JSONObject byPhone(StoreRoutes.Shop shop, String cellphone) {
        for (JSONObject m : shop.table("member")) {
            if (cellphone.equals(m.getString("realCellphone"))) {
                return m;
            }
        }
        throw new IllegalStateException("no member " + cellphone);
    }

    static JSONArray list(JSONObject member, String kind) {
        JSONArray rows = member.getJSONArray(kind);
        if (rows == null) {
            rows = new JSONArray();
            member.put(kind, rows);
        }
        return rows;
    }

    /** The shop sets a recharge offer (pay base, get gift on top): a test's own call sets one, as the shop's web console would. */
    public static void addRechargeOffer(MerchantState.Account account, String baseCash, String giftCash) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject offer = shop.add("recharge", new JSONObject());
            offer.put("rechargeId", offer.get("id"));
            offer.put("baseCash", baseCash);
            offer.put("giftCash", giftCash);
            offer.put("giftPoint", 0);
            offer.put("limitRecharge", "0");
        }
    }

    /** The member's phone shows its member code (a customer's app, not driven by this app): a test's own call gives the code, good for one scan. */
    public static String memberCode(MerchantState.Account account, String cellphone) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject m = byPhone(shop, cellphone);
            String code = String.format("88%016d", java.util.concurrent.ThreadLocalRandom.current().nextLong(10_000_000_000_000_000L));
            shop.add("memberCode", new JSONObject()).fluentPut("code", code).fluentPut("memberId", m.getString("memberId"));
            return code;
        }
    }

    /** The member as the back end keeps it (a test reads it back). */
    public static JSONObject member(MerchantState.Account account, String cellphone) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            for (JSONObject m : shop.table("member")) {
                if (cellphone.equals(m.getString("realCellphone"))) {
                    return m.clone();
                }
            }
        }
        return null;
    }

    /** One page of a member's records of a kind, under the list name the app reads. */
    private static JSONObject page(JSONObject member, String kind, String listName, Call call) {
        JSONArray all = member.getJSONArray(kind);
        List<Object> rows = all == null ? new ArrayList<>() : all;
        int index = call.param("index") == null ? 1 : Math.max(1, Integer.parseInt(call.param("index")));
        int count = call.param("pageCount") == null ? 10 : Integer.parseInt(call.param("pageCount"));
        int from = Math.min(rows.size(), (index - 1) * count);
        JSONObject out = new JSONObject();
        out.put("index", index);
        out.put("pageCount", count);
        out.put("totalCount", rows.size());
        out.put(listName, new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + count)))));
        return out;
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // a scanned member code (used up by the scan) or a member card's number
        backend.route("/api/Pay/findMemberInfo", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String code = call.required("authCode").trim();
            synchronized (shop) {
                JSONObject found = null;
                for (JSONObject c : shop.table("memberCode")) {
                    if (code.equals(c.getString("code"))) {
                        found = shop.find("member", c.getString("memberId"));
                        shop.table("memberCode").remove(c);
                        break;
                    }
                }
                for (JSONObject m : shop.table("member")) {
                    if (found == null && code.equalsIgnoreCase(m.getString("cardNumber"))) {
                        found = m;
                    }
                }
                if (found == null) {
                    throw new Refusal(0, "未找到该会员，请让会员刷新会员码");
                }
                JSONObject info = new JSONObject();
                for (String field : new String[]{"memberId", "cardNumber", "nickname", "cellphone", "remainAmount", "remainPoint",
                        "levelName", "birthday", "sex", "headImg"}) {
                    info.put(field, found.get(field));
                }
                JSONObject out = new JSONObject();
                out.put("memberInfo", info);
                return out;
            }
        });
        backend.route("/api/member/memberDetail", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId")).clone();
                m.put("cardCount", size(m, "card"));
                m.put("cashCardCount", size(m, "cashCard"));
                m.put("timesCardCount", size(m, "timesCard"));
                m.put("consumeTimes", size(m, "consume"));
                m.putIfAbsent("consumeAmount", "0.00");
                m.putIfAbsent("birthday", "");
                for (String kind : new String[]{"point", "wallet", "consume", "card", "cashCard", "timesCard", "timesCardRecord"}) {
                    m.remove(kind);
                }
                return m;
            }
        });
        String[][] lists = {
                {"/api/Member/pointList", "point", "pointList"},
                {"/api/Member/walletList", "wallet", "walletList"},
                {"/api/Member/consumeList", "consume", "tradeList"},
                {"/api/Member/cardList", "card", "cardList"},
                {"/api/Member/cashCardList", "cashCard", "cardList"},
                {"/api/Member/getTimesCard", "timesCard", "cardList"},
        };
        for (String[] list : lists) {
            backend.route(list[0], call -> {
                StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
                synchronized (shop) {
                    return page(shop.find("member", call.required("memberId")), list[1], list[2], call);
                }
            });
        }
        backend.route("/api/Member/rechargeList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("rechargeList", new JSONArray(new ArrayList<>(shop.table("recharge"))));
                return out;
            }
        });
        // money paid in (or taken out, when negative) and the gift on top go to the member's balance
        backend.route("/api/Member/modifyWallet", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            java.math.BigDecimal wallet = new java.math.BigDecimal(call.required("wallet"));
            java.math.BigDecimal gift = new java.math.BigDecimal(call.param("giftCash") == null ? "0" : call.param("giftCash"));
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                java.math.BigDecimal remain = new java.math.BigDecimal(m.getString("remainAmount")).add(wallet).add(gift);
                if (remain.signum() < 0) {
                    throw new Refusal(0, "会员余额不足");
                }
                m.put("remainAmount", remain.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                JSONObject record = new JSONObject();
                record.put("amount", wallet.add(gift).toPlainString());
                record.put("remark", call.param("remark"));
                list(m, "wallet").add(0, record);
                JSONObject out = new JSONObject();
                out.put("remainAmount", m.getString("remainAmount"));
                out.put("remainPoint", String.valueOf(m.get("remainPoint")));
                return out;
            }
        });
        // one times card's use records, newest first
        backend.route("/api/Member/getTimesCardRecord", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String cardInfoId = call.required("cardInfoId");
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                JSONObject ofCard = new JSONObject();
                JSONArray rows = new JSONArray();
                for (Object o : list(m, "timesCardRecord")) {
                    if (cardInfoId.equals(((JSONObject) o).getString("cardInfoId"))) {
                        rows.add(o);
                    }
                }
                ofCard.put("records", rows);
                return page(ofCard, "records", "recordList", call);
            }
        });
        // a coupon's consume code, typed or scanned at the counter, is used once
        backend.route("/api/card/ConsumeCode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String code = call.required("consumeCode");
            synchronized (shop) {
                for (JSONObject coupon : shop.table("coupon")) {
                    if (code.equals(coupon.getString("consumeCode"))) {
                        if (coupon.getIntValue("status") != 1) {
                            throw new Refusal(0, "该券已核销");
                        }
                        coupon.put("status", 2);
                        coupon.put("consumeTime", System.currentTimeMillis() / 1000);
                        return coupon.clone();
                    }
                }
            }
            throw new Refusal(0, "核销码无效");
        });
        backend.route("/api/Member/modifyMember", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("nickname");
            String phone = call.required("cellphone");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal(0, "手机号格式有误");
            }
            synchronized (shop) {
                JSONObject m = shop.find("member", call.required("memberId"));
                for (JSONObject other : shop.table("member")) {
                    if (other != m && phone.equals(other.getString("realCellphone"))) {
                        throw new Refusal(0, "手机号已被其他会员使用");
                    }
                }
                m.put("nickname", name);
                m.put("cellphone", phone);
                m.put("realCellphone", phone);
                m.put("birthday", call.param("birthday"));
                m.put("remark", call.param("remark"));
            }
            return "修改成功";
        });
    }

    private static int size(JSONObject member, String kind) {
        JSONArray rows = member.getJSONArray(kind);
        return rows == null ? 0 : rows.size();
    }
}
