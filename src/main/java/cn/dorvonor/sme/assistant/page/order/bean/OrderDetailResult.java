/*
 * Holds one order-detail response as a tree of plain beans that fastjson fills from JSON text.
 * Data enters at the top-level status and message, passes through Message into OrderDetail and
 * ShopMallSetting, then through OrderInfo into its list of DetailList lines, and from a line into
 * its feeding, practise and packageSku lists. PackageSku is declared at the top level and carries
 * its own FeedingBean and PractiseBean, and the DetailList lines reuse it. Every method reads or
 * assigns exactly one field, so the beans share no state, need no call order and hold no logic
 * beyond storage. Boxed fields stay null when a key is absent, while primitive fields fall back to
 * zero.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree that the JSON response is parsed into. Both fields are boxed or object types,
 * so a body with neither key still parses into an instance whose getters return null. The class
 * keeps the implicit no-argument constructor, which is what a reflective parser uses before
 * calling the setters.
 */
public class OrderDetailResult implements Serializable {

    /**
     * The annotation pins the JSON key "message", so renaming the Java field or its accessors does
     * not change which key is read. The value is null when the key is missing, and reading
     * orderDetail or shopMallSetting through it then fails with a NullPointerException unless the
     * caller checks first.
     */
    @JSONField(name = "message")
    private Message message;

