// Stand-in for the merchant back end (see MerchantBackend): part 04's ordering QR code endpoints: the shop's switches for ordering by code, a printed table code bound to a table and unbound again, on the tables OrderRoutes keeps.
package stub.merchant;

import com.alibaba.fastjson.JSONObject;

final class QrcodeRoutes {
    private QrcodeRoutes() {
    }

    private static JSONObject boundTo(StoreRoutes.Shop shop, String code) {
        for (JSONObject b : shop.table("block")) {
            if (code.equals(b.getString("qrcodeUrl"))) {
                return b;
            }
        }
        return null;
    }

    /** The shop's switches for ordering by table code and by shop code, made off on first use. */
    private static JSONObject mallSetting(StoreRoutes.Shop shop) {
        if (shop.table("mallSetting").isEmpty()) {
            JSONObject setting = new JSONObject(true);
            setting.put("isOpen", "0");
            setting.put("qrcodeOrderIsOpen", "0");
            shop.table("mallSetting").add(setting);
        }
        return shop.table("mallSetting").get(0);
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/Shop/shopMallSetting", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                return mallSetting(shop).clone();
            }
        });
        // a switch sent ("1" on, "0" off) is kept; one not sent stays as it was
        backend.route("/api/Shop/updateShopMallSetting", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String[] names = {"isOpen", "qrcodeOrderIsOpen"};
            synchronized (shop) {
                JSONObject setting = mallSetting(shop);
                boolean any = false;
                for (String name : names) {
                    String value = call.param(name);
                    if (value != null) {
                        if (!"0".equals(value) && !"1".equals(value)) {
                            throw new Refusal(0, "参数有误 " + name);
                        }
                        setting.put(name, value);
                        any = true;
                    }
                }
                if (!any) {
                    throw new Refusal(0, "缺少参数");
                }
            }
            return new MerchantBackend.Message("设置成功");
        });

        backend.route("/api/Qrcode/bindQrcode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String code = call.required("qrcodeUrl");
            synchronized (shop) {
                JSONObject block = shop.find("block", call.required("abId"));
                JSONObject other = boundTo(shop, code);
                if (other != null) {
                    throw new Refusal(0, "该二维码已绑定" + other.getString("blockName"));
                }
                block.put("qrcodeUrl", code);
                block.put("qrcodeNumber", call.param("qrcodeNumber") == null ? code : call.param("qrcodeNumber"));
            }
            return "绑定成功";
        });
        backend.route("/api/Qrcode/unbindQrcode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String code = call.required("qrcodeUrl");
            synchronized (shop) {
                JSONObject block = boundTo(shop, code);
                if (block == null) {
                    throw new Refusal(0, "该二维码未绑定餐桌");
                }
                block.remove("qrcodeUrl");
                block.remove("qrcodeNumber");
            }
            return "解绑成功";
        });
    }
}
