/*
 * Holds the alarm type codes as string constants, which interface fields make public, static and
 * final. Code compares received alarm types against them with equals, so each value must match
 * character for character, and the Chinese trailing comments give each code's display meaning.
 */
package cn.dorvonor.sme.assistant.belvilor.utils;

public interface AlarmType {
    String all = "ALARM_ALL";   //全部
    String noReference = "ALARM_NO_REFERENCE"; //无参照运动目标
    String sdCardFault = "ALARM_SD_CARD_FAULT";  //SD卡故障
    String intrusion = "ALARM_INTRUSION";  //区域入侵
    String tripLine = "ALARM_TRIP_LINE";   //越界侦测
    String objectAbandoned = "ALARM_OBJECT_ABANDONED";  //物品遗留
    String objectRemoval = "ALARM_OBJECT_REMOVAL";  //物品遗失
    String motion = "ALARM_MOTION";  //区域移动侦测
    String objectWander = "ALARM_OBJECT_WANDER";   //物品徘徊
    String peopleGathering = "ALARM_PEOPLE_GATHERING";  //人员聚集
    String directionalMotion = "ALARM_DIRECTIONAL_MOTION";  //方向移动侦测
    String objectStarted = "ALARM_OBJECT_STARTED";  //物品离开
    String motionActivity = "ALARM_MOTION_ACTIVITY";  //场景活动侦测
    String presence = "ALARM_PRESENCE";  //入场侦测
    String speed = "ALARM_SPEED";  //速度侦测
    String path = "ALARM_PATH";  //轨迹侦测
    String missingMsfFile = "ALARM_MISSING_MSF_FILE";  //MSF文件缺失
    String msfSizeError = "ALARM_MSF_SIZE_ERROR";  //MSF文件大小错误
    /**
     * The human, vehicle, animal and other variants below refine motion, static object and path by
     * target kind; none contains ALARM_AI, so getAlarmIcon gives each of them the normal icon.
     */
    String motionHuman = "ALARM_MOTION_HUMAN";  //人移动
    String motionVehicle = "ALARM_MOTION_VEHICLE";  //车辆移动
    String motionAnimal = "ALARM_MOTION_ANIMAL";  //动物侦测
    String motionOther = "ALARM_MOTION_OTHER";  //其它目标移动侦测
    String staticObject = "ALARM_STATIC_OBJECT";  //静止目标侦测
    String staticObjectHuman = "ALARM_STATIC_OBJECT_HUMAN";  //人静止
    String staticObjectVehicle = "ALARM_STATIC_OBJECT_VEHICLE";  //车辆静止
    String staticObjectOther = "ALARM_STATIC_OBJECT_OTHER";  //其它目标静止
    String pathHuman = "ALARM_PATH_HUMAN";  //人轨迹
    String pathVehicle = "ALARM_PATH_VEHICLE";  //车轨迹
    String pathOther = "ALARM_PATH_OTHER";  //其他轨迹
    /**
     * The VQD codes share the ALARM_MAU_VQD_ prefix and lack ALARM_AI, so they fall outside the AI
     * branch of Utils.getAlarmIcon and get the normal icon.
     */
    String vqdStripeNoise = "ALARM_MAU_VQD_STRIPENOISE";  //条纹噪声
    String vqdFrameFrozen = "ALARM_MAU_VQD_FRAMEFROZEN";  //画面冻结
    String vqdShake = "ALARM_MAU_VQD_SHAKE";  //画面抖动
    String vqdCameraCovered = "ALARM_MAU_VQD_CAMERACOVERD";  //摄像头遮挡
    String mauVideoLost = "ALARM_MAU_VIDEO_LOST";  //MAU视频丢失
    /**
     * Because this value contains ALARM_AI, getAlarmIcon treats it as an AI alarm and returns the
     * common AI icon, unlike intrusion above, which gets the normal icon.
     */
    String aiIntrusionDetection = "ALARM_AI_INTRUSION_DETECTION";  //区域入侵
    String typeDi = "ALARM_TYPE_DI";  //开关量输入报警
    /**
     * getAlarmIcon compares against this exact value to choose the move-detection icon; it is one
     * of only two non-AI codes with an icon of their own there.
     */
    String typeMoveDetection = "ALARM_TYPE_MOVE_DECTION";  //移动侦测
    String vqdBrightness = "ALARM_MAU_VQD_BRIGHTNESS";  //画面过亮
    String vqdDarkness = "ALARM_MAU_VQD_DARKNESS";  //画面过暗

