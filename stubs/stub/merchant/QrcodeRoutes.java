// Stand-in for the merchant back end (see MerchantBackend): part 04's ordering QR code endpoints: a printed table code bound to a table and unbound again, on the tables OrderRoutes keeps.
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

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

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
