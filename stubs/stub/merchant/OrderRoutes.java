// Stand-in for the merchant back end (see MerchantBackend): part 04's table endpoints: dining areas, their tables and each table's openings, each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class OrderRoutes {
    /** An opening's states as the table board reads them. */
    static final int WAIT_ORDER = 1;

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
            synchronized (shop) {
                JSONArray blocks = new JSONArray();
                int[] header = new int[6];
                for (JSONObject b : shop.table("block")) {
                    if (areaId == null || areaId.isEmpty() || areaId.equals(b.getString("areaId"))) {
                        JSONObject row = (JSONObject) b.clone();
                        List<JSONObject> open = openings(shop, b.getString("id"));
                        row.put("open", new JSONArray(new ArrayList<>(open)));
                        row.put("openCount", open.size());
                        row.put("status", open.isEmpty() ? b.getIntValue("status") : open.get(open.size() - 1).getIntValue("status"));
                        header[row.getIntValue("status")]++;
                        blocks.add(row);
                    }
                }
                JSONObject counts = new JSONObject();
                counts.put("-1", blocks.size());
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
                if (block.getIntValue("status") == 5) {
                    throw new Refusal(0, "桌台已锁定");
                }
                return open(shop, block, people, call.param("remark"), call.param("memberInfoId")).clone();
            }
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
