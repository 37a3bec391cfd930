/*
 * Holds a nested set of settings, categories and products as plain mutable beans with no logic of
 * their own. A TotalListData owns one SettingBean, a list of CateListBean (each with its own
 * ChildBean list) and a list of ProductInfo. Each ProductInfo owns lists of SkuBean, SkuListBean,
 * FeedingGroupBean (holding FeedingBean entries) and PractiseGroupBean (holding PractiseBean
 * entries). Getters return the stored field itself and setters replace it, so lists are shared by
 * reference. Numbers start at 0, booleans at false, and strings and lists at null until something
 * sets them.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import java.util.List;

/**
 * Top-level container. Its three fields are independent of each other: nothing here ties a product
 * to a category or requires any field to be set before another is read.
 */
public class TotalListData {
    /**
     * Null until setSetting is called. Callers reading its flags through getSetting() must check
     * for null first, or they get a NullPointerException on an object that was only partly filled.
     */
    private SettingBean setting;
    /**
     * Category tree root. A null value (never set) and an empty list (set but holding nothing) are
     * different states, and this class keeps whichever one it is given.
     */
    private List<CateListBean> cateList;
    /**
     * Flat product list. Each ProductInfo carries a cateId, but nothing in this file checks that
     * the value matches any CateListBean id.
     */
    private List<ProductInfo> productInfo;

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the returned
     * list changes what this object holds.
     */
    public List<CateListBean> getCateList() {
        return cateList;
    }

    /**
     * Same reference sharing as getCateList. The result may be null if setProductInfo was never
     * called.
     */
    public List<ProductInfo> getProductInfo() {
        return productInfo;
    }

    public SettingBean getSetting() {
        return setting;
    }

