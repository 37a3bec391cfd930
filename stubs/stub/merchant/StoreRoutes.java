// Stand-in for the merchant back end (see MerchantBackend): the shop's endpoints: dish units and categories (their order too), collected money (a payment that waits for the customer's password, asked after until paid or closed) with the business report and the home tab's overview, the pay types the shop takes, staff and roles, cloud printers and the shop name, the password reset (by a code sent to the phone, or by the old password and a picture code), the carrier's grid manager bound to the shop, each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StoreRoutes {
    private StoreRoutes() {
    }

    /** A member joins the shop (as a customer does at the counter): a test's own call gives one. */
    public static void addMember(MerchantState.Account account, String nickname, String cellphone) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            JSONObject m = new JSONObject();
            m.put("nickname", nickname);
            m.put("cellphone", cellphone);
            m.put("realCellphone", cellphone);
            m.put("remainPoint", 0);
            m.put("remainAmount", "0.00");
            m.put("levelName", "普通会员");
            shop.add("member", m);
            m.put("memberId", m.get("id"));
            m.put("cardNumber", String.format("M%08d", m.getIntValue("id")));
        }
    }

    /** A customer paid the shop at this time (epoch milliseconds), at a till other than this app: a test's own call gives one. */
    public static void paidAt(MerchantState.Account account, String amount, String payType, long time) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            trade(shop, new java.math.BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP), payType, null, time);
        }
    }

    /**
     * The customer's wallet of this payment code asks for its password on the phone before it
     * pays (a payment beyond its password-free limit): a test's own call plays the phone's side.
     */
    public static void asksForPassword(MerchantState.Account account, String authCode) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            shop.add("passwordCode", new JSONObject()).put("authCode", authCode);
        }
    }

    /** The customer enters the password on the phone (paid) or closes the payment: a test's own call. */
    public static void passwordEntered(MerchantState.Account account, String authCode, boolean paid) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            for (JSONObject t : shop.table("trade")) {
                if (authCode.equals(t.getString("authCode")) && "USERPAYING".equals(t.getString("state"))) {
                    t.put("state", paid ? "SUCCESS" : "CLOSED");
                    t.put("time", System.currentTimeMillis());
                }
            }
        }
    }

    /** A paid trade of the shop, as collecting money records it. */
    static JSONObject trade(Shop shop, java.math.BigDecimal amount, String payType, String remark, long time) {
        JSONObject trade = new JSONObject();
        trade.put("state", "SUCCESS");
        trade.put("amount", amount.toPlainString());
        trade.put("orderAmount", amount.toPlainString());
        trade.put("payType", payType);
        trade.put("payTypeText", PAY_TYPES.getOrDefault(payType, payType));
        trade.put("remark", remark);
        trade.put("time", time);
        shop.add("trade", trade);
        trade.put("tradeId", "T" + trade.getString("id"));
        return trade;
    }

    /** The shop's takings of one day: the sum of its paid trades and how many there were. */
    private static JSONObject takings(Shop shop, java.time.LocalDate day, String type) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        long from = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long to = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        java.math.BigDecimal amount = java.math.BigDecimal.ZERO.setScale(2);
        int count = 0;
        for (JSONObject t : shop.table("trade")) {
            long time = t.getLongValue("time");
            if (time >= from && time < to && "SUCCESS".equals(t.getString("state"))) {
                amount = amount.add(t.getBigDecimal("amount"));
                count++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("type", type);
        out.put("amount", amount.toPlainString());
        out.put("count", String.valueOf(count));
        return out;
    }

    /** One shop's records: each kind a list of JSON rows in the order they were made. */
    static final class Shop {
        final Map<String, List<JSONObject>> tables = new HashMap<>();
        int nextId = 1;
        String shopName;

        List<JSONObject> table(String kind) {
            return tables.computeIfAbsent(kind, k -> new ArrayList<>());
        }

        JSONObject add(String kind, JSONObject row) {
            row.put("id", nextId++);
            row.put("sort", table(kind).size() + 1);
            table(kind).add(row);
            return row;
        }

        JSONObject find(String kind, String id) throws Refusal {
            for (JSONObject row : table(kind)) {
                if (String.valueOf(row.get("id")).equals(id)) {
                    return row;
                }
            }
            throw new Refusal(0, "记录不存在");
        }
    }

    private static final Map<Integer, Shop> SHOPS = new HashMap<>();

    /** The pay types the app sends and the names the report shows for them. */
    private static final Map<String, String> PAY_TYPES = new HashMap<>();

    static {
        PAY_TYPES.put("cash", "现金");
        PAY_TYPES.put("wx_pay", "微信");
        PAY_TYPES.put("ali_pay", "支付宝");
        PAY_TYPES.put("member_wallet", "会员卡");
        PAY_TYPES.put("union_online", "银联");
        PAY_TYPES.put("union_offline", "银联");
        PAY_TYPES.put("union_qrcode", "云闪付");
        PAY_TYPES.put("hb_pay", "花呗");
    }

    /** The shop of the account (the state a test reads back). */
    static synchronized Shop shopOf(MerchantState.Account account) {
        return SHOPS.computeIfAbsent(account.shopId, id -> new Shop());
    }

    /** The user settings the shop's back end keeps (a copy; empty before the first save). */
    public static JSONObject userSettings(MerchantState.Account account) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            return shop.table("settings").isEmpty() ? new JSONObject() : shop.table("settings").get(0).clone();
        }
    }

    /** The shop's records of one kind as saved ("unit", "category", "spec", "box", "feedGroup", "feeding"; a test reads them back). */
    public static List<JSONObject> records(MerchantState.Account account, String kind) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            return new ArrayList<>(shop.table(kind));
        }
    }

    static synchronized Shop shop(MerchantState state, Call call) throws Refusal {
        MerchantState.Account a = state.session(call.header("accessToken")).account;
        return SHOPS.computeIfAbsent(a.shopId, id -> new Shop());
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // ---- units
        backend.route("/api/product.Unit/list", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                for (JSONObject u : shop.table("unit")) {
                    u.put("use_num", unitDishes(shop, u.getIntValue("id")).size());
                }
                JSONObject out = new JSONObject();
                out.put("list", new JSONArray(new ArrayList<>(shop.table("unit"))));
                return out;
            }
        });
        backend.route("/api/product.Unit/addUnion", call -> {
            Shop shop = shop(state, call);
            String name = call.required("name");
            synchronized (shop) {
                for (JSONObject u : shop.table("unit")) {
                    if (name.equals(u.getString("unit_name"))) {
                        throw new Refusal(0, "单位名称已存在");
                    }
                }
                linkUnit(shop, shop.add("unit", unit(new JSONObject(), call, name)), call.param("spu_ids"));
            }
            return new MerchantBackend.Message("添加成功");
        });
        backend.route("/api/product.unit/editUnion", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                linkUnit(shop, unit(shop.find("unit", call.required("id")), call, call.required("name")), call.param("spu_ids"));
            }
            return new MerchantBackend.Message("编辑成功");
        });
        // the dishes sold in a unit (a link is removed through /api/product.practice/delUnion with the dish's id)
        backend.route("/api/product.Unit/unionList", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONArray list = new JSONArray();
                for (JSONObject p : unitDishes(shop, shop.find("unit", call.required("id")).getIntValue("id"))) {
                    JSONObject row = new JSONObject();
                    row.put("id", p.getIntValue("id"));
                    row.put("product_name", p.getString("productName"));
                    list.add(row);
                }
                JSONObject out = new JSONObject();
                out.put("list", list);
                return out;
            }
        });
        backend.route("/api/product.Unit/del", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                shop.table("unit").remove(shop.find("unit", call.required("id")));
            }
            return new MerchantBackend.Message("删除成功");
        });

        // ---- dish categories, two levels
        backend.route("/api/Product/productCategoryList", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONArray out = new JSONArray();
                for (JSONObject c : shop.table("category")) {
                    if ("0".equals(c.getString("parentId"))) {
                        JSONObject row = c.clone();
                        JSONArray child = new JSONArray();
                        for (JSONObject k : shop.table("category")) {
                            if (c.getString("id").equals(k.getString("parentId"))) {
                                child.add(k.clone());
                            }
                        }
                        row.put("child", child);
                        row.put("nums", child.size());
                        out.add(row);
                    }
                }
                return out;
            }
        });
        backend.route("/api/product.Unit/getCategory", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONArray list = new JSONArray();
                for (JSONObject c : shop.table("category")) {
                    if ("0".equals(c.getString("parentId"))) {
                        JSONObject row = new JSONObject();
                        row.put("id", c.getString("id"));
                        row.put("category_name", c.getString("categoryName"));
                        JSONArray child = new JSONArray();
                        for (JSONObject k : shop.table("category")) {
                            if (c.getString("id").equals(k.getString("parentId"))) {
                                JSONObject kid = new JSONObject();
                                kid.put("id", k.getString("id"));
                                kid.put("category_name", k.getString("categoryName"));
                                child.add(kid);
                            }
                        }
                        if (!child.isEmpty()) {
                            row.put("child", child);
                        }
                        list.add(row);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("list", list);
                return out;
            }
        });
        backend.route("/api/Product/saveProduct", call -> {
            Shop shop = shop(state, call);
            String name = call.required("categoryName");
            String parentId = call.param("parentId") == null ? "0" : call.param("parentId");
            synchronized (shop) {
                JSONObject row;
                if ("edit".equals(call.param("action"))) {
                    row = shop.find("category", call.required("cateId"));
                } else {
                    if (!"0".equals(parentId)) {
                        JSONObject parent = shop.find("category", parentId);
                        if (!"0".equals(parent.getString("parentId"))) {
                            throw new Refusal(0, "分类最多两级");
                        }
                    }
                    row = shop.add("category", new JSONObject());
                    row.put("id", row.getString("id"));
                }
                row.put("categoryName", name);
                row.put("parentId", parentId);
                row.put("status", call.param("status"));
                row.put("description", call.param("description"));
                row.put("userCode", call.param("userCode"));
                row.put("imageUrl", call.param("imageUrl"));
            }
            return new MerchantBackend.Message("保存成功");
        });
        backend.route("/api/Product/deleteProductCate", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONObject row = shop.find("category", call.required("cateId"));
                for (JSONObject k : shop.table("category")) {
                    if (row.getString("id").equals(k.getString("parentId"))) {
                        throw new Refusal(0, "请先删除子分类");
                    }
                }
                shop.table("category").remove(row);
            }
            return new MerchantBackend.Message("删除成功");
        });

        // the category list the sort screen reorders, and the order it saves (every list follows it)
        backend.route("/api/ProductSpu/categoryList", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("cateList", ProductRoutes.cateList(shop));
                return out;
            }
        });
        backend.route("/api/productSpu/categorySort", call -> {
            Shop shop = shop(state, call);
            JSONArray rows = call.body.getJSONArray("data");
            if (rows == null || rows.isEmpty()) {
                throw new Refusal(0, "缺少参数 data");
            }
            synchronized (shop) {
                for (int i = 0; i < rows.size(); i++) {
                    shop.find("category", rows.getJSONObject(i).getString("id")).put("sort", rows.getJSONObject(i).getIntValue("sort"));
                }
                shop.table("category").sort(java.util.Comparator.comparingInt(c -> c.getIntValue("sort")));
            }
            return new MerchantBackend.Message("排序成功");
        });

        // ---- members
        backend.route("/api/Member/memberList", call -> {
            Shop shop = shop(state, call);
            int index = call.param("index") == null ? 1 : Integer.parseInt(call.param("index"));
            int count = call.param("pageCount") == null ? 10 : Integer.parseInt(call.param("pageCount"));
            String search = call.param("search");
            List<JSONObject> found = new ArrayList<>();
            synchronized (shop) {
                for (JSONObject m : shop.table("member")) {
                    if (search == null || search.isEmpty() || m.getString("nickname").contains(search)
                            || m.getString("cellphone").contains(search) || m.getString("cardNumber").contains(search)) {
                        found.add(m);
                    }
                }
            }
            int from = Math.min(found.size(), Math.max(index - 1, 0) * count);
            JSONObject out = new JSONObject();
            out.put("index", index);
            out.put("pageCount", count);
            out.put("totalCount", found.size());
            out.put("memberList", new JSONArray(new ArrayList<>(found.subList(from, Math.min(found.size(), from + count)))));
            return out;
        });

        // ---- collecting money and the business report
        backend.route("/api/Pay/v3Micropay", call -> {
            Shop shop = shop(state, call);
            java.math.BigDecimal amount;
            try {
                amount = new java.math.BigDecimal(call.required("payAmount")).setScale(2, java.math.RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new Refusal(0, "金额有误");
            }
            if (amount.signum() <= 0) {
                throw new Refusal(0, "金额有误");
            }
            String payType = call.required("payType");
            if (!"cash".equals(payType) && (call.param("authCode") == null || call.param("authCode").isEmpty())) {
                throw new Refusal(0, "请扫描付款码");
            }
            synchronized (shop) {
                JSONObject trade = trade(shop, amount, payType, call.param("remark"), System.currentTimeMillis());
                // the member coupon the payment used: the till's payment names none
                trade.put("memberCoupon", "0");
                for (JSONObject code : shop.table("passwordCode")) {
                    if (code.getString("authCode").equals(call.param("authCode"))) {
                        // the wallet waits for the customer: the till asks after the trade until it is paid or closed
                        trade.put("state", "USERPAYING");
                        trade.put("authCode", call.param("authCode"));
                        JSONObject waiting = new JSONObject();
                        waiting.put("tradeId", trade.getString("tradeId"));
                        waiting.put("payType", payType);
                        throw new Refusal("等待用户输入支付密码", waiting);
                    }
                }
                return trade;
            }
        });
        // the state of a trade: USERPAYING while the customer's phone waits, then SUCCESS or CLOSED
        backend.route("/api/Pay/queryTrade", call -> {
            Shop shop = shop(state, call);
            String tradeId = call.required("tradeId");
            synchronized (shop) {
                for (JSONObject t : shop.table("trade")) {
                    if (tradeId.equals(t.getString("tradeId"))) {
                        JSONObject out = new JSONObject();
                        out.put("status", t.getString("state"));
                        out.put("payAmount", t.getString("amount"));
                        out.put("originalAmount", t.getString("orderAmount"));
                        return out;
                    }
                }
            }
            throw new Refusal(0, "交易不存在");
        });
        // whether a Huabei payment asks for the payer's phone number
        backend.route("/api/shop/setOpenHbPayMobileCheck", call -> {
            Shop shop = shop(state, call);
            String check = call.required("isOpenHbPayMobileCheck");
            synchronized (shop) {
                if (shop.table("shopSwitch").isEmpty()) {
                    shop.table("shopSwitch").add(new JSONObject());
                }
                shop.table("shopSwitch").get(0).put("isOpenHbPayMobileCheck", Boolean.parseBoolean(check) || "1".equals(check) ? 1 : 0);
            }
            return "设置成功";
        });
        // the pay types the shop takes (a new shop: WeChat, Alipay and cash)
        backend.route("/api/Pay/getShopPaySetting", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                if (shop.table("payType").isEmpty()) {
                    for (String type : new String[]{"wx_pay", "ali_pay", "cash"}) {
                        JSONObject row = new JSONObject();
                        row.put("payType", type);
                        row.put("title", PAY_TYPES.get(type));
                        shop.add("payType", row);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("recordList", new JSONArray(new ArrayList<>(shop.table("payType"))));
                return out;
            }
        });
        // the home tab's business overview: the takings of yesterday and today
        backend.route("/api/Trade/getUserBusinessCondition2", call -> {
            Shop shop = shop(state, call);
            java.time.LocalDate today = java.time.LocalDate.now();
            JSONObject out = new JSONObject(true);
            synchronized (shop) {
                out.put("yesterday", takings(shop, today.minusDays(1), "yesterday"));
                out.put("today", takings(shop, today, "today"));
            }
            return out;
        });
        backend.route("/api/Report/businessReport", call -> {
            Shop shop = shop(state, call);
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long from;
            long to;
            try {
                from = format.parse(call.required("startTime")).getTime();
                to = format.parse(call.required("endTime")).getTime();
            } catch (java.text.ParseException e) {
                throw new Refusal(0, "时间格式有误");
            }
            java.math.BigDecimal income = java.math.BigDecimal.ZERO;
            int count = 0;
            Map<String, java.math.BigDecimal> byType = new java.util.LinkedHashMap<>();
            Map<String, java.math.BigDecimal> byHour = new java.util.TreeMap<>();
            synchronized (shop) {
                for (JSONObject t : shop.table("trade")) {
                    long time = t.getLongValue("time");
                    if (time < from || time > to || !"SUCCESS".equals(t.getString("state"))) {
                        continue;
                    }
                    java.math.BigDecimal amount = t.getBigDecimal("amount");
                    income = income.add(amount);
                    count++;
                    byType.merge(t.getString("payType"), amount, java.math.BigDecimal::add);
                    String hour = new java.text.SimpleDateFormat("HH").format(new java.util.Date(time));
                    byHour.merge(hour, amount, java.math.BigDecimal::add);
                }
            }
            JSONObject tradeData = new JSONObject();
            tradeData.put("income", income);
            tradeData.put("orderNum", String.valueOf(count));
            tradeData.put("discount", "0.00");
            JSONObject trend = new JSONObject(true);
            for (Map.Entry<String, java.math.BigDecimal> e : byHour.entrySet()) {
                JSONObject point = new JSONObject();
                point.put("section", e.getKey() + ":00");
                point.put("amount", e.getValue());
                trend.put(e.getKey(), point);
            }
            JSONArray constitute = new JSONArray();
            for (Map.Entry<String, java.math.BigDecimal> e : byType.entrySet()) {
                JSONObject part = new JSONObject();
                part.put("type", e.getKey());
                part.put("title", PAY_TYPES.getOrDefault(e.getKey(), e.getKey()));
                part.put("incomeAmount", e.getValue());
                part.put("percentage", e.getValue().multiply(java.math.BigDecimal.valueOf(100))
                        .divide(income, 0, java.math.RoundingMode.HALF_UP) + "%");
                constitute.add(part);
            }
            JSONObject out = new JSONObject();
            out.put("tradeData", tradeData);
            out.put("tradeTrend", trend);
            out.put("tradeConstitute", constitute);
            out.put("tradeDishes", new JSONArray());
            return out;
        });

        // ---- staff
        backend.route("/api/Shop/addUserDetail", call -> {
            shop(state, call);
            JSONObject out = new JSONObject();
            out.put("roleList", roles());
            return out;
        });
        backend.route("/api/Shop/addUserSave", call -> {
            Shop shop = shop(state, call);
            String username = call.required("username");
            int roleId = Integer.parseInt(call.required("roleId"));
            String roleName = null;
            for (Object r : roles()) {
                if (((JSONObject) r).getIntValue("id") == roleId) {
                    roleName = ((JSONObject) r).getString("name");
                }
            }
            if (roleName == null) {
                throw new Refusal(0, "角色不存在");
            }
            JSONObject staff = new JSONObject();
            synchronized (shop) {
                for (JSONObject s : shop.table("staff")) {
                    if (username.equals(s.getString("username"))) {
                        throw new Refusal(0, "员工账号已存在");
                    }
                }
                staff.put("username", username);
                staff.put("realname", call.required("realname"));
                staff.put("cellphone", call.required("cellphone"));
                staff.put("roleId", roleId);
                staff.put("roleName", roleName);
                staff.put("type", 2);
                shop.add("staff", staff);
                staff.put("userId", staff.get("id"));
            }
            JSONObject out = new JSONObject();
            out.put("userInfo", staff);
            return out;
        });
        backend.route("/api/Shop/userList", call -> {
            Shop shop = shop(state, call);
            int index = call.param("index") == null ? 1 : Integer.parseInt(call.param("index"));
            int count = call.param("pageCount") == null ? 20 : Integer.parseInt(call.param("pageCount"));
            String search = call.param("search");
            List<JSONObject> found = new ArrayList<>();
            synchronized (shop) {
                for (JSONObject s : shop.table("staff")) {
                    if (search == null || search.isEmpty() || s.getString("realname").contains(search)
                            || s.getString("username").contains(search) || s.getString("cellphone").contains(search)) {
                        found.add(s);
                    }
                }
            }
            int from = Math.min(found.size(), Math.max(index - 1, 0) * count);
            JSONObject out = new JSONObject();
            out.put("index", index);
            out.put("pageCount", count);
            out.put("totalCount", found.size());
            out.put("list", new JSONArray(new ArrayList<>(found.subList(from, Math.min(found.size(), from + count)))));
            return out;
        });

        // ---- cloud printers
        backend.route("/api/CloudPrint/printSeting", call -> {
            shop(state, call);
            JSONObject out = new JSONObject(true);
            out.put("objectType", pairs("1", "前台打印", "2", "后厨打印"));
            out.put("printPlatform", pairs("feie", "飞鹅云", "yilian", "易联云"));
            out.put("pageType", pairs("58", "58mm", "80", "80mm"));
            return out;
        });
        backend.route("/api/CloudPrint/addPrintDevice", call -> {
            Shop shop = shop(state, call);
            String num = call.required("device_num");
            JSONObject device = new JSONObject();
            synchronized (shop) {
                for (JSONObject d : shop.table("printer")) {
                    if (num.equals(d.getString("deviceNum"))) {
                        throw new Refusal(0, "该设备已添加");
                    }
                }
                device.put("remark", call.param("remark"));
                addPrinter(shop, device, call.required("name"), num, call.param("product_type"), call.param("object_type"), call.param("page_type"));
            }
            return new MerchantBackend.Message("添加成功");
        });
        backend.route("/api/CloudPrint/printDeviceList", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("data", new JSONArray(new ArrayList<>(shop.table("printer"))));
                out.put("total", shop.table("printer").size());
                return out;
            }
        });

        // ---- the shop's account manager, shown in the settings
        backend.route("/api/Cmcc/getShopReseau", call -> {
            Shop shop = shop(state, call);
            JSONObject agent = new JSONObject();
            synchronized (shop) {
                JSONObject bound = shop.table("gridManager").isEmpty() ? null : GRID_MANAGERS.get(shop.table("gridManager").get(0).getString("account"));
                agent.put("agentUserId", bound == null ? 0 : bound.getIntValue("agentUserId"));
                agent.put("account", bound == null ? "" : bound.getString("account"));
                agent.put("username", bound == null ? "" : bound.getString("username"));
                agent.put("cellphone", bound == null ? "" : bound.getString("cellphone"));
            }
            agent.put("canModify", 1);
            agent.put("isAgentCmcc", 0);
            agent.put("showReseauSetting", 0);
            JSONObject out = new JSONObject();
            out.put("agentUserInfo", agent);
            return out;
        });
        backend.route("/api/Cmcc/checkAgentUser", call -> gridManager(call.required("account")).getString("username"));
        // the shop binds a grid manager, who agrees by the code sent to the manager's phone
        backend.route("/api/Cmcc/bindShopReseau", call -> {
            Shop shop = shop(state, call);
            JSONObject manager = gridManager(call.required("account"));
            if (!manager.getString("cellphone").equals(call.required("mobile"))) {
                throw new Refusal(0, "手机号与网格账号不符");
            }
            if (!state.useSmsCode(manager.getString("cellphone"), call.required("verifyCode"))) {
                throw new Refusal(0, "验证码错误");
            }
            synchronized (shop) {
                shop.table("gridManager").clear();
                shop.add("gridManager", new JSONObject()).put("account", manager.getString("account"));
            }
            return "绑定成功";
        });

        // ---- password change by a code sent to the phone
        backend.route("/api/User/resetUserSendSms", call -> {
            String phone = call.required("mobile");
            if (state.accountsOfPhone(phone).isEmpty()) {
                throw new Refusal(0, "该手机号未注册");
            }
            state.sendSmsCode(phone);
            return new MerchantBackend.Message("验证码已发送");
        });
        backend.route("/api/Staff/resetUserPassword", call -> {
            MerchantState.Account a = state.session(call.header("accessToken")).account;
            String password = call.required("password");
            if (!password.equals(call.required("verifyPassword"))) {
                throw new Refusal(0, "两次密码不一致");
            }
            if ("mobile".equals(call.param("type"))) {
                String phone = call.required("mobile");
                if (!phone.equals(a.cellphone) || !state.useSmsCode(phone, call.required("verifyCode"))) {
                    throw new Refusal(0, "验证码错误");
                }
            } else {
                // a picture code is good for one try
                String shown = a.imageCode;
                a.imageCode = null;
                if (shown == null || !shown.equalsIgnoreCase(call.required("verifyCode"))) {
                    throw new Refusal(0, "验证码错误");
                }
                if (!a.password.equals(call.required("oldPassword"))) {
                    throw new Refusal(0, "原密码错误");
                }
            }
            a.password = password;
            return new MerchantBackend.Message("密码修改成功，请重新登录");
        });
        // a picture of a new four-digit code for the old-password way (a PNG, base64): the user reads it off the screen
        backend.route("/api/Staff/createResetUserPasswordVerifyCode", call -> {
            MerchantState.Account a = state.session(call.header("accessToken")).account;
            String code = String.format("%04d", new java.util.Random().nextInt(10000));
            a.imageCode = code;
            return java.util.Base64.getEncoder().encodeToString(picture(code));
        });

        // ---- the user's settings (payment, voice, new-order tips): what is sent is kept and answered back
        backend.route("/api/Staff/userSet", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONObject settings = shop.table("settings").isEmpty() ? null : shop.table("settings").get(0);
                if (settings == null) {
                    settings = new JSONObject();
                    shop.table("settings").add(settings);
                }
                for (Map.Entry<String, Object> e : call.body.entrySet()) {
                    if (e.getValue() != null) {
                        settings.put(e.getKey(), e.getValue());
                    }
                }
                return settings.clone();
            }
        });

        // ---- receipt / invoice print settings: what is sent is kept and answered back
        backend.route("/api/Invoice/getInvoice", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                return invoice(shop).clone();
            }
        });
        backend.route("/api/Invoice/updateInvoice", call -> {
            Shop shop = shop(state, call);
            String phone = call.param("telephone");
            if (phone != null && !phone.isEmpty() && !phone.matches("\\d{7,12}")) {
                throw new Refusal(0, "联系电话有误");
            }
            synchronized (shop) {
                JSONObject invoice = invoice(shop);
                for (Map.Entry<String, Object> e : call.body.entrySet()) {
                    if (e.getValue() != null) {
                        invoice.put(e.getKey(), e.getValue());
                    }
                }
            }
            return new MerchantBackend.Message("保存成功");
        });

        // ---- shop name
        backend.route("/api/Shop/editShopName", call -> {
            Shop shop = shop(state, call);
            String name = call.required("shopName").trim();
            if (name.isEmpty()) {
                throw new Refusal(0, "请输入门店名称");
            }
            synchronized (shop) {
                shop.shopName = name;
            }
            return new MerchantBackend.Message("修改成功");
        });
    }

    /** The shop's receipt settings, made with the defaults on first use. */
    private static JSONObject invoice(Shop shop) {
        if (shop.table("invoice").isEmpty()) {
            JSONObject invoice = new JSONObject();
            invoice.put("settingId", 1);
            invoice.put("qrcodeTimeOut", 7);
            invoice.put("hasDetail", 1);
            JSONObject print = new JSONObject();
            print.put("autoPrint", false);
            invoice.put("printSetting", print);
            shop.table("invoice").add(invoice);
        }
        return shop.table("invoice").get(0);
    }

    private static JSONObject unit(JSONObject row, Call call, String name) {
        String type = "2".equals(call.param("unit_type")) ? "2" : "1";
        row.put("unit_name", name);
        row.put("unit_type", Integer.parseInt(type));
        row.put("unit_type_cn", "2".equals(type) ? "称重单位" : "数量单位");
        row.put("kg_num", call.param("kg_num"));
        row.put("is_able_update", true);
        return row;
    }

    /** The unit's dishes become those of spu_ids: each is sold in the unit, the others it had no longer are. */
    private static void linkUnit(Shop shop, JSONObject unit, String spuIds) {
        List<String> ids = spuIds == null || spuIds.isEmpty() ? List.of() : List.of(spuIds.split(","));
        for (JSONObject p : shop.table("product")) {
            if (ids.contains(p.getString("id"))) {
                p.put("unitId", unit.getIntValue("id"));
                p.put("unitName", unit.getString("unit_name"));
            } else if (p.getIntValue("unitId") == unit.getIntValue("id")) {
                p.put("unitId", 0);
                p.remove("unitName");
            }
        }
    }

    /** A cloud printer the shop added on another of its phones: a test's own call gives one (a front-desk feie printer). */
    public static void addPrinter(MerchantState.Account account, String name, String deviceNum) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            addPrinter(shop, new JSONObject(), name, deviceNum, "feie", "1", "58");
        }
    }

    private static void addPrinter(Shop shop, JSONObject device, String name, String num, String platform, String objectType, String pageType) {
        device.put("name", name);
        device.put("deviceNum", num);
        device.put("productType", platform);
        device.put("objectType", objectType);
        device.put("pageType", pageType);
        device.put("deviceStatus", 1);
        device.put("deviceStatusText", "在线");
        shop.add("printer", device);
        device.put("deviceId", device.get("id"));
    }

    /** The carrier's grid managers, by account (set up by the carrier, not by a shop). */
    private static final Map<String, JSONObject> GRID_MANAGERS = new java.util.concurrent.ConcurrentHashMap<>();

    /** A grid manager of the carrier, whom shops may bind: a test's own call gives one. */
    public static void addGridManager(String account, String name, String cellphone) {
        JSONObject manager = new JSONObject();
        manager.put("agentUserId", GRID_MANAGERS.size() + 1);
        manager.put("account", account);
        manager.put("username", name);
        manager.put("cellphone", cellphone);
        GRID_MANAGERS.put(account, manager);
    }

    /** Whether a grid manager has this phone (the manager gets codes on it). */
    static boolean isGridManagerPhone(String phone) {
        return GRID_MANAGERS.values().stream().anyMatch(m -> phone.equals(m.getString("cellphone")));
    }

    private static JSONObject gridManager(String account) throws Refusal {
        JSONObject manager = GRID_MANAGERS.get(account.trim());
        if (manager == null) {
            throw new Refusal(0, "网格账号不存在");
        }
        return manager;
    }

    /** The account of the grid manager the shop has bound (null: none). */
    public static String gridManagerOf(MerchantState.Account account) {
        Shop shop = shopOf(account);
        synchronized (shop) {
            return shop.table("gridManager").isEmpty() ? null : shop.table("gridManager").get(0).getString("account");
        }
    }

    /** The code a user's last picture code shows, as the user reads it off the screen (a test's own read). */
    public static String imageCode(MerchantState.Account account) {
        return account.imageCode;
    }

    /** The digits drawn in seven segments, black on white, as PNG. */
    private static byte[] picture(String digits) {
        // the segments a, b, c, d, e, f, g lit for 0-9
        int[] lit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(digits.length() * 18 + 6, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            int segments = lit[digits.charAt(i) - '0'];
            for (int k = 0; k < bars.length; k++) {
                if ((segments >> k & 1) == 1) {
                    g.fillRect(6 + i * 18 + bars[k][0], 4 + bars[k][1], bars[k][2], bars[k][3]);
                }
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The dishes sold in a unit. */
    static List<JSONObject> unitDishes(Shop shop, int unitId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : shop.table("product")) {
            if (p.getIntValue("unitId") == unitId) {
                out.add(p);
            }
        }
        return out;
    }

    static JSONArray roles() {
        JSONArray roles = new JSONArray();
        String[] names = {"店长", "收银员", "服务员"};
        for (int i = 0; i < names.length; i++) {
            JSONObject r = new JSONObject();
            r.put("id", i + 1);
            r.put("name", names[i]);
            roles.add(r);
        }
        return roles;
    }

    private static JSONObject pairs(String... kv) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.put(kv[i], kv[i + 1]);
        }
        return out;
    }
}