    /**
     * Boxed so that a missing "status" key leaves null instead of a silent 0. The response code
     * values and their meanings are not defined in this class, so comparisons belong to the
     * caller. Unboxing a null here, for example in status == 1, throws.
     */
    @JSONField(name = "status")
    private Integer status;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * Message are seen by later reads of this bean.
     */
    public Message getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Stores the argument as given, with no null check and no copy. The parser calls this after
     * building the nested Message, so the whole subtree is attached in a single assignment.
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Accepts null, which clears the status back to the state of a body that lacked the key.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public static class PackageSku implements Serializable {

        /**
         * Kept as text, so a value such as "3.50" reaches the caller with its decimal places as
         * sent, and arithmetic needs the caller to parse it first.
         */
        private String add_price;

        /**
         * Boxed, so a missing key stays null, unlike child_sku_id below, which is primitive and
         * reads 0 when absent. Callers that test box_id must check for null before unboxing.
         */
        private Integer box_id;

        private String box_name;

        /**
         * Boxed count. Null means the key was absent, and 0 means it was present with the value 0.
         * The two cases can only be told apart because the field is not an int.
         */
        private Integer box_num;

        /**
         * Price text like the other price fields here. Nothing in this class multiplies it by
         * box_num or totals it.
         */
        private String box_price;

        /**
         * Primitive int, so an absent key and an explicit 0 both read as 0 and cannot be told
         * apart.
         */
        private int child_sku_id;

        /**
         * List of the nested FeedingBean type declared below, not the DetailList.Feeding type. The
         * two shapes carry similar keys under different Java names and are not interchangeable.
         * The field is null when the key is absent, so iterating it without a check throws.
         */
        private List<FeedingBean> feeding;

        /**
         * Text total for the feeding entries, as sent. Nothing here checks it against the sum of
         * FeedingBean.price values.
         */
        private String feeding_price;

        /**
         * Plural name but a single String, stored exactly as received with no splitting or
         * parsing.
         */
        private String food_prices;

        /**
         * Primitive identifier, so a record parsed without an "id" key carries 0, which a caller
         * could mistake for a real id.
         */
        private int id;

        /**
         * Boxed, so three states are possible: null when absent, 0, or another integer as sent.
         * is_waiting below is primitive and has only the two integer states, with absence folded
         * into 0.
         */
        private Integer is_packaged;

        /**
         * Primitive, so absence reads as 0. Callers cannot tell "not sent" from 0 here, as they
         * can with is_packaged.
         */
        private int is_waiting;

        /**
         * Primitive, unlike the boxed merchant_id in FeedingBean and PractiseBean, so the same key
         * can read 0 here but null one level down when it is missing.
         */
        private int merchant_id;

        /**
         * Primitive quantity, with 0 when absent. Nothing in this class checks it for a negative
         * value or multiplies it by a price.
         */
        private int num;

        /**
         * Primitive int, while DetailList.id, which this may refer to, is a String. A comparison
         * needs an explicit conversion, for example
         * Integer.toString(order_detail_id).equals(line.getId()).
         */
        private int order_detail_id;

        /**
         * List of the nested PractiseBean type, distinct from DetailList.Practise. It is null when
         * the key is absent, as with feeding.
         */
        private List<PractiseBean> practise;

        /**
         * The spelling "prictise" differs from "practise" in the field above. Because the key
         * comes from the accessor name, this field matches only a JSON key spelled
         * "prictise_price", and changing the spelling would stop it from being filled.
         */
        private String prictise_price;

        /**
         * Display name text stored as sent, with no trimming or length limit applied here.
         */
        private String product_name;

        /**
         * Primitive, so a record missing this key reads 0, while FeedingBean and PractiseBean hold
         * the same key as a boxed Integer that reads null.
         */
        private int product_package_id;

        /**
         * Free text, held as received, and null when absent.
         */
        private String remark;

        /**
         * Primitive shop id, while OrderInfo.shopId is a String. Matching the two needs a
         * conversion on one side.
         */
        private int shop_id;

        /**
         * Spec text stored as one String. No structure is parsed out of it here.
         */
        private String sku_spec_string;

        /**
         * Drives the derived property name "add_price" for serialisation, together with the
         * setter.
         */
        public String getAdd_price() {
            return add_price;
        }

        /**
         * Returns the boxed value, so assigning it to an int local throws a NullPointerException
         * when the key was absent.
         */
        public Integer getBox_id() {
            return box_id;
        }

        public String getBox_name() {
            return box_name;
        }

        public Integer getBox_num() {
            return box_num;
        }

        public String getBox_price() {
            return box_price;
        }

        public int getChild_sku_id() {
            return child_sku_id;
        }

        /**
         * Hands back the stored list, not a copy, so adding or removing entries through it changes
         * this bean.
         */
        public List<FeedingBean> getFeeding() {
            return feeding;
        }

        public String getFeeding_price() {
            return feeding_price;
        }

        public String getFood_prices() {
            return food_prices;
        }

        public int getId() {
            return id;
        }

        /**
         * May return null, unlike getIs_waiting, so a check such as getIs_packaged() == 1 throws
         * when the key was missing.
         */
        public Integer getIs_packaged() {
            return is_packaged;
        }

        public int getIs_waiting() {
            return is_waiting;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public int getNum() {
            return num;
        }

        public int getOrder_detail_id() {
            return order_detail_id;
        }

        public List<PractiseBean> getPractise() {
            return practise;
        }

        /**
         * The accessor name carries the "prictise" spelling, which is what ties this getter and
         * its setter to the JSON key.
         */
        public String getPrictise_price() {
            return prictise_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getProduct_package_id() {
            return product_package_id;
        }

        public String getRemark() {
            return remark;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getSku_spec_string() {
            return sku_spec_string;
        }

        /**
         * Setter names matter for parsing: the parser maps the "add_price" key to this method by
         * its name, so renaming it breaks that mapping.
         */
        public void setAdd_price(String add_price) {
            this.add_price = add_price;
        }

        public void setBox_id(Integer box_id) {
            this.box_id = box_id;
        }

        public void setBox_name(String box_name) {
            this.box_name = box_name;
        }

        public void setBox_num(Integer box_num) {
            this.box_num = box_num;
        }

        public void setBox_price(String box_price) {
            this.box_price = box_price;
        }

        public void setChild_sku_id(int child_sku_id) {
            this.child_sku_id = child_sku_id;
        }

        /**
         * Stores the list reference as given, so the caller and this bean share one list object
         * after the call.
         */
        public void setFeeding(List<FeedingBean> feeding) {
            this.feeding = feeding;
        }

        public void setFeeding_price(String feeding_price) {
            this.feeding_price = feeding_price;
        }

        public void setFood_prices(String food_prices) {
            this.food_prices = food_prices;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_packaged(Integer is_packaged) {
            this.is_packaged = is_packaged;
        }

        public void setIs_waiting(int is_waiting) {
            this.is_waiting = is_waiting;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOrder_detail_id(int order_detail_id) {
            this.order_detail_id = order_detail_id;
        }

        /**
         * Shares the passed list, as setFeeding does, and accepts null.
         */
        public void setPractise(List<PractiseBean> practise) {
            this.practise = practise;
        }

        /**
         * Paired with getPrictise_price. Both names must keep the same spelling, or reading and
         * writing would use different keys.
         */
        public void setPrictise_price(String prictise_price) {
            this.prictise_price = prictise_price;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_package_id(int product_package_id) {
            this.product_package_id = product_package_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setSku_spec_string(String sku_spec_string) {
            this.sku_spec_string = sku_spec_string;
        }


        /**
         * Feeding entry attached to a PackageSku. Keys come from accessor names as in the
         * enclosing class. Apart from id, every numeric field is a boxed Integer, so absent keys
         * read null, whereas id is a primitive int and reads 0.
         */
        public static class FeedingBean implements Serializable {

            /**
             * Boxed here but primitive in the enclosing PackageSku, so the same key yields null in
             * one place and 0 in the other when absent.
             */
            private Integer child_sku_id;
            private Integer child_spu_id;
            /**
             * Name text as sent, and null when absent.
             */
            private String feeding_name;
            /**
             * Boxed count, null when absent. It is not multiplied by price anywhere in this class.
             */
            private Integer feeding_num;
            /**
             * The one primitive field in this bean, so a missing "id" key gives 0 rather than
             * null.
             */
            private int id;
            private Integer merchant_id;
            /**
             * Links this entry back to an order line by number, while DetailList.id is text, so a
             * join needs a conversion.
             */
            private Integer order_detail_id;
            /**
             * Boxed link to the owning package record. Nothing here checks that it matches the
             * PackageSku that contains this bean.
             */
            private Integer order_package_sku_id;
            /**
             * Price text kept as received, for example "1.00", with no parsing in this class.
             */
            private String price;
            private Integer product_feeding_group_id;
            private Integer product_feeding_id;
            private Integer product_package_id;
            private Integer shop_id;

            /**
             * Returns the boxed value directly, and it may be null.
             */
            public Integer getChild_sku_id() {
                return child_sku_id;
            }

            public Integer getChild_spu_id() {
                return child_spu_id;
            }

            public String getFeeding_name() {
                return feeding_name;
            }

            public Integer getFeeding_num() {
                return feeding_num;
            }

            /**
             * Primitive return, so callers get 0 rather than null when the key was absent.
             */
            public int getId() {
                return id;
            }

            public Integer getMerchant_id() {
                return merchant_id;
            }

            public Integer getOrder_detail_id() {
                return order_detail_id;
            }

            public Integer getOrder_package_sku_id() {
                return order_package_sku_id;
            }

            /**
             * Returns the raw price text. A caller summing entries has to parse each value itself.
             */
            public String getPrice() {
                return price;
            }

            public Integer getProduct_feeding_group_id() {
                return product_feeding_group_id;
            }

            public Integer getProduct_feeding_id() {
                return product_feeding_id;
            }

            public Integer getProduct_package_id() {
                return product_package_id;
            }

            public Integer getShop_id() {
                return shop_id;
            }

            /**
             * Accepts null, which leaves the field as if the key had not been sent.
             */
            public void setChild_sku_id(Integer child_sku_id) {
                this.child_sku_id = child_sku_id;
            }

            public void setChild_spu_id(Integer child_spu_id) {
                this.child_spu_id = child_spu_id;
            }

            public void setFeeding_name(String feeding_name) {
                this.feeding_name = feeding_name;
            }

            public void setFeeding_num(Integer feeding_num) {
                this.feeding_num = feeding_num;
            }

            /**
             * Takes a primitive int, so null cannot be stored here, unlike the other setters in
             * this bean.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setMerchant_id(Integer merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_detail_id(Integer order_detail_id) {
                this.order_detail_id = order_detail_id;
            }

            public void setOrder_package_sku_id(Integer order_package_sku_id) {
                this.order_package_sku_id = order_package_sku_id;
            }

            /**
             * Stores the text as given, without format checks.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_feeding_group_id(Integer product_feeding_group_id) {
                this.product_feeding_group_id = product_feeding_group_id;
            }

            public void setProduct_feeding_id(Integer product_feeding_id) {
                this.product_feeding_id = product_feeding_id;
            }

            public void setProduct_package_id(Integer product_package_id) {
                this.product_package_id = product_package_id;
            }

            public void setShop_id(Integer shop_id) {
                this.shop_id = shop_id;
            }

        }

        /**
         * Practise entry attached to a PackageSku, with the same layout rules as FeedingBean:
         * accessor-derived keys, boxed numeric ids and a primitive id. Its key for the name is
         * "practise_name", spelled with "practise", unlike the enclosing prictise_price.
         */
        public static class PractiseBean implements Serializable {

            /**
             * Boxed, so it reads null when absent, in contrast to the primitive child_sku_id of
             * PackageSku.
             */
            private Integer child_sku_id;
            private Integer child_spu_id;
            /**
             * Primitive id, which reads 0 when the key is missing.
             */
            private int id;
            private Integer merchant_id;
            private Integer order_detail_id;
            /**
             * Boxed link to the owning package record, not checked against the enclosing bean.
             */
            private Integer order_package_sku_id;
            /**
             * The accessor names getPractise_name and setPractise_name give the key
             * "practise_name".
             */
            private String practise_name;
            /**
             * Price text, stored unparsed.
             */
            private String price;
            private Integer product_package_id;
            /**
             * Boxed group id, which reads null when absent.
             */
            private Integer product_practise_group_id;
            private Integer product_practise_id;
            private Integer shop_id;

            public Integer getChild_sku_id() {
                return child_sku_id;
            }

            public Integer getChild_spu_id() {
                return child_spu_id;
            }

            /**
             * Returns 0 for a missing id, since the field is primitive.
             */
            public int getId() {
                return id;
            }

            public Integer getMerchant_id() {
                return merchant_id;
            }

            public Integer getOrder_detail_id() {
                return order_detail_id;
            }

            public Integer getOrder_package_sku_id() {
                return order_package_sku_id;
            }

            /**
             * Returns the name as sent, or null.
             */
            public String getPractise_name() {
                return practise_name;
            }

            /**
             * Returns raw text, which callers parse if they need a number.
             */
            public String getPrice() {
                return price;
            }

            public Integer getProduct_package_id() {
                return product_package_id;
            }

            public Integer getProduct_practise_group_id() {
                return product_practise_group_id;
            }

            public Integer getProduct_practise_id() {
                return product_practise_id;
            }

            public Integer getShop_id() {
                return shop_id;
            }

            public void setChild_sku_id(Integer child_sku_id) {
                this.child_sku_id = child_sku_id;
            }

            public void setChild_spu_id(Integer child_spu_id) {
                this.child_spu_id = child_spu_id;
            }

            /**
             * Takes a primitive, so this is the one setter in the bean that cannot store null.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setMerchant_id(Integer merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_detail_id(Integer order_detail_id) {
                this.order_detail_id = order_detail_id;
            }

            public void setOrder_package_sku_id(Integer order_package_sku_id) {
                this.order_package_sku_id = order_package_sku_id;
            }

            /**
             * The setter name fixes the key; "practise" must stay spelled as is.
             */
            public void setPractise_name(String practise_name) {
                this.practise_name = practise_name;
            }

            /**
             * Stores the price text unchanged.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_package_id(Integer product_package_id) {
                this.product_package_id = product_package_id;
            }

            public void setProduct_practise_group_id(Integer product_practise_group_id) {
                this.product_practise_group_id = product_practise_group_id;
            }

            public void setProduct_practise_id(Integer product_practise_id) {
                this.product_practise_id = product_practise_id;
            }

            public void setShop_id(Integer shop_id) {
                this.shop_id = shop_id;
            }
        }

    }

    /**
     * Payload wrapper under the root's "message" key, holding the order data and the shop settings
     * side by side. The two children are independent objects. Nothing here links or cross-checks
     * them.
     */
    public static class Message implements Serializable {

        /**
         * Pinned to the key "orderDetail". The value is null when absent, which breaks any
         * unchecked chain like getOrderDetail().getOrderInfo().
         */
        @JSONField(name = "orderDetail")
        private OrderDetail orderDetail;

        /**
         * Pinned to "shopMallSetting". It is a sibling of orderDetail, so either can be present
         * without the other.
         */
        @JSONField(name = "shopMallSetting")
        private ShopMallSetting shopMallSetting;

        /**
         * Returns the stored object, not a copy.
         */
        public OrderDetail getOrderDetail() {
            return orderDetail;
        }

        /**
         * May return null, so callers reading settings check it first.
         */
        public ShopMallSetting getShopMallSetting() {
            return shopMallSetting;
        }

        /**
         * Replaces the subtree reference in one assignment, without a copy.
         */
        public void setOrderDetail(OrderDetail orderDetail) {
            this.orderDetail = orderDetail;
        }

        /**
         * Stores the argument as given, including null.
         */
        public void setShopMallSetting(ShopMallSetting shopMallSetting) {
            this.shopMallSetting = shopMallSetting;
        }

        /**
         * Order payload holding the countdown data and the order record. Both are parsed from
         * their own keys and are not derived from each other here.
         */
        public static class OrderDetail implements Serializable {

            /**
             * Pinned to "countDownParams", and null when absent.
             */
            @JSONField(name = "countDownParams")
            private CountDownParams countDownParams;

            /**
             * Pinned to "orderInfo", and null when absent. It is the entry point to the order
             * lines.
             */
            @JSONField(name = "orderInfo")
            private OrderInfo orderInfo;

            /**
             * Returns the stored reference, possibly null.
             */
            public CountDownParams getCountDownParams() {
                return countDownParams;
            }

            /**
             * Possibly null, so chains into the order lines need a check here.
             */
            public OrderInfo getOrderInfo() {
                return orderInfo;
            }

            /**
             * Stores the reference as passed.
             */
            public void setCountDownParams(CountDownParams countDownParams) {
                this.countDownParams = countDownParams;
            }

            /**
             * Stores the reference as passed, which replaces the whole order record.
             */
            public void setOrderInfo(OrderInfo orderInfo) {
                this.orderInfo = orderInfo;
            }

            /**
             * Countdown pair as sent by the server. No timer runs here, so remainTime is a
             * snapshot and does not decrease as time passes.
             */
            public static class CountDownParams implements Serializable {

                /**
                 * Boxed, so null means the key was absent. The unit is not defined in this class,
                 * and the value is not tied to timeOut: nothing here forces timeOut true when
                 * remainTime is 0.
                 */
                @JSONField(name = "remainTime")
                private Integer remainTime;

                /**
                 * Boxed Boolean, so three states exist: true, false and null.
                 */
                @JSONField(name = "timeOut")
                private Boolean timeOut;

                /**
                 * Returns the snapshot as parsed, possibly null.
                 */
                public Integer getRemainTime() {
                    return remainTime;
                }

                /**
                 * Uses the "is" prefix on a boxed Boolean. Writing if (p.isTimeOut()) throws a
                 * NullPointerException when the key was missing, while
                 * Boolean.TRUE.equals(p.isTimeOut()) treats null as false.
                 */
                public Boolean isTimeOut() {
                    return timeOut;
                }

                /**
                 * Stores the value without range checks, so negatives are kept as given.
                 */
                public void setRemainTime(Integer remainTime) {
                    this.remainTime = remainTime;
                }

                /**
                 * Accepts null as a third state besides true and false.
                 */
                public void setTimeOut(Boolean timeOut) {
                    this.timeOut = timeOut;
                }
            }

            public static class OrderInfo implements Serializable {

                /**
                 * Boxed code, null when absent. Its values and meanings are not defined in this
                 * class.
                 */
                @JSONField(name = "accept_status")
                private Integer acceptStatus;

                /**
                 * Display text sent alongside acceptStatus. Nothing here keeps the two in step.
                 */
                @JSONField(name = "accept_status_text")
                private String acceptStatusText;

                /**
                 * Address text as one String, separate from the province, city and area fields,
                 * which are not combined into it here.
                 */
                @JSONField(name = "address")
                private String address;

                /**
                 * Boxed code paired with afterSaleStatusText.
                 */
                @JSONField(name = "after_sale_status")
                private Integer afterSaleStatus;

                @JSONField(name = "after_sale_status_text")
                private String afterSaleStatusText;

                @JSONField(name = "area")
                private String area;

                /**
                 * Text field, and null when absent.
                 */
                @JSONField(name = "area_block_name")
                private String areaBlockName;

                /**
                 * The shop id is text here, while consumeShopId is an Integer, so comparing them
                 * needs a conversion, for example
                 * String.valueOf(consumeShopId).equals(belongShopId).
                 */
                @JSONField(name = "belong_shop_id")
                private String belongShopId;

                /**
                 * Time kept as text, with no date parsing in this class, so its format is whatever
                 * the server sent.
                 */
                @JSONField(name = "booking_time")
                private String bookingTime;

                /**
                 * Text value kept as sent. Despite "price" in the name, it is not parsed as a
                 * number here.
                 */
                @JSONField(name = "change_price_origin")
                private String changePriceOrigin;

                @JSONField(name = "city")
                private String city;

                /**
                 * Boxed id, which reads null when absent.
                 */
                @JSONField(name = "comment_id")
                private Integer commentId;

                /**
                 * Code text kept as received, with no format check.
                 */
                @JSONField(name = "consume_code")
                private String consumeCode;

                /**
                 * Boxed Integer, unlike the String belongShopId and shopId fields of the same
                 * record.
                 */
                @JSONField(name = "consume_shop_id")
                private Integer consumeShopId;

                /**
                 * Time text, stored unparsed like createTime and expireTime.
                 */
                @JSONField(name = "consume_time")
                private String consumeTime;

                /**
                 * Wildcard list, so its elements are not bound to any bean class here. They are
                 * whatever generic objects the parser builds, and callers must cast or inspect
                 * them.
                 */
                @JSONField(name = "coupon")
                private List<?> coupon;

                /**
                 * Numeric and boxed, while orderAmount and productAmount are text. Combining them
                 * means parsing the text side first.
                 */
                @JSONField(name = "coupon_amount")
                private Integer couponAmount;

                /**
                 * Creation time as text, with no date type applied.
                 */
                @JSONField(name = "create_time")
                private String createTime;

                /**
                 * Boxed serial number, null when absent. No uniqueness is enforced here.
                 */
                @JSONField(name = "daily_serial_number")
                private Integer dailySerialNumber;

                /**
                 * Boxed code paired with deliverPayTypeText.
                 */
                @JSONField(name = "deliver_pay_type")
                private Integer deliverPayType;

                @JSONField(name = "deliver_pay_type_text")
                private String deliverPayTypeText;

                /**
                 * Boxed delivery code paired with deliverStatusText, with no mapping between them
                 * held in this class.
                 */
                @JSONField(name = "deliver_status")
                private Integer deliverStatus;

                @JSONField(name = "deliver_status_text")
                private String deliverStatusText;

                /**
                 * Boxed code with no text partner in this record.
                 */
                @JSONField(name = "deliver_type")
                private Integer deliverType;

                /**
                 * Text, with a separate deliverymanDesMark field. Neither is derived from the
                 * other.
                 */
                @JSONField(name = "deliveryman_des")
                private String deliverymanDes;

                @JSONField(name = "deliveryman_des_mark")
                private String deliverymanDesMark;

                /**
                 * Order lines, each a DetailList. The value is null when the key is absent, and an
                 * empty JSON array gives an empty list. Line counts are not checked against
                 * productCount.
                 */
                @JSONField(name = "detailList")
                private List<DetailList> detailList;

                /**
                 * Kept as text, not as a code number.
                 */
                @JSONField(name = "device_type")
                private String deviceType;

                /**
                 * Key and field both use the "expecte" spelling, and the annotation must keep it
                 * to match the server's key.
                 */
                @JSONField(name = "expecte_arrive_time")
                private String expecteArriveTime;

                @JSONField(name = "expire_time")
                private String expireTime;

                /**
                 * Courier code text, paired with expressNo and stored as is.
                 */
                @JSONField(name = "express_code")
                private String expressCode;

                @JSONField(name = "express_no")
                private String expressNo;

                /**
                 * Wildcard list like coupon, holding untyped elements from the parser.
                 */
                @JSONField(name = "extend_form")
                private List<?> extendForm;

                /**
                 * Text amount. It is a separate value from postage below, and neither is computed
                 * here.
                 */
                @JSONField(name = "freight")
                private String freight;

                /**
                 * Boxed id, null when absent.
                 */
                @JSONField(name = "group_admin_id")
                private Integer groupAdminId;

                /**
                 * The order id is text, not a number, so numeric order is not preserved when
                 * sorting: "10" sorts before "9" as a String.
                 */
                @JSONField(name = "id")
                private String id;

                /**
                 * Primitive int, so a missing key reads 0 instead of null, unlike the boxed
                 * userId.
                 */
                @JSONField(name = "member_info_id")
                private int memberInfoId;

                /**
                 * Text id, while ShopMallSetting.merchantId is an Integer, so matching them
                 * requires a conversion.
                 */
                @JSONField(name = "merchant_id")
                private String merchantId;

                /**
                 * A single String here, while ShopMallSetting.module is a List<String>. The same
                 * key has different shapes at the two levels.
                 */
                @JSONField(name = "module")
                private String module;

                @JSONField(name = "module_text")
                private String moduleText;

                /**
                 * Display name text, stored as sent.
                 */
                @JSONField(name = "nickname")
                private String nickname;

                /**
                 * The field name starts with a lowercase letter followed by an uppercase one. The
                 * annotation fixes the key as "oActivityCoupon", so the mapping does not hinge on
                 * how the getter name getOActivityCoupon is turned back into a property name.
                 */
                @JSONField(name = "oActivityCoupon")
                private String oActivityCoupon;

                /**
                 * Amount as text, for example "25.80". It is not recomputed from productAmount,
                 * packageAmount, postage or the coupon fields here.
                 */
                @JSONField(name = "order_amount")
                private String orderAmount;

                /**
                 * Boxed code paired with orderFromText.
                 */
                @JSONField(name = "order_from")
                private Integer orderFrom;

                @JSONField(name = "order_from_text")
                private String orderFromText;

                /**
                 * Boxed number, null when absent.
                 */
                @JSONField(name = "order_point")
                private Integer orderPoint;

                /**
                 * Boxed code paired with orderStatusText. statusStr and statusText further down
                 * are separate fields with no link to this one.
                 */
                @JSONField(name = "order_status")
                private Integer orderStatus;

                @JSONField(name = "order_status_text")
                private String orderStatusText;

                /**
                 * Boxed code paired with outOfRangeText.
                 */
                @JSONField(name = "out_of_range")
                private Integer outOfRange;

                @JSONField(name = "out_of_range_text")
                private String outOfRangeText;

                /**
                 * Amount text stored unparsed.
                 */
                @JSONField(name = "package_amount")
                private String packageAmount;

                /**
                 * Boxed code paired with payStatusText. Nothing here derives one from the other.
                 */
                @JSONField(name = "pay_status")
                private Integer payStatus;

                @JSONField(name = "pay_status_text")
                private String payStatusText;

                /**
                 * Primitive, so absence reads 0. It cannot be told apart from an explicit 0.
                 */
                @JSONField(name = "people_count")
                private int peopleCount;

                /**
                 * Plain text here, while ShopMallSetting uses the same "postage" key for a
                 * structured Postage object. The shape depends on which level the key is read at.
                 */
                @JSONField(name = "postage")
                private String postage;

                /**
                 * Amount text. It is not checked against the sum of DetailList.priceTotal values.
                 */
                @JSONField(name = "product_amount")
                private String productAmount;

                /**
                 * Boxed count, null when absent. It is not checked against detailList.size().
                 */
                @JSONField(name = "product_count")
                private Integer productCount;

                @JSONField(name = "province")
                private String province;

                /**
                 * Numeric and boxed, unlike the text amounts, so null and 0 are distinct.
                 */
                @JSONField(name = "redPacket")
                private Integer redPacket;

                @JSONField(name = "remark")
                private String remark;

                /**
                 * Text shop id, while PackageSku.shop_id is an int, so matching needs a
                 * conversion.
                 */
                @JSONField(name = "shop_id")
                private String shopId;

                /**
                 * The key is camelCase ("spuType") while most keys in this record are snake_case.
                 * The annotation spells it exactly.
                 */
                @JSONField(name = "spuType")
                private Integer spuType;

                /**
                 * Separate from statusText and orderStatusText. This class does not relate the
                 * three.
                 */
                @JSONField(name = "status_str")
                private String statusStr;

                @JSONField(name = "status_text")
                private String statusText;

                /**
                 * Boxed count, null when absent.
                 */
                @JSONField(name = "tea_count")
                private Integer teaCount;

                /**
                 * Phone text stored as sent, with no formatting or validation here.
                 */
                @JSONField(name = "telephone")
                private String telephone;

                /**
                 * Boxed, so it is null when absent.
                 */
                @JSONField(name = "trade_id")
                private Integer tradeId;

                @JSONField(name = "type")
                private Integer type;

                /**
                 * Boxed, whereas memberInfoId is primitive, so the two id fields behave
                 * differently when missing.
                 */
                @JSONField(name = "user_id")
                private Integer userId;

                @JSONField(name = "username")
                private String username;

                /**
                 * Boxed numeric value, stored as sent.
                 */
                @JSONField(name = "wx_cash_coupon")
                private Integer wxCashCoupon;

                /**
                 * Returns null when the key was absent, so unboxing needs a check first.
                 */
                public Integer getAcceptStatus() {
                    return acceptStatus;
                }

                public String getAcceptStatusText() {
                    return acceptStatusText;
                }

                public String getAddress() {
                    return address;
                }

                public Integer getAfterSaleStatus() {
                    return afterSaleStatus;
                }

                public String getAfterSaleStatusText() {
                    return afterSaleStatusText;
                }

                public String getArea() {
                    return area;
                }

                public String getAreaBlockName() {
                    return areaBlockName;
                }

                public String getBelongShopId() {
                    return belongShopId;
                }

                public String getBookingTime() {
                    return bookingTime;
                }

                public String getChangePriceOrigin() {
                    return changePriceOrigin;
                }

                public String getCity() {
                    return city;
                }

                public Integer getCommentId() {
                    return commentId;
                }

                public String getConsumeCode() {
                    return consumeCode;
                }

                public Integer getConsumeShopId() {
                    return consumeShopId;
                }

                public String getConsumeTime() {
                    return consumeTime;
                }

                /**
                 * Returns the untyped list itself, so callers see the parser's generic element
                 * objects and any changes they make.
                 */
                public List<?> getCoupon() {
                    return coupon;
                }

                public Integer getCouponAmount() {
                    return couponAmount;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public Integer getDailySerialNumber() {
                    return dailySerialNumber;
                }

                public Integer getDeliverPayType() {
                    return deliverPayType;
                }

                public String getDeliverPayTypeText() {
                    return deliverPayTypeText;
                }

                public Integer getDeliverStatus() {
                    return deliverStatus;
                }

                public String getDeliverStatusText() {
                    return deliverStatusText;
                }

                public Integer getDeliverType() {
                    return deliverType;
                }

                public String getDeliverymanDes() {
                    return deliverymanDes;
                }

                public String getDeliverymanDesMark() {
                    return deliverymanDesMark;
                }

                /**
                 * Returns the live list, not a copy, so edits through it change this order record.
                 */
                public List<DetailList> getDetailList() {
                    return detailList;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                public String getExpecteArriveTime() {
                    return expecteArriveTime;
                }

                public String getExpireTime() {
                    return expireTime;
                }

                public String getExpressCode() {
                    return expressCode;
                }

                public String getExpressNo() {
                    return expressNo;
                }

                public List<?> getExtendForm() {
                    return extendForm;
                }

                public String getFreight() {
                    return freight;
                }

                public Integer getGroupAdminId() {
                    return groupAdminId;
                }

                public String getId() {
                    return id;
                }

                public int getMemberInfoId() {
                    return memberInfoId;
                }

                public String getMerchantId() {
                    return merchantId;
                }

                public String getModule() {
                    return module;
                }

                public String getModuleText() {
                    return moduleText;
                }

                public String getNickname() {
                    return nickname;
                }

                /**
                 * Getter for the annotated oActivityCoupon field, whose JSON key comes from the
                 * field annotation.
                 */
                public String getOActivityCoupon() {
                    return oActivityCoupon;
                }

                /**
                 * Returns the amount text. Callers parse it before any arithmetic.
                 */
                public String getOrderAmount() {
                    return orderAmount;
                }

                public Integer getOrderFrom() {
                    return orderFrom;
                }

                public String getOrderFromText() {
                    return orderFromText;
                }

                public Integer getOrderPoint() {
                    return orderPoint;
                }

                public Integer getOrderStatus() {
                    return orderStatus;
                }

                public String getOrderStatusText() {
                    return orderStatusText;
                }

                public Integer getOutOfRange() {
                    return outOfRange;
                }

                public String getOutOfRangeText() {
                    return outOfRangeText;
                }

                public String getPackageAmount() {
                    return packageAmount;
                }

                public Integer getPayStatus() {
                    return payStatus;
                }

                public String getPayStatusText() {
                    return payStatusText;
                }

                /**
                 * Primitive return, so 0 covers both "absent" and "sent as 0".
                 */
                public int getPeopleCount() {
                    return peopleCount;
                }

                public String getPostage() {
                    return postage;
                }

                public String getProductAmount() {
                    return productAmount;
                }

                public Integer getProductCount() {
                    return productCount;
                }

                public String getProvince() {
                    return province;
                }

                public Integer getRedPacket() {
                    return redPacket;
                }

                public String getRemark() {
                    return remark;
                }

                public String getShopId() {
                    return shopId;
                }

                public Integer getSpuType() {
                    return spuType;
                }

                public String getStatusStr() {
                    return statusStr;
                }

                public String getStatusText() {
                    return statusText;
                }

                public Integer getTeaCount() {
                    return teaCount;
                }

                public String getTelephone() {
                    return telephone;
                }

                public Integer getTradeId() {
                    return tradeId;
                }

                public Integer getType() {
                    return type;
                }

                public Integer getUserId() {
                    return userId;
                }

                public String getUsername() {
                    return username;
                }

                public Integer getWxCashCoupon() {
                    return wxCashCoupon;
                }

                /**
                 * Stores the code without updating acceptStatusText, so the pair stays as set.
                 */
                public void setAcceptStatus(Integer acceptStatus) {
                    this.acceptStatus = acceptStatus;
                }

                public void setAcceptStatusText(String acceptStatusText) {
                    this.acceptStatusText = acceptStatusText;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setAfterSaleStatus(Integer afterSaleStatus) {
                    this.afterSaleStatus = afterSaleStatus;
                }

                public void setAfterSaleStatusText(String afterSaleStatusText) {
                    this.afterSaleStatusText = afterSaleStatusText;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public void setAreaBlockName(String areaBlockName) {
                    this.areaBlockName = areaBlockName;
                }

                public void setBelongShopId(String belongShopId) {
                    this.belongShopId = belongShopId;
                }

                public void setBookingTime(String bookingTime) {
                    this.bookingTime = bookingTime;
                }

                public void setChangePriceOrigin(String changePriceOrigin) {
                    this.changePriceOrigin = changePriceOrigin;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCommentId(Integer commentId) {
                    this.commentId = commentId;
                }

                public void setConsumeCode(String consumeCode) {
                    this.consumeCode = consumeCode;
                }

                public void setConsumeShopId(Integer consumeShopId) {
                    this.consumeShopId = consumeShopId;
                }

                public void setConsumeTime(String consumeTime) {
                    this.consumeTime = consumeTime;
                }

                /**
                 * Stores whatever list is passed, with no element type checks, since the field is
                 * List<?>.
                 */
                public void setCoupon(List<?> coupon) {
                    this.coupon = coupon;
                }

                public void setCouponAmount(Integer couponAmount) {
                    this.couponAmount = couponAmount;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDailySerialNumber(Integer dailySerialNumber) {
                    this.dailySerialNumber = dailySerialNumber;
                }

                public void setDeliverPayType(Integer deliverPayType) {
                    this.deliverPayType = deliverPayType;
                }

                public void setDeliverPayTypeText(String deliverPayTypeText) {
                    this.deliverPayTypeText = deliverPayTypeText;
                }

                public void setDeliverStatus(Integer deliverStatus) {
                    this.deliverStatus = deliverStatus;
                }

                public void setDeliverStatusText(String deliverStatusText) {
                    this.deliverStatusText = deliverStatusText;
                }

                public void setDeliverType(Integer deliverType) {
                    this.deliverType = deliverType;
                }

                public void setDeliverymanDes(String deliverymanDes) {
                    this.deliverymanDes = deliverymanDes;
                }

                public void setDeliverymanDesMark(String deliverymanDesMark) {
                    this.deliverymanDesMark = deliverymanDesMark;
                }

                /**
                 * Shares the passed list with the caller, as a reference and not a copy.
                 */
                public void setDetailList(List<DetailList> detailList) {
                    this.detailList = detailList;
                }

                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public void setExpecteArriveTime(String expecteArriveTime) {
                    this.expecteArriveTime = expecteArriveTime;
                }

                public void setExpireTime(String expireTime) {
                    this.expireTime = expireTime;
                }

                public void setExpressCode(String expressCode) {
                    this.expressCode = expressCode;
                }

                public void setExpressNo(String expressNo) {
                    this.expressNo = expressNo;
                }

                public void setExtendForm(List<?> extendForm) {
                    this.extendForm = extendForm;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public void setGroupAdminId(Integer groupAdminId) {
                    this.groupAdminId = groupAdminId;
                }

                /**
                 * Accepts any text, with no numeric check, matching the String type of the field.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Takes a primitive, so null cannot be stored here.
                 */
                public void setMemberInfoId(int memberInfoId) {
                    this.memberInfoId = memberInfoId;
                }

                public void setMerchantId(String merchantId) {
                    this.merchantId = merchantId;
                }

                public void setModule(String module) {
                    this.module = module;
                }

                public void setModuleText(String moduleText) {
                    this.moduleText = moduleText;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setOActivityCoupon(String oActivityCoupon) {
                    this.oActivityCoupon = oActivityCoupon;
                }

                /**
                 * Stores the amount text without checking it parses as a number.
                 */
                public void setOrderAmount(String orderAmount) {
                    this.orderAmount = orderAmount;
                }

                public void setOrderFrom(Integer orderFrom) {
                    this.orderFrom = orderFrom;
                }

                public void setOrderFromText(String orderFromText) {
                    this.orderFromText = orderFromText;
                }

                public void setOrderPoint(Integer orderPoint) {
                    this.orderPoint = orderPoint;
                }

                /**
                 * Stores the code without updating orderStatusText.
                 */
                public void setOrderStatus(Integer orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setOrderStatusText(String orderStatusText) {
                    this.orderStatusText = orderStatusText;
                }

                public void setOutOfRange(Integer outOfRange) {
                    this.outOfRange = outOfRange;
                }

                public void setOutOfRangeText(String outOfRangeText) {
                    this.outOfRangeText = outOfRangeText;
                }

                public void setPackageAmount(String packageAmount) {
                    this.packageAmount = packageAmount;
                }

                public void setPayStatus(Integer payStatus) {
                    this.payStatus = payStatus;
                }

                public void setPayStatusText(String payStatusText) {
                    this.payStatusText = payStatusText;
                }

                /**
                 * Primitive setter, so negative values are accepted and null cannot be passed.
                 */
                public void setPeopleCount(int peopleCount) {
                    this.peopleCount = peopleCount;
                }

                public void setPostage(String postage) {
                    this.postage = postage;
                }

                public void setProductAmount(String productAmount) {
                    this.productAmount = productAmount;
                }

                public void setProductCount(Integer productCount) {
                    this.productCount = productCount;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setRedPacket(Integer redPacket) {
                    this.redPacket = redPacket;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setShopId(String shopId) {
                    this.shopId = shopId;
                }

                public void setSpuType(Integer spuType) {
                    this.spuType = spuType;
                }

                public void setStatusStr(String statusStr) {
                    this.statusStr = statusStr;
                }

                public void setStatusText(String statusText) {
                    this.statusText = statusText;
                }

                public void setTeaCount(Integer teaCount) {
                    this.teaCount = teaCount;
                }

                public void setTelephone(String telephone) {
                    this.telephone = telephone;
                }

                public void setTradeId(Integer tradeId) {
                    this.tradeId = tradeId;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setUserId(Integer userId) {
                    this.userId = userId;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setWxCashCoupon(Integer wxCashCoupon) {
                    this.wxCashCoupon = wxCashCoupon;
                }

                /**
                 * One order line. Its add-ons arrive in the feeding and practise lists, and
                 * bundled parts in packageSku, which uses the top-level PackageSku type. Keys mix
                 * camelCase ("isPackaged", "isWaiting", "packageSku") and snake_case
                 * ("is_required", "price_total"), and each annotation spells its key exactly.
                 */
                public static class DetailList implements Serializable {

                    /**
                     * Boxed, null when absent.
                     */
                    @JSONField(name = "add_dish_num")
                    private Integer addDishNum;

                    /**
                     * A float rather than an int, so fractional quantities such as 1.5 are kept. A
                     * float holds about seven significant digits, so 0.1 is stored as roughly
                     * 0.100000001. A missing key reads 0.0.
                     */
                    @JSONField(name = "count")
                    private float count;

                    /**
                     * Untyped list of parser objects, like the coupon field of the order record.
                     */
                    @JSONField(name = "coupon")
                    private List<?> coupon;

                    /**
                     * Time text, stored unparsed.
                     */
                    @JSONField(name = "create_time")
                    private String createTime;

                    /**
                     * Untyped list, as in the other extendForm fields.
                     */
                    @JSONField(name = "extend_form")
                    private List<?> extendForm;

                    /**
                     * Uses DetailList.Feeding, not PackageSku.FeedingBean. The two are separate
                     * classes with different Java field names for similar keys.
                     */
                    @JSONField(name = "feeding")
                    private List<Feeding> feeding;

                    /**
                     * The line id is text, while Practise.orderDetailId and Feeding.orderDetailId
                     * are Integers, so linking them needs a conversion.
                     */
                    @JSONField(name = "id")
                    private String id;

                    /**
                     * URL text stored as sent. Nothing here fetches or validates it.
                     */
                    @JSONField(name = "image_url")
                    private String imageUrl;

                    @JSONField(name = "introduce")
                    private String introduce;

                    /**
                     * The key is camelCase, "isPackaged", while PackageSku reads "is_packaged"
                     * through its accessor names. The same idea is read from different keys at the
                     * two levels.
                     */
                    @JSONField(name = "isPackaged")
                    private Integer isPackaged;

                    /**
                     * Boxed flag from the snake_case key "is_required", null when absent.
                     */
                    @JSONField(name = "is_required")
                    private Integer isRequired;

                    /**
                     * Camel-cased key "isWaiting", boxed here but primitive in PackageSku.
                     */
                    @JSONField(name = "isWaiting")
                    private Integer isWaiting;

                    /**
                     * Boxed, null when absent. It is not consulted anywhere in this class when
                     * count is read.
                     */
                    @JSONField(name = "is_weight")
                    private Integer isWeight;

                    /**
                     * Several ids may arrive in one String. This class does not split or parse it.
                     */
                    @JSONField(name = "merchant_user_assistant_ids")
                    private String merchantUserAssistantIds;

                    /**
                     * A single String, stored as sent with no parsing.
                     */
                    @JSONField(name = "merchant_user_ids")
                    private String merchantUserIds;

                    /**
                     * Boxed Integer, while OrderInfo.id is a String, so joining lines to the order
                     * needs a conversion.
                     */
                    @JSONField(name = "order_info_id")
                    private Integer orderInfoId;

                    /**
                     * Resolves to the top-level OrderDetailResult.PackageSku, whose keys come from
                     * accessor names and not annotations. The value is null when absent.
                     */
                    @JSONField(name = "packageSku")
                    private List<PackageSku> packageSku;

                    /**
                     * Uses DetailList.Practise, separate from PackageSku.PractiseBean.
                     */
                    @JSONField(name = "practise")
                    private List<Practise> practise;

                    /**
                     * Unit price text. priceTotal is stored separately and is not computed from
                     * price and count here.
                     */
                    @JSONField(name = "price")
                    private String price;

                    /**
                     * Line total as text, as sent. For example, price "2.50" with count 3.0 is not
                     * multiplied out here; the stored total is whatever the server provided.
                     */
                    @JSONField(name = "price_total")
                    private String priceTotal;

                    @JSONField(name = "product_category_id")
                    private Integer productCategoryId;

                    /**
                     * Text summary, stored as one String.
                     */
                    @JSONField(name = "properties_text")
                    private String propertiesText;

                    @JSONField(name = "remark")
                    private String remark;

                    /**
                     * Untyped list from the parser.
                     */
                    @JSONField(name = "return_list")
                    private List<?> returnList;

                    /**
                     * Boxed, null when absent.
                     */
                    @JSONField(name = "sku_id")
                    private Integer skuId;

                    /**
                     * Spec text, like PackageSku.sku_spec_string but read through an annotation.
                     */
                    @JSONField(name = "sku_spec_string")
                    private String skuSpecString;

                    @JSONField(name = "spu_id")
                    private Integer spuId;

                    /**
                     * Name text as sent.
                     */
                    @JSONField(name = "spu_name")
                    private String spuName;

                    /**
                     * Primitive, so a line without "status" reads 0, while most other status
                     * fields in this tree are boxed and read null.
                     */
                    @JSONField(name = "status")
                    private int status;

                    public Integer getAddDishNum() {
                        return addDishNum;
                    }

                    /**
                     * Returns a float, so comparing with == against decimal literals can fail. For
                     * example, a parsed 0.3 is not exactly 0.3 in binary.
                     */
                    public float getCount() {
                        return count;
                    }

                    public List<?> getCoupon() {
                        return coupon;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public List<?> getExtendForm() {
                        return extendForm;
                    }

                    /**
                     * Returns the live list of Feeding objects, possibly null.
                     */
                    public List<Feeding> getFeeding() {
                        return feeding;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getIntroduce() {
                        return introduce;
                    }

                    public Integer getIsPackaged() {
                        return isPackaged;
                    }

                    public Integer getIsRequired() {
                        return isRequired;
                    }

                    public Integer getIsWaiting() {
                        return isWaiting;
                    }

                    public Integer getIsWeight() {
                        return isWeight;
                    }

                    public String getMerchantUserAssistantIds() {
                        return merchantUserAssistantIds;
                    }

                    public String getMerchantUserIds() {
                        return merchantUserIds;
                    }

                    public Integer getOrderInfoId() {
                        return orderInfoId;
                    }

                    /**
                     * Returns the live list of top-level PackageSku objects.
                     */
                    public List<PackageSku> getPackageSku() {
                        return packageSku;
                    }

                    public List<Practise> getPractise() {
                        return practise;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getPriceTotal() {
                        return priceTotal;
                    }

                    public Integer getProductCategoryId() {
                        return productCategoryId;
                    }

                    public String getPropertiesText() {
                        return propertiesText;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public List<?> getReturnList() {
                        return returnList;
                    }

                    public Integer getSkuId() {
                        return skuId;
                    }

                    public String getSkuSpecString() {
                        return skuSpecString;
                    }

                    public Integer getSpuId() {
                        return spuId;
                    }

                    public String getSpuName() {
                        return spuName;
                    }

                    /**
                     * Primitive return, with 0 for a missing key.
                     */
                    public int getStatus() {
                        return status;
                    }

                    public void setAddDishNum(Integer addDishNum) {
                        this.addDishNum = addDishNum;
                    }

                    /**
                     * Stores the float as given, including negative or fractional values.
                     */
                    public void setCount(float count) {
                        this.count = count;
                    }

                    public void setCoupon(List<?> coupon) {
                        this.coupon = coupon;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setExtendForm(List<?> extendForm) {
                        this.extendForm = extendForm;
                    }

                    public void setFeeding(List<Feeding> feeding) {
                        this.feeding = feeding;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setImageUrl(String imageUrl) {
                        this.imageUrl = imageUrl;
                    }

                    public void setIntroduce(String introduce) {
                        this.introduce = introduce;
                    }

                    public void setIsPackaged(Integer isPackaged) {
                        this.isPackaged = isPackaged;
                    }

                    public void setIsRequired(Integer isRequired) {
                        this.isRequired = isRequired;
                    }

                    public void setIsWaiting(Integer isWaiting) {
                        this.isWaiting = isWaiting;
                    }

                    public void setIsWeight(Integer isWeight) {
                        this.isWeight = isWeight;
                    }

                    public void setMerchantUserAssistantIds(String merchantUserAssistantIds) {
                        this.merchantUserAssistantIds = merchantUserAssistantIds;
                    }

                    public void setMerchantUserIds(String merchantUserIds) {
                        this.merchantUserIds = merchantUserIds;
                    }

                    public void setOrderInfoId(Integer orderInfoId) {
                        this.orderInfoId = orderInfoId;
                    }

                    /**
                     * Shares the list reference with the caller.
                     */
                    public void setPackageSku(List<PackageSku> packageSku) {
                        this.packageSku = packageSku;
                    }

                    public void setPractise(List<Practise> practise) {
                        this.practise = practise;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    /**
                     * Stores the total without recomputing or checking it against price and count.
                     */
                    public void setPriceTotal(String priceTotal) {
                        this.priceTotal = priceTotal;
                    }

                    public void setProductCategoryId(Integer productCategoryId) {
                        this.productCategoryId = productCategoryId;
                    }

                    public void setPropertiesText(String propertiesText) {
                        this.propertiesText = propertiesText;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    public void setReturnList(List<?> returnList) {
                        this.returnList = returnList;
                    }

                    public void setSkuId(Integer skuId) {
                        this.skuId = skuId;
                    }

                    public void setSkuSpecString(String skuSpecString) {
                        this.skuSpecString = skuSpecString;
                    }

                    public void setSpuId(Integer spuId) {
                        this.spuId = spuId;
                    }

                    public void setSpuName(String spuName) {
                        this.spuName = spuName;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    /**
                     * Practise entry on an order line. Every field is a boxed or String type, so
                     * missing keys read null, unlike PackageSku.PractiseBean, whose id is a
                     * primitive int.
                     */
                    public static class Practise implements Serializable {

                        /**
                         * Boxed here and primitive in PractiseBean, so the two read differently
                         * when the key is missing.
                         */
                        @JSONField(name = "id")
                        private Integer id;

                        @JSONField(name = "merchant_id")
                        private Integer merchantId;

                        /**
                         * Numeric, while the owning DetailList.id is text, so matching needs a
                         * conversion.
                         */
                        @JSONField(name = "order_detail_id")
                        private Integer orderDetailId;

                        /**
                         * Boxed link to a package record, not checked here.
                         */
                        @JSONField(name = "order_package_sku_id")
                        private Integer orderPackageSkuId;

                        @JSONField(name = "practise_name")
                        private String practiseName;

                        /**
                         * Price text, stored unparsed.
                         */
                        @JSONField(name = "price")
                        private String price;

                        @JSONField(name = "product_practise_group_id")
                        private Integer productPractiseGroupId;

                        @JSONField(name = "product_practise_id")
                        private Integer productPractiseId;

                        @JSONField(name = "shop_id")
                        private Integer shopId;

                        /**
                         * May return null, since the field is boxed.
                         */
                        public Integer getId() {
                            return id;
                        }

                        public Integer getMerchantId() {
                            return merchantId;
                        }

                        public Integer getOrderDetailId() {
                            return orderDetailId;
                        }

                        public Integer getOrderPackageSkuId() {
                            return orderPackageSkuId;
                        }

                        public String getPractiseName() {
                            return practiseName;
                        }

                        /**
                         * Returns the raw text, which callers parse if they need a number.
                         */
                        public String getPrice() {
                            return price;
                        }

                        public Integer getProductPractiseGroupId() {
                            return productPractiseGroupId;
                        }

                        public Integer getProductPractiseId() {
                            return productPractiseId;
                        }

                        public Integer getShopId() {
                            return shopId;
                        }

                        /**
                         * Accepts null, which leaves the entry without an id.
                         */
                        public void setId(Integer id) {
                            this.id = id;
                        }

                        public void setMerchantId(Integer merchantId) {
                            this.merchantId = merchantId;
                        }

                        public void setOrderDetailId(Integer orderDetailId) {
                            this.orderDetailId = orderDetailId;
                        }

                        public void setOrderPackageSkuId(Integer orderPackageSkuId) {
                            this.orderPackageSkuId = orderPackageSkuId;
                        }

                        public void setPractiseName(String practiseName) {
                            this.practiseName = practiseName;
                        }

                        /**
                         * Stores the text without format checks.
                         */
                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public void setProductPractiseGroupId(Integer productPractiseGroupId) {
                            this.productPractiseGroupId = productPractiseGroupId;
                        }

                        public void setProductPractiseId(Integer productPractiseId) {
                            this.productPractiseId = productPractiseId;
                        }

                        public void setShopId(Integer shopId) {
                            this.shopId = shopId;
                        }

                    }

                    /**
                     * Feeding entry on an order line. All its fields are boxed or String types, so
                     * absent keys read null. It uses camelCase Java names pinned to snake_case
                     * keys, while PackageSku.FeedingBean uses snake_case Java names.
                     */
                    public static class Feeding implements Serializable {

                        /**
                         * Name text as sent.
                         */
                        @JSONField(name = "feeding_name")
                        private String feedingName;

                        /**
                         * Boxed count, null when absent. It is not multiplied by price here.
                         */
                        @JSONField(name = "feeding_num")
                        private Integer feedingNum;

                        /**
                         * Boxed id, unlike the primitive id in FeedingBean.
                         */
                        @JSONField(name = "id")
                        private Integer id;

                        @JSONField(name = "merchant_id")
                        private Integer merchantId;

                        /**
                         * Numeric link to the line, whose own id is text.
                         */
                        @JSONField(name = "order_detail_id")
                        private Integer orderDetailId;

                        @JSONField(name = "order_package_sku_id")
                        private Integer orderPackageSkuId;

                        /**
                         * Price text, stored unparsed.
                         */
                        @JSONField(name = "price")
                        private String price;

                        @JSONField(name = "product_feeding_group_id")
                        private Integer productFeedingGroupId;

                        @JSONField(name = "product_feeding_id")
                        private Integer productFeedingId;

                        @JSONField(name = "shop_id")
                        private Integer shopId;

                        public String getFeedingName() {
                            return feedingName;
                        }

                        /**
                         * May return null, so callers unbox with care.
                         */
                        public Integer getFeedingNum() {
                            return feedingNum;
                        }

                        public Integer getId() {
                            return id;
                        }

                        public Integer getMerchantId() {
                            return merchantId;
                        }

                        public Integer getOrderDetailId() {
                            return orderDetailId;
                        }

                        public Integer getOrderPackageSkuId() {
                            return orderPackageSkuId;
                        }

                        /**
                         * Returns the raw text.
                         */
                        public String getPrice() {
                            return price;
                        }

                        public Integer getProductFeedingGroupId() {
                            return productFeedingGroupId;
                        }

                        public Integer getProductFeedingId() {
                            return productFeedingId;
                        }

                        public Integer getShopId() {
                            return shopId;
                        }

                        public void setFeedingName(String feedingName) {
                            this.feedingName = feedingName;
                        }

                        /**
                         * Stores the count without range checks.
                         */
                        public void setFeedingNum(Integer feedingNum) {
                            this.feedingNum = feedingNum;
                        }

                        public void setId(Integer id) {
                            this.id = id;
                        }

                        public void setMerchantId(Integer merchantId) {
                            this.merchantId = merchantId;
                        }

                        public void setOrderDetailId(Integer orderDetailId) {
                            this.orderDetailId = orderDetailId;
                        }

                        public void setOrderPackageSkuId(Integer orderPackageSkuId) {
                            this.orderPackageSkuId = orderPackageSkuId;
                        }

                        /**
                         * Stores the text as given.
                         */
                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public void setProductFeedingGroupId(Integer productFeedingGroupId) {
                            this.productFeedingGroupId = productFeedingGroupId;
                        }

                        public void setProductFeedingId(Integer productFeedingId) {
                            this.productFeedingId = productFeedingId;
                        }

                        public void setShopId(Integer shopId) {
                            this.shopId = shopId;
                        }
                    }

                }

            }

        }

        /**
         * Shop configuration sent next to the order. The fields are independent values, and no
         * rule here ties a flag to the fields it might govern, for example isTableOrdering to the
         * tableOrdering fields. Many toggles are boxed Integers, so a missing key gives null
         * rather than a default.
         */
        public static class ShopMallSetting implements Serializable {

            /**
             * Boxed code, null when absent.
             */
            @JSONField(name = "after_pay_redirect_type")
            private Integer afterPayRedirectType;

            /**
             * Free text stored as sent.
             */
            @JSONField(name = "announcement")
            private String announcement;

            /**
             * Boxed flag, null when absent.
             */
            @JSONField(name = "auto_order")
            private Integer autoOrder;

            @JSONField(name = "bargain_share_description")
            private String bargainShareDescription;

            @JSONField(name = "bargain_share_image")
            private String bargainShareImage;

            @JSONField(name = "bargain_share_title")
            private String bargainShareTitle;

            /**
             * Boxed id, while PackageSku.box_id is also boxed but read through an accessor name
             * rather than an annotation.
             */
            @JSONField(name = "box_id")
            private Integer boxId;

            @JSONField(name = "box_order_num")
            private Integer boxOrderNum;

            /**
             * Boxed flag. pickupBusinessPermanent and qrcodeOrderPermanent are separate values and
             * are not derived from it.
             */
            @JSONField(name = "business_permanent")
            private Integer businessPermanent;

            /**
             * Kept as one String, with no list parsing, unlike the List<String> module field.
             */
            @JSONField(name = "buy_product_member_level")
            private String buyProductMemberLevel;

            @JSONField(name = "customer_service_type")
            private Integer customerServiceType;

            @JSONField(name = "default_module")
            private String defaultModule;

            /**
             * Boxed number with no unit defined here.
             */
            @JSONField(name = "deliver_time_interval")
            private Integer deliverTimeInterval;

            @JSONField(name = "deliver_time_switch")
            private Integer deliverTimeSwitch;

            @JSONField(name = "discover_navigation")
            private String discoverNavigation;

            /**
             * Key and field are both spelled "entrace", and the annotation must keep that spelling
             * to match.
             */
            @JSONField(name = "entrace")
            private String entrace;

            /**
             * Untyped list holding the parser's generic objects.
             */
            @JSONField(name = "extend_form")
            private List<?> extendForm;

            @JSONField(name = "group_share_description")
            private String groupShareDescription;

            @JSONField(name = "group_share_image")
            private String groupShareImage;

            @JSONField(name = "group_share_title")
            private String groupShareTitle;

            /**
             * An Integer, while mainColor and viceColor are Strings. The three colour fields
             * arrive in different shapes.
             */
            @JSONField(name = "head_color")
            private Integer headColor;

            /**
             * Boxed id of the settings record.
             */
            @JSONField(name = "id")
            private Integer id;

            @JSONField(name = "is_auto_play_video")
            private Integer isAutoPlayVideo;

            @JSONField(name = "is_box_alone_sell")
            private Integer isBoxAloneSell;

            @JSONField(name = "is_box_order_buy")
            private Integer isBoxOrderBuy;

            @JSONField(name = "is_buy_product_member_level")
            private Integer isBuyProductMemberLevel;

            @JSONField(name = "is_display_buy_info")
            private Integer isDisplayBuyInfo;

            @JSONField(name = "is_display_near")
            private Integer isDisplayNear;

            @JSONField(name = "is_display_sale")
            private Integer isDisplaySale;

            @JSONField(name = "is_feeding_alone_sell")
            private Integer isFeedingAloneSell;

            @JSONField(name = "is_lead_follow_mp_from_h5")
            private Integer isLeadFollowMpFromH5;

            @JSONField(name = "is_lead_follow_mp_from_mini")
            private Integer isLeadFollowMpFromMini;

            @JSONField(name = "is_manual_point_password")
            private Integer isManualPointPassword;

            @JSONField(name = "is_need_self_take_person")
            private Integer isNeedSelfTakePerson;

            /**
             * Boxed flag with no link in this class to the order or pickup time fields.
             */
            @JSONField(name = "is_open")
            private Integer isOpen;

            @JSONField(name = "is_print_coupon_spu_order")
            private Integer isPrintCouponSpuOrder;

            @JSONField(name = "is_print_number")
            private Integer isPrintNumber;

            @JSONField(name = "is_shop_product_exam")
            private Integer isShopProductExam;

            @JSONField(name = "is_show_shop_join")
            private Integer isShowShopJoin;

            /**
             * Boxed flag. The tableOrdering fields further down are stored regardless of its
             * value.
             */
            @JSONField(name = "is_table_ordering")
            private Integer isTableOrdering;

            @JSONField(name = "is_use_member")
            private Integer isUseMember;

            @JSONField(name = "lead_follow_mp_link")
            private String leadFollowMpLink;

            @JSONField(name = "low_consume")
            private String lowConsume;

            /**
             * Colour as text, stored unparsed.
             */
            @JSONField(name = "main_color")
            private String mainColor;

            @JSONField(name = "map_api_source")
            private Integer mapApiSource;

            /**
             * Distance as text, so numeric comparisons need parsing first. Its unit is not defined
             * here.
             */
            @JSONField(name = "max_distance")
            private String maxDistance;

            /**
             * A single String despite the "List" name, stored unparsed, as is
             * orderMemberLevelList.
             */
            @JSONField(name = "member_level_list")
            private String memberLevelList;

            /**
             * Text value, while payType is a List<String>. The two pay settings arrive in
             * different shapes.
             */
            @JSONField(name = "member_pay_type")
            private String memberPayType;

            /**
             * Numeric, while OrderInfo.merchantId is text.
             */
            @JSONField(name = "merchant_id")
            private Integer merchantId;

            @JSONField(name = "mini_audit_page_id")
            private Integer miniAuditPageId;

            /**
             * A list here, while OrderInfo.module is a single String under the same key name.
             */
            @JSONField(name = "module")
            private List<String> module;

            /**
             * Parsed into NavigationJson objects. navigationJsonData is a separate text field and
             * is not parsed into this list.
             */
            @JSONField(name = "navigation_json")
            private List<NavigationJson> navigationJson;

            /**
             * Raw text, stored as sent. No JSON parsing is applied to it here.
             */
            @JSONField(name = "navigation_json_data")
            private String navigationJsonData;

            @JSONField(name = "orchard_panorama_video")
            private String orchardPanoramaVideo;

            /**
             * Boxed number. Its encoding is not defined here, and it is not compared with
             * orderStartTime in this class.
             */
            @JSONField(name = "order_end_time")
            private Integer orderEndTime;

            @JSONField(name = "order_member_level_list")
            private String orderMemberLevelList;

            /**
             * Boxed number, while PickupBusinessTime.startTime is text, so the two start-time
             * fields cannot be compared directly.
             */
            @JSONField(name = "order_start_time")
            private Integer orderStartTime;

            /**
             * Fee as text, with packFeeType stored separately. Nothing here combines the two.
             */
            @JSONField(name = "pack_fee")
            private String packFee;

            @JSONField(name = "pack_fee_type")
            private Integer packFeeType;

            /**
             * List of strings, null when the key is absent.
             */
            @JSONField(name = "pay_type")
            private List<String> payType;

            @JSONField(name = "pickup_business_permanent")
            private Integer pickupBusinessPermanent;

            /**
             * List of PickupBusinessTime windows, null when absent. Nothing here checks that
             * windows do not overlap.
             */
            @JSONField(name = "pickup_business_time")
            private List<PickupBusinessTime> pickupBusinessTime;

            /**
             * Boxed number, separate from orderEndTime.
             */
            @JSONField(name = "pickup_order_end_time")
            private Integer pickupOrderEndTime;

            @JSONField(name = "pickup_order_start_time")
            private Integer pickupOrderStartTime;

            @JSONField(name = "point_mall_type")
            private Integer pointMallType;

            /**
             * Structured Postage object, while OrderInfo.postage is plain text.
             */
            @JSONField(name = "postage")
            private Postage postage;

            /**
             * Text, while pickupBusinessTime is a typed list. The two time settings differ in
             * shape.
             */
            @JSONField(name = "qrcode_order_business_time")
            private String qrcodeOrderBusinessTime;

            @JSONField(name = "qrcode_order_is_open")
            private Integer qrcodeOrderIsOpen;

            /**
             * Text, while payType is a List<String>.
             */
            @JSONField(name = "qrcode_order_pay_type")
            private String qrcodeOrderPayType;

            @JSONField(name = "qrcode_order_permanent")
            private Integer qrcodeOrderPermanent;

            /**
             * Raw text stored unparsed.
             */
            @JSONField(name = "screen_config")
            private String screenConfig;

            /**
             * Address text, paired with selfTakeAddressType.
             */
            @JSONField(name = "self_take_address")
            private String selfTakeAddress;

            @JSONField(name = "self_take_address_type")
            private Integer selfTakeAddressType;

            /**
             * Fee as text, stored unparsed.
             */
            @JSONField(name = "send_fee")
            private String sendFee;

            @JSONField(name = "shipments_type")
            private Integer shipmentsType;

            @JSONField(name = "shop_join_text")
            private String shopJoinText;

            @JSONField(name = "shop_type")
            private Integer shopType;

            @JSONField(name = "spu_tag")
            private String spuTag;

            /**
             * Boxed, null when absent.
             */
            @JSONField(name = "table_ordering_diner_number")
            private Integer tableOrderingDinerNumber;

            @JSONField(name = "table_ordering_dining_mode")
            private Integer tableOrderingDiningMode;

            @JSONField(name = "table_ordering_function")
            private Integer tableOrderingFunction;

            @JSONField(name = "table_ordering_payment")
            private Integer tableOrderingPayment;

            /**
             * Text stored as sent, with no parsing.
             */
            @JSONField(name = "take_order_user")
            private String takeOrderUser;

            @JSONField(name = "take_out_module")
            private Integer takeOutModule;

            @JSONField(name = "template_type")
            private Integer templateType;

            @JSONField(name = "time_interval")
            private Integer timeInterval;

            @JSONField(name = "un_sale_text")
            private String unSaleText;

            /**
             * Text colour, alongside mainColor and the numeric headColor.
             */
            @JSONField(name = "vice_color")
            private String viceColor;

            /**
             * Returns null when the key was absent.
             */
            public Integer getAfterPayRedirectType() {
                return afterPayRedirectType;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public Integer getAutoOrder() {
                return autoOrder;
            }

            public String getBargainShareDescription() {
                return bargainShareDescription;
            }

            public String getBargainShareImage() {
                return bargainShareImage;
            }

            public String getBargainShareTitle() {
                return bargainShareTitle;
            }

            public Integer getBoxId() {
                return boxId;
            }

            public Integer getBoxOrderNum() {
                return boxOrderNum;
            }

            public Integer getBusinessPermanent() {
                return businessPermanent;
            }

            public String getBuyProductMemberLevel() {
                return buyProductMemberLevel;
            }

            public Integer getCustomerServiceType() {
                return customerServiceType;
            }

            public String getDefaultModule() {
                return defaultModule;
            }

            public Integer getDeliverTimeInterval() {
                return deliverTimeInterval;
            }

            public Integer getDeliverTimeSwitch() {
                return deliverTimeSwitch;
            }

            public String getDiscoverNavigation() {
                return discoverNavigation;
            }

            /**
             * The accessor pair keeps the "entrace" spelling of the field.
             */
            public String getEntrace() {
                return entrace;
            }

            public List<?> getExtendForm() {
                return extendForm;
            }

            public String getGroupShareDescription() {
                return groupShareDescription;
            }

            public String getGroupShareImage() {
                return groupShareImage;
            }

            public String getGroupShareTitle() {
                return groupShareTitle;
            }

            /**
             * Returns an Integer, unlike the String colour getters.
             */
            public Integer getHeadColor() {
                return headColor;
            }

            public Integer getId() {
                return id;
            }

            public Integer getIsAutoPlayVideo() {
                return isAutoPlayVideo;
            }

            public Integer getIsBoxAloneSell() {
                return isBoxAloneSell;
            }

            public Integer getIsBoxOrderBuy() {
                return isBoxOrderBuy;
            }

            public Integer getIsBuyProductMemberLevel() {
                return isBuyProductMemberLevel;
            }

            public Integer getIsDisplayBuyInfo() {
                return isDisplayBuyInfo;
            }

            public Integer getIsDisplayNear() {
                return isDisplayNear;
            }

            public Integer getIsDisplaySale() {
                return isDisplaySale;
            }

            public Integer getIsFeedingAloneSell() {
                return isFeedingAloneSell;
            }

            public Integer getIsLeadFollowMpFromH5() {
                return isLeadFollowMpFromH5;
            }

            public Integer getIsLeadFollowMpFromMini() {
                return isLeadFollowMpFromMini;
            }

            public Integer getIsManualPointPassword() {
                return isManualPointPassword;
            }

            public Integer getIsNeedSelfTakePerson() {
                return isNeedSelfTakePerson;
            }

            public Integer getIsOpen() {
                return isOpen;
            }

            public Integer getIsPrintCouponSpuOrder() {
                return isPrintCouponSpuOrder;
            }

            public Integer getIsPrintNumber() {
                return isPrintNumber;
            }

            public Integer getIsShopProductExam() {
                return isShopProductExam;
            }

            public Integer getIsShowShopJoin() {
                return isShowShopJoin;
            }

            public Integer getIsTableOrdering() {
                return isTableOrdering;
            }

            public Integer getIsUseMember() {
                return isUseMember;
            }

            public String getLeadFollowMpLink() {
                return leadFollowMpLink;
            }

            public String getLowConsume() {
                return lowConsume;
            }

            public String getMainColor() {
                return mainColor;
            }

            public Integer getMapApiSource() {
                return mapApiSource;
            }

            public String getMaxDistance() {
                return maxDistance;
            }

            public String getMemberLevelList() {
                return memberLevelList;
            }

            public String getMemberPayType() {
                return memberPayType;
            }

            public Integer getMerchantId() {
                return merchantId;
            }

            public Integer getMiniAuditPageId() {
                return miniAuditPageId;
            }

            /**
             * Returns the live list, so edits through it affect this bean.
             */
            public List<String> getModule() {
                return module;
            }

            public List<NavigationJson> getNavigationJson() {
                return navigationJson;
            }

            public String getNavigationJsonData() {
                return navigationJsonData;
            }

            public String getOrchardPanoramaVideo() {
                return orchardPanoramaVideo;
            }

            public Integer getOrderEndTime() {
                return orderEndTime;
            }

            public String getOrderMemberLevelList() {
                return orderMemberLevelList;
            }

            public Integer getOrderStartTime() {
                return orderStartTime;
            }

            public String getPackFee() {
                return packFee;
            }

            public Integer getPackFeeType() {
                return packFeeType;
            }

            /**
             * Returns the live list of pay types, possibly null.
             */
            public List<String> getPayType() {
                return payType;
            }

            public Integer getPickupBusinessPermanent() {
                return pickupBusinessPermanent;
            }

            /**
             * Returns the live list of time windows.
             */
            public List<PickupBusinessTime> getPickupBusinessTime() {
                return pickupBusinessTime;
            }

            public Integer getPickupOrderEndTime() {
                return pickupOrderEndTime;
            }

            public Integer getPickupOrderStartTime() {
                return pickupOrderStartTime;
            }

            public Integer getPointMallType() {
                return pointMallType;
            }

            /**
             * Returns the nested Postage, possibly null, so chained calls like
             * getPostage().getPostage() need a check first.
             */
            public Postage getPostage() {
                return postage;
            }

            public String getQrcodeOrderBusinessTime() {
                return qrcodeOrderBusinessTime;
            }

            public Integer getQrcodeOrderIsOpen() {
                return qrcodeOrderIsOpen;
            }

            public String getQrcodeOrderPayType() {
                return qrcodeOrderPayType;
            }

            public Integer getQrcodeOrderPermanent() {
                return qrcodeOrderPermanent;
            }

            public String getScreenConfig() {
                return screenConfig;
            }

            public String getSelfTakeAddress() {
                return selfTakeAddress;
            }

            public Integer getSelfTakeAddressType() {
                return selfTakeAddressType;
            }

            public String getSendFee() {
                return sendFee;
            }

            public Integer getShipmentsType() {
                return shipmentsType;
            }

            public String getShopJoinText() {
                return shopJoinText;
            }

            public Integer getShopType() {
                return shopType;
            }

            public String getSpuTag() {
                return spuTag;
            }

            public Integer getTableOrderingDinerNumber() {
                return tableOrderingDinerNumber;
            }

            public Integer getTableOrderingDiningMode() {
                return tableOrderingDiningMode;
            }

            public Integer getTableOrderingFunction() {
                return tableOrderingFunction;
            }

            public Integer getTableOrderingPayment() {
                return tableOrderingPayment;
            }

            public String getTakeOrderUser() {
                return takeOrderUser;
            }

            public Integer getTakeOutModule() {
                return takeOutModule;
            }

            public Integer getTemplateType() {
                return templateType;
            }

            public Integer getTimeInterval() {
                return timeInterval;
            }

            public String getUnSaleText() {
                return unSaleText;
            }

            public String getViceColor() {
                return viceColor;
            }

            /**
             * Stores the code without checks.
             */
            public void setAfterPayRedirectType(Integer afterPayRedirectType) {
                this.afterPayRedirectType = afterPayRedirectType;
            }

            public void setAnnouncement(String announcement) {
                this.announcement = announcement;
            }

            public void setAutoOrder(Integer autoOrder) {
                this.autoOrder = autoOrder;
            }

            public void setBargainShareDescription(String bargainShareDescription) {
                this.bargainShareDescription = bargainShareDescription;
            }

            public void setBargainShareImage(String bargainShareImage) {
                this.bargainShareImage = bargainShareImage;
            }

            public void setBargainShareTitle(String bargainShareTitle) {
                this.bargainShareTitle = bargainShareTitle;
            }

            public void setBoxId(Integer boxId) {
                this.boxId = boxId;
            }

            public void setBoxOrderNum(Integer boxOrderNum) {
                this.boxOrderNum = boxOrderNum;
            }

            public void setBusinessPermanent(Integer businessPermanent) {
                this.businessPermanent = businessPermanent;
            }

            public void setBuyProductMemberLevel(String buyProductMemberLevel) {
                this.buyProductMemberLevel = buyProductMemberLevel;
            }

            public void setCustomerServiceType(Integer customerServiceType) {
                this.customerServiceType = customerServiceType;
            }

            public void setDefaultModule(String defaultModule) {
                this.defaultModule = defaultModule;
            }

            public void setDeliverTimeInterval(Integer deliverTimeInterval) {
                this.deliverTimeInterval = deliverTimeInterval;
            }

            public void setDeliverTimeSwitch(Integer deliverTimeSwitch) {
                this.deliverTimeSwitch = deliverTimeSwitch;
            }

            public void setDiscoverNavigation(String discoverNavigation) {
                this.discoverNavigation = discoverNavigation;
            }

            /**
             * Must keep the "entrace" spelling to match its getter.
             */
            public void setEntrace(String entrace) {
                this.entrace = entrace;
            }

            public void setExtendForm(List<?> extendForm) {
                this.extendForm = extendForm;
            }

            public void setGroupShareDescription(String groupShareDescription) {
                this.groupShareDescription = groupShareDescription;
            }

            public void setGroupShareImage(String groupShareImage) {
                this.groupShareImage = groupShareImage;
            }

            public void setGroupShareTitle(String groupShareTitle) {
                this.groupShareTitle = groupShareTitle;
            }

            public void setHeadColor(Integer headColor) {
                this.headColor = headColor;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIsAutoPlayVideo(Integer isAutoPlayVideo) {
                this.isAutoPlayVideo = isAutoPlayVideo;
            }

            public void setIsBoxAloneSell(Integer isBoxAloneSell) {
                this.isBoxAloneSell = isBoxAloneSell;
            }

            public void setIsBoxOrderBuy(Integer isBoxOrderBuy) {
                this.isBoxOrderBuy = isBoxOrderBuy;
            }

            public void setIsBuyProductMemberLevel(Integer isBuyProductMemberLevel) {
                this.isBuyProductMemberLevel = isBuyProductMemberLevel;
            }

            public void setIsDisplayBuyInfo(Integer isDisplayBuyInfo) {
                this.isDisplayBuyInfo = isDisplayBuyInfo;
            }

            public void setIsDisplayNear(Integer isDisplayNear) {
                this.isDisplayNear = isDisplayNear;
            }

            public void setIsDisplaySale(Integer isDisplaySale) {
                this.isDisplaySale = isDisplaySale;
            }

            public void setIsFeedingAloneSell(Integer isFeedingAloneSell) {
                this.isFeedingAloneSell = isFeedingAloneSell;
            }

            public void setIsLeadFollowMpFromH5(Integer isLeadFollowMpFromH5) {
                this.isLeadFollowMpFromH5 = isLeadFollowMpFromH5;
            }

            public void setIsLeadFollowMpFromMini(Integer isLeadFollowMpFromMini) {
                this.isLeadFollowMpFromMini = isLeadFollowMpFromMini;
            }

            public void setIsManualPointPassword(Integer isManualPointPassword) {
                this.isManualPointPassword = isManualPointPassword;
            }

            public void setIsNeedSelfTakePerson(Integer isNeedSelfTakePerson) {
                this.isNeedSelfTakePerson = isNeedSelfTakePerson;
            }

            public void setIsOpen(Integer isOpen) {
                this.isOpen = isOpen;
            }

            public void setIsPrintCouponSpuOrder(Integer isPrintCouponSpuOrder) {
                this.isPrintCouponSpuOrder = isPrintCouponSpuOrder;
            }

            public void setIsPrintNumber(Integer isPrintNumber) {
                this.isPrintNumber = isPrintNumber;
            }

            public void setIsShopProductExam(Integer isShopProductExam) {
                this.isShopProductExam = isShopProductExam;
            }

            public void setIsShowShopJoin(Integer isShowShopJoin) {
                this.isShowShopJoin = isShowShopJoin;
            }

            public void setIsTableOrdering(Integer isTableOrdering) {
                this.isTableOrdering = isTableOrdering;
            }

            public void setIsUseMember(Integer isUseMember) {
                this.isUseMember = isUseMember;
            }

            public void setLeadFollowMpLink(String leadFollowMpLink) {
                this.leadFollowMpLink = leadFollowMpLink;
            }

            public void setLowConsume(String lowConsume) {
                this.lowConsume = lowConsume;
            }

            public void setMainColor(String mainColor) {
                this.mainColor = mainColor;
            }

            public void setMapApiSource(Integer mapApiSource) {
                this.mapApiSource = mapApiSource;
            }

            public void setMaxDistance(String maxDistance) {
                this.maxDistance = maxDistance;
            }

            public void setMemberLevelList(String memberLevelList) {
                this.memberLevelList = memberLevelList;
            }

            public void setMemberPayType(String memberPayType) {
                this.memberPayType = memberPayType;
            }

            public void setMerchantId(Integer merchantId) {
                this.merchantId = merchantId;
            }

            public void setMiniAuditPageId(Integer miniAuditPageId) {
                this.miniAuditPageId = miniAuditPageId;
            }

            /**
             * Shares the passed list with the caller.
             */
            public void setModule(List<String> module) {
                this.module = module;
            }

            public void setNavigationJson(List<NavigationJson> navigationJson) {
                this.navigationJson = navigationJson;
            }

            public void setNavigationJsonData(String navigationJsonData) {
                this.navigationJsonData = navigationJsonData;
            }

            public void setOrchardPanoramaVideo(String orchardPanoramaVideo) {
                this.orchardPanoramaVideo = orchardPanoramaVideo;
            }

            public void setOrderEndTime(Integer orderEndTime) {
                this.orderEndTime = orderEndTime;
            }

            public void setOrderMemberLevelList(String orderMemberLevelList) {
                this.orderMemberLevelList = orderMemberLevelList;
            }

            public void setOrderStartTime(Integer orderStartTime) {
                this.orderStartTime = orderStartTime;
            }

            public void setPackFee(String packFee) {
                this.packFee = packFee;
            }

            public void setPackFeeType(Integer packFeeType) {
                this.packFeeType = packFeeType;
            }

            /**
             * Stores the list reference as given.
             */
            public void setPayType(List<String> payType) {
                this.payType = payType;
            }

            public void setPickupBusinessPermanent(Integer pickupBusinessPermanent) {
                this.pickupBusinessPermanent = pickupBusinessPermanent;
            }

            /**
             * Shares the window list with the caller.
             */
            public void setPickupBusinessTime(List<PickupBusinessTime> pickupBusinessTime) {
                this.pickupBusinessTime = pickupBusinessTime;
            }

            public void setPickupOrderEndTime(Integer pickupOrderEndTime) {
                this.pickupOrderEndTime = pickupOrderEndTime;
            }

            public void setPickupOrderStartTime(Integer pickupOrderStartTime) {
                this.pickupOrderStartTime = pickupOrderStartTime;
            }

            public void setPointMallType(Integer pointMallType) {
                this.pointMallType = pointMallType;
            }

            /**
             * Replaces the nested object in one assignment.
             */
            public void setPostage(Postage postage) {
                this.postage = postage;
            }

            public void setQrcodeOrderBusinessTime(String qrcodeOrderBusinessTime) {
                this.qrcodeOrderBusinessTime = qrcodeOrderBusinessTime;
            }

            public void setQrcodeOrderIsOpen(Integer qrcodeOrderIsOpen) {
                this.qrcodeOrderIsOpen = qrcodeOrderIsOpen;
            }

            public void setQrcodeOrderPayType(String qrcodeOrderPayType) {
                this.qrcodeOrderPayType = qrcodeOrderPayType;
            }

            public void setQrcodeOrderPermanent(Integer qrcodeOrderPermanent) {
                this.qrcodeOrderPermanent = qrcodeOrderPermanent;
            }

            public void setScreenConfig(String screenConfig) {
                this.screenConfig = screenConfig;
            }

            public void setSelfTakeAddress(String selfTakeAddress) {
                this.selfTakeAddress = selfTakeAddress;
            }

            public void setSelfTakeAddressType(Integer selfTakeAddressType) {
                this.selfTakeAddressType = selfTakeAddressType;
            }

            public void setSendFee(String sendFee) {
                this.sendFee = sendFee;
            }

            public void setShipmentsType(Integer shipmentsType) {
                this.shipmentsType = shipmentsType;
            }

            public void setShopJoinText(String shopJoinText) {
                this.shopJoinText = shopJoinText;
            }

            public void setShopType(Integer shopType) {
                this.shopType = shopType;
            }

            public void setSpuTag(String spuTag) {
                this.spuTag = spuTag;
            }

            public void setTableOrderingDinerNumber(Integer tableOrderingDinerNumber) {
                this.tableOrderingDinerNumber = tableOrderingDinerNumber;
            }

            public void setTableOrderingDiningMode(Integer tableOrderingDiningMode) {
                this.tableOrderingDiningMode = tableOrderingDiningMode;
            }

            public void setTableOrderingFunction(Integer tableOrderingFunction) {
                this.tableOrderingFunction = tableOrderingFunction;
            }

            public void setTableOrderingPayment(Integer tableOrderingPayment) {
                this.tableOrderingPayment = tableOrderingPayment;
            }

            public void setTakeOrderUser(String takeOrderUser) {
                this.takeOrderUser = takeOrderUser;
            }

            public void setTakeOutModule(Integer takeOutModule) {
                this.takeOutModule = takeOutModule;
            }

            public void setTemplateType(Integer templateType) {
                this.templateType = templateType;
            }

            public void setTimeInterval(Integer timeInterval) {
                this.timeInterval = timeInterval;
            }

            public void setUnSaleText(String unSaleText) {
                this.unSaleText = unSaleText;
            }

            public void setViceColor(String viceColor) {
                this.viceColor = viceColor;
            }

            /**
             * One pickup time window. Its days and times are text, so comparing a window with the
             * current time means parsing them first. Nothing here checks that startTime comes
             * before endTime.
             */
            public static class PickupBusinessTime implements Serializable {

                /**
                 * List of day strings. Their format is not parsed here, and the value is null when
                 * absent.
                 */
                @JSONField(name = "date")
                private List<String> date;

                /**
                 * End time as text, stored unparsed.
                 */
                @JSONField(name = "endTime")
                private String endTime;

                /**
                 * Start time as text. It is not compared with endTime in this class.
                 */
                @JSONField(name = "startTime")
                private String startTime;

                /**
                 * Returns the live list, possibly null.
                 */
                public List<String> getDate() {
                    return date;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                /**
                 * Stores the list reference as given.
                 */
                public void setDate(List<String> date) {
                    this.date = date;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }
            }

            /**
             * Navigation entry with two text fields, parsed from the navigation_json list.
             */
            public static class NavigationJson implements Serializable {

                /**
                 * Title text as sent.
                 */
                @JSONField(name = "title")
                private String title;

                /**
                 * Text here, while most type fields elsewhere in this tree are Integers.
                 */
                @JSONField(name = "type")
                private String type;

                public String getTitle() {
                    return title;
                }

                /**
                 * Returns the raw text, so callers compare it as a String.
                 */
                public String getType() {
                    return type;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Postage settings object under the shop's "postage" key. Amounts arrive as text and a
             * Boolean switch arrives boxed. Nothing here computes a fee from these values.
             */
            public static class Postage implements Serializable {

                /**
                 * Amount text, stored unparsed.
                 */
                @JSONField(name = "free_postage")
                private String freePostage;

                /**
                 * Boxed, so three states exist: true, false and null. The negative name means true
                 * stands for "no free postage".
                 */
                @JSONField(name = "no_free_postage")
                private Boolean noFreePostage;

                /**
                 * Amount text, separate from freePostage. Nothing here applies the noFreePostage
                 * switch to it.
                 */
                @JSONField(name = "postage")
                private String postage;

                public String getFreePostage() {
                    return freePostage;
                }

                public String getPostage() {
                    return postage;
                }

                /**
                 * The "is" prefix on a boxed Boolean means unboxing in a condition throws when the
                 * key was absent. Boolean.TRUE.equals(isNoFreePostage()) treats null as false
                 * instead.
                 */
                public Boolean isNoFreePostage() {
                    return noFreePostage;
                }

                public void setFreePostage(String freePostage) {
                    this.freePostage = freePostage;
                }

                /**
                 * Accepts null as a third state besides true and false.
                 */
                public void setNoFreePostage(Boolean noFreePostage) {
                    this.noFreePostage = noFreePostage;
                }

                /**
                 * Stores the text without parsing.
                 */
                public void setPostage(String postage) {
                    this.postage = postage;
                }
            }
        }
    }
}
