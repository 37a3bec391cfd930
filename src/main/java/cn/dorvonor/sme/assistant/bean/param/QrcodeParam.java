package cn.dorvonor.sme.assistant.bean.param;

/**
 * The comments mark all four fields as required, yet tmpId silently defaults to 0.
 */
public class QrcodeParam {
    public String abId; //(必填): 块ID ,
    public String qrcodeNumber; //(必填): 桌台编码 ,
    public String qrcodeUrl; //(必填): 桌台图片 ,
    public int tmpId; //(必填): 桌台区域ID ,
}
