/*
 * Declares the Retrofit endpoints for two kinds of device: sound devices and cloud printers. Every
 * method is a POST whose argument becomes the request body and whose reply comes wrapped in
 * ApiResult inside an RxJava Observable. The two sound detail calls return HornDetailBean, whose
 * nested InfoBean type is what addHornDevice and updateHornDevice send, so a form can be filled
 * from a detail call and posted back. The printer delete and test calls take a PrintDeviceBean
 * from the PrintWrapBean list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import cn.dorvonor.sme.assistant.net.retrofit.bean.ApiResult;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HornDetailBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.HornWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintSettingBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.PrintWrapBean;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.HornParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PageParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PrintDeviceParam;
import cn.dorvonor.sme.assistant.page.storeFood.bean.param.PrintSettingParam;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path in
 * the base URL. With the usual RxJava call adapter, nothing is sent until an Observable is
 * subscribed.
 */
public interface DeviceService {

    //====================音响机@start===================================
    //音响机列表
    @POST("/api/Sound/deviceList")
    Observable<ApiResult<HornWrapBean>> getHornDeviceList(@Body PageParam body);

    //添加音响机设备
    @POST("/api/sound/addDevice")
    Observable<ApiResult<String>> addHornDevice(@Body HornDetailBean.InfoBean body);

    //编辑音响机设备
    @POST("/api/Sound/updateDevice")
    Observable<ApiResult<String>> updateHornDevice(@Body HornDetailBean.InfoBean body);

    //添加音响机设备详情
    @POST("/api/Sound/addSoundDetail")
    Observable<ApiResult<HornDetailBean>> getAddHornDeviceDetail(@Body HornParam body);

    //编辑音响机设备详情
    @POST("/api/Sound/editSoundDetail")
    Observable<ApiResult<HornDetailBean>> getHornDeviceDetail(@Body HornParam body);

    // 删除音响机设备
    @POST("/api/Sound/deleteDevice")
    Observable<ApiResult<String>> deleteHornDevice(@Body HornParam body);

    // 测试音响机设备
    @POST("/api/Sound/testSound")
    Observable<ApiResult<String>> testHornDevice(@Body HornParam body);
//====================音响机@end===================================




    //====================云打印@start===================================
    //添加设备
    @POST("/api/CloudPrint/addPrintDevice")
    Observable<ApiResult<String>> addPrintDevice(@Body PrintDeviceParam body);

    //编辑设备
    @POST("/api/CloudPrint/updatePrintDevice")
    Observable<ApiResult<String>> updatePrintDevice(@Body PrintDeviceParam body);

    //删除设备
    @POST("/api/CloudPrint/deletePrintDevice")
    Observable<ApiResult<String>> deletePrintDevice(@Body PrintWrapBean.PrintDeviceBean body);

    //测试设备
    @POST("/api/CloudPrint/testPrint")
    Observable<ApiResult<String>> testPrintDevice(@Body PrintWrapBean.PrintDeviceBean body);

    //打印设置信息
    @POST("/api/CloudPrint/printSeting")
    Observable<ApiResult<PrintSettingBean>> getPrintSetting(@Body PrintSettingParam body);

    //打印设备列表
    @POST("/api/CloudPrint/printDeviceList")
    Observable<ApiResult<PrintWrapBean>> getPrintDeviceList(@Body PageParam body);

}
//====================云打印@end===================================
