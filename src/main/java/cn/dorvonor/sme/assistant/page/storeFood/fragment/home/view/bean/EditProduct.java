/*
 * Models a product-edit response as plain public fields: a top-level status code and a message
 * holding the product's extra lists, its main parameters and its side-dish and practice settings.
 * Nested classes mirror each nested object, down to one SkuBean per specification row, so every
 * level is reached by chained field access such as message.params.specArr.list. Nothing here
 * checks or fills values, so any object or list never assigned stays null and any int stays 0.
 * asApiResult is the one behaviour: it rewraps status and message into an ApiResult for code that
 * expects that shape.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import java.util.List;

public class EditProduct {

    /**
     * Product payload. It is public and has no accessors, so whatever builds this object writes it
     * directly, and callers must null-check it before reaching into params, other or spuParams.
     */
    public MessageBean message;
    /**
     * Raw status code that asApiResult copies as-is. An instance never given a status keeps the
     * int default of 0.
     */
    public int status;

    /** The answer as an ApiResult: the product is under "message". */
    public cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult<MessageBean> asApiResult() {
        cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult<MessageBean> result =
                new cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult<>();
        result.setStatus(status);
        result.setData(message);
        return result;
    }

    /**
     * Three independent parts: other holds lists around the product, params holds the editable
     * product fields, and spuParams holds side-dish and practice choices. Any of them stays null
     * if never assigned.
     */
    public static class MessageBean {

        public OtherBean other;
        public ParamsBean params;
        public SpuParamsBean spuParams;

        /**
         * Reuses the element types of ProductSaveRequestParams, so changing those classes changes
         * the shape read here. The sample above shows entries carrying id, name and is_choose.
         */
        public static class SpuParamsBean{
            /**
             * feeding_info : [{"id":1,"name":"米饭","is_choose":1},{"id":2,"name":"完整名称","is_choose":1},{"id":4,"name":"配菜","is_choose":1},{"id":5,"name":"打包袋","is_choose":1},{"id":6,"name":"饮料","is_choose":1},{"id":8,"name":"筷子","is_choose":1}]
             */

            public List<ProductSaveRequestParams.FeedingInfoBean> feeding_info;
            /**
             * Kept as a typed list here, whereas ProductComboSaveRequestParams carries
             * practise_info as a single String, so moving data between the two needs a conversion.
             */
            public List<ProductSaveRequestParams.PractiseBean> practise_info;

        }

        public static class OtherBean {

            /**
             * Wildcard lists give no element type. Readers must inspect or cast each element, and
             * the compiler lets nothing but null be added.
             */
            public List<?> newOfferTime;
            public List<?> specGroup;
            public List<?> properties;
            public List<ImageBean> imageList;
        }

        /**
         * Flat product record. Values that look numeric, such as prices, buy numbers and times,
         * are Strings, while flags are ints that read 0 when unset.
         */
        public static class ParamsBean {

            public String unit;
            public int spuid;
            public int status;
            public int isMoreSpec;
            public String introduce;
            public int productCategoryId;
            public String productName;
            public int examStatus;
            public DetailBean detail;
            public String corner_mark_words;
            public String category_name;
            public int shopId;
            public SpecArrBean specArr;
            public int agentProductTagId;
            public PromoteBean promote;
            public int canChooseMoreSpec;
            public String activityTime;
            public int isJoinCardCoupon;
            public int is_old_sku;
            /**
             * Declared as Object, so it may hold any value type. Callers must check its runtime
             * type before use, unlike the String seckill times beside it.
             */
            public Object selfSeckillTime;
            public int isChangePrice;
            public String seckillTime;
            public String activityStartTime;
            public String activityEndTime;
            public String seckillStartTime;
            public String seckillEndTime;
            public String verificationDistance;
            public String offerTime;
            public List<?> extendForm;
            public int isSelfVerificationCode;
            /**
             * Two separate fields for the lowest buy number under different spellings. No code
             * here links them, so a reader must know which one is filled.
             */
            public String lowestBuyNumber;
            public String lowest_buy_number;
            public String inventedBuyNumber;
            public String buyDistance;
            public String expireTime;
            public int wechatDisplay;
            public int isSeckill;
            public int isOrderDiscount;
            public int isRecommendGoods;
            public SettleInfoBean settleInfo;
            public List<?> matchSpu;
            public String making_name;
            public int isRefundExpireCard;
            public int is_weigh;
            public int makingId;
            public int spuType;
            public String videoSrc;
            public int version;
            public ShareInfoBean shareInfo;
            public int feeding_set_type;
            public int increase_step_number;
            public int practice_set_type;
            public int is_print;
            public String corner_mark_bg;
            /**
             * Delivery types as Strings. ProductComboSaveRequestParams exposes its matching list
             * as the public send_type field.
             */
            public List<String> sendType;
            public CustomerInfoBean customerInfo;
            public String userCode;
            public FreightInfoBean freightInfo;
            public int is_allow_discount;
            public int is_allow_change_price;
            public int sourceType;
            public List<?> oneSkuCardList;
            public int is_only_in_package;
            public String spu_tag;
            public String taxRate;
            public int recommendType;
            public int offlineGift;
            public int unit_id;
            public String corner_mark_color;
            public NoticeBean notice;


            public static class ShareInfoBean {
                /**
                 * isDefaultPoster : 1
                 * miniShareName :
                 * miniSharePic :
                 * posterUrl :
                 */

                public int isDefaultPoster;
                public String miniShareName;
                public String miniSharePic;
                public String posterUrl;
            }

            public static class SpecArrBean {

                public List<ListBean> list;
                public List<?> name;

                public static class ListBean {

                    public SkuBean sku;
                    public List<String> spec;

                    /**
                     * Per-SKU pricing and stock, with prices and stock held as Strings. The same
                     * class is the element type of ProductComboSaveRequestParams.specList, so rows
                     * loaded here can be placed in a save request without mapping.
                     */
                    public static class SkuBean {
                        public String base_sale;
                        public String box_id;
                        public String box_name;
                        public int box_num;
                        public String box_price;
                        public List<?> cardList;
                        public String channel_price;
                        public String commission_price;
                        /**
                         * Rates are ints while the matching prices are Strings, so arithmetic that
                         * mixes them must parse the price first.
                         */
                        public int commission_rate;
                        public String cost;
                        public int full_day;
                        public String invite_price;
                        public int invite_rate;
                        public int is_default_choose;
                        public String line_price;
                        public String max_stock;
                        public String price;
                        public String promote_price;
                        public int reward_type;
                        public String self_price;
                        public int self_rate;
                        public String settle_price;
                        public String share_rate;
                        public String sku;
                        public int skuId;
                        public String sku_barcode;
                        public int spec_id;
                        public String spec_string;
                        public int status;
                        public String stock;
                        public String tmp_spec;
                        public String weight;
                    }
                }
            }

            public static class DetailBean {
                /**
                 * isSpuDetail : 0
                 * description :
                 */

                public int isSpuDetail;
                public String description;
            }

            public static class PromoteBean {
                /**
                 * isPromote : 0
                 */

                public int isPromote;
            }

            public static class CustomerInfoBean {
                /**
                 * qrcode : null
                 * title :
                 * desc :
                 * phone :
                 */

                public String qrcode;
                public String title;
                public String desc;
                public String phone;
            }
            public static  class SettleInfoBean{
                /**
                 * Shop ids as boxed Integers. Unboxing a null element throws NullPointerException.
                 */
                public List<Integer> shopList;
                public int isLimitBuy;
                public int limitBuyNum;
                public int limitBuyType;
                public int isMemberLevel;

                public List<?> memberLevelList;
                public int isPayType;
                public List<?> payTypeList;

                public int refundPoundage;
                public String refundPrice;
                public List<?> canGiftOffline;

                 public List<?> groupAdminList;
            }

            public static class NoticeBean {

                /**
                 * isSpuNotice : 0
                 * notice :
                 */

                public int isSpuNotice;
                public String notice;
            }

            public static class FreightInfoBean {

                /**
                 * freightType : 0
                 * freightId : 0
                 * freight :
                 */

                public int freightType;
                public int freightId;
                public String freight;
            }
        }
    }

    /**
     * Defined at EditProduct level rather than inside OtherBean, yet in this file it is used only
     * as the element type of OtherBean.imageList.
     */
    public static class ImageBean {
        /**
         * img :
         * id : 123
         **/
        public String img;
        public int id;
    }
}