    /**
     * Keeps the caller's list instance. Later changes the caller makes to that list show through
     * getCateList, because no defensive copy is taken.
     */
    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    public void setProductInfo(List<ProductInfo> productInfo) {
        this.productInfo = productInfo;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    /**
     * Two int flags with no range check. Any int the setters receive is stored as is, and both
     * read 0 on a new instance.
     */
    public static class SettingBean {

        /**
         * Plain int rather than boolean, so code testing it must compare against a number. A
         * freshly constructed bean reports 0 here.
         */
        private int isBoxAloneSell;
        private int isShopProductExam;

        public int getIsBoxAloneSell() {
            return isBoxAloneSell;
        }

        public int getIsShopProductExam() {
            return isShopProductExam;
        }

        public void setIsBoxAloneSell(int isBoxAloneSell) {
            this.isBoxAloneSell = isBoxAloneSell;
        }

        /**
         * Overwrites the previous value with no validation. The bean keeps no history of earlier
         * values.
         */
        public void setIsShopProductExam(int isShopProductExam) {
            this.isShopProductExam = isShopProductExam;
        }
    }

    /**
     * Top level of the category tree. Its id, status, sort, categoryName, parentId, nums and
     * isRequired fields match the ones in ChildBean, and it adds a child list plus two boolean
     * fields.
     */
    public static class CateListBean {

        private int id;
        private int status;
        private String categoryName;
        /**
         * Stored as given. Nothing here checks that a category with this id exists, or that it
         * agrees with the list the bean sits in.
         */
        private int parentId;
        /**
         * Plain int count with no link to the size of the child list. A bean may hold nums = 5 and
         * an empty child list at the same time.
         */
        private int nums;
        private int isRequired;
        /**
         * Boolean pair read through isFirst()/isSelect() and written through
         * setFirst()/setSelect(). The accessor names drop the field's "is" prefix, so code looking
         * for getIsFirst or setIsFirst will not find it.
         */
        private boolean isFirst;
        private boolean isSelect;
        /**
         * Second level of the tree. It stays null until setChild is called, so loops over
         * getChild() need a null check.
         */
        private List<ChildBean> child;
        /**
         * Sort key stored as received. This class never reorders cateList or child by it; any
         * ordering is left to the code that reads these beans.
         */
        private int sort;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getParentId() {
            return parentId;
        }

        public int getNums() {
            return nums;
        }

        public int getIsRequired() {
            return isRequired;
        }

        /**
         * Returns the live child list. For example, getChild().clear() empties this category's
         * children in place.
         */
        public List<ChildBean> getChild() {
            return child;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * Stores any int. A status outside whatever range the readers expect is kept unchanged.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setIsRequired(int isRequired) {
            this.isRequired = isRequired;
        }


        /**
         * Replaces the whole child list reference. The previously held list is no longer reachable
         * from this bean but is left otherwise untouched.
         */
        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Reads the boolean field isFirst. It is false on a new instance until setFirst(true) is
         * called.
         */
        public boolean isFirst() {
            return isFirst;
        }

        /**
         * The parameter is named first and the assignment targets the field isFirst without
         * "this.". This works only because the names differ; renaming the parameter to isFirst
         * would turn the line into a self-assignment.
         */
        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Same pattern as setFirst: the parameter select is written to the field isSelect. Keep
         * the names distinct for the same reason.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Leaf category with no child list of its own, so the tree this file models is at most two
         * levels deep (CateListBean, then ChildBean). It adds isEmpty and isSelect booleans and a
         * String isFirst on top of the shared category fields.
         */
        public static class ChildBean {
            /**
             * Defaults to false. The class sets it only through setEmpty and never derives it from
             * any other field.
             */
            private boolean isEmpty;
            /**
             * A String here, while CateListBean.isFirst is a boolean. Code copying one into the
             * other must convert between them, and this one can also be null.
             */
            private String isFirst;
            private boolean isSelect;

            public boolean isEmpty() {
                return isEmpty;
            }

            /**
             * The parameter empty is assigned to the field isEmpty. Renaming the parameter to
             * isEmpty would make the assignment a no-op.
             */
            public void setEmpty(boolean empty) {
                isEmpty = empty;
            }

            /**
             * Despite the "is" prefix, this returns the String field, and the result may be null.
             * Callers testing it in a condition must compare the text rather than use it as a
             * boolean.
             */
            public String isFirst() {
                return isFirst;
            }

            /**
             * Accepts any String, including null, and stores it unchanged.
             */
            public void setFirst(String first) {
                isFirst = first;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Declared after the accessors above. Java allows fields anywhere in the class body,
             * so this placement has no effect on behaviour.
             */
            private int id;
            private int status;
            private int sort;
            private String categoryName;
            private int parentId;
            private int nums;
            /**
             * Plain int like the parent category's isRequired. It reads 0 until set.
             */
            private int isRequired;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public int getSort() {
                return sort;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getParentId() {
                return parentId;
            }

            public int getNums() {
                return nums;
            }

            public int getIsRequired() {
                return isRequired;
            }


            /**
             * Plain setter, with no check that the id is unique among sibling ChildBean entries.
             * Duplicates are stored as they come.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public void setIsRequired(int isRequired) {
                this.isRequired = isRequired;
            }
        }

    }

    /**
     * One product entry. Prices are held as Strings and flags as ints or a boolean, and it owns
     * five nested lists: sku, skuList, feedingGroup, practiseGroup and the three untyped lists.
     */
    public static class ProductInfo {

        private int id;
        private int cateId;
        /**
         * Holds SkuBean elements and is separate from skuList (SkuListBean elements). Setting
         * either list leaves the other unchanged, so the two can disagree in length or content.
         */
        private List<SkuBean> sku;
        /**
         * List of strings with no size limit. It stays null until setImageList is called and is
         * unrelated to the single imageUrl field.
         */
        private List<String> imageList;
        private String productName;
        /**
         * The time fields here (activityTime, startTime, endTime and later activityStartTime,
         * activityEndTime) are Strings. No parsing or ordering check happens in this class.
         */
        private String activityTime;
        private String showTimeType;
        private String startTime;
        private String endTime;
        private int status;
        private int stock;
        /**
         * Price kept as text. Arithmetic needs the caller to parse it, which fails if the value is
         * null or not numeric.
         */
        private String price;
        /**
         * List of price strings, kept separate from price. Nothing ensures price falls inside it
         * or that the list has any particular size.
         */
        private List<String> priceRange;
        private String statusText;
        private String recommendTypeText;
        private String examRemark;
        private List<FeedingGroupBean> feedingGroup;
        private String offerStatusText;
        /**
         * Raw List<?> with an unknown element type. Elements can only be read as Object, and
         * nothing can be added except null.
         */
        private List<?> packageGroup;
        /**
         * Same untyped form as packageGroup. Callers must cast elements to whatever type they
         * expect, and a wrong cast fails at run time.
         */
        private List<?> offerTime;
        private String offerStatus;
        private int isPractiseTag;
        private String activityStartTime;
        private String activityEndTime;
        private int isAllowChangePrice;
        private int isSkuTag;
        /**
         * Paired with the isSkuTag int declared above, but the setters of each never touch the
         * other.
         */
        private List<SkuListBean> skuList;
        private int areaId;
        private int examStatus;
        private String extendForm;
        private int feedingSetType;
        private String imageUrl;
        /**
         * Int step with no lower bound. A value of 0 or a negative number is stored just like a
         * positive one.
         */
        private int increaseStepNumber;
        private String introduce;
        /**
         * Another untyped List<?>, separate from the introduce String. Updating one does not
         * update the other.
         */
        private List<?> introduceArr;
        private int isAllowDiscount;
        private int isChangePrice;
        private int isFeedingTag;
        private int isIncludeFeed;
        private int isIncludePractice;
        private int isOldPackage;
        private int isOnlyInPackage;
        private int isPrint;
        private int isSeckill;
        /**
         * The only boolean among the product's flag-style fields. Its accessors are
         * isIsTimeAllow/setIsTimeAllow, not isTimeAllow/setTimeAllow.
         */
        private boolean isTimeAllow;
        private int isWeigh;
        private int packageBoxSet;
        private int packagePriceSet;
        private int practiceSetType;
        /**
         * Holds PractiseGroupBean elements, with practiceSetType and isPractiseTag as separate
         * ints beside it. No accessor keeps these three consistent.
         */
        private List<PractiseGroupBean> practiseGroup;
        private int sourceType;
        private int spuType;
        private int unitId;
        private String unitName;

        public int getIsSkuTag() {
            return isSkuTag;
        }

        public void setIsSkuTag(int isSkuTag) {
            this.isSkuTag = isSkuTag;
        }

        /**
         * Returns the live skuList. Editing the returned list edits this product's data directly.
         */
        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        /**
         * Compact SKU form with a single spec String and a separate specList. The two are set
         * independently, so neither is derived from the other.
         */
        public static class SkuListBean {

            private int id;
            /**
             * Stores a parent id as a plain int. Nothing checks that it equals the id of the
             * ProductInfo holding this SKU.
             */
            private int spuId;
            private String spec;
            private String price;
            private int stock;
            /**
             * Kept as a String, like price. Numeric use needs parsing by the caller.
             */
            private String shareRate;
            private List<String> specList;

            public int getId() {
                return id;
            }

            public int getSpuId() {
                return spuId;
            }

            public String getSpec() {
                return spec;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Plain int stock. It is not summed into or compared with ProductInfo.stock anywhere
             * in this class.
             */
            public int getStock() {
                return stock;
            }

            public String getShareRate() {
                return shareRate;
            }

            public List<String> getSpecList() {
                return specList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSpuId(int spuId) {
                this.spuId = spuId;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setShareRate(String shareRate) {
                this.shareRate = shareRate;
            }

            /**
             * Replaces the spec list reference while leaving the spec String as it was.
             */
            public void setSpecList(List<String> specList) {
                this.specList = specList;
            }
        }

        /**
         * A group of FeedingBean options with minNum and maxNum bounds. The bounds are stored as
         * given, so minNum 2 with maxNum 1 is kept without complaint.
         */
        public static class FeedingGroupBean {
            private int productFeedingGroupId;
            private int minNum;
            private String groupName;
            private int productSpuId;
            private int maxNum;
            /**
             * Null until setFeeding is called. The size of the list is not checked against minNum
             * or maxNum.
             */
            private List<FeedingBean> feeding;
            /**
             * Int flag with no range check. It starts at 0 on a new group.
             */
            private int isAllowRepeat;

            public int getProductFeedingGroupId() {
                return productFeedingGroupId;
            }

            public void setProductFeedingGroupId(int productFeedingGroupId) {
                this.productFeedingGroupId = productFeedingGroupId;
            }

            public int getMinNum() {
                return minNum;
            }

            public void setMinNum(int minNum) {
                this.minNum = minNum;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getProductSpuId() {
                return productSpuId;
            }

            public void setProductSpuId(int productSpuId) {
                this.productSpuId = productSpuId;
            }

            public int getIsAllowRepeat() {
                return isAllowRepeat;
            }

            public void setIsAllowRepeat(int isAllowRepeat) {
                this.isAllowRepeat = isAllowRepeat;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
            }

            /**
             * Returns the live list. For example, getFeedingGroup().get(0).getFeeding().add(x)
             * changes the product's data, because no copy is made at either level.
             */
            public List<FeedingBean> getFeeding() {
                return feeding;
            }

            public void setFeeding(List<FeedingBean> feeding) {
                this.feeding = feeding;
            }

            /**
             * Single option in a feeding group. It repeats productFeedingGroupId and productSpuId
             * from the enclosing group, and no code here keeps those copies in sync.
             */
            public static class FeedingBean {
                private int id;
                private int productFeedingGroupId;
                private String feedingName;
                /**
                 * costPrice, memberPrice and price are three independent Strings. None is derived
                 * from another, and each may be null.
                 */
                private String costPrice;
                private String memberPrice;
                private String price;
                private int productSpuFeedingGroupId;
                /**
                 * Int flag. Nothing here limits how many entries in one group may set it.
                 */
                private int isDefaultRecommend;
                private int productFeedingId;
                /**
                 * Int id stored independently of FeedingGroupBean.productSpuId, so the two can
                 * hold different values.
                 */
                private int productSpuId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getProductFeedingGroupId() {
                    return productFeedingGroupId;
                }

                public void setProductFeedingGroupId(int productFeedingGroupId) {
                    this.productFeedingGroupId = productFeedingGroupId;
                }

                public String getFeedingName() {
                    return feedingName;
                }

                public void setFeedingName(String feedingName) {
                    this.feedingName = feedingName;
                }

                public String getCostPrice() {
                    return costPrice;
                }

                public void setCostPrice(String costPrice) {
                    this.costPrice = costPrice;
                }

                public String getMemberPrice() {
                    return memberPrice;
                }

                public void setMemberPrice(String memberPrice) {
                    this.memberPrice = memberPrice;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getProductSpuFeedingGroupId() {
                    return productSpuFeedingGroupId;
                }

                public void setProductSpuFeedingGroupId(int productSpuFeedingGroupId) {
                    this.productSpuFeedingGroupId = productSpuFeedingGroupId;
                }

                public int getIsDefaultRecommend() {
                    return isDefaultRecommend;
                }

                public void setIsDefaultRecommend(int isDefaultRecommend) {
                    this.isDefaultRecommend = isDefaultRecommend;
                }

                public int getProductFeedingId() {
                    return productFeedingId;
                }

                public void setProductFeedingId(int productFeedingId) {
                    this.productFeedingId = productFeedingId;
                }

                public int getProductSpuId() {
                    return productSpuId;
                }

                public void setProductSpuId(int productSpuId) {
                    this.productSpuId = productSpuId;
                }
            }
        }

        /**
         * Detailed SKU record with pricing, stock and box fields. It is distinct from SkuListBean
         * and stored in ProductInfo.sku.
         */
        public static class SkuBean {
            private int rewardType;
            /**
             * Int flag. Several SkuBean entries in the same list may all set it, since no code
             * here enforces a single default.
             */
            private int isDefaultChoose;
            private String commissionRate;
            private int stock;
            /**
             * commissionPrice and commissionRate are separate Strings. Neither is computed from
             * price here.
             */
            private String commissionPrice;
            private String price;
            /**
             * Kept as a String like price. Comparing the two requires parsing both.
             */
            private String linePrice;
            private int id;
            private int productSpuId;
            private String specString;
            private int status;
            /**
             * boxNum and boxId are plain ints. A boxNum of 0 with a non-zero boxId, or the
             * reverse, is accepted.
             */
            private int boxNum;
            /**
             * Int with no lower bound. Negative values are stored unchanged.
             */
            private int baseSale;
            private int boxId;

            public int getRewardType() {
                return rewardType;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public int getIsDefaultChoose() {
                return isDefaultChoose;
            }

            public void setIsDefaultChoose(int isDefaultChoose) {
                this.isDefaultChoose = isDefaultChoose;
            }

            public String getCommissionRate() {
                return commissionRate;
            }

            public void setCommissionRate(String commissionRate) {
                this.commissionRate = commissionRate;
            }

            public int getStock() {
                return stock;
            }

            /**
             * Overwrites this SKU's stock only. ProductInfo.stock keeps its own value.
             */
            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getCommissionPrice() {
                return commissionPrice;
            }

            public void setCommissionPrice(String commissionPrice) {
                this.commissionPrice = commissionPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getLinePrice() {
                return linePrice;
            }

            public void setLinePrice(String linePrice) {
                this.linePrice = linePrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getProductSpuId() {
                return productSpuId;
            }

            public void setProductSpuId(int productSpuId) {
                this.productSpuId = productSpuId;
            }

            public String getSpecString() {
                return specString;
            }

            public void setSpecString(String specString) {
                this.specString = specString;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getBoxNum() {
                return boxNum;
            }

            public void setBoxNum(int boxNum) {
                this.boxNum = boxNum;
            }

            public int getBaseSale() {
                return baseSale;
            }

            public void setBaseSale(int baseSale) {
                this.baseSale = baseSale;
            }

            public int getBoxId() {
                return boxId;
            }

            public void setBoxId(int boxId) {
                this.boxId = boxId;
            }
        }

        /**
         * Same shape as FeedingGroupBean but without isAllowRepeat. Its minNum and maxNum are
         * likewise stored unchecked against each other and against the size of the practise list.
         */
        public static class PractiseGroupBean {
            private int productPractiseGroupId;
            private int minNum;
            private String groupName;
            private int productSpuId;
            private int maxNum;
            /**
             * Null until setPractise is called. Readers must check for null before iterating.
             */
            private List<PractiseBean> practise;

            public int getProductPractiseGroupId() {
                return productPractiseGroupId;
            }

            public void setProductPractiseGroupId(int productPractiseGroupId) {
                this.productPractiseGroupId = productPractiseGroupId;
            }

            public int getMinNum() {
                return minNum;
            }

            public void setMinNum(int minNum) {
                this.minNum = minNum;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getProductSpuId() {
                return productSpuId;
            }

            public void setProductSpuId(int productSpuId) {
                this.productSpuId = productSpuId;
            }

            public int getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(int maxNum) {
                this.maxNum = maxNum;
            }

            /**
             * Returns the live practise list, so changes made through it affect this group
             * directly.
             */
            public List<PractiseBean> getPractise() {
                return practise;
            }

            public void setPractise(List<PractiseBean> practise) {
                this.practise = practise;
            }

            /**
             * Single option in a practise group. The price String sits beside an int addPriceType,
             * and the class applies neither to any total.
             */
            public static class PractiseBean {
                private int id;
                private int productPractiseGroupId;
                private String practiseName;
                private String price;
                /**
                 * Plain int with no fixed set of values enforced. It reads 0 on a new instance.
                 */
                private int addPriceType;
                private int isDefaultRecommend;
                private int productPractiseId;
                private int productSpuId;
                /**
                 * One of three parent-style ids held here (productPractiseGroupId, productSpuId,
                 * this one). Each is set on its own and is not checked against the enclosing
                 * group.
                 */
                private int productSpuPractiseGroupId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getProductPractiseGroupId() {
                    return productPractiseGroupId;
                }

                public void setProductPractiseGroupId(int productPractiseGroupId) {
                    this.productPractiseGroupId = productPractiseGroupId;
                }

                public String getPractiseName() {
                    return practiseName;
                }

                public void setPractiseName(String practiseName) {
                    this.practiseName = practiseName;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getAddPriceType() {
                    return addPriceType;
                }

                public void setAddPriceType(int addPriceType) {
                    this.addPriceType = addPriceType;
                }

                public int getIsDefaultRecommend() {
                    return isDefaultRecommend;
                }

                public void setIsDefaultRecommend(int isDefaultRecommend) {
                    this.isDefaultRecommend = isDefaultRecommend;
                }

                public int getProductPractiseId() {
                    return productPractiseId;
                }

                public void setProductPractiseId(int productPractiseId) {
                    this.productPractiseId = productPractiseId;
                }

                public int getProductSpuId() {
                    return productSpuId;
                }

                public void setProductSpuId(int productSpuId) {
                    this.productSpuId = productSpuId;
                }

                public int getProductSpuPractiseGroupId() {
                    return productSpuPractiseGroupId;
                }

                public void setProductSpuPractiseGroupId(int productSpuPractiseGroupId) {
                    this.productSpuPractiseGroupId = productSpuPractiseGroupId;
                }
            }
        }

        /**
         * The ProductInfo accessors below each return or assign one field directly. None of them
         * does any conversion, defaulting or null substitution.
         */
        public int getId() {
            return id;
        }

        public int getCateId() {
            return cateId;
        }

        /**
         * Returns the stored SkuBean list or null. A caller needing a count should check for null
         * before calling size().
         */
        public List<SkuBean> getSku() {
            return sku;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getProductName() {
            return productName;
        }

        public String getActivityTime() {
            return activityTime;
        }

        public String getShowTimeType() {
            return showTimeType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public int getStock() {
            return stock;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Returns the list as held. Its size is not validated to be, say, two elements.
         */
        public List<String> getPriceRange() {
            return priceRange;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getRecommendTypeText() {
            return recommendTypeText;
        }

        public String getExamRemark() {
            return examRemark;
        }

        public List<FeedingGroupBean> getFeedingGroup() {
            return feedingGroup;
        }

        public String getOfferStatusText() {
            return offerStatusText;
        }

        /**
         * Wildcard return type. Callers get List<?> and must cast each element themselves.
         */
        public List<?> getPackageGroup() {
            return packageGroup;
        }

        public List<?> getOfferTime() {
            return offerTime;
        }

        public String getOfferStatus() {
            return offerStatus;
        }

        public int getIsPractiseTag() {
            return isPractiseTag;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public int getIsAllowChangePrice() {
            return isAllowChangePrice;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getExamStatus() {
            return examStatus;
        }

        public String getExtendForm() {
            return extendForm;
        }

        public int getFeedingSetType() {
            return feedingSetType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIncreaseStepNumber() {
            return increaseStepNumber;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<?> getIntroduceArr() {
            return introduceArr;
        }

        public int getIsAllowDiscount() {
            return isAllowDiscount;
        }

        public int getIsChangePrice() {
            return isChangePrice;
        }

        public int getIsFeedingTag() {
            return isFeedingTag;
        }

        public int getIsIncludeFeed() {
            return isIncludeFeed;
        }

        public int getIsIncludePractice() {
            return isIncludePractice;
        }

        public int getIsOldPackage() {
            return isOldPackage;
        }

        public int getIsOnlyInPackage() {
            return isOnlyInPackage;
        }

        public int getIsPrint() {
            return isPrint;
        }

        public int getIsSeckill() {
            return isSeckill;
        }

        /**
         * Boolean accessor whose name doubles the "is" prefix. Tools that pair getters and setters
         * by name see it as the property "isTimeAllow".
         */
        public boolean isIsTimeAllow() {
            return isTimeAllow;
        }

        public int getIsWeigh() {
            return isWeigh;
        }

        public int getPackageBoxSet() {
            return packageBoxSet;
        }

        public int getPackagePriceSet() {
            return packagePriceSet;
        }

        public int getPracticeSetType() {
            return practiceSetType;
        }

        public List<PractiseGroupBean> getPractiseGroup() {
            return practiseGroup;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getSpuType() {
            return spuType;
        }

        public int getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        /**
         * Replaces the sku list reference. The previous list is dropped from this object, and
         * skuList is not touched.
         */
        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public void setShowTimeType(String showTimeType) {
            this.showTimeType = showTimeType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Keeps the caller's list instance, so later edits by the caller show through
         * getPriceRange.
         */
        public void setPriceRange(List<String> priceRange) {
            this.priceRange = priceRange;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setRecommendTypeText(String recommendTypeText) {
            this.recommendTypeText = recommendTypeText;
        }

        public void setExamRemark(String examRemark) {
            this.examRemark = examRemark;
        }

        public void setFeedingGroup(List<FeedingGroupBean> feedingGroup) {
            this.feedingGroup = feedingGroup;
        }

        public void setOfferStatusText(String offerStatusText) {
            this.offerStatusText = offerStatusText;
        }

        /**
         * Accepts a list of any element type. The wildcard parameter lets, for example, a
         * List<String> or a List<Object> be stored here alike.
         */
        public void setPackageGroup(List<?> packageGroup) {
            this.packageGroup = packageGroup;
        }

        public void setOfferTime(List<?> offerTime) {
            this.offerTime = offerTime;
        }

        public void setOfferStatus(String offerStatus) {
            this.offerStatus = offerStatus;
        }

        public void setIsPractiseTag(int isPractiseTag) {
            this.isPractiseTag = isPractiseTag;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public void setIsAllowChangePrice(int isAllowChangePrice) {
            this.isAllowChangePrice = isAllowChangePrice;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public void setExtendForm(String extendForm) {
            this.extendForm = extendForm;
        }

        public void setFeedingSetType(int feedingSetType) {
            this.feedingSetType = feedingSetType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIncreaseStepNumber(int increaseStepNumber) {
            this.increaseStepNumber = increaseStepNumber;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIntroduceArr(List<?> introduceArr) {
            this.introduceArr = introduceArr;
        }

        public void setIsAllowDiscount(int isAllowDiscount) {
            this.isAllowDiscount = isAllowDiscount;
        }

        public void setIsChangePrice(int isChangePrice) {
            this.isChangePrice = isChangePrice;
        }

        public void setIsFeedingTag(int isFeedingTag) {
            this.isFeedingTag = isFeedingTag;
        }

        public void setIsIncludeFeed(int isIncludeFeed) {
            this.isIncludeFeed = isIncludeFeed;
        }

        public void setIsIncludePractice(int isIncludePractice) {
            this.isIncludePractice = isIncludePractice;
        }

        public void setIsOldPackage(int isOldPackage) {
            this.isOldPackage = isOldPackage;
        }

        public void setIsOnlyInPackage(int isOnlyInPackage) {
            this.isOnlyInPackage = isOnlyInPackage;
        }

        public void setIsPrint(int isPrint) {
            this.isPrint = isPrint;
        }

        public void setIsSeckill(int isSeckill) {
            this.isSeckill = isSeckill;
        }

        /**
         * Writes the boolean with "this." because the parameter and the field share the name
         * isTimeAllow. Dropping "this." would make the assignment a no-op.
         */
        public void setIsTimeAllow(boolean isTimeAllow) {
            this.isTimeAllow = isTimeAllow;
        }

        public void setIsWeigh(int isWeigh) {
            this.isWeigh = isWeigh;
        }

        public void setPackageBoxSet(int packageBoxSet) {
            this.packageBoxSet = packageBoxSet;
        }

        public void setPackagePriceSet(int packagePriceSet) {
            this.packagePriceSet = packagePriceSet;
        }

        public void setPracticeSetType(int practiceSetType) {
            this.practiceSetType = practiceSetType;
        }

        /**
         * Stores the practise group list by reference. Clearing the passed list afterwards also
         * empties what getPractiseGroup returns.
         */
        public void setPractiseGroup(List<PractiseGroupBean> practiseGroup) {
            this.practiseGroup = practiseGroup;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setSpuType(int spuType) {
            this.spuType = spuType;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        /**
         * Last setter in the class. Like the rest, it stores null or any text without checks.
         */
        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
