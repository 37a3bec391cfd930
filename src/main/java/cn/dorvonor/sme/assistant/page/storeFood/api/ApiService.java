/*
 * Declares the HTTP endpoints that the merchant app calls, as a Retrofit service interface. Each
 * method binds one request path and HTTP verb to a typed call and returns an RxJava Observable, so
 * Retrofit sends the request once a caller subscribes and delivers the parsed response or an error
 * on that stream. Most responses are parsed into ApiResult, typed with the data each endpoint
 * returns. A few calls return the raw body as a String, and one uses NoDataApiResult. The only
 * shared state is the BASE_URL constant. The methods cover login and tokens, staff, product
 * catalog pieces (boxes, practices, specs, units, feedings, combos), tables and orders, payments,
 * members and cards, QR codes, redemption records and reports.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import cn.dorvonor.sme.assistant.bean.CardRecordListBean;
import cn.dorvonor.sme.assistant.bean.DownloadQrcodeBean;
import cn.dorvonor.sme.assistant.bean.InvoieSetting;
import cn.dorvonor.sme.assistant.bean.MePaymentStatusBean;
import cn.dorvonor.sme.assistant.bean.MemberCardBean;
import cn.dorvonor.sme.assistant.bean.MemberCardListBean;
import cn.dorvonor.sme.assistant.bean.MemberCashCardBean;
import cn.dorvonor.sme.assistant.bean.MemberConsumeBean;
import cn.dorvonor.sme.assistant.bean.MemberDetailBean;
import cn.dorvonor.sme.assistant.bean.MemberManagerBean;
import cn.dorvonor.sme.assistant.bean.MemberPointBean;
import cn.dorvonor.sme.assistant.bean.MemberPointChangeBean;
import cn.dorvonor.sme.assistant.bean.MemberRechargeBean;
import cn.dorvonor.sme.assistant.bean.MemberRechargePayBean;
import cn.dorvonor.sme.assistant.bean.MemberSearchBean;
import cn.dorvonor.sme.assistant.bean.MemberTimesCardBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletBean;
import cn.dorvonor.sme.assistant.bean.MemberWalletChangeBean;
import cn.dorvonor.sme.assistant.bean.MemberZxingBean;
import cn.dorvonor.sme.assistant.bean.PaymentStatusBean;
import cn.dorvonor.sme.assistant.bean.QRCodeTemplateBean;
import cn.dorvonor.sme.assistant.bean.SpecEditBean;
import cn.dorvonor.sme.assistant.bean.param.CardRecordListParam;
import cn.dorvonor.sme.assistant.bean.param.CmccLoginParam;
import cn.dorvonor.sme.assistant.bean.param.GridMangerParam;
import cn.dorvonor.sme.assistant.bean.param.LoginPasswordParam;
import cn.dorvonor.sme.assistant.bean.param.LoginPhoneParam;
import cn.dorvonor.sme.assistant.bean.param.MemberCardListParam;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailListParam;
import cn.dorvonor.sme.assistant.bean.param.MemberDerailParam;
import cn.dorvonor.sme.assistant.bean.param.MemberEditParam;
import cn.dorvonor.sme.assistant.bean.param.MemberGiveGiftCardParam;
import cn.dorvonor.sme.assistant.bean.param.MemberManagerParam;
import cn.dorvonor.sme.assistant.bean.param.MemberMoreParam;
import cn.dorvonor.sme.assistant.bean.param.MemberPointChangeParam;
import cn.dorvonor.sme.assistant.bean.param.MemberRechargePayParam;
import cn.dorvonor.sme.assistant.bean.param.MemberSearchParam;
import cn.dorvonor.sme.assistant.bean.param.MemberWalletChangeParam;
import cn.dorvonor.sme.assistant.bean.param.MemberZxingParam;
import cn.dorvonor.sme.assistant.bean.param.QrcodeParam;
import cn.dorvonor.sme.assistant.bean.param.SelectShopLoginParam;
import cn.dorvonor.sme.assistant.bean.param.ShopMallSetting;
import cn.dorvonor.sme.assistant.bean.param.ShopQrcodeUrlParam;
import cn.dorvonor.sme.assistant.bean.param.TimesCardChangeParam;
import cn.dorvonor.sme.assistant.bean.param.UnlockSubscribeParams;
import cn.dorvonor.sme.assistant.bean.param.UploadImgParam;
import cn.dorvonor.sme.assistant.bean.userSetting;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.hejiaqin.bean.MobileInfo;
import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.net.retrofit.bean.NoDataApiResult;
import cn.dorvonor.sme.assistant.page.login.reqDto.LoginRep;
import cn.dorvonor.sme.assistant.page.login.reqDto.MerchantSoldout;
import cn.dorvonor.sme.assistant.page.login.reqDto.MerchantSoldoutMobileParam;
import cn.dorvonor.sme.assistant.page.login.reqDto.MerchantSoldoutParam;
import cn.dorvonor.sme.assistant.page.order.bean.AreaBlockListData;
import cn.dorvonor.sme.assistant.page.order.bean.AreaListData;
import cn.dorvonor.sme.assistant.page.order.bean.CateListData;
import cn.dorvonor.sme.assistant.page.order.bean.OrderData;
import cn.dorvonor.sme.assistant.page.order.bean.ProductCategory;
import cn.dorvonor.sme.assistant.page.order.bean.form.AppointmentRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OpenRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderPaymentRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.OrderReturnDishRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.ProductManageRequestParams;
import cn.dorvonor.sme.assistant.page.order.bean.form.TableRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.bean.BusinessSurvey;
import cn.dorvonor.sme.assistant.page.storeFood.bean.CodePayResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PageResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.ShopPaySetting;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffCodeWrap;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.StaffsWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.UpdateVersionBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.CodePayParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.ConsumeCodeParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.FeedingUnionParams;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.HbPayPhoneParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PageParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.ShopPaySettingParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffCodeManagerParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.StaffManagerParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.RespCategory;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.bean.RespProductCategory;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddFeedGroupRequest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddFeedingRequest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.AddPackageResponse;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.BoxEditRequest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.DelFeedingRequest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.EditFeedGroupRequest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.PracticeGroupParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.RequestCategory;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SelectDishRequest;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.ShopId;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.SpecRequestSaveParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.UnitRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.EditProduct;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductArea;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductComboSaveRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSaveRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductSettingRequestParams;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.ProductUnit;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean.TotalListData;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.CardListParam;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.RspCouponBean;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationDetail;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationLog;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean.VerificationStatistics;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.bean.QRInfo;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.reportForm.ReportFormParam;
import cn.dorvonor.sme.assistant.utils.QueryTradeResult;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Paths below that start with "/" resolve against the host root, so the "cmcc/" segment of
     * this base is not part of those requests. Paths written without a leading slash, such as
     * "api/Member/memberList", are appended after it. Changing the path part of this base
     * therefore moves only the slash-less endpoints. The host follows Config's merchant base URL
     * setting.
     */
    String BASE_URL = Config.merchantBaseUrl("https://api.example") + "/cmcc/";

    /**
     * The result type ApiResult<LoginRep> is shared with cmccLogin, getUserLogin and
     * selectShopLogin, so the code that consumes a login can treat the result of any of these four
     * the same way.
     */
    @POST("/api/User/userSendLogin")
    Observable<ApiResult<LoginRep>> getPhoneLogin(@Body LoginPhoneParam loginPhoneParam);

    /**
     * The response comes back as a plain String instead of an ApiResult, so the caller has to
     * parse it. The request is a free-form fastjson JSONObject, so its field names are not checked
     * at compile time.
     */
    @POST("/api/Cmcc/getShopReseau")
    Observable<String> getManager(@Body JSONObject jsonObject);

    /**
     * cmccLogin and hjqLogin send the same CmccLoginParam type but parse different data types:
     * LoginRep here and MobileInfo in hjqLogin.
     */
    @POST("/api/User/cmccLogin")
    Observable<ApiResult<LoginRep>> cmccLogin(@Body CmccLoginParam value);

    @POST("/api/User/hjqLogin")
    Observable<ApiResult<MobileInfo>> hjqLogin(@Body CmccLoginParam value);
    @POST("/into/shop/myPay")
    Observable<ApiResult<MePaymentStatusBean>> getPaymentStatus();

    @POST("/api/Cmcc/bindShopReseau")
    Observable<ApiResult<String>> bindShopReseau(@Body GridMangerParam Params);

    @POST("/api/Cmcc/checkAgentUser")
    Observable<ApiResult<String>> checkAgentUser(@Body JSONObject jsonObject);

    @POST("/api/User/login")
    Observable<ApiResult<LoginRep>> getUserLogin(@Body LoginPasswordParam loginPasswordParam);

    /**
     * Paging inputs travel in StaffManagerParam. The staff rows come back inside PageResult
     * instead of a bare list.
     */
    @POST("/api/Shop/userList")
    Observable<ApiResult<PageResult<StaffsBean>>> getStaffsList(@Body StaffManagerParam param);

    /**
     * Returns the same LoginRep type as the other login calls, so the session data it returns can
     * replace the data from the first login.
     */
    @POST("/api/user/selectShopLogin")
    Observable<ApiResult<LoginRep>> selectShopLogin(@Body SelectShopLoginParam selectShopLoginParam);
    /**
     * The fixed isCamel header is sent only on this method and on the two /api/product/index
     * listing calls. Removing it changes the header that the server receives for those three calls
     * only.
     */
    @Headers("isCamel:0")
    @POST("/api/Product/indexData")
    Observable<ApiResult<CateListData>> loadProductLis(@Body ProductManageRequestParams productManageRequestParams);

    /**
     * getRoleList, addStaff and getStaffDetail all post a StaffsBean and parse a StaffsWrapBean.
     * Only the path tells them apart.
     */
    @POST("/api/Shop/addUserDetail")
    Observable<ApiResult<StaffsWrapBean>> getRoleList(@Body StaffsBean staffsBean);

    @POST("/api/Shop/addUserSave")
    Observable<ApiResult<StaffsWrapBean>> addStaff(@Body StaffsBean staffsBean);

    /**
     * The same userSetting type serves as the request body and as the parsed response data.
     */
    @POST("/api/Staff/userSet")
    Observable<ApiResult<userSetting>> getUserSettings(@Body userSetting param);

    @POST("/api/Shop/editUserDetail")
    Observable<ApiResult<StaffsWrapBean>> getStaffDetail(@Body StaffsBean staffsBean);

    @POST("/api/Shop/editShopName")
    Observable<ApiResult<String>> editShopName(@Body JSONObject jsonObject);

    /**
     * updateStaff and deleteStaff leave their response data as an untyped JSONObject, so callers
     * must read fields by name.
     */
    @POST("/api/Shop/editUserSave")
    Observable<ApiResult<JSONObject>> updateStaff(@Body StaffsBean staffsBean);

    @POST("/api/Shop/deleteUserBatch")
    Observable<ApiResult<JSONObject>> deleteStaff(@Body StaffsBean staffsBean);

    /**
     * Takes no arguments, so any token or session identifier has to reach the server from outside
     * this method, for example through headers added when the Retrofit client is built.
     */
    @POST("/api/User/logout")
    Observable<ApiResult<JSONObject>> logout();

    @POST("/api/product.Box/list")
    Observable<ApiResult<BoxManageResp>> getBoxList();

    /**
     * This is a POST, but the box id travels as an "id" query parameter and no body is sent.
     */
    @POST("/api/product.Box/info")
    Observable<ApiResult<BoxInfoResp>> getBoxInfo(@Query("id") String id);

    /**
     * getBoxEdit and addBoxEdit send the same BoxEditRequest type. Which of the two is called
     * decides whether the server edits or adds.
     */
    @POST("/api/product.Box/edit")
    Observable<ApiResult<String>> getBoxEdit(@Body BoxEditRequest boxEditRequest);

    @POST("/api/product.Box/add")
    Observable<ApiResult<String>> addBoxEdit(@Body BoxEditRequest boxEditRequest);

    /**
     * This is the only call on product.Practice that uses GET. The group id goes in the group_id
     * query string.
     */
    @GET("/api/product.Practice/del")
    Observable<ApiResult<String>> deletePractice(@Query("group_id") String groupId);
    @POST("/api/product.Practice/list")
    Observable<ApiResult<PracticeManageResp>> getPracticeList();

    @POST("/api/product.Spec/list")
    Observable<ApiResult<SpecManageResp>> getSpecList();

    @POST("/api/product.Spec/add")
    Observable<ApiResult<String>> addSpec(@Body SpecRequestParams specRequestParams);

    @POST("/api/product.Unit/list")
    Observable<ApiResult<ProductUnit>> getProductUnit();

    /**
     * The spec to delete is passed as the spec_id query parameter, not in a body.
     */
    @POST("/api/product.Spec/del")
    Observable<ApiResult<String>> SpecDelete(@Query("spec_id") String specId);

    /**
     * union sends the same SpecRequestSaveParams type to a path under /merchant with different
     * casing. Which method a caller picks decides which of the two URLs receives the save.
     */
    @POST("/api/product.spec/union")
    Observable<ApiResult<String>> getUnionSave(@Body SpecRequestSaveParams specRequestParams);

    /**
     * The int is sent as the isUp query parameter. The parameter name type in the signature does
     * not affect the request.
     */
    @POST("/api/Qrcode/templateList")
    Observable<ApiResult<List<QRCodeTemplateBean>>> templateList(@Query("isUp") int type);

    /**
     * Each sort endpoint (unit, box, spec, practice, category, feed group, feeding) takes a raw
     * JSONObject. The keys and order layout are set entirely by the caller.
     */
    @POST("/api/product.unit/sort")
    Observable<ApiResult<String>> getUnitSort(@Body JSONObject jsonObject);
    @POST("/api/product.box/sort")
    Observable<ApiResult<String>> getProductSort(@Body JSONObject jsonObject);

    /**
     * This is the only method parsed into NoDataApiResult rather than ApiResult. Both moduleType
     * and spuId go in the query string.
     */
    @POST("/api/Product/editPackageInfo")
    Observable<NoDataApiResult<ComboInfoResp>> getComboDishInfo(@Query("moduleType") String moduleType,
                                                             @Query("spuId") String spuId);

    @POST("/api/Product/addPackageV2")
    Observable<ApiResult<AddPackageResponse>> addPackageV2(@Body ProductComboSaveRequestParams requestParams);

    @POST("/api/product.spec/sort")
    Observable<ApiResult<String>> getSpecSort(@Body JSONObject jsonObject);
    /**
     * Deletes a unit by the id query parameter, the same parameter name that getBoxInfo and
     * deleBox use.
     */
    @POST("/api/product.Unit/del")
    Observable<ApiResult<String>> UnitDelelte(@Query("id") String id);
    /**
     * bindQrcode, unbindQrcode, downloadShop and downloadAreaBlock all post a QrcodeParam, so one
     * built parameter object can be passed to any of them.
     */
    @POST("/api/Qrcode/bindQrcode")
    Observable<ApiResult<String>> bindQrcode(@Body QrcodeParam qrcodeParam);
    /**
     * The path has no leading slash, so it is appended after BASE_URL's cmcc/ segment, unlike the
     * slash-prefixed unit calls around it.
     */
    @POST("api/product.Unit/getCategory")
    Observable<ApiResult<RespCategory>> getCategoryList();
    @POST("/api/Qrcode/unbindQrcode")
    Observable<ApiResult<String>> unbindQrcode(@Body QrcodeParam qrcodeParam);

    /**
     * editUnion and addUnion post the same UnitRequestParams to paths that differ only in the
     * action name and its casing.
     */
    @POST("/api/product.unit/editUnion")
    Observable<ApiResult<String>> editUnion(@Body UnitRequestParams unitRequestParams);

    @POST("/api/product.Unit/addUnion")
    Observable<ApiResult<String>> addUnion(@Body UnitRequestParams unitRequestParams);

    @POST("/api/product.Unit/unionList")
    Observable<ApiResult<UnionListResp>> getUninoList(@Query("id") String unitId);

    @POST("/api/Pay/findMemberInfo")
    Observable<ApiResult<MemberZxingBean>> findMemberInfo(@Body MemberZxingParam memberZxingParam);

    /**
     * This call and the order, table and print actions around it take untyped JSONObject bodies.
     * The caller fills the fields the server reads, and a missing key is only detected by the
     * server.
     */
    @POST("/api/order/fullReturnOrder")
    Observable<ApiResult<String>> postOrderFullReturn(@Body JSONObject jsonObject);

    @POST("/api/Shop/changeTable")
    Observable<ApiResult<String>> postChangeTable(@Body JSONObject jsonObject);

    @POST("/api/product/batEditOperation")
    Observable<ApiResult<String>> postBatEditOperation(@Body JSONObject jsonObject);

    @POST("/api/CloudPrint/printOrder")
    Observable<ApiResult<String>> postPrintOrder(@Body JSONObject jsonObject);

    @POST("/api/order/changeAmountPriceOrder")
    Observable<ApiResult<String>> postChangeAmountPriceOrder(@Body JSONObject jsonObject);

    /**
     * This is one of two paths, with union, that live under /merchant rather than /api.
     */
    @POST("/merchant/AreaBlock/clearBlockManual")
    Observable<ApiResult<String>> clearAreaBlock(@Body TableRequestParams tableRequestParams);

    @POST("/api/Order/updateRemark")
    Observable<ApiResult<String>> postOrderUpdateRemark(@Body JSONObject jsonObject);

    @POST("/api/Order/urgeDishByMerchant")
    Observable<ApiResult<String>> postReminder(@Body JSONObject jsonObject);

    /**
     * The return request is typed through OrderReturnDishRequestParams, unlike
     * postOrderFullReturn, which takes a raw JSONObject.
     */
    @POST("/api/order/returnDish")
    Observable<ApiResult<String>> postReturnDish(@Body OrderReturnDishRequestParams orderBackProductParams);

    @POST("/api/Pay/orderPayment")
    Observable<ApiResult<String>> postOrderPayment(@Body OrderPaymentRequestParams orderPaymentRequestParams);

    @POST("/api/Product/deleteProductCate")
    Observable<ApiResult<String>> deleteProductCate(@Body ProductManageRequestParams productManageRequestParams);

    @POST("/merchant/product.Spec/union")
    Observable<ApiResult<String>> union(@Body SpecRequestSaveParams specRequestParams);

    /**
     * The response is parsed straight into EditProduct without the ApiResult wrapper, so any
     * status fields must be part of EditProduct itself.
     */
    @POST("/api/Product/editProductInfo")
    Observable<EditProduct> editProductInfo(@Query("spuId") String spuId);

    @POST("/api/product.Spec/unionList")
    Observable<ApiResult<SpecEditBean>> getUnionList(@Query("id") String specId);
    /**
     * checkMerchantSoldout and revokeSoldout take the same MerchantSoldoutParam, so an object
     * built for the check can be reused for the revoke. revokeSoldoutByMobile uses a separate
     * parameter type.
     */
    @POST("/api/User/checkMerchantSoldout")
    Observable<ApiResult<MerchantSoldout>> checkMerchantSoldout(@Body MerchantSoldoutParam merchantSoldoutParam);
    /**
     * loadProductCategoryList posts to this same slash-less path with a ShopId body and parses
     * List<ProductCategory> instead. Two models are read from one endpoint.
     */
    @POST("api/Product/productCategoryList")
    Observable<ApiResult<List<RespProductCategory>>> getProductCategoryList(@Body ProductManageRequestParams requestParams);
    /**
     * Uses GET with appVersion and type sent as query parameters. The response is parsed into
     * UpdateVersionBean.
     */
    @GET("/api/AppVersion/updateVersionApp")
    Observable<ApiResult<UpdateVersionBean>> updateVersionApp(@Query("appVersion") String appVersion,
                                                              @Query("type") String type);


    /**
     * Overloaded with the GET getCode below. Java picks the overload from the static type of the
     * argument, so passing a JSONObject requests the SMS code, while a String calls
     * createVerifyCode.
     */
    @POST("/api/User/userSendSms")
    Observable<ApiResult<String>> getCode(@Body JSONObject jsonObject);

    /**
     * mString becomes the value of a query parameter whose name is the literal in the annotation.
     * The data is typed Object, so callers must cast or inspect it.
     */
    @GET("/api/User/createVerifyCode")
    Observable<ApiResult<Object>> getCode(@Query("1657883387917") String mString);

    @POST("/api/product.practice/sort")
    Observable<ApiResult<String>> getPracticeSort(@Body JSONObject jsonObject);

    @POST("/api/User/revokeSoldout")
    Observable<ApiResult<Object>> revokeSoldout(@Body MerchantSoldoutParam merchantSoldoutParam);

    @POST("/api/User/revokeSoldoutByMobile")
    Observable<ApiResult<Object>> revokeSoldoutByMobile(@Body MerchantSoldoutMobileParam merchantSoldoutMobileParam);

    @POST("/api/product.practice/unionList")
    Observable<ApiResult<PracticeGroupListResp>> getPracticeGroupList(@Query("id") String practiceId);

    /**
     * A single addEdit path handles both creating and editing a practice. The contents of
     * PracticeGroupParams decide which one happens.
     */
    @POST("/api/product.Practice/addEdit")
    Observable<ApiResult<String>> addPractice(@Body PracticeGroupParams practiceGroupParams);

    /**
     * The value is sent under the query name ids, as given by the caller.
     */
    @POST("/api/product.practice/delUnion")
    Observable<ApiResult<String>> delePracticeGroup(@Query("ids") String groupId);

    /**
     * Has no leading slash, so it resolves under the cmcc/ segment, while makeAppointment uses
     * /api/MealReserve at the host root.
     */
    @POST("api/MealReserve/finishAppointment")
    Observable<ApiResult<String>> finishAppointment(@Body UnlockSubscribeParams unlockSubscribeParams);

    @POST("/api/Shop/openAreaBlock")
    Observable<ApiResult<String>> openAreaBlock(@Body OpenRequestParams openRequestParams);

    @POST("/api/Shop/areaBlockList")
    Observable<ApiResult<AreaBlockListData>> loadAreaBlockList(@Body JSONObject jsonObject);

    /**
     * This is the order submission call that returns typed OrderData. postOrderDetail below
     * returns its detail as raw text.
     */
    @POST("/api/Order/submitOrderDeal")
    Observable<ApiResult<OrderData>> submitOrderDeal(@Body OrderRequestParams orderRequestParams);

    /**
     * Returns the raw body as a String. The caller parses the order detail itself.
     */
    @POST("/api/Order/orderDetail")
    Observable<String> postOrderDetail(@Body JSONObject jsonObject);

    @POST("/api/shop/setOpenHbPayMobileCheck")
    Observable<ApiResult<String>> updateHbPayPhoneStatus(@Body HbPayPhoneParam hbPayPhoneParam);

    /**
     * Same path as getProductCategoryList. The body here is only a ShopId.
     */
    @POST("api/Product/productCategoryList")
    Observable<ApiResult<List<ProductCategory>>> loadProductCategoryList(@Body ShopId shopId);

    @POST("/api/ProductSpu/lists")
    Observable<ApiResult<SelectDishResp>> getProductSpeList(@Body SelectDishRequest selectDishRequest);

    /**
     * Takes no body and parses CateListData, the same type that loadProductLis and
     * loadProductOldList return.
     */
    @POST("api/ProductSpu/categoryList")
    Observable<ApiResult<CateListData>> loadCateList();

    @POST("/api/Shop/areaList")
    Observable<ApiResult<AreaListData>> loadAreaList();

    @POST("/api/Product/showRecommendTypeText")
    Observable<ApiResult<JSONObject>> getLabelList();

    /**
     * The making-print flag is sent as a String query parameter named is_makeing_print, spelled as
     * the server expects.
     */
    @POST("/api/make/makeList")
    Observable<ApiResult<List<ProductArea>>> getMakeList(@Query("is_makeing_print") String isMakingPrint);

    @POST("api/Product/saveProduct")
    Observable<ApiResult<String>> saveProduct(@Body RequestCategory requestCategory);

    @POST("/api/productSpu/categorySort")
    Observable<ApiResult<String>> getCategorySort(@Body JSONObject jsonObject);

    @POST("/api/MealReserve/makeAppointment")
    Observable<ApiResult<String>> makeAppointment(@Body AppointmentRequestParams appointmentRequestParams);

    @POST("/api/Product/productSetting")
    Observable<ApiResult<String>> productSetting(@Body ProductSettingRequestParams productSettingRequestParams);

    /**
     * productSaveV2Test posts to the same path with a raw String body. How that string is encoded
     * depends on the converters registered on the Retrofit instance.
     */
    @POST("/api/Product/productSaveV2")
    Observable<ApiResult<String>> productSaveV2(@Body ProductSaveRequestParams productSaveRequestParams);

    @POST("/api/Product/productSaveV2")
    Observable<ApiResult<String>> productSaveV2Test(@Body String body);

    @POST("/api/product.Feeding/delGroup")
    Observable<ApiResult<String>> deleGroup(@Query("id") String groupId);

    @POST("api/product.Feeding/groupList")
    Observable<ApiResult<FeedManageResp>> getFeedGroupList();

    @POST("/api/product.Feeding/sortGroup")
    Observable<ApiResult<String>> getFeedGroupSort(@Body JSONObject jsonObject);

    @POST("/api/product.Box/del")
    Observable<ApiResult<String>> deleBox(@Query("id") String boxId);

    /**
     * loadProductList and loadProductOldList call the same path with the same header and
     * parameters. Only the parsed type differs: TotalListData here and CateListData below.
     */
    @Headers("isCamel:0")
    @POST("/api/product/index")
    Observable<ApiResult<TotalListData>> loadProductList(@Body ProductManageRequestParams productManageRequestParams);

    @Headers("isCamel:0")
    @POST("/api/product/index")
    Observable<ApiResult<CateListData>> loadProductOldList(@Body ProductManageRequestParams productManageRequestParams);

    /**
     * cardList posts to this same slash-less path with MemberCardListParam and parses
     * MemberCardListBean. Callers pick the method that matches the model they need.
     */
    @POST("api/Card/cardList")
    Observable<ApiResult<RspCouponBean>> getCouponList(@Body CardListParam cardListParam);

    @POST("api/Card/timesCardList")
    Observable<ApiResult<MemberCardListBean>> timesCardList(@Body MemberCardListParam memberCardListParam);

    /**
     * Returns AddFeedGroupResp, unlike editGroup, which returns only a String.
     */
    @POST("/api/product.Feeding/addGroup")
    Observable<ApiResult<AddFeedGroupResp>> addGroup(@Body AddFeedGroupRequest addFeedGroupRequest);

    @POST("/api/product.Feeding/editGroup")
    Observable<ApiResult<String>> editGroup(@Body EditFeedGroupRequest editFeedGroupRequest);

    @POST("/api/product.Feeding/list")
    Observable<ApiResult<FeedingGroupInfoResp>> getFeedingList(@Query("group_id") String groupId);

    @POST("api/product.Feeding/uploadImage")
    Observable<ApiResult<List<String>>> uploadImage2(@Body MultipartBody multipartBody);
    
    @POST("api/Card/cardList")
    Observable<ApiResult<MemberCardListBean>> cardList(@Body MemberCardListParam memberCardListParam);

    /**
     * The member endpoints from here on have no leading slash, so they all resolve after the cmcc/
     * segment of BASE_URL.
     */
    @POST("api/Member/memberList")
    Observable<ApiResult<MemberSearchBean>> getMemberList(@Body MemberSearchParam memberSearchParam);

    @POST("api/member/memberDetail")
    Observable<ApiResult<MemberDetailBean>> getMemberDetail(@Body MemberDerailParam memberDerailParam);

    /**
     * The wallet, card, times card, cash card, point and consume lists all take
     * MemberDerailListParam. Only the path and the result bean differ.
     */
    @POST("api/Member/walletList")
    Observable<ApiResult<MemberWalletBean>> getMemberWalletList(@Body MemberDerailListParam memberDerailListParam);

    @POST("api/Member/cardList")
    Observable<ApiResult<MemberCardBean>> getMemberCardList(@Body MemberDerailListParam memberDerailListParam);

    @POST("api/Member/getTimesCard")
    Observable<ApiResult<MemberTimesCardBean>> getMemberTimesCardList(@Body MemberDerailListParam memberDerailListParam);

    @POST("api/Member/cashCardList")
    Observable<ApiResult<MemberCashCardBean>> getMemberCashCardList(@Body MemberDerailListParam memberDerailListParam);

    @POST("api/Member/pointList")
    Observable<ApiResult<MemberPointBean>> getMemberPointList(@Body MemberDerailListParam memberDerailListParam);

    @POST("api/Member/consumeList")
    Observable<ApiResult<MemberConsumeBean>> getMemberConsumeList(@Body MemberDerailListParam memberDerailListParam);

    @POST("api/Member/editMemberCard")
    Observable<ApiResult<MemberManagerBean>> editMemberCard(@Body MemberManagerParam memberManagerParam);

    /**
     * The group id is sent as the group_id query parameter, the same name that deletePractice and
     * getFeedingList use.
     */
    @POST("/api/product.practice/practiseList")
    Observable<ApiResult<PracticeFastResp>> getPracticeFastList(@Query("group_id") String groupId);

    @POST("api/product.Feeding/getInfo")
    Observable<ApiResult<FeedingInfoResp>> getFeedingInfo(@Query("id") String id);

    /**
     * addFeeding and editFeeding both send AddFeedingRequest. Add parses AddFeedingResp, while
     * edit returns only a String.
     */
    @POST("api/product.Feeding/addFeeding")
    Observable<ApiResult<AddFeedingResp>> addFeeding(@Body AddFeedingRequest addFeedingRequest);

    @POST("api/product.Feeding/editFeeding")
    Observable<ApiResult<String>> editFeeding(@Body AddFeedingRequest editFeedingRequest);

    @POST("api/product.Feeding/union")
    Observable<ApiResult<String>> feedingUnion(@Body FeedingUnionParams feedingUnionParams);

    /**
     * Unlike the other feeding deletes, which pass an id query parameter, this one sends a typed
     * DelFeedingRequest body.
     */
    @POST("/api/product.feeding/delUnion")
    Observable<ApiResult<String>> delFeedUnion(@Body DelFeedingRequest delFeedingRequest);

    /**
     * The image is posted inside a JSON UploadImgParam rather than as multipart, in contrast to
     * uploadImage2.
     */
    @POST("api/product.Feeding/uploadImg")
    Observable<ApiResult<String>> uploadImg(@Body UploadImgParam uploadImgParam);

    @POST("/api/product.feeding/delFeeding")
    Observable<ApiResult<String>> deleFeeding(@Query("id") String groupId);

    @POST("/api/product.feeding/feedingSort")
    Observable<ApiResult<String>> getFeedSort(@Body JSONObject param);

    /**
     * shopMallSetting also takes ShopQrcodeUrlParam, so the same parameter object can be passed to
     * both calls.
     */
    @POST("/api/Qrcode/shopUrl")
    Observable<ApiResult<String>> shopQrcodeUrl(@Body ShopQrcodeUrlParam shopQrcodeUrlParam);
    @POST("api/Member/rechargeList")
    Observable<ApiResult<MemberRechargeBean>> getRechargeList();
    /**
     * Returns MemberRechargePayBean. Any later status check through queryTrade needs the trade id
     * and pay type supplied by the caller.
     */
    @POST("/api/Pay/recharge")
    Observable<ApiResult<MemberRechargePayBean>> recharge(@Body MemberRechargePayParam rechargePayParam);

    /**
     * Uses GET, and the trade to look up is identified only by the tradeId and payType query
     * values.
     */
    @GET("/api/Pay/queryTrade")
    Observable<ApiResult<QueryTradeResult>> queryTrade(@Query("tradeId") String tradeId,
                                                       @Query("payType") String payType);
    /**
     * Posts a CodePayParam to the Pay v3Micropay path and parses CodePayResult.
     */
    @POST("/api/Pay/v3Micropay")
    Observable<ApiResult<CodePayResult>> codePay(@Body CodePayParam codePayParam);
    @POST("/into/UserApplyInto/queryState")
    Observable<ApiResult<PaymentStatusBean>> queryPaymentStatus();

    @GET("/static/into/#/home")
    Observable<ApiResult<String>> getIncomingInfo(@Query("state") String url);

    /**
     * reFrelshToken posts with no body to a slash-less path under cmcc/. refreshToken posts a
     * LoginRep body to /api/User/refreshToken at the host root, so the two reach different URLs.
     */
    @POST("api/User/refreshToken")
    Observable<ApiResult<JSONObject>> reFrelshToken();
    /**
     * All four values go in the query string. The last one is an int and the other three are
     * strings, sent under the exact level_title names in the annotations.
     */
    @GET("/api/log/buriedPoint")
    Observable<ApiResult<JSONObject>> buriedPoint(@Query("level_title_one") String level_title_one,
                                            @Query("level_title_two") String level_title_two,
                                            @Query("level_title_three") String leve_title_three,
                                            @Query("level_type") int level_type);

    @POST("/api/Pay/getShopPaySetting")
    Observable<ApiResult<ShopPaySetting>> getShopPaySetting(@Body ShopPaySettingParam shopPaySettingParam);
    /**
     * getInvoice parses the same InvoieSetting type that updateInvoice sends, so a fetched setting
     * can be edited and posted back.
     */
    @POST("/api/Invoice/updateInvoice")
    Observable<ApiResult<String>> updateInvoice(@Body InvoieSetting invoieSetting);

    @POST("/api/Invoice/getInvoice")
    Observable<ApiResult<InvoieSetting>> getInvoice();

    @POST("/api/Shop/shopMallSetting")
    Observable<ApiResult<ShopMallSetting>> shopMallSetting(@Body ShopQrcodeUrlParam shopQrcodeUrlParam);

    /**
     * Takes the ShopMallSetting type that shopMallSetting returns, so a fetched setting can be
     * changed and sent back.
     */
    @POST("/api/Shop/updateShopMallSetting")
    Observable<ApiResult<String>> updateShopMallSetting(@Body ShopMallSetting shopMallSetting);

    @POST("/api/Shop/shareShopMallInfo")
    Observable<ApiResult<QRInfo>> getQrCodeUrl();
    @POST("/api/User/refreshToken")
    Observable<ApiResult<JSONObject>> refreshToken(@Body LoginRep loginRep);
    /**
     * The parsed data is the nested MemberPointChangeBean.MemberInfoBean, not a bean of its own.
     */
    @POST("api/Member/modifyTimesCard")
    Observable<ApiResult<MemberPointChangeBean.MemberInfoBean>> modifyTimesCard(@Body TimesCardChangeParam timesCardChangeParam);
    @POST("api/Member/giveGiftCard")
    Observable<ApiResult<String>> giveGiftCard(@Body MemberGiveGiftCardParam memberGiveGiftCardParam);

    @POST("api/Member/modifyPoint")
    Observable<ApiResult<MemberPointChangeBean>> modifyPoint(@Body MemberPointChangeParam memberPointChangeParam);

    @POST("api/Member/modifyWallet")
    Observable<ApiResult<MemberWalletChangeBean>> modifyWallet(@Body MemberWalletChangeParam memberWalletChangeParam);
    /**
     * Takes a VerificationDetail, the type getVerificationDetail returns, so a fetched detail can
     * be posted back for the refund.
     */
    @POST("api/Smes/smesRedPacketRefund")
    Observable<ApiResult<Object>> verificationRefund(@Body VerificationDetail verificationDetail);

    @POST("/api/Qrcode/downloadShop")
    Observable<ApiResult<DownloadQrcodeBean>> downloadShop(@Body QrcodeParam qrcodeParam);


    @POST("/api/Qrcode/downloadAreaBlock")
    Observable<ApiResult<DownloadQrcodeBean>> downloadAreaBlock(@Body QrcodeParam qrcodeParam);
    /**
     * modifyMember and logoutMember both return only a String, so any updated member data has to
     * be fetched again, for example with getMemberDetail.
     */
    @POST("api/Member/modifyMember")
    Observable<ApiResult<String>> modifyMember(@Body MemberEditParam memberEditParam);


    @POST("api/Member/logoutMember")
    Observable<ApiResult<String>> logoutMember(@Body MemberMoreParam memberMoreParam);


    /**
     * The body is an untyped JSONObject and the response is a raw String. Both the request and the
     * response are handled outside this interface.
     */
    @POST("/api/MealReserve/getTimeIntervalByBusinessTime")
    Observable<String> loadTimeInterval(@Body JSONObject params);

    /**
     * The report data is left as a JSONObject, so callers read its fields by name.
     */
    @POST("api/Report/businessReport")
    Observable<ApiResult<JSONObject>> getBusinessReport(@Body ReportFormParam param);
    /**
     * Paging comes from PageParam, and rows come back as VerificationLog inside a PageResult. The
     * statistics call reuses the same PageParam type.
     */
    @POST("api/Cmcc/getCmccRedPackRecord")
    Observable<ApiResult<PageResult<VerificationLog>>> getVerificationLogList(@Body PageParam pageParam);

    /**
     * Takes a VerificationLog, the row type from getVerificationLogList, so a row from that list
     * can be passed here to load its detail.
     */
    @POST("api/cmcc/getCmccRedPackDetails")
    Observable<ApiResult<VerificationDetail>> getVerificationDetail(@Body VerificationLog verificationLog);

    /**
     * Returns a fully qualified java.util.List, the same List type imported above, of
     * VerificationStatistics.
     */
    @POST("api/cmcc/getCmccRedPackMonthTotal")
    Observable<ApiResult<java.util.List<VerificationStatistics>>> getVerificationStatisticsList(@Body PageParam pageParam);
    @POST("/api/card/ConsumeCode")
    Observable<ApiResult<JSONObject>> consumeCode(@Body ConsumeCodeParam consumeCodeParam);

    @POST("/api/Staff/payCode")
    Observable<ApiResult<StaffCodeWrap>> getStaffsCodeList(@Body StaffCodeManagerParam staffCodeManagerParam);

    /**
     * The map is serialized by the configured converter, so each key and value becomes a request
     * field.
     */
    @POST("/api/Staff/createResetUserPasswordVerifyCode")
    Observable<ApiResult<String>> createVerifyCode(@Body HashMap<String,String> parms);


    @POST("api/Member/getTimesCardRecord")
    Observable<ApiResult<CardRecordListBean>> getTimesCardRecord(@Body CardRecordListParam cardRecordListParam);
    /**
     * Takes no arguments and parses BusinessSurvey from the Trade path.
     */
    @POST("/api/Trade/getUserBusinessCondition2")
    Observable<ApiResult<BusinessSurvey>> getUserBusinessCondition2();

}
