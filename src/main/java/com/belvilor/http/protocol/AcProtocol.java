/*
 * Collects the server paths that the HTTP request classes use, as interface constants. Request
 * classes implement this interface alongside IRequestApi, so their getApi methods can return a
 * constant such as API_USER_LOGIN by its bare name. Every field is implicitly public, static and
 * final, so each value is fixed at compile time and shared by every implementer. The paths are
 * relative and begin with a service segment such as /uas, /dcs, /ecs or /css; /api/dev/list is the
 * one exception. The one value that is not a path is the int CU_TYPE_ANDROID = 3, which matches
 * the int cuType fields of the login-record beans.
 */
package com.belvilor.http.protocol;

/**
 * 协议地址
 */
public interface AcProtocol {

    // 虚拟接口
    /**
     * tree-list（返回分组）
     */
    String SOFT_DEVICE_LIST = "/uas/v1/api/uvs/camera/list";
    /**
     * SOFT_DEVICE_LIST above and the deprecated API_SEARCH_CAMERA_LIST further down hold the same
     * text, /uas/v1/api/uvs/camera/list, so a change to that path has to be made in both
     * constants.
     */
    String SOFT_LOCATION_REPORT = "/uas/v1/api/lms/device/location/report";

    /**
     * 获取图形验证码
     */
    String API_USER_LOGIN_VERIF_GET = "/uas/v1/api/captcha";
    /**
     * 用户登录
     */
    String API_USER_LOGIN = "/uas/v1/api/user/login";
    /**
     * 密码设置/修改
     */
    String API_PASSWD_MOD = "/uas/v1/api/udc/management/passwd";
    /**
     * 密码重置
     */
    String API_USER_PASSWD_RESET_NEW = "/uas/v1/api/udc/management/passwd/reset";
    /**
     * 密码重置
     */
    String API_USER_PASSWD_RESET = "/uas/v1/api/user/passwd/reset";
    /**
     * 刷新token
     */
    String API_REFRESH_TOKEN = "/uas/v1/api/user/token";
    /**
     * 登出
     */
    String API_USER_LOGOUT = "/uas/v1/api/user/logout";
    /**
     * 心跳上报
     */
    String API_HEAT_BEAT_LIVE = "/uas/v1/api/user/heartbeat";
    /**
     * 同步设备状态
     */
    String API_SYNCHRONIZE_DEVICE_STATUS = "/uas/v1/api/uvs/camera/status/sync";
    /**
     * 更改设备信息
     */
    String API_CHANGE_CAMERA_INFO = "/uas/v1/api/uvs/camera/modify";
    /**
     * 获取设备列表
     */
    @Deprecated
    String API_SEARCH_CAMERA_LIST = "/uas/v1/api/uvs/camera/list";
    /**
     * 搜索设备树
     */
    String API_SEARCH_DEVICE_TREE = "/uas/v1/api/udc/device/search";
    /**
     * Sits under /uas/v1/api/udc/device with the search, tree and direction paths.
     * API_CAMERA_LOCATION points at device/direction, not at this locate path, so the two are
     * separate endpoints.
     */
    String API_DEVICE_LOCATION = "/uas/v1/api/udc/device/locate";
    /**
     * 获取登录信息
     */
    String API_LOGIN_HISTORY = "/uas/v1/api/udc/log/list";
    /**
     * 操作权限
     */
    String API_USER_PERMISSION = "/uas/v1/api/udc/management/use/perms";
    /**
     * 获取设备详情信息
     */
    String API_CAMERA_INFO_DETAIL = "/uas/v1/api/uvs/camera/info";
    /**
     * 收藏
     */
    String API_FAVORITES_ADD = "/uas/v1/api/favorite/add";
    /**
     * 获取收藏分组
     */
    String API_FAVORITES_GROUP_LIST = "/uas/v1/api/favorite/get";
    /**
     * 获取收藏分组中的摄像机列表
     */
    String API_FAVORITES_CAMERA_LIST = "/uas/v1/api/favorite-camera/list";
    /**
     * 收藏摄像机
     */
    String API_FAVORITES_COLLECT = "/uas/v1/api/favorite/collect";
    /**
     * 删除收藏
     */
    String API_FAVORITES_DELETE = "/uas/v1/api/favorite/del";
    /**
     * 获取设备树（旧接口）
     */
    String API_DEVICE_OLD_TREE = "/api/dev/list";
    /**
     * 邮箱发送验证码
     */
    String API_EMAIL_SMS_CODE = "/uas/v1/api/emailcode/fetch";
    /**
     * The deprecation marker applies to API_MESSAGE_SEND_JUDGE even though it comes before the doc
     * comment. The deprecated API_CHECK_PHONE_NUMBER_SMS holds the same path. The smscode/fetch
     * paths in API_MESSAGE_VERIFY_SEND_NEW and API_CHECK_PHONE_NUMBER_SMS_NEW carry no such
     * marker.
     */
    @Deprecated
    /**
     * 手机发送验证码
     */
    String API_MESSAGE_SEND_JUDGE = "/uas/v1/api/message/send/judge";
    /**
     * 手机发送验证码
     */
    String API_MESSAGE_VERIFY_SEND = "/uas/v1/api/message/verify/send";
    /**
     * 根据手机号获取手机验证码（验证是否正确）
     */
    String API_MESSAGE_VERIFY_SEND_NEW = "/uas/v1/api/smscode/fetch";
    /**
     * 云台控制
     */
    String API_PTZ_CONTROL = "/dcs/v1/api/ptz/control";
    /**
     * 邮箱找回密码
     */
    String API_EMAIL_PASSWORD_RETRIEVAL = "/uas/v1/api/udc/management/passwd/reset-by-email";
    /**
     * 添加预置位
     */
    String API_PRESET_BIT_ADD = "/uas/v1/api/preset/add";
    /**
     * 筛选获取预置位
     */
    String API_RESET_BIT_GET = "/uas/v1/api/preset/get";
    /**
     * 修改预置位
     */
    String API_PRESET_BIT_MODIFY = "/uas/v1/api/preset/mod";
    /**
     * 删除预置位
     */
    String API_PRESET_BIT_DELETE = "/uas/v1/api/preset/del";
    /**
     * 查询录像
     */
    String API_RECORD_LIST = "/uas/v1/api/record/list";
    /**
     * 获取录像播放地址
     */
    String API_RECORD_URL = "/uas/v1/api/record/url";
    /**
     * 查询告警
     */
    String API_ALARM_PUSH_LIST = "/ecs/v1/api/alarm/recent";
    /**
     * 获取告警截图
     */
    String API_ALARM_SNAP_URL = "/ecs/v1/api/alarm/snap/get";
    /**
     * 获取快照数据
     */
    String API_SNAP_LIST = "/uas/v1/api/snap/list";
    /**
     * 获取告警类型列表
     */
    String API_ALARM_TYPE_LIST = "/uas/v1/api/alarm/type/query";
    /**
     * 获取告警分组列表
     */
    String API_ALARM_TYPE_GROUP_LIST = "/uas/v1/api/alarm/group/query";
    /**
     * 判断是否告警
     */
    String API_ALARM_CHECK = "/ecs/v1/api/alarm/check";
    /**
     * 根据摄像机获取是否有告警
     */
    String API_ALARM_BY_DEVICE = "/ecs/v1/api/alarm/statistics";
    /**
     * 告警可预览列表
     */
    String API_ALARM_LIST_DAYS = "/ecs/v1/api/alarm/list";
    /**
     * 分页查询告警数据
     */
    String API_ALARM_RECORD_EX = "/ecs/v1/api/alarm/list/ex";
    /**
     * 确认告警
     */
    String API_ALARM_CONFIRM = "/ecs/v1/api/alarm/confirm";
    /**
     * 用户信息更改
     */
    String API_USER_INFO_MOD = "/uas/v1/api/udc/user/self/modify";
    /**
     * 新手机号发送验证码
     */
    @Deprecated
    String API_REST_PHONE_NUMBER_VER = "/css/v1/api/message/verify/newphone/send";
    /**
     * 手机号修改
     */
    @Deprecated
    String API_REST_PHONE_NUMBER = "/uas/v1/api/user/phone/mod";
    /**
     * Of the three phone-number paths here, this is the only one without a deprecation marker. It
     * points at udc/user/mobile/modify instead of user/phone/mod or the /css newphone path.
     */
    String API_REST_PHONE_NUMBER_NEW = "/uas/v1/api/udc/user/mobile/modify";
    /**
     * 检查手机号是否正确
     */
    @Deprecated
    String API_CHECK_PHONE_NUMBER_SMS = "/uas/v1/api/message/send/judge";
    /**
     * Adds a /phone segment to the smscode/fetch path of API_MESSAGE_VERIFY_SEND_NEW, so the two
     * constants name different endpoints and are not interchangeable.
     */
    String API_CHECK_PHONE_NUMBER_SMS_NEW = "/uas/v1/api/smscode/fetch/phone";
    /**
     * Lives under /uas like most paths here, not under /dcs with the PTZ control and position
     * paths.
     */
    String API_AUDIO_TALK = "/uas/v1/api/audio/talk";
    /**
     * Unlike its neighbours it has no API_ prefix, so a search for API_ constants will miss it.
     * The path sits under /uas/v1/api/config.
     */
    String PASSWORD_COMPLEX = "/uas/v1/api/config/password/complex";
    /**
     * 获取树
     */
    String API_DEVICE_TREE = "/uas/v1/api/udc/device/tree";
    /**
     * 播放视频（谨慎使用）
     */
    String API_CAM_LIVE = "/uas/v1/api/media/live";
    /**
     * 获取设备方位
     */
    String API_AZIMUTH_BY_DEVICE = "/dcs/v1/api/ptz/pos/get";
    /**
     * 获取设备抓拍的照片
     */
    String DEV_SNAP = "/uas/v1/api/dev/snap";
    /**
     * 获取文件上传地址
     */
    String API_FILE_UPLOAD = "/uas/v1/api/media/upload/url";
    /**
     * 云台拖动
     */
    String API_CAMERA_LOCATION = "/uas/v1/api/udc/device/direction";
    //--------客户端标示符
    /**
     * 安 卓 平 台
     */
    int CU_TYPE_ANDROID = 3;

}
