// Stand-in for the merchant back end (see MerchantBackend): the table endpoints: dining areas, their tables and each table's openings, a sitting moved to another table, and table bookings in the shop's business hours (a booked table is locked from half an hour before its time until the guest shows the phone it was booked with, by the shop's clock), each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class OrderRoutes {
    /** An opening's states as the table board reads them. */
    static final int WAIT_ORDER = 1;
    static final int LOCKED = 5;
    /** How long before its time a booking locks its table, and how long each bookable slot is (minutes). */
    static final int LOCK_BEFORE = 30;
    static final int SLOT = 120;

    private OrderRoutes() {
    }

    /** The shop sets up a table in an area (the area is made on first use): a test's own call gives one. */
    public static void addTable(MerchantState.Account account, String areaName, String blockName, int maxCount) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject area = null;
            for (JSONObject a : shop.table("area")) {
                if (areaName.equals(a.getString("areaName"))) {
                    area = a;
                }
            }
            if (area == null) {
                area = new JSONObject();
                area.put("areaName", areaName);
                area.put("merchantId", account.merchantId);
                area.put("shopId", account.shopId);
                shop.add("area", area);
            }
            JSONObject block = new JSONObject();
            block.put("areaId", area.getString("id"));
            block.put("areaName", areaName);
            block.put("blockName", blockName);
            block.put("blockMaxCount", maxCount);
            block.put("merchantId", String.valueOf(account.merchantId));
            block.put("shopId", String.valueOf(account.shopId));
            block.put("shopName", account.shopName);
            block.put("status", 0);
            block.put("lockId", 0);
            shop.add("block", block);
        }
    }

    /** The shop's business hours ("HH:mm", set in its back office): a test's own call sets them. */
    public static void businessHours(MerchantState.Account account, String open, String close) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            shop.table("businessHours").clear();
            JSONObject hours = new JSONObject();
            hours.put("open", open);
            hours.put("close", close);
            shop.table("businessHours").add(hours);
        }
    }

    /**
     * Time passes at the shop: the clock its bookings go by moves ahead by this much (a test's own
     * call; the phone keeps its own clock).
     */
    public static void timePasses(MerchantState.Account account, java.time.Duration passed) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            if (shop.table("clock").isEmpty()) {
                shop.table("clock").add(new JSONObject());
            }
            JSONObject clock = shop.table("clock").get(0);
            clock.put("aheadMillis", clock.getLongValue("aheadMillis") + passed.toMillis());
        }
    }

    /** The shop's time now. */
    static java.time.LocalDateTime now(StoreRoutes.Shop shop) {
        long ahead = shop.table("clock").isEmpty() ? 0 : shop.table("clock").get(0).getLongValue("aheadMillis");
        return java.time.LocalDateTime.now().plus(java.time.Duration.ofMillis(ahead));
    }

    /** The bookable time slots of the business hours, "HH:mm-HH:mm", SLOT minutes each (the last ends at closing). */
    static List<String> slots(StoreRoutes.Shop shop) {
        List<String> out = new ArrayList<>();
        if (shop.table("businessHours").isEmpty()) {
            return out;
        }
        JSONObject hours = shop.table("businessHours").get(0);
        java.time.LocalTime at = java.time.LocalTime.parse(hours.getString("open"));
        int left = (int) java.time.Duration.between(at, java.time.LocalTime.parse(hours.getString("close"))).toMinutes();
        while (left > 0) {
            java.time.LocalTime end = at.plusMinutes(Math.min(SLOT, left));
            out.add(at + "-" + end);
            left -= SLOT;
            at = end;
        }
        return out;
    }

    /** The table's bookings that no guest has come for yet. */
    private static List<JSONObject> bookings(StoreRoutes.Shop shop, String blockId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : shop.table("reserve")) {
            if (blockId.equals(r.getString("areaBlockId")) && !r.getBooleanValue("finished")) {
                out.add(r);
            }
        }
        return out;
    }

    /** The booking whose time has come (from LOCK_BEFORE minutes before it to its end), or null. */
    private static JSONObject due(StoreRoutes.Shop shop, List<JSONObject> bookings) {
        java.time.LocalDateTime now = now(shop);
        for (JSONObject r : bookings) {
            java.time.LocalDate day = java.time.LocalDate.parse(r.getString("reserveDate"));
            String[] range = r.getString("reserveTimerange").split("-");
            java.time.LocalDateTime start = day.atTime(java.time.LocalTime.parse(range[0]));
            java.time.LocalDateTime end = day.atTime(java.time.LocalTime.parse(range[1]));
            if (!now.isBefore(start.minusMinutes(LOCK_BEFORE)) && now.isBefore(end)) {
                return r;
            }
        }
        return null;
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/Shop/areaList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("areaList", new JSONArray(new ArrayList<>(shop.table("area"))));
                return out;
            }
        });
        backend.route("/api/Shop/areaBlockList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String areaId = call.param("areaId");
            String status = call.param("status");
            synchronized (shop) {
                JSONArray blocks = new JSONArray();
                int[] header = new int[6];
                for (JSONObject b : shop.table("block")) {
                    if (areaId == null || areaId.isEmpty() || areaId.equals(b.getString("areaId"))) {
                        JSONObject row = b.clone();
                        List<JSONObject> open = openings(shop, b.getString("id"));
                        row.put("open", new JSONArray(new ArrayList<>(open)));
                        row.put("openCount", open.size());
                        row.put("status", open.isEmpty() ? b.getIntValue("status") : open.get(open.size() - 1).getIntValue("status"));
                        List<JSONObject> booked = bookings(shop, b.getString("id"));
                        JSONArray reserves = new JSONArray();
                        for (JSONObject r : booked) {
                            reserves.add(r.clone());
                        }
                        row.put("unfinishedReserveList", reserves);
                        JSONObject due = due(shop, booked);
                        if (open.isEmpty() && due != null) {
                            row.put("status", LOCKED);
                            row.put("lockId", due.getIntValue("reserveOrderId"));
                        }
                        header[row.getIntValue("status")]++;
                        // a status asks for the tables in that state only (-1 or none: every table)
                        if (status == null || status.isEmpty() || "-1".equals(status) || status.equals(row.getString("status"))) {
                            blocks.add(row);
                        }
                    }
                }
                JSONObject counts = new JSONObject();
                counts.put("-1", java.util.Arrays.stream(header).sum());
                for (int i = 0; i < header.length; i++) {
                    counts.put(String.valueOf(i), header[i]);
                }
                JSONObject out = new JSONObject();
                out.put("areaList", new JSONArray(new ArrayList<>(shop.table("area"))));
                out.put("blockList", blocks);
                out.put("blockHeader", counts);
                out.put("currentAreaId", areaId);
                return out;
            }
        });
        backend.route("/api/Shop/openAreaBlock", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            int people;
            try {
                people = Integer.parseInt(call.required("peopleCount"));
            } catch (NumberFormatException e) {
                throw new Refusal(0, "人数有误");
            }
            if (people <= 0) {
                throw new Refusal(0, "人数必须大于0");
            }
            synchronized (shop) {
                JSONObject block = shop.find("block", call.required("areaBlockId"));
                if (block.getIntValue("status") == LOCKED || (openings(shop, block.getString("id")).isEmpty() && due(shop, bookings(shop, block.getString("id"))) != null)) {
                    throw new Refusal(0, "桌台已锁定");
                }
                return open(shop, block, people, call.param("remark"), call.param("memberInfoId")).clone();
            }
        });
        // a sitting (with its order) moves to another table of the shop
        backend.route("/api/Shop/changeTable", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject open = shop.find("open", call.required("block_open_id"));
                if (!open.getString("areaBlockId").equals(call.required("old_area_block_id"))) {
                    throw new Refusal(0, "桌台已变更，请刷新");
                }
                JSONObject to = shop.find("block", call.required("new_area_block_id"));
                if (to.getString("id").equals(open.getString("areaBlockId"))) {
                    throw new Refusal(0, "请选择其他桌台");
                }
                List<JSONObject> there = openings(shop, to.getString("id"));
                if (to.getIntValue("status") == LOCKED || (there.isEmpty() && due(shop, bookings(shop, to.getString("id"))) != null)) {
                    throw new Refusal(0, "桌台已锁定");
                }
                open.put("areaBlockId", to.getIntValue("id"));
                open.put("areaId", to.getIntValue("areaId"));
                open.put("blockMaxCount", to.getIntValue("blockMaxCount"));
                open.put("openName", to.getString("blockName") + "-" + (there.size() + 1));
                for (JSONObject order : shop.table("order")) {
                    if (open.getString("id").equals(order.getString("blockOpenId"))) {
                        order.put("areaBlockId", to.getString("id"));
                        order.put("areaBlockName", open.getString("openName"));
                    }
                }
            }
            return "换桌成功";
        });
        backend.route("/api/MealReserve/getTimeIntervalByBusinessTime", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                List<String> slots = slots(shop);
                if (slots.isEmpty()) {
                    throw new Refusal(0, "门店未设置营业时间");
                }
                return slots;
            }
        });
        backend.route("/api/MealReserve/makeAppointment", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("name");
            String phone = call.required("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal(0, "手机号格式有误");
            }
            String range = call.required("reserveTimerange");
            java.time.LocalDate day;
            try {
                day = java.time.LocalDate.parse(call.required("reserveDate"));
            } catch (java.time.format.DateTimeParseException e) {
                throw new Refusal(0, "预约日期有误");
            }
            synchronized (shop) {
                JSONObject block = shop.find("block", call.required("areaBlockId"));
                if (!slots(shop).contains(range)) {
                    throw new Refusal(0, "请选择营业时间内的时段");
                }
                if (day.atTime(java.time.LocalTime.parse(range.split("-")[0])).isBefore(now(shop))) {
                    throw new Refusal(0, "预约时间已过");
                }
                for (JSONObject r : bookings(shop, block.getString("id"))) {
                    if (day.toString().equals(r.getString("reserveDate")) && range.equals(r.getString("reserveTimerange"))) {
                        throw new Refusal(0, "该时段已被预约");
                    }
                }
                JSONObject booking = shop.add("reserve", new JSONObject());
                booking.put("reserveOrderId", booking.getIntValue("id"));
                booking.put("areaBlockId", block.getString("id"));
                booking.put("memberName", name);
                booking.put("phone", phone);
                booking.put("reserveDate", day.toString());
                booking.put("reserveTimerange", range);
            }
            return "预约成功";
        });
        // the guest of a locked table's booking shows the last digits of the phone it was booked with
        backend.route("/api/MealReserve/finishAppointment", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String digits = call.required("phoneLastNum");
            synchronized (shop) {
                JSONObject booking = shop.find("reserve", call.required("lockId"));
                if (!booking.getString("areaBlockId").equals(call.required("areaBlockId")) || booking.getBooleanValue("finished")) {
                    throw new Refusal(0, "预约不存在");
                }
                if (!booking.getString("phone").endsWith(digits)) {
                    throw new Refusal(0, "手机尾号不正确");
                }
                booking.put("finished", true);
            }
            return "解锁成功";
        });
        backend.route("/merchant/AreaBlock/clearBlockManual", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                String openId = call.param("blockOpenId");
                List<JSONObject> open = openings(shop, call.required("areaBlockId"));
                boolean cleared = false;
                for (JSONObject o : open) {
                    if (openId == null || openId.isEmpty() || openId.equals(o.getString("id"))) {
                        shop.table("open").remove(o);
                        cleared = true;
                    }
                }
                if (!cleared) {
                    throw new Refusal(0, "桌台未开台");
                }
            }
            return new MerchantBackend.Message("清台成功");
        });
    }

    /** A table opened for a party of people: a new sitting, waiting for its order. */
    static JSONObject open(StoreRoutes.Shop shop, JSONObject block, int people, String remark, String memberInfoId) {
        JSONObject open = new JSONObject();
        open.put("areaBlockId", block.getIntValue("id"));
        open.put("areaId", block.getIntValue("areaId"));
        open.put("blockMaxCount", block.getIntValue("blockMaxCount"));
        open.put("merchantId", Integer.valueOf(block.getString("merchantId")));
        open.put("shopId", Integer.valueOf(block.getString("shopId")));
        open.put("openName", block.getString("blockName") + "-" + (openings(shop, block.getString("id")).size() + 1));
        open.put("peopleCount", people);
        open.put("remark", remark);
        open.put("memberInfoId", memberInfoId);
        open.put("lockId", 0);
        open.put("orderAmount", 0.0);
        open.put("status", WAIT_ORDER);
        open.put("createTime", System.currentTimeMillis() / 1000);
        return shop.add("open", open);
    }

    /** The open sittings of one table, oldest first. */
    private static List<JSONObject> openings(StoreRoutes.Shop shop, String blockId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : shop.table("open")) {
            if (blockId.equals(o.getString("areaBlockId"))) {
                out.add(o);
            }
        }
        return out;
    }
}