    /**
     * The codes from here to shield cover device status, signal and video events; of them, only
     * shield gets its own icon in getAlarmIcon.
     */
    String cameraOffline = "ALARM_CAMERA_OFFLINE";  //相机离线
    String cameraOnline = "ALARM_CAMERA_ONLINE";  //相机在线
    String puOffline = "ALARM_PU_OFFLINE";  //PU离线
    String puOnline = "ALARM_PU_ONLINE";  //PU在线
    String tvShow = "ALARM_TV_SHOW";  //TV报警开始
    String noSignal = "ALARM_NO_SIGNAL";  //无信号
    /**
     * Matched exactly in getAlarmIcon to choose the shield icon.
     */
    String shield = "ALARM_SHIELD";  //视频遮盖
    String vqdColorCast = "ALARM_MAU_VQD_COLORCAST";  //画面偏色
    /**
     * The disk and IPC storage codes come in ON and OFF pairs, one for the fault being raised and
     * one for it clearing, as their comments say.
     */
    String diskFullOn = "ALARM_DISK_FULL_ON";  //磁盘满报警
    String diskFaultOn = "ALARM_DISK_FAULT_ON";  //磁盘故障报警
    String diskFullOff = "ALARM_DISK_FULL_OFF";  //磁盘满消除
    String diskFaultOff = "ALARM_DISK_FAULT_OFF";  //磁盘故障消除
    String networkInterrupt = "ALARM_NETWORK_INTERRUPT";  //网络断开
    String ipAddressConflict = "ALARM_IP_ADDRESS_CONFLICT";  //地址冲突
    String ipcDiskFullOn = "ALARM_IPC_DISK_FULL_ON";  //IPC磁盘满
    String ipcDiskFullOff = "ALARM_IPC_DISK_FULL_OFF";  //IPC磁盘满消除
    String ipcSdCardFaultOn = "ALARM_IPC_SD_CARD_FAULT_ON";  //IPC SD卡故障
    String ipcSdCardFaultOff = "ALARM_IPC_SD_CARD_FAULT_OFF";  //IPC SD卡故障消除
    String vqdBlur = "ALARM_MAU_VQD_BLUR";  //画面模糊
    String vqdSnowNoise = "ALARM_MAU_VQD_SNOWNOISE";  //雪花噪声
    /**
     * From here to the end every value begins with ALARM_AI_, so getAlarmIcon sends each into its
     * AI branch; nine of them have their own icon and the rest fall back to the common AI icon.
     */
    String aiWasteGas = "ALARM_AI_WASTE_GAS";  //废气侦测
    String aiIllegalPersonsDetection = "ALARM_AI_ILLEGAL_PERSONS_DETECTION";  //非法人员侦测
    String aiHelmetNotWear = "ALARM_AI_HELMET_NOT_WEAR";  //安全帽未佩戴侦测
    String aiChefHatNotWear = "ALARM_AI_CHEFHAT_NOT_WEAR";  //厨师帽未佩戴侦测
    String aiClimbDetection = "ALARM_AI_CLIMB_DETECTION";  //攀爬侦测
    String aiFireDetection = "ALARM_AI_FIRE_DETECTION";  //火情侦测
    String aiSmokeDetection = "ALARM_AI_SMOKE_DETECTION";  //烟雾侦测
    String aiStaticObjectDetection = "ALARM_AI_STATIC_OBJECT_DETECTION";  //静止目标(AI)
    String aiForeignBodyDetection = "ALARM_AI_FOREIGN_BODY_DETECTION";  //异物侦测
    String aiSolidWaste = "ALARM_AI_SOLID_WASTE";  //固废侦测
    String aiClothesDisarray = "ALARM_AI_CLOTHES_DISARRAY";  //衣冠不整侦测
    String aiMaskNotWear = "ALARM_AI_MASK_NOT_WEAR";  //口罩未佩戴侦测
    String aiRiskAreaLoiteringDetection = "ALARM_AI_RISK_AREA_LOITERING_DETECTION";  //危险区域徘徊侦测
    String aiRaiseDust = "ALARM_AI_RAISE_DUST";  //扬尘侦测
    String aiSleepLeaveAtWorkDetection = "ALARM_AI_SLEEP_LEAVE_ATWORK_DETECTION";  //脱岗侦测
    String aiIllegalBuilding = "ALARM_AI_ILLEGAL_BUILDING";  //违法建筑侦测
    String aiCrowdMass = "ALARM_AI_CROWD_MASS";  //人群聚集侦测
    String aiStrawBurning = "ALARM_AI_STRAW_BURNING";  //秸秆焚烧侦测
    String aiNoWorkLicenseDetection = "ALARM_AI_NO_WORK_LICENSE_DETECTION";  //无证作业
    String aiFlotsamDetection = "ALARM_AI_FLOTSAM_DETECTION";  //水面漂浮物侦测
    String aiWaterLevelDetection = "ALARM_AI_WATER_LEVEL_DETECTION";  //水位线侦测
    String aiVipUnrecognizable = "ALARM_AI_VIP_UNRECOGNIZABLE";  //VIP无法识别
    String aiPersonsFallDetection = "ALARM_AI_PERSONS_FALL_DETECTION";  //人倒地检测
    String aiHighRiskAreaDetection = "ALARM_AI_HIGHRISK_AREA_DETECTION";  //高危区域侦测
    String aiSewage = "ALARM_AI_SEWAGE";  //污水侦测
    String aiConstructionVehicleDetection = "ALARM_AI_CONSTRUCTION_VEHICLE_DETECTION";  //工程车侦测
}
