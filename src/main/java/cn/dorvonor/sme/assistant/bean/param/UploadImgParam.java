/*
 * Same single image field as UploadImg2Param, null until set.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class UploadImgParam {
    public String image;
}
